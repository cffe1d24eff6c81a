/*
 * Loads a banner and three tabbed video lists over HTTP, and reports each outcome on the EventBus
 * as a KeyValue whose key names the list and whether it succeeded. The load methods build requests
 * and queue them on the inherited presenter, starting it only when asked, so several requests can
 * be batched. Responses arrive in two shared callbacks, which use the request tag to pick the key.
 * Subscribers must read this instance's public key fields, since every key embeds a timestamp
 * taken when the presenter is created.
 */
package com.dravizo.module.lib.transmittedlive;

import android.os.Bundle;
import android.text.TextUtils;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.module.lib.transmittedlive.bean.VideoBannerResponse;
import com.dravizo.module.lib.transmittedlive.bean.VideoListResponse;

import org.greenrobot.eventbus.EventBus;

public class VideoDataPresenter extends BaseController {

    /**
     * Taken once per instance, and every key below embeds it, so the keys can only be obtained
     * from these fields.
     */
    private String eventKeyPrefix = "EBK" + System.currentTimeMillis();

    public String loadSuccessBannerKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS_BANNER";
    public String loadFailBannerKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL_BANNER";

    public String loadSuccessReboKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS_REBO";
    public String loadFailReboKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL_REBO";

    public String loadSuccessLuyanKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS_LUYAN";
    public String loadFailLuyanKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL_LUYAN";

    public String loadSuccessJiangtanKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_SUCCESS_JIANGTAN";
    public String loadFailJiangtanKey = eventKeyPrefix + "_EVENT_BUS_KEY_LOAD_FAIL_JIANGTAN";

    public VideoDataPresenter(RequestContext _applicationContext) {
        super(_applicationContext);
    }

    @Override
    public void detach() {
        super.detach();
    }

    /**
     * 加载轮播图
     */
    public void loadBanner(boolean isStartRequest) {
        // Banner requests carry no tag, because bannerCallback serves only this one request.
        presenter.addRequest(buildBannerRequest());
        if (isStartRequest) {
            presenter.start();
        }
    }

    /**
     * 加载热播列表
     */
    public void loadRebo(int pageIndex, boolean isStartRequest) {
        // Type -1 adds no type parameter, and the tag REBO routes the result to the Rebo keys;
        // e.g. loadRebo(2, true) sends pageIndex=2 with no type and starts the queue at once.
        presenter.addRequest(buildVideoListRequest(-1, "REBO", pageIndex));
        if (isStartRequest) {
            presenter.start();
        }
    }

    /**
     * 加载路演列表
     */
    public void loadLuyan(int pageIndex, boolean isStartRequest) {
        // Type 2 with tag LUYAN; the tag string must match the one tested in videoListCallback, or
        // no event is posted.
        presenter.addRequest(buildVideoListRequest(2, "LUYAN", pageIndex));
        if (isStartRequest) {
            presenter.start();
        }
    }

    /**
     * 加载讲堂列表
     */
    public void loadJiangtan(int pageIndex, boolean isStartRequest) {
        // Type 6 with tag JIANGTAN, routed to the Jiangtan keys.
        presenter.addRequest(buildVideoListRequest(6, "JIANGTAN", pageIndex));
        if (isStartRequest) {
            presenter.start();
        }
    }

    /**
     * 加载所有数据
     */
    public void loadAll(boolean isStartRequest) {
        // Clears queued requests first, then queues the three lists at page 1 followed by the
        // banner.
        presenter.clear();
        loadRebo(1, isStartRequest);
        loadLuyan(1, isStartRequest);
        loadJiangtan(1, isStartRequest);
        loadBanner(isStartRequest);
        // Starts the queue whatever isStartRequest is, so loadAll always sends; with true, the
        // per-list calls also start it along the way.
        presenter.start();
    }


    //==== callback ====

