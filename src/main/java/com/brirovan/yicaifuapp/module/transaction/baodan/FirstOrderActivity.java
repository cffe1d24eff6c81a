/*
 * Runs step one of a four-step order form: choosing a product and a personal or institution (type
 * 1) customer, for a new or modified order. On start it fetches the order by id and looks up the
 * device IP and city. Both results write into the shared orderData object. Customer picks arrive
 * as EventBus events and fill in the name and the matching document images. Confirm checks the
 * input, copies the visible name into orderData, opens SecondOrderActivity and posts orderData as
 * a sticky event for the next step.
 */
package com.brirovan.yicaifuapp.module.transaction.baodan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.httpretrofit.request.RetrofitRequest;
import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.task.TaskManager;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.AppConfig;
import com.dravizo.library.baseconfig.bean.ListItemInfo;
import com.dravizo.library.baseconfig.bean.OrderInfoGetResponse;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.module.editlist.EditListActivity;
import com.dravizo.library.baseconfig.module.editlist.ListImlType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CustomerProductSelectGetListResponse;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemView;
import com.brirovan.yicaifuapp.module.chat.ChatManager;
import com.brirovan.yicaifuapp.module.transaction.SearchProductActivity;
import com.brirovan.yicaifuapp.module.transaction.TransactionEventHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity is the click listener for the customer icons, the service entry and the confirm
 * button, and the product item's selection callback.
 */
public class FirstOrderActivity extends BaseActivity implements View.OnClickListener, CommitOrderItemView.ProductSelectListener {


    private LinearLayout customerLayout;
    private LinearLayout groupLayout;
    private LinearLayout serviceLayout;
    private RelativeLayout groupCheckLayout;

    private ImageView customerTypeIcon;
    private ImageView customerSelectIcon;
    private ImageView groupCustomerSelectIcon;
    private CommitOrderItemView productItem;
    private CommitOrderItemView customerNameItem;
    private CommitOrderItemView groupCustomerNameItem;

    private Button confirmButton;
    private StockProductInfoResponse selectedProduct;
    /**
     * Document image lists carried with the order; the name watchers and the customer picker clear
     * or replace its entries.
     */
    private OrderInfoGetResponse.DataBean.FilesListBean filesList;

    /**
     * Starts as an empty bean and is replaced by the server's order in bindOrderData; every later
     * write, from the picker, the IP lookup or confirm, goes into whichever object it holds at
     * that time.
     */
    private OrderInfoGetResponse.DataBean orderData = new OrderInfoGetResponse.DataBean();
    /**
     * When false, bindOrderData disables the product field.
     */
    private boolean clickable;
    private int orderId;
    private boolean changeCustomer;
    private boolean modify;

