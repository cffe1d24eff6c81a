/*
 * Shows and edits the signed-in user's profile: seven rows are drawn blank at once, then refilled
 * from the user-info response, and the portrait is loaded into a circular image. Tapping a row
 * opens an editor screen for that row, and the edited text comes back through onActivityResult.
 * The row key is set as the view tag, passed to the editor and used to look the row up in
 * itemViews. Leaving by the back key or the title-bar back button runs exitWithSave. If a new
 * portrait was picked, that method uploads it, and onPhotosUploaded then sends a profile update;
 * the activity finishes only once that update succeeds.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.BaseInfo;
import com.brirovan.yicaifuapp.bean.BaseInfoResponse;
import com.brirovan.yicaifuapp.bean.BaseUserInfo;
import com.brirovan.yicaifuapp.bean.UserInfoUpdateResponse;
import com.brirovan.yicaifuapp.common.view.ItemWithRightIcon;
import com.brirovan.yicaifuapp.common.view.PhotoUploadView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener,
		PhotoUploadView.OnUploadCompleteListener {
	/**
	 * Set from the single uploaded file's URL, then sent as the portrait field of the profile
	 * update.
	 */
	private String portraitUrl;
	/**
	 * Comes from the launching intent's "realname" extra and may be null; exitWithSave compares it
	 * with the row text.
	 */
	private String realName;
	private PhotoUploadView portraitView;
	private LinearLayout contentLayout;
	/**
	 * Keyed by the same strings used as view tags; the LinkedHashMap keeps the order of insertion,
	 * which is the order the rows are added to contentLayout.
	 */
	private Map<String, ItemWithRightIcon> itemViews = new LinkedHashMap<String, ItemWithRightIcon>();

	@Override
	protected void initdata() {
		// Fills the map with blank rows before any response, so every key lookup in onClick and
		// exitWithSave finds a row; this needs contentLayout to be set already by initview.
		populateItems("", "", "", "", "", "", "");
		int uid = UserPrefs.getLogin(this);
		// Asks for the details of the logged-in uid; the result comes back to onResponse as a
		// BaseInfoResponse.
		excuetTaskManager
				.addTask(RequestFactory.requestWithoutHeaders(this, "https://api.sample-app.example/api/User/GetUserBaseInfoDetail",
						RequestJsonBuilder.buildApiVersionUser(this, uid), BaseInfoResponse.class,
						"https://api.sample-app.example/api/User/GetUserBaseInfoDetail", null, this));
		excuetTaskManager.execute();
	}

	@Override
	protected void initview() {
		setContentView(R.layout.modify_userinfo_layout);
		baseNewTitleBarView.setCenterTitle("个人资料");
		contentLayout = (LinearLayout) findViewById(R.id.userinfo_content_layout);
		portraitView = (PhotoUploadView) findViewById(R.id.modify_userinfo_portrait);
		Intent intent = getIntent();
		if (intent != null) {
			realName = intent.getStringExtra("realname");
		}

	}

	@Override
	protected void setListeners() {
		baseNewTitleBarView.getLay_left().setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				exitWithSave();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For the back key, the result of exitWithSave is returned instead of calling super,
			// so the default back handling is replaced.
			return exitWithSave();
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Three outcomes: with no network it shows a toast and finishes; with a picked portrait it
	 * starts the upload, sets RESULT_OK and returns true without finishing; otherwise it finishes
	 * and returns false. On that last path RESULT_OK is skipped only when realName is non-empty
	 * and the row still shows it. For example, launched with "A" and the row still reading "A", no
	 * result is set.
	 */
	private boolean exitWithSave() {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (portraitView.getImgPathList().size() > 0) {
				// Uploads with the tag "EDIT_HEAD"; when it completes, onPhotosUploaded receives
				// the uploaded files.
				portraitView.uploadImages(excuetTaskManager, this, "EDIT_HEAD");
				excuetTaskManager.execute();
				// The activity stays open here; onResponse finishes it after the update succeeds.
				setResult(RESULT_OK);
				return true;
			} else {
				// 判断修改资料中的真实姓名项有无修改
				if (!TextUtils.isEmpty(realName)
						&& realName.equals(itemViews.get("realName").getContentText())) {

				} else {
					setResult(RESULT_OK);
				}
				finish();
			}
		} else {
			ToastUtils.show("当前网络不可用");
			finish();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 9 is the request code used by onClick for both editor screens; "key" names the
				// row to change and "msgText" is its new text.
				case 9:
					String msgText;
					String item;
					Bundle extras = data.getExtras();
					if (extras != null) {
						item = extras.getString("key");
						msgText = extras.getString("msgText");
						itemViews.get(item).setContentText(msgText);
					}
					break;
			}
			// Runs after the switch for every OK result, code 9 included, whenever the static
			// lastImageType is 0, so portraitView sees the picker results.
			if (PhotoUploadView.lastImageType == 0) {
				portraitView.onActivityResult(requestCode, data);
			}
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent = new Intent();
		// The tag is one of the seven keys set in populateItems; it goes out as "key" and comes
		// back in the editor's result.
		String key = (String) v.getTag();
		intent.putExtra("key", key);
		intent.putExtra("centerName", itemViews.get(key).getTitleText());
		intent.putExtra("editText", itemViews.get(key).getContentText());
		// The sex row opens the sex picker. Every other row opens the text editor with that row's
		// length limit and input type; for example, "qq" sends filterLength 12 and
		// TYPE_CLASS_NUMBER.
		if ("sex".equals(key)) {
			intent.setClass(ModifyUserInfoActivity.this, ModifySexActivity.class);
		} else {
			intent.putExtra("filterLength", itemViews.get(key).getFilterLength());
			intent.putExtra("inputType", itemViews.get(key).getInputType());
			intent.setClass(ModifyUserInfoActivity.this, ModifyMsgActivity.class);
		}
		startActivityForResult(intent, 9);

	}

	@Override
	public void eventBusInit(ValueHolder valueHolder) {
	}

	@Override
	public void eventBusHandler(KeyValue keyValue) {

	}

	@Override
	public void onResponse(Object response, String requestUrl, Bundle requestExtra) {
		if (response != null && response instanceof BaseInfoResponse) {
			BaseInfoResponse result = (BaseInfoResponse) response;
			if (result.isSuccess()) {
				BaseInfo baseInfo = result.getData();
				if (baseInfo != null) {
					BaseUserInfo userInfo = baseInfo.getUserInfo();
					String userSex = null;
					// 0 maps to "女" and 1 to "男"; any other value leaves the sex row with null
					// text.
					if (userInfo.getSex() == 0) {
						userSex = "女";
					} else if (userInfo.getSex() == 1) {
						userSex = "男";
					}
					// Rebuilds all seven rows from the server data, replacing the blank ones
					// created in initdata.
					populateItems(userInfo.getRealName(), userSex, userInfo.getAddress(),
							userInfo.getCompany(), userInfo.getIdCard(), userInfo.getEmail(),
							userInfo.getQq());
					// The stored photo path is appended to the image host base URL.
					String url = "https://img.sample-app.example//" + userInfo.getPhoto();
					Glide.with(context)
							.load(url)
							.asBitmap()
							.placeholder(R.drawable.default_portrait)
							.error(R.drawable.default_portrait)
							.into(new BitmapImageViewTarget(portraitView.getImageView()) {
								@Override
								protected void setResource(Bitmap resource) {
									RoundedBitmapDrawable circularBitmapDrawable =
											RoundedBitmapDrawableFactory.create(
													context.getResources(), resource);
									circularBitmapDrawable.setCircular(true);
									portraitView.getImageView()
											.setImageDrawable(circularBitmapDrawable);
								}
							});
				}
			} else {
				ToastUtils.show(result.getErrMsg());
			}
		}
		if (response != null && response instanceof UserInfoUpdateResponse) {
			UserInfoUpdateResponse result = (UserInfoUpdateResponse) response;
			// A successful update finishes the activity, completing the exit started in
			// exitWithSave; on failure the server's message is shown and the screen stays open.
			if (result.isSuccess()) {
				finish();
				ToastUtils.show("保存成功");
			} else {
				ToastUtils.show(result.getErrMsg());
			}
		} else if ("https://api.sample-app.example/api/User/UpdateUserBaseInfo".equals(requestUrl)) {
			ToastUtils.show("上传失败");
		}

	}

	/**
	 * Creates new row views on every call. Length limits are realName 6, address 30, company 30,
	 * idcard 18 and qq 12. qq takes numbers, while realName, address and company take plain text;
	 * the others keep the defaults of the row view.
	 */
	private void populateItems(String realNmae, String sex, String Address, String company,
			String idCard, String email, String qq) {
		ItemWithRightIcon realNameItem = new ItemWithRightIcon(context, "真实姓名", realNmae);
		ItemWithRightIcon sexItem = new ItemWithRightIcon(context, "性别", sex);
		ItemWithRightIcon addressItem = new ItemWithRightIcon(context, "联系地址", Address);
		ItemWithRightIcon companyItem = new ItemWithRightIcon(context, "工作单位", company);
		ItemWithRightIcon idCardItem = new ItemWithRightIcon(context, "身份证", idCard);
		ItemWithRightIcon emailItem = new ItemWithRightIcon(context, "Email", email);
		ItemWithRightIcon qqItem = new ItemWithRightIcon(context, "QQ", qq);

		realNameItem.setTag("realName");
		sexItem.setTag("sex");
		addressItem.setTag("address");
		companyItem.setTag("company");
		idCardItem.setTag("idcard");
		emailItem.setTag("email");
		qqItem.setTag("qq");

		realNameItem.setFilterLength(6);
		addressItem.setFilterLength(30);
		companyItem.setFilterLength(30);
		idCardItem.setFilterLength(18);
		qqItem.setFilterLength(12);

		realNameItem.setInputType(InputType.TYPE_CLASS_TEXT);
		addressItem.setInputType(InputType.TYPE_CLASS_TEXT);
		companyItem.setInputType(InputType.TYPE_CLASS_TEXT);
		qqItem.setInputType(InputType.TYPE_CLASS_NUMBER);

		realNameItem.setOnClickListener(this);
		sexItem.setOnClickListener(this);
		addressItem.setOnClickListener(this);
		companyItem.setOnClickListener(this);
		emailItem.setOnClickListener(this);
		qqItem.setOnClickListener(this);
		idCardItem.setOnClickListener(this);

		// Putting the same keys again replaces the earlier rows, so the map holds exactly seven
		// entries after each call.
		itemViews.put("realName", realNameItem);
		itemViews.put("sex", sexItem);
		itemViews.put("address", addressItem);
		itemViews.put("company", companyItem);
		itemViews.put("idcard", idCardItem);
		itemViews.put("email", emailItem);
		itemViews.put("qq", qqItem);
		// Clears the old row views first, so a second call does not add the rows twice.
		contentLayout.removeAllViews();
		for (Map.Entry<String, ItemWithRightIcon> itemEntry : itemViews.entrySet()) {
			contentLayout.addView(itemEntry.getValue());
		}
	}

	@Override
	public void onPhotosUploaded(List<UploadFileInfo> imgs, String tag, boolean uploadAdd) {
		// Only a result with exactly one uploaded file sends the update; any other count does
		// nothing and leaves the activity open.
		if (imgs.size() == 1) {
			int uid = UserPrefs.getLogin(this);
			portraitUrl = imgs.get(0).getUrl();
			// Only uid and portraitUrl are filled in; every other field is passed as null or -1.
			String content =
					RequestJsonBuilder.buildProfileUpdate(this, uid, null, -1, null, null, null,
							null, -1, -1, null, null, null, null, portraitUrl, null);
			excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this,
					"https://api.sample-app.example/api/User/UpdateUserBaseInfo", content, UserInfoUpdateResponse.class, null,
					null, this));
			excuetTaskManager.execute();
		}
	}

	@Override
	public void tryAgain(int requestId) {
		int uid = UserPrefs.getLogin(this);
		excuetTaskManager
				.addTask(RequestFactory.requestWithoutHeaders(this, "https://api.sample-app.example/api/User/GetUserBaseInfoDetail",
						RequestJsonBuilder.buildApiVersionUser(this, uid), BaseInfoResponse.class,
						"https://api.sample-app.example/api/User/GetUserBaseInfoDetail", null, this));
		excuetTaskManager.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		portraitView.release();
	}

}
