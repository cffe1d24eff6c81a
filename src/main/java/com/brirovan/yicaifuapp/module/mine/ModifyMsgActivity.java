/*
 * Edits one profile text field, named by the "key" extra. initview puts a cancel label and a save
 * item in the title bar and reads the key, an optional length limit and an input type; initdata
 * fills in the page title and the current value. Save checks email and ID-card formats and copies
 * the text into a new UserBaseInfo through a setter found by reflection. It then posts a profile
 * update. On success, onResponse stores a changed real name locally and returns the key and text
 * to the caller with RESULT_OK.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.RegexUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.UserInfoUpdateResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/***
 *
 *
修改个人资料单项信息界面
 *
 */

public class ModifyMsgActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout deleteMsgButton;
    private EditText msgInput;

    /**
     * Field name from the "key" extra. It selects the validation, the reflected setter and, for
     * "realName", the local prefs sync.
     */
    private String fieldKey;
    /**
     * Maximum input length from "filterLength"; the default of -1 means no length filter.
     */
    private int filterLength;
    /**
     * Input type from "inputType", default 0; it is applied only together with a length filter.
     */
    private int inputType;

    @Override
    protected void initview() {
        setContentView(R.layout.modify_msg_layout);

        msgInput = (EditText) findViewById(R.id.edit_msg);
        deleteMsgButton = (RelativeLayout) findViewById(R.id.delete_msg_btn);

        final TextView cancelView = new TextView(this);
        cancelView.setText("取消");
        cancelView.setTextColor(getResources().
                getColor(R.color.yicaifu_theme));

        // The left slot's existing views are removed so only the cancel text shows there.
        baseNewTitleBarView.getLay_left().removeAllViews();
        baseNewTitleBarView.getLay_left().addView(cancelView);
        // Cancel leaves without a result, so the profile keeps its row as it was.
        baseNewTitleBarView.getLay_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TitleVIew.TitleItem updateItem = new TitleVIew.TitleItem();
        updateItem.text = "保存";
        updateItem.textColor = getResources().
                getColor(R.color.yicaifu_theme);
        updateItem.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View view, TitleVIew.TitleItem titleItem) {

                // The login id is read at tap time, so the current user is used.
                int userId = UserPrefs.getLogin(ModifyMsgActivity.this);
                String text = msgInput.getText().toString();

                // Only email and idcard are format-checked; other keys are sent as typed, empty
                // text included. A failed check shows a toast and sends nothing.
                if ("email".equals(fieldKey) && !RegexUtils.isEmail(text)) {
                    ToastUtils.showToast("邮箱地址格式不正确");
                } else if ("idcard".equals(fieldKey) && !RegexUtils.isIdCard(text)) {
                    ToastUtils.showToast("身份证号码格式不正确");
                } else {
                    UserBaseInfo user = new UserBaseInfo();
                    // Looks up a method declared directly on UserBaseInfo that takes one String
                    // and is named "set" plus the capitalized key. If there is none, the exception
                    // is printed and the request is still sent with the object as constructed.
                    try {
                        //按字段名反射调用对应的 setter
                        Method setMethod = user.getClass().getDeclaredMethod("set" + StringUtils.capitalize(fieldKey), String.class);
                        setMethod.invoke(user, text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only one field of user was set, so the others read here keep their
                    // constructed values; the remaining arguments are fixed nulls and -1s.
                    String jsonString = RequestJsonBuilder.buildProfileUpdate(ModifyMsgActivity.this,
                            userId, user.realName, user.sex, null, user.email, null, null, -1, -1,
                            user.company, null, user.qq, user.address, null, user.idcard);
                    // The activity is passed as the response listener, so the result comes back in
                    // onResponse.
                    excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(ModifyMsgActivity.this,
                            "https://api.moneyapp.example/api/User/UpdateUserBaseInfo", jsonString,
                            UserInfoUpdateResponse.class, null, null, ModifyMsgActivity.this));
                    excuetTaskManager.startTasks();
                }
            }
        };

        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(updateItem);

        baseNewTitleBarView.setItems(items);

        Intent kIntent = getIntent();

        fieldKey = kIntent.getStringExtra("key");
        filterLength = kIntent.getIntExtra("filterLength", -1);
        inputType = kIntent.getIntExtra("inputType", 0);

        // Without a filterLength extra, the input type is also left as the layout defines it.
        if (filterLength != -1) {
            msgInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filterLength)});
            msgInput.setInputType(inputType);
        }

        if ("idcard".equals(fieldKey)) {
            // ID-card input accepts only digits and x, y or z in either case.
            msgInput.setKeyListener(DigitsKeyListener.getInstance("0123456789xyzXYZ"));
            msgInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Any delete key press clears the whole ID-card field, not one character.
                    // Returning false lets normal key handling continue on the now-empty text.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        msgInput.setText("");
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void initdata() {
        Intent intent = getIntent();

        if (intent != null){
            String centerName = intent.getStringExtra("centerName");
            String editText = intent.getStringExtra("editText");
            baseNewTitleBarView.setCenterTitle(centerName);
            msgInput.setText(editText);
        }
    }

    @Override
    protected void setListeners() {
        //删除消息
        deleteMsgButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.delete_msg_btn:
                // Only clears the field; nothing is sent until save is tapped.
                msgInput.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(Object object, String url, Bundle params) {
        // Responses of any other type are ignored.
        if (object != null && object instanceof UserInfoUpdateResponse) {
            UserInfoUpdateResponse response = (UserInfoUpdateResponse) object;
            if (response.isSuccess()) {
                /***当修改用户姓名时同步SharedPreferences***/
                if ("realName".equals(fieldKey)) {
                    // For realName, the new name also goes under the "name" key of the wealth
                    // prefs. commit writes it synchronously before the screen finishes.
                    SharedPreferences wealthPrefs = SharedPrefsUtil.getWealthPrefs(context);
                    SharedPreferences.Editor editor = wealthPrefs.edit();
                    editor.putString("name", msgInput.getText().toString());
                    editor.commit();
                }

                // The caller gets the field key and the new text, for example key "email" with
                // msgText set to the typed address.
                Intent intent = new Intent();
                intent.putExtra("key", fieldKey);
                intent.putExtra("msgText", msgInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                ToastUtils.showToast("保存成功");
            } else {
                // On failure the screen stays open and shows the server's error message.
                ToastUtils.showToast(response.getErrMsg());
            }
        }
    }

}
