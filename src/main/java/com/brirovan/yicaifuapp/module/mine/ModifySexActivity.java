/*
 * Lets the user pick a sex and saves the choice on leaving. initdata reads the current label from
 * "editText", where "女" selects 0 and anything else 1, along with the field key. Taps on the two
 * rows switch the sex field and the checkmarks. Leaving by the title-bar left area or the back key
 * sends a profile update carrying only the sex when the network is available; offline, the screen
 * finishes with no result. On success, onResponse returns RESULT_OK with the key and the chosen
 * label.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.UserInfoUpdateResponse;

/***
 *  修改性别界面
 */

public class ModifySexActivity extends BaseActivity implements View.OnClickListener {

    // 1: 男    0: 女
    int sex = 1;
    /**
     * Field key from the "key" extra, echoed back in the result intent.
     */
    private String requestKey;
    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private ImageView maleCheck;
    private ImageView femaleCheck;
    /**
     * Result built up as the selection changes: updateSexSelection keeps its msgText in step with
     * sex, and onResponse adds the key.
     */
    private Intent resultIntent = new Intent();


    @Override
    protected void initview() {
        setContentView(R.layout.modify_sex_layout);
        baseNewTitleBarView.setCenterTitle("性别");

        maleLayout = (RelativeLayout) findViewById(R.id.male_layout);
        femaleLayout = (RelativeLayout) findViewById(R.id.female_layout);

        maleCheck = (ImageView) findViewById(R.id.male_duigou);
        femaleCheck = (ImageView) findViewById(R.id.female_duigou);

        /****左上角关闭按钮***/
        baseNewTitleBarView.getLay_left().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same save path as onBackPressed. The screen finishes only after a successful
                // response, so a failed update keeps it open with an error toast.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    int userId = UserPrefs.getLogin(ModifySexActivity.this);
                    // Apart from the context, only userId and sex carry values; every other
                    // profile argument is null or -1.
                    String jsonString = RequestJsonBuilder.buildProfileUpdate(ModifySexActivity.this,
                            userId, null, sex, null, null, null, null, -1, -1, null, null, null, null, null, null);

                    excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(ModifySexActivity.this,
                            "https://api.moneyapp.example/api/User/UpdateUserBaseInfo", jsonString,
                            UserInfoUpdateResponse.class, null, null, ModifySexActivity.this));
                    excuetTaskManager.startTasks();
                } else {
                    finish();
                    ToastUtils.showToast("当前网络不可用");
                }
            }
        });
    }

    @Override
    protected void initdata() {
        Intent intent = getIntent();
        if (intent != null) {
            String editText = intent.getStringExtra("editText");
            requestKey = intent.getStringExtra("key");
            // Only the exact label "女" selects 0; null, empty or any other text falls back to 1.
            if (!TextUtils.isEmpty(editText) && editText.equals("女")) {
                sex = 0;
            } else {
                sex = 1;
            }
        }
        // Runs even without an intent, so the default of 1 still shows the male checkmark and
        // fills msgText.
        updateSexSelection(sex);

    }

    @Override
    protected void setListeners() {
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the screen only here when offline or
        // from onResponse after a successful save.
        if (NetworkUtils.isNetworkAvailable(context)) {
            String jsonString = RequestJsonBuilder.buildProfileUpdate(this,
                    UserPrefs.getLogin(this), null, sex, null,
                    null, null, null, -1, -1, null, null, null, null, null, null);

            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this,
                    "https://api.moneyapp.example/api/User/UpdateUserBaseInfo", jsonString,
                    UserInfoUpdateResponse.class, null, null, this));
            excuetTaskManager.startTasks();
        } else {
            // Offline, it finishes without setResult, so the caller keeps its old value.
            finish();
            ToastUtils.showToast("当前网络不可用");
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.male_layout:
                // Tapping the row that is already selected does nothing.
                if(sex != 1) {
                    sex = 1;
                    updateSexSelection(sex);
                }
                break;
            case R.id.female_layout:
                if(sex != 0) {
                    sex = 0;
                    updateSexSelection(sex);
                }
                break;
            default:
                break;
        }
    }

    private void updateSexSelection(int sex) {
        // Values other than 1 and 0 change neither the checkmarks nor msgText.
        if(sex == 1){
            /**********************显示男对勾*******************************/
            resultIntent.putExtra("msgText", "男");
            maleCheck.setVisibility(View.VISIBLE);
            femaleCheck.setVisibility(View.GONE);
        }else if(sex == 0){
            /**********************显示女对勾*******************************/
            resultIntent.putExtra("msgText", "女");
            maleCheck.setVisibility(View.GONE);
            femaleCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(Object object, String url, Bundle params) {
        //更改性别按返回键网络请求返回
        if (object != null && object instanceof UserInfoUpdateResponse) {
            UserInfoUpdateResponse response = (UserInfoUpdateResponse) object;
            if (response.isSuccess()) {
                //设置返回界面
                resultIntent.putExtra("key", requestKey);
                // Choosing female, for example, returns requestKey with msgText "女".
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                ToastUtils.showToast(response.getErrMsg());
            }
        } else {
            // A null or unexpected response shows a load-failure toast and the screen stays open.
            ToastUtils.showToast("数据加载失败");
        }
    }


}
