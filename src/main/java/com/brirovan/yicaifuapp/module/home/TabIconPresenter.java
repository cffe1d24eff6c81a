/*
 * Fetches the tab icon URLs from the server and hands a successful IconResponse to a
 * TabIconListener. The request runs through the presenter field inherited from BaseController. The
 * callback drops null, unsuccessful or tab-bar-less responses and ignores failures, with no retry.
 */
package com.brirovan.yicaifuapp.module.home;

import android.os.Bundle;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.brirovan.yicaifuapp.bean.IconResponse;

public class TabIconPresenter extends BaseController {
    /**
     * Implemented by MainActivity to apply the icons.
     */
    interface TabIconListener{
        void onIconsReady(IconResponse iconResponse);
    }

    private TabIconListener listener;
    public TabIconPresenter(RequestContext requestContext) {
        super(requestContext);
    }


    /**
     * Must be set before the response arrives; with no listener, the icons are discarded.
     */
    public void setListener(TabIconListener listener) {
        this.listener = listener;
    }

    public void requestIcons(){
        HttpRequest request = RequestBuilder.create("https://api.app.example/api/Site/getAppIcon")
                .setResponseClass(IconResponse.class)
                .setCallback(iconCallback)
                .build();

        presenter.add(request);
        presenter.start();
    }

    ResponseCallback<IconResponse> iconCallback = new ResponseCallback<IconResponse>(){

        @Override
        public void onResponse(IconResponse obj, String s, Bundle bundle) {
            handleResponse(obj,s,bundle);
        }

        public void handleResponse(IconResponse obj, String s, Bundle bundle) {
            // Only getTabBar is null-checked here; listeners read the nested beans themselves.
            if (obj != null && obj.isSuccess() && obj.getTabBar()!=null) {
                if (listener!=null){
                    listener.onIconsReady(obj);
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, String s, Bundle bundle) {

        }
    };

}
