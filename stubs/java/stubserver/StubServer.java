/*
 * Every request goes through handle, which picks a route by path (and POST for the API) in a fixed
 * order. The API, VOD, EPG, catch-up and play routes share the in-memory accounts and tokens maps
 * that login fills, and validToken reads the expiry back out of the token text. Data files are
 * read again on each request. All state lives in the one running instance, and stop drops it, so
 * accounts, payments and tokens do not survive a restart.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (not the real service): one JDK HttpServer on 127.0.0.1 that
 * serves every host the app names, from the data files in stubs/data (JSON, SRT).
 *
 * Hosts and port: the app's URLs carry plain host names without a port (MainActivity's API host
 * http://api.tvservice.example/api/endpoint, the hosts this server returns at login, the CR hosts
 * in res/values/session_strings.xml). stubs/hosts maps each of them to 127.0.0.1 and reaches the
 * JVM through -Djdk.net.hosts.file (the pom passes it to the tests), so the server must listen on
 * the port those URLs imply: start(80). Binding port 80 needs root (CI and this machine run as
 * root). The caller passes the port; routes are told apart by path and never by host. The address is
 * the setting stubserver.addr (default 127.0.0.1), so that runs side by side can use 127.0.0.x with a
 * hosts file of their own.
 *
 * Data files: app.json (contact, notice, banners, the hosts handed out at login), channels.json
 * (live kinds with channels, catch-up channels), epg.json (a day's schedule per EPG id, laid on
 * the asked date), vod.json (kinds, movies), cr.json (CR categories, tags, movies, live), subs/*.srt.
 *
 * Contract (the app side is app.auth.AuthSession, app.dns.FocusEffects, app.api.VodApi):
 * - API: POST JSON {method, client_id, password, token, sn, mac, ...} to any path outside the
 *   routes below. method 1-1-1 = login, 1-1-2 = token refresh (a login without notice/img),
 *   1-1-6 = live channel list, 1-1-8 = catch-up channel list.
 *   Billing: every login of an account answers 10016 (pay required) until a test calls
 *   {@link #payAccount(String)}; then it answers 0 with a token "t-&lt;expirySec&gt;-&lt;id&gt;-&lt;n&gt;-&lt;sig&gt;",
 *   time, expire_time, duration and the hosts. A wrong password answers 1003. No upgrade is
 *   offered unless a test calls {@link #offerUpgrade(String, int, String)}.
 * - Data host (headers X-User-Id / X-User-Token / X-Api-Key): GET /dvr/mt9txb8x/epg/{foreshow}/{yyyy.MM.dd}.json,
 *   GET /playback/epg/{channelid}/{yyyy.MM.dd}.json, catch-up /playback/{channelid}/index.m3u8?start=&end=,
 *   images /img/*.png, media *.m3u8 / *.ts, offered upgrades /upgrade/*.apk (a stand-in archive),
 *   subtitles /vod/sub/{vodId}/{episode}/index_{lang}.srt.
 * - VOD API: GET {apiHost}/vod/{action}?data={json}; action getTypeTags, getVideoList, videoSearch,
 *   voiceSearch, getVideoDetails.
 * - CR host (no headers): /api/category, /api/tag, /api/list?..., /api/detail?id=, /api/live/list.
 * - HTTP DNS (app.httpdns.HttpDnsResolver): GET /d?dn={host} answers the system resolver's
 *   addresses (the hosts file), separated by ';'.
 */
public final class StubServer {

    /**
     * The single started server. While it is set, start returns it unchanged, so a second start
     * with another port or data folder is ignored until stop clears it.
     */
    private static StubServer running;

    /** The token header (res string http_headers_usertoken). */
    public static final String TOKEN_HEADER = "X-User-Token";
    /** CR routes (res strings cr_vod_*_fmt, cr_live_list_fmt on cr_vod_api_host). */
    static final java.util.Set<String> CR_ROUTES = new java.util.HashSet<>(java.util.Arrays.asList(
            "/api/category", "/api/tag", "/api/list", "/api/detail", "/api/live/list"));

    private final HttpServer server;
    private final java.util.concurrent.ExecutorService pool;
    private final File dataDir;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private volatile JsonObject upgrade;
    private int tokenCount;

