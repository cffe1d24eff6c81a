/*
 * Shows the level table screen, whose title bar has a text item that opens the points record list,
 * and a record row that opens the points-earning screen. initview builds both of these, and
 * setListeners then attaches the row's click handler.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.pointsmall.ui.GetPointSmailActivity;
import com.brirovan.yicaifuapp.module.pointsmall.ui.PointsRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout recordLayout;

    @Override
    protected void initdata() {

    }

    @Override
    protected void initview() {
        setContentView(R.layout.my_level_layout);
        baseNewTitleBarView.setCenterTitle("等级表");
        List<TitleVIew.TitleItem> titleItems = new ArrayList<>();
        TitleVIew.TitleItem titleItem = new TitleVIew.TitleItem();
        titleItem.text = "获取经验纪录";
        titleItem.textSize = 12;
        // Colors the title item text with the app theme color, at text size 12.
        titleItem.textColor = getResources().getColor(R.color.yicaifu_theme);
        titleItem.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View v, TitleVIew.TitleItem titleItem) {
                Intent intent = new Intent();
                // The value 2 for "isIntegralRecord" is passed to PointsRecordActivity to choose
                // which record list it shows.
                intent.putExtra("isIntegralRecord", 2);
                intent.setClass(MyLevelActivity.this, PointsRecordActivity.class);
                startActivity(intent);

            }
        };
        titleItems.add(titleItem);
        baseNewTitleBarView.setItems(titleItems);
        recordLayout = (RelativeLayout) findViewById(R.id.user_info_jingyan_layout);
    }


    @Override
    protected void setListeners() {
        // Relies on initview having already found recordLayout; otherwise this would throw.
        this.recordLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Only the record row is registered with this listener; the default branch covers any
            // other view.
            case R.id.user_info_jingyan_layout:
                Intent intent = new Intent();
                intent.setClass(this, GetPointSmailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
