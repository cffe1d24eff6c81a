/*
 * Runs RetrofitRequest through TaskManager against a MockWebServer, the same way the app does. A
 * success body is parsed into the given bean class and reaches onResponse with the request's tag
 * as message and its extras bundle as args. An HTTP 500 reaches onFailure with a Throwable and the
 * request's url as message. Callbacks land on the main looper, which run() idles while polling.
 */
package com.common.httpretrofit;

import android.os.Bundle;
import android.os.Looper;

import com.common.httpretrofit.request.RetrofitRequest;
import com.common.task.ResponseCallback;
import com.common.task.TaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetrofitRequestTest {

    interface Api {
        @POST
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    /**
     * Fields carry the JSON key names so the body parses into them.
     */
    public static class Reply {
        boolean isSuccess;
        String errMsg;
    }

    private final MockWebServer server = new MockWebServer();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before init(). The first test then shows that a request built with the https address
        // still reaches the MockWebServer, with its path and query kept.
        System.setProperty(RetrofitClient.API_URL_PROPERTY, server.url("/").toString());
        RetrofitClient client = RetrofitClient.getInstance();
        client.init();
        client.setBaseUrl("https://api4app.finance.example/api/");
        api = client.getRetrofit().create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so no later test in the same JVM picks up this server's address.
        System.clearProperty(RetrofitClient.API_URL_PROPERTY);
        server.shutdown();
    }

    /** Runs the request the app's way, through a TaskManager, and returns {data, message, extras}. */
    private Object[] run(RetrofitRequest request, TaskManager manager, Object[] got) throws InterruptedException {
        manager.addTask(request);
        manager.execute();
        for (int i = 0; i < 3000 && got[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    private ResponseCallback<Object> recordInto(final Object[] got) {
        return new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object data, String message, Bundle args) {
                // The message is written last because run() stops waiting as soon as got[1] is
                // set; data and args are already in place by then.
                got[0] = data;
                got[2] = args;
                got[1] = message;
            }

            @Override
            public void onFailure(Throwable error, String message, Bundle args) {
                got[0] = error;
                got[2] = args;
                got[1] = message;
            }
        };
    }

    @Test
    public void theBeanArrivesParsedWithItsTagFromTheAddressTheSettingNames() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isSuccess\":true,\"errMsg\":\"ok\"}"));
        Object[] got = new Object[3];
        RetrofitRequest request = new RetrofitRequest(api.post("https://api4app.finance.example/api/User/Login?v=1",
                RequestBody.create(MediaType.parse("application/json"), "{\"userName\":\"13800000000\"}")),
                recordInto(got), Reply.class);
        // The tag comes back as the success message, as checked below.
        request.setTag("login");
        Bundle extras = new Bundle();
        request.setExtras(extras);
        TaskManager manager = new TaskManager(false);
        Object[] result = run(request, manager, got);

        Reply reply = (Reply) result[0];
        assertTrue(reply.isSuccess);
        assertEquals("ok", reply.errMsg);
        assertEquals("login", result[1]);
        assertEquals(extras, result[2]);
        assertTrue(manager.isFinished());
        RecordedRequest recorded = server.takeRequest();
        // Only the path and query reach the server; the host in the call's URL is not what the
        // request was sent to.
        assertEquals("/api/User/Login?v=1", recorded.getPath());
        assertEquals("{\"userName\":\"13800000000\"}", recorded.getBody().readUtf8());
    }

    @Test
    public void anHttpErrorGoesToOnFailureWithTheUrl() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Object[] got = new Object[3];
        String url = "https://api4app.finance.example/api/Product/ProductGetList";
        RetrofitRequest request = new RetrofitRequest(api.post(url,
                RequestBody.create(MediaType.parse("application/json"), "{}")), recordInto(got), Reply.class);
        // The url set here becomes the failure message.
        request.setUrl(url);
        Object[] result = run(request, new TaskManager(false), got);

        assertTrue(result[0] instanceof Throwable);
        assertEquals(url, result[1]);
    }
}
