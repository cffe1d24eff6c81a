/*
 * Exercises the static request builders of ProductRequests against a StubServer, with user 7 and
 * admin 3 stored as logged in. The first test passes inputs that each fail one check, reads the
 * toast each shows, and confirms that none reached the server. The second sends a valid contract
 * application, polls the main looper until its callback fires, and then compares the saved record
 * and the request path.
 */
package com.brirovan.yicaifuapp.request;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.brirovan.yicaifuapp.bean.ApplyContractResponse;
import com.brirovan.yicaifuapp.server.ApiRequest;
import com.brirovan.yicaifuapp.server.StubServer;
import com.common.task.ResponseCallback;
import com.common.task.TaskManager;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductRequestsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        AppConfig.init(app, true);
        // The contract test expects user 7, stored here under login, in the saved record.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 7).putInt("adminId", 3).commit();
    }

    @After
    public void tearDown() {
        server.stop();
        DatabaseHelper.requireInstance().close();
    }

    /**
     * Sets only name, mobile and address; each validation case below blanks or breaks exactly one
     * of them.
     */
    private static AddressInfo address(String name, String mobile, String address) {
        AddressInfo info = new AddressInfo();
        info.name = name;
        info.mobile = mobile;
        info.address = address;
        return info;
    }

    @Test
    public void eachCheckStopsTheRequestWithItsMessage() {
        TaskManager manager = ControlFactory.createDefault();
        // Each call is checked right after it runs, because a later call replaces the latest
        // toast.
        ProductRequests.sendProductMail(manager, app, 101, "not-an-address", 1, null);
        assertEquals("邮箱地址格式不正确", ShadowToast.getTextOfLatestToast());
        ProductRequests.applyContract(manager, app, 101, 5, address("", "13800000000", "中山路1号"), null);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ProductRequests.applyContract(manager, app, 101, 5, address("张三", "", "中山路1号"), null);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit mobile fails the format check, which gives a different message from an
        // empty mobile.
        ProductRequests.applyContract(manager, app, 101, 5, address("张三", "1380000", "中山路1号"), null);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ProductRequests.applyContract(manager, app, 101, 5, address("张三", "13800000000", ""), null);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        // The amount is empty here; the next call has an amount but an empty date.
        ProductRequests.makeAppointment(manager, app, 101, 1, "张三", "13800000000", "", 12, "2026-12-20", null);
        assertEquals("预约金额不能为空", ShadowToast.getTextOfLatestToast());
        ProductRequests.makeAppointment(manager, app, 101, 1, "张三", "13800000000", "300", 12, "", null);
        assertEquals("预计打款日期不能为空", ShadowToast.getTextOfLatestToast());
        // Idling the looper gives any queued request a chance to go out before the server's
        // request list is checked to be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.router().requests().isEmpty());
    }

    @Test
    public void aContractApplicationForAnOrderReachesTheStandIn() throws Exception {
        // A one-element array lets the anonymous callback store into a final local; it ends up
        // holding either the response or the error.
        final Object[] got = new Object[1];
        ProductRequests.applyContract(ControlFactory.createDefault(), app, 101, 5,
                address("张三", "13800000000", "中山路1号"), new ResponseCallback() {
                    @Override
                    public void onResponse(Object data, String tag, Bundle args) {
                        got[0] = data;
                    }

                    @Override
                    public void onFailure(Throwable error, String tag, Bundle args) {
                        got[0] = error;
                    }
                });
        // Waits up to 3000 rounds of 10 ms for either callback to fill the slot.
        for (int i = 0; i < 3000 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ApplyContractResponse response = (ApplyContractResponse) got[0];
        // If the response reports failure, the server's error message becomes the assertion text.
        assertTrue(response.getErrMsg(), response.isSuccess());
        // The contract id in the response finds the saved row; order 5 and product 101 come from
        // the call, and user 7 comes from the preferences.
        JsonObject saved = server.store().find("ContractApply", "id", response.getContractId());
        assertEquals(5, saved.get("orderId").getAsInt());
        assertEquals(101, saved.get("productId").getAsInt());
        assertEquals(7, saved.get("userId").getAsInt());
        assertEquals("张三", saved.get("receiver").getAsString());
        List<ApiRequest> sent = server.router().requests();
        // Only the last recorded request is checked, whatever was sent before it.
        assertEquals("/api/Trade/ContractApplySave", sent.get(sent.size() - 1).path());
    }
}
