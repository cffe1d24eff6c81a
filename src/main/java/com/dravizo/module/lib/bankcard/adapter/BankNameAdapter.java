/*
 * A list adapter that inflates one row per position and writes the plain String item at that
 * position into the row's selectBankName text view, using the inflateView, findView and getItem
 * helpers inherited from BaseAdapter2.
 */
package com.dravizo.module.lib.bankcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.dravizo.module.lib.bankcard.R;

public class BankNameAdapter extends BaseAdapter2 {

    public BankNameAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(int position) {
        return inflateView(R.layout.select_bankcard_list_item);
    }

    @Override
    public void bindView(View convertView, int position, int type) {

        TextView txt_bank_name = (TextView) findView(convertView, R.id.selectBankName);
        // Items must be Strings; any other type throws ClassCastException here.
        String bankName = (String) getItem(position);
        // A null or empty name skips setText, so the row keeps whatever text its view already
        // shows.
        if (!TextUtils.isEmpty(bankName)){
            txt_bank_name.setText(bankName);
        }

    }
}
