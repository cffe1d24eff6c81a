package com.dravizo.library.baseconfig.common.view.bankcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravizo.library.baseconfig.R;

/**
 * The bank card form of an order: card number, bank, bank location and branch. Its screen fills
 * and reads the fields through the view holder, and is the callback told of a card read from its
 * picture.
 */
public class BankCardLayout extends LinearLayout {

    /**
     * Fields are looked up in bank_card_layout. An id missing from that layout leaves its field
     * null.
     */
    public static class ViewHolder {
        public EditText etBankCardNum;
        public EditText etBankName;
        public EditText etBankAddress;
        public EditText etBankAddressSub;

        ViewHolder(View view) {
            etBankCardNum = (EditText) view.findViewById(R.id.etBankCardNum);
            etBankName = (EditText) view.findViewById(R.id.etBankName);
            etBankAddress = (EditText) view.findViewById(R.id.etBankAddress);
            etBankAddressSub = (EditText) view.findViewById(R.id.etBankAddressSub);
        }
    }

    private final ViewHolder viewHolder;
    private BankCardRecognizeCallback callback;

    public BankCardLayout(Context context) {
        this(context, null);
    }

    public BankCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this, so the layout's views become children of this vertical LinearLayout
        // and the holder searches them.
        View view = LayoutInflater.from(context).inflate(R.layout.bank_card_layout, this, true);
        viewHolder = new ViewHolder(view);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Replaces any earlier callback. Null clears it.
     */
    public void setCallback(BankCardRecognizeCallback callback) {
        this.callback = callback;
    }
}
