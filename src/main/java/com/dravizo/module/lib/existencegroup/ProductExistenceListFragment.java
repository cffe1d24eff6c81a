/*
 * Shows held products in two pages that swipe sideways, each a list that can be pulled to refresh
 * and loads more by itself. setupViewPager builds one ExistenceListTab per title, each with its
 * own list view, adapter and PagedListController, and links the pager to the tab strip. Picking a
 * tab calls onTabSelected, which refreshes that page. Each tab's onLoad asks for one page of data
 * using the pager's index and size, its productStatus and its category; onResponse passes the
 * total and the rows back to the controller. Tapping a row opens HoldProductDetailActivity for
 * that order.
 */
package com.dravizo.module.lib.existencegroup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.common.task.ResponseCallback;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.bean.HoldProductBaseResponse;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.adapter.TitledPagerAdapter;
import com.dravizo.library.baseconfig.common.helper.PagedListController;
import com.dravizo.library.baseconfig.common.view.PagerSlidingTabStrip;
import com.dravizo.library.baseconfig.common.view.listener.OnTabSelectedListener;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.module.lib.existencegroup.adapter.ProductExistenceBinder;

import java.util.ArrayList;
import java.util.List;

public class ProductExistenceListFragment extends BaseFragment implements OnTabSelectedListener {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int customerContactId;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    Activity activity;
    private List<ExistenceListTab> pages;
    private LinearLayout listLayout;
    public View rootView;
    /**
     * Set in onAttach by casting the activity, so the host must implement ResultCallback or
     * attaching throws ClassCastException.
     */
    public ResultCallback callback;

    /** The system makes a fragment again through this one when it restores its activity. */
    public ProductExistenceListFragment() {
    }

    public ProductExistenceListFragment(int customerContactId) {
        this.customerContactId = customerContactId;
    }


    @Override
    public int getLayoutId() {
        return R.layout.product_existence_layout;
    }

    @Override
    public void initView(View view) {
        rootView = view;
        listLayout = (LinearLayout) rootView.findViewById(R.id.product_existence_layout);
        listLayout.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        // ARGB value with a full-alpha FF, so the chosen tab's text color is opaque.
        tabStrip.setSelectedTabTextColor(0xFFFF6633);
        setupViewPager();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        callback = (ResultCallback)activity;
    }

    public void setupViewPager() {
        List<View> views = new ArrayList<>();
        pages = new ArrayList<>();
        // The two arrays run in parallel: tab i gets titles[i] and categories[i], stored as a
        // string, for example "10" for the first tab.
        String[] titles = {"存续中", "已兑付"};
        int[] categories = {10, 100};
        for (int i = 0; i < titles.length; i++) {
            ExistenceListTab tab = new ExistenceListTab();
            tab.setCategory(categories[i] + "");
            // The contact id goes into productStatus, which onLoad sends as the status argument of
            // the list request.
            tab.setProductStatus(customerContactId);
            views.add(tab.createView());
            pages.add(tab);
        }
        // Pages are in the same order as titles, so a tab strip position is also an index into
        // pages.
        viewPager.setAdapter(new TitledPagerAdapter(titles, views));
        tabStrip.setViewPager(viewPager, this);
    }

    @Override
    public void onTabSelected(int position) {
        if (pages.size() > 0) {
            pages.get(position).refresh();
        }
    }

    /**
     * One per page: it takes network replies as a ResponseCallback and load requests as the
     * PagedListController callback.
     */
    class ExistenceListTab implements ResponseCallback, PagedListController.Callback {

        private ProductExistenceBinder adapter;
        private PagedListController pageLoader;
        private PullToRefreshAutoLoadMoreListView listView;
        private String category;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        private int productStatus = 0;

        public View createView() {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.existence_list_layout, null);
            listView = (PullToRefreshAutoLoadMoreListView) view.findViewById(R.id.refesh_gridview);
            listView.setPullToRefreshOverScrollEnabled(false);
            // BOTH allows pulling at the top and at the bottom; auto-load-more adds loading when
            // the end is reached.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setAutoLoadMore(true);
            // 关闭列表的越界回弹效果
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 9) {
                // setOverScrollMode exists from API level 9; older releases get the horizontal
                // fading edge turned off instead.
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            } else {
                listView.setHorizontalFadingEdgeEnabled(false);
            }
            // Uses the activity field, which onAttach has already set by the time initView builds
            // the tabs.
            adapter = new ProductExistenceBinder(activity);
            // Shares the fragment's taskManager, and this tab receives the controller's onLoad
            // calls.
            pageLoader = new PagedListController<>(listView, adapter,
                    taskManager, this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // The tapped row is read from the parent's adapter as HotProductData; a null
                    // item opens nothing.
                    HoldProductBaseResponse.HotProductData info = (HoldProductBaseResponse.HotProductData) parent.getAdapter().getItem(position);
                    if (info != null) {
                        HoldProductDetailActivity.HoldProductDetailActivityInitInfo initInfo = new HoldProductDetailActivity.HoldProductDetailActivityInitInfo();
                        initInfo.orderId = info.getOrderId();
                        initInfo.productName = info.getProductName();
                        HoldProductDetailActivity.start(baseActivity, initInfo);
                    }
                }
            });
            return view;
        }

        public void refresh() {
            // Called from onTabSelected each time this tab is picked.
            pageLoader.load(true);
        }

        @Override
        public void onFailure(Throwable failureError, String restype, Bundle args) {
            // A failure only ends the loading state; the rows already shown are left as they are.
            pageLoader.finishLoad();
        }

        @Override
        public void onResponse(Object obj, String restype, Bundle args) {
            // Other reply types are ignored, and the controller is not told to finish loading for
            // them.
            if (obj != null && obj instanceof HoldProductBaseResponse) {
                HoldProductBaseResponse baseResponse = (HoldProductBaseResponse) obj;
                List<HoldProductBaseResponse.HotProductData> baseListData = null;
                int total = 0;
                // There are three outcomes: success with total 0 shows the empty view and passes a
                // null list, success with rows passes them, and failure shows the error message
                // and passes 0 and null. Each HoldProductBaseResponse reaches onDataLoaded.
                if (baseResponse.isSuccess()) {
                    total = baseResponse.getTotalCount();
                    if (total == 0) {
                        baseActivity.setListEmptyView(listView.getRefreshableView(), 0, baseActivity);
                    } else {
                        baseListData = baseResponse.getData();
                    }
                } else {
                    ToastUtils.show(baseResponse.getErrMsg());
                }
                pageLoader.onDataLoaded(total, baseListData);
            }

        }

        @Override
        public void onLoad(PagedListController pager) {
            // The page index and size come from the controller, so its paging state decides which
            // page is asked for; the reply comes back to this tab's onResponse or onFailure.
            taskManager.addTask(RequestFactory.requestV2(getActivity(),
                    "https://api.app.example/api/Trade/UserExistenceProductGetList",
                    RequestJsonBuilder.buildPagedStatus(
                            activity, UserPrefs.getLogin(activity), pager.pageIndex, pager.pageSize,
                            productStatus, getCategory()),
                    HoldProductBaseResponse.class, null, null, this));
            // The queued request runs only once execute is called.
            taskManager.execute();
        }


    }
}
