/*
 * Shows bank-card images in a gallery that can't be edited. start launches the activity and posts
 * the init info as a sticky EventBus value, and eventBusInit keeps the first one that arrives.
 * onCreate sets the layout and title, turns off the gallery's add button and editing, then gives
 * it the image list from the init info. The detail screen fills that list with one entry.
 */
package com.dravizo.module.lib.existencegroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HoldProductImgInfoActivity extends BaseActivity {

    private HoldProductImgInfoActivityInitInfo initInfo;
    private HoldProductImgPresenter presenter;

    /**
     * Filled in by HoldProductImgInfoActivity_ViewBinding from R.id.bankCardGallery; it has to be
     * bound before configureGallery uses it.
     */
    @BindView(R.id.bankCardGallery)
    EditGalleryView bankCardGallery;

    public static void start(Context context, HoldProductImgInfoActivityInitInfo info) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(context, HoldProductImgInfoActivity.class);
        context.startActivity(mIntent);
        EventBus.getDefault().postSticky(new ValueHolder<HoldProductImgInfoActivityInitInfo>(info));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the gallery is configured, since the bound view lives in this layout.
        setContentView(R.layout.activity_hold_product_img_info);
        baseNewTitleBarView.setCenterTitle("银行卡照片");
        presenter = new HoldProductImgPresenter(this);
        configureGallery();
        showBankCards();
    }

    private void configureGallery() {
        bankCardGallery.setVisibilityOfAddBtn(false);
        bankCardGallery.setCanEdit(false);
    }

    private void showBankCards() {
        // Without init info nothing is passed to the gallery.
        if (null != initInfo) {
            bankCardGallery.setData(initInfo.bankCardUrl);
        }
    }

    @Override
    public void eventBusInit(ValueHolder dataHolder) {
        // The first matching value wins; later ones, and other types, are ignored.
        if (this.initInfo == null && dataHolder.value instanceof HoldProductImgInfoActivityInitInfo) {
            this.initInfo = (HoldProductImgInfoActivityInitInfo) dataHolder.value;
        }
    }

    @Override
    public void eventBusHandler(KeyValue dataHolder) {
    }

    public static class HoldProductImgInfoActivityInitInfo {

        /**
         * Created empty with the holder, so callers can add entries without a null check.
         */
        public List<UploadFileInfo> bankCardUrl = new ArrayList<>();

    }
}
