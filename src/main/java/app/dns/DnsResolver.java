/*
 * Resolves a host name to address strings by trying, in order, an address-literal check, an
 * optional HTTP lookup, a per-host cache of DNS records, the configured DNS servers in round
 * robin, and finally an HTTP lookup as a fallback. DnsServer implementations return DnsRecord
 * arrays, and only A records among them are kept, cached and turned into strings. The cache and
 * the shared server index are each locked on their own monitor. A network change reported by
 * FocusEffects empties the cache and restarts at the first server.
 */
package app.dns;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.cache.LruCache;
import app.httpdns.HttpDnsResolver;
import subtitle2.NetworkState;

public final class DnsResolver {

    public static final class AtomicCounter implements DnsEventSink {
        public AtomicCounter() {
            new AtomicInteger();
        }
    }

    /**
     * Used before the cache when a query sets noFallback, and after all servers fail when it does
     * not.
     */
    public final HttpDnsResolver httpDns = new HttpDnsResolver();
    public final DnsServer[] servers;
    public final LruCache<String, DnsRecord[]> cache;
    public final DnsEventSink eventSink;

    public volatile NetworkState networkState = null;
    /**
     * Server that the next lookup tries first; it is volatile so the loop can read it unlocked,
     * but it is only advanced or reset while holding servers.
     */
    public volatile int serverIndex = 0;

    public DnsResolver(final DnsServer[] servers) {
        networkState = NetworkState.DEFAULT;

        // Cloned so later changes to the caller's array don't alter the server order or count used
        // for round robin.
        this.servers = servers.clone();
        cache = new LruCache<>();
        eventSink = new AtomicCounter();
    }