    private ResponseCallback<VideoListResponse> videoListCallback = new ResponseCallback<VideoListResponse>() {
        @Override
        public void onResponse(VideoListResponse response, String tag, Bundle extras) {
            handleVideoList(response, tag, extras);
        }

        @Override
        public void onFailure(Throwable error, String tag, Bundle extras) {
            // Posted under the failure key of the tab whose request failed, with the Throwable as
            // value.
            if ("REBO".equals(tag)) {
                EventBus.getDefault().post(new KeyValue<>(loadFailReboKey, error));
            } else if ("LUYAN".equals(tag)) {
                EventBus.getDefault().post(new KeyValue<>(loadFailLuyanKey, error));
            } else if ("JIANGTAN".equals(tag)) {
                EventBus.getDefault().post(new KeyValue<>(loadFailJiangtanKey, error));
            }
        }

        public void handleVideoList(VideoListResponse response, String tag, Bundle extras) {
            // A null response posts nothing. A response with success false is posted under the
            // failure key, so failure listeners receive either this response object or a Throwable
            // from onFailure and must check the value's type.
            if (response != null && response.isIsSuccess()) {
                if ("REBO".equals(tag)) {
                    EventBus.getDefault().post(new KeyValue<>(loadSuccessReboKey, response));
                } else if ("LUYAN".equals(tag)) {
                    EventBus.getDefault().post(new KeyValue<>(loadSuccessLuyanKey, response));
                } else if ("JIANGTAN".equals(tag)) {
                    EventBus.getDefault().post(new KeyValue<>(loadSuccessJiangtanKey, response));
                }
            } else if (response != null && !response.isIsSuccess()) {
                if ("REBO".equals(tag)) {
                    EventBus.getDefault().post(new KeyValue<>(loadFailReboKey, response));
                } else if ("LUYAN".equals(tag)) {
                    EventBus.getDefault().post(new KeyValue<>(loadFailLuyanKey, response));
                } else if ("JIANGTAN".equals(tag)) {
                    EventBus.getDefault().post(new KeyValue<>(loadFailJiangtanKey, response));
                }
            }
        }
    };

    private ResponseCallback<VideoBannerResponse> bannerCallback = new ResponseCallback<VideoBannerResponse>() {

        @Override
        public void onResponse(VideoBannerResponse response, String tag, Bundle extras) {
            handleBanner(response, tag, extras);
        }

        // A transport failure of the banner request posts no event.
        @Override
        public void onFailure(Throwable error, String tag, Bundle extras) {
        }

        public void handleBanner(VideoBannerResponse response, String tag, Bundle extras) {
            // Same rule as for the lists: null posts nothing, and success false goes to
            // loadFailBannerKey with the response as value.
            if (response != null && response.isSuccess()) {
                EventBus.getDefault().post(new KeyValue<>(loadSuccessBannerKey, response));
            } else if (response != null && !response.isSuccess()) {
                EventBus.getDefault().post(new KeyValue<>(loadFailBannerKey, response));
            }
        }
    };


    //=== request ====

    /**
     * @param videoType 为-1表示热播类型，否则是指定的类型
     */
    private HttpRequest buildVideoListRequest(int videoType, String tagType, int pageIndex) {
        RequestBuilder builder = RequestBuilder.create("https://api.videoapp.example/api/Site/VideoList");
        // A pageIndex of zero or below is sent as an empty string instead of a number; e.g. 3 is
        // sent as 3 and 0 as empty.
        builder.addParam("apiVersion", "2.0.0")
                .addParam("pageIndex", pageIndex > 0 ? Integer.valueOf(pageIndex) : "")
                .setCallback(videoListCallback)
                .setResponseClass(VideoListResponse.class);

        // Any non-positive type, not just -1, omits the parameter.
        if (videoType > 0) {
            builder.addParam("type", Integer.valueOf(videoType));
        }
        // The callback switches on this tag; without it, neither success nor failure is posted
        // under any key.
        if (!TextUtils.isEmpty(tagType)) {
            builder.setTag(tagType);
        }
        return builder.build();
    }

    private HttpRequest buildBannerRequest() {
        // The banner list is always requested with type 10, with no paging and no tag.
        return RequestBuilder
                .create("https://api.videoapp.example/api/Site/BannerGetList")
                .addParam("apiVersion", "2.0.0")
                .addParam("type", Integer.valueOf(10))
                .setCallback(bannerCallback)
                .setResponseClass(VideoBannerResponse.class)
                .build();
    }
}
