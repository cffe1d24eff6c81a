/*
 * Shows one customer's details read-only and lets the user edit and resubmit them. A caller opens
 * it through start, which hands over the customer id as a sticky EventBus event; eventBusInit
 * stores that event before initViews reads it. bindEvents wires the title button and sends the
 * detail request. The response stores customerInfo, swaps in the individual or institution
 * fragment by type and fills the fields. The title button's first press unlocks the fields and
 * hands the stored images to the fragment; the second press validates the form and posts the
 * update, and a successful update closes the screen.
 */
package com.dravizo.module.lib.mycustom;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.util.DateUtils;
import com.common.util.StringUtils;
import com.common.util.FormatValidator;
import com.common.util.ToastUtils;
import com.common.util.ValidationChecker;
import com.common.view.TitleVIew;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.bean.CustomerInfoResponse;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.view.ListItemEditText;
import com.dravizo.library.baseconfig.common.view.ListItemTextView;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.module.lib.mycustom.bean.UploadImageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CustomDetailActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Starts the screen and then posts the init info as a sticky event, so it stays available to
     * the new instance when its subscriber registers. With FLAG_ACTIVITY_CLEAR_TOP, activities
     * above an existing instance of this screen in the task are closed.
     */
    public static void start(Context context, CustomDetailActivityInitInfo info) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, CustomDetailActivity.class);
        context.startActivity(intent);
        //通过EventBus把初始化数据传给页面
        EventBus.getDefault().postSticky(new ValueHolder<>(info));
    }

    /**
     * Payload carried by the sticky event. id is the customer record to load, and the holdings and
     * interest-payment links also pass it on.
     */
    public static class CustomDetailActivityInitInfo{
        public int id;
    }

    private Intent intent;
    private ListItemEditText nameItem;
    private ListItemTextView typeItem;
    private ListItemEditText cardIdItem;
    private RelativeLayout birthdayLayout;
    private TextView birthdayText;
    private TextView noteTextView;
    private ImageView rightIcon;
    private TextView moneyText;
    private Button addButton;
    /**
     * Seeds the birthday date picker when set; otherwise the picker opens on the current date.
     */
    Calendar birthdayCalendar;
    /**
     * The array index is the investor type code: 0 is 个人 (individual), 1 is 机构 (institution).
     * showCustomerInfo and the type dialog index into it with that code, and submitUpdate maps the
     * displayed label back to the code.
     */
    private String[] typeOptions = new String[]{"个人", "机构"};
    private FragmentManager fragmentManager;
    /**
     * The fragment now in content_layout, replaced on each switchFragment call that gets type 0 or
     * 1. Title-button edits, image lists and activity results all go through it.
     */
    private CustomInfoProvider currentFragment;
    /**
     * Copied from initInfo.id and sent as the id parameter of the detail request.
     */
    int customerId;
    /**
     * The full name from the server. The name field shows a shortened form until edit mode puts
     * this value back.
     */
    private String customerName;

    /**
     * Right-hand title button. It starts hidden and is shown only when the server allows editing,
     * and its text toggles between 修改 (edit) and 提交 (submit).
     */
    private TitleVIew.TitleItem editTitleItem;
    private String activityTag = "AddCustomActivity";

    private LinearLayout accountBalanceLayout;
    private LinearLayout productHoldLayout;
    private LinearLayout gotoFuxiLayout;
    private LinearLayout moreInfoLayout;

    private LinearLayout contentLayout;

    /**
     * The last loaded record, set by handleCustomerResponse. Edit mode, submitUpdate and the
     * more-info link read it, so they depend on a successful load.
     */
    private CustomerInfoResponse.DataBean customerInfo;
    /**
     * Filled by eventBusInit from the sticky event posted in start. initViews dereferences it, so
     * it must be set before initViews runs.
     */
    private CustomDetailActivityInitInfo initInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // bindEvents has to follow initViews, because it attaches a listener to editTitleItem and
        // checks intent, and initViews sets both.
        bindEvents();
    }

    protected void initViews() {
        setContentView(R.layout.custom_detail_layout);
        intent = getIntent();

        if(intent!=null){
            customerId = initInfo.id;

            baseNewTitleBarView.setCenterTitle("客户详情");
            editTitleItem = new TitleVIew.TitleItem();
            editTitleItem.text = "修改";
            editTitleItem.textColor = getResources().getColor(R.color.yicaifu_theme);
            // Stays hidden until showCustomerInfo sees that the record may be edited.
            editTitleItem.visibility = View.GONE;
            List<TitleVIew.TitleItem> titleItems = new ArrayList<TitleVIew.TitleItem>();
            titleItems.add(editTitleItem);
            baseNewTitleBarView.setItems(titleItems);

            fragmentManager = getFragmentManager();

            nameItem = findViewById(R.id.custom_name);
            typeItem = findViewById(R.id.custom_type);
            cardIdItem = findViewById(R.id.custom_cardid);
            birthdayLayout = findViewById(R.id.custom_birthday);
            birthdayLayout.setOnClickListener(this);
            birthdayLayout.setEnabled(false);
            birthdayText = findViewById(R.id.birthday_text);
            nameItem.setRightMaxLength(20);
            cardIdItem.setRightMaxLength(18);

            typeItem.setOnClickListener(this);

            contentLayout = findViewById(R.id.content_layout);
            // content_layout hosts the type fragment. It stays hidden in read-only mode and is
            // shown when editing starts.
            contentLayout.setVisibility(View.GONE);

            accountBalanceLayout = findViewById(R.id.rel_account_balance);
            productHoldLayout = findViewById(R.id.product_hold_layout);
            gotoFuxiLayout = findViewById(R.id.goto_fuxi_layout);
            moreInfoLayout = findViewById(R.id.more_information_layout);

            noteTextView = findViewById(R.id.note_textView);
            noteTextView.setVisibility(View.GONE);
            rightIcon = findViewById(R.id.right_icon);
            moneyText = findViewById(R.id.tv_money);
            addButton = findViewById(R.id.add_custom);
            addButton.setVisibility(View.GONE);
            addButton.setOnClickListener(this);

            // Grey text and disabled inputs mark read-only mode. The first title-button press
            // turns name, id and birthday into dark, editable fields while the type stays locked.
            nameItem.setRightTextColor(0xFF999999);
            typeItem.setRightTextColor(0xFF999999);
            cardIdItem.setRightTextColor(0xFF999999);
            birthdayText.setTextColor(0xFF999999);

            nameItem.setEnabled(false);
            typeItem.setEnabled(false);
            cardIdItem.setEnabled(false);
            birthdayLayout.setEnabled(false);

            nameItem.setRightEnable(false);
            typeItem.setRightEnable(false);
            cardIdItem.setRightEnable(false);

            // These four links appear only in read-only mode; any press of the title button hides
            // them.
            accountBalanceLayout.setVisibility(View.VISIBLE);
            productHoldLayout.setVisibility(View.VISIBLE);
            gotoFuxiLayout.setVisibility(View.VISIBLE);
            moreInfoLayout.setVisibility(View.VISIBLE);
            productHoldLayout.setOnClickListener(this);
            gotoFuxiLayout.setOnClickListener(this);
            moreInfoLayout.setOnClickListener(this);

        }
    }

    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        super.eventBusInit(valueHolder);
        // Keeps only the first matching payload, so a later sticky value of the same type cannot
        // replace the id of an instance already set up.
        if(initInfo==null &&  valueHolder.value instanceof CustomDetailActivityInitInfo){
            initInfo = (CustomDetailActivityInitInfo) valueHolder.value;
        }
    }

    /**
     * Replaces content_layout with a new individual (0) or institution (1) fragment and records it
     * in currentFragment; for any other type no replace is queued and the arguments go to the
     * existing currentFragment. commit only schedules the transaction, so the new fragment's views
     * exist once the main thread runs it. Returns the fragment that received the arguments.
     */
    private Fragment switchFragment(int type, Bundle params) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        CustomInfoProvider targetFragment = currentFragment;

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        switch (type) {
            case 0:
                currentFragment = new CustomPepoleFragment();
                targetFragment = currentFragment;
                transaction.replace(R.id.content_layout, (Fragment) targetFragment);
                break;

            case 1:
                currentFragment = new CustomGroupFragment();
                targetFragment = currentFragment;
                transaction.replace(R.id.content_layout, (Fragment) targetFragment);
                break;
        }
        ((Fragment) targetFragment).setArguments(params);
        transaction.commit();
        return (Fragment) targetFragment;
    }

    protected void bindEvents() {
        if(intent!=null){
            // 标题右侧按钮在“修改”和“提交”之间切换
            editTitleItem.clickListener = new TitleVIew.OnItemClickListener() {
                @Override
                public void onClick(View view, TitleVIew.TitleItem item) {
                    // Hidden on both presses, so the links stay gone after a failed submit as
                    // well.
                    accountBalanceLayout.setVisibility(View.GONE);
                    productHoldLayout.setVisibility(View.GONE);
                    gotoFuxiLayout.setVisibility(View.GONE);
                    moreInfoLayout.setVisibility(View.GONE);

                    // Reaches into the title bar's view tree: the first child of the right-hand
                    // container, then its first child, read as this item's label.
                    LinearLayout linearLayout = (LinearLayout) baseNewTitleBarView.getLay_right().getChildAt(0);
                    TextView title = (TextView) linearLayout.getChildAt(0);

                    if (title.getText().equals("修改")) {
                        item.text = "提交";
                        baseNewTitleBarView.updateItem(item);
                        // customerInfo and currentFragment come from the detail load, so this
                        // branch relies on that load having succeeded.
                        currentFragment.setEditable(true);
                        contentLayout.setVisibility(View.VISIBLE);
                        noteTextView.setVisibility(View.VISIBLE);
                        rightIcon.setVisibility(View.GONE);
                        nameItem.setRightTextColor(0xFF333333);
                        typeItem.setRightTextColor(0xFF999999);
                        cardIdItem.setRightTextColor(0xFF333333);
                        birthdayText.setTextColor(0xFF333333);

                        nameItem.setEnabled(true);
                        typeItem.setEnabled(false);
                        cardIdItem.setEnabled(true);
                        birthdayLayout.setEnabled(true);

                        nameItem.setRightEnable(true);
                        typeItem.setRightEnable(false);
                        cardIdItem.setRightEnable(true);

                        // Puts back the raw id number and the full name. The read-only view showed
                        // a normalized, formatted id and a name cut to 15 characters.
                        if (customerInfo.getType() == 0)
                            cardIdItem.setTexts("身份证号", customerInfo.getIdCard());
                        else
                            cardIdItem.setTexts("营业执照编码", customerInfo.getIdCard());

                        if (customerInfo.getType() == 0)
                            nameItem.setTexts("客户姓名", customerName);
                        else
                            nameItem.setTexts("机构名称", customerName);

                        // Hands the stored image lists to the fragment, which shows the lists that
                        // belong to its type.
                        UploadImageInfo uploadImageInfo = new UploadImageInfo();
                        uploadImageInfo.setIdCardImg(customerInfo.getIdCardImg());
                        uploadImageInfo.setBankCardImg(customerInfo.getBankCardImg());
                        uploadImageInfo.setLegalPersonImg(customerInfo.getLegalPersonImg());
                        uploadImageInfo.setActLicenseImg(customerInfo.getActLicenseImg());
                        uploadImageInfo.setIdBusinessLicenseImg(customerInfo.getIdBusinessLicenseImg());
                        currentFragment.setUploadInfo(uploadImageInfo);

                        nameItem.moveCursorToEnd();
                        cardIdItem.moveCursorToEnd();
                    } else {
                        submitUpdate();
                    }
                }
            };
            // Sent only after the listener is attached, so the button works as soon as the
            // response makes it visible.
            requestCustomerInfo();
        }

    }

    /**
     * Queues the detail request on the base class's task manager and runs it. The response goes to
     * loadCallback; a failure is ignored and leaves the fields empty with no title button.
     */
    private void requestCustomerInfo() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Version", "2.0.0");
        headers.put("Content-Type", "application/json");

        HttpRequest task = RequestBuilder.create("https://api.app.example/api/User/getUserCustomer")
                .setHeaders(headers)
                .addParam("id", customerId)
                .addParam("apiVersion", "2.0.0")
                .setCallback(loadCallback).setResponseClass(CustomerInfoResponse.class).build();
        excuetTaskManager.addTask(task);
        excuetTaskManager.execute();
    }

    /**
     * Fills the read-only fields. A name longer than 15 characters shows its first 15 plus "...",
     * so an 18-character name still displays as 18 characters, while customerName keeps the full
     * value for editing.
     */
    private void showCustomerInfo(CustomerInfoResponse.DataBean dataInfoBean) {
        if (dataInfoBean.isIsAllowEdit()) {
            editTitleItem.visibility = View.VISIBLE;
            baseNewTitleBarView.updateItem(editTitleItem);
        }

        // Concatenation with an empty string turns the amount into its text form.
        moneyText.setText(dataInfoBean.getExistenceTotalAmount() + "");
        customerName = dataInfoBean.getName();
        String formatName = dataInfoBean.getName();
        if (!TextUtils.isEmpty(formatName)) {
            if (formatName.length() > 15)
                formatName = formatName.substring(0, 15) + "...";

            if (dataInfoBean.getType() == 0) {
                nameItem.setTexts("客户姓名", formatName);
            } else {
                nameItem.setTexts("机构名称", formatName);
            }
        }
        // getType is used as an array index here, so the record's type code has to be 0 or 1.
        typeItem.setTexts("投资者类型", typeOptions[dataInfoBean.getType()]);

        if (dataInfoBean.getType() == 0) {
            cardIdItem.setTexts("身份证号", StringUtils.formatDisplay(StringUtils.normalize(dataInfoBean.getIdCard())));
        } else {
            cardIdItem.setTexts("营业执照编码", StringUtils.formatDisplay(StringUtils.normalize(dataInfoBean.getIdCard())));
        }

        // The birthday is shown only for individuals, and only when the server string is longer
        // than 10 characters. A 19-character value keeps its first 10 characters.
        if (dataInfoBean.getType() == 0) {
            birthdayLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dataInfoBean.getBirthday()) && dataInfoBean.getBirthday().length() > 10) {
                String birthday = dataInfoBean.getBirthday().substring(0, 10);
                birthdayText.setText(birthday);
            }
        }
    }


    ResponseCallback<CustomerInfoResponse> loadCallback = new ResponseCallback<CustomerInfoResponse>() {
        @Override
        public void onResponse(CustomerInfoResponse customerInfoResponse, String s, Bundle bundle) {
            handleCustomerResponse(customerInfoResponse, s, bundle);
        }

        @Override
        public void onFailure(Throwable throwable, String s, Bundle bundle) {

        }
    };

    /**
     * Does nothing on a null or unsuccessful response. The record is stored before the fragment
     * switch and the field fill, because the title button and links read customerInfo later;
     * switchFragment gets null arguments.
     */
    public void handleCustomerResponse(CustomerInfoResponse customerInfoResponse, String s, Bundle bundle) {
        if (customerInfoResponse == null)
            return;

        if (customerInfoResponse.isSuccess() && customerInfoResponse.getData() != null) {
            CustomerInfoResponse.DataBean targetData = customerInfoResponse.getData();
            if (targetData != null) {
                customerInfo = targetData;
                switchFragment(customerInfo.getType(), null);
                showCustomerInfo(targetData);
            } else {
                ToastUtils.show(customerInfoResponse.getErrMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null)
            currentFragment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(int requestCode, Bundle data) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The type dialog swaps in the fragment for the chosen index, shows the new label and
        // clears the id field.
        if (id == R.id.custom_type) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择投资者类型");
            builder.setItems(typeOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switchFragment(which, null);

                    typeItem.setTexts("投资者类型", typeOptions[which]);

                    if (customerInfo.getType() == 0)
                        cardIdItem.setTexts("身份证号", "");
                    else
                        cardIdItem.setTexts("营业执照编码", "");

                    // Delayed 300 ms because commit runs the replace later. By then the new
                    // fragment's views should exist for setEditable.
                    typeItem.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentFragment.setEditable(true);
                        }
                    }, 300);
                }
            });
            builder.show();
        }
        else if (id == R.id.custom_birthday) {
            Calendar calendar = null;
            if (birthdayCalendar != null)
                calendar = birthdayCalendar;
            else
                calendar = DateUtils.getCurrentCalendar();
            // The picker writes the chosen date into birthdayText, and submitUpdate sends that
            // text as it reads.
            DateDialogUtils.showDatePicker(this, calendar, birthdayText, null, null, true, false);
        } else if (id == R.id.product_hold_layout) {
            // initInfo.id goes to the holdings screen as userCustomerContactId.
            ActivityRouter.invokeActivity(this, "ProductExistenceGroupActivity", RouteParams.create().put("userCustomerContactId", initInfo.id));
        } else if (id == R.id.goto_fuxi_layout) {
            Intent intent = new Intent();
            // The customer id is formatted into the page address. The page title is 付息与兑付
            // (interest payment and redemption).
            intent.putExtra("loadUrl", String.format("https://h5.app.example/app/existence?userCustomerId=%s", initInfo.id));
            intent.putExtra("title", "付息与兑付");
            ActivityRouter.startActivity(this,"InterestDetailWebActivity",intent);
        } else if (id == R.id.more_information_layout) {
            // Passes the whole loaded record to the picture-info screen.
            CustomPicInfoActivity.CustomPicInfoActivityInitInfo registerBankInitInfo = new CustomPicInfoActivity.CustomPicInfoActivityInitInfo();
            registerBankInitInfo.dataInfoBean = customerInfo;
            CustomPicInfoActivity.launch(this, registerBankInitInfo);
        }
    }


    /**
     * typeCode comes from matching the displayed type label against typeOptions: 机构 gives 1, while
     * 个人 or any unmatched text gives 0. Type 0 checks the id field as an identity card number, any
     * other type as a business license code. A blank name fails either way, and nothing is sent
     * when validation fails.
     */
    private void submitUpdate() {
        // 根据显示的类型文字找出类型序号，找不到时按个人处理
        int typeCode = 0;
        for (int i = 0; i < typeOptions.length; i++) {
            if (typeItem.getRightTextVaule().equals(typeOptions[i])) {
                typeCode = i;
                break;
            }
        }
        ValidationChecker valChecker = new ValidationChecker(context);
        valChecker.addRule("名字不能为空", FormatValidator.checkNotEmpty(nameItem.getRightTextVaule()));

        if (typeCode == 0) {
            valChecker.addRule("身份证格式不符合", FormatValidator.checkIdCard(cardIdItem.getRightTextVaule()));
        } else {
            valChecker.addRule("营业执照编码格式不符合", FormatValidator.checkBusinessLicense(cardIdItem.getRightTextVaule()));
        }

        int userId;
        String name;
        String cardId;

        if (valChecker.validate()) {
            userId = UserPrefs.getLogin(CustomDetailActivity.this);
            name = nameItem.getRightTextVaule();
            cardId = cardIdItem.getRightTextVaule();

            // The fragment reads its galleries at this moment, so images added in edit mode are
            // included.
            UploadImageInfo uploadImageInfo = currentFragment.getUploadInfo();

            String birthday = birthdayText.getText().toString();

            List<UploadFileInfo> bankCardImg = uploadImageInfo.getBankCardImg();
            List<UploadFileInfo> idCardImg = uploadImageInfo.getIdCardImg();
            List<UploadFileInfo> legalPersonImg = uploadImageInfo.getLegalPersonImg();

            String bankCardImgStr;
            String idCardImgStr;
            String legalPersonImgStr;

            // An empty or null list is sent as the literal [] so the parameter is always a JSON
            // array. Otherwise the list is serialized with the shared Gson instance.
            if (bankCardImg == null || bankCardImg.size() <= 0)
                bankCardImgStr = "[]";
            else
                bankCardImgStr = RequestBuilder.gson.toJson(bankCardImg);

            if (idCardImg == null || idCardImg.size() <= 0)
                idCardImgStr = "[]";
            else
                idCardImgStr = RequestBuilder.gson.toJson(idCardImg);

            if (legalPersonImg == null || legalPersonImg.size() <= 0)
                legalPersonImgStr = "[]";
            else
                legalPersonImgStr = RequestBuilder.gson.toJson(legalPersonImg);

            // The record id from the loaded data, not initInfo.id, identifies what is updated.
            int id = customerInfo.getId();

            // Only the id card, bank card and legal person images are sent. The birthday is
            // whatever birthdayText shows.
            HttpRequest task = RequestBuilder.create("https://api.app.example/api/User/updateUserCustomer")
                    .setHeaders(null)
                    .addParam("id", id)
                    .addParam("userId", userId)
                    .addParam("type", typeCode)
                    .addParam("name", name)
                    .addParam("idCard", cardId)
                    .addParam("idCardImg", idCardImgStr)
                    .addParam("bankCardImg", bankCardImgStr)
                    .addParam("legalPersonImg", legalPersonImgStr)
                    .addParam("birthday", birthday)
                    .setCallback(updateCallback).setResponseClass(BaseResponse.class).build();
            excuetTaskManager.addTask(task);
            excuetTaskManager.execute();
        }
    }

    /**
     * Transport failures and null responses both end in the toast 修改失败 (update failed).
     */
    ResponseCallback<BaseResponse> updateCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse baseResponse, String s, Bundle bundle) {
            handleUpdateResponse(baseResponse, s, bundle);
        }

        @Override
        public void onFailure(Throwable throwable, String s, Bundle bundle) {
            ToastUtils.show("修改失败");
        }
    };

    /**
     * Success shows 修改成功 and closes the screen. A server-side failure shows the server's message;
     * the button still reads 提交, so the user can submit again.
     */
    public void handleUpdateResponse(BaseResponse baseResponse, String s, Bundle bundle) {
        if (baseResponse != null) {
            if (baseResponse.isSuccess()) {
                ToastUtils.show("修改成功");
                finish();
            } else {
                ToastUtils.show(baseResponse.getErrMsg());
            }
        } else {
            ToastUtils.show("修改失败");
        }
    }

}
