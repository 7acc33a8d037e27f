// Stand-in for the app's backend (not available here): starts the HTTP server on loopback and registers the API areas.
package standin.server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private final Settings settings;
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StandInServer(Settings settings, Store store, int port) throws IOException {
        this.settings = settings;
        this.store = store;
        Router router = new Router();
        VersionHandler.register(router, this);
        SportsHandler.register(router, this);
        DeviceHandler.register(router, this);
        SymbolsHandler.register(router, this);
        ArAdsHandler.register(router, this);
        GroupsHandler.register(router, this);
        ContentHandler.register(router, this);
        GalleryHandler.register(router, this);
        AdsHandler.register(router, this);
        StaffHandler.register(router, this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", router);
        AccountHandler.register(router, this, http);
        DivisionsHandler.register(router, this);
        TeamsHandler.register(router, this, http);
        PoolsHandler.register(router, this);
        BracketsHandler.register(router, this, http);
        ScoresHandler.register(router, this);
        StandingsHandler.register(router, this);
        CalendarHandler.register(router, this);
        MyTeamsHandler.register(router, this);
        EventsHandler.register(router, this, http);
        CloudinaryHandler.register(router, this, http);
        FavouriteHandler.register(router, this);
        ContestsHandler.register(router, this);
        PublicEventsHandler.register(router, this);
        http.createContext("/pins/", SymbolsHandler::servePin);
        http.setExecutor(executor);
    }

    /** Starts a server on the given port (0 = any free port), bound to the loopback address. */
    public static StandInServer start(int port) {
        return start(new Settings(), port);
    }

    private static StandInServer start(Settings settings, int port) {
        try {
            StandInServer server = new StandInServer(settings, Store.load("/data/sports.json"), port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public Settings settings() {
        return settings;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        Settings settings = new Settings();
        int port = Integer.parseInt(args.length > 0 ? args[0] : settings.get("port"));
        StandInServer server = start(settings, port);
        System.out.println("Stand-in server listening on " + server.baseUrl());
    }
}
