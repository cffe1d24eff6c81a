/*
 * Shows the user's coupons in a pull-to-refresh list loaded page by page, and lets the user redeem
 * a coupon code. initview builds the list and a PagedListController, and onLoad requests one page
 * for that controller and hands the result back through onDataLoaded. A successful redemption,
 * tryAgain and a RESULT_OK for request 100 each reload the list as a refresh. Failed requests show
 * the empty view with code 1 and end the pending load.
 */
package com.brirovan.yicaifuapp.module.transaction.coupons;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.CouponsInfo;
import com.dravizo.library.baseconfig.common.helper.PagedListController;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CouponGetListResponse;
import com.brirovan.yicaifuapp.bean.CouponSetActivityResponse;
import com.brirovan.yicaifuapp.module.transaction.adapter.CouponListAdapter;

import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener, PagedListController.Callback {


    private PullToRefreshAutoLoadMoreListView couponListView;

    private EditText redemptionCodeEdit;

    private CouponListAdapter couponListAdapter;

    private Button codeButton;

    /**
     * Given this activity as its Callback; onLoad receives the controller and reads its pageIndex
     * and pageSize.
     */
    private PagedListController pageLoader;

    /**
     * Total from the last successful list response; an unsuccessful response reuses this value
     * when data is passed to the page loader.
     */
    private int totalCount;

    @Override
    protected void initdata() {
        loadCoupons(true);
    }

    /**
     * true asks for a refresh; every call in this class passes true.
     */
    private void loadCoupons(boolean isPageRefresh) {
        pageLoader.load(isPageRefresh);
    }

    @Override
    protected void initview() {
        setContentView(R.layout.mycoupons_layout);
        codeButton = (Button) findViewById(R.id.code_btn);
        couponListView = (PullToRefreshAutoLoadMoreListView) findViewById(R.id.mycoupons_list);
        couponListView.setPullToRefreshOverScrollEnabled(false);
        couponListView.setMode(PullToRefreshBase.Mode.BOTH);
        couponListView.setAutoLoadMore(true);
        // Build.VERSION.SDK is a string, so it is parsed first; on API 9 and later over-scroll is
        // turned off, on older ones the horizontal fading edge is disabled instead.
        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
            couponListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            couponListView.setHorizontalFadingEdgeEnabled(false);
        }
        couponListAdapter = new CouponListAdapter(this, couponListView.getRefreshableView());
        redemptionCodeEdit = (EditText) findViewById(R.id.redemption_code);
        // initdata calls load on this controller, so it must exist before initdata runs.
        pageLoader = new PagedListController<>(couponListView, couponListAdapter, excuetTaskManager, this);
    }

    @Override
    protected void setListeners() {
        codeButton.setOnClickListener(this);
        baseNewTitleBarView.setCenterTitle("优惠券");
    }

    /**
     * Activity-level callback used by the redemption request; list pages have their own callback
     * in onLoad, so only CouponSetActivityResponse is handled and any other response is ignored.
     */
    @Override
    public void onResponse(Object response, String url, Bundle requestBundle) {
        if (response != null && response instanceof CouponSetActivityResponse) {
            CouponSetActivityResponse couponResponse = (CouponSetActivityResponse) response;
            if (couponResponse.isSuccess()) {
                loadCoupons(true);
            } else {
                ToastUtils.show(couponResponse.getErrMsg());
            }
        }
    }

    /**
     * A failure of the redemption request shows the empty view with code 1 and ends any pending
     * page load.
     */
    @Override
    public void onFailure(Throwable error, String url, Bundle requestBundle) {
        setListEmptyView(couponListView.getRefreshableView(), 1, this);
        pageLoader.finishLoad();
    }

    @Override
    public void tryAgain(int i) {
        loadCoupons(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Checked before the switch, so while offline no click is handled, not even the empty-code
        // check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show("网络已断开,请检查网络!");
            return;
        }
        switch (v.getId()) {
            case R.id.code_btn:
                // Only an empty text is rejected; a code made of spaces is still sent.
                if (!TextUtils.isEmpty(redemptionCodeEdit.getText().toString())) {
                    submitRedemptionCode();
                } else {
                    ToastUtils.show("优惠券兑换码不能为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the code from the field again at send time and queues the request on the shared task
     * manager; the answer arrives in onResponse or onFailure above.
     */
    private void submitRedemptionCode() {
        HttpRequest request = RequestFactory.requestWithoutHeaders(this,
                "https://api.example/api/Activity/ActiveCoupon",
                RequestJsonBuilder.buildCode(this, UserPrefs.getLogin(this), redemptionCodeEdit.getText().toString()),
                CouponSetActivityResponse.class, null, null, this);
        excuetTaskManager.addTask(request);
        excuetTaskManager.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While offline the result is dropped with a toast before resultCode is even checked, so
        // no reload happens.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show("网络已断开,请检查网络!");
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 100 with RESULT_OK triggers a refresh; other codes and
                // cancelled results do nothing.
                case 100:
                    loadCoupons(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the request for the page the controller describes and queues it; the answer returns
     * to the controller through onDataLoaded on a response or finishLoad on failure.
     */
    @Override
    public void onLoad(PagedListController pagedListController) {
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(Object response, String url, Bundle requestBundle) {
                handleCouponList((CouponGetListResponse) response, url, requestBundle);
            }

            public void handleCouponList(CouponGetListResponse couponGetListResponse, String s, Bundle bundle) {
                List<CouponsInfo> couponsList = null;
                if (couponGetListResponse.isSuccess()) {
                    totalCount = couponGetListResponse.getTotalCount();
                    // A zero total shows the empty view with code 101 and leaves the list null; a
                    // user with no coupons therefore leads to onDataLoaded(0, null).
                    if (totalCount == 0) {
                        setListEmptyView(couponListView.getRefreshableView(),
                                101, MyCouponsActivity.this);
                    } else {
                        couponsList = couponGetListResponse.getData();
                    }
                } else {
                    // On an unsuccessful response totalCount is left unchanged, so after the toast
                    // and empty view code 1, onDataLoaded gets the previous total with a null
                    // list.
                    ToastUtils.show(couponGetListResponse.getErrMsg());
                    setListEmptyView(couponListView.getRefreshableView(),
                            1, MyCouponsActivity.this);
                }
                pageLoader.onDataLoaded(totalCount, couponsList);
            }

            @Override
            public void onFailure(Throwable error, String url, Bundle requestBundle) {
                setListEmptyView(couponListView.getRefreshableView(),
                        1, MyCouponsActivity.this);
                pageLoader.finishLoad();
            }
        };
        // Sends userId with the controller's current pageIndex and pageSize, so which page is
        // fetched is decided entirely by the controller.
        HttpRequest couponListRequest = RequestBuilder
                .create("https://api.example/api/Activity/GetUserCouponList")
                .addParam("userId", Integer.valueOf(UserPrefs.getLogin(this)))
                .addParam("pageIndex", Integer.valueOf(pagedListController.pageIndex))
                .addParam("pageSize", Integer.valueOf(pagedListController.pageSize))
                .setResponseClass(CouponGetListResponse.class).setCallback(responseCallback)
                .build();
        excuetTaskManager.addTask(couponListRequest);
        excuetTaskManager.execute();
    }
}
