package com.brirovan.yicaifuapp.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.mine.userinfo.RegistOkActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.GetPointSmailActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.PointsRecordActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.RankTableActivity;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.common.view.TitleVIew;
import com.dravizo.library.baseconfig.module.web.H5RouteActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AccountScreens {

    /** A page's link into the app (yicaifu://dravizo/<route key>), as the system hands it to the router. */
    private Activity link(String routeKey) {
        // Setting the class sends the VIEW intent straight to H5RouteActivity, and the tests then
        // check by type which screen the route key led to.
        return runner.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yicaifu://dravizo/" + routeKey)).setClass(app, H5RouteActivity.class));
    }

    /** The page sends its queued messages to the bridge; returns the message the app loads back into the page. */
    private static JSONObject fromPage(WebView page, String messages) throws Exception {
        // The messages are URI-encoded because they travel inside the URL path. The reply is read
        // from whatever the client loads next.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/" + Uri.encode(messages));
        return toPage(page);
    }

    private static JSONObject toPage(WebView page) throws Exception {
        String script = shadowOf(page).getLastLoadedUrl();
        // Takes the text between the first (' and the last ') of the loaded script and undoes the
        // two escapes; for example, x('{"a":"it\'s"}') gives {"a":"it's"}.
        return new JSONObject(script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void theLevelScreenOpensTheExperienceRecordsAndHowToEarn() {
        Activity level = open(MyLevelActivity.class);
        // The title bar's right side holds a layout whose first child is the records text.
        TextView records = (TextView) ((ViewGroup) ((TitleVIew) level.findViewById(R.id.base_new_titleview)).getLay_right().getChildAt(0)).getChildAt(0);
        assertEquals(level.getResources().getColor(R.color.yicaifu_theme), records.getCurrentTextColor());
        Activity opened = tapTitleItem(level);
        assertTrue(opened instanceof PointsRecordActivity);
        // 0 is what getIntExtra returns when the extra is missing, so a match on 2 shows that the
        // level screen set it.
        assertEquals(2, opened.getIntent().getIntExtra("isIntegralRecord", 0));
        // Back returns to the level screen so that its other row can be tapped.
        runner.back();
        assertTrue(tap(level, R.id.user_info_jingyan_layout) instanceof GetPointSmailActivity);
        // the rank table's silver range
        assertTrue(runner.start(new Intent(app, RankTableActivity.class)) != null && runner.screen().contains("\"20,000~39,999\""));
    }

    @Test
    public void theCollectionPageAndItsBridge() throws Exception {
        // The collection link needs a logged-in account, and the page address must carry
        // encryptedContent and type=active.
        loggedIn(1001, "13800138000", true);
        Activity collect = link("CollectWebActivity");
        assertTrue(collect instanceof CollectWebActivity);
        WebView page = (WebView) collect.findViewById(R.id.webview);
        assertTrue(loaded(collect).matches("https://h5\\.moneyapp\\.example/app/collection\\?encryptedContent=.+&type=active"));

        // 编辑 asks the page; its "true" turns the item to 完成
        tapTitleItem(collect);
        // Tapping the edit item makes the app call the page's editCollection handler, and the
        // reply must name that call's callbackId.
        JSONObject call = toPage(page);
        assertEquals("editCollection", call.getString("handlerName"));
        // Answering that callback with "true" is what switches the item to 完成.
        fromPage(page, "[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"true\"}]");
        TitleVIew title = (TitleVIew) collect.findViewById(R.id.base_new_titleview);
        assertEquals("完成", ((TextView) ((ViewGroup) title.getLay_right().getChildAt(0)).getChildAt(0)).getText().toString());

        // the page's confirm: 确定 answers ok
        fromPage(page, "[{\"handlerName\":\"alertMessage\",\"data\":\"{\\\"title\\\":\\\"删除收藏\\\",\\\"message\\\":\\\"确定删除？\\\"}\",\"callbackId\":\"cb_2\"}]");
        // pop_delete is the dialog's confirm button, and the reply carries the page's callbackId
        // cb_2.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_delete).performClick();
        JSONObject answer = toPage(page);
        assertEquals("cb_2", answer.getString("responseId"));
        assertEquals("ok", new JSONObject(answer.getString("responseData")).getString("type"));

        // a product of the list opens its detail
        fromPage(page, "[{\"handlerName\":\"jumpToProductDetail\",\"data\":\"{\\\"productId\\\":12,\\\"productTypeId\\\":1,\\\"productName\\\":\\\"稳盈1号\\\"}\",\"callbackId\":\"cb_3\"}]");
        // runner.follow returns the screen that the bridge call started.
        assertTrue(runner.follow() instanceof ProductDetailWebActivity);
    }

    @Test
    public void theRegisteredScreenClosesByBackAndByEnter() {
        Activity registered = link("RegistOkActivity");
        assertTrue(registered instanceof RegistOkActivity);
        // Both buttons finish the screen. A fresh link is opened for the second button because the
        // first screen is already finishing.
        tap(registered, R.id.back_btn);
        assertTrue(registered.isFinishing());
        Activity entered = link("RegistOkActivity");
        tap(entered, R.id.enter_btn);
        assertTrue(entered.isFinishing());
    }
}
