/*
 * Lists one of three record kinds, chosen by the isIntegralRecord extra: 0 for coin records, 1 for
 * order records of the product given by productId, and 2 for experience records. initview reads
 * the extras and sets the title and column headers for that kind. initdata then builds the adapter
 * with the same kind and starts the request. onResponse puts the returned list into the adapter or
 * shows the empty view, and tryAgain reruns the same request.
 */
package com.brirovan.yicaifuapp.module.pointsmall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.PointsRecordInfo;
import com.brirovan.yicaifuapp.bean.PurchaseRecordInfo;
import com.brirovan.yicaifuapp.module.pointsmall.adapter.PointsRecordAdapter;

import java.util.ArrayList;

public class PointsRecordActivity extends BaseActivity {
    public ListView recordList;
    public PointsRecordAdapter recordAdapter;
    /**
     * Read in initview and 0 when the extra is missing. A value outside 0 to 2 changes no header
     * text and sends no request.
     */
    private int recordType;
    /**
     * Used only for type 1, and 0 when the extra is missing.
     */
    private int productId;
    /**
     * Raw list from the last successful reply, handed straight to the adapter.
     */
    private ArrayList records;

    @Override
    protected void initdata() {
        // Relies on initview having set recordType already, since the adapter is made for one
        // kind.
        recordAdapter = new PointsRecordAdapter(this, recordType);
        recordList.setAdapter(recordAdapter);
        loadRecords();
    }

    @Override
    public void tryAgain(int which) {
        // Sends the request again for the current type.
        loadRecords();
    }

    private void loadRecords() {
        if (recordType == 0) { // 积分记录
            // Types 0 and 2 share the score list endpoint and differ only in the type string,
            // score or exp. Both replies are parsed as PointsRecordInfo.
            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(PointsRecordActivity.this, "https://api.app-service.example/api/User/UserGetScoreList", RequestJsonBuilder.buildUserType(this, UserPrefs.getLogin(this), "score"), PointsRecordInfo.class, null, null, this));
            excuetTaskManager.startTasks();
        } else if (recordType == 1) { // 报单记录
            // The reply is parsed as PurchaseRecordInfo, whose list sits one level deeper.
            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(PointsRecordActivity.this, "https://api.app-service.example/api/trade/getOrderListByProduct", RequestJsonBuilder.buildUserProduct(this, UserPrefs.getLogin(this), productId), PurchaseRecordInfo.class, null, null, this));
            excuetTaskManager.startTasks();
        } else if (recordType == 2) {  // 获取经验值记录
            excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(PointsRecordActivity.this, "https://api.app-service.example/api/User/UserGetScoreList", RequestJsonBuilder.buildUserType(this, UserPrefs.getLogin(this), "exp"), PointsRecordInfo.class, null, null, this));
            excuetTaskManager.startTasks();
        }
    }

    @Override
    public void onResponse(Object requestTag, String url, Bundle bundle) {
        // Replies are told apart by the class of the tag, not by the URL. A reply that is not
        // successful changes nothing on screen.
        if (requestTag != null && requestTag instanceof PointsRecordInfo) {
            PointsRecordInfo map = (PointsRecordInfo) requestTag;
            if (map.isSuccess()) {
                records = map.getData();
                if (records.size() > 0) {
                    recordAdapter.setRecords(records);
                } else {
                    // An empty list shows the base empty view without calling setRecords, so rows
                    // the adapter already holds stay in it.
                    setListEmptyView(recordList, 0, this);
                }
            }
        }
        if (requestTag != null && requestTag instanceof PurchaseRecordInfo) {
            PurchaseRecordInfo map = (PurchaseRecordInfo) requestTag;
            if (map.isSuccess()) {
                // The reply's data holds an object whose own data is the list.
                records = map.getData().getData();
                if (records.size() > 0) {
                    recordAdapter.setRecords(records);
                } else {
                    setListEmptyView(recordList, 0, this);
                }
            }
        }
    }

    @Override
    protected void initview() {
        setContentView(R.layout.points_record_list_layout);
        recordList = (ListView) findViewById(R.id.record_list);
        // Header views are restyled per type: black text on the integral color for type 0, and
        // snow text on the theme color for types 1 and 2.
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_content_id);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView score = (TextView) findViewById(R.id.tv_score);
        TextView time = (TextView) findViewById(R.id.tv_date);
        Intent intent = getIntent();
        if (intent != null) {
            // Read here rather than in initdata because the header below depends on it.
            recordType = intent.getIntExtra("isIntegralRecord", 0);
            productId = intent.getIntExtra("productId", 0);
        }

        if (recordType == 0) {  // 积分记录
            baseNewTitleBarView.setCenterTitle("金币记录");
            headerLayout.setBackgroundColor(getResources().getColor(R.color.integral));
            title.setTextColor(getResources().getColor(R.color.black));
            score.setTextColor(getResources().getColor(R.color.black));
            time.setTextColor(getResources().getColor(R.color.black));
            title.setText("详情");
            score.setText("金币");
            time.setText("时间");
        } else if (recordType == 1) { // 报单记录
            baseNewTitleBarView.setCenterTitle("报单记录");
            headerLayout.setBackgroundColor(getResources().getColor(R.color.yicaifu_theme));
            title.setTextColor(getResources().getColor(R.color.snow));
            score.setTextColor(getResources().getColor(R.color.snow));
            time.setTextColor(getResources().getColor(R.color.snow));
            title.setText("报单人");
            score.setText("金额（万元）");
            time.setText("时间");
        } else if (recordType == 2) {  // 获取经验值记录
            baseNewTitleBarView.setCenterTitle("获取经验纪录");
            headerLayout.setBackgroundColor(getResources().getColor(R.color.yicaifu_theme));
            title.setTextColor(getResources().getColor(R.color.snow));
            score.setTextColor(getResources().getColor(R.color.snow));
            time.setTextColor(getResources().getColor(R.color.snow));
            title.setText("类型");
            score.setText("经验值");
            time.setText("时间");
        }
    }

    @Override
    protected void setListeners() {

    }
}
