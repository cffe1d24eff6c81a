/*
 * Fragment that shows three image galleries for a person: bank card, identity card front and
 * identity card back. The galleries are bound in onCreateView, so setUploadInfo, setEditable and
 * getUploadInfo need the view to exist before they are called. setUploadInfo splits the stored
 * identity card list across the front and back galleries by index. getUploadInfo joins them back
 * into one list, front first. Picker results go to each gallery whose request type matches the
 * shared GalleryViewBase.lastRequestType.
 */
package com.dravizo.module.lib.mycustom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.LogUtil;
import com.dravizo.library.baseconfig.BaseFragment;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;
import com.dravizo.library.baseconfig.common.view.gallery.GalleryViewBase;
import com.dravizo.module.lib.mycustom.bean.UploadImageInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomPepoleFragment extends BaseFragment implements CustomInfoProvider {
    private static String logTag = "CustomPepoleFragment";

    private LayoutInflater inflater;
    private ResultCallback listener;
    private Activity activity;

    private EditGalleryView bankCardGallery;
    private EditGalleryView idCardGallery;
    private EditGalleryView idCardOppositeGallery;

    /**
     * The host activity must implement ResultCallback, or the cast throws ClassCastException. The
     * activity is also kept for the RESULT_OK check in handleActivityResult.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        listener = (ResultCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here with a null parent, so it gets no container layout
        // parameters; getLayoutId and initView are not used on this path.
        View v = inflater.inflate(R.layout.custom_pepole_layout, null);
        this.inflater = inflater;
        bindViews(v);
        return v;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View v) {

    }

    private void bindViews(View v) {
        bankCardGallery = (EditGalleryView) v.findViewById(R.id.commit_order_bank_card);
        idCardGallery = (EditGalleryView) v.findViewById(R.id.commit_order_id_card);
        idCardOppositeGallery = (EditGalleryView) v.findViewById(R.id.commit_order_id_card_opposite);
    }

    /**
     * Passing false hides the add button and blocks editing on all three galleries together.
     */
    private void setGalleriesEditable(boolean isEditable) {
        bankCardGallery.setVisibilityOfAddBtn(isEditable);
        idCardGallery.setVisibilityOfAddBtn(isEditable);
        idCardOppositeGallery.setVisibilityOfAddBtn(isEditable);

        bankCardGallery.setCanEdit(isEditable);
        idCardGallery.setCanEdit(isEditable);
        idCardOppositeGallery.setCanEdit(isEditable);
    }

    /**
     * Builds a new info object on every call; only the bank card and identity card lists are
     * filled.
     */
    @Override
    public UploadImageInfo getUploadInfo() {
        UploadImageInfo uploadImageInfo = new UploadImageInfo();
        uploadImageInfo.setBankCardImg(bankCardGallery.getUploadResultList());
        // When the back gallery has uploads but the front has none, the front list comes from
        // getUploadListOrPlaceholder(0) instead of the empty result list. setUploadInfo reads
        // index 0 as the front and index 1 as the back.
        if (idCardOppositeGallery.getUploadResultList().size() > 0 && idCardGallery.getUploadResultList().size() <= 0) {
            uploadImageInfo.setIdCardImg(idCardGallery.getUploadListOrPlaceholder(0));
        } else {
            uploadImageInfo.setIdCardImg(idCardGallery.getUploadResultList());
        }
        // Example: front [a] and back [b] give [a, b]; if the front list is null, the back list is
        // used alone.
        if (uploadImageInfo.getIdCardImg() != null) {
            // a copy: the front gallery's own list stays as it is
            uploadImageInfo.setIdCardImg(new ArrayList<>(uploadImageInfo.getIdCardImg()));
            uploadImageInfo.getIdCardImg().addAll(idCardOppositeGallery.getUploadResultList());// 正反面
        } else {
            uploadImageInfo.setIdCardImg(idCardOppositeGallery.getUploadResultList());// 正反面
        }
        return uploadImageInfo;
    }

    /**
     * An identity list [a, b] puts a in the front gallery and b in the back one. With one entry
     * only the front is set, and entries past index 1 are dropped. A null or empty list leaves
     * both identity galleries as they were.
     */
    @Override
    public void setUploadInfo(UploadImageInfo uploadInfo) {
        bankCardGallery.setData(uploadInfo.getBankCardImg());
        if (uploadInfo.getIdCardImg() != null && uploadInfo.getIdCardImg().size() > 0) {
            List idCardImgList = new ArrayList<>();
            idCardImgList.add(uploadInfo.getIdCardImg().get(0));
            idCardGallery.setData(idCardImgList);
        }
        if (uploadInfo.getIdCardImg() != null && uploadInfo.getIdCardImg().size() > 1) {
            List idCardOppositeImgList = new ArrayList<>();
            idCardOppositeImgList.add(uploadInfo.getIdCardImg().get(1));
            idCardOppositeGallery.setData(idCardOppositeImgList);
        }
    }

    @Override
    public void setEditable(boolean isEditable) {
        setGalleriesEditable(isEditable);
    }

    /**
     * Results are ignored unless resultCode is RESULT_OK. Otherwise every gallery whose request
     * type equals GalleryViewBase.lastRequestType gets the result, so two galleries sharing a type
     * would both receive it.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log(logTag, "onActivityResult requestCode and resultCode is ---->" + requestCode + "-->" + resultCode);
        if (resultCode == activity.RESULT_OK) {
            LogUtil.log(logTag, "onActivityResult result ok,type is ->" + GalleryViewBase.lastRequestType);
            if (GalleryViewBase.lastRequestType == bankCardGallery.getGalleryRequestType()) {
                bankCardGallery.onActivityResult(requestCode, data);

            }
            if (GalleryViewBase.lastRequestType == idCardGallery.getGalleryRequestType()) {
                idCardGallery.onActivityResult(requestCode, data);

            }
            if (GalleryViewBase.lastRequestType == idCardOppositeGallery.getGalleryRequestType()) {
                idCardOppositeGallery.onActivityResult(requestCode, data);

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
