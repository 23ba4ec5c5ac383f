/*
 * Stand-in for the image recognition server behind the two URLs of Util/ImageRecognizeAPI. It
 * speaks that protocol: an upload (multipart field "upload", a Base64 JPEG) answers JSON with errno
 * 0, url, querySign and simid, or a non-zero errno when the upload holds no image; the result page
 * for that querySign holds bd['ui_plant'] = [{"terms":[{"name":...},...]}]; in its script. It
 * can't recognise images, so every photo is taken for the names it was started with. It listens on
 * 127.0.0.1 only; the app's URLs stay as they are, and the JVM's http.proxyHost/http.proxyPort
 * point them at it.
 *
 * Run: java -cp target/classes recognitionserver.RecognitionServer PORT NAME...
 */
package recognitionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecognitionServer {

    private final HttpServer server;

    private final List<String> names;

    /**
     * The querySign of every upload so far.
     */
    private final Set<String> querySigns = ConcurrentHashMap.newKeySet();

    public RecognitionServer(int port, List<String> names) throws IOException {
        this.names = names;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wiseshitu/a_upload", this::upload);
        server.createContext("/wiseshitu", this::result);
    }

    public static void main(String[] args) throws IOException {
        RecognitionServer server = new RecognitionServer(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        server.start();
        System.out.println("Recognition server on 127.0.0.1:" + server.getPort() + ", answering " + server.names);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void upload(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        byte[] image = new byte[0];
        for (String part : body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0 && part.substring(0, headerEnd).contains("name=\"upload\"")) {
                try {
                    image = Base64.getMimeDecoder().decode(part.substring(headerEnd + 4).trim());
                } catch (IllegalArgumentException e) {
                    image = new byte[0];
                }
            }
        }
        if (image.length == 0) {
            send(exchange, 200, "application/json", "{\"errno\":1,\"msg\":\"no image in the upload\"}");
            return;
        }
        String querySign = UUID.randomUUID().toString().replace("-", "");
        querySigns.add(querySign);
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/" + querySign + ".jpg";
        send(exchange, 200, "application/json",
                "{\"errno\":0,\"url\":\"" + url + "\",\"querySign\":\"" + querySign + "\",\"simid\":\"" + querySign + "\"}");
    }

    private void result(HttpExchange exchange) throws IOException {
        Matcher matcher = Pattern.compile("(?:^|&)querySign=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        if (!matcher.find() || !querySigns.contains(URLDecoder.decode(matcher.group(1), "UTF-8"))) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body>no such query</body></html>");
            return;
        }
        StringBuilder terms = new StringBuilder();
        for (String name : names) {
            if (terms.length() > 0) terms.append(',');
            terms.append("{\"name\":\"").append(name.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><head><script>\nvar bd = {};\nbd['ui_plant'] = [{\"terms\":["
                + terms + "]}];\n</script></head><body></body></html>");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
