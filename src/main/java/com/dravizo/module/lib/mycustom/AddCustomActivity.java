/*
 * Screen for adding a customer as either a person or an institution. The form fields live here,
 * while the type-specific part (the uploaded images) comes from a swappable fragment reached
 * through the CustomInfoProvider interface. Picking a type in the dialog swaps that fragment,
 * relabels the fields and shows or hides the birthday row. Submitting checks the fields, gathers
 * the fragment's image lists as JSON arrays, and sends one save request whose callback either
 * shows the error or closes the screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.task.HttpRequest;
import com.common.task.ResponseCallback;
import com.common.util.DateUtils;
import com.common.util.ValidationChecker;
import com.common.util.FormatValidator;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.view.ListItemEditText;
import com.dravizo.library.baseconfig.common.view.ListItemTextView;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.module.lib.mycustom.bean.UploadImageInfo;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The selected type's index in customTypes doubles as the fragment choice in showFragment and as
 * the "type" value sent to the server.
 */
public class AddCustomActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    private ListItemEditText nameEditText;
    private ListItemTextView typeTextView;
    private String TAG = "AddCustomActivity";

    private ListItemEditText cardIdEditText;
    /**
     * Order matters: index 0 (person) selects CustomPepoleFragment and ID-card checking, index 1
     * (institution) selects CustomGroupFragment and license-code checking.
     */
    private String[] customTypes = {"个人", "机构"};
    private RelativeLayout birthdayLayout;
    private TextView birthdayText;
    Calendar birthday;
    private Button submitButton;
    /**
     * Current type fragment, set by showFragment and also cast to Fragment there; submit and
     * onActivityResult go through it.
     */
    private CustomInfoProvider infoProvider;
    /**
     * Makes onResume enable editing only once, for the fragment loaded in initview.
     */
    private boolean firstResume = true;
    private FragmentManager fragmentManager;

    /**
     * Launches this screen with an explicit intent from any context.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddCustomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initview() {
        setContentView(R.layout.custom_detail_layout);
        baseNewTitleBarView.setCenterTitle("添加客户");
        baseNewTitleBarView.getLay_left().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Stored before showFragment(0, null) below, which needs it to begin its transaction.
        fragmentManager = getFragmentManager();
        nameEditText = (ListItemEditText) findViewById(R.id.custom_name);
        typeTextView = (ListItemTextView) findViewById(R.id.custom_type);
        cardIdEditText = (ListItemEditText) findViewById(R.id.custom_cardid);
        birthdayLayout = (RelativeLayout) findViewById(R.id.custom_birthday);
        birthdayLayout.setOnClickListener(this);
        birthdayLayout.setVisibility(View.VISIBLE);
        birthdayText = (TextView) findViewById(R.id.birthday_text);
        // The 20-character limit matches the length check in onClick; 18 is the length of a
        // mainland ID-card number.
        nameEditText.setRightMaxLength(20);
        cardIdEditText.setRightMaxLength(18);

        typeTextView.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.add_custom);
        submitButton.setOnClickListener(this);
        nameEditText.setRightTextColor(0xff333333);
        typeTextView.setRightTextColor(0xff333333);
        cardIdEditText.setRightTextColor(0xff333333);
        // Loads the person fragment so the first screen matches the default type set in initdata.
        showFragment(0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes leave the fragment's editable state as it is.
        if (firstResume) {
            firstResume = false;
            infoProvider.setEditable(true);
        }
    }

    /**
     * Replaces the content area with a new person fragment for type 0 or institution fragment for
     * type 1, stores it in infoProvider, attaches the arguments and commits. commit only schedules
     * the replace, so the fragment is not yet attached when this returns.
     */
    private Fragment showFragment(int type, Bundle arguments) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        switch (type) {
            case 0:
                infoProvider = new CustomPepoleFragment();
                transaction.replace(R.id.content_layout, (Fragment) infoProvider);
                break;
            case 1:
                infoProvider = new CustomGroupFragment();
                transaction.replace(R.id.content_layout, (Fragment) infoProvider);
                break;
        }
        ((Fragment) infoProvider).setArguments(arguments);
        transaction.commit();
        return (Fragment) infoProvider;
    }

    @Override
    protected void initdata() {
        nameEditText.setTexts("客户姓名", "");
        // Defaults to the person type, matching the fragment loaded in initview.
        typeTextView.setTexts("投资者类型", customTypes[0]);
        cardIdEditText.setTexts("身份证号", "");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results to the current type fragment; the null check covers a result arriving
        // before any fragment was created.
        if (infoProvider != null) {
            infoProvider.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResult(int i, Bundle bundle) {

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.add_custom) {
            // index of the selected investor type, 0 when nothing matches
            int type = 0;
            for (int i = 0; i < customTypes.length; i++) {
                if (typeTextView.getRightTextVaule().equals(customTypes[i])) {
                    type = i;
                    break;
                }
            }
            ValidationChecker checker = new ValidationChecker(context);
            checker.addRule("客户姓名不能为空", FormatValidator.checkNotEmpty(nameEditText.getRightTextVaule()));
            // This limit is enforced with its own toast and return, before the checker runs.
            if (nameEditText.getRightTextVaule().length() > 20) {
                ToastUtils.show("客户姓名不能超过20个字");
                return;
            }
            // Type 0 requires a valid ID-card number in the card field; any other type requires a
            // license code in the same field.
            if (type == 0) {
                checker.addRule("身份证格式不符合", FormatValidator.checkIdCard(cardIdEditText.getRightTextVaule()));
            } else {
                checker.addRule("营业执照编码格式不符合", FormatValidator.checkLicenseCode(cardIdEditText.getRightTextVaule()));
            }
            if (checker.validate()) {
                int uid = UserPrefs.getLogin(this);
                String name = nameEditText.getRightTextVaule();
                String cardId = cardIdEditText.getRightTextVaule();
                // Image lists come from whichever fragment is current, so they always belong to
                // the selected type.
                UploadImageInfo infos = infoProvider.getUploadInfo();
                String birthday = birthdayText.getText().toString();
                List<UploadFileInfo> bankInfos = infos.getBankCardImg();
                List<UploadFileInfo> cardInfos = infos.getIdCardImg();
                List<UploadFileInfo> legalInfos = infos.getLegalPersonImg();
                // Each image list becomes a JSON array with orderId "0"; the birthday is sent as
                // the displayed text.
                HttpRequest request = RequestBuilder.create("https://api.app.example/api/User/saveUserCustomer")
                        .addParam("userId", uid)
                        .addParam("type", type)
                        .addParam("name", name)
                        .addParam("idCard", cardId)
                        .addParam("idCardImg", toJsonArray(cardInfos, "0"))
                        .addParam("bankCardImg", toJsonArray(bankInfos, "0"))
                        .addParam("legalPersonImg", toJsonArray(legalInfos, "0"))
                        .addParam("birthday", birthday)
                        .setResponseClass(BaseResponse.class).setCallback(submitCallback).build();
                // The request is queued and run by the base activity's task manager;
                // submitCallback handles the reply.
                excuetTaskManager.addTask(request);
                excuetTaskManager.execute();
            }
        } else if (id == R.id.custom_type) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择投资者类型");
            builder.setItems(customTypes, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, final int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // which is the same index used by showFragment, so choosing "机构" (1) loads the
                    // institution fragment and discards any images in the old one.
                    showFragment(which, null);
                    typeTextView.setTexts("投资者类型", customTypes[which]);

                    // Switching type clears the name and number fields, so previously typed values
                    // never carry over to the other type.
                    if (customTypes[which].equals("个人")) {
                        cardIdEditText.setTexts("身份证号", "");
                        nameEditText.setTexts("客户姓名", "");
                        birthdayLayout.setVisibility(View.VISIBLE);
                    } else {
                        cardIdEditText.setTexts("营业执照编码", "");
                        nameEditText.setTexts("机构名称", "");
                        birthdayLayout.setVisibility(View.GONE);
                    }
                    // Waits 300 ms so the replace committed above has had time to attach the new
                    // fragment before it is made editable.
                    typeTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoProvider.setEditable(true);
                        }
                    }, 300);

                }
            });

            // show through the GrowingIO agent so the dialog is tracked
            if (!(builder instanceof AlertDialog.Builder)) {
                builder.show();
            } else {
                VdsAgent.showAlertDialogBuilder(builder);
            }
        } else if (id == R.id.custom_birthday) {
            // The picker writes the chosen date into birthdayText, which submit later reads as the
            // birthday value.
            DateDialogUtils.showDatePicker(this, birthday != null ? birthday : DateUtils.getDefaultCalendar(), birthdayText, null,
                    Calendar.getInstance(), true, false);
        }
    }

    /**
     * Builds one JSON object per file with url, type as a string, orderId set to s, id, docType
     * and name. A null list yields an empty array; an entry whose put throws is logged and left
     * out, so two files with one failure give a one-element array.
     */
    private JSONArray toJsonArray(List<UploadFileInfo> files, String s) {
        JSONArray array = new JSONArray();
        if (files != null) {
            for (UploadFileInfo info : files) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("url", info.getUrl());
                    jsonObject.put("type", "" + info.getType());
                    jsonObject.put("orderId", s);
                    jsonObject.put("id", info.getId());
                    jsonObject.put("docType", info.getDocType());
                    jsonObject.put("name", info.getName());
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return array;
    }


    ResponseCallback<BaseResponse> submitCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response, String tag, Bundle data) {
            // A null response shows the generic failure text; an unsuccessful one shows the
            // server's error message instead.
            if (response == null || !response.isSuccess()) {
                ToastUtils.show(response != null ? response.getErrMsg() : "添加失败");
            } else {
                ToastUtils.show("添加成功");
                // Closing the screen happens only on success, so on failure the user can correct
                // the form and submit again.
                AddCustomActivity.this.finish();
            }
        }

        @Override
        public void onFailure(Throwable e, String tag, Bundle data) {
            // Network or parsing failures show the same text as a null response and keep the
            // screen open.
            ToastUtils.show("添加失败");
        }
    };
}
