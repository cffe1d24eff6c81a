/*
 * Sends a signed request built by RequestFactory.requestV2 through a TaskManager to the
 * StubServer. It checks both the parsed response given to the callback and the fields the server
 * received. A second test calls RequestBuilder.ParamSigner.signParams directly to show that values
 * already in the params are kept rather than replaced by defaults. The sign is an MD5 of a key
 * followed by name-value pairs, and both tests rebuild it with Md5Util to compare.
 */
package com.dravizo.library.baseconfig.request;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.brirovan.yicaifuapp.server.ApiRequest;
import com.brirovan.yicaifuapp.server.StubServer;
import com.common.task.ResponseCallback;
import com.common.task.TaskManager;
import com.common.util.Md5Util;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.module.address.bean.ProvinceCityGetListResponse;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConfig.init(app, true);
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
    }

    @Test
    public void aSignedRequestReachesTheStandInAndComesBackParsed() throws Exception {
        // login 7 and the mobile number in "wealth_share" reach the request as userId and
        // userMobile.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 7).putString("mobile", "13800000000").commit();
        // Slot 0 takes the parsed data or the error, and slot 1 the message. Both callbacks set
        // the message, so the wait loop watches slot 1.
        final Object[] got = new Object[2];
        TaskManager manager = ControlFactory.createDefault();
        // "provinces" is passed in here and comes back as the message argument of onResponse.
        manager.addTask(RequestFactory.requestV2(app, "https://api.service.example/api/Common/ProvinceCityGetList",
                "{\"apiVersion\":\"3.0\",\"isPicture\":true}", ProvinceCityGetListResponse.class, "provinces", null,
                new ResponseCallback() {
                    @Override
                    public void onResponse(Object data, String message, Bundle args) {
                        got[0] = data;
                        got[1] = message;
                    }

                    @Override
                    public void onFailure(Throwable error, String message, Bundle args) {
                        got[0] = error;
                        got[1] = message;
                    }
                }));
        manager.execute();
        // Polls up to about 30 seconds, idling the main looper so the callback can be delivered.
        for (int i = 0; i < 3000 && got[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ProvinceCityGetListResponse response = (ProvinceCityGetListResponse) got[0];
        assertTrue(response.isSuccess());
        // The server's list holds 4 provinces.
        assertEquals(4, response.getData().getProvinceList().size());
        assertEquals("provinces", got[1]);
        // The last request: the app's own start may send one of the same path before it.
        List<ApiRequest> sent = server.router().requests();
        ApiRequest received = sent.get(sent.size() - 1);
        JsonObject fields = received.fields();
        // requestV2 sends the Accept-Version header as 2.0, separate from the apiVersion field in
        // the body.
        assertEquals("2.0", received.header("Accept-Version"));
        // The call's apiVersion wins; isPicture signs with the image server's key and is not sent.
        assertEquals("3.0", received.string("apiVersion", null));
        assertFalse(fields.has("isPicture"));
        String timeStamp = received.string("timeStamp", null);
        String imageKey = com.dravizo.library.baseconfig.settings.AppConfig.imageServerName;
        String appKey = com.dravizo.library.baseconfig.settings.AppConfig.appKey;
        // The sign string is the image key followed by apiVersion, appKey and timeStamp, each name
        // joined directly to its value. userId, userMobile, channel and version are sent but not
        // signed.
        assertEquals(Md5Util.md5(imageKey + "apiVersion3.0appKey" + appKey + "timeStamp" + timeStamp), received.string("sign", null));
        assertEquals(7, received.integer("userId", 0));
        assertEquals("13800000000", received.string("userMobile", null));
        // channel 2 and version 1.0.0 are filled in by the builder, since the call did not pass
        // them.
        assertEquals(2, received.integer("channel", 0));
        assertEquals("1.0.0", received.string("version", null));
    }

    @Test
    public void valuesAlreadyInTheParamsWinOverTheDefaults() throws Exception {
        // The params already carry appKey, timeStamp, version and ketStoreStr, and each of these
        // is expected to survive signing.
        JSONObject params = new JSONObject("{\"appKey\":\"k2\",\"timeStamp\":\"2020-01-02 03:04:05\",\"version\":\"9\",\"ketStoreStr\":\"sk\"}");
        // "k1" loses to the params' appKey of k2, and the params' ketStoreStr "sk" replaces "key"
        // as the prefix of the signed string.
        JSONObject signed = RequestBuilder.ParamSigner.signParams(params, "key", "k1", true);

        assertEquals("k2", signed.getString("appKey"));
        assertEquals("2020-01-02 03:04:05", signed.getString("timeStamp"));
        assertEquals("9", signed.getString("version"));
        assertEquals("1.0.0.0", signed.getString("apiVersion"));
        assertEquals(Md5Util.md5("skapiVersion1.0.0.0appKeyk2timeStamp2020-01-02 03:04:05"), signed.getString("sign"));
        // No login is stored in this test, so userId defaults to 0.
        assertEquals(0, signed.getInt("userId"));
    }
}
