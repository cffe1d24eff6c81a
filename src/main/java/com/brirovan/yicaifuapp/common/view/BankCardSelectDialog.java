/*
 * showDialog builds all the content in code each time it is called: a grey header row, then one
 * tappable row per card, inside a dialog 300 dp wide. A tap on a row closes the dialog and then
 * calls onBankCardLoaded with that card; with a null listener the tap only closes it. A null card
 * list gives just the header.
 */
package com.brirovan.yicaifuapp.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.WithdrawalConditionGetBankCard;
import com.brirovan.yicaifuapp.module.transaction.getmoney.BankCardCallback;

import java.util.List;

/**
 * Lists the user's bank cards (bank and last four digits); a tap hands the card to the listener
 * and closes the dialog.
 */
public class BankCardSelectDialog extends Dialog {

    private final Context context;
    private final List<WithdrawalConditionGetBankCard> cards;
    private final BankCardCallback listener;

    public BankCardSelectDialog(Context context, List<WithdrawalConditionGetBankCard> cards, BankCardCallback listener) {
        super(context, R.style.mydialog);
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    public void showDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        layout.addView(row("选择银行卡", 0xff999999), rowParams());
        if (cards != null) {
            for (final WithdrawalConditionGetBankCard card : cards) {
                String cardNo = card.getCardNo() != null ? card.getCardNo() : "";
                // A number of four digits or fewer is shown whole; for 6222021234 the tail is
                // 1234.
                String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
                // A null bank name shows as the text null, because Java string concatenation turns
                // a null into "null".
                TextView item = row(card.getBank() + "（尾号" + tail + "）", 0xff333333);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss comes before the callback, so the dialog is already closing when
                        // the listener runs.
                        dismiss();
                        if (listener != null) {
                            listener.onBankCardLoaded(card);
                        }
                    }
                });
                layout.addView(item, rowParams());
            }
        }
        setContentView(layout, new ViewGroup.LayoutParams(ScreenUtil.dp2px(context, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        show();
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dp2px(context, 15);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private LinearLayout.LayoutParams rowParams() {
        // Each row, the header included, fills the full width and is 48 dp high.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 48));
    }
}
