/*
 * Resolves a host name through InetAddress and wraps each returned address in a DnsRecord: type 1
 * for IPv4 and 28 for the rest. All records carry the same ttl 0 and the same time of the query.
 */
package app.dns;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;

import subtitle2.NetworkState;

/**
 * Asks the system resolver (which honours the JVM's hosts file) and reports IPv4 answers as A
 * records (type 1) and others as type 28, with the minimum ttl.
 */
public final class SystemDnsServer implements DnsServer {

    @Override
    public DnsRecord[] resolve(HostQuery query, NetworkState networkState) throws IOException {
        // Throws UnknownHostException, an IOException, when the name does not resolve, so no empty
        // array is returned for that case.
        InetAddress[] addresses = InetAddress.getAllByName(query.host);
        // Seconds since the epoch, shared by every record of this answer.
        long now = System.currentTimeMillis() / 1000L;
        ArrayList<DnsRecord> records = new ArrayList<>(addresses.length);
        for (InetAddress address : addresses) {
            // 1 and 28 are the DNS A and AAAA record types; the order of the system's answer is
            // kept.
            records.add(new DnsRecord(address instanceof Inet4Address ? 1 : 28, 0, now, address.getHostAddress()));
        }
        return records.toArray(new DnsRecord[records.size()]);
    }
}
