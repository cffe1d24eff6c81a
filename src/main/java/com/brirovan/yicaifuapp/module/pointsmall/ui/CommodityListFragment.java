/*
 * Shows the points mall's goods as a banner carousel above a tabbed, two-column grid for each
 * goods category. On first creation it inflates the layout and queues two requests on the shared
 * request queue: the category list and the banners. Both replies arrive in the fragment's
 * onResponse. That method either shows the closed notice or builds one CategoryTab page per
 * category, and it feeds the banner images to the carousel. Each CategoryTab owns its grid, paging
 * state and request callback. It loads its first page only when its tab is selected, and it hands
 * a tapped good to the host activity with code 2.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.task.ResponseCallback;
import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.adapter.TitledPagerAdapter;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.view.PagerSlidingTabStrip;
import com.dravizo.library.baseconfig.common.view.SlideShowView;
import com.dravizo.library.baseconfig.common.view.listener.OnTabSelectedListener;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.dravizo.module.lib.transmittedlive.bean.BannerGetInfo;
import com.brirovan.yicaifuapp.bean.BannerGetListResponse;
import com.brirovan.yicaifuapp.bean.GoldTypeInfo;
import com.brirovan.yicaifuapp.bean.MarketListInfo;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.pointsmall.adapter.CommodityItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品兑换
 */
public class CommodityListFragment extends BaseFragment implements OnTabSelectedListener {

    /**
     * Inflated once and then reused: later onCreateView calls return it unchanged, so views and
     * requests are not set up a second time.
     */
    public View rootView;
    /**
     * This is the host activity, cast in onAttach; a tapped good reaches it as code 2 with a
     * Bundle of the good and its category.
     */
    public ResultCallback switchListener;
    Activity activity;
    private LinearLayout noticeLayout, shangpinLayout;
    private ViewPager viewPager;
    private SlideShowView bannerView;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Holds one entry per category, in the same order as the pager's pages, so a tab position
     * indexes straight into it.
     */
    private List<CategoryTab> categories;
    private List<BannerGetInfo> banners;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void setupView(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view skips initViews and loadData, so recreating the view issues no new
        // requests.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = inflater.inflate(R.layout.commodity_layout, null);
        this.initViews();
        this.loadData();
        return this.rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The host must implement ResultCallback and be a PointsSmallActivity, or these casts
        // throw on attach.
        this.switchListener = (ResultCallback) activity;
        ((PointsSmallActivity) this.getActivity()).setTitle("商品兑换");
    }

    /**
     * The goods-type request is queued untagged and the banner request with the tag "banner".
     * onResponse tells them apart by result class, and for banners also by tag.
     */
    public void loadData() {
        String params = RequestJsonBuilder.buildApiVersion(this.getActivity());
        String goodTypeUrl = "https://api.appserver.example/api/site/goodsTypeGetList";
        requestQueue.add(RequestFactory.requestV2(this.getActivity(), goodTypeUrl, params, GoldTypeInfo.class, null, null, this));
        requestQueue.start();

        // 轮播图
        String bannerParams = RequestJsonBuilder.buildTypeFilter(context, 14);
        String bannerTag = "banner";
        String bannerUrl = "https://api.appserver.example/api/Site/BannerGetList";
        requestQueue.add(RequestFactory.requestV21(context, bannerUrl, bannerParams, BannerGetListResponse.class, bannerTag, null, this));
        requestQueue.start();
    }

    public void initViews() {
        this.noticeLayout = (LinearLayout) this.rootView.findViewById(R.id.notice_layout);
        this.shangpinLayout = (LinearLayout) this.rootView.findViewById(R.id.shangpin_layout);
        this.shangpinLayout.setVisibility(View.VISIBLE);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewPager);
        this.tabStrip = (PagerSlidingTabStrip) this.rootView.findViewById(R.id.tabs);
        // 自动轮播图片
        bannerView = (SlideShowView) rootView.findViewById(R.id.coinMallBanner);
        // Keeps the banner at 280/750 of the screen width. For example, a width of 1080 gives 1080
        // * 280 / 750 = 403 after integer division.
        int bannerHeight = ScreenUtil.screenWidth * 280 / 750;
        bannerView.getLayoutParams().height = bannerHeight;
        this.tabStrip.setTabTextColor(getResources().getColor(R.color.black_deep));
        this.tabStrip.setSelectedTabTextColor(getResources().getColor(R.color.theme_color));

