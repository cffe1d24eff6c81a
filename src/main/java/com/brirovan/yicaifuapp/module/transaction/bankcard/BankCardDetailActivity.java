/*
 * Shows one bank card's details and, when allowed, lets the user delete it. A caller uses start,
 * which opens this screen and posts a sticky ValueHolder carrying a BankCardPayload; eventBusInit
 * keeps that payload, and onCreate then reads it to decide on the delete title item and to fill
 * the views. setupDeleteButton and bindData both read payload, so it must already be set when
 * onCreate reaches them; if it is still null, no delete item is added and every view stays empty.
 * Confirming deletion hands the card to BankCardDetailPresenter, which does the request.
 */
package com.brirovan.yicaifuapp.module.transaction.bankcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.common.util.ScreenUtil;
import com.common.util.StringUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardDetailActivity extends BaseActivity {
    private static String TAG = "BankCardDetailActivity";


    /**
     * Carries the card to show and whether deletion may be offered; with deletable false the title
     * bar gets no delete item.
     */
    public static class BankCardPayload {
        public BankListInfo info;
        public boolean deletable;

        public BankCardPayload(BankListInfo info, boolean deletable) {
            this.info = info;
            this.deletable = deletable;
        }
    }

    /**
     * Set at most once, by the first matching value in eventBusInit; later payloads are ignored.
     */
    private BankCardPayload payload;

    /**
     * Copy of payload.info used by the delete confirmation; it stays null when payload or its info
     * is null, and then confirming does nothing.
     */
    private BankListInfo bankCardInfo;

    /**
     * These fields are filled by BankCardDetailActivity_ViewBinding from the layout ids; the title
     * views are bound but never written here.
     */
    @BindView(R.id.bank_name_title)
    TextView bankNameTitle;
    @BindView(R.id.bank_icon)
    ImageView bankIconImage;
    @BindView(R.id.bank_name_textView)
    TextView bankNameTextView;
    @BindView(R.id.bank_address_title)
    TextView bankAddressTitle;
    @BindView(R.id.bank_address_textView)
    TextView bankAddressTextView;
    @BindView(R.id.bank_address_name_title)
    TextView bankAddressNameTitle;
    @BindView(R.id.bank_address_name_editText)
    TextView bankAddressNameEditText;

    @BindView(R.id.bank_number_title)
    TextView bankNumberTitle;

    @BindView(R.id.bank_number_editText)
    TextView bankNumberEditText;

    @BindView(R.id.bank_user_name_title)
    TextView bankUserNameTitle;

    @BindView(R.id.bank_user_name_editText)
    TextView bankUserNameEditText;

    @BindView(R.id.phone_name_tips)
    TextView phoneNameTips;
    @BindView(R.id.phone_name)
    TextView phoneName;

    @BindView(R.id.bank_main_layout)
    LinearLayout bankMainLayout;

    /**
     * Built in onCreate with this activity as its RequestContext, so it exists before any delete
     * click can reach it.
     */
    private BankCardDetailPresenter presenter;


    /**
     * The activity is started first and the payload posted afterwards; the post is sticky, so the
     * screen still receives it when it subscribes later.
     */
    public static void start(Context context, BankCardPayload payload) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, BankCardDetailActivity.class);
        context.startActivity(intent);
        // the new screen picks the payload up in eventBusInit
        EventBus.getDefault().postSticky(new ValueHolder<>(payload));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_detail);
        baseNewTitleBarView.setCenterTitle("结佣账户");
        presenter = new BankCardDetailPresenter(this);

        setupDeleteButton();
        bindData();
    }

    /**
     * Returns early when there is no payload or the card is not deletable.
     */
    private void setupDeleteButton() {
        if (payload == null || !payload.deletable) {
            return;
        }
        TitleVIew.TitleItem item = new TitleVIew.TitleItem();
        item.text="删除";
        item.textColor=Color.RED;
        item.clickListener=new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View v, TitleVIew.TitleItem item) {
                // Shows a two-button dialog; the listener passed here is the only code that
                // triggers a delete.
                DateDialogUtils.showDualButtonDialog(context, "确定要删除此结佣账户吗", "取消"
                        , "确定", null, null, new ConfirmDialog.ButtonClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        // Reports the click to the analytics agent before handling
                                        // it.
                                        VdsAgent.onClick(this, v);
                                        // Guards the case where bankCardInfo was never set, so no
                                        // request is sent for a missing card.
                                        if (bankCardInfo != null) {
                                            presenter.deleteBankCard(bankCardInfo);
                                        }
                                    }
                                }
                        , true);
            }
        };

        // The title bar receives a one-item list holding only the delete item.
        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(item);
        baseNewTitleBarView.setItems(items);
    }

    private void bindData() {

        if (payload != null) {
            if (payload.info != null) {
                bankCardInfo = payload.info;
            }

            // If payload.info is null, bankCardInfo is still null here and nothing is drawn.
            if (bankCardInfo == null) {
                return;
            }
            loadBankIcon(bankCardInfo.getBankIcon());
            bankNameTextView.setText(StringUtils.safeText(bankCardInfo.getBank()));
            // The parts are joined before safeText, so a null province or city shows as the text
            // null, for example A null.
            bankAddressTextView.setText(StringUtils.safeText(bankCardInfo.getProvinceName() + " " + bankCardInfo.getCityName()));
            bankAddressNameEditText.setText(StringUtils.safeText(bankCardInfo.getSubbranch()));
            bankNumberEditText.setText(StringUtils.formatCardNo(bankCardInfo.getCardNo()));
            bankUserNameEditText.setText(StringUtils.safeText(bankCardInfo.getName()));
            // The phone shown is the logged-in user's stored mobile, not a field of the card.
            phoneName.setText(UserPrefs.getMobile(context));
        }
    }


    /**
     * Keyed events are ignored on this screen.
     */
    @Override
    public void eventBusHandler(KeyValue keyValue) {

    }


    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        // Only a BankCardPayload is accepted, and only while none is stored; other values are
        // dropped.
        if (payload == null
                && valueHolder.value instanceof BankCardPayload) {
            payload = (BankCardPayload) valueHolder.value;
        }
    }


    private void loadBankIcon(String imagePath) {
        // Icon side is 20 dp in pixels, truncated by the cast; density 3 gives 60, density 1.5
        // gives 30.
        final int imageSize = (int) (20 * ScreenUtil.getDensity(context));
        // The same drawable serves as placeholder and error image, so a pending or failed load
        // shows the default card picture.
        Glide.with(context)
                .load("https://img.example//" + imagePath)
                .override(imageSize, imageSize)
                .placeholder(R.drawable.bank_card)
                .error(R.drawable.bank_card)
                .into(bankIconImage);
    }

}
