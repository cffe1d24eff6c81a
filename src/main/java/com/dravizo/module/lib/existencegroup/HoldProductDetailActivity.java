/*
 * Shows the full detail of one held order. A caller uses start, which launches the activity and
 * posts the init info as a sticky EventBus value; eventBusInit keeps it, and onCreate builds the
 * views and then sends the detail request for that order id. The answer comes back through
 * onResponse, which fills the text fields, hides rows by product type, gives the repayment list to
 * the adapter and keeps the bank image URL. onClick later reads the stored detail and URL to open
 * the customer or bank-card screens, and tryAgain resends the same request.
 */
package com.dravizo.module.lib.existencegroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.view.OnMeasureListView;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.module.lib.existencegroup.adapter.HoldProductAdapter;
import com.dravizo.module.lib.existencegroup.bean.HoldProductDetail;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HoldProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private HoldProductDetailActivityInitInfo initInfo;
    private HoldProductDetailPresenter presenter;
    /**
     * Copied from initInfo in loadDetail and reused by tryAgain, so a retry asks for the same
     * order.
     */
    public int orderId;
    public String productName;
    /**
     * Null until a successful response arrives; onClick checks it before reading the contact id.
     */
    public HoldProductDetail detail;

    public TextView timeTitleView;
    public TextView typeTitleLeftLine;
    public TextView typeTitleView;
    public TextView nameView;
    public TextView termView;
    public TextView payStyleView;
    public TextView moneyView;
    public OnMeasureListView detailList;
    public HoldProductAdapter detailAdapter;
    private ScrollView scrollView;
    private LinearLayout descriptionLayout;
    private TextView remarkDayView;
    private TextView remarkTextView;
    public TextView expectedEarningView;
    public TextView expectedEarningTipView;
    public TextView bankNameView;
    private LinearLayout bankLayout;

    private List<HoldProductDetail> repayList;
    private RelativeLayout customerLayout;
    private ImageView rightIcon;
    /**
     * Replaced by each response: the data's image URL on success, null on failure; handed to the
     * image screen when the bank row is tapped.
     */
    private String bankImageUrl;

    /**
     * The activity is started first and the info is posted sticky afterwards; a sticky event stays
     * stored, so the new instance still gets it when it subscribes. FLAG_ACTIVITY_CLEAR_TOP brings
     * back an existing instance in the task and drops those above it.
     */
    public static void start(Context context, HoldProductDetailActivityInitInfo info) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(context, HoldProductDetailActivity.class);
        context.startActivity(mIntent);
        EventBus.getDefault().postSticky(new ValueHolder<HoldProductDetailActivityInitInfo>(info));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HoldProductDetailPresenter(this);
        // Views must exist before loadDetail sends the request, because onResponse writes straight
        // into them.
        initViews();
        loadDetail();
    }

    @Override
    protected void setListeners() {

    }

    private void loadDetail() {
        AnalyticsHelper.onEvent(this, "");
        // Requires eventBusInit to have stored the init info by now: both the order id and the
        // title come from it.
        orderId = initInfo.orderId;
        productName = initInfo.productName;
        baseNewTitleBarView.setCenterTitle(productName);
        // The body is built from the saved login and the order id; the reply is parsed as
        // HoldProductDetail and comes back to this activity's onResponse.
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this,
                "https://api.app.example/api/Trade/ExistenceFullInfoGet",
                RequestJsonBuilder.buildUserOrder(this, UserPrefs.getLogin(this), orderId),
                HoldProductDetail.class, null, null, this));
        // Queued tasks do not run until execute is called.
        excuetTaskManager.execute();
    }

    private void initViews() {
        // The layout must be set first so that every findViewById below finds its view.
        setContentView(R.layout.hold_product_detail_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        timeTitleView = (TextView) findViewById(R.id.product_time_title);
        typeTitleLeftLine = (TextView) findViewById(R.id.product_type_title_left_line);
        typeTitleView = (TextView) findViewById(R.id.product_type_title);
        nameView = (TextView) findViewById(R.id.hold_name);
        termView = (TextView) findViewById(R.id.hold_qixian);
        payStyleView = (TextView) findViewById(R.id.hold_paystyle);
        moneyView = (TextView) findViewById(R.id.hold_money);
        detailList = (OnMeasureListView) findViewById(R.id.hold_detail_list);
        descriptionLayout = (LinearLayout) findViewById(R.id.hold_miaoshu_layout);
        remarkDayView = (TextView) findViewById(R.id.hold_remark_day);
        remarkTextView = (TextView) findViewById(R.id.hold_remark_text);
        expectedEarningView = (TextView) findViewById(R.id.yuqishouyi_textView);
        expectedEarningTipView = (TextView) findViewById(R.id.yuqishouyi_Tip_textView);
        customerLayout = (RelativeLayout) findViewById(R.id.customer_name);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        bankLayout = (LinearLayout) findViewById(R.id.customer_bank);
        detailAdapter = new HoldProductAdapter(this);
        detailList.setAdapter(detailAdapter);
        // Fixes the list height to the sum of its rows right after the adapter is attached; see
        // adjustListViewHeight.
        adjustListViewHeight(detailList);
        // Only the bank row gets a listener here; the customer row gets one in onResponse, and
        // only when the contact id is above zero.
        bankLayout.setOnClickListener(this);
    }

    @Override
    public void eventBusInit(ValueHolder dataHolder) {
        // The first matching value wins: later deliveries, and values of any other type, are
        // ignored.
        if (this.initInfo == null && dataHolder.value instanceof HoldProductDetailActivityInitInfo) {
            this.initInfo = (HoldProductDetailActivityInitInfo) dataHolder.value;
        }
    }

    @Override
    public void eventBusHandler(KeyValue dataHolder) {

    }

    /**
     * Passed through EventBus rather than Intent extras: orderId picks the order to load and
     * productName becomes the title.
     */
    public static class HoldProductDetailActivityInitInfo {
        public int orderId;
        public String productName;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.customer_name) {
            // The contact id is checked again even though the listener is only attached when it is
            // above zero.
            if (detail != null && detail.getUserCustomerContactId() > 0) {
                ActivityRouter.invokeActivity(this, "module.appyicaifu.CustomDetailActivity",
                        RouteParams.create().put("id", Integer.valueOf(detail.getUserCustomerContactId())));
            }
        } else if (id == R.id.customer_bank) {
            UploadFileInfo fileInfo = new UploadFileInfo();
            fileInfo.setUrl(bankImageUrl);
            // The new info's list starts empty; after clear and add it holds exactly one entry,
            // the bank image, whose URL is null if no successful response has arrived.
            HoldProductImgInfoActivity.HoldProductImgInfoActivityInitInfo initInfo = new HoldProductImgInfoActivity.HoldProductImgInfoActivityInitInfo();
            initInfo.bankCardUrl.clear();
            initInfo.bankCardUrl.add(fileInfo);
            HoldProductImgInfoActivity.start(HoldProductDetailActivity.this, initInfo);
        }
    }

    @Override
    public void onResponse(Object obj, String restype, Bundle args) {
        if (obj != null && obj instanceof HoldProductDetail) {
            HoldProductDetail bean = (HoldProductDetail) obj;
            if (bean.isSuccess()) {
                detail = bean.getData();
                nameView.setText(detail.getCustomerName());
                // The bank name is followed by the card-number tail in parentheses; the text is
                // replaced by an empty string further down when the tail is empty.
                bankNameView.setText(String.format("%s(尾号%s)", detail.getCustomerBankName(), detail.getCustomerBankCardNoTail()));
                // A contact id above zero makes the customer row clickable; otherwise the arrow is
                // made INVISIBLE, which keeps its space in the layout.
                if (detail.getUserCustomerContactId() > 0) {
                    customerLayout.setOnClickListener(this);
                } else {
                    rightIcon.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(detail.getFxEarningRate())) {
                    expectedEarningView.setText(detail.getFxEarningRate());
                } else {
                    expectedEarningView.setText("");
                }
                if (TextUtils.isEmpty(detail.getCustomerBankCardNoTail())) {
                    bankNameView.setText("");
                }
                int productTypeID = detail.getProductTypeId();
                // Three branches by product type: the first two types hide the type title, its
                // line and the pay style; ZHENG_QUAN hides the time title, line and term and shows
                // the fund type; every other type shows the pay status.
                if (productTypeID == ProductType.LIST_GU_QUAN.getProductId() || productTypeID == ProductType.LIST_CHUANG_XIN.getProductId()) {
                    typeTitleView.setVisibility(View.GONE);
                    typeTitleLeftLine.setVisibility(View.GONE);
                    payStyleView.setVisibility(View.GONE);
                } else if (productTypeID == ProductType.LIST_ZHENG_QUAN.getProductId()) {
                    timeTitleView.setVisibility(View.GONE);
                    typeTitleLeftLine.setVisibility(View.GONE);
                    // The term view is hidden here but still gets its text in the term step below.
                    termView.setVisibility(View.GONE);
                    typeTitleView.setText("");
                    if (TextUtils.isEmpty(detail.getFundType())) {
                        payStyleView.setText("");
                    } else {
                        payStyleView.setText(detail.getFundType());
                    }
                } else {
                    if (detail.getPayStatus() == null) {
                        payStyleView.setText("");
                    } else {
                        payStyleView.setText(detail.getPayStatus());
                    }
                }
                // Checked apart from the branch above, so it can apply on top of any of its
                // outcomes.
                if (productTypeID == ProductType.LIST_JI_HE_XIN_TUO.getProductId() || productTypeID == ProductType.LIST_JI_HE_ZI_GUAN.getProductId()) {
                    expectedEarningTipView.setText("");
                }
                // The term is the investment-term string when it is non-empty, else qiXian as a
                // number: for example an empty term with qiXian 12 shows "12", and qiXian 0 shows
                // an empty string.
                if (!TextUtils.isEmpty(detail.getInvestmentTerm())) {
                    termView.setText(detail.getInvestmentTerm());
                } else {
                    if (detail.getQiXian() == 0) {
                        termView.setText("");
                    } else {
                        termView.setText(detail.getQiXian() + "");
                    }
                }
                // The block is hidden only when the remark is null and the day is 0. If just one
                // is missing, only that view is hidden, but both texts are still set: remark "x"
                // with day 0 hides the day row and shows "x".
                if (detail.getRemark() == null && detail.getDay() == 0) {
                    descriptionLayout.setVisibility(View.GONE);
                } else {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    if (detail.getRemark() == null) {
                        remarkTextView.setVisibility(View.GONE);
                    } else if (detail.getDay() == 0) {
                        remarkDayView.setVisibility(View.GONE);
                    }
                    remarkDayView.setText("项目利益于核算日后的" + detail.getDay() + "个工作日内分配到受益人账户");
                    remarkTextView.setText(detail.getRemark());
                }
                moneyView.setText(detail.getPayPrice());
                repayList = detail.getRepayList();
                detailAdapter.setItems(repayList);
                // The scroll reset is posted with a 200 ms delay, so it runs after the view has
                // handled the new content instead of during this call.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 200L);
                // Same object as detail, read again through the response bean.
                bankImageUrl = bean.getData().getCustomerBankImgUrl();
            } else {
                // A failed response only clears the URL; the fields keep whatever they showed
                // before.
                bankImageUrl = null;
            }
        }
    }

    /**
     * Sums each row's measured height and adds one divider between each pair of rows, then sets
     * that as the fixed list height so the list shows every row inside the ScrollView. For
     * example, 3 rows of 60 px with a 1 px divider give 180 + 2 = 182.
     */
    public void adjustListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the layout params are left untouched.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec both ways, so each row reports its natural
            // size; a null convertView above makes getView build a fresh view for each row.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    public void tryAgain(int requestId) {
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this,
                "https://api.app.example/api/Trade/ExistenceFullInfoGet",
                RequestJsonBuilder.buildUserOrder(this, UserPrefs.getLogin(this), orderId),
                HoldProductDetail.class, null, null, this));
        excuetTaskManager.execute();
    }


}
