/*
 * A list adapter that inflates one search row per position and writes the branch name of the
 * BankBranchDataBean at that position into the row's bank_name text view, using the inflateView,
 * findView and getItem helpers it inherits from BaseAdapter2.
 */
package com.dravizo.module.lib.bankcard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.commonbase.BaseAdapter2;
import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.module.lib.bankcard.R;

public class BankBranchAdapter extends BaseAdapter2 {

    public BankBranchAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(int position) {
        return inflateView(R.layout.searh_bank_item);
    }

    @Override
    public void bindView(View convertView, int position, int type) {

        TextView txt_bank_name = (TextView) findView(convertView, R.id.bank_name);
        TextView combinationItem = (TextView) findView(convertView, R.id.bank_name);
        // The cast means every item in this adapter must be a BankBranchDataBean, or binding
        // throws ClassCastException.
        BankBranchDataBean bankBranchDataBean = (BankBranchDataBean) getItem(position);
        // A null item skips setText, so the row keeps whatever text its view already holds.
        if (bankBranchDataBean!=null){
            txt_bank_name.setText(bankBranchDataBean.getBranchName());
        }

    }
}
