package com.brirovan.yicaifuapp.module.transaction.settings;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brirovan.yicaifuapp.R;

/**
 * Builds the content of the address and bank card screens and of the last order step: the user's
 * delivery addresses and/or commission bank cards, as the params ask, each list a fragment of the
 * hosting activity.
 */
public class TrancationSettingDelegate {

    public static class TrancationSettingParams {
        /** The caller's reload tag. */
        public String tag = "";
        /** The add-address button's text. */
        public String addressSettingTitle;
        /** The screen that shows the lists. */
        public String sessionTag;
        public boolean showAddress;
        public boolean showBankCard;
        /**
         * This flag and addressMode go to both lists through
         * TrancationSettingListFragment.arguments, not only to addresses.
         */
        public boolean addressAddable = true;
        public boolean enablePullRefresh;
        /** What a tap on a row does: 0 opens it, 1 selects it, 2 picks it and closes the screen. */
        public int addressMode;
    }

    private Activity activity;
    private TrancationSettingAddressFragment addressFragment;
    private TrancationSettingBankCardFragment bankCardFragment;

    /** The content view; the lists are added to it once the activity shows it. */
    public View createView(Context context, TrancationSettingParams params) {
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.trancation_setting_layout, null);
        // One transaction adds both lists. commit() runs later, so by then the returned view must
        // already be in the activity, or the container ids are not found.
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        if (params.showAddress) {
            addressFragment = new TrancationSettingAddressFragment();
            addressFragment.setArguments(TrancationSettingListFragment.arguments(params,
                    params.addressSettingTitle != null ? params.addressSettingTitle : "添加新地址"));
            transaction.add(R.id.trancation_setting_address, addressFragment);
        } else {
            // The container of a list that is not shown is removed from the layout so it takes no
            // space.
            view.findViewById(R.id.trancation_setting_address).setVisibility(View.GONE);
        }
        if (params.showBankCard) {
            bankCardFragment = new TrancationSettingBankCardFragment();
            bankCardFragment.setArguments(TrancationSettingListFragment.arguments(params, "添加银行卡"));
            transaction.add(R.id.trancation_setting_bankcard, bankCardFragment);
        } else {
            view.findViewById(R.id.trancation_setting_bankcard).setVisibility(View.GONE);
        }
        transaction.commit();
        return view;
    }

    /** Lets go of the screen and its lists (they end with it). */
    public void release() {
        // This only drops references. The fragments belong to the activity's FragmentManager.
        activity = null;
        addressFragment = null;
        bankCardFragment = null;
    }
}
