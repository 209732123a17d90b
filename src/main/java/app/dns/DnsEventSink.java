package app.dns;

/**
 * Receiver of resolver events. DnsResolver keeps one (an AtomicCounter) but reports nothing
 * through it.
 */
public interface DnsEventSink {
}
