/*
 * Drives step three of a four-step order form, where the user attaches payment, bank card and
 * identity images plus a video, and fills in bank account details. The order object comes in
 * through eventBusInit, which fills the galleries and bank fields. The pickers for bank,
 * province/city and branch write into both the form and that object, and card recognition after a
 * bank-card upload does the same. On confirmation, checkSubmitData validates by customer type,
 * then the gallery results are copied into the order, the next step is started, and the order is
 * posted as a sticky event for it.
 */
package com.brirovan.yicaifuapp.module.transaction.baodan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.util.FormatUtils;
import com.common.util.LogUtil;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.library.baseconfig.bean.BankCardInfoResponse;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.bean.OrderInfoGetResponse;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.common.view.bankcard.BankCardLayout;
import com.dravizo.library.baseconfig.common.view.bankcard.BankCardRecognizeCallback;
import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;
import com.dravizo.library.baseconfig.common.view.gallery.EditVedioGalleryView;
import com.dravizo.library.baseconfig.common.view.gallery.GalleryViewBase;
import com.dravizo.library.baseconfig.common.view.gallery.OnChildCountChangedListener;
import com.dravizo.library.baseconfig.common.view.gallery.UploadImgCallback;
import com.dravizo.library.baseconfig.module.address.AddressSelectPopuWindow;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.chat.ChatManager;
import com.brirovan.yicaifuapp.module.transaction.TransactionEventHub;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for clicks, bank-card recognition results, bank-card gallery count changes, image upload
 * callbacks and the address popup, all on this one instance.
 */
