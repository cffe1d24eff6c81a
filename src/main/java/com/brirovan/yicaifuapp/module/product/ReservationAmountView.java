/*
 * Compound view for entering a reservation amount. It combines an edit field with two step-size
 * toggles, minus and plus buttons, and four quick-amount buttons. Every click goes to one onClick,
 * which keeps selectedAmount as the current step (10 or 100) and rewrites the field's text, moving
 * the cursor to its end after each change. Minus and plus parse whatever text the field currently
 * holds, so they also act on typed input. Quick-amount buttons write a fixed value and recolor the
 * quick row through highlightQuickAmount.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.R;

public class ReservationAmountView extends LinearLayout implements View.OnClickListener {

    private Button            tenButton;
    private Button            hundredButton;
    private EditText          moneyCountEditText;
    private TextView          countTextView;
    private Button            minButton;
    private Button            plusButton;
    private Button            threeButton;
    private Button            fiveButton;
    private Button            eightButton;
    private Button            tenAmountButton;
    /**
     * This is the step the minus and plus buttons apply. It starts at 100, and the ten and hundred
     * toggles switch it between 10 and 100.
     */
    private int               selectedAmount = 100;
    private Context context;

    public ReservationAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ReservationAmountView(Context context) {
        super(context);
        init(context,null);
    }

    public EditText getMoneyCountText() {
        return moneyCountEditText;
    }

    /**
     * onClick always writes to this field, so a replacement EditText receives the minus, plus and
     * quick-amount updates. The click listeners set in init stay on the inflated buttons.
     */
    public void setMoneyCountText(EditText moneyCountEditText) {
        this.moneyCountEditText = moneyCountEditText;
    }

    public TextView getCountTextView() {
        return countTextView;
    }

    public void setCountTextView(TextView countTextView) {
        this.countTextView = countTextView;
    }

    private void init(Context context,AttributeSet attrs){
        this.context = context;
        // Inflates with this view as parent, so the layout's children attach here and every
        // findViewById below searches that tree.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.reservation_amount_layout,this);
        tenButton = (Button) view.findViewById(R.id.ten_select_img);
        hundredButton = (Button) view.findViewById(R.id.hundred_select_img);
        moneyCountEditText = (EditText) view.findViewById(R.id.money_count_editView);
        countTextView = (TextView) view.findViewById(R.id.yuyue_text);
        minButton = (Button) view.findViewById(R.id.min_btn);
        plusButton = (Button) view.findViewById(R.id.plus_btn);
        threeButton = (Button) view.findViewById(R.id.numThr_btn);
        fiveButton = (Button) view.findViewById(R.id.numFive_btn);
        eightButton = (Button) view.findViewById(R.id.numEight_btn);
        tenAmountButton = (Button) view.findViewById(R.id.numTen_btn);

        // Places the cursor after whatever text the layout supplies.
        moneyCountEditText.setSelection(moneyCountEditText.getText().toString().length());
        tenButton.setOnClickListener(this);
        hundredButton.setOnClickListener(this);
        minButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        tenAmountButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Each toggle sets the backgrounds of both buttons, so the pair always reflects the
            // last toggle pressed.
            case R.id.hundred_select_img:
                selectedAmount = 100;
                tenButton.setBackgroundResource(R.drawable.ten_n);
                hundredButton.setBackgroundResource(R.drawable.hundred_p);
                break;
            case R.id.ten_select_img:
                selectedAmount = 10;
                tenButton.setBackgroundResource(R.drawable.ten_p);
                hundredButton.setBackgroundResource(R.drawable.hundred_n);
                break;
            case R.id.min_btn:
                int subCount;
                // Empty or non-numeric text, or a number beyond int range, makes parseInt throw,
                // and the click is then ignored.
                try {
                    subCount = Integer.parseInt(moneyCountEditText.getText().toString());
                } catch (NumberFormatException e) {
                    break;
                }
                // The step is subtracted only while the value is above 100. With step 100, 300
                // becomes 200 and then 100; after that, presses only set the minus_d background.
                if (subCount > 100) {
                    minButton.setBackgroundResource(R.drawable.yuyue_min_selector);
                    moneyCountEditText.setText((subCount - selectedAmount) + "");
                    moneyCountEditText.setSelection(moneyCountEditText.getText().toString().length());
                } else {
                    minButton.setBackgroundResource(R.drawable.minus_d);
                }
                break;
            case R.id.plus_btn:
                int addCount;
                try {
                    addCount = Integer.parseInt(moneyCountEditText.getText().toString());
                } catch (NumberFormatException e) {
                    break;
                }
                // Adds the step with no limit check; with step 10, 250 becomes 260.
                moneyCountEditText.setText((addCount + selectedAmount) + "");
                moneyCountEditText.setSelection(moneyCountEditText.getText().toString().length());
                break;
            // Quick amounts replace the text outright and ignore selectedAmount. They pass the
            // amount in hundreds (300 gives 3) to highlightQuickAmount.
            case R.id.numThr_btn:
                moneyCountEditText.setText("300");
                moneyCountEditText.setSelection(moneyCountEditText.getText().toString().length());
                highlightQuickAmount(3);
                break;
            case R.id.numFive_btn:
                moneyCountEditText.setText("500");
                moneyCountEditText.setSelection(moneyCountEditText.getText().toString().length());
                highlightQuickAmount(5);
                break;
            case R.id.numEight_btn:
                moneyCountEditText.setText("800");
                moneyCountEditText.setSelection(moneyCountEditText.getText().toString().length());
                highlightQuickAmount(8);
                break;
            case R.id.numTen_btn:
                moneyCountEditText.setText("1000");
                moneyCountEditText.setSelection(moneyCountEditText.getText().toString().length());
                highlightQuickAmount(10);
                break;
        }
    }

    /**
     * Recolors all four quick-amount buttons on each call. The button whose hundreds value equals
     * multiplier gets white text on the orange shape, and every other button gets dark text on the
     * gray shape. A value matching none of 3, 5, 8 or 10 turns all four gray.
     */
    private void highlightQuickAmount(int multiplier)
    {
        if (multiplier == 3)
        {
            threeButton.setTextColor(0xffffffff);
            threeButton.setBackgroundResource(R.drawable.shape_orange);
        }
        else
        {
            threeButton.setTextColor(0xff333333);
            threeButton.setBackgroundResource(R.drawable.shape_gray);
        }

        if (multiplier == 5)
        {
            fiveButton.setTextColor(0xffffffff);
            fiveButton.setBackgroundResource(R.drawable.shape_orange);
        }
        else
        {
            fiveButton.setTextColor(0xff333333);
            fiveButton.setBackgroundResource(R.drawable.shape_gray);
        }

        if (multiplier == 8)
        {
            eightButton.setTextColor(0xffffffff);
            eightButton.setBackgroundResource(R.drawable.shape_orange);
        }
        else
        {
            eightButton.setTextColor(0xff333333);
            eightButton.setBackgroundResource(R.drawable.shape_gray);
        }

        if (multiplier == 10)
        {
            tenAmountButton.setTextColor(0xffffffff);
            tenAmountButton.setBackgroundResource(R.drawable.shape_orange);
        }
        else
        {
            tenAmountButton.setTextColor(0xff333333);
            tenAmountButton.setBackgroundResource(R.drawable.shape_gray);
        }
    }
}
