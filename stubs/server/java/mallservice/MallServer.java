/*
 * Stand-in for the mall's web service, which can't be had here: the JSON .ashx endpoints under
 * /testservices/ (hosts www.mallhost.example and www.mall-api.example), the SOAP endpoint
 * /ws/ws_parse.asmx (host mallhost.example) and the pictures the data points at (/images/...).
 * Every answer is computed from the request's parameters over mallservice/data.json.
 *
 * start() serves on a free port of 127.0.0.1 and points Java's http.proxyHost/http.proxyPort at
 * it, so the app's URLs reach it unchanged (the request line then holds the absolute URL).
 * It also serves HTTPS: https.proxyHost/https.proxyPort point at a CONNECT tunnel into an HTTPS
 * endpoint with the same handler, whose certificate for the app's host names is made at start
 * with the JDK's keytool and trusted through HttpsURLConnection's default socket factory.
 */
package mallservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MallServer {

    private static final String[] DEVICE_FIELDS = {"app_id", "device_Token", "device_Type", "latitude", "longitude"};

    private static MallServer instance;

    private final HttpServer server;
    private final HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    private final SSLContext tls = tls();
    private final JsonObject data;
    private final byte[] picture = png(64, 48, 0x3C8DBC);
    private final List<Map<String, String>> devices = new ArrayList<>();

    /**
     * Starts the server once; every call (re)points the proxy properties at it.
     */
    public static synchronized MallServer start() {
        if (instance == null) {
            try {
                instance = new MallServer();
            } catch (IOException | InterruptedException | GeneralSecurityException e) {
                throw new IllegalStateException("mall service stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(instance.tls.getSocketFactory());
        return instance;
    }

    private MallServer() throws IOException, InterruptedException, GeneralSecurityException {
        try (InputStreamReader in = new InputStreamReader(
                MallServer.class.getResourceAsStream("/mallservice/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mall-service");
            t.setDaemon(true);
            return t;
        }));
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/", this::handle);
        secure.setExecutor(server.getExecutor());
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        server.getExecutor().execute(secure::start);
        server.getExecutor().execute(this::tunnel);
    }

    /**
     * The JDK's TLS with a self-signed certificate made by keytool, which it trusts. Its classes can't
     * initialise over Robolectric's Conscrypt provider (it refuses their binary EC curves): out meanwhile.
     */
    private static SSLContext tls() throws IOException, InterruptedException, GeneralSecurityException {
        char[] password = "mallservice".toCharArray();
        File dir = Files.createTempDirectory("mallservice").toFile(), file = new File(dir, "mall.p12");
        dir.deleteOnExit();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", file.getPath(), "-storepass", new String(password), "-keyalg", "EC", "-dname", "CN=mallhost.example",
                "-ext", "SAN=dns:mallhost.example,dns:www.mallhost.example,dns:www.mall-api.example,dns:mall-app.example")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0)
            throw new IOException("keytool failed");
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        KeyStore store = KeyStore.getInstance(file, password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        context.createSSLEngine();
        if (conscrypt != null)
            Security.insertProviderAt(conscrypt, 1);
        return context;
    }

    /**
     * The CONNECT tunnel: a pipe each way to the HTTPS endpoint, the client's first answering its head.
     */
    private void tunnel() {
        try {
            while (true) {
                Socket client = tunnel.accept(), target = new Socket("127.0.0.1", secure.getAddress().getPort());
                server.getExecutor().execute(() -> pipe(client, target, true));
                server.getExecutor().execute(() -> pipe(target, client, false));
            }
        } catch (IOException e) {
            // the tunnel closed
        }
    }

    private static void pipe(Socket from, Socket to, boolean connect) {
        try (from; to) {
            InputStream in = from.getInputStream();
            for (int last = 0, c; connect && last != 0x0D0A0D0A; last = last << 8 | c)
                if ((c = in.read()) < 0)
                    return;
            if (connect)
                from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            in.transferTo(to.getOutputStream());
        } catch (IOException e) {
            // a side closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The devices that setDeviceDetails registered (answered true), each with its parameters.
     */
    public List<Map<String, String>> devices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", picture);
            } else if (path.equals("/ws/ws_parse.asmx")) {
                send(exchange, 200, "text/xml; charset=utf-8", soap(body).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                    params.putAll(params(body));
                JsonArray answer = path.startsWith("/testservices/") ? answer(path.substring(14), params) : null;
                if (answer == null)
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The answer of one .ashx endpoint, or null for an unknown one.
     */
    private JsonArray answer(String name, Map<String, String> p) {
        String id = p.get("id");
        JsonArray out;
        switch (name) {
            case "GetCategories.ashx": out = where(list("categories"), "rootId", id); break;
            case "getStoreListByCatID.ashx": out = where(list("stores"), "section", id); break;
            case "getStoreByID.ashx": out = where(list("stores"), "shop_id", id); break;
            case "GetRandomStores.ashx": out = random(list("stores"), number(p.get("noRecords"))); break;
            case "GetEvents.ashx": out = first(list("events"), number(p.get("NoRecords"))); break;
            case "GetEventbyid.ashx": out = where(list("events"), "Events_id", id); break;
            case "GetLatestOffers.ashx": out = first(list("offers"), number(p.get("norecord"))); break;
            case "GetLatestOfferbyID.ashx": out = where(list("offers"), "Offers_id", p.get("offerid")); break;
            case "getvoxlisting.ashx": out = first(movies(), number(p.get("norecord"))); break;
            case "GetVoxMovieTiming.ashx": out = where(sessions(), "Movie_strID", p.get("movieid")); break;
            case "GetEventsGallery.ashx":
                out = list("albums");
                for (JsonElement album : out)
                    album.getAsJsonObject().remove("Images");
                break;
            case "GetEventsGallerybyID.ashx": out = where(list("albums"), "GalID", id); break;
            case "getVideosGallery.ashx": out = list("videos"); break;
            case "GetContentPageByID.ashx": out = where(list("pages"), "id", id); break;
            case "GetPushNotifications.ashx": out = list("notifications"); break;
            case "getsplashscreen.ashx": out = list("splash"); break;
            case "getSocialMediaLinks.ashx": out = list("social"); break;
            case "GetHomePageBanners.ashx": out = list("banners"); break;
            case "getcontesturl.ashx": out = list("contest"); break;
            default: return null;
        }
        return p.containsKey("appID") && !"1".equals(p.get("appID")) ? new JsonArray() : out;
    }

    private JsonArray list(String kind) {
        return data.getAsJsonArray(kind).deepCopy();
    }

    /**
     * Every session with its movie's name, rating, cinema and picture.
     */
    private JsonArray sessions() {
        JsonArray sessions = list("sessions");
        for (JsonElement session : sessions) {
            JsonObject s = session.getAsJsonObject();
            JsonObject movie = data.getAsJsonObject("movies").getAsJsonObject(s.get("Movie_strID").getAsString());
            for (Map.Entry<String, JsonElement> e : movie.entrySet())
                s.add(e.getKey(), e.getValue());
        }
        return sessions;
    }

    /**
     * One entry per movie: its first session in the file.
     */
    private JsonArray movies() {
        Map<String, JsonElement> byMovie = new LinkedHashMap<>();
        for (JsonElement session : sessions())
            byMovie.putIfAbsent(session.getAsJsonObject().get("Movie_strID").getAsString(), session);
        JsonArray out = new JsonArray();
        byMovie.values().forEach(out::add);
        return out;
    }

    private static JsonArray where(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value))
                out.add(item);
        }
        return out;
    }

    /**
     * The first count items; 0 (or no count) gives all.
     */
    private static JsonArray first(JsonArray items, int count) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < items.size() && (count <= 0 || i < count); i++)
            out.add(items.get(i));
        return out;
    }

    private static JsonArray random(JsonArray items, int count) {
        List<JsonElement> shuffled = new ArrayList<>();
        items.forEach(shuffled::add);
        Collections.shuffle(shuffled);
        JsonArray out = new JsonArray();
        shuffled.forEach(out::add);
        return first(out, count);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty())
            return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * setDeviceDetails: reads its parameters from the envelope (any namespace prefix) and answers
     * true when app_id and device_Token are given.
     */
    private String soap(String xml) {
        Map<String, String> device = new LinkedHashMap<>();
        for (String field : DEVICE_FIELDS) {
            Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + field + "(?:\\s[^>]*)?>([^<]*)</(?:[\\w.-]+:)?" + field + "\\s*>").matcher(xml);
            if (m.find())
                device.put(field, m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">")
                        .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
        }
        boolean ok = !device.getOrDefault("app_id", "").isEmpty() && !device.getOrDefault("device_Token", "").isEmpty();
        if (ok) {
            synchronized (devices) {
                devices.add(Collections.unmodifiableMap(device));
            }
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><setDeviceDetailsResponse xmlns=\"http://www.mallhost.example/\">"
                + "<setDeviceDetailsResult>" + ok + "</setDeviceDetailsResult>"
                + "</setDeviceDetailsResponse></soap:Body></soap:Envelope>";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A solid-colour RGB picture as PNG bytes.
     */
    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
