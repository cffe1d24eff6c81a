package com.brirovan.yicaifuapp.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.module.lib.transmittedlive.bean.BannerGetInfo;

import java.util.List;

/**
 * The banners of a screen, in display order.
 */
public class BannerGetListResponse extends BaseResponse {
    /**
     * Never assigned here; null unless the reply fills it.
     */
    private List<BannerGetInfo> data;

    public List<BannerGetInfo> getData() {
        return data;
    }
}
