/*
 * A hidden 1x1 EditText, limited to six digits, takes the real input, and afterTextChanged mirrors
 * its length into the six boxes as dots; a tap on the boxes focuses it and brings up the soft
 * keyboard. setCheckMode resets the mode, the first entry and the field, so it also restarts entry
 * after a mismatch. setBundle reads checkMode, so setCheckMode must be called first; the finished
 * password leaves only through submitPassword.
 */
package com.brirovan.yicaifuapp.common.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.brirovan.yicaifuapp.module.transaction.getmoney.PasswordCallback;

/**
 * The six-digit withdrawal password, one box a digit. Mode 0 (withdraw) hands the password on
 * once six digits are in; mode 1 (set a new one) asks for it twice and hands it on when both
 * agree. The bundle of a withdrawal (amount, bank, cardNo) is shown above the boxes.
 */
public class CheckPasswordView extends LinearLayout implements TextWatcher {

    private static final int LENGTH = 6;

    private final TextView titleView;
    private final TextView infoView;
    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText input;
    private int checkMode;
    /**
     * Holds the first entry in mode 1 until the second one is checked; null means the first entry
     * has not been made yet.
     */
    private String firstPassword;
    private PasswordCallback callback;

    public CheckPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ScreenUtil.dp2px(context, 20);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(0xff333333);
        addView(titleView);
        infoView = new TextView(context);
        infoView.setTextSize(14);
        infoView.setTextColor(0xff666666);
        infoView.setGravity(Gravity.CENTER);
        infoView.setVisibility(View.GONE);
        addView(infoView);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setBackgroundColor(0xffcccccc);
        // The grey background of the row, with 1 px padding and 1 px left margins, shows through
        // as the lines between the white boxes.
        boxRow.setPadding(1, 1, 1, 1);
        int boxSize = ScreenUtil.dp2px(context, 44);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setTextColor(0xff333333);
            boxes[i].setBackgroundColor(0xffffffff);
            LayoutParams boxParams = new LayoutParams(boxSize, boxSize);
            boxParams.leftMargin = i > 0 ? 1 : 0;
            boxRow.addView(boxes[i], boxParams);
        }
        boxRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = padding;
        addView(boxRow, rowParams);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps the text at six characters, so afterTextChanged never sees more than
        // LENGTH.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Kept in the layout at 1x1 and fully transparent, so it can still take focus and keyboard
        // input.
        input.setAlpha(0f);
        input.addTextChangedListener(this);
        addView(input, new LayoutParams(1, 1));
        // Starts in mode 0, which also sets the title and clears the field.
        setCheckMode(0);
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
        firstPassword = null;
        titleView.setText(checkMode == 1 ? "请设置6位数字提现密码" : "请输入提现密码");
        clearPassword();
    }

    public void setBundle(Bundle bundle) {
        // Only mode 0 with an amount key shows the summary; amount 500 with cardNo 6222021234
        // gives 提现金额：500元 and then the bank with 尾号1234.
        if (bundle != null && checkMode == 0 && bundle.containsKey("amount")) {
            String cardNo = bundle.getString("cardNo", "");
            String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
            infoView.setText("提现金额：" + bundle.getInt("amount") + "元\n" + bundle.getString("bank", "")
                    + "（尾号" + tail + "）");
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
    }

    public void setCheckPasswordCallBack(PasswordCallback callback) {
        this.callback = callback;
    }

    public void clearPassword() {
        // Setting empty text fires afterTextChanged, which blanks every box and returns early at
        // length 0.
        input.setText("");
    }

    private void showKeyboard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < s.length() ? "●" : "");
        }
        // With fewer than six digits, only the boxes are updated and nothing is handed on.
        if (s.length() < LENGTH) {
            return;
        }
        String password = s.toString();
        // In mode 1 the first full entry is stored and the field is cleared for the second entry;
        // clearing runs this method again at length 0, and that call returns early.
        if (checkMode == 1 && firstPassword == null) {
            firstPassword = password;
            titleView.setText("请再次输入提现密码");
            clearPassword();
        } else if (checkMode == 1 && !firstPassword.equals(password)) {
            ToastUtils.show("两次输入密码不一致");
            setCheckMode(1);
        } else if (callback != null) {
            callback.submitPassword(password);
        }
    }
}
