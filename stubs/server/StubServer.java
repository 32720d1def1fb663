/*
 * StubServer: a stand-in for the product's back end (the v4 API that api/RetrofitService.kt calls), for local runs
 * and tests. It is not the real service. Plain JDK 17 (com.sun.net.httpserver), no libraries.
 *
 *   java stubs/server/StubServer.java [port [tlsPort]]   (default 18080 and 18443, listens on 127.0.0.1 only)
 *
 * The TLS port serves the same endpoints and state with the certificate of stubs/server/tls.p12 (made for this
 * project with keytool for 127.0.0.1; stubs/server/trust.p12 holds it for a client to trust; password stubserver).
 *
 * Accounts, devices, tokens and WireGuard requests live in memory. Servers, OpenVPN key material, packages, news
 * and profile image keys come from stubs/server/servers.json (another file: -Dstub.data=<path>). Token lifetimes:
 * -Dstub.accessTtl / -Dstub.refreshTtl (seconds). Billing is not rebuilt: every account is unpaid and purchase
 * verification refuses; only a test may call setPaid or acceptPurchase.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Requests under /v4/ become a Req and are answered by route under the server's lock, so both
 * listeners and their pool threads share one state; an ApiError turns into its HTTP status with a
 * JSON message and code, other runtime failures into 500 with 6005. Login adds the device within
 * the account's limit and issues access and refresh tokens signed with a key made at start, so no
 * token outlives the process. Rotate removes the refresh token's id, so each works once. Signed
 * calls need the bearer token plus an HMAC of x-timestamp and the sorted parameters under the
 * session secret.
 */
