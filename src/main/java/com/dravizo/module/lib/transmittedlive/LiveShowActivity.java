/*
 * Shows a screen with a banner slideshow above three video lists: hot, product and forum. Each
 * list has its own adapter and BannerItem panel, and a tab strip switches between them in one
 * ViewPager. Loading goes through VideoDataPresenter, which reports results back as keyed
 * event-bus events. eventBusHandler routes those events into the adapters and panels. Pull-down
 * resets every panel to page 1 and reloads everything, and pull-up pages only the panel of the
 * current tab. The shared fields tabIndex and isLoadingMore decide which panel an action affects
 * and whether results replace or extend a list.
 */
package com.dravizo.module.lib.transmittedlive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.common.core.listener.EventBusSubscriber;
import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.util.GuidePopup;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.common.view.PagerSlidingTabStrip;
import com.dravizo.library.baseconfig.common.view.SlideShowView;
import com.dravizo.library.baseconfig.common.view.listener.OnTabSelectedListener;
import com.dravizo.library.baseconfig.common.view.observable.ScrollCallbacks;
import com.dravizo.library.baseconfig.common.view.observable.ScrollState;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.module.lib.transmittedlive.adapter.BannerPagerAdapter;
import com.dravizo.module.lib.transmittedlive.adapter.VideoListAdapter;
import com.dravizo.module.lib.transmittedlive.bean.BannerGetInfo;
import com.dravizo.module.lib.transmittedlive.bean.VideoBannerResponse;
import com.dravizo.module.lib.transmittedlive.bean.VideoListResponse;
import com.dravizo.module.lib.transmittedlive.widget.BannerItem;
import com.dravizo.module.lib.transmittedlive.widget.observablescrollview.ObservableScrollView;
import com.dravizo.module.lib.transmittedlive.widget.observablescrollview.YiCaiFuRefreshScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveShowActivity extends BaseActivity //
        implements EventBusSubscriber, PullToRefreshBase.OnRefreshListener2<ScrollView> //
        , SlideShowView.BannerCallBack, OnTabSelectedListener, ScrollCallbacks {

    /**
     * Not read anywhere in this class.
     */
    private static String TAG = "LiveShowActivity";

    @BindView(R.id.pullToRefreshScrollView)
    YiCaiFuRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.viewpager)
    ViewPager videoViewpager;
    @BindView(R.id.ad_view)
    SlideShowView mToolbarView;
    @BindView(R.id.tabContainer)
    LinearLayout tabContainer;
    @BindView(R.id.stickyTabContainer)
    LinearLayout stickyTabContainer;

    View tabView;
    PagerSlidingTabStrip tabStrip;

    /**
     * Only set by eventBusInit, from the first LiveShowActivityInitInfo delivered, and stays null
     * otherwise.
     */
    private LiveShowActivityInitInfo initInfo;

    /**
     * Indexes 0, 1 and 2 hold the hot, product and forum panels, in the same order as the tab
     * titles and the values tabIndex takes.
     */
    private List<BannerItem> panels = new ArrayList<>();
    private BannerItem hotPanel;
    private BannerItem productPanel;
    private BannerItem forumPanel;

    private VideoDataPresenter dataLoader;

    private PagerAdapter pagerAdapter;

    private VideoListAdapter hotAdapter;
    private VideoListAdapter productAdapter;
    private VideoListAdapter forumAdapter;
    private List<BannerGetInfo> banners;

    /**
     * The position of the currently selected tab, set by onTabSelected. It picks the panel that
     * loadMore pages and that is re-attached after each list result.
     */
    private int tabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show);
        initTitleBar();
        // The presenter must exist before any refresh, because onResume calls refreshData, which
        // calls dataLoader.loadAll.
        dataLoader = new VideoDataPresenter(this);
        initViews();
        verifyInitInfo();
    }

    private void initViews() {
        ((ObservableScrollView) pullToRefreshScrollView.getRefreshableView()).setScrollViewCallbacks(this);

        // The panels must be created before initPanels adds them to panels, and before the pager
        // adapter receives that list.
        hotPanel = BannerItem.create(this);
        productPanel = BannerItem.create(this);
        forumPanel = BannerItem.create(this);
        initBanner();
        initPanels();
        pagerAdapter = new BannerPagerAdapter(this, panels, Arrays.asList("热播", "产品路演", "财富讲坛"));
        videoViewpager.setAdapter(pagerAdapter);

        // The tab strip is inflated once and later moved between tabContainer and
        // stickyTabContainer, never re-created.
        tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        tabStrip = (PagerSlidingTabStrip) tabView.findViewById(R.id.pagerSlidingTabStrip);
        tabContainer.addView(tabView);
        tabStrip.setTabTextColor(0xff666666);
        tabStrip.setSelectedTabTextColor(0xffff6633);
        tabStrip.setTabTextSize(ScreenUtil.dp2px(this, 15));
        // Passing this as the listener routes tab taps to onTabSelected, which updates tabIndex.
        tabStrip.initTabs(null, 0);
        tabStrip.setViewPager(videoViewpager, this);

        pullToRefreshScrollView.setAutoLoadMore(true);
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshScrollView.setPullToRefreshOverScrollEnabled(false);
    }

    /**
     * True means results are appended to the current list, and false means the list is cleared
     * first. It starts as true, so an event arriving before any refresh appends.
     */
    private boolean isLoadingMore = true;

    /**
     * Every panel goes back to page 1 with hasMore set, and the flag is set to false so the next
     * success event for each list replaces its old items instead of extending them.
     */
    private void refreshData() {
        isLoadingMore = false;
        hotPanel.setPage(1);
        productPanel.setPage(1);
        forumPanel.setPage(1);
        hotPanel.setHasMore(true);
        productPanel.setHasMore(true);
        forumPanel.setHasMore(true);
        dataLoader.loadAll(false);
    }

    /**
     * Only the panel of the current tab loads. When that panel has no more pages, the refresh
     * indicator is stopped right away, because no result event will come to stop it.
     */
    private void loadMore() {
        isLoadingMore = true;
        if (tabIndex == 0) {
            if (!hotPanel.hasMore()) {
                hotPanel.showMessage("没有更多了~");
                pullToRefreshScrollView.onRefreshComplete();
            } else {
                dataLoader.loadRebo(hotPanel.getPage(), true);
                hotPanel.showMessage("正在加载中...");
            }
        } else if (tabIndex == 1) {
            if (!productPanel.hasMore()) {
                productPanel.showMessage("没有更多了~");
                pullToRefreshScrollView.onRefreshComplete();
            } else {
                dataLoader.loadLuyan(productPanel.getPage(), true);
                productPanel.showMessage("正在加载中...");
            }
        } else if (tabIndex == 2) {
            if (!forumPanel.hasMore()) {
                forumPanel.showMessage("没有更多了~");
                pullToRefreshScrollView.onRefreshComplete();
            } else {
                dataLoader.loadJiangtan(forumPanel.getPage(), true);
                forumPanel.showMessage("正在加载中...");
            }
        }
    }

    private void initTitleBar() {
        baseNewTitleBarView.setVisibility(View.VISIBLE);
        baseNewTitleBarView.getLay_left().setVisibility(View.GONE);
        baseNewTitleBarView.getTitleLayout().removeAllViews();
        ImageView show_title_iv = new ImageView(context);
        show_title_iv.setImageResource(R.drawable.icon_show_title);
        baseNewTitleBarView.getTitleLayout().addView(show_title_iv);
    }

    private void initBanner() {
        mToolbarView.setBannerCallBack(this);
        // A one-slot array whose single element is null, so the slideshow has one slot until
        // showBanners supplies real image addresses.
        String[] imgUrls = new String[1];
        mToolbarView.setImageUrls(imgUrls);
    }

    private void initPanels() {
        // Each list has its own adapter instance, so clearing or appending to one list never
        // touches the other two.
        hotAdapter = new VideoListAdapter(this, 5);
        productAdapter = new VideoListAdapter(this, 2);
        forumAdapter = new VideoListAdapter(this, 6);

        panels.add(hotPanel);
        panels.add(productPanel);
        panels.add(forumPanel);

        hotPanel.setAdapter(hotAdapter);
        productPanel.setAdapter(productAdapter);
        forumPanel.setAdapter(forumAdapter);

        hotPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                VideoListResponse.Data.VideoBean videoBean = (VideoListResponse.Data.VideoBean) parent.getAdapter().getItem(position);
                if (videoBean != null) {
                    // The id is turned into a string because launch2 passes it on as a string
                    // extra, which VideoDetailWebActivity uses to build the page address.
                    VideoDetailWebActivity.launch2(LiveShowActivity.this, videoBean.getId() + "", videoBean.getTitle());
                }
            }
        });
        productPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                VideoListResponse.Data.VideoBean videoBean = (VideoListResponse.Data.VideoBean) parent.getAdapter().getItem(position);
                if (videoBean != null) {
                    VideoDetailWebActivity.launch2(LiveShowActivity.this, videoBean.getId() + "", videoBean.getTitle());
                }
            }
        });
        forumPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                VideoListResponse.Data.VideoBean videoBean = (VideoListResponse.Data.VideoBean) parent.getAdapter().getItem(position);
                if (videoBean != null) {
                    VideoDetailWebActivity.launch2(LiveShowActivity.this, videoBean.getId() + "", videoBean.getTitle());
                }
            }
        });
    }

    private void verifyInitInfo() {
        if (initInfo != null) {
        }
    }

    @Override
    public void eventBusHandler(KeyValue event) {
        // The refresh indicator is stopped for every event, including keys this handler does not
        // process further.
        pullToRefreshScrollView.onRefreshComplete();
        if (dataLoader.loadSuccessBannerKey.equals(event.key)) {
            showBanners((VideoBannerResponse) event.value);
        } else if (dataLoader.loadSuccessJiangtanKey.equals(event.key)
                || dataLoader.loadSuccessLuyanKey.equals(event.key)
                || dataLoader.loadSuccessReboKey.equals(event.key)) {
            handleListEvent(event);
            // Runs after every list event, so any panel that is still empty, not only the one just
            // loaded, gets the list empty view.
            updateEmptyViews();
        } else if (dataLoader.loadFailReboKey.equals(event.key)
                || dataLoader.loadFailLuyanKey.equals(event.key)
                || dataLoader.loadFailJiangtanKey.equals(event.key)) {
            handleListEvent(event);
            updateEmptyViews();
        }
    }

    /**
     * A failure event whose value is not a VideoListResponse (a network failure carries the
     * Throwable) is skipped by the null check; a success is assumed to carry non-null data, as
     * getData().getData() is read without a check.
     */
    private void handleListEvent(KeyValue event) {
        // A value of any other type becomes null here, so that event changes no adapter or panel.
        VideoListResponse listResponse = event.value instanceof VideoListResponse ? (VideoListResponse) event.value : null;
        if (null != listResponse) {
            if (dataLoader.loadSuccessReboKey.equals(event.key)) {
                // A refresh replaces the list, while a load-more appends the new page after the
                // items already shown.
                if (!isLoadingMore) {
                    hotAdapter.getList().clear();
                }
                hotAdapter.addData(listResponse.getData().getData());
                applyListResponse(listResponse, hotPanel);
            } else if (dataLoader.loadSuccessLuyanKey.equals(event.key)) {
                if (!isLoadingMore) {
                    productAdapter.getList().clear();
                }
                productAdapter.addData(listResponse.getData().getData());
                applyListResponse(listResponse, productPanel);
            } else if (dataLoader.loadSuccessJiangtanKey.equals(event.key)) {
                if (!isLoadingMore) {
                    forumAdapter.getList().clear();
                }
                forumAdapter.addData(listResponse.getData().getData());
                applyListResponse(listResponse, forumPanel);
            }
            // An unsuccessful response is applied to all three panels. Each panel is reset, and
            // any panel whose response data is missing or empty gets the end message and has its
            // paging stopped.
            if (!listResponse.isIsSuccess()) {
                applyListResponse(listResponse, hotPanel);
                applyListResponse(listResponse, productPanel);
                applyListResponse(listResponse, forumPanel);
            }
            // The panel of the current tab is re-attached after every result, so the pager shows
            // the refreshed content.
            panels.get(tabIndex).attachTo(videoViewpager);
        }
    }

    private void showBanners(VideoBannerResponse response) {
        if (response != null && response.isSuccess()) {
            banners = response.getData();
            if (banners != null && banners.size() > 0) {
                // One image address is built per banner by prefixing the pic path with the image
                // host; for example, three banners give a three-entry array.
                String[] urlBanner = new String[banners.size()];
                for (int i = 0; i < banners.size(); i++) {
                    String bannerStr = banners.get(i).getPic();
                    urlBanner[i] = "https://images.example//" + bannerStr;
                }
                mToolbarView.setImageUrls(urlBanner);
                // Stopping before starting restarts the slideshow with the new image list.
                mToolbarView.stopPlay();
                mToolbarView.startPlay();
            }
        }
    }

    private void updateEmptyViews() {
        for (BannerItem panel : panels) {
            if (panel.getItemCount() <= 0) {
                setListEmptyView(panel.getEmptyView(), 0, this);
            }
        }
    }

    /**
     * A page with at least one item shows content. An empty or missing page shows the end message
     * and sets hasMore to false, so the next loadMore stops without a request. Separately, if the
     * panel's list holder has no items at all, the panel shows its empty view.
     */
    private void applyListResponse(VideoListResponse response, BannerItem panel) {
        panel.reset();
        if (response.getData() != null
                && response.getData().getData() != null
                && response.getData().getData().size() > 0) {
            panel.showContent();
        } else {
            panel.showMessage("没有更多了~");
            panel.setHasMore(false);
        }
        if (panel.getListHolder().getItems().size() <= 0) {
            panel.showEmptyView();
        }
    }

    @Override
    public void eventBusInit(ValueHolder holder) {
        // The first info value is kept, and later values of the same type are ignored.
        if (initInfo == null && holder.value instanceof LiveShowActivityInitInfo) {
            initInfo = (LiveShowActivityInitInfo) holder.value;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadMore();
    }

    @Override
    public void onTabSelected(int position) {
        tabIndex = position;
        panels.get(position).attachTo(videoViewpager);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        pullToRefreshScrollView.handleScrollChanged(scrollY, firstScroll, dragging);
        // Once the page has scrolled past the banner's height, the tab strip moves to the sticky
        // container so it stays visible; above that point it goes back to its inline place.
        if (scrollY >= mToolbarView.getHeight()) {
            stickyTabContainer.setVisibility(View.VISIBLE);
            // Both containers are emptied before addView because an Android view can have only one
            // parent, and adding a view that still has one throws.
            tabContainer.removeAllViews();
            stickyTabContainer.removeAllViews();
            stickyTabContainer.addView(tabView);
        } else {
            stickyTabContainer.setVisibility(View.GONE);
            stickyTabContainer.removeAllViews();
            tabContainer.removeAllViews();
            tabContainer.addView(tabView);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onBannerClick(int position) {
        // Any exception here, such as one from an out-of-range position, is printed and the click
        // is ignored.
        try {
            if (banners.get(position) != null) {
                int commodityId = banners.get(position).getProductId();
                int commodityTypeId = banners.get(position).getProductTypeId();
                String commodityTitle = "";
                if (banners.get(position).getTitle() != null) {
                    commodityTitle = banners.get(position).getTitle();
                }
                String url = banners.get(position).getUrl();
                // A positive product id takes priority and opens the product detail route with the
                // ids as strings. Only without one does a non-empty url open a web page, and with
                // neither the click does nothing.
                if (commodityId > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("productId", String.valueOf(commodityId));
                    intent.putExtra("title", commodityTitle);
                    intent.putExtra("productTypeId", String.valueOf(commodityTypeId));
                    ActivityRouter.startActivity(this, "productDetail", intent);
                } else if (!TextUtils.isEmpty(url)) {
                    BaseJsBridgeWebViewActivity.launch(this, commodityTitle, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guide popup shows 100 ms after resume, and only while consumeFirstGuide returns true
        // for guide 1.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (SharedPrefsUtil.consumeFirstGuide(LiveShowActivity.this, 1)) {
                    GuidePopup guidePopup = new GuidePopup(LiveShowActivity.this, 1);
                    guidePopup.show();
                }
            }
        }, 100);
        // All three lists are reloaded from page 1 on every resume, including the first one after
        // onCreate.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slideshow is stopped when the screen is destroyed, so it does not keep playing.
        mToolbarView.stopPlay();
    }

    public static class LiveShowActivityInitInfo {

    }

}
