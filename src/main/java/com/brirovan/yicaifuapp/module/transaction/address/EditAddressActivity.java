/*
 * Turns the address form into an edit screen. It inherits all of CreateAddressActivity's form,
 * validation and commit handling. start3 launches this class with the same sticky init info the
 * parent expects. onCreate adds a delete item to the title bar, which opens a dialog and asks the
 * presenter to delete the pre-filled address. eventBusHandler first runs the parent's save
 * handling, then handles the delete results the same way.
 */
package com.brirovan.yicaifuapp.module.transaction.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.common.util.ToastUtils;
import com.common.view.TitleVIew;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.brirovan.yicaifuapp.module.transaction.settings.TrancationSettingAddressFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends CreateAddressActivity {
    /**
     * Posts the same CreateAddressActivityInitInfo type the inherited eventBusInit accepts. Its
     * addressDataInfo supplies the address being edited.
     */
    public static void start3(Context context, CreateAddressActivityInitInfo initInfo) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, EditAddressActivity.class);
        context.startActivity(intent);
        // handed over to eventBusInit of the started activity
        EventBus.getDefault().postSticky(new ValueHolder<>(initInfo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate has already bound the views and created the presenter. The title
        // bar item added below depends on that setup.
        super.onCreate(savedInstanceState);
        TitleVIew.TitleItem item = new TitleVIew.TitleItem();
        item.text = "删除";
        // An ARGB value, opaque red, for the delete text.
        item.textColor = 0xffff0000;
        item.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View v, TitleVIew.TitleItem object) {
                // The dialog's listener is the only place a delete is sent from. Nothing is
                // deleted until it is clicked.
                DateDialogUtils.showDualButtonDialog(context, "确定要删除此地址吗", "取消", "确定", null, null, new ConfirmDialog.ButtonClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // addressData is set only when the screen was opened with init info, so
                        // without it the delete request is skipped.
                        if (addressData != null) {
                            presenter.deleteAddress(addressData.getId(), addressData.getOrderid());
                        }
                    }
                }, true);
            }
        };

        List<TitleVIew.TitleItem> itemList = new ArrayList<>();
        itemList.add(item);
        baseNewTitleBarView.setItems(itemList);


    }


    @Override
    public void eventBusHandler(KeyValue event) {
        // The parent checks its save keys first. A delete event matches none of them and so only
        // reaches the checks below.
        super.eventBusHandler(event);

        // A successful delete posts the same reload key as a successful save and then closes the
        // screen.
        if (presenter.deleteAddressSuccessEvent.equals(event.key)) {
            ToastUtils.showToast("删除成功");
            EventBus.getDefault().post(new KeyValue<>(TrancationSettingAddressFragment.RELOAD_DATA_ACTION, null));
            finish();
        }

        if (presenter.deleteAddressFailEvent.equals(event.key)) {
            ToastUtils.showToast("删除失败");
        }
    }
}
