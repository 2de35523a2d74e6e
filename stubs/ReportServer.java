// Stand-in for the analytics server: prints each posted body, answers 200. Run: java stubs/ReportServer.java 8080
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class ReportServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            System.out.println(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }
}
