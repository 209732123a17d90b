/*
 * Holds a host name and lookup options; both constructors leave secure and noFallback false and
 * queryType 0.
 */
package app.dns;

public final class HostQuery {
    public final String host;
    public final boolean secure;
    public final boolean noFallback;
    public final int queryType;

    public HostQuery(String host) {
        this.host = host;
        secure = false;
        noFallback = false;
        queryType = 0;
    }

    public HostQuery(String host, int flags) {
        this(host);
    }
}
