package com.common.httpretrofit;

import android.app.Application;

import com.common.net.base.HttpLogger;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * The app's one OkHttp client and Retrofit. The Java system property API_URL_PROPERTY, when set
 * (e.g. http://127.0.0.1:54321), sends every request to that address: scheme, host and port are
 * replaced, path, query and body kept.
 */
public class RetrofitClient {

    public static final String API_URL_PROPERTY = "yicaifu.api.url";

    private static RetrofitClient instance;

    private Application application;
    private boolean debug;
    private HttpLogger logger;
    private OkHttpClient client;
    private String baseUrl;
    private Retrofit retrofit;

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /** The application the client works for; the client needs nothing of it yet. */
    public void setApplication(Application application) {
        this.application = application;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLogger(HttpLogger logger) {
        this.logger = logger;
    }

    /**
     * Makes a new client each time it is called. debug and logger are read per request, so
     * changing them later still takes effect.
     */
    public void init() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Redirects first, so the log line shows the address actually used.
                        Request request = redirect(chain.request());
                        if (debug && logger != null) {
                            logger.debug("RetrofitClient", request.method() + " " + request.url());
                        }
                        Response response = chain.proceed(request);
                        if (debug && logger != null && !response.isSuccessful()) {
                            logger.error("RetrofitClient", response.code() + " " + request.url());
                        }
                        return response;
                    }
                })
                .build();
        // The old Retrofit holds the old client, so it is dropped and the next getRetrofit builds
        // on this one.
        retrofit = null;
    }

    /** The base URL that relative paths resolve against; the Retrofit is built on first use. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = null;
    }

    /**
     * setBaseUrl must come first, since Retrofit's builder rejects a null base URL.
     */
    public synchronized Retrofit getRetrofit() {
        if (client == null) {
            init();
        }
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).build();
        }
        return retrofit;
    }

    /** A URL as the API setting sends it, for the transfers and pictures that bypass this client. */
    public static URL redirectUrl(String url) {
        // url must be a valid http or https URL; with the property unset it comes back unchanged.
        return redirect(new Request.Builder().url(url).build()).url().url();
    }

    /** The request as the API setting sends it (also for uploads that bypass this client). */
    public static Request redirect(Request request) {
        // Read on every request, so setting or clearing the property applies from the next call.
        String address = System.getProperty(API_URL_PROPERTY);
        if (address == null || address.isEmpty()) {
            return request;
        }
        // HttpUrl.get throws when the property is not an http or https URL.
        HttpUrl target = HttpUrl.get(address);
        HttpUrl.Builder url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port());
        // An empty segment inside the path ("host//file", as the file links are built) is dropped:
        // the server at that address reads "//file" as a host.
        for (int i = request.url().pathSize() - 2; i >= 0; i--) {
            if (request.url().pathSegments().get(i).isEmpty()) {
                url.removePathSegment(i);
            }
        }
        return request.newBuilder().url(url.build()).build();
    }
}
