/*
 * Shows the user's commission balance, starts a withdrawal and lists the fund history. initview
 * binds the views and the history adapter. initdata shows the formatted "amount" extra and
 * requests the fund log with this activity as the callback. onResponse fills the adapter or sets
 * an empty view. The withdraw button opens GetMoney for result 100, and onActivityResult subtracts
 * the returned "cash" from the balance on screen.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.FormatUtils;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CashHistoryInfo;
import com.brirovan.yicaifuapp.module.transaction.adapter.CashHistoryAdapter;
import com.brirovan.yicaifuapp.module.transaction.getmoney.GetMoney;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 佣金提现
 */
public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener {

    public TextView cashAmountView;
    public Button withdrawButton;

    public ListView historyListView;
    public List<CashHistoryInfo> cashHistory;
    public CashHistoryAdapter historyAdapter;

    /**
     * withdrawnCash holds the last withdrawn amount and remainingBalance holds the balance text
     * computed from it.
     */
    public int withdrawnCash;
    public String amount;
    public String remainingBalance = "";//剩余佣金

    @Override
    protected void initdata() {
        //获取佣金
        try {
            // If the intent has no extras, getExtras returns null and the next line throws; the
            // empty catch swallows it and the balance text stays as the layout set it.
            Bundle bundle = getIntent().getExtras();
            amount = bundle.getString("amount");
            // This needs cashAmountView to be bound already by initview.
            cashAmountView.setText(FormatUtils.formatMoney(amount));
        } catch (Exception e) {
        }

        // Requests page 1 of the fund log with a size argument of -1, while tryAgain asks for 20.
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this, "https://api.example/api/Trade/FundLogGetList",
                RequestJsonBuilder.buildPagedUser(this, UserPrefs.getLogin(this), 1, -1),
                CashHistoryInfo.class, null, null, this));
        excuetTaskManager.execute();
    }

    @Override
    public void onResponse(Object object, String url, Bundle savedInstanceState) {
        CashHistoryInfo response;
        if (object != null && object instanceof CashHistoryInfo) {
            response = (CashHistoryInfo) object;
            if (response.isSuccess()) {
                cashHistory = response.getData();
                // A successful list with entries replaces the adapter's items; an empty list shows
                // the empty view with code 100 instead.
                if (cashHistory.size() > 0) {
                    historyAdapter.setItems(cashHistory);
                } else {
                    setListEmptyView(historyListView, 100, this);
                }
            }
        } else {
            setListEmptyView(historyListView, 1, this);
        }
    }

    @Override
    protected void initview() {
        setContentView(R.layout.withdraw_cash_layout);
        cashAmountView = (TextView) findViewById(R.id.cash_amount);
        baseNewTitleBarView.setCenterTitle("佣金提现");
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);

        cashHistory = new ArrayList<>();
        historyListView = (ListView) findViewById(R.id.with_cash_history_list);
        historyAdapter = new CashHistoryAdapter(this);
        historyListView.setAdapter(historyAdapter);
    }

    @Override
    protected void setListeners() {
        withdrawButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The network check runs before the view id is looked at, so with no connection every
        // click only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show("网络已断开,请检查网络!");
        } else {
            switch (v.getId()) {
                case R.id.btn_withdraw:
                    Intent intent = new Intent(this, GetMoney.class);
                    // Request code 100 must match the check in onActivityResult, or the balance is
                    // never updated.
                    startActivityForResult(intent, 100);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void tryAgain(int which) {
        // The which argument is ignored; every retry refetches page 1 with size 20.
        excuetTaskManager.addTask(RequestFactory.requestWithoutHeaders(this, "https://api.example/api/Trade/FundLogGetList",
                RequestJsonBuilder.buildPagedUser(this, UserPrefs.getLogin(this), 1, 20),
                CashHistoryInfo.class, null, null, this));
        excuetTaskManager.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 that carries data is handled; a cash value of
        // zero or less leaves the balance alone.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            try {
                Bundle bundle = data.getExtras();
                withdrawnCash = bundle.getInt("cash");
                if (withdrawnCash > 0) {
                    // The shown balance is parsed after its commas are removed, for example
                    // "12,500" minus 2000 gives 10500, which is formatted again. Integer.parseInt
                    // takes only whole numbers, so text with a decimal point throws and the catch
                    // below leaves the balance unchanged.
                    remainingBalance = String.valueOf(Integer.parseInt(cashAmountView.getText().toString()
                            .replace(",", "")) - withdrawnCash);
                    cashAmountView.setText(FormatUtils.formatMoney(remainingBalance));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
