/*
 * Screen for applying for a contract on a product, delivered to a chosen address. start packs a
 * title, product id and order id into the intent, and initdata reads them back. The product picker
 * is enabled only when no product id was given, and the address list is loaded through
 * TrancationSettingPresenter. An address arrives through the EventBus handler (a chosen address,
 * or the first entry of a refreshed list) or through onActivityResult. updateAddress switches
 * between the address card and the add-address prompt. The commit button checks network, address
 * and product in turn, then sends the request through ProductRequests. A successful reply is
 * posted on EventBus, sets RESULT_OK and finishes the activity.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.bean.AddressListInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.request.ProductRequests;
import com.brirovan.yicaifuapp.bean.ApplyContractResponse;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.transaction.address.AddressListActivity;
import com.brirovan.yicaifuapp.module.transaction.address.CreateAddressActivity;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingAddressFragment;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ApplyContractActivity extends BaseActivity implements View.OnClickListener {
    /**
     * -1 when the extra is missing; passed to the presenter, the address list screen and the apply
     * request.
     */
    private int orderId;
    public LinearLayout addressManageLayout;
    public LinearLayout addAddressLayout;
    public TextView searchProductView;//商品名称
    public Button commitButton;
    public TextView contractPhoneView;//收件人电话
    public TextView contractNameView;
    public TextView contractAddressView;

    /**
     * Set by updateAddress or onActivityResult; it must be non-null before commit can send the
     * request.
     */
    public AddressInfo selectedAddress;
    /**
     * Result of the product search (request code 200); it is used only when productId is -1.
     */
    public StockProductInfoResponse selectedProduct;

    /**
     * -1 means no product was passed in, so the user must pick one through the search screen.
     */
    private int productId;
    private String title;

    /**
     * The extra keys here must match those read in initdata. No new-task flag is added, so callers
     * pass an Activity context.
     */
    public static void start(Context context, String title, int productId, int orderId) {
        Intent intent = new Intent();
        intent.putExtra("sTitle", title);
        intent.putExtra("productId", productId);
        intent.putExtra("orderId", orderId);
        intent.setClass(context, ApplyContractActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initview() {
        this.setContentView(R.layout.apply_contract_layout);
        this.commitButton = (Button) this.findViewById(R.id.commit_auth);
        this.contractPhoneView = (TextView) this.findViewById(R.id.contract_phone);
        this.contractNameView = (TextView) this.findViewById(R.id.contract_name);
        this.contractAddressView = (TextView) this.findViewById(R.id.contract_address);
        this.searchProductView = (TextView) this.findViewById(R.id.search_product);
        // Disabled until initdata knows whether a product id was passed in.
        this.searchProductView.setEnabled(false);
        this.baseNewTitleBarView.setCenterTitle("申请合同");
        addressManageLayout = (LinearLayout) findViewById(R.id.lin_addressmanage);
        addAddressLayout = (LinearLayout) findViewById(R.id.add_address);
    }

    @Override
    protected void initdata() {
        // Any exception is printed and loading continues. If there is no intent at all, orderId
        // keeps its field default of 0 rather than -1.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                productId = intent.getIntExtra("productId", -1);
                title = intent.getStringExtra("sTitle");
                orderId = intent.getIntExtra("orderId", -1);
                // Editable only without a product id, e.g. start(ctx, title, 12, 5) shows the
                // title read-only.
                searchProductView.setEnabled(productId == -1);
                if (title != null) {
                    searchProductView.setText(title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 加载地址列表
        TrancationSettingPresenter presenter = new TrancationSettingPresenter(ApplyContractActivity.this);
        // Loads the address list using the orderId resolved above.
        presenter.loadAddressList(orderId);
    }

    @Override
    protected void setListeners() {
        addressManageLayout.setOnClickListener(this);
        searchProductView.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The network check comes before every click, so while offline each button only shows the
        // network toast.
        if (NetworkUtils.isNetworkAvailable(this)) {
            switch (v.getId()) {
                case R.id.lin_addressmanage:
                    // Opens the address list with adding allowed; it is started with start, not
                    // for a result.
                    AddressListActivity.AddressListActivityInitInfo info = new AddressListActivity.AddressListActivityInitInfo();
                    info.orderId = orderId;
                    info.isCanAdd = true;
                    info.isAddressRightCanAdd = true;
                    AddressListActivity.start(this.context, info);
                    break;
                case R.id.add_address:
                    CreateAddressActivity.start(this.context, null);
                    break;
                case R.id.search_product:
                    Intent intent = new Intent(this, SearchProductActivity.class);
                    intent.putExtra("searchType", ProductType.LIST_ALLPRODUCT_NAME.getValue());
                    // Request code 200 matches the onActivityResult branch that reads the
                    // "searchResult" extra.
                    this.startActivityForResult(intent, 200);
                    break;
                case R.id.commit_auth:
                    AnalyticsHelper.onEvent(this, "hetong");
                    // Checks run in order: address card visibility (hidden when updateAddress
                    // received null), then product, then selectedAddress. For example, productId
                    // -1 with no search result stops at the product toast.
                    if (addressManageLayout.getVisibility() != View.VISIBLE) {
                        ToastUtils.show("请选择收货地址");
                    } else if (productId == -1 && selectedProduct == null) {
                        ToastUtils.show("请选择产品");
                    } else if (selectedAddress == null) {
                        ToastUtils.show("地址不能为空");
                    } else {
                        // This local shadows the field; a product id passed in takes precedence
                        // over a searched product.
                        int productId;
                        if (this.productId != -1) {
                            productId = this.productId;
                        } else {
                            productId = selectedProduct.getId();
                        }
                        // The reply comes back to onResponse because this activity is passed as
                        // the listener.
                        ProductRequests.applyContract(excuetTaskManager, context, productId, orderId, selectedAddress, this);
                    }
                    break;
            }
        } else {
            ToastUtils.show("网络已断开,请检查网络!");
        }
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {
        if (keyValue != null) {
            // A chosen address replaces the selection. A refreshed list selects its first entry,
            // while a null or empty list leaves the current selection unchanged.
            if (TrancationSettingAddressFragment.SELECT_VALUE_ACTION.equals(keyValue.key)) {
                if (keyValue.value != null) {
                    AddressInfo address = (AddressInfo) keyValue.value;
                    updateAddress(address);
                }

            } else if (TrancationSettingAddressFragment.REFRESH_UI_ACTION.equals(keyValue.key)) {
                if (keyValue.value != null) {
                    AddressListInfo listInfo = (AddressListInfo) keyValue.value;
                    List<AddressInfo> addresses = listInfo.getData();
                    if (addresses != null && addresses.size() > 0) {
                        AddressInfo address = addresses.get(0);
                        updateAddress(address);
                    }
                }
            }
        }
    }

    /**
     * Null switches to the add-address prompt. Otherwise the card text joins province, city, area
     * and street with no separators.
     */
    private void updateAddress(AddressInfo address) {
        this.selectedAddress = address;
        if (this.selectedAddress != null) {
            contractAddressView.setText("收货地址:" + address.getProvinceName() + address.getCityName()
                    + address.getAreaName() + address.getAddress());
            contractNameView.setText("收件人:" + address.getName());
            contractPhoneView.setText(address.getMobile());
            addAddressLayout.setVisibility(View.GONE);
            addressManageLayout.setVisibility(View.VISIBLE);
        } else {
            addressManageLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(Object response, String ajaxUrl, Bundle requestTag) {
        if (response != null && response instanceof AddressInfo) {
        }
        if (response != null && response instanceof ApplyContractResponse) {
            ApplyContractResponse contractResponse = (ApplyContractResponse) response;
            if (contractResponse.isSuccess()) {
                // Posting the response on the default EventBus lets other subscribers react before
                // this screen returns RESULT_OK and closes.
                EventBus.getDefault().post(contractResponse);
                ToastUtils.show("申请成功");
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show("申请失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Only RESULT_OK is handled; an exception such as missing extras is caught and
            // printed.
            if (resultCode == RESULT_OK) {
                if (requestCode == 100) {
                    // This branch builds the address text from province, city and street only, and
                    // sets selectedAddress directly instead of going through updateAddress.
                    AddressInfo addressInfo = (AddressInfo) data.getExtras().get("addressInfo");
                    if (addressInfo != null) {
                        this.addressManageLayout.setVisibility(View.VISIBLE);
                        this.addAddressLayout.setVisibility(View.GONE);
                        contractAddressView.setText("收货地址:" + addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getAddress());
                        contractNameView.setText("收件人:" + addressInfo.getName());
                        contractPhoneView.setText(addressInfo.getMobile());
                        selectedAddress = addressInfo;
                    } else {
                        // With no address returned, the add-address prompt shows only when
                        // addressSize is 0; other sizes leave the layout as it is.
                        int addressSize = data.getExtras().getInt("addressSize");
                        if (addressSize == 0) {
                            this.addressManageLayout.setVisibility(View.GONE);
                            this.addAddressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (requestCode == 200) {
                    // A null result also clears selectedProduct, but leaves the previous title on
                    // the view.
                    StockProductInfoResponse result = (StockProductInfoResponse) data.getExtras().get("searchResult");
                    selectedProduct = result;
                    if (result != null) {
                        searchProductView.setText(result.getsTitle());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tryAgain(int action) {
        // Ignores action and re-requests the logged-in user's default address, parsed as
        // AddressInfo and delivered to onResponse.
        String url = "https://api.example/api/User/DefaultAddressGet";
        int uid = UserPrefs.getLogin(this);
        String postData = RequestJsonBuilder.buildUserOnly(this, uid);
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this, url, postData, AddressInfo.class, null, null, this));
        excuetTaskManager.start();
    }
}
