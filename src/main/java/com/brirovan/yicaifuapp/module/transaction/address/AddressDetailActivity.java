/*
 * Shows one AddressInfo read-only. start launches the screen and posts the address as a sticky
 * EventBus value, eventBusInit keeps the first AddressInfo it receives, and onCreate binds the
 * views and fills them through showAddressInfo. Nothing on this screen writes back to the address.
 * If addressInfo is still null when onCreate reaches showAddressInfo, the text views keep whatever
 * the layout gives them.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.util.StringUtils;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.brirovan.yicaifuapp.R;

import org.greenrobot.eventbus.EventBus;

public class AddressDetailActivity extends BaseActivity {
    private static String TAG = "AddressDetailActivity";
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.address_phone)
    TextView addressPhone;
    @BindView(R.id.address_info)
    TextView addressInfoText;
    @BindView(R.id.address_doorinfo)
    TextView addressDoorinfo;
    @BindView(R.id.address_postalcode)
    TextView addressPostalcode;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private AddressInfo addressInfo;
    private AddressDetailPresenter presenter;

    /**
     * The intent carries no extras, so the address reaches the new screen only through the sticky
     * post. EventBus keeps a sticky value, so a subscriber that registers after startActivity has
     * returned still receives it.
     */
    public static void start(Context context, AddressInfo addressInfo) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, AddressDetailActivity.class);
        context.startActivity(intent);
        // handed over to eventBusInit of the started activity
        EventBus.getDefault().postSticky(new ValueHolder<>(addressInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_detail_layout);
        // Binding has to come before showAddressInfo, because it fills the @BindView fields that
        // method writes into.
        ButterKnife.bind(this);
        baseNewTitleBarView.setCenterTitle("地址详情");
        presenter = new AddressDetailPresenter(this);
        initView();
        showAddressInfo();
    }

    private void initView() {

    }

    @Override
    public void eventBusHandler(KeyValue event) {
    }


    /**
     * Only the first AddressInfo is kept. Later deliveries and values of any other type are
     * ignored, so a second sticky post cannot overwrite the shown address.
     */
    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        if (addressInfo == null) {
            if (valueHolder.value instanceof AddressInfo) {
                addressInfo = (AddressInfo) valueHolder.value;
            }
        }
    }

    /**
     * Does nothing when addressInfo is null. Each value passes through StringUtils.nullToEmpty
     * before it is set on its view.
     */
    private void showAddressInfo() {
        if (addressInfo != null) {
            addressName.setText(StringUtils.nullToEmpty(addressInfo.getName()));
            addressPhone.setText(StringUtils.nullToEmpty(addressInfo.getMobile()));
            // The region line is the province and city joined by one space, for example "A" and
            // "B" give "A B". The area name is not shown on this screen.
            addressInfoText.setText(StringUtils.nullToEmpty(addressInfo.getProvinceName()+" "+addressInfo.getCityName()));
            addressDoorinfo.setText(StringUtils.nullToEmpty(addressInfo.getAddress()));
            addressPostalcode.setText(StringUtils.nullToEmpty(addressInfo.getPostcode()));
        }

    }
}
