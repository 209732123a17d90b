/*
 * One lookup source that DnsResolver tries in turn; it may throw IOException.
 */
package app.dns;

import java.io.IOException;

import subtitle2.NetworkState;

public interface DnsServer {
    DnsRecord[] resolve(HostQuery query, NetworkState networkState) throws IOException;
}
