/*
 * Starts one HTTP responder shared by all tests that answers every request with the current
 * published version. Before each test it builds a server on a fresh temporary folder and enables
 * Main first, then the depending plug-in. Its helpers read console and player messages with colour
 * codes removed.
 */
package io.qualatix.codbreakr00.api;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_12_R1.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A fresh stand-in server per test, with Main and a depending plug-in enabled. */
public abstract class Host {
    /**
     * volatile because the HTTP handler reads it on the HTTP server's own thread while tests
     * change it.
     */
    protected static volatile String published = "1.0";
    static volatile int lookups;
    static final String UPDATE_URL = serveUpdates();

    @TempDir
    protected File dir;
    protected CraftServer server;
    protected Main main;
    protected DependingPlugin plugin;
    protected CodeBreakerClass cbc;

    private static String serveUpdates() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                lookups++;
                byte[] body = published.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            http.start();
            // Port 0 lets the system pick a free port, which is read back here to build the
            // address.
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/?resource=";
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    @BeforeEach
    void startServer() throws Exception {
        // Set again before each test because MainTest points this property at an unreachable
        // address.
        System.setProperty("cbapi.update-url", UPDATE_URL);
        published = "1.0";
        lookups = 0;
        server = new CraftServer(dir);
        // Main is enabled before the depending plug-in, whose onEnable builds a CodeBreakerClass.
        main = (Main) server.enable("");
        plugin = (DependingPlugin) server.enable("depending/");
        cbc = plugin.cbc;
    }

    /** What the console was sent, colour codes left out. */
    public String console() {
        return String.join("\n", server.getConsoleSender().messages).replaceAll("§.", "");
    }

    public CraftPlayer join(String name) {
        return new CraftPlayer(server, name).join();
    }

    public static String last(CraftPlayer player) {
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1).replaceAll("§.", "");
    }
}
