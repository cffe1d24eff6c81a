/*
 * Fetches one month of calendar events from the server and rebroadcasts the outcome on the default
 * EventBus instead of calling a view directly. loadCalendar builds a request whose callback field
 * turns the parsed CalendarInfoResponse, or the error, into a KeyValue event. Screens learn the
 * result by subscribing to the success or failure key.
 */
package com.dravizo.module.lib.calendar;

import android.os.Bundle;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.module.lib.calendar.bean.CalendarInfoResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CalendarPresenter extends BaseController {

    private static String TAG = "MyCalendarActivityPresenter";

    public CalendarPresenter(RequestContext context) {
        super(context);
    }

    @Override
    public void detach() {
        super.detach();
    }

    /**
     * 加载日历数据
     *
     */
    public void loadCalendar(String yearMonth) {
        // Queues the request built for this year-month on the presenter field inherited from
        // BaseController and starts it.
        presenter.submit(buildRequest(yearMonth));
        presenter.execute();
    }

    /**
     * 构建请求
     * @return request
     */
    private HttpRequest buildRequest(String yearMonth) {
        // Every calendar request carries the Accept-Version header with an empty value.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Version", "");
        // The phone number is read from UserPrefs through the inherited activity, and the month
        // string is sent unchanged as year_month. The body is parsed into CalendarInfoResponse and
        // handed to the callback field.
        return RequestBuilder.create("https://app-api.example/api/Trade/GetCalendarEvent")
                .setHeaders(headers)
                .addParam("userMobile", UserPrefs.getMobile(activity))
                .addParam("year_month", yearMonth).setCallback(callback)
                .setResponseClass(CalendarInfoResponse.class).build();
    }

    /**
     * 请求回调
     */
    private ResponseCallback<CalendarInfoResponse> callback
            = new ResponseCallback<CalendarInfoResponse>() {
        @Override
        public void onResponse(CalendarInfoResponse data, String cacheKey, Bundle params) {
            handleResponse(data, cacheKey, params);
        }

        public void handleResponse(CalendarInfoResponse response, String cacheKey, Bundle params) {
            // Only a non-null response is forwarded. A successful one goes out under the success
            // key, an unsuccessful one under the failure key, and a null response posts nothing at
            // all.
            if (response != null && response.isIsSuccess()) {
                EventBus.getDefault().post(new KeyValue<>("com.brirovan.yicaifuapp.module.mine.MyCalendarActivityPresenter_get_calendar", response));
            } else if (response != null && !response.isIsSuccess()) {
                EventBus.getDefault().post(new KeyValue<>("com.brirovan.yicaifuapp.module.mine.MyCalendarActivityPresenter_get_calendar_fail", response));
            }
        }

        @Override
        public void onFailure(Throwable error, String cacheKey, Bundle params) {
            // Transport errors share the failure key with unsuccessful responses, so a subscriber
            // on that key may receive either a CalendarInfoResponse or a Throwable as the value.
            EventBus.getDefault().post(new KeyValue<>("com.brirovan.yicaifuapp.module.mine.MyCalendarActivityPresenter_get_calendar_fail", error));
        }
    };

}
