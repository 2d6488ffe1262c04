/*
 * Replacement of the app's API server, which can't be had here: serves the courses of a JSON data
 * file (stubs/server/courses.json) over HTTP on this machine.
 *   GET /courses                             every course: id, title, coach, warmup (or null)
 *   GET /courses/{id}/video?warmup=true|false the course's video, with warmup the one that
 *                                            includes the warmup; 404 for an unknown course
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=server.ApiServer [-Dexec.args=PORT]
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {

    public static final File DATA = new File("stubs/server/courses.json");

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final JsonNode courses;
    private final HttpServer server;

    /**
     * Start serving on the loopback address; port 0 takes a free one.
     */
    public ApiServer(int port, File data) throws IOException {
        courses = MAPPER.readTree(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/courses", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonNode answer = null;
        if (path.length == 2) {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode course : courses) {
                list.add(((ObjectNode) course.deepCopy()).without(List.of("video", "warmupVideo")));
            }
            answer = MAPPER.valueToTree(list);
        } else if (path.length == 4 && path[3].equals("video")) {
            boolean warmup = "warmup=true".equals(exchange.getRequestURI().getQuery());
            for (JsonNode course : courses) {
                if (course.get("id").asText().equals(path[2])) {
                    answer = course.get(warmup ? "warmupVideo" : "video");
                }
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = MAPPER.writeValueAsBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA);
        System.out.println("API server on " + apiServer.getBaseUrl());
    }
}
