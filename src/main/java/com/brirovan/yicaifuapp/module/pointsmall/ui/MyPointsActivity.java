/*
 * Shows the user's points balance and links to the coin mall, the rank table and the earn-points
 * page, passing on to the earn-points page the share link and recommend code it received. The
 * balance on screen is the working value: exchanges lower the displayed number while the points
 * field keeps the value received at launch. Leaving by the title bar back button or the back key
 * compares the two. It sets RESULT_OK, with no data, only when they differ, so the caller can tell
 * an exchange happened.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.FormatUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.brirovan.yicaifuapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout earnPointsLayout, rankLabelLayout;
    public Button exchangeButton;
    public TextView pointsText;
    /**
     * Balance received at launch and never changed afterwards, so it is the baseline for the
     * comparison made on leaving.
     */
    public int points;
    public String shareUrl;
    public String recommendCode;

    @Override
    protected void initdata() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Held only to forward to GetPointSmailActivity, and null if the launcher did not
                // send them.
                shareUrl = intent.getStringExtra("shareUrl");
                recommendCode = intent.getStringExtra("recomendCode");
                points = intent.getIntExtra("points", 0);
                pointsText.setText(FormatUtils.formatWithCommas(points + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initview() {
        setContentView(R.layout.mypoints_layout);
        exchangeButton = (Button) findViewById(R.id.btn_points_exchange);
        rankLabelLayout = (RelativeLayout) findViewById(R.id.img_lable);
        pointsText = (TextView) findViewById(R.id.tv_mypoints);
        earnPointsLayout = (RelativeLayout) findViewById(R.id.earn_points);
    }

    @Override
    protected void setListeners() {
        earnPointsLayout.setOnClickListener(this);
        rankLabelLayout.setOnClickListener(this);
        baseNewTitleBarView.setCenterTitle("我的积分");
        // Replaces the title bar's default back handling so that it runs the same balance check as
        // onBackPressed.
        baseNewTitleBarView.getLay_left().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Example: launched with 800, after an exchange of 300 the text reads 500, which
                // differs from points, so RESULT_OK is set.
                int currPoints = Integer.parseInt(pointsText.getText().toString().replace(",", ""));
                if (currPoints == points) {

                } else {
                    setResult(RESULT_OK);
                }
                MyPointsActivity.this.finish();
            }
        });
        TitleVIew.TitleItem titleItem = new TitleVIew.TitleItem();
        titleItem.text = "积分记录";
        titleItem.textColor = getResources().getColor(R.color.yicaifu_theme);
        titleItem.clickListener = new TitleVIew.OnItemClickListener() {

            @Override
            public void onClick(View view, TitleVIew.TitleItem item) {
                Intent intent = new Intent();
                intent.putExtra("isIntegralRecord", 0);
                intent.setClass(MyPointsActivity.this, PointsRecordActivity.class);
                startActivity(intent);
            }
        };
        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(titleItem);
        baseNewTitleBarView.setItems(items);
        exchangeButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_points_exchange:
                Intent exchangIntent = new Intent(this, PointsSmallActivity.class);
                // Exchange uses request code 100, handled in onActivityResult; the mall gets the
                // balance shown, which is less than points after an exchange.
                exchangIntent.putExtra("currPoints", Integer.parseInt(pointsText.getText().toString().replace(",", "")));
                startActivityForResult(exchangIntent, 100);
                break;
            case R.id.img_lable:
                startActivity(new Intent(this, RankTableActivity.class));
                break;
            case R.id.earn_points:
                Intent intent = new Intent(this, GetPointSmailActivity.class);
                // Putting these, even when null, gives the intent extras, so GetPointSmailActivity
                // shows them rather than fetching its own.
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("recomendCode", recommendCode);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) { // 兑换成功
                    try {
                        // This is -1 when no points extra came back, and the check below then
                        // skips the update.
                        int exchangePoints = data.getIntExtra("points", -1);
                        int currPoints = Integer.parseInt(pointsText.getText().toString().replace(",", ""));
                        // Unlike MyGoldActivity, points is not updated here, so a shown value that
                        // differs from points is what marks an exchange on leaving.
                        if (currPoints > 0 && exchangePoints > 0) {
                            currPoints = currPoints - exchangePoints;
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
    public void onBackPressed() {
        // Same check as the title bar back button; the result carries only RESULT_OK and no data.
        int currPoints = Integer.parseInt(pointsText.getText().toString().replace(",", ""));
        if (currPoints == points) {

        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