        // Starts with no titles; the real tabs are attached by setupTabs once the categories
        // arrive.
        this.tabStrip.initTabs(null, 0);
    }

    /**
     * Rebuilds categories and the pager adapter with one page per goods type. Each title is the
     * name plus the count, e.g. a type named A with count 5 reads "A(5)". onResponse calls this
     * only when at least one type came back.
     */
    public void setupTabs(List<GoldTypeInfo.GoldTypeDataInfo> goldTypes) {

        List<View> views = new ArrayList<View>();

        this.categories = new ArrayList<CategoryTab>();

        String[] titles = new String[goldTypes.size()];
        for (int i = 0; i < goldTypes.size(); i++) {
            GoldTypeInfo.GoldTypeDataInfo type = goldTypes.get(i);
            titles[i] = type.name + "(" + type.count + ")";

            CategoryTab category = new CategoryTab();
            category.setGoodType(type.name);
            // The anniversary category passes flag 1 to its CommodityItemAdapter and every other
            // category passes 0; ExchangePointsFragment also prices that category at 1 coin.
            View view = category.createView("三周年壕礼".equals(type.name) ? 1 : 0);
            views.add(view);
            this.categories.add(category);
        }
        TitledPagerAdapter adapter = new TitledPagerAdapter(titles, views);
        this.viewPager.setAdapter(adapter);

        // Passing this fragment as the listener routes tab selection to onTabSelected, which
        // triggers each tab's first load.
        this.tabStrip.setViewPager(this.viewPager, this);

    }

    @Override
    public void onTabSelected(int position) {
        // Skips the lookup while no category exists yet; the position matches the pager page order
        // built in setupTabs.
        if (categories.size() > 0) {
            // Only the first visit to a tab loads goods; later visits keep what is already loaded.
            this.categories.get(position).loadMoreIfEmpty();
        }
    }

    @Override
    public void onResponse(Object result, String tag, Bundle passThroughParams) {
        if (null != result && result instanceof GoldTypeInfo) {
            GoldTypeInfo goldTypeRespinse = (GoldTypeInfo) result;
            if (null != goldTypeRespinse && goldTypeRespinse.isSuccess()) {
                // 兑换系统是否关闭
                if (goldTypeRespinse.isClosed) {
                    this.noticeLayout.setVisibility(View.VISIBLE);
                    this.shangpinLayout.setVisibility(View.GONE);
                } else {
                    this.noticeLayout.setVisibility(View.GONE);
                    this.shangpinLayout.setVisibility(View.VISIBLE);
                    List<GoldTypeInfo.GoldTypeDataInfo> goldTypes = goldTypeRespinse.data;
                    if (null != goldTypes && goldTypes.size() > 0) {
                        this.setupTabs(goldTypes);
                    }
                }
            }
        }

        // 轮播图
        if (result != null && result instanceof BannerGetListResponse) {
            BannerGetListResponse bannerResponse = (BannerGetListResponse) result;
            // Checked by tag as well as by class, since only the banner request from loadData
            // carries the "banner" tag.
            if ("banner".equals(tag)) {
                banners = bannerResponse.getData();
                if (banners != null && banners.size() > 0) {
                    String[] imgUrls = new String[banners.size()];
                    for (int i = 0; i < banners.size(); i++) {
                        // Each banner's pic path is appended to a fixed image-host prefix to form
                        // the image URL.
                        imgUrls[i] = "https://img.appserver.example//" + banners.get(i).getPic();
                    }
                    // The URLs are set first, then the views are rebuilt from them, then autoplay
                    // starts.
                    bannerView.setImageUrls(imgUrls);
                    bannerView.refreshViews();
                    bannerView.startPlay();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        ((PointsSmallActivity) this.getActivity()).setTitle("金币商城");
        super.onDetach();
    }

    /**
     * One page of the pager. It builds its grid view, keeps the goods loaded so far and the next
     * page number, and serves as its own callback for both the goods requests and pull-to-refresh.
     */
    class CategoryTab implements ResponseCallback, PullToRefreshBase.OnRefreshListener2 {
        public ArrayList<MarketListInfo> goods = new ArrayList<MarketListInfo>();
        private PullToRefreshGridView gridView;
        private CommodityItemAdapter adapter;
        private TextView emptyText;
        /**
         * The next 1-based page to request; it advances only when a page returns goods.
         */
        private int page = 1;
        private int pageSize = 10;
        private String goodType;
        /**
         * Sent as the request tag and bumped on each pull-down refresh, so onResponse drops
         * replies from before the refresh.
         */
        private int generation = 0;

        public String getGoodType() {
            return goodType;
        }

        public void setGoodType(String goodType) {
            this.goodType = goodType;
        }

        /**
         * i is the variant flag from setupTabs, passed unchanged to CommodityItemAdapter.
         */
        public View createView(int i) {
            View view = LayoutInflater.from(CommodityListFragment.this.getActivity()).inflate(
                    R.layout.shangpin_list_layout, null);
            this.emptyText = (TextView) view.findViewById(R.id.empty_text);

            this.gridView = (PullToRefreshGridView) view.findViewById(R.id.refesh_gridview);
            // BOTH turns on pull-down and pull-up, which are handled by onPullDownToRefresh and
            // onPullUpToRefresh.
            this.gridView.setMode(PullToRefreshBase.Mode.BOTH);
            this.gridView.setPullToRefreshOverScrollEnabled(false);
            this.gridView.setOnRefreshListener(this);
            this.adapter = new CommodityItemAdapter(CommodityListFragment.this.activity, i);
            this.gridView.getRefreshableView().setSelector(new ColorDrawable(0));
            this.gridView.getRefreshableView().setNumColumns(2);
            // 7 density-independent units converted to pixels; at density 3 the spacing is 21 px.
            this.gridView.getRefreshableView().setHorizontalSpacing((int) (7 * ScreenUtil.getDensity(CommodityListFragment.this.getActivity())));
            this.gridView.getRefreshableView().setVerticalSpacing((int) (7 * ScreenUtil.getDensity(CommodityListFragment.this.getActivity())));
            this.gridView.setAdapter(adapter);
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                @Instrumented
                public void onItemClick(
                        AdapterView<?> parent,
                        View view,
                        int position,
                        long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // A guest gets a dialog whose button opens LoginActivity, and returns without
                    // opening the good.
                    if (!UserPrefs.isLoggedIn(context)) {
                        DateDialogUtils.showSimpleDialog(context, "亲，您还没有登录哦~", "立即登录", new ConfirmDialog.ButtonClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }, false).show();
                        return;
                    }
                    Bundle params = new Bundle();
                    // The tapped good and its category name go to the host with code 2.
                    params.putSerializable("detailinfo", goods.get(position));
                    params.putString("goodType", getGoodType());
                    switchListener.onResult(2, params);

                }
            });

            return view;
        }

        public void loadMoreIfEmpty() {
            // Loads only while nothing is loaded yet, so revisiting a tab does not fetch page 1
            // again.
            if (this.goods.size() == 0) {
                this.loadGoods();
            }
        }

        public void loadGoods() {
            String goodsUrl = "https://api.appserver.example/api/Site/GoodsGetList";
            // Asks for page number page with pageSize (10) items of this category.
            String params = RequestJsonBuilder.buildOrderList(activity, "", goodType, page, pageSize);

            requestQueue.add(RequestFactory.requestWithoutHeaders(getActivity(), goodsUrl, params, MarketListInfo.class, String.valueOf(this.generation), null, this));
            requestQueue.start();
        }

        @Override
        public void onFailure(Throwable error, String content, Bundle passThroughParams) {
            // A failure only stops the spinner; page and goods stay unchanged, so the next pull
            // asks for the same page again.
            this.gridView.onRefreshComplete();
        }

        @Override
        public void onResponse(Object result, String tag, Bundle passThroughParams) {
            // Ignores replies to older requests. For example, a page requested with tag "0" that
            // arrives after a pull-down has made the generation 1 is dropped.
            if (!String.valueOf(this.generation).equals(tag)) {
                return;
            }
            if (null != result && result instanceof MarketListInfo) {
                MarketListInfo Respinse = (MarketListInfo) result;
                if (null != Respinse && Respinse.isSuccess()) {

                    List<MarketListInfo> goodlists = Respinse.getData();
                    // An empty page leaves page unchanged. For example, after pages 1 and 2 return
                    // goods, page is 3; if page 3 comes back empty it stays 3 and the next pull-up
                    // asks for it again.
                    if (goodlists != null && goodlists.size() > 0) {
                        this.page++;
                        this.goods.addAll(goodlists);
                    }

                    // The adapter always receives the whole accumulated list, not just the new
                    // page.
                    adapter.setData(this.goods);
                    // The empty text shows only when this category has no goods at all.
                    if (goods.size() > 0) {
                        this.gridView.setVisibility(View.VISIBLE);
                        this.emptyText.setVisibility(View.GONE);
                    } else {
                        this.gridView.setVisibility(View.GONE);
                        this.emptyText.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Reached by every reply of the current generation, whether it succeeded or not; stale
            // replies returned earlier and leave the spinner to the newer request.
            this.gridView.onRefreshComplete();
        }

        // 下拉刷新：从第一页重新加载
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Clearing the list and bumping the generation before reloading makes the grid restart
            // from page 1 and discards late replies from earlier pages.
            this.goods.clear();
            adapter.setData(this.goods);
            this.generation++;
            this.page = 1;
            this.loadGoods();
        }

        // 上拉加载下一页
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Requests the current page value, which onResponse has already advanced past the last
            // page that returned goods.
            this.loadGoods();
        }
    }
}
