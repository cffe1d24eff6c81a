/*
 * Supplies the address-specific hooks of TrancationSettingListFragment; the base class drives
 * loading, refresh, selection and taps. It loads through
 * TrancationSettingPresenter.loadAddressList with no order, takes the list out of an
 * AddressListInfo and uses the address's own default flag for preselection. It matches addresses
 * by id, draws two text lines per row and routes open, add and edit to the address activities.
 */
package com.brirovan.yicaifuapp.module.transaction.settings;

import android.view.View;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.bean.AddressListInfo;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.transaction.address.AddressDetailActivity;
import com.brirovan.yicaifuapp.module.transaction.address.CreateAddressActivity;
import com.brirovan.yicaifuapp.module.transaction.address.EditAddressActivity;

import java.util.List;

/**
 * The user's delivery addresses: tap to open or pick one, edit one, add one. Its EventBus keys:
 * SELECT_VALUE_ACTION (the picked AddressInfo), REFRESH_UI_ACTION (a loaded AddressListInfo),
 * RELOAD_DATA_ACTION (an address was saved or deleted).
 */
public class TrancationSettingAddressFragment extends TrancationSettingListFragment<AddressInfo> {

    /**
     * The base class tells its events apart only by these strings, so each must differ from every
     * other key it compares against.
     */
    public static final String SELECT_VALUE_ACTION = "TrancationSettingAddressFragment_Select_Value";
    /**
     * TrancationSettingPresenter posts this key with the AddressListInfo, or with null when the
     * load fails.
     */
    public static final String REFRESH_UI_ACTION = "TrancationSettingAddressFragment_Refresh_UI";
    /**
     * Posting this key makes the list call load again.
     */
    public static final String RELOAD_DATA_ACTION = "TrancationSettingAddressFragment_Reload_Data";

    @Override
    protected String getTitle() {
        return "收货地址";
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
        // With 0 the presenter sends null for orderid, so no order's address is put first.
        presenter.loadAddressList(0);
    }

    @Override
    protected List<AddressInfo> listOf(Object response) {
        // Called only with a non-null value. The cast relies on the refresh key carrying nothing
        // but an AddressListInfo.
        return ((AddressListInfo) response).getData();
    }

    @Override
    protected boolean isDefault(AddressInfo item) {
        // In mode 1 with nothing chosen yet, the last address flagged default gets preselected.
        return item.isDefault();
    }

    @Override
    protected boolean sameItem(AddressInfo item, AddressInfo other) {
        // Matching by id keeps a selection across a refresh that replaces the list's objects.
        return item.getId() == other.getId();
    }

    /**
     * First line: name, mobile and a default tag when flagged. Second line: province, city, area
     * and street joined with no separator.
     */
    @Override
    protected void bindRow(View row, AddressInfo item) {
        ((TextView) row.findViewById(R.id.setting_item_name)).setText(
                StringUtils.nullToEmpty(item.getName()) + "  " + StringUtils.nullToEmpty(item.getMobile())
                        + (item.isDefault() ? "  [默认]" : ""));
        ((TextView) row.findViewById(R.id.setting_item_detail)).setText(StringUtils.nullToEmpty(item.getProvinceName())
                + StringUtils.nullToEmpty(item.getCityName()) + StringUtils.nullToEmpty(item.getAreaName())
                + StringUtils.nullToEmpty(item.getAddress()));
    }

    @Override
    protected void open(AddressInfo item) {
        // Used in mode 0, when a tap opens the row instead of choosing it.
        AddressDetailActivity.start(context, item);
    }

    @Override
    protected void add() {
        // Passes null where edit passes a filled init info.
        CreateAddressActivity.start(context, null);
    }

    @Override
    protected boolean canEdit() {
        // Makes the adapter show each row's edit label and wire it to edit.
        return true;
    }

    @Override
    protected void edit(AddressInfo item) {
        // Wraps the tapped address in an init info and opens the edit screen with it.
        CreateAddressActivity.CreateAddressActivityInitInfo info = new CreateAddressActivity.CreateAddressActivityInitInfo();
        info.addressDataInfo = item;
        EditAddressActivity.start3(context, info);
    }
}
