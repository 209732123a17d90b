/*
 * resolve makes one blocking HTTP request, so it must not run on the main thread. Each call opens
 * its own connection and shares no state with other calls.
 */
package app.httpdns;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.dns.HostQuery;
import subtitle2.NetworkState;

/**
 * HTTP DNS fallback: GET http://{server}/d?dn={host} answers the addresses separated by ';'. The
 * server is a setting (system property "httpdns.server", a host name the system resolver knows),
 * never an address written in the code. Any failure gives null.
 */
public final class HttpDnsResolver {
    public static final String SERVER_PROPERTY = "httpdns.server";

    public String[] resolve(HostQuery query, NetworkState networkState) {
        // When the property is unset, the built-in host name is used.
        String server = System.getProperty(SERVER_PROPERTY, "httpdns.tvservice.example");
        HttpURLConnection conn = null;
        try {
            // The host is URL-encoded as UTF-8 before it goes into the query.
            URL url = new URL("http://" + server + "/d?dn=" + URLEncoder.encode(query.host, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and each read are capped at 5000 ms, and a timeout lands in the catch and
            // gives null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any status other than 200 counts as a failure.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String body = out.toString("UTF-8").trim();
            // Only the whole body is trimmed. A body of two entries joined by ';' gives a
            // two-element array with the pieces as sent, and a blank body gives null.
            return body.isEmpty() ? null : body.split(";");
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block runs on every path, including the early returns, so the connection
            // is always disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