public class ThirdOrderActivity extends BaseActivity
        implements
        View.OnClickListener,
        BankCardRecognizeCallback,
        OnChildCountChangedListener,
        UploadImgCallback,
        AddressSelectPopuWindow.OnAddressSelectedListener {

    /**
     * Each gallery holds one kind of attachment; its getUploadResultList() is what validation
     * counts and what submission copies into the order's file lists.
     */
    @BindView(R.id.commit_order_pay_receipt)
    EditGalleryView commit_order_pay_receipt;
    @BindView(R.id.commit_order_bank_card)
    EditGalleryView commit_order_bank_card;
    @BindView(R.id.commit_order_id_card)
    EditGalleryView commit_order_id_card;
    @BindView(R.id.commit_order_id_card_opposite)
    EditGalleryView commit_order_id_card_opposite;
    @BindView(R.id.commit_order_business_license)
    EditGalleryView commit_order_business_license;
    @BindView(R.id.commit_order_permit)
    EditGalleryView commit_order_permit;
    @BindView(R.id.commit_order_legal_person)
    EditGalleryView commit_order_legal_person;
    @BindView(R.id.commit_order_legal_person_opposite)
    EditGalleryView commit_order_legal_person_opposite;
    @BindView(R.id.commit_order_vedio)
    EditVedioGalleryView commit_order_vedio;

    /**
     * grouper and customer are the two layout groups hidden by customer type in eventBusInit:
     * grouper stays visible for type 1, customer for every other type.
     */
    @BindView(R.id.grouper)
    LinearLayout grouper;

    @BindView(R.id.customer)
    LinearLayout customer;

    /**
     * Bank account form; it is shown only while the bank-card gallery has images or the order
     * already had a bank card file.
     */
    @BindView(R.id.bankCardDetailLayout)
    BankCardLayout bankCardDetailLayout;

    @BindView(R.id.next_order)
    Button next_order;
    @BindView(R.id.upload_tips)
    TextView upload_tips;
    @BindView(R.id.llService)
    LinearLayout llService;
    /**
     * provinceId and cityId are set only in onAddressSelected, so until the popup has been used
     * they hold the int default 0; the branch search receives these values.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Read from the launching intent and passed on unchanged to the next step, so the later screen
     * knows whether an existing order is being edited.
     */
    private boolean isModify;
    private AddressSelectPopuWindow addressPopup;

    private BankCardInfoResponse bankCardInfo;

    /**
     * Shared order state: filled once by eventBusInit, then changed by the pickers, card
     * recognition and submission. Handlers that call its setters expect it to be set already.
     */
    private OrderInfoGetResponse.DataBean orderInfo;

    /**
     * Reads the edit flag, defaulting to false when the extra is absent, and picks the matching
     * step-three title.
     */
    @Override
    protected void initdata() {
        Intent extra = this.getIntent();
        if (extra != null) {
            isModify = extra.getBooleanExtra("isModify", false);
        }
        if (!isModify) {
            baseNewTitleBarView.setCenterTitle("我要报单(3/4)");
        } else {
            baseNewTitleBarView.setCenterTitle("修改报单(3/4)");
        }
    }

    /**
     * Inflates the layout, registers for transaction events, wires the bank-card gallery and makes
     * the three bank fields act as pickers instead of typed input.
     */
    @Override
    protected void initview() {
        this.setContentView(R.layout.third_order);
        // Paired with the unregister in onDestroy; eventBusInit and eventBusHandler are reached
        // through this registration.
        TransactionEventHub.getInstance().register(this);
        // Only the bank-card gallery reports uploads and count changes here; onUploaded and
        // onChildCountChanged depend on this wiring.
        commit_order_bank_card.setUploadImgCallback(this);
        commit_order_bank_card.setOnChildCountChangedListener(this);

        // These five galleries hide their add button; the pay receipt, bank card, business license
        // and permit galleries keep theirs.
        commit_order_id_card.setVisibilityOfAddBtn(false);
        commit_order_id_card_opposite.setVisibilityOfAddBtn(false);
        commit_order_legal_person.setVisibilityOfAddBtn(false);
        commit_order_legal_person_opposite.setVisibilityOfAddBtn(false);
        commit_order_vedio.setVisibilityOfAddBtn(false);

        FormatUtils.bind(bankCardDetailLayout.getViewHolder().etBankCardNum);

        //先选开户银行
        bankCardDetailLayout.getViewHolder().etBankName.setOnTouchListener(new View.OnTouchListener() {
            // Bank choice opens only once a card number is present; the chosen bank returns
            // through eventBusHandler.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acting only on ACTION_UP opens the screen once per tap rather than on every down
                // and move event.
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    if (!TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankCardNum.getText().toString())) {
                        ActivityRouter.invokeActivity(ThirdOrderActivity.this, "SelectBankCardActivity", (RouteParams) null);
                    } else {
                        ToastUtils.show("请完整填写银行卡号");
                    }
                }
                // Returning true consumes every touch, so the field never takes focus or shows a
                // keyboard and can only be filled by the picker.
                return true;
            }
        });

        //后选支行开户行
        bankCardDetailLayout.getViewHolder().etBankAddressSub.setOnTouchListener(new View.OnTouchListener() {
            // Branch search needs card number, bank name and bank location in turn. Any gap shows
            // the same message, and the result returns through eventBusHandler.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    if (!TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankCardNum.getText().toString())) {
                        if (!TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankName.getText().toString())) {
                            if (!TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankAddress.getText().toString())) {

                                // Province and city ids come from the fields set by
                                // onAddressSelected, and the bank name is taken from the field as
                                // it stands.
                                RouteParams p = new RouteParams();
                                p.put("provinceId", provinceId);
                                p.put("cityId", cityId);
                                p.put("bankName", bankCardDetailLayout.getViewHolder().etBankName.getText().toString());
                                ActivityRouter.invokeActivity(ThirdOrderActivity.this, "BankSearchActivity", p);


                            } else {
                                ToastUtils.show("请完整填写银行卡信息");
                            }
                        } else {
                            ToastUtils.show("请完整填写银行卡信息");
                        }
                    } else {
                        ToastUtils.show("请完整填写银行卡信息");
                    }
                }
                return true;
            }
        });

        //填写省市
        bankCardDetailLayout.getViewHolder().etBankAddress.setOnTouchListener(new View.OnTouchListener() {
            // The location field opens the address popup on release, with the same consume-all
            // rule as the other picker fields.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    showAddressPopup();
                }
                return true;
            }
        });
    }

    /**
     * The popup is built once and reused, and each call passes the last chosen names to show.
     */
    private void showAddressPopup() {
        if (addressPopup == null) {
            this.addressPopup = new AddressSelectPopuWindow(this, this);
        }
        this.addressPopup.show(provinceName, cityName, areaName);
        // The county column is hidden after showing; only province and city are stored in the
        // order.
        this.addressPopup.setCountyVisible(false);
    }

    /**
     * Clicks from these two views both go to onClick, which dispatches on view id.
     */
    @Override
    protected void setListeners() {
        llService.setOnClickListener(this);
        next_order.setOnClickListener(this);
    }

    /**
     * Accepts only the first order object delivered. Once orderInfo is set, later ValueHolders are
     * ignored, and values of other types are skipped.
     */
    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        if (orderInfo == null && valueHolder.value instanceof OrderInfoGetResponse.DataBean) {
            orderInfo = (OrderInfoGetResponse.DataBean) valueHolder.value;

            if (orderInfo != null) {
                // The galleries and bank fields are filled only when the order carries a file
                // list; the layout switch by customer type below runs either way.
                OrderInfoGetResponse.DataBean.FilesListBean filelist = orderInfo.getFilesList();
                if (filelist != null) {
                    try {
                        final List<UploadFileInfo> pay = filelist.getOrderPay();
                        final List<UploadFileInfo> bankCard = filelist.getOrderBankCard();
                        final List<UploadFileInfo> list = filelist.getOrderIdCard();
                        final List<UploadFileInfo> businessLicenseList = filelist.getOrderbusinesslicense();
                        final List<UploadFileInfo> permitList = filelist.getOrderPermit();
                        final List<UploadFileInfo> legalpersonList = filelist.getOrderlegalperson();
                        // Each ID gallery shows one image, so the combined ID list and
                        // legal-person list are split into separate front and back lists.
                        final List<UploadFileInfo> idCardList = new ArrayList<>();
                        final List<UploadFileInfo> idCardListOpposite = new ArrayList<>();
                        final List<UploadFileInfo> legalpersonListOpposite = new ArrayList<>();
                        final List<UploadFileInfo> legalpersonListPositive = new ArrayList<>();
                        // 第一张为正面，第二张为反面
                        if (list != null && list.size() > 0) {
                            // Example: a list [A, B, C] gives front [A] and back [B]; C is not
                            // shown. Submission rebuilds the list as front then back, so that
                            // order is kept.
                            idCardList.add(list.get(0));
                            if (list.size() > 1) {
                                idCardListOpposite.add(list.get(1));
                            }
                        }
                        if (legalpersonList != null && legalpersonList.size() > 0) {
                            legalpersonListPositive.add(legalpersonList.get(0));
                            if (legalpersonList.size() > 1) {
                                legalpersonListOpposite.add(legalpersonList.get(1));
                            }
                        }

                        // Filling the galleries is deferred by 100 ms through the title bar's
                        // message queue rather than done inline in this handler.
                        baseNewTitleBarView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commit_order_pay_receipt.setData(pay);
                                commit_order_bank_card.setData(bankCard);
                                commit_order_id_card.setData(idCardList);
                                commit_order_id_card_opposite.setData(idCardListOpposite);
                                commit_order_business_license.setData(businessLicenseList);
                                commit_order_permit.setData(permitList);
                                commit_order_legal_person.setData(legalpersonListPositive);
                                commit_order_legal_person_opposite.setData(legalpersonListOpposite);
                                commit_order_vedio.setData(orderInfo.getVideos());
                            }
                        }, 100);

                    } catch (Exception ex) {
                        // Any exception while reading or splitting the lists is only printed; the
                        // customer-type layout and bank fields below still run.
                        ex.printStackTrace();
                    }

                }

                // Type 1 keeps the grouper section and adds business documents to the upload tip;
                // any other type keeps the customer section.
                if (orderInfo.getCustomerType() == 1) {  //企业
                    customer.setVisibility(View.GONE);
                    upload_tips.setText(upload_tips.getText() + "，营业执照(营业执照、税务登记证、组织机构代码)");
                } else {
                    grouper.setVisibility(View.GONE);
                }

                // Saved bank details are shown only when the order already has at least one
                // bank-card file, matching the rule that the form follows the gallery.
                if (orderInfo.getFilesList() != null && orderInfo.getFilesList().getOrderBankCard() != null && orderInfo.getFilesList().getOrderBankCard().size() > 0) {
                    bankCardDetailLayout.setVisibility(View.VISIBLE);
                    bankCardDetailLayout.getViewHolder().etBankCardNum.setText(orderInfo.getCustomerBankCardNo());
                    bankCardDetailLayout.getViewHolder().etBankName.setText(orderInfo.getCustomerBankName());
                    bankCardDetailLayout.getViewHolder().etBankAddressSub.setText(orderInfo.getCustomerBankBranchName());
                    // The location text is set only when both names are non-empty, and it uses the
                    // same "province city" format as onAddressSelected.
                    if (!TextUtils.isEmpty(orderInfo.getCustomerBankProvinceName()) && !TextUtils.isEmpty(orderInfo.getCustomerBankCityName())) {
                        bankCardDetailLayout.getViewHolder().etBankAddress.setText(orderInfo.getCustomerBankProvinceName() + " " + orderInfo.getCustomerBankCityName());
                    }

                }
            }
        }
    }

    /**
     * Handles results from the bank and branch pickers started by the touch listeners; the key
     * decides which cast applies to the value.
     */
    @Override
    public void eventBusHandler(KeyValue keyValue) {
        if ("EVENTBUS_COMMON_KEY_SELECT_BANK_ITEM_INFO".equals(keyValue.key)) {
            //选择银行
            BankListInfo info = (BankListInfo) keyValue.value;
            if (info != null && !TextUtils.isEmpty(info.getName())) {
                bankCardDetailLayout.getViewHolder().etBankName.setText(info.getName());
                // The name goes to both the visible field and the order, so submission needs no
                // second read of the field.
                orderInfo.setCustomerBankName(info.getName());
            }

        } else if ("EVENTBUS_COMMON_KEY_SELECT_BANK_STUB_ITEM_INFO".equals(keyValue.key)) {
            //选择支行
            BankBranchDataBean info = (BankBranchDataBean) keyValue.value;
            if (info != null && !TextUtils.isEmpty(info.getBranchName())) {
                bankCardDetailLayout.getViewHolder().etBankAddressSub.setText(info.getBranchName());
                // The branch stores both its name and its id; only the name is shown.
                orderInfo.setCustomerBankBranchName(info.getBranchName());
                orderInfo.setCustomerBankBranchDetailId(info.getBranchId());
            }
        }
    }

    /**
     * Dispatches on the clicked view's id: one case opens customer service, another validates and
     * submits, and any other id does nothing.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hook for the click, reported before any branch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.llService: //客服
                ChatManager.startIMService(this);
                break;
            // Submission records the analytics event first, so it is logged even when validation
            // then fails.
            case R.id.btnConfirm: //提交订单
                AnalyticsHelper.onEvent(context, "bdsubmit");
                if (checkSubmitData()) {
                    Intent intent = new Intent();
                    intent.putExtra("isModify", isModify);
                    intent.setClass(this, FourthOrderNewActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the next step on the
                    // back stack come to the top, finishing those above it, rather than stacking a
                    // copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Spaces are stripped from the card number before it is saved. The number
                    // field is bound to FormatUtils, and the saved value should hold only
                    // the digits.
                    orderInfo.setCustomerBankCardNo(bankCardDetailLayout.getViewHolder().etBankCardNum.getText().toString().replace(" ", ""));

                    // A missing file list is created and attached so the setters below always have
                    // a target.
                    OrderInfoGetResponse.DataBean.FilesListBean fil = orderInfo.getFilesList();
                    if (fil == null) {
                        fil = new OrderInfoGetResponse.DataBean.FilesListBean();
                        orderInfo.setFilesList(fil);
                    }

                    // Front and back galleries are merged into single lists, front first, which is
                    // the order eventBusInit expects when it splits them again.
                    final List<UploadFileInfo> idCardList = new ArrayList<>();
                    final List<UploadFileInfo> legalpersonList = new ArrayList<>();

                    for (UploadFileInfo info : commit_order_id_card.getUploadResultList()) {
                        idCardList.add(info);
                    }
                    for (UploadFileInfo info : commit_order_id_card_opposite.getUploadResultList()) {
                        idCardList.add(info);
                    }
                    for (UploadFileInfo info : commit_order_legal_person.getUploadResultList()) {
                        legalpersonList.add(info);
                    }
                    for (UploadFileInfo info : commit_order_legal_person_opposite.getUploadResultList()) {
                        legalpersonList.add(info);
                    }

                    // Every gallery's current results replace the order's lists, including empty
                    // lists for sections hidden by customer type.
                    fil.setOrderPay(commit_order_pay_receipt.getUploadResultList());
                    fil.setOrderBankCard(commit_order_bank_card.getUploadResultList());
                    fil.setOrderIdCard(idCardList);
                    fil.setOrderbusinesslicense(commit_order_business_license.getUploadResultList());
                    fil.setOrderPermit(commit_order_permit.getUploadResultList());
                    fil.setOrderlegalperson(legalpersonList);

                    orderInfo.setVideos(commit_order_vedio.getUploadResultList());

                    // Request code 10 returns through onActivityResult, which routes results by
                    // gallery request type only.
                    startActivityForResult(intent, 10);
                    // The updated order is posted sticky so the next screen can receive it even if
                    // it subscribes after this post.
                    EventBus.getDefault().postSticky(new ValueHolder<>(orderInfo));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when every check for the order's customer type passes. A missing pay
     * receipt shows its message, but the checks below still run and may show their own messages.
     */
    private boolean checkSubmitData() {
        boolean hasPayReceiptUploaded = true;
        boolean hasBankCardUploaded = true;
        boolean hasIdCardFrontUploaded = true;
        boolean hasIdCardBackUploaded = true;

        boolean hasCompanyOpeningCardUploaded = true;
        boolean hasBusinessLicenseUploaded = true;
        boolean hasBreachInformationUploaded = true;

        // 缺少打款凭条时仍继续检查其余资料
        if (0 == commit_order_pay_receipt.getUploadResultList().size()) {
            // Only this check skips the early return; the final expression turns false here into a
            // false result.
            hasPayReceiptUploaded = false;
            ToastUtils.show("请上传打款凭条");
        }

        // Type 0 needs a bank-card image, the four bank fields, and ID front and back. The first
        // gap shows its message and returns false.
        if (0 == orderInfo.getCustomerType()) {
            if (0 == commit_order_bank_card.getUploadResultList().size()) {
                hasBankCardUploaded = false;
                ToastUtils.show("请上传银行卡");
                return hasBankCardUploaded;
            }

            // The number field is checked as typed; spaces from formatting count as content here.
            if (TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankCardNum.getText())) {
                hasBankCardUploaded = false;
                ToastUtils.show("请填写银行卡号");
                return hasBankCardUploaded;
            }
            if (TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankName.getText())) {
                hasBankCardUploaded = false;
                ToastUtils.show("请填写开户行");
                return hasBankCardUploaded;
            }
            if (TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankAddress.getText())) {
                hasBankCardUploaded = false;
                ToastUtils.show("请填写开户行所在地");
                return hasBankCardUploaded;
            }
            if (TextUtils.isEmpty(bankCardDetailLayout.getViewHolder().etBankAddressSub.getText())) {
                hasBankCardUploaded = false;
                ToastUtils.show("请填写分支行名称");
                return hasBankCardUploaded;
            }

            if (0 == commit_order_id_card.getUploadResultList().size()) {
                hasIdCardFrontUploaded = false;
                ToastUtils.show("请上传身份证正面");
                return hasIdCardFrontUploaded;
            }
            if (0 == commit_order_id_card_opposite.getUploadResultList().size()) {
                hasIdCardBackUploaded = false;
                ToastUtils.show("请上传身份证反面");
                return hasIdCardBackUploaded;
            }
        } else if (1 == orderInfo.getCustomerType()) {
            // Type 1 needs business license, legal-person front and back, and the opening permit,
            // with the same stop-at-first-gap rule.
            if (0 == commit_order_business_license.getUploadResultList().size()) {
                hasBusinessLicenseUploaded = false;
                ToastUtils.show("请上传营业执照");
                return hasBusinessLicenseUploaded;
            }

            if (0 == commit_order_legal_person.getUploadResultList().size()) {
                hasIdCardFrontUploaded = false;
                ToastUtils.show("请上传法人身份证正面");
                return hasIdCardFrontUploaded;
            }
            if (0 == commit_order_legal_person_opposite.getUploadResultList().size()) {
                hasIdCardBackUploaded = false;
                ToastUtils.show("请上传法人身份证反面");
                return hasIdCardBackUploaded;
            }
            if (0 == commit_order_permit.getUploadResultList().size()) {
                hasCompanyOpeningCardUploaded = false;
                ToastUtils.show("请上传开户许可证");
                return hasCompanyOpeningCardUploaded;
            }
        }
        // Any early return has already given false, and the flags other than the pay receipt flag
        // stay true when this line is reached, so the result equals hasPayReceiptUploaded. For a
        // type outside 0 and 1 only the pay receipt is checked.
        return ((hasPayReceiptUploaded && hasBankCardUploaded && hasIdCardFrontUploaded && hasIdCardBackUploaded)
                || (hasPayReceiptUploaded && hasBusinessLicenseUploaded && hasBreachInformationUploaded && hasCompanyOpeningCardUploaded));
    }

    /**
     * Unregistering here balances the register in initview, so transaction events stop reaching
     * this instance once it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransactionEventHub.getInstance().unregister(this);
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The static GalleryViewBase.lastRequestType records which gallery started the pick;
            // each gallery whose request type equals it receives the result. These checks are not
            // exclusive, so galleries that share a type all receive the result.
            if (GalleryViewBase.lastRequestType == commit_order_pay_receipt.getGalleryRequestType()) {
                commit_order_pay_receipt.onActivityResult(requestCode, data);
            }
            if (GalleryViewBase.lastRequestType == commit_order_bank_card.getGalleryRequestType()) {
                commit_order_bank_card.onActivityResult(requestCode, data);
            }
            if (GalleryViewBase.lastRequestType == commit_order_id_card.getGalleryRequestType()) {
                commit_order_id_card.onActivityResult(requestCode, data);
            }
            if (GalleryViewBase.lastRequestType == commit_order_id_card_opposite.getGalleryRequestType()) {
                commit_order_id_card_opposite.onActivityResult(requestCode, data);
            }
            if (GalleryViewBase.lastRequestType == commit_order_business_license.getGalleryRequestType()) {
                commit_order_business_license.onActivityResult(requestCode, data);
            }
            if (GalleryViewBase.lastRequestType == commit_order_permit.getGalleryRequestType()) {
                commit_order_permit.onActivityResult(requestCode, data);
            }

            if (GalleryViewBase.lastRequestType == commit_order_legal_person.getGalleryRequestType()) {
                commit_order_legal_person.onActivityResult(requestCode, data);
            }
            if (GalleryViewBase.lastRequestType == commit_order_legal_person_opposite.getGalleryRequestType()) {
                commit_order_legal_person_opposite.onActivityResult(requestCode, data);
            }
            if (GalleryViewBase.lastRequestType == commit_order_vedio.getGalleryRequestType()) {
                commit_order_vedio.onActivityResult(requestCode, data);
            }
        }
    }


    /**
     * Only a failure of the full order-info request replaces the screen with the default empty
     * view; other failures are ignored here.
     */
    @Override
    public void onFailure(Throwable error, String content, Bundle bundle) {
        if ("https://api.example/api/Trade/UserOrderFullInfoGet".equals(content)) {
            this.showDefaultEmptyView(1, this);
        }
    }

    /**
     * Called by the bank-card gallery when its image count changes; the bank form follows whether
     * any image remains.
     */
    @Override
    public void onChildCountChanged(int count) {
        // When the last image is removed, the form is hidden and its four text fields are cleared.
        // Any positive count only makes it visible again.
        if (count <= 0) {
            bankCardDetailLayout.setVisibility(View.GONE);
            bankCardDetailLayout.getViewHolder().etBankCardNum.setText("");
            bankCardDetailLayout.getViewHolder().etBankName.setText("");
            bankCardDetailLayout.getViewHolder().etBankAddress.setText("");
            bankCardDetailLayout.getViewHolder().etBankAddressSub.setText("");
        } else {
            bankCardDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the popup's choice; the names are kept so that the next showAddressPopup opens with
     * them.
     */
    @Override
    public void onAddressSelected(String provinceName, String cityName, String areaName) {

        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;

        // The ids are read back from the popup rather than passed in. areaId is kept and logged
        // but never stored in the order.
        provinceId = addressPopup.getSelectProvincesId();
        cityId = addressPopup.getSelectCityId();
        areaId = addressPopup.getSelectCountyId();

        // Province and city are written to the order now, not on submit, so the branch search and
        // the next step see the same location.
        orderInfo.setCustomerBankProvinceId(provinceId);
        orderInfo.setCustomerBankCityId(cityId);

        orderInfo.setCustomerBankProvinceName(provinceName);
        orderInfo.setCustomerBankCityName(cityName);

        // Shown as "province city", the same format eventBusInit uses for a saved location.
        bankCardDetailLayout.getViewHolder().etBankAddress.setText(this.provinceName + " " + this.cityName);
        LogUtil.d("ThirdOrderActivity", this.provinceName + " " + this.cityName + " " + this.areaName);
        LogUtil.d("ThirdOrderActivity", provinceId + " " + cityId + " " + areaId);
    }

    /**
     * Recognition starts through the callback set in onUploaded. On failure the user is asked to
     * type the details, and on success the response is kept and applied.
     */
    @Override
    public void onRecognizeResult(boolean isSuccess, BankCardInfoResponse response) {
        if (!isSuccess) {
            ToastUtils.show("识别失败，请手动输入");
        } else {
            this.bankCardInfo = response;
            fillBankCardInfo();
        }
    }

    /**
     * Applies a stored recognition response only when it reports success. Any text already in the
     * number and bank name fields is overwritten.
     */
    private void fillBankCardInfo() {

        if (bankCardInfo != null) {

            if (bankCardInfo.isSuccess()) {
                bankCardDetailLayout.getViewHolder().etBankCardNum.setText(bankCardInfo.getBankcardinfo().getCardno());
                // The bank name field is changed only when the recognized name is non-empty, so an
                // empty result keeps the existing text.
                if (bankCardInfo.getBankcardinfo().getBankname().length() > 0) {
                    String bankName = bankCardInfo.getBankcardinfo().getBankname();
                    bankCardDetailLayout.getViewHolder().etBankName.setText(bankName);
                }
                // The order gets the recognized number and bank name whatever their content,
                // including an empty bank name that the field check above skipped.
                orderInfo.setCustomerBankCardNo(bankCardInfo.getBankcardinfo().getCardno());
                orderInfo.setCustomerBankName(bankCardInfo.getBankcardinfo().getBankname());
            }
        }

    }

    /**
     * 上传银行卡
     */
    @Override
    public void onUploaded(Bitmap bitmap, String url, String key, int valuetype) {
        // After each bank-card upload this activity becomes the recognition callback and the bank
        // form is shown, so onRecognizeResult can fill it.
        bankCardDetailLayout.setCallback(this);
        bankCardDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the image-upload-failure message every time this callback fires; totalSize is not used
     * here.
     */
    @Override
    public void onProgress(int totalSize) {
        ToastUtils.show("图片上传失败");
    }


}
