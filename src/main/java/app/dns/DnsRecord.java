/*
 * Immutable DNS answer entry holding an address, a numeric record type, a TTL and a fetch time,
 * both in seconds; equality compares all four fields.
 */
package app.dns;

public final class DnsRecord {
    public final String address;
    public final int type;
    public final int ttl;
    public final long fetchTime;

    public DnsRecord(int type, int ttl, long fetchTime, String address) {
        this.address = address;
        this.type = type;
        // TTLs under 600 are raised to 600, so a record with ttl 30 stays usable in the resolver
        // cache for ten minutes after fetchTime.
        this.ttl = ttl < 60 * 10 ? 60 * 10 : ttl;
        this.fetchTime = fetchTime;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof DnsRecord)) {
            return false;
        }
        DnsRecord record = (DnsRecord) obj;
        return address.equals(record.address) && type == record.type && ttl == record.ttl && fetchTime == record.fetchTime;
    }
}
