/*
 * Runs the discover screen, LiveShowActivity, and its video page against the server through
 * ModuleScreenTest. The first test dismisses the first-run guide popup. It then walks the banner
 * pager, the video tabs and their paging at the scroll view's end, a tab title click, a video tap,
 * and a pause and resume. The second taps both banners. The third drives VideoDetailWebActivity's
 * bridge by feeding message queues to its web view client and reading back the script it loads; it
 * covers the size handler, fullscreen, sharing and the login prompt.
 */
package com.dravizo.module.lib.transmittedlive;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.common.view.TitleVIew;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.module.lib.ModuleScreenTest;
import com.dravizo.module.lib.transmittedlive.bean.VideoListResponse;
import com.dravizo.module.lib.transmittedlive.widget.observablescrollview.YiCaiFuRefreshScrollView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends ModuleScreenTest {

    /**
     * Returns the first direct child that is a ViewPager, or null if there is none.
     */
    private static ViewPager pagerIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        return null;
    }

    /** Turns the tabs' pager to a tab; returns the tab's page: its video list (then its empty view) over its message line. */
    private ViewGroup showTab(ViewPager tabs, int tab) {
        // false jumps to the tab without animation, so once settled the pager's scroll offset sits
        // exactly on the page.
        tabs.setCurrentItem(tab, false);
        settle();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The visible page is the child whose left edge equals the pager's scroll offset.
            if (tabs.getChildAt(i).getLeft() == tabs.getScrollX()) {
                return (ViewGroup) tabs.getChildAt(i);
            }
        }
        // Fails the test when no child lines up with the offset.
        throw new AssertionError("no page for tab " + tab);
    }

    private static List<String> videos(ViewGroup tab) {
        // Child 0 of a tab page is its video list; its last child is the message line read later
        // for the end text.
        ListView list = (ListView) tab.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is cast to a video bean, so a non-video item in the adapter fails
            // the cast.
            titles.add(((VideoListResponse.Data.VideoBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** Scrolls the page to its end, where the visible tab's next page loads. */
    private void scrollToEnd(LiveShowActivity screen) {
        ScrollView scroll = ((YiCaiFuRefreshScrollView) screen.findViewById(R.id.pullToRefreshScrollView)).getRefreshableView();
        // Scrolling by the content's height reaches the bottom; settle then lets the next page
        // load.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle();
    }

    @Test
    public void theDiscoverTabShowsTheBannerAndPagesTheVideoTabs() {
        // a tab of the main screen
        ActivityController<LiveShowActivity> controller = Robolectric.buildActivity(LiveShowActivity.class).setup();
        LiveShowActivity screen = controller.get();
        settle();
        // The guide popup shows on this first start and is dismissed before the tabs are used.
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        guide.dismiss();

        // The banner pager holds two banners, the two the second test taps.
        assertEquals(2, pagerIn((ViewGroup) screen.findViewById(R.id.ad_view)).getAdapter().getCount());
        ViewPager tabs = (ViewPager) screen.findViewById(R.id.viewpager);
        // Tabs are visited in the order 1, 2, 0, so the hot tab is the one visible when the scroll
        // view's end is reached.
        assertEquals(5, videos(showTab(tabs, 1)).size());
        assertEquals("财富讲坛：家族信托入门", videos(showTab(tabs, 2)).get(0));
        ViewGroup hot = showTab(tabs, 0);
        assertEquals(10, videos(hot).size());

        // the end of the page loads the visible tab's next page, until there is none
        scrollToEnd(screen);
        // The hot tab starts with 10 videos, and its next page adds 2, making 12.
        assertEquals(12, videos(hot).size());
        scrollToEnd(screen);
        // After the second scroll the tab's last child shows the end text.
        assertEquals("没有更多了~", ((TextView) hot.getChildAt(hot.getChildCount() - 1)).getText().toString());
        int requests = server.router().requests().size();
        scrollToEnd(screen);
        // Once the end is shown, a further scroll sends no request.
        assertEquals(requests, server.router().requests().size());

        // the second tab's title, and a video of it
        ViewGroup titles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.pagerSlidingTabStrip)).getChildAt(0);
        assertEquals("产品路演", ((TextView) titles.getChildAt(1)).getText().toString());
        titles.getChildAt(1).performClick();
        settle();
        assertEquals(1, tabs.getCurrentItem());
        // Row 1 of the second tab is the video whose id is 302.
        tapRow((ListView) showTab(tabs, 1).getChildAt(0), 1);
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailWebActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("302", video.getStringExtra("id"));
        assertEquals("鑫盛1号信托产品路演", video.getStringExtra("title"));

        // back on the tab: the lists reload, the guide is not shown again
        controller.pause().resume();
        settle();
        // The latest popup is still the dismissed guide, so no second guide was shown.
        assertSame(guide, shadowOf(app).getLatestPopupWindow());
        assertEquals(10, videos(showTab(tabs, 0)).size());
    }

    @Test
    public void aBannerOpensItsProductOrItsPage() {
        LiveShowActivity screen = Robolectric.buildActivity(LiveShowActivity.class).setup().get();
        settle();
        ViewPager banners = pagerIn((ViewGroup) screen.findViewById(R.id.ad_view));
        banners.getChildAt(0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseJsBridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The first banner opens the bridge web screen with its page as loadUrl; the second opens
        // the product detail with its product id.
        assertEquals("https://mobile.example/app/videos/306", page.getStringExtra("loadUrl"));
        banners.getChildAt(1).performClick();
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity", product.getComponent().getClassName());
        assertEquals("5001", product.getStringExtra("productId"));
    }

    private static android.webkit.WebView page(VideoDetailWebActivity web) {
        return (android.webkit.WebView) web.findViewById(com.dravizo.library.baseconfig.R.id.webview);
    }

    /** The page calls a bridge handler; returns the page's next message from the app, or null. */
    private static String fromPage(VideoDetailWebActivity web, String handler, String data) throws Exception {
        // The message carries a callbackId, so the app can answer through a script; the queue is
        // URI-encoded into the fetch-queue URL.
        String queue = new org.json.JSONArray().put(new JSONObject().put("handlerName", handler).put("data", data)
                .put("callbackId", "cb_1")).toString();
        ShadowWebView shadow = shadowOf(page(web));
        // An answer to the page shows as a newly loaded URL, so the last loaded URL is kept for
        // comparison.
        String before = shadow.getLastLoadedUrl();
        shadow.getWebViewClient().shouldOverrideUrlLoading(page(web), "yy://return/_fetchQueue/" + Uri.encode(queue));
        String script = shadow.getLastLoadedUrl();
        // The URLs are compared by reference; an unchanged one gives null. Otherwise the JSON
        // between (' and ') is cut out and its escapes undone: \' becomes ' and a doubled
        // backslash becomes one.
        return script == before ? null : script.substring(script.indexOf("('") + 2, script.lastIndexOf("')"))
                .replace("\\'", "'").replace("\\\\", "\\");
    }

    @Test
    public void theVideoPageAnswersItsHandlersGoesFullscreenAndAsksToLogIn() throws Exception {
        // launch2 starts the video page from the blank from activity, and open then builds it.
        VideoDetailWebActivity.launch2(from, "306", "财富讲坛：家族信托入门");
        VideoDetailWebActivity web = open(VideoDetailWebActivity.class, from);
        // The loaded URL carries port 8080 and the video id.
        assertEquals("https://mobile.example:8080/app/videos/306", shadowOf(page(web)).getLastLoadedUrl());

        // The answer holds responseData as a JSON string, so it is parsed twice; width must equal
        // ScreenUtil.width as text.
        JSONObject size = new JSONObject(new JSONObject(fromPage(web, "getDeviceWidthHeight", null)).getString("responseData"));
        assertEquals(ScreenUtil.width + "", size.getString("width"));

        TitleVIew title = (TitleVIew) web.findViewById(com.dravizo.library.baseconfig.R.id.base_new_titleview);
        // videoFullscreen with true hides the title bar and sets the window's fullscreen flag.
        fromPage(web, "videoFullscreen", "true");
        assertEquals(View.GONE, title.getVisibility());
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // the video leaves fullscreen: the window comes back
        shadowOf(page(web)).getWebChromeClient().onShowCustomView(new FrameLayout(web), null);
        shadowOf(page(web)).getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // the share button asks the page for its share data, then shows the panel
        ((ViewGroup) title.getLay_right().getChildAt(0)).getChildAt(0).performClick();
        String script = shadowOf(page(web)).getLastLoadedUrl();
        // The app's question is the JSON inside the loaded script; its callbackId must come back
        // as responseId for the answer to match it.
        JSONObject ask = new JSONObject(script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")));
        assertEquals("videoShareInfo", ask.getString("handlerName"));
        String answer = new org.json.JSONArray().put(new JSONObject().put("responseId", ask.getString("callbackId"))
                .put("responseData", new JSONObject().put("title", "家族信托").put("shareContent", "一起看").put("logo", "a.jpg")
                        .put("shareUrl", "app/videos/306").toString())).toString();
        // The answer, fed back as a fetch-queue URL, carries the share data that opens the share
        // dialog.
        shadowOf(page(web)).getWebViewClient().shouldOverrideUrlLoading(page(web), "yy://return/_fetchQueue/" + Uri.encode(answer));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // logged out, the page asks to log in: the prompt, whose button opens login
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 0).commit();
        // jumpToLogin sends nothing back to the page and shows the screen's login dialog.
        assertNull(fromPage(web, "jumpToLogin", "{\"ask\":1}"));
        assertTrue(web.loginDialog.isShowing());
        assertEquals("亲，您还没有登录哦~", web.loginDialog.messageText.getText().toString());
        // The dialog's deleteButton is the one that starts the login screen.
        web.loginDialog.deleteButton.performClick();
        Intent login = shadowOf(web).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity", login.getComponent().getClassName());
    }
}
