/*
 * Form for entering an address and sending it to CreateAddressPresenter. start posts a
 * CreateAddressActivityInitInfo as a sticky EventBus value, and eventBusInit keeps it. onCreate
 * binds the views, sets up the region popup and the default switch, and then pre-fills the form
 * when that info exists. Picking a region fills the region text and the province, city and area
 * codes. commitAddress checks the network and validates the fields, then passes the field texts
 * and codes to the presenter. The presenter's success and failure events come back through
 * eventBusHandler. EditAddressActivity reuses this whole flow and reads the public and protected
 * state below.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.util.NetworkUtils;
import com.common.util.RegexUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.module.address.AddressSelectPopuWindow;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.CheckSwitchButton;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingAddressFragment;

import org.greenrobot.eventbus.EventBus;

public class CreateAddressActivity extends BaseActivity implements AddressSelectPopuWindow.OnAddressSelectedListener {
    private static String TAG = "CreateAddressActivity";
    @BindView(R.id.address_name)
    EditText addressName;
    @BindView(R.id.address_phone)
    EditText addressPhone;
    @BindView(R.id.address_info)
    TextView addressInfo;
    @BindView(R.id.address_doorinfo)
    EditText addressDoorinfo;
    @BindView(R.id.address_postalcode)
    EditText addressPostalcode;
    @BindView(R.id.is_default)
    CheckSwitchButton isDefault;
    @BindView(R.id.order_commit_btn)
    Button orderCommitBtn;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Form state sent by commitAddress. defaultAddress follows the switch, the three codes come
     * from the region popup or from pre-filled data, and addressData is the address being edited,
     * or null for a new one.
     */
    public boolean defaultAddress;
    public int provinceCode;
    public int cityCode;
    public int areaCode;
    public int addressId;
    public AddressInfo addressData;

    /**
     * Protected so EditAddressActivity can send delete requests and compare delete event keys.
     */
    protected CreateAddressPresenter presenter;
    private CreateAddressActivityInitInfo initInfo;

    /**
     * Names of the current region selection, handed back to the popup so it can reopen on the same
     * choice. They start as "" so the popup never receives null from a fresh form.
     */
    private String provinceName = "", cityName = "", areaName = "";

    private AddressSelectPopuWindow selectPopup;

    /**
     * Pass null info for an empty form, or info whose addressDataInfo holds the address to
     * pre-fill.
     */
    public static void start(Context context, CreateAddressActivityInitInfo initInfo) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, CreateAddressActivity.class);
        context.startActivity(intent);
        // handed over to eventBusInit of the started activity
        EventBus.getDefault().postSticky(new ValueHolder<>(initInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_address_layout);
        ButterKnife.bind(this);
        baseNewTitleBarView.setCenterTitle("我的地址");

        presenter = new CreateAddressPresenter(this);

        initViews();
        showAddressData();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound postcode field and the switch.
     */
    private void initViews() {
        selectPopup = new AddressSelectPopuWindow(this, this);
        // Limits the postcode to 6 characters, entered with a number keyboard. validateInput does
        // not check the postcode at all.
        addressPostalcode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addressPostalcode.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The listener is attached before setChecked(false), so defaultAddress always follows the
        // switch from here on.
        isDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                defaultAddress = isChecked;
            }
        });
        isDefault.setChecked(false);
    }

    /**
     * Both keys are compared against each event, and events with other keys fall through
     * untouched. On success the reload key is posted before finish, so the post is made while this
     * screen is still open.
     */
    @Override
    public void eventBusHandler(KeyValue event) {
        if (presenter.commitAddressSuccessEvent.equals(event.key)) {
            ToastUtils.showToast("保存成功");
            EventBus.getDefault().post(new KeyValue<>(TrancationSettingAddressFragment.RELOAD_DATA_ACTION, null));
            finish();
        }
        if (presenter.commitAddressFailEvent.equals(event.key)) {
            ToastUtils.showToast("保存失败");
        }
    }

    /**
     * Keeps only the first CreateAddressActivityInitInfo, which also covers EditAddressActivity
     * because it launches with the same info type.
     */
    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        if (initInfo == null) {
            if (valueHolder.value instanceof CreateAddressActivityInitInfo) {
                initInfo = (CreateAddressActivityInitInfo) valueHolder.value;
            }
        }
    }

    public static class CreateAddressActivityInitInfo {
        public AddressInfo addressDataInfo;
    }

    @OnClick
    public void commitAddress() {
        // Checks the network first, so an offline tap shows only the network toast and skips
        // validation.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToast("网络已断开,请检查网络!");
            return;
        }

        if (validateInput()) {
            // An id of 0 is sent when no address was pre-filled. Otherwise the pre-filled
            // address's own id is sent.
            if (addressData == null) {
                addressId = 0;
            } else {
                addressId = addressData.getId();
            }
            presenter.commitAddress(addressId, addressName.getText().toString(), provinceCode, cityCode, areaCode,
                    addressDoorinfo.getText().toString(), addressPostalcode.getText().toString(),
                    addressPhone.getText().toString(), defaultAddress);
        }
    }

    /**
     * Checks run in a fixed order, and only the first failing field shows a toast. Example: with
     * both name and phone empty, only the name message appears and the method returns false.
     * Region and door info are checked only after the phone number passes RegexUtils.isMobile.
     */
    public boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(addressName.getText())) {
            ToastUtils.showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(addressPhone.getText())) {
            ToastUtils.showToast("手机号码不能为空");
        } else if (!RegexUtils.isMobile(addressPhone.getText().toString())) {
            ToastUtils.showToast("手机号格式不正确");
        } else if (TextUtils.isEmpty(addressInfo.getText())) {
            ToastUtils.showToast("地区不能为空");
        } else if (TextUtils.isEmpty(addressDoorinfo.getText())) {
            ToastUtils.showToast("地址门牌不能为空");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Reopens the region popup on the names last picked or pre-filled.
     */
    @OnClick
    public void onClick() {
        selectPopup.show(provinceName, cityName, areaName);
    }

    /**
     * Callback from the popup. It stores the names for the next show and reads the three ids from
     * the popup in the same step, so the text and the codes always come from the same selection.
     */
    @Override
    public void onAddressSelected(String provinceName, String cityName, String areaName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
        // Example: "A", "B" and "C" give "A B C". The text is then non-empty, which is what
        // validateInput's region check tests.
        addressInfo.setText(provinceName + " " + cityName + " " + areaName);
        provinceCode = selectPopup.getSelectProvincesId();
        cityCode = selectPopup.getSelectCityId();
        areaCode = selectPopup.getSelectCountyId();
    }

    /**
     * Runs after initViews, so pre-filled data overrides the empty form and the unchecked switch.
     * It does nothing without init info.
     */
    private void showAddressData() {
        if (initInfo != null) {
            addressData = initInfo.addressDataInfo;

            // Empty or null names become "", so the popup later receives non-null strings.
            provinceName = TextUtils.isEmpty(addressData.getProvinceName()) ? "" : addressData.getProvinceName();
            cityName = TextUtils.isEmpty(addressData.getCityName()) ? "" : addressData.getCityName();
            areaName = TextUtils.isEmpty(addressData.getAreaName()) ? "" : addressData.getAreaName();

            addressName.setText(StringUtils.nullToEmpty(addressData.getName()));
            addressPhone.setText(StringUtils.nullToEmpty(addressData.getMobile()));
            addressInfo.setText(StringUtils.nullToEmpty(addressData.getProvinceName()+" "+addressData.getCityName()+" "+addressData.getAreaName()));
            addressDoorinfo.setText(StringUtils.nullToEmpty(addressData.getAddress()));
            addressPostalcode.setText(StringUtils.nullToEmpty(addressData.getPostcode()));

            // The codes are copied from the pre-filled data, so an unchanged region is sent back
            // with its original codes.
            provinceCode = addressData.getProvince();
            cityCode = addressData.getCity();
            areaCode = addressData.getArea();

            if (addressData.isDefault()) {
                isDefault.setChecked(true);
            } else {
                isDefault.setChecked(false);
            }
            // Assigned directly as well, so the field matches the data even if the switch's
            // listener does not fire for setChecked.
            defaultAddress = addressData.isDefault();
        }
    }
}
