package com.brirovan.yicaifuapp.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.task.HttpRequest;
import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.LogUtil;
import com.common.util.NetworkUtils;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.common.view.WrapContentHeightViewPager;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OnPullListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.util.GuidePopup;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.common.view.SlideShowView;
import com.dravizo.library.baseconfig.common.view.observable.ObservableListView;
import com.dravizo.library.baseconfig.common.view.observable.ScrollCallbacks;
import com.dravizo.library.baseconfig.common.view.observable.ScrollState;
import com.dravizo.library.baseconfig.common.view.observable.YCFObservableListView;
import com.dravizo.library.baseconfig.config.AuthenticationAction;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.dravizo.module.lib.transmittedlive.bean.BannerGetInfo;
import com.brirovan.yicaifuapp.bean.BannerGetListResponse;
import com.brirovan.yicaifuapp.bean.DataStatInfo;
import com.brirovan.yicaifuapp.bean.DataStatInfoResponse;
import com.brirovan.yicaifuapp.bean.GetNewsListInfo;
import com.brirovan.yicaifuapp.bean.GetNewsListResponse;
import com.brirovan.yicaifuapp.bean.GetServiceManagerResponse;
import com.brirovan.yicaifuapp.bean.HomeHotTopicResponse;
import com.brirovan.yicaifuapp.bean.IconResponse;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.common.view.AutoTextView;
import com.brirovan.yicaifuapp.common.view.ButtonTextItemView;
import com.dravizo.library.baseconfig.common.view.gallery.HorizontalListview;
import com.brirovan.yicaifuapp.common.view.MaterialButton;
import com.brirovan.yicaifuapp.module.chat.ChatManager;
import com.brirovan.yicaifuapp.module.home.adapter.HotTopicAdapter;
import com.brirovan.yicaifuapp.module.home.adapter.IconPagerAdapter;
import com.brirovan.yicaifuapp.module.mine.message.MyMessageActivity;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.product.ProductCenterActivity;
import com.brirovan.yicaifuapp.module.product.ProductEvents;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.listfactory.item.DisplayOption;
import com.brirovan.yicaifuapp.module.transaction.ImStatusChecker;
import com.brirovan.yicaifuapp.module.transaction.SearchProductActivityV2;
import com.brirovan.yicaifuapp.module.web.WebViewActivity;
import com.brirovan.yicaifuapp.module.welcome.SplashScreenActivity;
import com.brirovan.yicaifuapp.plugin.push.NotifyContentDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, SlideShowView.BannerCallBack, HorizontalListview.OnItemClickListener, MaterialButton.OnProductClickListener, TabIconPresenter.TabIconListener, ImStatusChecker.ImCloseCallback {

    private LinearLayout msgLayout;

    private ImageView filtrateImage;

    private RelativeLayout searchBox;

    private View emptyHeaderView;
    private YCFObservableListView productList;
    private ProductListAdapter productAdapter;
    /**
     * banner图片
     */
    private SlideShowView slideShowView;

    /**
     * 新闻切换
     */
    private AutoTextView newsSwitcher;

    private List<BannerGetInfo> bannerList;
    private List<GetNewsListInfo> newsList;

    /**
     * 新手
     */
    private ButtonTextItemView newItem;

    /**
     * 热门
     */
    private ButtonTextItemView hotItem;

    /**
     * 信托
     */
    private ButtonTextItemView xintuoItem;

    /**
     * 资管
     */
    private ButtonTextItemView ziguanItem;

    /**
     * 债权
     */
    private ButtonTextItemView zhaiquanItem;

    private ButtonTextItemView tengyunItem;

    /**
     * 证券
     */
    private ButtonTextItemView zhengquanItem;

    /**
     * 股权
     */
    private ButtonTextItemView guquanItem;
    /**
     * 创新
     */
    private ButtonTextItemView chuangxinItem;

    /**
     * 保险
     */
    private ButtonTextItemView baoxianItem;

    /**
     * 筛选
     */
    private ButtonTextItemView screenItem;

    private ImageView msgIcon;

    /**
     * 客服
     */
    private ButtonTextItemView serviceItem;

    private TextView messagePoint;

    private TaskManager bannerTaskManager;

    private HomeBroadcastReceiver receiver;

    private long lastBackPressTime;

    private HorizontalListview hotTopicList;
    private HotTopicAdapter hotTopicAdapter;

    private List<HomeHotTopicResponse.HotTopic> hotTopics = new ArrayList<>();

    protected ConfirmDialog loginDialog;

    private LinearLayout statLeftLayout, statRightLayout;

    private TextView statLeftTips, statRightTips;

    private String shareImageUrl;


    private List<TabIconHolder> iconButtons = new ArrayList<>();

    private TabIconPresenter presenter;

    /**
     * 产品列表下拉刷新 标志
     */
    private boolean pullRefreshing = false;

    @Override
    protected void setListeners() {
        tengyunItem.setOnClickListener(this);
        newItem.setOnClickListener(this);
        hotItem.setOnClickListener(this);
        xintuoItem.setOnClickListener(this);
        ziguanItem.setOnClickListener(this);
        zhaiquanItem.setOnClickListener(this);
        zhengquanItem.setOnClickListener(this);
        guquanItem.setOnClickListener(this);
        chuangxinItem.setOnClickListener(this);
        baoxianItem.setOnClickListener(this);
        screenItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        productList.setOnItemClickListener(this);
        newsSwitcher.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        searchBox.setOnClickListener(this);
        filtrateImage.setOnClickListener(this);
        statLeftLayout.setOnClickListener(this);
        statRightLayout.setOnClickListener(this);
    }

    public int pageIndex = 1;
    public int pageSize = 10;

    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (SharedPrefsUtil.consumeFirstGuide(HomeActivity.this, 0)) {
                    new GuidePopup(HomeActivity.this, GUIDE_PAGE_HOME).show();
                }
            }
        }, 100);
        int userId = UserPrefs.getLogin(context);

        HttpRequest request = RequestBuilder.create("https://api4app.app.example/api/Stat/UnreadMessageCountGet")
                .setHeaders((Map) null)
                .addParam("userId", userId)
                .setCallback(unreadCountCallback).build();
        excuetTaskManager.addTask(request);
        excuetTaskManager.execute();
    }


    @Override
    protected void initdata() {
        String json = RequestJsonBuilder.buildSize(context, 100);
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(context,
                "https://api4app.app.example/api/Product/getAPPIndexList", json,
                StockProductInfoResponse.class, null, null,
                this));
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(context,
                "https://api4app.app.example/api/Common/DataIndexStat", json,
                DataStatInfoResponse.class, null, null,
                this));
        excuetTaskManager.execute();
        loadBanners();
        new ImStatusChecker(context, this).requestCloseStatus();
    }

    @Override
    protected void initview() {
        setContentView(R.layout.tab_home_layout);
        searchContainer = (LinearLayout) findViewById(R.id.searchLayout);

        productList = (YCFObservableListView) findViewById(R.id.product_list_id);
        productList.setPullToRefreshOverScrollEnabled(false);
        productList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        productList.setOnRefreshListener(this);
        productList.setAutoLoadMore(false);
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 9) {
            productList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            productList.setHorizontalFadingEdgeEnabled(false);
        }

        productList.setOnPullListener(new OnPullListener() {
            @Override
            public void onPull(int currentY, int direction) {
                LogUtil.debug("HomeActivity", currentY + " " + direction);
                if (currentY == 0)
                {
                    //直接到顶部
                    showSearchLayout();
                } else {
                    hideSearchLayout();
                }
            }
        });
        ObservableListView listView = (ObservableListView) productList.getRefreshableView();
        listView.setScrollViewCallbacks(new ScrollCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean changed, boolean scrollUp) {
                HomeActivity.this.scrollY = scrollY;
                if (scrollY > 240) {
                    scrollY = 240;
                }
                if (scrollY == 0) {
                    searchContainer.setBackground(getResources().getDrawable(R.drawable.home_search_layout_gradient_bg));
                    filtrateImage.setImageResource(R.drawable.filtrate_img_white);
                    msgIcon.setImageResource(R.drawable.home_msg_icon_white);
                    dividerLine.setVisibility(View.INVISIBLE);
                    searchBox.setBackground(getResources().getDrawable(R.drawable.shape_search_bj_white));
                } else {
                    searchContainer.setBackgroundColor(Color.argb(scrollY, 255, 255, 255));
                    dividerLine.setBackgroundColor(Color.argb(scrollY, 243, 243, 243));
                    if (scrollY >= 240) {
                        filtrateImage.setImageResource(R.drawable.filtrate_img);
                        msgIcon.setImageResource(R.drawable.home_msg_icon);
                        dividerLine.setVisibility(View.VISIBLE);
                        dividerLine.setBackgroundColor(Color.argb(255, 243, 243, 243));
                        searchBox.setBackground(getResources().getDrawable(R.drawable.shape_search_bj));
                    }
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }


        });

        titleLayout.setVisibility(View.GONE);
        titleLayout.removeAllViews();

        // 获取Inflater对象，inflate view
        LayoutInflater inflater = getLayoutInflater();

        //搜索
        View searchLayout = inflater.inflate(R.layout.home_title_search_layout, searchContainer);
        searchBox = (RelativeLayout) searchLayout.findViewById(R.id.home_search_layout);
        msgLayout = (LinearLayout) searchLayout.findViewById(R.id.home_msg_layout);
        filtrateImage = (ImageView) searchLayout.findViewById(R.id.img_filtrate);
        msgIcon = (ImageView) searchLayout.findViewById(R.id.msg_icon);
        dividerLine = findViewById(R.id.searchLayoutDividerLine);
        messagePoint = (TextView) searchLayout.findViewById(R.id.message_point);

        //头部
        View headerView = inflater.inflate(R.layout.home_head_layout, null);
        slideShowView = (SlideShowView) headerView.findViewById(R.id.slideshowview);
        slideShowView.setBannerCallBack(this);
        ViewGroup.LayoutParams ll = slideShowView.getLayoutParams();
        ll.height = (int) (ScreenUtil.screenWidth * 518.0 / 1080.0);
        statLeftLayout = (LinearLayout) headerView.findViewById(R.id.stat_left_layout);
        statRightLayout = (LinearLayout) headerView.findViewById(R.id.stat_right_layout);
        statLeftTips = (TextView) headerView.findViewById(R.id.stat_left_tips);
        statRightTips = (TextView) headerView.findViewById(R.id.stat_right_tips);

        hotTopicList = (HorizontalListview) headerView.findViewById(R.id.horizontalListview);
        hotTopicList.setRange(2);
        iconViewPager = (WrapContentHeightViewPager) headerView.findViewById(R.id.home_icon_viewpager);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.dotLayout);
        View iconLayout = getLayoutInflater().inflate(R.layout.home_icon_layout, null);
        iconPages.add(iconLayout);
        iconAdapter = new IconPagerAdapter(iconPages);

        iconViewPager.setAdapter(iconAdapter);
        initDots();

        //尾部
        View footerView = inflater.inflate(R.layout.home_footview_layout, null);
        newsSwitcher = (AutoTextView) headerView.findViewById(R.id.switcher02);

        tengyunItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_tengyun_id);
        newItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_new_id);
        hotItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_hot_id);
        xintuoItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_xintuo_id);
        ziguanItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_ziguan_id);
        zhaiquanItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_zhaiquan_id);
        zhengquanItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_zhengquan_id);
        guquanItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_guquan_id);
        chuangxinItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_chuangxin_id);
        baoxianItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_baoxian_id);

        screenItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_screen_id);

        serviceItem = (ButtonTextItemView) iconLayout.findViewById(R.id.home_service_id);

        iconButtons.add(new TabIconHolder(newItem.getMaterialButton()));
        iconButtons.add(new TabIconHolder(hotItem.getMaterialButton()));
        iconButtons.add(new TabIconHolder(xintuoItem.getMaterialButton()));
        iconButtons.add(new TabIconHolder(ziguanItem.getMaterialButton()));
        iconButtons.add(new TabIconHolder(zhaiquanItem.getMaterialButton()));
        iconButtons.add(new TabIconHolder(zhengquanItem.getMaterialButton()));
        iconButtons.add(new TabIconHolder(guquanItem.getMaterialButton()));
        iconButtons.add(new TabIconHolder(serviceItem.getMaterialButton()));

        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);


        productAdapter = new ProductListAdapter(this, ProductType.LIST_ALLPRODUCT_NAME.getValue(), productList);
        productAdapter.setFactory(DisplayOption.create().setTypeLabelVisible(true));
        productList.setAdapter(productAdapter);

        bannerTaskManager = ControlFactory.create(context, false);
        bannerTaskManager.setPoolSize(3);


        // 注册广播接收者
        receiver = new HomeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirovan.yicaifu.app.LOGIN_SUCESS_ACTION");
        intentFilter.addAction("com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION");
        intentFilter.addAction(AuthenticationAction.authenticationAction);
        intentFilter.addAction(ProductCenterActivity.productRefreshAction);
        intentFilter.addAction(MainActivity.refreshAction);
        intentFilter.addAction("com.brirovan.yicaifuapp.action.CHANGE_COLLOCT_STATUS_BROADCAST");
        registerReceiver(receiver, intentFilter);

        tengyunItem.getMaterialButton().setCallBack(this);
        newItem.getMaterialButton().setCallBack(this);
        hotItem.getMaterialButton().setCallBack(this);
        xintuoItem.getMaterialButton().setCallBack(this);
        ziguanItem.getMaterialButton().setCallBack(this);
        zhaiquanItem.getMaterialButton().setCallBack(this);
        zhengquanItem.getMaterialButton().setCallBack(this);
        guquanItem.getMaterialButton().setCallBack(this);
        chuangxinItem.getMaterialButton().setCallBack(this);
        baoxianItem.getMaterialButton().setCallBack(this);
        serviceItem.getMaterialButton().setCallBack(this);

        tengyunItem.getMaterialButton().setProductType(ProductType.LIST_QIJIAN.getProductTag());
        newItem.getMaterialButton().setProductType(ProductType.LIST_NEWEST.getProductTag());
        hotItem.getMaterialButton().setProductType(ProductType.LIST_HOT.getProductTag());
        xintuoItem.getMaterialButton().setProductType(ProductType.LIST_JI_HE_XIN_TUO.getProductTag());
        ziguanItem.getMaterialButton().setProductType(ProductType.LIST_JI_HE_ZI_GUAN.getProductTag());
        zhaiquanItem.getMaterialButton().setProductType(ProductType.LIST_ZHAI_QUAN.getProductTag());
        zhengquanItem.getMaterialButton().setProductType(ProductType.LIST_ZHENG_QUAN.getProductTag());
        guquanItem.getMaterialButton().setProductType(ProductType.LIST_GU_QUAN.getProductTag());
        chuangxinItem.getMaterialButton().setProductType(ProductType.LIST_CHUANG_XIN.getProductTag());
        baoxianItem.getMaterialButton().setProductType(ProductType.LIST_HAI_WAI_BAO_XIAN.getProductTag());
        serviceItem.getMaterialButton().setProductType("SERVICE");

        loginDialog = DateDialogUtils.showDualButtonDialog(context,
                "您还未登录，登录后可查看产品", "稍后登录", "马上登录", "请先登录", null, new ConfirmDialog.ButtonClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (UserPrefs.isLoggedIn(context)) {
                            ActivityRouter.invokeActivity(context, "AuthenticationActivity", (RouteParams) null);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }, false);
        initHotTopics();
        presenter = new TabIconPresenter(null);
        presenter.setListener(this);
        presenter.requestIcons();
    }

    @Override
    public void onIconsReady(IconResponse response) {
        IconResponse.CategoryBean.Size124x124Bean icons = response.getCategory().getSize124x124();
        iconButtons.get(0).loadNormalIcon(icons.getIcon1(), true);
        iconButtons.get(1).loadNormalIcon(icons.getIcon2(), true);
        iconButtons.get(2).loadNormalIcon(icons.getIcon3(), true);
        iconButtons.get(3).loadNormalIcon(icons.getIcon4(), true);
        iconButtons.get(4).loadNormalIcon(icons.getIcon5(), true);
        iconButtons.get(5).loadNormalIcon(icons.getIcon6(), true);
        iconButtons.get(6).loadNormalIcon(icons.getIcon7(), true);
        iconButtons.get(7).loadNormalIcon(icons.getIcon8(), true);
    }

    private void initHotTopics() {
        hotTopics.add(null);
        hotTopics.add(null);
        hotTopics.add(null);
        hotTopics.add(null);
        hotTopicList.setOnItemClickListener(this);
        hotTopicAdapter = new HotTopicAdapter(HomeActivity.this, hotTopics);
        hotTopicList.setAdapter(hotTopicAdapter);

        String json = RequestJsonBuilder.emptyJsonWithId(context, 5);
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(context,
                "https://api4app.app.example/api/Site/GetHotTopicNews", json,
                HomeHotTopicResponse.class, null, null,
                this));
        excuetTaskManager.execute();

    }


    @Override
    public void onBannerClick(int index) {
        try {
            if (bannerList.get(index) != null) {
                AnalyticsHelper.onEvent(context, "sybanner");
                int productId = bannerList.get(index).getProductId();
                int productTypeId = bannerList.get(index).getProductTypeId();
                String title = bannerList.get(index).getTitle();
                if (title == null) title = "";
                String wurl = bannerList.get(index).getUrl();
                String remark = bannerList.get(index).getRemark();
                Log.e("HomeActivity", "remark is ->" + remark);
                Log.e("HomeActivity", "dataCallBack index is ->" + index);
                if (productId > 0) {
                    if (productTypeId > 2 && !UserPrefs.isLoggedIn(context)) {
                        loginDialog.show();
                    } else {
                        ProductDetailWebActivity.launchProductDetail(context,
                                String.valueOf(productId),
                                String.valueOf(productTypeId),
                                title);
                    }
                } else {
                    if (!TextUtils.isEmpty(remark)) {
                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("scontent", remark);
                            extra.put("shareImg", bannerList.get(index).getWechatShareImg());
                            extra.put("shareUrl", bannerList.get(index).getShareLink());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BaseJsBridgeWebViewActivity.launchWithShare(context, title, wurl, false, false,
                                2, BaseJsBridgeWebViewActivity.class, true,
                                true, extra);
                        return;
                    } else {
                        if (!TextUtils.isEmpty(wurl)) {
                            WebViewActivity.startWebViewActivityWithAuthParams(wurl, title, this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProductClick(String type) {
        if ("SERVICE".equals(type)) {
            ChatManager.startIMService(this);
        } else {
            ProductEvents.postProductTypeEvent(context, new ProductEvents.ProductFilterState(null, type, null, false, false));
        }
    }

    @Override
    public void onCloseStatus(boolean status) {
        if (status) {
            serviceItem.setVisibility(View.INVISIBLE);
            msgLayout.setVisibility(View.INVISIBLE);
        } else {
            serviceItem.setVisibility(View.VISIBLE);
            msgLayout.setVisibility(View.VISIBLE);
        }
    }


    class HomeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("com.brirovan.yicaifu.app.LOGIN_SUCESS_ACTION") ||
                        intent.getAction().equals("com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION")
                        || intent.getAction().equals(AuthenticationAction.authenticationAction)
                        || intent.getAction().equals(ProductCenterActivity.productRefreshAction)) {
                    if (productAdapter != null)
                        productAdapter.notifyDataSetChanged();
                } else if (intent.getAction().equals(MainActivity.refreshAction)) {
                    pageIndex = 1;
                    String json = RequestJsonBuilder.buildSize(HomeActivity.this.context, 100);
                    excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(HomeActivity.this.context,
                            "https://api4app.app.example/api/Product/getAPPIndexList", json,
                            StockProductInfoResponse.class, null, null,
                            HomeActivity.this));
                    excuetTaskManager.execute();
                } else if (intent.getAction().equals("com.brirovan.yicaifuapp.action.CHANGE_COLLOCT_STATUS_BROADCAST")) {
                    //收藏成功
                    String json = RequestJsonBuilder.buildSize(HomeActivity.this.context, 100);
                    excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(HomeActivity.this.context,
                            "https://api4app.app.example/api/Product/getAPPIndexList", json,
                            StockProductInfoResponse.class, null, null,
                            HomeActivity.this));
                    excuetTaskManager.execute();
                }
            }
        }

    }


    protected void onDestroy() {
        super.onDestroy();
        newsSwitcher.stopAutoScroll();
        slideShowView.stopPlay();
        productAdapter.release();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (bannerTaskManager != null) {
            bannerTaskManager.cancelAll();
        }
    }

    @Override
    public void onResponse(Object responseContent, String tag, Bundle extra) {
        if (responseContent != null && responseContent instanceof GetServiceManagerResponse) {
            final GetServiceManagerResponse response = (GetServiceManagerResponse) responseContent;
            if (response.isSuccess()) {
                String mobile = response.getData().getMob();
                if (!TextUtils.isEmpty(mobile)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtils.showToast("未找到可用程序");
                    }
                } else {
                    ToastUtils.showToast("未能获取到服务电话");
                    return;
                }
            } else {
                ToastUtils.showToast(response.getErrMsg());
            }
        }
        if (responseContent != null && responseContent instanceof StockProductInfoResponse) {
            StockProductInfoResponse productListResponse = (StockProductInfoResponse) responseContent;
            // 产品列表
            if (productListResponse.isSuccess()) {
                ArrayList<StockProductInfoResponse> productList = productListResponse
                        .getData();
                if (productList != null && productList.size() > 0) {
                    this.productList.setLoadTotalConut(productList.size());
                    this.productList.getRefreshableView().removeHeaderView(emptyHeaderView);
                    emptyHeaderView = null;
                    productAdapter.setData(productList);
                } else {
                    if (emptyHeaderView == null) {
                        emptyHeaderView = getDefaultSmallEmptyView(0, this);
                        this.productList.getRefreshableView().addHeaderView(emptyHeaderView);
                    }
                }
            } else {
                if (emptyHeaderView == null) {
                    emptyHeaderView = getDefaultSmallEmptyView(1, this);
                    this.productList.getRefreshableView().addHeaderView(emptyHeaderView);
                }
            }
            stopListRefresh();
        } else if ("https://api4app.app.example/api/Product/getAPPIndexList".equals(tag)) {
            // 请求失败
            if (emptyHeaderView == null) {
                emptyHeaderView = getDefaultSmallEmptyView(1, this);
                this.productList.getRefreshableView().addHeaderView(emptyHeaderView);
            }
            stopListRefresh();
        }
        if (responseContent != null && responseContent instanceof BannerGetListResponse) {
            BannerGetListResponse bannerResponse = (BannerGetListResponse) responseContent;
            if (bannerResponse.isSuccess()) {
                if ("banner".equals(tag)) {
                    bannerList = bannerResponse.getData();
                    if (bannerList != null && bannerList.size() > 0) {
                        String[] urls = new String[bannerList.size()];
                        for (int i = 0; i < bannerList.size(); i++) {
                            urls[i] = "https://img4app.app.example//"
                                    + bannerList.get(i).getPic();
                        }
                        slideShowView.stopPlay();
                        slideShowView.setImageUrls(urls);
                        slideShowView.startPlay();
                    }
                } else if ("splash".equals(tag)) {
                    String savePicUrl = "";
                    if (bannerResponse.getData() != null
                            && bannerResponse.getData().size() > 0) {
                        savePicUrl = bannerResponse.getData().get(0).getPic();
                    }
                    SharedPreferences bannerSharedPreferences = getSharedPreferences(
                            SplashScreenActivity.prefsName, 0);
                    SharedPreferences.Editor bannerEditor = bannerSharedPreferences
                            .edit();
                    bannerEditor.putString(SplashScreenActivity.splashPicKey,
                            savePicUrl);
                    bannerEditor.commit();
                }
            }
        }
        if (responseContent != null && responseContent instanceof GetNewsListResponse) {
            GetNewsListResponse newsResponse = (GetNewsListResponse) responseContent;
            if (newsResponse.isSuccess()) {
                newsList = newsResponse.getData();
                if (newsList != null && newsList.size() > 0) {
                    String[] newsStrings = new String[newsList.size()];
                    for (int i = 0; i < newsList.size(); i++) {
                        newsStrings[i] = newsList.get(i).getTitle();
                    }
                    newsSwitcher.stopAutoScroll();
                    newsSwitcher.setContentArray(newsStrings);
                    newsSwitcher.startAutoScroll();
                }
            }

        }
        if (responseContent != null && responseContent instanceof HomeHotTopicResponse) {
            HomeHotTopicResponse response = (HomeHotTopicResponse) responseContent;
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                hotTopics.clear();
                hotTopics.addAll(response.getData());
                hotTopicAdapter.notifyDataSetChanged();
                shareImageUrl = response.getShareImg();
            }
        }
        if (responseContent != null && responseContent instanceof DataStatInfoResponse) {
            DataStatInfoResponse response = (DataStatInfoResponse) responseContent;
            if (response != null && response.getData() != null) {
                DataStatInfo statInfo = response.getData();
                SpannableString span = new SpannableString(String.format("累计成交金额%s亿", statInfo.tcount));
                span.setSpan(new ForegroundColorSpan(0xffff6633), 6, statInfo.tcount.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statLeftTips.setText(span);
                SpannableString spanR = new SpannableString(String.format("服务理财顾问%s万", statInfo.advisor));
                spanR.setSpan(new ForegroundColorSpan(0xffff6633), 6, statInfo.advisor.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statRightTips.setText(spanR);
                statLeftLayout.setVisibility(View.VISIBLE);
                statRightLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String tag, Bundle extra) {
        stopListRefresh();
        if (emptyHeaderView == null) {
            emptyHeaderView = getDefaultSmallEmptyView(1, this);
            this.productList.getRefreshableView().addHeaderView(emptyHeaderView);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast("当前网络不可用");
            stopListRefresh();
            return;
        } else {
            reloadData();
            pullRefreshing = true;
        }
    }

    /**
     * 将必要的数据都重新加载一遍。
     */
    private void reloadData() {
        String json = RequestJsonBuilder.buildSize(context, 100);
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(context,
                "https://api4app.app.example/api/Product/getAPPIndexList", json,
                StockProductInfoResponse.class, null, null,
                this));

        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(context,
                "https://api4app.app.example/api/Site/GetHotTopicNews", json,
                HomeHotTopicResponse.class, null, null,
                this));
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(context,
                "https://api4app.app.example/api/Common/DataIndexStat", json,
                DataStatInfoResponse.class, null, null,
                this));
        excuetTaskManager.execute();
        productList.postDelayed(new Runnable() {
            @Override
            public void run() {
                String json = RequestJsonBuilder.buildTypeFilter(context, 13);
                bannerTaskManager.addTask(RequestFactory.requestV21(
                        context, "https://api4app.app.example/api/Site/BannerGetList", json,
                        BannerGetListResponse.class, "banner", null,
                        HomeActivity.this));
                String json2 = RequestJsonBuilder.buildNewsPage(context, 11, 1,
                        5);
                bannerTaskManager.addTask(RequestFactory
                        .requestWithoutHeaders(context, "https://api4app.app.example/api/Site/GetNewsList",
                                json2, GetNewsListResponse.class, null, null,
                                HomeActivity.this));
                bannerTaskManager.execute();
            }
        }, 100);
    }

    private void loadBanners() {
        String json = RequestJsonBuilder.buildTypeFilter(context, 4);
        bannerTaskManager.addTask(RequestFactory.requestV21(context,
                "https://api4app.app.example/api/Site/BannerGetList", json, BannerGetListResponse.class,
                "splash", null, this));
        bannerTaskManager.execute();
        if (bannerList == null || bannerList.size() == 0) {
            String json2 = RequestJsonBuilder.buildTypeFilter(context, 13);
            bannerTaskManager.addTask(RequestFactory.requestV21(
                    context, "https://api4app.app.example/api/Site/BannerGetList", json2,
                    BannerGetListResponse.class, "banner", null,
                    this));
            bannerTaskManager.execute();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    private void stopListRefresh() {
        if (productList != null) {
            productList.onRefreshComplete();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.stat_left_layout:
            case R.id.stat_right_layout:
                BaseJsBridgeWebViewActivity.launch(HomeActivity.this, "云帆金服",
                        "https://h5.app.example/app/about-us");
                break;
            case R.id.switcher02:
                AnalyticsHelper.onEvent(context, "syycfxx");
                if (newsList != null && newsList.size() > 0) {
                    intent = new Intent(context, NotifyContentDetail.class);
                    bundle = new Bundle();
                    bundle.putString(cn.jpush.android.notification.JPushInterface.EXTRA_NOTIFICATION_TITLE, newsList
                            .get(newsSwitcher.getCurrentSelectIndex())
                            .getTitle());
                    bundle.putString(cn.jpush.android.notification.JPushInterface.EXTRA_ALERT,
                            newsList.get(newsSwitcher
                                    .getCurrentSelectIndex())
                                    .getContents());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.home_tengyun_id:
                AnalyticsHelper.onEvent(context, "HomeTengyunFranchise");
                break;
            case R.id.home_xintuo_id:
                AnalyticsHelper.onEvent(context, "HomeCollectiveTrust");
                break;
            case R.id.home_ziguan_id:
                AnalyticsHelper.onEvent(context, "HomeCollectiveAssetManagement");
                break;
            case R.id.home_zhaiquan_id:
                AnalyticsHelper.onEvent(context, "HomeObligationFund");
                break;
            case R.id.home_zhengquan_id:
                AnalyticsHelper.onEvent(context, "HomeSecurityFund");
                break;
            case R.id.home_guquan_id:
                AnalyticsHelper.onEvent(context, "HomeEquityFund");
                break;
            case R.id.home_chuangxin_id:
                AnalyticsHelper.onEvent(context, "HomeInnovativeFund");
                break;
            case R.id.home_baoxian_id:
                AnalyticsHelper.onEvent(context, "syhwbx");
                break;
            case R.id.home_screen_id:
                screenItem.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(HomeActivity.this, HomeSelectActivity.class);
                            HomeActivity.this.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 200);

                break;
            case R.id.home_service_id:
                ChatManager.startIMServiceList(context);
                break;
            case R.id.img_filtrate:
                startActivity(new Intent(HomeActivity.this, HomeSelectActivity.class));
                break;
            case R.id.home_search_layout:
                SearchProductActivityV2.SearchProductActivityV2InitInfo initInfo = new SearchProductActivityV2.SearchProductActivityV2InitInfo();
                initInfo.searchType = ProductType.LIST_ALLPRODUCT_NAME.getValue();
                SearchProductActivityV2.launch(context, initInfo);
                break;
            case R.id.home_msg_layout:
                if (!UserPrefs.isLoggedIn(HomeActivity.this)) {
                    DateDialogUtils.showSimpleDialog(context, "亲，您还没有登录哦~", "立即登录",
                            new ConfirmDialog.ButtonClickListener() {

                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }, false).show();
                } else {
                    MyMessageActivity.start(context);
                }
                break;
        }
    }

    private IconPagerAdapter iconAdapter;
    private LinearLayout dotLayout;
    private WrapContentHeightViewPager iconViewPager;
    private Button selectedDot;
    private List<View> iconPages = new ArrayList<>();

    /**
     * 初始化小圆点 dots start从0开始
     */
    private void initDots() {
        Bitmap normalBMP = BitmapFactory.decodeResource(getResources(), R.drawable.home_dot_normal);
        for (int i = 0; i < iconPages.size(); i++) {
            final Button button = new Button(this);
            ViewGroup.MarginLayoutParams rp = new LinearLayout.LayoutParams(
                    normalBMP.getWidth(), normalBMP.getHeight());
            rp.setMargins(5, 0, 5, 0);
            button.setLayoutParams(rp);
            button.setBackgroundResource(R.drawable.home_dot_normal);
            dotLayout.addView(button);
        }

        Button button = (Button) dotLayout.getChildAt(0);
        button.setBackgroundResource(R.drawable.home_dot_focus);
        selectedDot = button;
        iconViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Button newDot = (Button) dotLayout.getChildAt(position);
                newDot.setBackgroundResource(R.drawable.home_dot_focus);
                if (selectedDot != null) {
                    selectedDot.setBackgroundResource(R.drawable.home_dot_normal);
                }
                selectedDot = newDot;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position - productList.getRefreshableView().getHeaderViewsCount() < 0) {
            return;
        }
        AnalyticsHelper.onEvent(context, "rexiao");
        StockProductInfoResponse info = null;
        if (position - productList.getRefreshableView().getHeaderViewsCount() < productAdapter.getCount())
            info = productAdapter
                    .getItem(position - productList.getRefreshableView().getHeaderViewsCount());
        if (info != null) {
            if (!UserPrefs.isLoggedIn(context) && info.getProductTypeId() > 2) {
                loginDialog.show();
            } else {
                ProductDetailWebActivity.launchProductDetail(context, String.valueOf(info.getId()), String
                        .valueOf(info.getProductTypeId()), info.getsTitle());
            }
        }
    }

    @Override
    public void onItemClick(int position, View view, ViewGroup parent) {
        if (hotTopics != null) {
            HomeHotTopicResponse.HotTopic data = hotTopics.get(position);
            if (data != null) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("shareUrl", data.getShareLink());
                    extra.put("scontent", data.getScontent());
                    extra.put("shareImg", shareImageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BaseJsBridgeWebViewActivity.launchWithShare(HomeActivity.this, data.getTitle(),
                        data.getUrl(), false, false,
                        2, BaseJsBridgeWebViewActivity.class, true,
                        true, extra);
            }
        }
    }

    ResponseCallback<String> unreadCountCallback = new ResponseCallback<String>() {

        @Override
        public void onResponse(final String responseString, final String tag,
                               final Bundle extra) {
            handleUnreadCount(responseString, tag, extra);
        }

        @Override
        public void onFailure(final Throwable error, final String tag,
                              final Bundle extra) {
            messagePoint.setVisibility(View.GONE);
        }

        public void handleUnreadCount(final String responseString,
                                      final String tag, final Bundle extra) {
            messagePoint.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(responseString);
                int notification = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                int count = 0;
                if (object.has("orderCount") && object.getInt("orderCount") > 0) {
                    count += object.getInt("orderCount");
                }
                if (object.has("productCount") && object.getInt("productCount") > 0) {
                    count += object.getInt("productCount");
                }
                if (object.has("infoCount") && object.getInt("infoCount") > 0) {
                    count += object.getInt("infoCount");
                }
                if (notification < 1 && count > 0) {
                    messagePoint.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
            }
        }
    };

    private boolean searchLayoutVisible = true;
    private void showSearchLayout() {
        LogUtil.debug("showSearchLayout");
        if (searchLayoutVisible) {
            return;
        }
        if (productList.isRefreshing()) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        animationSet.addAnimation(alpha);
        searchContainer.startAnimation(animationSet);
        searchLayoutVisible = true;
        alpha.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideSearchLayout() {
        if (searchLayoutVisible) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(500);
            animationSet.addAnimation(alpha);
            searchContainer.startAnimation(animationSet);
            searchLayoutVisible = false;
            pullRefreshing = false;
            alpha.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    searchContainer.setVisibility(View.INVISIBLE);
                }
            });
        }

    }

    @Override
    public void tryAgain(int lastTask) {
        if (lastTask == 4) {
            reloadData();
        } else {
            String json = RequestJsonBuilder.buildSize(context, 100);
            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(context,
                    "https://api4app.app.example/api/Product/getAPPIndexList", json,
                    StockProductInfoResponse.class, null, null,
                    this));
            excuetTaskManager.execute();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final int GUIDE_PAGE_HOME = 0;
    private int scrollY;
    private LinearLayout searchContainer;
    private View dividerLine;

}
