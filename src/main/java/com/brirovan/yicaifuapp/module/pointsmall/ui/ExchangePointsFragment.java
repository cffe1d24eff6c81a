/*
 * Handles the exchange of one good. It shows the good passed in the arguments and collects the
 * recipient's name, address and phone; for recharge goods it collects only the phone. It then
 * submits an order on the shared request queue. A successful reply shows a prepared dialog, and a
 * failed reply shows an error and opens the result page as a failure. The host activity must
 * implement ResultCallback and be a PointsSmallActivity, because onAttach and onDetach cast it.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.common.util.RegexUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.MarketListInfo;

/**
 * 积分兑换
 *
 */
public class ExchangePointsFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public Activity activity;
    public Button exchangeButton;
    public ResultCallback switchListener;
    /**
     * Read in onCreateView; showGoodInfo takes the good from it.
     */
    public Bundle arguments;
    public MarketListInfo good;
    public ImageView productImage;
    public TextView titleView;
    public TextView priceView;
    public EditText addresseeEdit;
    public EditText addressEdit;
    public EditText phoneEdit;

    public ConfirmDialog dialog;
    public TextView noticeText;
    private LinearLayout nameLayout, addressLayout;
    private TextView line1, line2;
    private String goodType;
    /**
     * Read from the "currPointas" argument key; it is 0 when that key is absent.
     */
    private int currPoints;
    /** What the good costs: 1 coin for an anniversary ("三周年壕礼") good, else its listed points. */
    private int price;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void setupView(View view) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.switchListener = (ResultCallback) activity;
        ((PointsSmallActivity) this.getActivity()).setTitle("商品兑换");

    }

    @Override
    public void onDetach() {
        ((PointsSmallActivity) this.getActivity()).setTitle("金币商城");
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused, but the arguments are reread and the views reinitialised on every
        // call.
        if (null == this.rootView) {
            this.rootView = inflater.inflate(R.layout.exchange_points_layout, null);
        }
        this.arguments = this.getArguments();
        if (this.arguments != null) {
            currPoints = this.arguments.getInt("currPointas");
            // Defaults to "" so the recharge and anniversary checks never compare against null.
            goodType = this.arguments.getString("goodType", "");
        }
        this.initViews();
        this.showGoodInfo();

        return this.rootView;
    }

    // 显示商品图片、标题、价格
    public void showGoodInfo() {
        if (this.arguments != null) {
            this.good = (MarketListInfo) this.arguments.getSerializable("detailinfo");
            this.titleView.setText(good.getTitle());
            // An anniversary good costs 1 whatever its listed points; a good listed at 500 shows
            // "500金币".
            this.price = "三周年壕礼".equals(goodType) ? 1 : good.getPoint();
            this.priceView.setText(price + "金币");
            // image
            String pic = "https://img.appserver.example//" + good.getPic();
            Glide.with(this.activity)
                    .load(pic)
                    .override((int) (ScreenUtil.screenWidth / 2 * ScreenUtil.getDensity(this.getActivity())), (int) (200 * ScreenUtil.getDensity(this.getActivity())))
                    .placeholder(R.drawable.icon_market_default)
                    .into(this.productImage);
        }
    }

    public void initViews() {
        this.addresseeEdit = (EditText) this.rootView.findViewById(R.id.edit_addressee);
        this.addressEdit = (EditText) this.rootView.findViewById(R.id.edit_address);
        this.phoneEdit = (EditText) this.rootView.findViewById(R.id.edit_phone);
        this.productImage = (ImageView) this.rootView.findViewById(R.id.img_product);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_title);
        this.priceView = (TextView) this.rootView.findViewById(R.id.tv_price);
        nameLayout = (LinearLayout) this.rootView.findViewById(R.id.name_layout);
        addressLayout = (LinearLayout) this.rootView.findViewById(R.id.address_layout);
        noticeText = (TextView) this.rootView.findViewById(R.id.notice_text);
        line1 = (TextView) this.rootView.findViewById(R.id.line1);
        line2 = (TextView) this.rootView.findViewById(R.id.line2);

        this.exchangeButton = (Button) this.rootView.findViewById(R.id.btn_points_exchange);
        this.exchangeButton.setOnClickListener(this);

        // This dialog is built now and only shown after the order succeeds; its confirm button
        // reports the spent points to the host with code 1, then shows the result page.
        this.dialog = DateDialogUtils.showDualButtonDialog(activity, "是否取消此次编辑", "取消", "确定", null, null, new ConfirmDialog.ButtonClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ToastUtils.show("兑换成功");
                Bundle data = new Bundle();
                data.putInt("points", price);
                switchListener.onResult(1, data);
                showFinish(true);
            }
        }, false);
        this.dialog.setCancelText("");
        this.dialog.setTitle("兑换成功");
        
        // 充值类商品无需收件信息
        if ("充值".equals(goodType)) {
        	nameLayout.setVisibility(View.GONE);
        	addressLayout.setVisibility(View.GONE);
        	line1.setVisibility(View.GONE);
        	line2.setVisibility(View.GONE);
            noticeText.setText("*系统会在1个工作日充值到账，部分话费可能会延时到账，若核实没有到账，请与我们客服人员联系，我们将在第一时间为您处理");
            // Both branches set the same message, so the dialog text does not depend on the goods
            // type.
            dialog.setMessage("兑换成功，系统将在10个工作日内发放");
        } else {
        	dialog.setMessage("兑换成功，系统将在10个工作日内发放");
        }
    }

    /**
     * 校验输入框
     */
    public boolean validateInput() {
        // The checks run in order, and the first one that fails shows its toast and returns false,
        // so at most one message appears.
        boolean isLegal = false;
        
        // Recharge goods skip the name and address checks because initViews hides those rows.
        if (!"充值".equals(goodType)) {
	        if (TextUtils.isEmpty(this.addresseeEdit.getText().toString())) {
	            ToastUtils.show("收件人不能为空");
	            return false;
	        }
	        if (TextUtils.isEmpty(this.addressEdit.getText().toString())) {
	            ToastUtils.show("收获地址不能为空");
	            return false;
	        }
             
        }
        
        if (TextUtils.isEmpty(this.phoneEdit.getText().toString())) {
            ToastUtils.show("手机号不能为空");
            return false;
        } else if (!RegexUtils.isPhoneNumber(this.phoneEdit.getText().toString())) {
            ToastUtils.show("手机号格式不正确");
            return false;
        } else {
            isLegal = true;
        }
        return isLegal;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_points_exchange:
                if (this.validateInput()) {
                    // The order carries the good's id (0 if no good was read), the stored login,
                    // and the three field texts; for recharge goods the hidden name and address
                    // fields are sent with whatever text they hold.
                    String params = RequestJsonBuilder.buildGoodsOrderAddress(activity, good != null ? good.getId() : 0, UserPrefs.getLogin(activity), this.addresseeEdit.getText().toString(),
                            this.addressEdit.getText().toString(), this.phoneEdit.getText().toString());
                    String url = "https://api.appserver.example/api/Site/MallOrderSaveInfo";

                    // Queued without a tag; the reply arrives in this fragment's onResponse.
                    requestQueue.add(RequestFactory.requestWithoutHeaders(activity, url, params, BaseResponse.class, null, null, this));
                    requestQueue.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(Object result, String tag, Bundle passThroughParams) {
        if (null != result && result instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) result;
            if (response.isSuccess()) {
                // On success the page stays open until the dialog is confirmed.
                this.dialog.show();
            } else {
                // Falls back to a generic failure text when the server gives no error message.
                String errMsg = response.getErrMsg() != null ? response.getErrMsg() : "兑换失败";
                ToastUtils.show(errMsg);
                showFinish(false);
            }
        } else {
            // A null or unexpected result only shows a toast, and the user stays on the form and
            // can submit again.
            ToastUtils.show("兑换失败");
        }
    }

    /** The result page (ExchangeFinishFragment), whose button leads back to the mall's list. */
    private void showFinish(boolean success) {
        Bundle result = new Bundle();
        // ExchangeFinishFragment reads this "result" key to choose between its success and failure
        // views.
        result.putBoolean("result", success);
        switchListener.onResult(4, result);
    }
}
