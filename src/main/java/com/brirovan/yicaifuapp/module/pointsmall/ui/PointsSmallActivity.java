/*
 * Hosts the coin mall as fragments in one frame: a commodity list, a detail page, an exchange page
 * and a finish page, numbered 1 to 4 for showPage. onResult, from the ResultCallback interface,
 * goes straight to showPage. Page 1 with a bundle records exchanged points. Leaving the mall from
 * the list returns their total as the points extra with RESULT_OK. loadUserGrade fetches the
 * user's grade; a successful reply is posted on EventBus, and eventBusHandler writes its score
 * into the currPoints extra.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.util.ToastUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.UserGradeGetInfo;
import com.brirovan.yicaifuapp.bean.UserGradeGetResponse;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@MLinkRouter(keys = "app_pointsmall")
public class PointsSmallActivity extends BaseActivity implements ResultCallback {
    /**
     * Total exchanged during this visit, summed from page 1 bundles. At 0 no result is set on
     * leaving.
     */
    public int points;
    public FragmentManager fragmentManager;
    /**
     * The fragment last created by showPage; the bundle given with the page becomes its arguments.
     */
    public Fragment currentFragment;

    @Override
    protected void initdata() {
        // 实例化fragment
        fragmentManager = getFragmentManager();
        // Starts on the list with no arguments and no back stack entry.
        showPage(1, null);
    }

    @Override
    protected void initview() {
        setContentView(R.layout.points_mall_layout);
    }

    @Override
    protected void setListeners() {
        baseNewTitleBarView.setCenterTitle("金币商城");
        baseNewTitleBarView.getLay_left().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Backing out of pages 2 to 4 returns to the list. The mall closes only when there
                // is nothing on the back stack to pop.
                if (!fragmentManager.popBackStackImmediate()) {
                    if (points == 0) {

                    } else {
                        // Example: exchanges of 200 and 300 during the visit give points 500,
                        // which the caller subtracts from its balance.
                        setResult(RESULT_OK, new Intent().putExtra("points", points));
                    }
                    finish();
                }
            }
        });

        TitleVIew.TitleItem titleItem = new TitleVIew.TitleItem();
        titleItem.text = "金币记录";
        titleItem.textColor = getResources().getColor(R.color.yicaifu_theme);
        titleItem.clickListener = new TitleVIew.OnItemClickListener() {

            @Override
            public void onClick(View view, TitleVIew.TitleItem item) {
                // The record list needs a login; without one, a dialog offers to open
                // LoginActivity instead.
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
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isIntegralRecord", 0);
                    intent.setClass(PointsSmallActivity.this, PointsRecordActivity.class);
                    startActivity(intent);
                }

            }
        };
        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(titleItem);
        baseNewTitleBarView.setItems(items);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title bar back button.
        if (!fragmentManager.popBackStackImmediate()) {
            if (points == 0) {
            } else {
                setResult(RESULT_OK, new Intent().putExtra("points", points));
            }
            finish();
        }
    }

    public void showPage(int page, Bundle bundle) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Popping first keeps at most one page above the list. Going from detail to exchange pops
        // detail back to the list and then replaces the list, so back from any page returns to the
        // list.
        fragmentManager.popBackStackImmediate();
        switch (page) {
            case 1:
                // Page 1 with a bundle only adds up the exchanged points; the list stays as it is.
                if (bundle != null) {
                    // only records the exchanged points, the transaction is not committed; the
                    // balance handed in is stale now, so the next detail asks for the grade
                    points += bundle.getInt("points");
                    getIntent().removeExtra("currPoints");
                    return;
                } else {
                    currentFragment = new CommodityListFragment();
                    fragmentTransaction.replace(R.id.frame_exchange_points, currentFragment);
                }
                break;
            case 2:
                currentFragment = new CommodityDeatilFragment();
                fragmentTransaction.replace(R.id.frame_exchange_points, currentFragment);
                // Pages 2 to 4 go on the back stack so that back returns to the list.
                fragmentTransaction.addToBackStack(null);
                break;
            case 3:
                currentFragment = new ExchangePointsFragment();
                fragmentTransaction.replace(R.id.frame_exchange_points, currentFragment);
                fragmentTransaction.addToBackStack(null);
                break;
            case 4:
                currentFragment = new ExchangeFinishFragment();
                fragmentTransaction.replace(R.id.frame_exchange_points, currentFragment);
                fragmentTransaction.addToBackStack(null);
                break;
        }
        // The bundle the caller passed, which may be null, becomes the fragment's arguments.
        currentFragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    @Override
    public void onResult(int page, Bundle bundle) {
        showPage(page, bundle);
    }

    @Override
    public void onResponse(Object requestTag, String url, Bundle bundle) {
        // A successful reply with null data does nothing; a failed reply shows the server's error
        // message.
        if (requestTag != null && requestTag instanceof UserGradeGetResponse) {
            UserGradeGetResponse response = (UserGradeGetResponse) requestTag;
            if (response.isSuccess()) {
                UserGradeGetInfo info = response.getData();
                if (info != null) {
                    // Posted on EventBus rather than applied here, so every subscriber to this key
                    // receives the new grade.
                    EventBus.getDefault().post(new KeyValue<>("updateUserGradeGetInfo", info));
                }
            } else {
                ToastUtils.showToast(response.getErrMsg());
            }
        }
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
        if (keyValue != null) {
            // On this key the fresh score replaces the currPoints extra, which showPage removes
            // after an exchange.
            if (keyValue.key.equals("updateUserGradeGetInfo")) {
                UserGradeGetInfo info = (UserGradeGetInfo) keyValue.value;
                getIntent().putExtra("currPoints", info.getScore());
            }
        }
    }

    public void loadUserGrade() {
        int userId = UserPrefs.getLogin(this);
        String mobile = UserPrefs.getMobile(context);
        // The reply returns through onResponse.
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(PointsSmallActivity.this, "https://api.app-service.example/api/User/UserGradeGet", RequestJsonBuilder.buildUserMobile(this, userId, mobile), UserGradeGetResponse.class, "https://api.app-service.example/api/User/UserGradeGet", null, PointsSmallActivity.this));
        excuetTaskManager.startTasks();
    }

    /**
     * Overloads Activity.setTitle for a String and sets the title bar's center text.
     */
    public void setTitle(String title) {
        baseNewTitleBarView.setCenterTitle(title);
    }
}
