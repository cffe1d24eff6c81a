/*
 * Shows a fixed confirmation layout whose only two actions close the screen.
 */
package com.brirovan.yicaifuapp.module.mine.userinfo;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.R;

/**
 * Screen shown after registration; back and enter both close it.
 */
public class RegistOkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private ImageView enterBtn;

    @Override
    protected void initdata() {

    }

    /**
     * setListeners uses the buttons found here, so initview must run before it.
     */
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
        // Enter and back share one branch; neither sets a result, and finish simply closes this
        // screen.
        case R.id.enter_btn:
        case R.id.back_btn:
            finish();
            break;

        default:
            break;
        }
    }
}
