/*
 * Institution fragment that holds four image galleries: business license, openPermitGallery, and
 * the legal person's front and back. The hosting activity moves image lists in and out through
 * CustomInfoProvider, and the host must implement ResultCallback because onAttach casts it.
 * setUploadInfo fills the galleries from a loaded record, setEditable toggles their add buttons
 * and editing, handleActivityResult passes picker results to the matching gallery, and
 * getUploadInfo packs the galleries back into one UploadImageInfo. The two legal person galleries
 * share one list, with index 0 as the front and index 1 as the back.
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
import com.dravizo.library.baseconfig.bean.UploadFileInfo;
import com.dravizo.library.baseconfig.callback.ResultCallback;
import com.dravizo.library.baseconfig.common.view.gallery.EditGalleryView;
import com.dravizo.library.baseconfig.common.view.gallery.GalleryViewBase;
import com.dravizo.module.lib.mycustom.bean.UploadImageInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomGroupFragment extends BaseFragment implements CustomInfoProvider {

    private Activity activity;
    private LayoutInflater inflater;

    private EditGalleryView businessLicenseGallery;
    private EditGalleryView openPermitGallery;
    private EditGalleryView legalPersonGallery;
    private EditGalleryView legalPersonOppositeGallery;

    private ResultCallback activityCallback;
    private String logTag = "CustomGroupFragment";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.activityCallback = (ResultCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.custom_group_layout, null);
        this.inflater = inflater;
        bindViews(contentView);
        return contentView;
    }

    /**
     * The view is built in onCreateView instead, so this and initView stay as no-ops.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View rootView) {

    }

    private void bindViews(View contentView) {
        businessLicenseGallery = contentView.findViewById(R.id.businessLicenseGallery);
        openPermitGallery = contentView.findViewById(R.id.openPermitGallery);
        legalPersonGallery = contentView.findViewById(R.id.faRenIDGallery);
        legalPersonOppositeGallery = contentView.findViewById(R.id.faRenIDOppositeGallery);
    }

    /**
     * Shows or hides each gallery's add button and sets whether its images can be edited; it is
     * reached through setEditable.
     */
    private void updateEditState(boolean editable) {
        businessLicenseGallery.setVisibilityOfAddBtn(editable);
        openPermitGallery.setVisibilityOfAddBtn(editable);
        legalPersonGallery.setVisibilityOfAddBtn(editable);
        legalPersonOppositeGallery.setVisibilityOfAddBtn(editable);

        businessLicenseGallery.setCanEdit(editable);
        openPermitGallery.setCanEdit(editable);
        legalPersonGallery.setCanEdit(editable);
        legalPersonOppositeGallery.setCanEdit(editable);
    }

    /**
     * The outgoing slots differ from the ones setUploadInfo reads. Business license images go out
     * as IdCardImg and permit images as BankCardImg, while setUploadInfo reads
     * IdBusinessLicenseImg and ActLicenseImg.
     */
    @Override
    public UploadImageInfo getUploadInfo() {
        UploadImageInfo uploadImageInfo = new UploadImageInfo();

        uploadImageInfo.setIdCardImg(businessLicenseGallery.getUploadResultList());
        uploadImageInfo.setBankCardImg(openPermitGallery.getUploadResultList());
        // When the back has images but the front has none, the front part comes from
        // getUploadListOrPlaceholder(0) rather than the empty result list, and the back images are
        // then appended after it.
        if (legalPersonOppositeGallery.getUploadResultList().size() > 0 && legalPersonGallery.getUploadResultList().size() <= 0) {
            uploadImageInfo.setLegalPersonImg(legalPersonGallery.getUploadListOrPlaceholder(0));
        } else {
            uploadImageInfo.setLegalPersonImg(legalPersonGallery.getUploadResultList());
        }
        // If the front part is null, the back list is used alone. Otherwise the back images are
        // appended to the front ones, so one front and one back image give a two-item list.
        if (uploadImageInfo.getLegalPersonImg() != null) {
            // a copy: the front gallery's own list stays as it is
            uploadImageInfo.setLegalPersonImg(new ArrayList<>(uploadImageInfo.getLegalPersonImg()));
            uploadImageInfo.getLegalPersonImg().addAll(legalPersonOppositeGallery.getUploadResultList());
        } else
            uploadImageInfo.setLegalPersonImg(legalPersonOppositeGallery.getUploadResultList());

        return uploadImageInfo;
    }

    /**
     * Each legal person gallery gets a one-item list: element 0 goes to the front and element 1 to
     * the back, and any further elements are ignored. A one-item list sets only the front; a null
     * or empty list leaves both galleries unchanged.
     */
    @Override
    public void setUploadInfo(UploadImageInfo uploadInfo) {
        businessLicenseGallery.setData(uploadInfo.getIdBusinessLicenseImg());
        openPermitGallery.setData(uploadInfo.getActLicenseImg());
        if (uploadInfo.getLegalPersonImg() != null && uploadInfo.getLegalPersonImg().size() > 0) {
            List<UploadFileInfo> tittleBack = new ArrayList<>();
            tittleBack.add(uploadInfo.getLegalPersonImg().get(0));
            legalPersonGallery.setData(tittleBack);
        }
        if (uploadInfo.getLegalPersonImg() != null && uploadInfo.getLegalPersonImg().size() > 1) {
            List<UploadFileInfo> tittleBack = new ArrayList<>();
            tittleBack.add(uploadInfo.getLegalPersonImg().get(1));
            legalPersonOppositeGallery.setData(tittleBack);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        updateEditState(editable);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log(logTag, "onActivityResult requestCode and resultCode is ---->" + requestCode + "-->" + resultCode);
        if (resultCode == activity.RESULT_OK) {
            LogUtil.log(logTag, "onActivityResult result ok,type is ->" + GalleryViewBase.lastRequestType);

            if (GalleryViewBase.lastRequestType == businessLicenseGallery.getGalleryRequestType())
                businessLicenseGallery.onActivityResult(requestCode, data);
            if (GalleryViewBase.lastRequestType == openPermitGallery.getGalleryRequestType())
                openPermitGallery.onActivityResult(requestCode, data);
            if (GalleryViewBase.lastRequestType == legalPersonGallery.getGalleryRequestType())
                legalPersonGallery.onActivityResult(requestCode, data);
            if (GalleryViewBase.lastRequestType == legalPersonOppositeGallery.getGalleryRequestType())
                legalPersonOppositeGallery.onActivityResult(requestCode, data);

        }
    }

}
