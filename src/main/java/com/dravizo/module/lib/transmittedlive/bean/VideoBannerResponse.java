/*
 * Wraps a list of BannerGetInfo in the shared BaseResponse; data stays null until filled, since
 * nothing here sets it.
 */
package com.dravizo.module.lib.transmittedlive.bean;

import com.dravizo.library.baseconfig.bean.BaseResponse;

import java.util.List;

/**
 * The banners of the discover tab.
 */
public class VideoBannerResponse extends BaseResponse {
    private List<BannerGetInfo> data;

    public List<BannerGetInfo> getData() {
        return data;
    }
}