    /**
     * Maps records to their address strings in record order; an empty array yields null, which
     * lookup treats as no result.
     */
    public static String[] extractAddresses(DnsRecord[] records) {
        if (records.length == 0) {
            return null;
        }

        ArrayList<String> list = new ArrayList<>(records.length);
        for (DnsRecord record : records) {
            list.add(record.address);
        }
        if (list.size() == 0) {
            return null;
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Blank or null hosts throw IOException; when every source fails it throws the last server
     * error, or UnknownHostException if there was none.
     */
    public final String[] lookup(final String domain) throws IOException {
        String[] result = null;
        HostQuery query = new HostQuery(domain, 0);

        if (query.host == null || query.host.trim().length() == 0) {
            throw new IOException("empty domain " + query.host);
        }

        // dotted address literals are returned without a lookup
        String host = query.host;
        boolean isIpAddress = false;
        if (host != null) {
            if (host.length() >= 7 && host.length() <= 15 && !host.contains("-")) {
                try {
                    int first = host.indexOf('.');
                    if (first == -1 || Integer.parseInt(host.substring(0, first)) <= 255) {
                        int second = host.indexOf('.', first + 1);
                        if (second == -1 || Integer.parseInt(host.substring(first + 1, second)) <= 255) {
                            int third = host.indexOf('.', second + 1);
                            if (third == -1 || Integer.parseInt(host.substring(second + 1, third)) <= 255
                                    || Integer.parseInt(host.substring(third + 1, host.length() - 1)) <= 255
                                    || host.charAt(host.length() - 1) == '.') {
                                isIpAddress = true;
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    isIpAddress = false;
                }
            }
        }

        if (isIpAddress) {
            // A literal is returned unchanged as the single result, without consulting the cache
            // or any server.
            result = new String[]{query.host};
        } else {
            if (query.noFallback) {
                String[] addresses = httpDns.resolve(query, networkState);
                if (addresses != null && addresses.length != 0) {
                    result = addresses;
                }
            }

            if (result == null) {
                IOException uEx = null;
                DnsRecord[] records = null;
                synchronized (cache) {
                    // When the state is DEFAULT and a network change is reported, every cached
                    // entry is dropped and the next lookup starts at server 0; this lookup skips
                    // the cache read and goes to the servers.
                    if (networkState.equals(NetworkState.DEFAULT) && FocusEffects.isNetworkChanged()) {
                        cache.clear();
                        synchronized (servers) {
                            serverIndex = 0;
                        }
                    } else {
                        DnsRecord[] dnsRecords = cache.get(query.host);
                        if (dnsRecords == null || dnsRecords.length == 0) {
                        } else {
                            DnsRecord record = dnsRecords[0];
                            long timeSecond = System.currentTimeMillis() / 1000L;
                            // Only the first record's times are checked: an entry fetched at
                            // second 1000 with ttl 600 serves lookups up to second 1600 and is
                            // skipped after that.
                            if (record.fetchTime + record.ttl < timeSecond) {
                                records = null;
                            } else {
                                // rotate so that the next lookup starts with another address
                                if (dnsRecords.length > 1) {
                                    if (dnsRecords.length > 1) {
                                        // The cached array itself is rotated, so [A, B, C] becomes
                                        // [B, C, A] and this lookup returns B first.
                                        Object temp = dnsRecords[0];
                                        System.arraycopy(dnsRecords, 1, dnsRecords, 0, dnsRecords.length - 1);
                                        dnsRecords[dnsRecords.length - 1] = (DnsRecord) temp;
                                    }
                                }
                                result = extractAddresses(dnsRecords);
                            }
                        }
                    }
                }

                if (result == null) {
                    // The snapshot makes the loop cover each server once from there: with 3
                    // servers and index 2 it tries 2, 0, 1.
                    final int index = serverIndex;
                    NetworkState state;
                    String parentDomain;

                    for (int n = 0; n < servers.length; n++) {
                        int index2 = (index + n) % servers.length;
                        // State and network id are read before each attempt so that a change
                        // during the request can be detected afterwards.
                        state = networkState;
                        parentDomain = FocusEffects.getNetworkId();

                        try {
                            records = servers[index2].resolve(query, networkState);
                        } catch (IOException ex1) {
                            // Each failure overwrites uEx, so only the last server's error is
                            // kept; other exceptions are wrapped to fit the throws clause.
                            uEx = ex1;
                            uEx.printStackTrace();
                        } catch (Exception e) {
                            uEx = new IOException(e);
                            e.printStackTrace();
                        }

                        String parentDomain2 = FocusEffects.getNetworkId();
                        // Stops on a non-empty answer, or when networkState was replaced (compared
                        // by reference) or the network id changed.
                        if (networkState != state || records != null && records.length != 0 || !parentDomain.equals(parentDomain2)) {
                            break;
                        }

                        // move on to the next server unless another lookup already did
                        synchronized (servers) {
                            // Only a failure seen while serverIndex still equals the snapshot
                            // advances it, so one lookup moves it at most once and does not undo
                            // another thread's move; with 3 servers at index 2 it wraps to 0.
                            if (serverIndex == index) {
                                serverIndex++;
                                if (serverIndex == servers.length) {
                                    serverIndex = 0;
                                }
                            }
                        }
                    }

                    if (records == null || records.length == 0) {
                        // When noFallback is set the HTTP lookup already ran before the cache and
                        // is not repeated here.
                        String[] addresses2 = query.noFallback ? null : httpDns.resolve(query, networkState);
                        if (addresses2 == null || addresses2.length == 0) {
                            if (uEx != null) {
                                throw uEx;
                            }
                            throw new UnknownHostException(query.host);
                        }
                        result = addresses2;
                    } else {
                        // keep only A records
                        ArrayList<DnsRecord> aRecords = new ArrayList<>(records.length);
                        for (DnsRecord record2 : records) {
                            // Type 1 is the DNS A record type; null entries are dropped as well.
                            if (record2 != null && record2.type == 1) {
                                aRecords.add(record2);
                            }
                        }

                        records = aRecords.toArray(new DnsRecord[aRecords.size()]);
                        if (records.length == 0) {
                            throw new UnknownHostException("no A records");
                        }

                        synchronized (cache) {
                            // Only the filtered array is cached, so later cache hits hold A
                            // records only; a lookup without A records throws above and caches
                            // nothing.
                            cache.put(query.host, records);
                        }

                        result = extractAddresses(records);
                    }
                }
            }

            if (result != null && result.length > 1) {
                ((AtomicCounter) eventSink).getClass();
            }
        }

        return result;
    }
}