    /**
     * The extra keys must match those read in initdata; orderId is sent as the order info
     * request's id.
     */
    public static void start(Context context, boolean clickable, int orderId, boolean changeCustomer, boolean modify) {
        Intent intent = new Intent();
        intent.putExtra("isClick", clickable);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isChangeCustomer", changeCustomer);
        intent.putExtra("isModify", modify);
        intent.setClass(context, FirstOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initdata() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Defaults when an extra is absent: editable, order id -1, not modifying.
                clickable = intent.getBooleanExtra("isClick", true);
                orderId = intent.getIntExtra("orderId", -1);
                changeCustomer = intent.getBooleanExtra("isChangeCustomer", false);
                modify = intent.getBooleanExtra("isModify", false);

                // Runs only when an intent exists, and the request is sent even when orderId fell
                // back to -1.
                loadOrderInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if reading the extras threw, so the title falls back to the new-order text
        // because modify keeps its default false.
        if (!modify) {
            baseNewTitleBarView.setCenterTitle("我要报单(1/4)");
        } else {
            baseNewTitleBarView.setCenterTitle("修改报单(1/4)");
        }
    }

    @Override
    public void eventBusInit(ValueHolder dataHandler) {

    }

    /**
     * Fills the form from a fetched order and makes it the shared orderData.
     */
    private void bindOrderData(OrderInfoGetResponse.DataBean data) {
        orderData = data;
        if (data.getProName() != null) {
            productItem.setContentData(data.getProName());
        }
        // toggleCustomerType flips the type and clears the name of the layout it shows. Setting
        // the type to 0 first makes the flip land on 1 with the institution layout visible. The
        // name is filled only after the toggle so it is not cleared.
        if (data.getCustomerType() == 1) {
            data.setCustomerType(0);
            toggleCustomerType();
            if (data.getCustomName() != null) {
                groupCustomerNameItem.setContentData(data.getCustomName());
            }
            if (data.getIdCard() != null) {
            }
        } else {
            if (data.getCustomName() != null) {
                customerNameItem.setContentData(data.getCustomName());
            }
            if (data.getIdCard() != null) {
            }
        }
        // filesList is taken from the fetched order, so later picks and name edits change that
        // order's file lists.
        filesList = orderData.getFilesList();
        if (clickable) {//可编辑
            productItem.getContentView().setEnabled(true);
        } else {
            productItem.getContentView().setEnabled(false);
        }
    }


    /**
     * Sends two independent requests. The order info call goes through the base task manager with
     * an accept-version header of 2.0.0 and the order id plus server version as params. The IP
     * lookup goes through a separate Retrofit task manager.
     */
    private void loadOrderInfo() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accept-version", "2.0.0");
        HttpRequest req = RequestBuilder.create("https://api.order-service.example/api/Trade/UserOrderInfoGet")
                .setHeaders(headers)
                .addParam("id", orderId)
                .addParam("apiVersion", AppConfig.serverVersion)
                .setCallback(orderInfoCallback)
                .setResponseClass(OrderInfoGetResponse.class).build();
        excuetTaskManager.addTask(req);
        excuetTaskManager.start();

        // 查询IP及所在城市
        TaskManager controls = ControlFactory.createDefault();
        Call<ResponseBody> ipRequestData = RequestJsonBuilder.getMyIp();
        controls.addTask(new RetrofitRequest(ipRequestData, ipCityCallback, null));
        controls.start();
    }

