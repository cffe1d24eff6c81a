/*
 * Loads one submitted order from the server and shows it read-only: product, customer, amount,
 * order date, notes and four groups of attached images. initdata sends the UserOrderInfoGet
 * request with the order id from the launching intent and the logged-in user id. onResponse fills
 * the views bound in initview. A failed or unexpected reply shows the base class empty view.
 * tryAgain resends the same request after checking the network.
 */
package com.brirovan.yicaifuapp.module.transaction.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.common.util.DateUtils;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.bean.UploadFileList;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.UserOrderInfoGet;
import com.brirovan.yicaifuapp.bean.UserOrderInfoGetResponse;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemNoEditImageView;
import com.brirovan.yicaifuapp.common.view.CommitOrderItemView;

import java.util.Date;
import java.util.List;

public class CommitOrderDetail extends BaseActivity {
	private CommitOrderItemNoEditImageView signPageImageView;
	private CommitOrderItemNoEditImageView receiptImageView;
	private CommitOrderItemNoEditImageView bankCardImageView;
	private CommitOrderItemNoEditImageView idCardImageView;
	private TextView notesView;

	/**
	 * Logged-in user id, read in initdata. tryAgain reads its own local copy instead.
	 */
	public  int userId ;
	private CommitOrderItemView productView;
	private CommitOrderItemView playMoneyView;
	private CommitOrderItemView customerNameView;
	private CommitOrderItemView playDateView;
	/**
	 * The order to show; 0 when the intent carries no orderId extra.
	 */
	private int orderId;


	@Override
	protected void initdata() {
		AnalyticsHelper.onEvent(this,"");
		Intent intent = getIntent();
		if (intent != null) {
			orderId = intent.getIntExtra("orderId", 0);
		}
		
		userId =  UserPrefs.getLogin(this);
		// Passing this activity as the callback sends the reply to onResponse.
		excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this, "https://api.service.example/api/Trade/UserOrderInfoGet",RequestJsonBuilder.buildIdUserRecord(this,orderId,userId) , UserOrderInfoGetResponse.class, null, null,this));
        excuetTaskManager.execute();
	}


	@Override
	protected void initview() {
		setContentView(R.layout.commint_order_detail);
		notesView = (TextView) findViewById(R.id.commit_notes);
		productView = (CommitOrderItemView) findViewById(R.id.commit_order_product);
		playMoneyView = (CommitOrderItemView) findViewById(R.id.commit_order_play_money);
		customerNameView = (CommitOrderItemView) findViewById(R.id.commit_order_customer_name);
		playDateView = (CommitOrderItemView) findViewById(R.id.commit_order_play_date);
		receiptImageView = (CommitOrderItemNoEditImageView) findViewById(R.id.commit_order_paly_receipt);
		bankCardImageView = (CommitOrderItemNoEditImageView) findViewById(R.id.commit_order_bank_card);
		idCardImageView = (CommitOrderItemNoEditImageView) findViewById(R.id.commit_order_id_card);
		signPageImageView = (CommitOrderItemNoEditImageView) findViewById(R.id.commit_order_sign_page);
	}


	@Override
	protected void setListeners() {
		// Keeps long product names on one line about 12 ems wide.
		productView.getContentView().setMaxEms(12);
		productView.getContentView().setSingleLine();
		// Clears the title bar's center text.
		baseNewTitleBarView.setCenterTitle("");
	}
	
	
	@Override
	public void onResponse(Object res, String url, Bundle headers) {
		if (res!=null && res instanceof UserOrderInfoGetResponse) {
			UserOrderInfoGetResponse uoigr=(UserOrderInfoGetResponse) res;
			if (uoigr.isSuccess()) {
			UserOrderInfoGet data = uoigr.getData();
			if (data!=null) {
				productView.getContentView().setText(data.getProName());
				customerNameView.getContentView().setText(data.getCustomName());
				// Appending an empty string turns the price into a String for setText, so a null
				// price shows as the text "null".
				playMoneyView.getContentView().setText(data.getPriceStr()+"");	
				String orderDate = data.getOrderDate();
				// The date stays blank when the string is missing, empty or cannot be parsed.
				// Otherwise it is parsed and reformatted through DateUtils.
				if (orderDate!=null&&orderDate.length()>0) {
					Date date = DateUtils.parseDate(orderDate);
					if (date!=null) {
						String fdata = DateUtils.formatDate(date);
						playDateView.getContentView().setText(fdata);	
					}
					
				}
				// Opaque gray ARGB color for the notes text.
				notesView.setTextColor(0xFF666666);
				notesView.setText(data.getNotes());
				UploadFileList filesList = data.getFilesList();
				if (filesList!=null) {
					// All four lists are read before any view is set. An exception in any call is
					// only printed, and the image views after it are left unfilled.
					try {
						List<UploadFileInfo> orderPay = filesList.getOrderPay();
						List<UploadFileInfo> orderBankCard = filesList.getOrderBankCard();
						List<UploadFileInfo> orderIdCard = filesList.getOrderIdCard();
						List<UploadFileInfo> orderSignature = filesList.getOrderSignature();
						receiptImageView.setImgPathList(orderPay);
						bankCardImageView.setImgPathList(orderBankCard);
						idCardImageView.setImgPathList(orderIdCard);
						signPageImageView.setImgPathList(orderSignature);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// A successful reply hides the empty view even when data is null, which leaves the
			// fields blank.
			goneDefaultEmptyView();
			}else {
				// Empty view of type 1, with this activity passed as the listener.
				showDefaultEmptyView(1, this);
			}
		}else{
			showDefaultEmptyView(1, this);
		}	
	
	}
	
	@Override
	public void tryAgain(int from) {
		// With no connection, only a toast saying the network is down is shown, and no request is
		// queued.
		if (!NetworkUtils.isConnected(this)) {
			ToastUtils.show("网络已断开,请检查网络!");
			return;
		}	
		try {
			// This local variable shadows the field, so the field keeps the value read in
			// initdata.
			int userId = UserPrefs.getLogin(this);
			excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this, "https://api.service.example/api/Trade/UserOrderInfoGet",RequestJsonBuilder.buildIdUserRecord(this,orderId,userId) , UserOrderInfoGetResponse.class, null, null,this));
			excuetTaskManager.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
