package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.R;

/**
 * Screen shown after registration; back and enter buttons both get listeners, but only back does
 * anything.
 */
public class RegistOkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private ImageView enterBtn;

    @Override
    protected void initdata() {

    }

    @Override
    protected void initview() {
        setContentView(R.layout.regist_ok_layout);
        
        backBtn = (ImageView) findViewById(R.id.back_btn);
        enterBtn = (ImageView) findViewById(R.id.enter_btn);
    }

    @Override
    protected void setListeners() {
        backBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
        // Enter falls to default, so tapping it has no effect.
        case R.id.back_btn:
            finish();
            break;

        default:
            break;
        }
    }
}
