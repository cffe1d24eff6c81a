/*
 * The backend stand-in: the service the app talks to can't be had here, so this small HTTP server
 * answers its API in-process, for the tests and the start command.
 */
package com.brirovan.yicaifuapp.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Binds a free port of 127.0.0.1 and points the app's HTTP client at it through the system
 * property {@link #API_URL_PROPERTY}. The data is loaded from the seed files when the server is
 * made; each area's handler class registers its paths here.
 */
public class StubServer {

    /** The API setting: the app's HTTP client sends every request to this address when it is set. */
    public static final String API_URL_PROPERTY = "yicaifu.api.url";

    private final DataStore store = DataStore.fromSeeds("seed");
    private final Router router = new Router(store);
    private HttpServer server;
    private ExecutorService executor;
    private String url;

    public StubServer() {
        new CommonApi(store).register(router);
        new LibraryApi(store).register(router);
        new AccountApi(store).register(router);
        new AppSharedApi(store).register(router);
        new ModulesApi(store).register(router);
        new SiteApi(store).register(router);
        new ProductApi(store).register(router);
        new ProductSearchApi(store).register(router);
        new TransactionApi(store).register(router);
        new HomeApi(store).register(router);
        new DownloadApi(store).register(router);
    }

    public synchronized StubServer start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", router);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty(API_URL_PROPERTY, url);
        return this;
    }

    public String url() {
        return url;
    }

    public DataStore store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            if (url.equals(System.getProperty(API_URL_PROPERTY))) {
                System.clearProperty(API_URL_PROPERTY);
            }
        }
    }
}
