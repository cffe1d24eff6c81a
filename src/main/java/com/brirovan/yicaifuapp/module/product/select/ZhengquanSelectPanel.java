/*
 * Builds a filter screen whose extra grids list fund companies and fund managers fetched from the
 * server. The first createView sends one request with an empty JSON body. The panel itself is the
 * ResponseCallback, so onResponse adds a grid for each non-empty list after the base items and
 * then builds all grids. Reset and confirm are handled wholly by the base class.
 */
package com.brirovan.yicaifuapp.module.product.select;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.ToastUtils;
import com.google.gson.internal.LinkedHashTreeMap;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.brirovan.yicaifuapp.bean.CompanyListInfo;
import com.brirovan.yicaifuapp.bean.ManagerListInfo;
import com.brirovan.yicaifuapp.bean.PrivateCompanyAndManagerGetListResponse;
import com.brirovan.yicaifuapp.bean.PrivateCompanyAndManagerInfo;

import java.util.List;
import java.util.Map;

/**
 * 证券-搜索
 */
public class ZhengquanSelectPanel extends ProductSelectPanel implements View.OnClickListener, ResponseCallback {

    private TaskManager requestTask;
    /**
     * Set false as the request is sent, so loadCompanyAndManagers issues at most one request per
     * instance.
     */
    private boolean loadPending = true;
    private View rootView;
    /**
     * Cleared after the first createView; later calls only rebuild the root view through the base
     * class.
     */
    private boolean needInit = true;

    @Override
    public View createView(Context context, SelectCallback callback) {
        rootView = super.createRootView(context, callback, "product_select_zhengquan.xml");

        if (needInit) {
            //构建基金公司，基金经理
            loadCompanyAndManagers();
            needInit = false;
            return rootView;
        }
        return rootView;
    }

    protected void loadCompanyAndManagers() {
        if (loadPending) {
            loadPending = false;
            requestTask = ControlFactory.create(context,true);
            // This panel is passed as the callback, so results arrive in onResponse or onFailure.
            requestTask.addRequest(RequestFactory.requestWithoutHeaders(
                    context,
                    "https://app-api.example/api/Product/PrivateCompanyAndManagerGetList",
                    RequestJsonBuilder.emptyJsonObject(context),
                    PrivateCompanyAndManagerGetListResponse.class,
                    "https://app-api.example/api/Product/PrivateCompanyAndManagerGetList",
                    null,
                    this
            ));
            requestTask.start();
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Clicks are only passed to VdsAgent; the panel does nothing else with them.
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onReset() {
        super.resetSelections();
    }

    @Override
    public void onConfirm() {
        super.saveSelections();
    }

    @Override
    public void release() {
    }


    @Override
    public void onResponse(Object resObj, String oriResJson, Bundle bundle) {
        int i;
        // A null or differently typed result does nothing, not even buildGrids.
        if (resObj != null && resObj instanceof PrivateCompanyAndManagerGetListResponse) {
            PrivateCompanyAndManagerGetListResponse resObj1 = (PrivateCompanyAndManagerGetListResponse) resObj;
            if (resObj1.isSuccess()) {
                PrivateCompanyAndManagerInfo data = resObj1.getData();
                if (data != null) {
                    List<CompanyListInfo> companyList = data.getCompanyList();

                    if (companyList != null && companyList.size() > 0) {
                        Map<String, String> select = new LinkedHashTreeMap<>();
                        for (i = 0; i < companyList.size(); i++) {
                            // The name serves as both label and value, so duplicate names collapse
                            // into one option.
                            select.put(companyList.get(i).getName(), companyList.get(i).getName());
                        }
                        // selectItems.size() appends after the existing items, so the managers
                        // item lands after the companies item.
                        addItem("基金公司:", select, "companys", selectItems.size());
                    }
                    List<ManagerListInfo> managerList = data.getManagerList();
                    if (managerList != null && managerList.size() > 0) {
                        Map<String, String> select = new LinkedHashTreeMap<>();
                        for (i = 0; i < managerList.size(); i++) {
                            select.put(managerList.get(i).getName(), managerList.get(i).getName());
                        }
                        addItem("基金经理:", select, "managers", selectItems.size());
                    }

                }

            } else {
                //没有获取到数据Toast中提示错误信息
                ToastUtils.show(resObj1.getErrMsg());
            }
            // Grids are built once the items have been added or the error toast has been shown.
            buildGrids();
        }
    }

    @Override
    public void onFailure(Throwable ex, String oriResJson, Bundle bundle) {
        // A failed request still builds the base grids, just without the company and manager
        // items.
        buildGrids();
    }

    @Override
    public String getPanelName() {
        return getClass().getSimpleName();
    }

    @Override
    public void setShowQijianTab(boolean visible) {

    }

    @Override
    public void setQijianIndex(int index) {

    }
}