    /** Token lifetime in seconds; a token never outlives the account's paid time. */
    public static final long TOKEN_LIFETIME = 2 * 60 * 60;

    static final class Account {
        String password;
        long paidUntil; // epoch seconds, 0 = never paid
    }

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stubserver.addr", "127.0.0.1")), port), 0);
        server.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1:port with the data files of stubs/data. */
    public static synchronized StubServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubserver.data", "stubs/data")));
    }

    public static synchronized StubServer start(int port, File dataDir) throws IOException {
        if (running != null) {
            return running;
        }
        StubServer s = new StubServer(port, dataDir);
        // Recorded as running only after construction and start succeed, so a failed bind leaves
        // running null.
        s.server.start();
        running = s;
        return s;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    public static StubServer get() {
        return running;
    }

    /** A test's own call: the account (registered by a first login, or new) becomes paid for 30 days. */
    public static void payAccount(String id) {
        // Throws a NullPointerException when no server is running. Tokens already handed out keep
        // their expiry; the next login sees the new paidUntil and answers 0.
        running.account(id).paidUntil = now() + 30L * 24 * 60 * 60;
    }

    /** A test's own call: the next logins offer an upgrade of package pkg to version. */
    public static void offerUpgrade(String pkg, int version, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("packagename", pkg);
        item.addProperty("version", String.valueOf(version));
        item.addProperty("url", url);
        running.upgrade = item;
    }

    /**
     * An offered package /upgrade/{name}.apk: a stand-in archive (a zip with one entry naming the
     * package), not an installable APK; the app only downloads it and hands it to the installer.
     */
    private static byte[] upgradePackage(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("package.txt"));
            zip.write(path.substring("/upgrade/".length()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private Account account(String id) {
        return accounts.computeIfAbsent(id, k -> new Account());
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (CR_ROUTES.contains(path)) {
                sendJson(ex, 200, cr(path.substring("/api/".length()), query));
            } else if (path.equals("/d")) {
                httpDns(ex, query.get("dn"));
            } else if (path.startsWith("/dvr/mt9txb8x/epg/") || path.startsWith("/playback/epg/")) {
                epgRoute(ex, path);
            } else if (path.startsWith("/vod/sub/")) {
                subtitle(ex, path);
            } else if (path.startsWith("/vod/play/") && !validToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER))) {
                // VOD play files want the session headers.
                sendJson(ex, 401, result(401, "token invalid", null));
            } else if (path.startsWith("/playback/") && path.endsWith(".m3u8")) {
                // Branch order matters here. A /vod/play/ playlist reaches the generic .m3u8
                // branch only after passing the token check above. /playback/ playlists go to
                // catchUp, which checks the token itself, ahead of the token-only /playback/
                // branch. The vod API branch comes after the subtitle and play routes, which also
                // contain /vod/.
                catchUp(ex, path, query);
            } else if (path.startsWith("/playback/") && !validToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER))) {
                sendJson(ex, 401, result(401, "token invalid", null));
            } else if (path.startsWith("/cr/play/") && path.endsWith(".m3u8")) {
                crPlay(ex, path);
            } else if (path.endsWith(".m3u8")) {
                send(ex, 200, "application/vnd.apple.mpegurl", playlist(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".ts")) {
                // One 188-byte transport stream packet with the sync byte 0x47 and every other
                // byte 0xFF; it carries no media.
                byte[] packet = new byte[188];
                java.util.Arrays.fill(packet, (byte) 0xFF);
                packet[0] = 0x47;
                send(ex, 200, "video/mp2t", packet);
            } else if (path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/upgrade/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", upgradePackage(path));
            } else if (path.contains("/vod/")) {
                String action = path.substring(path.lastIndexOf('/') + 1);
                String data = query.get("data");
                JsonObject req = data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
                if (!validToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER))) {
                    sendJson(ex, 401, result(401, "token invalid", null));
                } else {
                    sendJson(ex, 200, vod(action, req));
                }
            } else if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                sendJson(ex, 200, api(req));
            } else {
                sendJson(ex, 404, result(404, "no route " + path, null));
            }
        } catch (Exception e) {
            // Any exception from a route, such as malformed JSON or a missing field, becomes a 500
            // whose msg is the exception text.
            sendJson(ex, 500, result(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- API host

    private JsonObject api(JsonObject req) throws IOException {
        String method = str(req, "method");
        switch (method) {
            case "1-1-1":
            case "1-1-2":
                return login(req, method);
            case "1-1-6":
            case "1-1-8":
                if (!validToken(str(req, "token"))) {
                    return result(401, "token invalid", null);
                }
                return "1-1-6".equals(method) ? liveChannels() : playbackChannels();
            default:
                return result(-1, "unknown method " + method, null);
        }
    }

    private JsonObject login(JsonObject req, String method) throws IOException {
        String id = str(req, "client_id");
        String ps = str(req, "password");
        JsonObject data = new JsonObject();
        JsonObject client = new JsonObject();
        data.add("client", client);
        Account acc;
        synchronized (accounts) {
            // The loop draws 8-digit ids (10000000–99999999) until one is unused. The random
            // 6-digit password then becomes the new account's password below.
            if (id.isEmpty()) {
                // A device without credentials gets a new, unpaid account.
                do {
                    id = String.valueOf(10000000 + random.nextInt(90000000));
                } while (accounts.containsKey(id));
                ps = String.valueOf(100000 + random.nextInt(900000));
            }
            acc = account(id);
            // The first login fixes the password, even for an account that payAccount created.
            // Later logins must repeat that password or get 1003.
            if (acc.password == null) {
                acc.password = ps;
            }
        }
        if (!acc.password.equals(ps)) {
            return result(1003, "wrong password", null);
        }
        client.addProperty("client_id", id);
        client.addProperty("password", ps);
        long now = now();
        // paidUntil 0 (never paid) or any past time answers 10016, yet still returns client_id and
        // password, so the device can keep its generated credentials.
        if (acc.paidUntil <= now) {
            client.addProperty("expire_time", String.valueOf(acc.paidUntil));
            client.addProperty("duration", "0");
            return result(10016, "payment required", data);
        }
        // Expiry is the sooner of the paid time and two hours. Paid for 30 days gives now+7200;
        // paid until now+600 gives now+600.
        long expiry = Math.min(acc.paidUntil, now + TOKEN_LIFETIME);
        String token;
        synchronized (this) {
            token = "t-" + expiry + "-" + id + "-" + (++tokenCount) + "-" + Integer.toHexString(random.nextInt());
        }
        tokens.put(token, id);
        client.addProperty("token", token);
        client.addProperty("time", now);
        client.addProperty("expire_time", String.valueOf(acc.paidUntil));
        // Whole days left, rounded down: 30 days of paid time minus one second gives 29.
        client.addProperty("duration", String.valueOf((acc.paidUntil - now) / (24 * 60 * 60)));
        JsonObject app = read("app.json");
        JsonObject appOut = new JsonObject();
        appOut.add("contact", app.get("contact"));
        appOut.add("notice", app.get("notice"));
        appOut.add("img", app.get("img"));
        JsonArray upgrades = new JsonArray();
        if (upgrade != null) {
            upgrades.add(upgrade);
        }
        appOut.add("upgrade", upgrades);
        data.add("app", appOut);
        // Each entry of the hosts object in app.json becomes a top-level field of data, beside
        // client and app.
        for (Map.Entry<String, JsonElement> e : app.getAsJsonObject("hosts").entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        return result(0, "1-1-2".equals(method) ? "refreshed" : "ok", data);
    }

    private boolean validToken(String token) {
        if (token == null || !tokens.containsKey(token)) {
            return false;
        }
        // parts[0] is "t" and parts[1] the expiry, whatever the id holds. A token stays in the map
        // after that second but no longer counts as valid.
        String[] parts = token.split("-");
        return Long.parseLong(parts[1]) > now();
    }

    private JsonObject liveChannels() throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement k : read("channels.json").getAsJsonArray("kinds")) {
            JsonObject kind = k.getAsJsonObject();
            for (JsonElement c : kind.getAsJsonArray("channels")) {
                JsonObject ch = c.getAsJsonObject().deepCopy();
                ch.addProperty("category", str(kind, "name"));
                list.add(ch);
            }
        }
        JsonObject out = result(0, "ok", null);
        out.add("data", list);
        return out;
    }

    private JsonObject playbackChannels() throws IOException {
        JsonObject out = result(0, "ok", null);
        out.add("data", read("channels.json").getAsJsonArray("playback"));
        return out;
    }

    // ---------------------------------------------------------------- EPG (data host)

    private void epgRoute(HttpExchange ex, String path) throws IOException {
        if (!validToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER))) {
            sendJson(ex, 401, result(401, "token invalid", null));
            return;
        }
        String[] parts = path.split("/");
        String channel = parts[parts.length - 2];
        String date = parts[parts.length - 1].replace(".json", "");
        JsonArray schedule = read("epg.json").getAsJsonArray(channel);
        if (schedule == null) {
            sendJson(ex, 404, result(404, "no channel " + channel, null));
            return;
        }
        long day;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            f.setLenient(false);
            // Midnight of that date in the JVM's default time zone, in epoch seconds.
            day = f.parse(date).getTime() / 1000L;
        } catch (ParseException e) {
            sendJson(ex, 400, result(400, "bad date " + date, null));
            return;
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < schedule.size(); i++) {
            JsonArray item = schedule.get(i).getAsJsonArray();
            long start = day + minutes(item.get(0).getAsString()) * 60L;
            // Each programme ends where the next one begins, and the last one ends at the
            // following midnight (endtime "24:00"). With entries "06:00" and "07:30", the first
            // runs from day+21600 to day+27000.
            long end = i + 1 < schedule.size()
                    ? day + minutes(schedule.get(i + 1).getAsJsonArray().get(0).getAsString()) * 60L
                    : day + 24 * 60 * 60;
            JsonObject p = new JsonObject();
            p.addProperty("id", channel + "-" + start);
            p.addProperty("title", item.get(1).getAsString());
            p.addProperty("playtime", item.get(0).getAsString());
            p.addProperty("playtimes", String.valueOf(start));
            p.addProperty("endtime", hhmm(end - day));
            p.addProperty("endtimes", String.valueOf(end));
            list.add(p);
        }
        JsonObject out = result(0, "ok", null);
        out.addProperty("channel", channel);
        out.addProperty("date", date);
        out.add("list", list);
        sendJson(ex, 200, out);
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String hhmm(long secondsOfDay) {
        long m = secondsOfDay / 60;
        return String.format(Locale.ENGLISH, "%02d:%02d", m / 60, m % 60);
    }

    // ---------------------------------------------------------------- VOD API

    private JsonObject vod(String action, JsonObject req) throws IOException {
        JsonObject vod = read("vod.json");
        JsonArray movies = vod.getAsJsonArray("movies");
        switch (action) {
            case "getTypeTags": {
                JsonArray labels = new JsonArray();
                int typeId = intOf(req, "type_id", 0);
                for (JsonElement k : vod.getAsJsonArray("kinds")) {
                    // A type_id of 0, or none at all, lists every kind.
                    if (typeId == 0 || k.getAsJsonObject().get("type_id").getAsInt() == typeId) {
                        labels.add(k);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("primary_label", labels);
                return result(0, "ok", data);
            }
            case "getVideoList":
            case "videoSearch":
            case "voiceSearch":
                return vodList(action, req, movies);
            case "getVideoDetails": {
                int vodId = intOf(req, "vod_id", -1);
                for (JsonElement m : movies) {
                    if (m.getAsJsonObject().get("vod_id").getAsInt() == vodId) {
                        JsonObject data = new JsonObject();
                        data.add("data_map", detail(m.getAsJsonObject(), movies));
                        return result(0, "ok", data);
                    }
                }
                return result(404, "no vod " + vodId, new JsonObject());
            }
            default:
                return result(404, "unknown action " + action, null);
        }
    }

    private JsonObject vodList(String action, JsonObject req, JsonArray movies) {
        List<JsonObject> hits = new ArrayList<>();
        List<String> typeIds = strings(req.get("type_id"));
        List<String> areas = strings(req.get("area"));
        List<String> langs = strings(req.get("vod_language"));
        List<String> classes = strings(req.get("type_class"));
        List<String> years = strings(req.get("year"));
        List<String> earlier = strings(req.get("earlier_year"));
        String text = "videoSearch".equals(action) ? str(req, "searchValue").toLowerCase(Locale.ROOT) : "";
        String voiceName = str(req, "vod_name").isEmpty() ? str(req, "search_name") : str(req, "vod_name");
        String voicePeople = str(req, "search_name_director_actor");
        int vodId = intOf(req, "vod_id", -1);
        boolean recommend = intOf(req, "recommendType", 0) == 1;
        for (JsonElement e : movies) {
            JsonObject m = e.getAsJsonObject();
            if (!typeIds.isEmpty() && !typeIds.contains(m.get("type_id").getAsString())) continue;
            if (!areas.isEmpty() && !areas.contains(str(m, "vod_area"))) continue;
            if (!langs.isEmpty() && !anyIn(langs, str(m, "vod_lang"))) continue;
            if (!classes.isEmpty() && !anyIn(classes, str(m, "vod_class"))) continue;
            if (!years.isEmpty() && !years.contains(str(m, "vod_year"))) continue;
            // Keeps only movies strictly before the first listed year.
            if (!earlier.isEmpty() && Integer.parseInt(str(m, "vod_year")) >= Integer.parseInt(earlier.get(0))) continue;
            if (recommend && m.get("recommend").getAsInt() != 1) continue;
            if (!text.isEmpty() && !(str(m, "name").toLowerCase(Locale.ROOT).contains(text)
                    || str(m, "vod_en").contains(text) || str(m, "vod_actor").toLowerCase(Locale.ROOT).contains(text)
                    || str(m, "vod_director").toLowerCase(Locale.ROOT).contains(text))) continue;
            if ("voiceSearch".equals(action)) {
                if (vodId > 0 && m.get("vod_id").getAsInt() != vodId) continue;
                // The spoken text may be a title or a person: a movie matches either given field.
                boolean byName = !voiceName.isEmpty() && str(m, "name").toLowerCase(Locale.ROOT).contains(voiceName.toLowerCase(Locale.ROOT));
                boolean byPeople = !voicePeople.isEmpty() && (str(m, "vod_actor") + "," + str(m, "vod_director")).toLowerCase(Locale.ROOT)
                        .contains(voicePeople.toLowerCase(Locale.ROOT));
                // With neither a name nor a person given, voice search keeps every movie that
                // passes the other filters.
                if (!(voiceName.isEmpty() && voicePeople.isEmpty()) && !byName && !byPeople) continue;
            }
            hits.add(m);
        }
        // sortType 2 = by score, otherwise by year; sortord 2 = descending.
        Comparator<JsonObject> cmp = intOf(req, "sortType", -1) == 2
                ? Comparator.comparingDouble(m -> Double.parseDouble(str(m, "vod_score")))
                : Comparator.comparing(m -> str(m, "vod_year"));
        if (intOf(req, "sortord", 1) == 2) {
            cmp = cmp.reversed();
        }
        // Ties are broken by ascending vod_id, even when the main order is reversed, so pages stay
        // stable.
        hits.sort(cmp.thenComparingInt(m -> m.get("vod_id").getAsInt()));
        int number = intOf(req, "number", 0);
        int page = Math.max(1, intOf(req, "page", 1));
        // A number of 0 or less returns all hits on one page. Otherwise page 3 with number 10
        // covers hits 20–29, and a page past the end is empty. total_pages rounds up: 25 hits at
        // 10 per page gives 3.
        int from = number > 0 ? Math.min(hits.size(), (page - 1) * number) : 0;
        int to = number > 0 ? Math.min(hits.size(), from + number) : hits.size();
        JsonArray list = new JsonArray();
        for (JsonObject m : hits.subList(from, to)) {
            list.add(item(m));
        }
        JsonObject data = new JsonObject();
        data.add("data_list", list);
        data.addProperty("total_quantity", hits.size());
        data.addProperty("data_list_num", list.size());
        data.addProperty("page", page);
        data.addProperty("total_pages", number > 0 ? (hits.size() + number - 1) / number : 1);
        return result(0, "ok", data);
    }

    private static boolean anyIn(List<String> wanted, String csv) {
        for (String v : csv.split(",")) {
            if (wanted.contains(v.trim())) return true;
        }
        return false;
    }

    private JsonObject item(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"vod_id", "type_id", "name", "vod_sub", "vod_en", "vod_actor", "vod_director",
                "vod_year", "vod_area", "vod_lang", "vod_class", "vod_version", "vod_remarks", "vod_score",
                "vod_total", "vod_serial", "vod_duration", "content"}) {
            o.add(k, m.get(k));
        }
        o.addProperty("type_id_1", m.get("type_id").getAsInt());
        o.addProperty("vod_pic", "/img/vod-" + m.get("vod_id").getAsInt() + ".png");
        o.addProperty("vod_pic_thumb", "/img/vod-" + m.get("vod_id").getAsInt() + "-thumb.png");
        o.addProperty("vod_state", "ok");
        return o;
    }

    private JsonObject detail(JsonObject m, JsonArray movies) {
        JsonObject o = item(m);
        int id = m.get("vod_id").getAsInt();
        int episodes = m.get("episodes").getAsInt();
        JsonArray urls = new JsonArray();
        for (int ep = 1; ep <= episodes; ep++) {
            JsonObject u = new JsonObject();
            u.addProperty("setOrder", String.valueOf(ep));
            // A single-episode movie's one link takes the movie name as its title.
            u.addProperty("title", episodes == 1 ? str(m, "name") : "EP" + ep);
            u.addProperty("play_url", "/vod/play/" + id + "/" + ep + ".m3u8");
            urls.add(u);
        }
        o.add("play_url", urls);
        for (JsonElement l : m.getAsJsonArray("subtitles")) {
            String lang = l.getAsString();
            JsonArray subs = new JsonArray();
            for (int ep = 1; ep <= episodes; ep++) {
                JsonObject s = new JsonObject();
                s.addProperty("setOrder", String.valueOf(ep));
                // Subtitle links are absolute URLs, while play links are paths relative to the
                // requested host.
                s.addProperty("play_subtitle", "http://data.tvservice.example/vod/sub/" + id + "/" + ep + "/index_" + lang + ".srt");
                subs.add(s);
            }
            o.add("subtitles_" + lang, subs);
        }
        JsonArray rel = new JsonArray();
        for (JsonElement e : movies) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("type_id").equals(m.get("type_id")) && r.get("vod_id").getAsInt() != id) {
                rel.add(item(r));
            }
        }
        o.add("vod_rel_vod", rel);
        return o;
    }

    private void subtitle(HttpExchange ex, String path) throws IOException {
        // /vod/sub/{vodId}/{episode}/index_{lang}.srt
        String[] p = path.split("/");
        int vodId = Integer.parseInt(p[3]);
        String episode = p[4];
        String lang = p[5].replace("index_", "").replace(".srt", "");
        for (JsonElement e : read("vod.json").getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            // Answers 404 unless the movie lists that language and the episode is within its
            // episode count.
            if (m.get("vod_id").getAsInt() == vodId && strings(m.get("subtitles")).contains(lang)
                    && Integer.parseInt(episode) <= m.get("episodes").getAsInt()) {
                String srt = new String(Files.readAllBytes(new File(dataDir, "subs/" + lang + ".srt").toPath()), StandardCharsets.UTF_8)
                        .replace("{title}", str(m, "name")).replace("{episode}", episode);
                send(ex, 200, "application/x-subrip; charset=utf-8", srt.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain", "no subtitle".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- CR catalogue

    private JsonObject cr(String route, Map<String, String> q) throws IOException {
        JsonObject cr = read("cr.json");
        JsonObject data = new JsonObject();
        switch (route) {
            case "category":
                data.add("category", cr.getAsJsonArray("categories"));
                return result(0, "ok", data);
            case "tag":
                return result(0, "ok", cr.getAsJsonObject("tags"));
            case "list": {
                Map<Integer, Integer> parent = new HashMap<>();
                for (JsonElement c : cr.getAsJsonArray("categories")) {
                    JsonObject o = c.getAsJsonObject();
                    parent.put(o.get("id").getAsInt(), o.has("pid") ? o.get("pid").getAsInt() : -5); // no pid: under "all"
                }
                String category = q.getOrDefault("category", "");
                String letter = q.getOrDefault("letter", "").toUpperCase(Locale.ROOT);
                String title = q.getOrDefault("title", "").toLowerCase(Locale.ROOT);
                List<JsonObject> hits = new ArrayList<>();
                for (JsonElement e : cr.getAsJsonArray("movies")) {
                    JsonObject m = e.getAsJsonObject();
                    int cat = m.get("category").getAsInt();
                    // A category filter matches the movie's own category id, its parent's id, or
                    // the last '/'-separated part of its category name, ignoring case. A category
                    // missing from the list has parent 0, so category=0 matches such movies.
                    if (!category.isEmpty() && !category.equals(String.valueOf(cat))
                            && !category.equals(String.valueOf(parent.getOrDefault(cat, 0)))
                            && !category.equalsIgnoreCase(categoryName(cr, cat))) continue;
                    if (!q.getOrDefault("area", "").isEmpty() && !q.get("area").equals(str(m, "area"))) continue;
                    if (!q.getOrDefault("language", "").isEmpty() && !q.get("language").equals(str(m, "language"))) continue;
                    if (!q.getOrDefault("year", "").isEmpty() && !q.get("year").equals(str(m, "year"))) continue;
                    if (!letter.isEmpty() && !str(m, "letter").startsWith(letter)) continue;
                    if (!title.isEmpty() && !str(m, "title").toLowerCase(Locale.ROOT).contains(title)) continue;
                    hits.add(m);
                }
                // Everything else is listed by popularity.
                hits.sort(Comparator.comparingInt((JsonObject m) -> -m.get("hot").getAsInt()));
                int number = Math.max(1, parseInt(q.get("number"), 20));
                int page = Math.max(1, parseInt(q.get("page"), 1));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * number; i < Math.min(hits.size(), page * number); i++) {
                    JsonObject m = hits.get(i);
                    JsonObject o = new JsonObject();
                    o.add("id", m.get("id"));
                    o.add("title", m.get("title"));
                    o.add("img", m.get("img"));
                    list.add(o);
                }
                data.add("list", list);
                data.addProperty("totalCount", hits.size());
                return result(0, "ok", data);
            }
            case "detail": {
                int id = parseInt(q.get("id"), -1);
                for (JsonElement e : cr.getAsJsonArray("movies")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("id").getAsInt() != id) continue;
                    JsonObject d = new JsonObject();
                    for (String k : new String[]{"title", "language", "area", "director", "actor", "content", "year", "img", "long"}) {
                        d.add(k, m.get(k));
                    }
                    int episodes = m.get("episodes").getAsInt();
                    // A one-episode movie gets a single url field; any other count gets a vurl
                    // array.
                    if (episodes == 1) {
                        d.addProperty("url", "/cr/play/" + id + "/1.m3u8");
                    } else {
                        JsonArray vurl = new JsonArray();
                        for (int ep = 1; ep <= episodes; ep++) {
                            JsonObject u = new JsonObject();
                            u.addProperty("url", "/cr/play/" + id + "/" + ep + ".m3u8");
                            vurl.add(u);
                        }
                        d.add("vurl", vurl);
                    }
                    data.add("detail", d);
                    return result(0, "ok", data);
                }
                return result(404, "no movie " + id, data);
            }
            case "live/list":
                data.add("list", cr.getAsJsonArray("live"));
                return result(0, "ok", data);
            default:
                return result(404, "no route " + route, null);
        }
    }

    private static String categoryName(JsonObject cr, int id) {
        for (JsonElement c : cr.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                String[] names = str(c.getAsJsonObject(), "name").split("/");
                return names[names.length - 1];
            }
        }
        return "";
    }

    private static void httpDns(HttpExchange ex, String host) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            // Uses the JVM resolver, and therefore the hosts file, and keeps only IPv4 addresses.
            for (InetAddress a : InetAddress.getAllByName(host)) {
                if (a instanceof java.net.Inet4Address) {
                    sb.append(sb.length() == 0 ? "" : ";").append(a.getHostAddress());
                }
            }
        } catch (IOException e) {
            // unknown name: empty answer
        }
        send(ex, 200, "text/plain", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- media and images

    /**
     * A catch-up channel's archive (channels.json "playback" url) for the window ?start=&end= (epoch
     * seconds; the catch-up player and the live time-shift): a finished HLS playlist of 60 s segments that spans the window. Wants the
     * session headers.
     */
    private void catchUp(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!validToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER))) {
            sendJson(ex, 401, result(401, "token invalid", null));
            return;
        }
        boolean known = false;
        for (JsonElement c : read("channels.json").getAsJsonArray("playback")) {
            known |= path.equals(str(c.getAsJsonObject(), "url"));
        }
        long start, end;
        try {
            start = Long.parseLong(q.get("start"));
            end = Long.parseLong(q.get("end"));
        } catch (NumberFormatException e) {
            start = end = 0;
        }
        // Answers 404 for an unknown channel, a missing or empty window, or a start in the future.
        // The end may still lie ahead of now.
        if (!known || end <= start || start > now()) {
            sendJson(ex, 404, result(404, "no archive " + path, null));
            return;
        }
        String base = path.substring(0, path.lastIndexOf('.'));
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:60\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        // Segments of 60 s, with the last one shortened. For start 0 and end 150, durations are
        // 60, 60 and 30, named base-0.ts, base-60.ts and base-120.ts.
        for (long t = start; t < end; t += 60) {
            sb.append(String.format(Locale.ENGLISH, "#EXTINF:%d.0,\n%s-%d.ts\n", Math.min(60, end - t), base, t));
        }
        send(ex, 200, "application/vnd.apple.mpegurl", sb.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A CR episode /cr/play/{id}/{ep}.m3u8: a VOD playlist as long as the movie's "long" (minutes) in cr.json. */
    private void crPlay(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        int id = parts.length > 3 ? parseInt(parts[3], -1) : -1;
        for (JsonElement e : read("cr.json").getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsInt() != id) continue;
            String base = path.substring(0, path.lastIndexOf('.'));
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:60\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            // One 60 s segment per minute of "long"; a value of 0 gives a playlist with no
            // segments.
            for (int t = 0; t < m.get("long").getAsInt(); t++) {
                sb.append("#EXTINF:60.0,\n").append(base).append("-").append(t).append(".ts\n");
            }
            send(ex, 200, "application/vnd.apple.mpegurl", sb.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendJson(ex, 404, result(404, "no movie " + path, null));
    }

    private static String playlist(String path) {
        // A short HLS media playlist whose segments sit beside it.
        String base = path.substring(0, path.lastIndexOf('.'));
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < 3; i++) {
            sb.append("#EXTINF:10.0,\n").append(base).append("-").append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    private static byte[] image(String path) throws IOException {
        // A solid 64x36 PNG whose colour follows its name.
        int w = 64, h = 36, rgb = path.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write((rgb >> 8) & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
        // PNG header values: bit depth 8 and colour type 2 (RGB), followed by default compression,
        // filter and no interlace.
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        // The CRC covers the type and the data, not the length.
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject read(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dataDir, name).toPath());
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject result(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return def;
        // For an array, only its first element is read.
        if (e.isJsonArray()) return e.getAsJsonArray().size() == 0 ? def : parseInt(e.getAsJsonArray().get(0).getAsString(), def);
        return parseInt(e.getAsString(), def);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            // Empty array entries are dropped. A plain string is split on commas and trimmed, and
            // an empty part between two commas is kept as "".
            for (JsonElement x : e.getAsJsonArray()) if (!x.getAsString().isEmpty()) out.add(x.getAsString());
        } else if (!e.getAsString().isEmpty()) {
            for (String s : e.getAsString().split(",")) out.add(s.trim());
        }
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // To HttpServer a length of 0 means chunked encoding, so an empty body, such as the DNS
        // answer for an unknown host, goes out as an empty chunked response.
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
