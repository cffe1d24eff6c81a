/*
 * Each method builds a JSON body with RequestJsonBuilder and wraps it through
 * RequestFactory.requestWithoutHeaders together with the endpoint, a response class and a key,
 * which is either the endpoint again or a short name. The caller owns the TaskManager and gets the
 * reply through the ResponseCallback, or nothing where null is passed. makeAppointment and
 * applyContract read the logged-in user from UserPrefs instead of taking it as a parameter.
 */
package com.brirovan.yicaifuapp.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.RegexUtils;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.bean.ApplyContractResponse;
import com.brirovan.yicaifuapp.bean.SendEmailResponse;

/**
 * Static helpers that queue one request on the given TaskManager and start it. Validation
 * failures show a toast and send nothing.
 */
public class ProductRequests {

    /**
     * Only an address that RegexUtils.isEmail accepts is sent; a null mail throws a
     * NullPointerException at toString before any check.
     */
    public static void sendProductMail(TaskManager rh, Context context, int productId,
                                       String mail, int qixian, ResponseCallback callback) {
        if (RegexUtils.isEmail(mail.toString())) {
            String json = RequestJsonBuilder.buildProductEmail(context, productId, mail, qixian);
            rh.addRequest(RequestFactory.requestWithoutHeaders(context,
                    "https://api.finance-app.example/api/Product/sendProductMail",
                    json,
                    SendEmailResponse.class,
                    "https://api.finance-app.example/api/Product/sendProductMail",
                    null, callback));
            rh.start();
        } else {
            ToastUtils.show("邮箱地址格式不正确");
        }
    }

    /**
     * 保存产品下载日志
     */
    public static void saveDownloadLog(TaskManager rh, Context context,
                                       int openUserId, int productId, int downloadType) {
        // No validation and no callback: the reply is parsed as a plain BaseResponse and nothing
        // reads it, and downloadType goes into the JSON unchanged.
        String json = RequestJsonBuilder.buildTypedProduct(context, openUserId, productId, downloadType);

        rh.addRequest(RequestFactory.requestWithoutHeaders(context,
                "https://api.finance-app.example/api/Stat/ProductDownloadLogSave",
                json,
                BaseResponse.class,
                "https://api.finance-app.example/api/Stat/ProductDownloadLogSave",
                null, null));
        rh.start();
    }

    /**
     * 预约请求
     */
    public static void makeAppointment(TaskManager rh, Context context, int productId,
                                       int productType, String name, String phone, String amount,
                                       int qiXian, String requestTime, ResponseCallback callback) {
        // Checks run in order and only the first failure shows; TextUtils.isEmpty treats null and
        // "" alike, so with amount "" and requestTime null only the amount toast appears. Name and
        // phone are not checked.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("预约金额不能为空");
        } else if (TextUtils.isEmpty(requestTime)) {
            ToastUtils.show("预计打款日期不能为空");
        } else {

            // The user id comes from UserPrefs.getLogin, not from a parameter.
            String json = RequestJsonBuilder.buildAppointmentJson(context,
                    UserPrefs.getLogin(context), productId, productType, name, phone, amount, qiXian, requestTime);

            rh.addRequest(RequestFactory.requestWithoutHeaders(context,
                    "https://api.finance-app.example/api/User/AppointmentSave",
                    json,
                    BaseResponse.class,
                    "make_appoint",
                    null, callback));
            rh.start();
        }
    }

    public static void applyContract(TaskManager rh, Context context,
                                     int productId, int orderId, AddressInfo addressInfo, ResponseCallback callback) {
        // Checks run in order: empty name, empty mobile, mobile format, then missing or empty
        // address. A name "A" with mobile "123" passes the first two but fails isMobile, so the
        // format toast shows. A null addressInfo throws before any check.
        if (TextUtils.isEmpty(addressInfo.name)) {
            ToastUtils.show("姓名不能为空");
        } else if (TextUtils.isEmpty(addressInfo.mobile)) {
            ToastUtils.show("手机号码不能为空");
        } else if (!RegexUtils.isMobile(addressInfo.mobile)) {
            ToastUtils.show("手机号格式不正确");
        } else if (addressInfo.address == null || addressInfo.address.isEmpty()) {
            ToastUtils.show("地址不能为空");
        } else {
            // Both the login id and the admin id come from UserPrefs.
            String json = RequestJsonBuilder.buildAddressOrder(context,
                    UserPrefs.getLogin(context),
                    UserPrefs.getAdminId(context),
                    productId,
                    orderId, addressInfo);


            // The reply parses into ApplyContractResponse, so the callback can read the new
            // contractId.
            rh.addRequest(RequestFactory.requestWithoutHeaders(context,
                    "https://api.finance-app.example/api/Trade/ContractApplySave",
                    json,
                    ApplyContractResponse.class,
                    "apply_contract",
                    null, callback));
            rh.start();
        }
    }

}
