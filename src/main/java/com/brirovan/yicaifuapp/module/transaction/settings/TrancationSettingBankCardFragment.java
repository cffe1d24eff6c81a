/*
 * Supplies the bank-card hooks of TrancationSettingListFragment, loading through
 * TrancationSettingPresenter.loadBankCardList and reading the list from a BankGetListResponse.
 * Cards are matched by id and have no default. Rows show the bank with the formatted card number,
 * then the name and branch. Opening and adding go to the card activities, and editing stays off,
 * so rows show no edit label.
 */
package com.brirovan.yicaifuapp.module.transaction.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.BankGetListResponse;
import com.brirovan.yicaifuapp.module.transaction.bankcard.AddBankNewActivity;
import com.brirovan.yicaifuapp.module.transaction.bankcard.BankCardDetailActivity;

import java.util.List;

/**
 * The user's commission bank cards (结佣账户): tap to open or pick one, add one. Its EventBus keys:
 * SELECT_VALUE_ACTION (the picked BankListInfo), REFRESH_UI_ACTION (a loaded BankGetListResponse),
 * RELOAD_DATA_ACTION (a card was saved or deleted).
 */
public class TrancationSettingBankCardFragment extends TrancationSettingListFragment<BankListInfo> {

    public static final String SELECT_VALUE_ACTION = "TrancationSettingBankCardFragment_Select_Value";
    public static final String REFRESH_UI_ACTION = "TrancationSettingBankCardFragment_Refresh_UI";
    /**
     * Posting this key makes the list call load again.
     */
    public static final String RELOAD_DATA_ACTION = "TrancationSettingBankCardFragment_Reload_Data";

    @Override
    protected String getTitle() {
        return "结佣账户";
    }

    @Override
    protected String getRefreshKey() {
        return REFRESH_UI_ACTION;
    }

    @Override
    protected String getReloadKey() {
        return RELOAD_DATA_ACTION;
    }

    @Override
    protected String getSelectKey() {
        return SELECT_VALUE_ACTION;
    }

    @Override
    protected void load() {
        // Takes no order or other argument; the presenter adds the logged-in user's id.
        presenter.loadBankCardList();
    }

    @Override
    protected List<BankListInfo> listOf(Object response) {
        // Called only with a non-null value. The cast relies on the refresh key carrying nothing
        // but a BankGetListResponse.
        return ((BankGetListResponse) response).getData();
    }

    @Override
    protected boolean isDefault(BankListInfo item) {
        // No card counts as default. In mode 1 with nothing chosen, a refresh of [A, B] therefore
        // selects A, the first card.
        return false;
    }

    @Override
    protected boolean sameItem(BankListInfo item, BankListInfo other) {
        // Matching by id keeps a selection across a refresh that replaces the list's objects.
        return item.getId() == other.getId();
    }

    @Override
    protected void bindRow(View row, BankListInfo item) {
        ((TextView) row.findViewById(R.id.setting_item_name)).setText(StringUtils.nullToEmpty(item.getBank())
                + "  " + StringUtils.formatCardNo(item.getCardNo()));
        ((TextView) row.findViewById(R.id.setting_item_detail)).setText(StringUtils.nullToEmpty(item.getName())
                + "  " + StringUtils.nullToEmpty(item.getSubbranch()));
    }

    @Override
    protected void open(BankListInfo item) {
        // Used in mode 0, when a tap opens the card instead of choosing it.
        BankCardDetailActivity.start(context, new BankCardDetailActivity.BankCardPayload(item, true));
    }

    @Override
    protected void add() {
        // Starts the add screen with no extras.
        startActivity(new Intent(context, AddBankNewActivity.class));
    }
}