public final class StubServer implements HttpHandler {
    static final long ACCESS_TTL = Long.getLong("stub.accessTtl", 900), REFRESH_TTL = Long.getLong("stub.refreshTtl", 30 * 86400);
    static final int TRIAL_DAYS = 7, TRIAL_DEVICES = 1;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);
    private static final Map<HttpServer, StubServer> RUNNING = new ConcurrentHashMap<>();
    private static boolean verbose;

    static final class Account {
        String username, email, salt, passwordHash;
        long expires;
        boolean paid;
        final int id, maxDevices = TRIAL_DEVICES;
        final Map<String, Device> devices = new LinkedHashMap<>();
        Account(int id) { this.id = id; }
    }
    static final class Device { String uuid, vpnUser, vpnPass, name, photo, firebaseToken; }
    record Session(Account acc, Device dev, String secret, long exp) {}
    record Refresh(Account acc, Device dev, long exp) {}
    static final class WgRequest {
        final Account acc; final Device dev; final Map<String, Object> server; int polls; Map<String, Object> result;
        WgRequest(Account acc, Device dev, Map<String, Object> server) { this.acc = acc; this.dev = dev; this.server = server; }
    }
    static final class ApiError extends RuntimeException {
        final int http, code;
        ApiError(int http, int code, String message) { super(message); this.http = http; this.code = code; }
    }

    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = bytes(32);
    private final Map<String, Object> data;
    private final List<Map<String, Object>> servers, configs = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();  // by lowercase username
    private final Set<String> playPurchases = ConcurrentHashMap.newKeySet();
    private final Map<String, Session> sessions = new HashMap<>();  // by access token jti
    private final Map<String, Refresh> refreshes = new HashMap<>(); // by refresh token jti
    private final Map<String, WgRequest> wgRequests = new HashMap<>();
    private final Map<String, KeyPair> wgServerKeys = new HashMap<>(); // by server domain
    private int nextAccountId = 1, nextWgRequest = 1000, nextWgAddress = 0;

    @SuppressWarnings("unchecked")
    StubServer(Map<String, Object> data) {
        this.data = data;
        servers = (List<Map<String, Object>>) data.get("servers");
        for (Map<String, Object> s : all(servers, (List<Map<String, Object>>) data.get("private"))) {
            s.putIfAbsent("config_name", s.get("name").toString().toLowerCase());
            configs.add(map("key", s.get("config_name"), "config", openVpnConfig(s.get("ip").toString())));
        }
    }

    public static void main(String[] args) throws IOException {
        verbose = true;
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18443);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort() + "/ and https://127.0.0.1:"
            + of(server).tls.getAddress().getPort() + "/");
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 picks a free one) and the same over TLS on tlsPort, sharing one state;
     * returns the plain one started.
     */
    @SuppressWarnings("unchecked")
    public static HttpServer start(int port, int tlsPort) throws IOException {
        Path file = Path.of(System.getProperty("stub.data", "stubs/server/servers.json"));
        StubServer stub = new StubServer((Map<String, Object>) Json.parse(Files.readString(file)));
        HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), tlsPort), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        stub.tls = serve(tls, stub);
        HttpServer server = serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), stub);
        RUNNING.put(server, stub);
        return server;
    }

    private static <S extends HttpServer> S serve(S server, StubServer stub) {
        server.createContext("/", stub);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        server.start();
        return server;
    }

    private static SSLContext tlsContext() throws IOException {
        char[] password = "stubserver".toCharArray();
        try (InputStream in = Files.newInputStream(Path.of("stubs/server/tls.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Stops a started server and its TLS twin. */
    public static void stop(HttpServer server) {
        server.stop(0);
        RUNNING.remove(server).tls.stop(0);
    }

    /** The TLS twin of a started server. */
    public HttpsServer tls;

    /** The state behind a started server, for tests. */
    public static StubServer of(HttpServer server) { return RUNNING.get(server); }

    /** Billing is not rebuilt: only a test marks an account paid, for the given number of days from now. */
    public synchronized void setPaid(String username, int days) {
        Account a = accounts.get(username.toLowerCase());
        if (a == null) throw new IllegalArgumentException("no account " + username);
        a.paid = true;
        a.expires = now() + days * 86400L;
    }

    /** Billing is not rebuilt: only a test makes a purchase token one that Google Play would confirm. */
    public void acceptPurchase(String token) { playPurchases.add(token); }

    /** No tunnel is rebuilt: a test sets the address that requests seem to come from, a server's once connected. */
    public volatile String clientIp;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                try { image(ex, path); } catch (RuntimeException e) { send(ex, 400, "text/plain", String.valueOf(e).getBytes(UTF_8)); }
                return;
            }
            int status = 200;
            Object out;
            try {
                Req r = new Req(ex);
                synchronized (this) { out = route(r); }
            } catch (ApiError e) {
                status = e.http;
                out = map("message", e.getMessage(), "statusCode", e.code);
            } catch (RuntimeException e) {
                status = 500;
                out = map("message", String.valueOf(e), "statusCode", 6005);
            }
            send(ex, status, "application/json; charset=utf-8", Json.write(out).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Each API call answered, as "METHOD path" ("TLS METHOD path" over TLS), for a caller that checks what the app asked. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Object route(Req r) {
        if (!r.path.startsWith("/v4/")) throw new ApiError(404, 6006, "Not found");
        String p = r.path.substring(4);
        calls.add((r.ex instanceof HttpsExchange ? "TLS " : "") + r.method + " " + p);
        switch (r.method + " " + p) {
            case "POST auth/signup": return signup(r);
            case "POST auth/login": return login(r);
            case "POST auth/rotate": return rotate(r);
            case "GET config/domains": return List.of(map("name", "Local", "url", r.base + "/"));
            case "GET config/version": return map("version", 4, "name", "v4");
            case "GET config/profile/images": return profileImages(r, auth(r));
            case "GET resources/me": return me(auth(r));
            case "GET resources/me/location": return location(r, auth(r));
            case "GET resources/servers": return servers(auth(r));
            case "GET resources/servers/recommend": return recommend(r, auth(r));
            case "GET resources/packages": return packages(r, auth(r));
            case "GET resources/news": return news(r, auth(r));
            case "PATCH resources/profile/name": return profileName(r, auth(r));
            case "PATCH resources/profile/photo": return profilePhoto(r, auth(r));
            case "POST resources/wireguard/configs": return createWireGuard(r, auth(r));
            case "POST resources/purchase/google": return purchase(r, auth(r));
            default:
                if (r.method.equals("GET") && p.startsWith("resources/wireguard/requests/"))
                    return pollWireGuard(p.substring("resources/wireguard/requests/".length()), auth(r));
                throw new ApiError(404, 6006, "No endpoint " + r.method + " " + r.path);
        }
    }

    // ---- accounts and tokens

    private Object signup(Req r) {
        String username = r.need("username"), email = r.need("email"), password = r.need("password");
        if (!username.matches("[A-Za-z0-9_.-]{3,32}")) throw new ApiError(400, 3006, "Username must be 3-32 letters, digits, . _ or -");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, 3001, "Email is invalid");
        if (password.length() < 6) throw new ApiError(400, 3007, "Password must have at least 6 characters");
        if (accounts.containsKey(username.toLowerCase())) throw new ApiError(409, 3004, "Username already exists");
        if (accounts.values().stream().anyMatch(a -> a.email.equalsIgnoreCase(email))) throw new ApiError(409, 3005, "Email already exists");
        Account a = new Account(nextAccountId++);
        a.username = username;
        a.email = email;
        a.salt = hex(bytes(16));
        a.passwordHash = sha256(a.salt + password);
        a.expires = now() + TRIAL_DAYS * 86400L;
        accounts.put(username.toLowerCase(), a);
        return map("id", a.id);
    }

    private Object login(Req r) {
        String username = r.need("username"), password = r.need("password"), uuid = r.need("uuid");
        Account a = accounts.get(username.toLowerCase());
        if (a == null || !MessageDigest.isEqual(a.passwordHash.getBytes(UTF_8), sha256(a.salt + password).getBytes(UTF_8)))
            throw new ApiError(401, 1009, "Username or password is invalid");
        Device d = a.devices.get(uuid);
        if (d == null) {
            if (a.devices.size() >= a.maxDevices) throw new ApiError(403, 2005, "Device limit reached (" + a.maxDevices + ")");
            d = new Device();
            d.uuid = uuid;
            d.vpnUser = "vpn" + hex(bytes(5));
            d.vpnPass = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes(12));
            d.name = "Android" + (a.devices.size() + 1); // letters and digits, as the app asks of a device name
            a.devices.put(uuid, d);
        }
        if (r.str("firebase_token") != null) d.firebaseToken = r.str("firebase_token");
        Map<String, Object> out = map("device_username", d.vpnUser, "device_password", d.vpnPass);
        out.putAll(issueTokens(a, d));
        return out;
    }

    private Object rotate(Req r) {
        Map<String, Object> claims = verifyJwt(r.need("refresh_token"), "refresh");
        if (claims == null) throw new ApiError(401, 1008, "Refresh token verification failed");
        if (((Number) claims.get("exp")).longValue() < now()) {
            refreshes.remove(claims.get("jti").toString());
            throw new ApiError(401, 1006, "Refresh token expired");
        }
        Refresh old = refreshes.remove(claims.get("jti").toString());
        if (old == null) throw new ApiError(401, 1008, "Refresh token is not known or was already used");
        if (r.str("firebase_token") != null) old.dev.firebaseToken = r.str("firebase_token");
        return issueTokens(old.acc, old.dev);
    }

    private Map<String, Object> issueTokens(Account a, Device d) {
        long now = now();
        sessions.values().removeIf(s -> s.exp < now);
        refreshes.values().removeIf(s -> s.exp < now);
        String accessId = hex(bytes(12)), refreshId = hex(bytes(12)), secret = hex(bytes(32));
        sessions.put(accessId, new Session(a, d, secret, now + ACCESS_TTL));
        refreshes.put(refreshId, new Refresh(a, d, now + REFRESH_TTL));
        return map("access_token", jwt(map("sub", a.username, "device", d.vpnUser, "typ", "access", "jti", accessId, "iat", now, "exp", now + ACCESS_TTL)),
                "refresh_token", jwt(map("sub", a.username, "typ", "refresh", "jti", refreshId, "iat", now, "exp", now + REFRESH_TTL)),
                "session_secret", secret);
    }

    private String jwt(Map<String, Object> claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF_8)) + "." + b64.encodeToString(Json.write(claims).getBytes(UTF_8));
        return signed + "." + b64.encodeToString(hmac(jwtKey, signed));
    }

    /** The claims of a token this server signed with the given "typ", or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> verifyJwt(String token, String typ) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] sig = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(sig, hmac(jwtKey, parts[0] + "." + parts[1]))) return null;
            Map<String, Object> claims = (Map<String, Object>) Json.parse(new String(Base64.getUrlDecoder().decode(parts[1]), UTF_8));
            return typ.equals(claims.get("typ")) ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Checks the bearer token, then x-signature over the payload SessionAndSignatureInterceptor builds. */
    private Session auth(Req r) {
        String header = r.ex.getRequestHeaders().getFirst("Authorization");
        Map<String, Object> claims = header == null || !header.startsWith("Bearer ") ? null : verifyJwt(header.substring(7), "access");
        if (claims == null) throw new ApiError(401, 1003, "Access token is missing or invalid");
        if (((Number) claims.get("exp")).longValue() < now()) throw new ApiError(401, 1005, "Access token expired");
        Session s = sessions.get(claims.get("jti").toString());
        if (s == null) throw new ApiError(401, 1003, "Access token is not known");
        String ts = r.ex.getRequestHeaders().getFirst("x-timestamp"), sig = r.ex.getRequestHeaders().getFirst("x-signature");
        if (ts == null || sig == null) throw new ApiError(401, 1001, "Signature missing");
        StringBuilder payload = new StringBuilder("x-timestamp=" + ts);
        r.signedParams().forEach((k, v) -> payload.append('&').append(k).append('=').append(v));
        String expected = hex(hmac(s.secret.getBytes(UTF_8), payload.toString()));
        if (!MessageDigest.isEqual(expected.getBytes(UTF_8), sig.getBytes(UTF_8))) throw new ApiError(401, 1001, "Signature invalid");
        return s;
    }

    // ---- resources

    private Object me(Session s) {
        Account a = s.acc;
        return map("username", a.username, "email", a.email, "is_confirm_email", false, "is_ban", false,
                "expired", ISO.format(Instant.ofEpochSecond(a.expires)), "user_type", a.paid ? "Pay" : "Trial",
                "devices", a.maxDevices, "used_devices", a.devices.size(), "device_name", s.dev.name, "profile_photo_key", s.dev.photo);
    }

    private Object location(Req r, Session s) {
        String ip = clientIp != null ? clientIp : r.ex.getRemoteAddress().getAddress().getHostAddress();
        Object country = all(servers, privateServers(s.acc)).stream().filter(x -> ip.equals(x.get("ip")))
                .map(x -> x.getOrDefault("country", "")).findFirst().orElse("");
        return map("ip", ip, "country", country);
    }

    private Object servers(Session s) {
        List<Map<String, Object>> own = privateServers(s.acc);
        List<Object> priv = new ArrayList<>();
        for (Map<String, Object> x : own) { Map<String, Object> c = new LinkedHashMap<>(x); c.remove("owner"); priv.add(c); }
        List<Object> names = all(servers, own).stream().map(x -> x.get("config_name")).toList();
        List<Object> configList = configs.stream().filter(c -> names.contains(c.get("key"))).map(c -> (Object) c).toList();
        return map("server", servers, "private", priv, "configList", configList, "map_server_tag", data.get("server_tags"), "map_country", data.get("countries"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> privateServers(Account a) {
        return ((List<Map<String, Object>>) data.get("private")).stream().filter(x -> a.username.equalsIgnoreCase(String.valueOf(x.get("owner")))).toList();
    }

    /** A random server for the protocol (ikev2, openvpn, wireguard or smart), in the country if given, that the account may use. */
    private Object recommend(Req r, Session s) {
        String protocol = r.queryNeed("protocol").toLowerCase(), country = r.query.get("location");
        String flag = switch (protocol) {
            case "ikev2" -> "is_ikev2";
            case "openvpn" -> "is_openvpn";
            case "wireguard" -> "is_wireguard";
            case "smart" -> null;
            default -> throw new ApiError(400, 3001, "Unknown protocol " + protocol);
        };
        List<Map<String, Object>> fit = servers.stream()
                .filter(x -> flag == null || Boolean.TRUE.equals(x.get(flag)))
                .filter(x -> country == null || country.isEmpty() || country.equalsIgnoreCase(String.valueOf(x.get("country"))))
                .filter(x -> s.acc.paid || !"pay".equalsIgnoreCase(String.valueOf(x.get("user_type")))).toList();
        if (fit.isEmpty()) return map("name", "", "ip", "", "found", false);
        Map<String, Object> x = fit.get(random.nextInt(fit.size()));
        return map("name", x.get("name"), "ip", x.get("ip"), "found", true);
    }

    @SuppressWarnings("unchecked")
    private Object packages(Req r, Session s) {
        String platform = r.queryNeed("platform");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) data.get("packages"))
            if (platform.equalsIgnoreCase(String.valueOf(p.get("platform")))) {
                Map<String, Object> c = new LinkedHashMap<>(p);
                c.remove("platform");
                out.add(c);
            }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object news(Req r, Session s) {
        r.queryNeed("platform");
        Map<String, Object> news = (Map<String, Object>) data.get("news"), items = (Map<String, Object>) news.get("items");
        return map("image", r.base + "/images/" + news.get("image"), "style", news.get("style"), "notifications",
                items.getOrDefault(r.queryNeed("language").toLowerCase(), items.get("en")));
    }

    @SuppressWarnings("unchecked")
    private Object profileImages(Req r, Session s) {
        List<Object> keys = (List<Object>) data.get("profile_images"), images = new ArrayList<>();
        for (Object k : keys) images.add(map("key", k, "url", k + ".png"));
        return map("baseUrl", List.of(map("first", r.base + "/images", "second", "profile")), "images", images, "available", keys);
    }

    private Object profileName(Req r, Session s) {
        String name = r.need("device_name").trim();
        if (name.length() > 64) throw new ApiError(400, 3001, "Device name is too long");
        s.dev.name = name;
        return map("device_username", s.dev.vpnUser, "device_name", name);
    }

    @SuppressWarnings("unchecked")
    private Object profilePhoto(Req r, Session s) {
        String key = r.need("profile_photo_key");
        if (!((List<Object>) data.get("profile_images")).contains(key)) throw new ApiError(400, 3001, "Unknown profile photo " + key);
        s.dev.photo = key;
        return map("device_username", s.dev.vpnUser, "profile_photo_key", key);
    }

    /** A purchase that Google Play confirms (none but a test's) adds its package's days, once. */
    @SuppressWarnings("unchecked")
    private Object purchase(Req r, Session s) {
        String token = r.need("purchase_token"), product = r.need("product_id");
        Map<String, Object> pkg = ((List<Map<String, Object>>) data.get("packages")).stream()
                .filter(x -> product.equals(x.get("package_name"))).findFirst().orElse(null);
        if (pkg == null || !playPurchases.remove(token)) return map("status", false);
        synchronized (this) {
            s.acc.paid = true;
            s.acc.expires = Math.max(s.acc.expires, now()) + ((Number) pkg.get("day")).longValue() * 86400L;
        }
        return map("status", true);
    }

    // ---- WireGuard

    private Object createWireGuard(Req r, Session s) {
        String domain = r.need("domain"), uuid = r.need("uuid");
        if (!uuid.equals(s.dev.uuid)) throw new ApiError(400, 3001, "uuid does not belong to this device");
        Map<String, Object> server = all(servers, privateServers(s.acc)).stream()
                .filter(x -> domain.equalsIgnoreCase(String.valueOf(x.get("domain")))).findFirst()
                .orElseThrow(() -> new ApiError(400, 3001, "Unknown server " + domain));
        if (!Boolean.TRUE.equals(server.get("is_wireguard"))) throw new ApiError(403, 4003, "Server does not support WireGuard");
        if (s.acc.expires < now()) throw new ApiError(403, 2002, "Membership expired");
        if ("pay".equalsIgnoreCase(String.valueOf(server.get("user_type"))) && !s.acc.paid) throw new ApiError(403, 2003, "Server is for paid members");
        String number = String.valueOf(nextWgRequest++);
        wgRequests.put(number, new WgRequest(s.acc, s.dev, server));
        return map("requestNumber", number);
    }

    /** The first poll finds the request still pending (all fields null); later polls get the config. */
    private Object pollWireGuard(String number, Session s) {
        WgRequest q = wgRequests.get(number);
        if (q == null || q.acc != s.acc) throw new ApiError(404, 6006, "No WireGuard request " + number);
        if (++q.polls == 1) return map();
        if (q.result == null) {
            String domain = q.server.get("domain").toString();
            KeyPair serverKeys = wgServerKeys.computeIfAbsent(domain, d -> x25519()), client = x25519();
            int n = nextWgAddress++;
            String config = String.join("\n", "[Interface]", "PrivateKey = " + rawKey(client.getPrivate().getEncoded()),
                    "Address = 10.66." + (n / 250) + "." + (n % 250 + 2) + "/32", "DNS = 10.66.0.1", "",
                    "[Peer]", "PublicKey = " + rawKey(serverKeys.getPublic().getEncoded()),
                    "AllowedIPs = 0.0.0.0/0, ::/0", "Endpoint = " + q.server.get("ip") + ":51820", "PersistentKeepalive = 25", "");
            q.result = map("configName", q.server.get("name").toString().toLowerCase() + "-wg", "configKey", config,
                    "countryCode", q.server.getOrDefault("country", null), "serverName", q.server.get("name"), "serverDomain", domain);
        }
        return q.result;
    }

    private static KeyPair x25519() {
        try {
            return KeyPairGenerator.getInstance("X25519").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The raw 32-byte key is the tail of the JDK's X.509 / PKCS#8 encoding. */
    private static String rawKey(byte[] encoded) {
        return Base64.getEncoder().encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
    }

    @SuppressWarnings("unchecked")
    private String openVpnConfig(String ip) {
        Map<String, Object> m = (Map<String, Object>) data.get("openvpn");
        return String.join("\n", "client", "dev tun", "nobind", "persist-key", "persist-tun", "auth-user-pass",
                "remote-cert-tls server", "cipher AES-128-GCM", "auth SHA256", "verb 3",
                "<connection>", "remote " + ip + " 1194 udp", "</connection>",
                "<connection>", "remote " + ip + " 53 udp", "</connection>",
                "<connection>", "remote " + ip + " 443 tcp", "</connection>",
                "<ca>", m.get("ca").toString(), "</ca>", "<cert>", m.get("cert").toString(), "</cert>",
                "<key>", m.get("key").toString(), "</key>", "<tls-crypt>", m.get("tls_crypt").toString(), "</tls-crypt>", "");
    }

    // ---- images: /images/[width=W,height=H/]<folder>/<name>.png, a solid shape in a colour taken from the name

    @SuppressWarnings("unchecked")
    private void image(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        String file = parts[parts.length - 1], name = file.replaceFirst("\\.png$", "");
        Map<String, Object> news = (Map<String, Object>) data.get("news");
        if (!file.endsWith(".png") || !(((List<Object>) data.get("profile_images")).contains(name) || file.equals(news.get("image")))) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        int w = file.equals(news.get("image")) ? 640 : 96, h = file.equals(news.get("image")) ? 320 : 96;
        for (String part : parts)
            for (String kv : part.split(","))
                if (kv.startsWith("width=")) w = (int) Math.max(1, Math.min(1024, Double.parseDouble(kv.substring(6))));
                else if (kv.startsWith("height=")) h = (int) Math.max(1, Math.min(1024, Double.parseDouble(kv.substring(7))));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f));
        if (w == h) g.fillOval(0, 0, w, h); else g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    // ---- plumbing

    /** One request: method, path, query, body fields (form or top-level JSON object), and the caller's base URL. */
    static final class Req {
        final HttpExchange ex;
        final String method, path, base;
        final Map<String, String> query;
        final Map<String, Object> fields = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
            query = form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) fields.putAll(form(body));
            else if (!body.isBlank()) {
                try {
                    if (Json.parse(body) instanceof Map<?, ?> m) fields.putAll((Map<String, Object>) m);
                } catch (RuntimeException ignored) { // not JSON: no fields, as the app's signer treats it
                }
            }
            if (verbose) System.out.println(method + " " + ex.getRequestURI());
        }

        static Map<String, String> form(String raw) {
            Map<String, String> m = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return m;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            return m;
        }

        /** Sorted like the app's signer: GET query, POST/PATCH body fields (nested values and null as JSON text). */
        Map<String, String> signedParams() {
            Map<String, String> m = new TreeMap<>();
            if (method.equals("GET")) m.putAll(query);
            else if (method.equals("POST") || method.equals("PATCH"))
                fields.forEach((k, v) -> m.put(k, v instanceof String str ? str : v instanceof Number || v instanceof Boolean ? v.toString() : Json.write(v)));
            return m;
        }

        String str(String k) { Object v = fields.get(k); return v == null ? null : v.toString(); }
        String need(String k) { return nonBlank(k, str(k)); }
        String queryNeed(String k) { return nonBlank(k, query.get(k)); }
        private static String nonBlank(String k, String v) {
            if (v == null || v.isBlank()) throw new ApiError(400, 3001, "Missing " + k);
            return v;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        if (verbose) System.out.println("  -> " + status + (type.startsWith("application/json") ? " " + new String(body, UTF_8) : ""));
    }

    @SafeVarargs
    private static <T> List<T> all(List<T>... lists) {
        List<T> out = new ArrayList<>();
        for (List<T> l : lists) out.addAll(l);
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static long now() { return System.currentTimeMillis() / 1000; }
    private byte[] bytes(int n) { byte[] b = new byte[n]; random.nextBytes(b); return b; }
    private static String hex(byte[] b) { return HexFormat.of().formatHex(b); }

    private static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small JSON reader (objects keep their order, numbers become BigDecimal) and writer. */
    static final class Json {
        private final String s;
        private int i;
        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) throw new IllegalArgumentException("Trailing text at " + j.i);
            return v;
        }

        private void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }
        private boolean eat(char c) { ws(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
        private void expect(char c) { if (!eat(c)) throw new IllegalArgumentException("Expected " + c + " at " + i); }

        private Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("Unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do { ws(); String k = string(); expect(':'); m.put(k, value()); } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[] {"true", "false", "null"})
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : Boolean.valueOf(word); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            return new BigDecimal(s.substring(start, i));
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw new IllegalArgumentException("Expected string at " + i);
            StringBuilder b = new StringBuilder();
            for (i++; ; ) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); quote(b, e.getKey().toString()); b.append(':'); write(b, e.getValue()); sep = ","; }
                b.append('}');
            } else if (v instanceof Collection<?> c) {
                b.append('[');
                String sep = "";
                for (Object o : c) { b.append(sep); write(b, o); sep = ","; }
                b.append(']');
            } else if (v == null || v instanceof Number || v instanceof Boolean) b.append(v);
            else quote(b, v.toString());
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
