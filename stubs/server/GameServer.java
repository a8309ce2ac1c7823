// Stand-in for the game's server (www.puzzle-host.example, www.wordgame.example and the
// cross-promotion hosts): a small HTTP server on the JDK's com.sun.net.httpserver that the JVM
// reaches as its HTTP proxy (http.proxyHost/http.proxyPort), so the URLs in the code stay as
// written. It answers from its data file, stubs/server/data.properties, and keeps the games sent
// to it in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class GameServer {

    /** The data file as loaded; a run may change it. */
    public static final Properties data = new Properties();
    private static final Map<String, List<String>> games = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static HttpServer server;

    /** Starts the server once on a free loopback port and points the JVM's HTTP proxy at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            try (Reader in = new InputStreamReader(new java.io.FileInputStream("stubs/server/data.properties"), StandardCharsets.UTF_8)) {
                data.load(in);
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", GameServer::handle);
            server.start();
        }
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return Integer.parseInt(port);
    }

    /** A proxy request names the whole URL; a direct one only its path, with the host in its header. */
    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        String route = host + uri.getPath();
        String logos = "www.promo-host.example/wp-content/uploads/crosspromo/";
        String json = null;
        byte[] png = null;
        if (route.equals("www.puzzle-host.example/get_daily_soup.php")) {
            json = daily(query.get("date"));
        } else if (route.equals("www.wordgame.example/create_game.php")) {
            json = create(query);
        } else if (route.equals("www.wordgame.example/get_game.php")) {
            List<String> words = games.get(String.valueOf(query.get("id")));
            json = words == null ? "{\"success\":0,\"message\":\"No game found\"}" : "{\"success\":1,\"words\":" + words(words, null) + "}";
        } else if (route.equals("www.crosspromo.example/get_cross_list.php")) {
            json = "{\"success\":1,\"crosslist\":[{\"list\":" + quote(data.getProperty("cross.list", "")) + "}]}";
        } else if (route.equals("www.crossgames.example/get_cross.php")) {
            json = "{\"success\":1,\"cross\":" + cross(null) + "}";
        } else if (route.startsWith(logos) && route.endsWith(".png") && cross(route.substring(logos.length(), route.length() - 4)) != null) {
            png = logo(route.substring(logos.length()));
        }
        byte[] body = json != null ? json.getBytes(StandardCharsets.UTF_8) : png != null ? png : "Not found".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", json != null ? "application/json" : png != null ? "image/png" : "text/plain");
        exchange.sendResponseHeaders(json != null || png != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The puzzle of a dd/MM/yyyy date from daily.from up to today: daily.count words of the pool, drawn by the date. */
    private static String daily(String date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setLenient(false);
        try {
            Date day = format.parse(String.valueOf(date));
            if (day.before(format.parse(data.getProperty("daily.from"))) || day.after(new Date())) {
                return "{\"success\":0,\"message\":\"No puzzle for this date\"}";
            }
            List<String> pool = new ArrayList<>(Arrays.asList(data.getProperty("daily.words").split(",")));
            Collections.shuffle(pool, new Random(day.getTime()));
            int count = Math.min(pool.size(), Integer.parseInt(data.getProperty("daily.count")));
            return "{\"success\":1,\"words\":" + words(pool.subList(0, count), date) + "}";
        } catch (ParseException e) {
            return "{\"success\":0,\"message\":\"Bad date\"}";
        }
    }

    /** Keeps the five words under a new six-letter id. */
    private static String create(Map<String, String> query) {
        List<String> words = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String word = query.get("word" + i);
            if (word == null || word.isEmpty()) return "{\"success\":0,\"message\":\"Required field(s) missing\"}";
            words.add(word);
        }
        String id;
        do {
            StringBuilder letters = new StringBuilder();
            for (int i = 0; i < 6; i++) letters.append((char) ('A' + random.nextInt(26)));
            id = letters.toString();
        } while (games.putIfAbsent(id, words) != null);
        return "{\"success\":1,\"id\":" + quote(id) + "}";
    }

    /** The words as [{"word":...},...]; with a date, also their descriptions and that date. */
    private static String words(List<String> words, String date) {
        StringBuilder json = new StringBuilder("[");
        for (String word : words) {
            if (json.length() > 1) json.append(',');
            json.append("{\"word\":").append(quote(word));
            if (date != null) {
                json.append(",\"description_en\":").append(quote(data.getProperty(word + ".en", "")))
                        .append(",\"description_es\":").append(quote(data.getProperty(word + ".es", "")))
                        .append(",\"date_soup\":").append(quote(date));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    /** All apps as a JSON array; with a logo name, that app's entry, or null when no app has it. */
    private static String cross(String logo) {
        String[] keys = {"ID", "LOGO", "IMG1", "NAME", "DESCRI", "URLL"};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; data.getProperty("cross." + i) != null; i++) {
            String[] values = data.getProperty("cross." + i).split("\\|");
            StringBuilder entry = new StringBuilder("{");
            for (int k = 0; k < keys.length; k++) {
                entry.append(k > 0 ? "," : "").append(quote(keys[k])).append(':').append(quote(values[k]));
            }
            entry.append('}');
            if (logo != null && logo.equals(values[1])) return entry.toString();
            json.append(json.length() > 1 ? "," : "").append(entry);
        }
        return logo != null ? null : json.append(']').toString();
    }

    /** A plain 64x64 square in a colour drawn from the file name. */
    private static byte[] logo(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() | 0x404040;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
