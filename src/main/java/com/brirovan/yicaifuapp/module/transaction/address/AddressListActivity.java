/*
 * Hosts an address list whose view is built by TrancationSettingDelegate. start posts an
 * AddressListActivityInitInfo as a sticky EventBus value, and eventBusInit keeps it. onCreate
 * turns that info into delegate parameters, sets the resulting view as content and picks the title
 * bar text. The delegate is a field created with the activity and released in onDestroy. Without
 * init info the screen still opens, using the parameter object's own defaults and the default
 * title.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingDelegate;

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends BaseActivity {
    private static String TAG = "AddressListActivity";
    private AddressListActivityInitInfo initInfo;
    private TrancationSettingDelegate settingsView = new TrancationSettingDelegate();
    private AddressListPresenter presenter;

    /**
     * The options travel only through the sticky post, not as intent extras, and eventBusInit
     * picks them up in the new activity.
     */
    public static void start(Context context, AddressListActivityInitInfo initInfo) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, AddressListActivity.class);
        context.startActivity(intent);
        // handed over to eventBusInit of the started activity
        EventBus.getDefault().postSticky(new ValueHolder<>(initInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupView();
    }

    private void initView() {

    }

    /**
     * Builds the content view itself instead of inflating a layout. The title bar is set only
     * after setContentView, and the presenter is created last.
     */
    private void setupView() {
        TrancationSettingDelegate.TrancationSettingParams params = new TrancationSettingDelegate.TrancationSettingParams();
        // Both null checks let the screen open without init info. tag, addressSettingTitle,
        // addressAddable and enablePullRefresh then keep whatever the parameter object starts
        // with.
        if (initInfo != null) {
            params.tag = initInfo.refeshTag;
            params.addressSettingTitle = initInfo.settingAddTagText;
        }
        // sessionTag, showAddress, showBankCard and addressMode are fixed for this screen,
        // whatever the init info holds.
        params.sessionTag = "AddressListActivity";
        params.showAddress = true;
        params.showBankCard = false;
        if (initInfo != null) {
            params.addressAddable = initInfo.isCanAdd;
            // The pull-refresh flag is taken from isAddressRightCanAdd, not from isCanAdd.
            params.enablePullRefresh = initInfo.isAddressRightCanAdd;
        }
        params.addressMode = 2;
        setContentView(settingsView.createView(context, params));

        // Example: a title left at its default "" fails the isEmpty check, so the fixed default
        // title is used instead.
        if (initInfo != null && !TextUtils.isEmpty(initInfo.title)) {
            baseNewTitleBarView.setCenterTitle(initInfo.title);
        } else {
            baseNewTitleBarView.setCenterTitle("我的地址");
        }

        presenter=new AddressListPresenter(this);
    }

    @Override
    public void eventBusHandler(KeyValue event) {
    }

    /**
     * Keeps only the first AddressListActivityInitInfo. Later values and values of other types are
     * ignored.
     */
    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        if (initInfo == null) {
            if (valueHolder.value instanceof AddressListActivityInitInfo) {
                initInfo = (AddressListActivityInitInfo) valueHolder.value;
            }
        }
    }

    /**
     * Launch options written by the caller and delivered by the sticky post in start. title and
     * refeshTag start as "", so they are never null unless the caller sets them so.
     */
    public static class AddressListActivityInitInfo {
        public String title = "";
        public String settingAddTagText;
        public String refeshTag = "";
        // 能否添加地址
        public boolean isCanAdd;
        public boolean isAddressRightCanAdd;

        public int orderId;
    }

    /**
     * Releases the delegate after the base class has run its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingsView.release();
    }
}
