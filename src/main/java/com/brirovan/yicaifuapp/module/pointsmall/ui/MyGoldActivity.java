/*
 * Shows the user's gold coin balance, passed in as the points extra, and lets them open the coin
 * mall or the coin record list. The mall is started for a result with request code 100. When it
 * returns RESULT_OK with the exchanged total, onActivityResult subtracts that total from the shown
 * balance and stores it back into points. The next mall launch hands that value over as
 * currPoints.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.util.FormatUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyGoldActivity extends BaseActivity implements View.OnClickListener {
    public Button exchangeButton;
    private TextView pointsText;
    /**
     * Balance handed to the mall; it starts from the extra, defaults to 0, and drops after each
     * exchange result.
     */
    public int points;

    @Override
    protected void initdata() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                points = intent.getIntExtra("points", 0);
                // Shown with thousands separators, so 12345 becomes 12,345; onActivityResult
                // strips the commas to read it back.
                pointsText.setText(FormatUtils.formatWithCommas(points + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initview() {
        setContentView(R.layout.myglod_layout);
        exchangeButton = (Button) findViewById(R.id.btn_points_exchange);
        pointsText = (TextView) findViewById(R.id.jifen_text);
    }

    @Override
    protected void setListeners() {
        baseNewTitleBarView.setCenterTitle("我的金币");

        TitleVIew.TitleItem titleItem = new TitleVIew.TitleItem();
        titleItem.text = "金币记录";
        titleItem.textColor = getResources().getColor(R.color.yicaifu_theme);
        titleItem.clickListener = new TitleVIew.OnItemClickListener() {

            @Override
            public void onClick(View view, TitleVIew.TitleItem item) {
                Intent intent = new Intent();
                // Type 0 makes PointsRecordActivity list coin records.
                intent.putExtra("isIntegralRecord", 0);
                intent.setClass(MyGoldActivity.this, PointsRecordActivity.class);
                startActivity(intent);
            }
        };
        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(titleItem);
        baseNewTitleBarView.setItems(items);
        exchangeButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) { // 兑换成功
                    try {
                        // This is -1 when the mall sent no points extra, which the check below
                        // treats as no change.
                        int exchangePoints = data.getIntExtra("points", -1);
                        // Example: a shown 1,500 and an exchangePoints of 300 give 1200, shown as
                        // 1,200. Text that is not numeric throws and is caught, leaving the
                        // balance unchanged.
                        int currPoints = Integer.parseInt(pointsText.getText().toString().replace(",", ""));
                        if (currPoints > 0 && exchangePoints > 0) {
                            // The field points follows, so the next exchange hands the mall
                            // the balance left.
                            currPoints = currPoints - exchangePoints;
                            this.points = currPoints;
                            String points = "" + currPoints;
                            pointsText.setText(FormatUtils.formatWithCommas(points));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_points_exchange:
                Intent intent = new Intent(this, PointsSmallActivity.class);
                intent.putExtra("currPoints", points);
                startActivityForResult(intent, 100);
                break;
        }
    }
}
