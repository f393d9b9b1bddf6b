// Stand-in for the shop's price server and media server, to try the app on this machine.
// Answers products from data/products.csv, product pictures from data/images/<codp>.png, the
// screensaver's media list made from the files of a data folder, and any file under data/.
// Run: java stubs/PriceServer.java [port] [data folder]   (defaults: 8080, stubs/data)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class PriceServer {
    static final String MAIN = "/pkgs/alphaPriceCheckerDaemon/main/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Price server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, data);
            }
        });
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, Path data) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        if (path.startsWith(MAIN + "Product/")) {
            String query = exchange.getRequestURI().getQuery();
            String empresa = query != null && query.startsWith("empresa=") ? query.substring(8) : "";
            send(exchange, "application/json", product(data, empresa, path.substring(MAIN.length() + 8)));
        } else if (path.startsWith(MAIN + "Image/")) {
            send(exchange, "image/png", read(data.resolve("images/" + path.substring(MAIN.length() + 6) + ".png")));
        } else if (path.endsWith("/") || path.endsWith(".php")) {
            send(exchange, "application/json", mediaList(data.resolve(path.substring(1, path.lastIndexOf('/') + 1))));
        } else {
            send(exchange, Files.probeContentType(Path.of(path)), read(data.resolve(path.substring(1))));
        }
    }

    /** The product's JSON, from the lines "empresa;codp;descripcion;precioPrincipal;precioSecundario". */
    static byte[] product(Path data, String empresa, String codp) throws IOException {
        for (String line : Files.readAllLines(data.resolve("products.csv"))) {
            String[] f = line.split(";");
            if (f.length == 5 && f[0].equals(empresa) && f[1].equals(codp)) {
                return String.format("{\"descripcion\": \"%s\", \"precioPrincipal\": %s, \"precioSecundario\": %s}",
                        f[2], f[3], f[4]).getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** {"images": [{"path": ...}], "videos": [{"path": ...}]} for the files of the folder, none where it is missing. */
    static byte[] mediaList(Path folder) throws IOException {
        List<String> images = new ArrayList<>(), videos = new ArrayList<>();
        try (Stream<Path> files = Files.isDirectory(folder) ? Files.list(folder) : Stream.empty()) {
            files.map(p -> p.getFileName().toString()).sorted().forEach(name -> {
                String item = "{\"path\": \"" + name + "\"}";
                if (name.toLowerCase().endsWith(".mp4")) videos.add(item);
                else if (name.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp)")) images.add(item);
            });
        }
        return ("{\"images\": " + images + ", \"videos\": " + videos + "}").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** 200 with the body, or 404 where there is none. */
    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