    /**
     * Both buses are registered here and unregistered in onDestroy, so the subscriber method below
     * only receives events while the activity exists.
     */
    @Override
    protected void initview() {
        setContentView(R.layout.first_order);

        TransactionEventHub.getInstance().register(this);
        EventBus.getDefault().register(this);

        customerLayout = (LinearLayout) findViewById(R.id.customer);
        groupLayout = (LinearLayout) findViewById(R.id.grouper);
        serviceLayout = (LinearLayout) findViewById(R.id.llService);

        groupCheckLayout = (RelativeLayout) findViewById(R.id.group_check);

        customerSelectIcon = (ImageView) findViewById(R.id.commit_order_customer_select);
        groupCustomerSelectIcon = (ImageView) findViewById(R.id.commit_order_group_customer_select);

        customerTypeIcon = (ImageView) findViewById(R.id.commit_order_customer_type);

        productItem = (CommitOrderItemView) findViewById(R.id.commit_order_product);
        customerNameItem = (CommitOrderItemView) findViewById(R.id.commit_order_customer_name);
        groupCustomerNameItem = (CommitOrderItemView) findViewById(R.id.commit_order_group_customer_name);

        confirmButton = (Button) findViewById(R.id.btnConfirm);

        // beforeTextChanged fires ahead of every edit, so any change to the personal name drops
        // the bank card and ID card images that belonged to the previous customer.
        customerNameItem.getContentView().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (filesList != null) {
                    filesList.setOrderBankCard(null);
                    filesList.setOrderIdCard(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Any edit of the institution name drops the legal person, permit and business licence
        // images in the same way.
        groupCustomerNameItem.getContentView().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (filesList != null) {
                    filesList.setOrderlegalperson(null);
                    filesList.setOrderPermit(null);
                    filesList.setOrderbusinesslicense(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The form opens in personal mode; only the personal customer layout is visible until the
        // type is toggled.
        groupLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        TransactionEventHub.getInstance().unregister(this);
    }

    /**
     * Stops at the first failing rule, in this order: product empty, then the active name empty,
     * then the active name over 20 characters. Only the field for the current type is checked:
     * with type 1 and a 21-character institution name, the length rule fails and the method
     * returns false.
     */
    private boolean checkInput() {
        boolean retVal = false;
        if (TextUtils.isEmpty(productItem.getContentView().getText())) {
            ToastUtils.show("产品名称不能为空");
        } else if (orderData.getCustomerType() == 1 && TextUtils.isEmpty(groupCustomerNameItem.getContentView().getText())) {
            ToastUtils.show("机构名称不能为空");
        } else if (orderData.getCustomerType() != 1 && TextUtils.isEmpty(customerNameItem.getContentView().getText())) {
            ToastUtils.show("客户姓名不能为空");
        } else if (orderData.getCustomerType() == 1 && groupCustomerNameItem.getContentView().getText().length() > 20) {
            ToastUtils.show("机构名称不能超过20个字");
        } else if (orderData.getCustomerType() != 1 && customerNameItem.getContentView().getText().length() > 20) {
            ToastUtils.show("客户姓名不能超过20个字");
        } else {
            retVal = true;
        }

        return retVal;
    }

    @Override
    protected void setListeners() {
        serviceLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        customerSelectIcon.setOnClickListener(this);
        groupCustomerSelectIcon.setOnClickListener(this);
        customerTypeIcon.setOnClickListener(this);

        productItem.setCommitOrderProductCallBack(this);

        productItem.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivityForResult(new Intent(FirstOrderActivity.this, SearchProductActivity.class).putExtra("searchType", ProductType.LIST_ALLPRODUCT_NAME.getValue()), 100);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The two customer picker icons open the same list and differ only in the final argument,
        // 0 from the personal icon and 1 from the institution icon.
        switch (v.getId()) {
            case R.id.commit_order_customer_select:
                EditListActivity.start(context, "我的客户", ListImlType.LIST_GUESTS.getValue(), 1, true, false, 0);
                break;
            case R.id.commit_order_group_customer_select:
                EditListActivity.start(context, "我的客户", ListImlType.LIST_GUESTS.getValue(), 1, true, false, 1);

                break;
            case R.id.commit_order_customer_type:
                toggleCustomerType();
                break;
            case R.id.llService:
                ChatManager.startIMService(this);
                break;
            case R.id.btnConfirm:
                AnalyticsHelper.onEvent(context, "bdfirststep");
                // The customer name is read from the field of the current type, so the hidden
                // field's text never reaches orderData.
                if (checkInput()) {
                    Intent intent = new Intent();
                    intent.putExtra("isModify", modify);
                    intent.setClass(this, SecondOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (orderData.getCustomerType() == 1) {
                        //机构下单名字
                        orderData.setCustomName(groupCustomerNameItem.getContentView().getText().toString());
                    } else {
                        //个人下单名字
                        orderData.setCustomName(customerNameItem.getContentView().getText().toString());
                    }
                    startActivityForResult(intent, 10);
                    // Posted sticky so the event is kept and delivered when the second step
                    // registers with EventBus, even though it is posted after the activity is
                    // started.
                    EventBus.getDefault().postSticky(new ValueHolder<>(orderData));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onProductSelected(int productType) {

    }

    /**
     * Receives a customer picked from the list screen. The type field chooses which name field and
     * which set of documents apply, and the other set is nulled so only one customer kind's images
     * stay on the order.
     */
    @Subscribe
    public void selectCustomData(ListItemInfo.DataBean.ListBean listBean) {
        // The picked customer's ID number goes with the name into the order.
        orderData.setIdCard(listBean.getIdCard());

        if (listBean.getType() == 1) {
            //机构下单名字
            groupCustomerNameItem.setContentData(listBean.getName());
            // Files are assigned after the name so that, should setting the name fire the watcher
            // above, the new lists are not cleared by it.
            filesList.setOrderBankCard(null);
            filesList.setOrderIdCard(null);
            filesList.setOrderlegalperson(buildUploadFiles(listBean.getLegalPersonImg(),"法人身份证"));
            filesList.setOrderPermit(buildUploadFiles(listBean.getActLicenseImg(),"开户许可证"));
            filesList.setOrderbusinesslicense(buildUploadFiles(listBean.getIdBusinessLicenseImg(),"营业执照"));
        } else {
            customerNameItem.setContentData(listBean.getName());
            //个人下单名字
            filesList.setOrderBankCard(buildUploadFiles(listBean.getBankCardImg(),"银行卡"));
            filesList.setOrderIdCard(buildUploadFiles(listBean.getIdCardImg(),"身份证"));
            filesList.setOrderlegalperson(null);
            filesList.setOrderPermit(null);
            filesList.setOrderbusinesslicense(null);
        }


    }

    /**
     * Returns null when the source is null or empty. Otherwise it builds a new list holding a copy
     * of each entry that has a URL, each named "1.png" and tagged with the given type label. For
     * example, three images with one missing URL give a list of two, and all URLs missing gives an
     * empty list rather than null.
     */
    private List<UploadFileInfo> buildUploadFiles(List<UploadFileInfo> legalPersonImg, String type) {
        List<UploadFileInfo> orderlegalperson = null;
        if (legalPersonImg!=null&&legalPersonImg.size()>0){
            orderlegalperson = new ArrayList<>();
            for (UploadFileInfo fileInfo : legalPersonImg) {
                if (fileInfo.getUrl()!=null){
                    UploadFileInfo uploadFileInfo = new UploadFileInfo();
                    uploadFileInfo.setName("1.png");
                    uploadFileInfo.setUrl(fileInfo.getUrl());
                    uploadFileInfo.setType(type);
                    orderlegalperson.add(uploadFileInfo);
                }
            }
        }
        return orderlegalperson;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 comes from the product field's search screen; results for the confirm
        // request code 10 are not handled here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {//选择产品
                // The chosen product arrives as the "searchResult" extra; its title fills the
                // field and its id becomes the order's product id.
                selectedProduct = (StockProductInfoResponse) data.getExtras().get("searchResult");
                if (selectedProduct != null) {
                    productItem.getContentView().setText(selectedProduct.getsTitle());
                }

                orderData.setProId(selectedProduct.getId());
            }
        }
    }

    @Override
    public void onResponse(Object content, String errMsg, Bundle responseArgs) {
        // Handles product drop-down data: a successful list response becomes the product item's
        // choices, and other content types are ignored.
        if (content != null && content instanceof CustomerProductSelectGetListResponse) {
            CustomerProductSelectGetListResponse response = (CustomerProductSelectGetListResponse) content;
            if (response.isSuccess()) {
                productItem.setDropDataList(response.getData());
            }
        }
    }

    /**
     * Order info callback; failures are ignored and the form stays empty.
     */
    ResponseCallback<OrderInfoGetResponse> orderInfoCallback = new ResponseCallback() {

        @Override
        public void onResponse(Object content, String errMsg, Bundle responseArgs) {
            handleOrderInfo((OrderInfoGetResponse) content, errMsg, responseArgs);
        }

        @Override
        public void onFailure(Throwable exception, String errMsg, Bundle responseArgs) {

        }

        public void handleOrderInfo(OrderInfoGetResponse content, String errMsg, Bundle responseArgs) {
            if (content != null) {
                // An unsuccessful response or a missing order returns quietly without a message.
                if (!content.isSuccess() || content.getData() == null) {
                    return;
                }
                OrderInfoGetResponse.DataBean order = content.getData();
                if (order != null) {
                    bindOrderData(order);
                } else {
                    ToastUtils.show(content.getErrMsg());
                }

            }
        }
    };

    /**
     * Flips between personal (0) and institution (1) mode. It swaps the icon and the visible
     * layout and empties the name field of the layout just shown. The analytics event is sent only
     * when switching to institution mode.
     */
    private void toggleCustomerType() {
        if (orderData.getCustomerType() == 1) {
            orderData.setCustomerType(0);
            customerTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.order_group_check));
            customerLayout.setVisibility(View.VISIBLE);
            groupLayout.setVisibility(View.GONE);
            customerNameItem.setContentData("");
        } else {
            AnalyticsHelper.onEvent(context, "bdgxjg");
            orderData.setCustomerType(1);
            customerTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.order_group_checked));
            customerLayout.setVisibility(View.GONE);
            groupLayout.setVisibility(View.VISIBLE);
            groupCustomerNameItem.setContentData("");
        }

    }

    /**
     * IP lookup callback; failures leave ip and city unset.
     */
    ResponseCallback<String> ipCityCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object content, String errMsg, Bundle responseArgs) {
            parseIpCity((String)content,errMsg,responseArgs);
        }

        @Override
        public void onFailure(Throwable exception, String errMsg, Bundle responseArgs) {

        }

        // Reads data.ip and data.city from the JSON body. Any parse error or missing key is
        // swallowed. Because ip is stored before city is read, a body without a city still records
        // the ip.
        public void parseIpCity(String content, String errMsg, Bundle responseArgs) {
            if (content!=null){
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String ip = dataObject.getString("ip");
                    orderData.setIp(ip);
                    String city = dataObject.getString("city");
                    orderData.setCity(city);
                } catch (Exception e) {

                }
            }
        }
    };
}
