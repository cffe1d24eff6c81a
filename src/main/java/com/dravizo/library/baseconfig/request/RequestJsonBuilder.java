/*
 * Turns caller-supplied values into JSON request bodies. Each builder creates a new JSONObject,
 * puts its keys and returns the object's text from toString(). Many bodies start with an
 * apiVersion, and builders differ in which AppConfig constant they use: appVersion, serverVersion,
 * libVersion, bankApiVersion or minVersion. A JSONException inside a builder is printed and
 * swallowed, and the keys put before it still go back to the caller. The class holds no fields, so
 * builders can be called in any order; besides the builders, getMyIp returns a Retrofit call from
 * HttpManager's API service.
 */
package com.dravizo.library.baseconfig.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.util.AppUtil;
import com.common.util.PasswordEncoder;
import com.dravizo.library.baseconfig.bean.AddressInfo;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.bean.OrderInfoGetResponse;
import com.dravizo.library.baseconfig.settings.AppConfig;
import com.dravizo.library.baseconfig.settings.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class RequestJsonBuilder {
    /**
     * Login body. The password goes through PasswordEncoder.encode before it is stored. apiVersion
     * comes from AppConfig.appVersion, and clientId and ip are put as given.
     */
    public static String buildLogin(Context ctx, String userName, String pass, String clientId, String ip) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
            json.put("userName", userName);
            json.put("password", PasswordEncoder.encode(pass));
            json.put("clientId", clientId);
            json.put("ip", ip);
        } catch (JSONException e) {
            // The exception is only printed. The method still returns the keys put before the
            // failure, so a caller can get a partial body and no error.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Parameter names and keys differ here: code is sent under "target" and circle under
     * "couponId". userId and couponType keep their own names.
     */
    public static String buildCoupon(Context ctx, int userId, int couponType, String code, int circle) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
            json.put("userId", userId);
            json.put("couponType", couponType);
            json.put("target", code);
            json.put("couponId", circle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * apiVersion from AppConfig.appVersion plus the given id under "userId".
     */
    public static String buildUserId(Context ctx, int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
            json.put("userId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Most filters reach a key with a different name: timeLimits becomes qiXians, pinxus
     * touZiLingYus, channels payStatuses, areas provinceIds, saleStates hiddenPrices, assets
     * daXiaos, amounts prices, sortType sortBy, keyword title, searchLable levels, isNew
     * shouyeBiao, tag dyls and searchLable1 isStructuring. A null string filter leaves its key
     * out, because Android's JSONObject.put removes a name whose value is null.
     */
    public static String buildProductQuery(Context ctx, int userId, String productTypeIds, String buyStates, String timeLimits, String pinxus, String channels, String areas, String saleStates, String assets, String amounts, int sortType, int pageIndex,
                                           int pageSize, String searchLable, int isNew, String keyword, String tag, String searchLable1) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("productTypeId", productTypeIds);
            json.put("saleStatuses", buyStates);
            json.put("qiXians", timeLimits);
            json.put("touZiLingYus", pinxus);
            json.put("payStatuses", channels);
            json.put("provinceIds", areas);
            json.put("hiddenPrices", saleStates);
            json.put("daXiaos", assets);
            json.put("prices", amounts);
            json.put("sortBy", sortType);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("title", keyword);
            json.put("levels", searchLable);
            json.put("shouyeBiao", isNew);
            json.put("dyls", tag);
            json.put("isStructuring", searchLable1);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("TAG", e.getMessage());
        }
        return json.toString();
    }

    /**
     * The body holds only apiVersion, taken from AppConfig.libVersion rather than appVersion or
     * serverVersion. buildBaseVersion below yields the same text.
     */
    public static String buildVersionOnly(Context ctx) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.libVersion);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("TAG", e.getMessage());
        }
        return json.toString();
    }

    public static String buildBaseVersion(Context ctx) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.libVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The only key is size; no apiVersion is added.
     */
    public static String buildSize(Context ctx, int size) {
        JSONObject json = new JSONObject();
        try {
            json.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("TAG", e.getMessage());
        }
        return json.toString();
    }

    /**
     * No key is put, so the result is "{}", the text of an empty JSONObject.
     */
    public static String emptyJsonWithId(Context ctx, int id) {
        JSONObject json = new JSONObject();
        return json.toString();
    }

    /**
     * Same shape as buildProductQuery, with two differences: fundAmounts goes under qiXians, and
     * categories goes under fundTypes where that method sends touZiLingYus.
     */
    public static String buildFundQuery(Context ctx, int userId, String productTypeIds, String buyStates, String fundAmounts, String categories, String channels, String areas, String saleStates, String assets, String amounts, int sortType, int pageIndex,
                                        int pageSize, String searchLable, int isNew, String keyword, String tag, String searchLable1) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("productTypeId", productTypeIds);
            json.put("saleStatuses", buyStates);
            json.put("qiXians", fundAmounts);
            json.put("fundTypes", categories);
            json.put("payStatuses", channels);
            json.put("provinceIds", areas);
            json.put("hiddenPrices", saleStates);
            json.put("daXiaos", assets);
            json.put("prices", amounts);
            json.put("sortBy", sortType);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("title", keyword);
            json.put("levels", searchLable);
            json.put("shouyeBiao", isNew);
            json.put("dyls", tag);
            json.put("isStructuring", searchLable1);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("TAG", e.getMessage());
        }
        return json.toString();
    }

    /**
     * Builds the same keys from the same parameters as buildFundQuery. A change to one body does
     * not reach the other.
     */
    public static String buildFundQueryAlt(Context ctx, int userId, String productTypeIds, String buyStates, String fundAmounts, String categories, String channels, String areas, String saleStates, String assets, String amounts, int sortType, int pageIndex,
                                           int pageSize, String searchLable, int isNew, String keyword, String tag, String searchLable1) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("productTypeId", productTypeIds);
            json.put("saleStatuses", buyStates);
            json.put("qiXians", fundAmounts);
            json.put("fundTypes", categories);
            json.put("payStatuses", channels);
            json.put("provinceIds", areas);
            json.put("hiddenPrices", saleStates);
            json.put("daXiaos", assets);
            json.put("prices", amounts);
            json.put("sortBy", sortType);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("title", keyword);
            json.put("levels", searchLable);
            json.put("shouyeBiao", isNew);
            json.put("dyls", tag);
            json.put("isStructuring", searchLable1);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("TAG", e.getMessage());
        }
        return json.toString();
    }

    public static String buildVersionUserId(Context ctx, int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * With a null price no key is put and the result is "{}". Otherwise fullPrice and orderid
     * (lower-case "id") are both sent. There is no apiVersion and no Context.
     */
    public static String buildFullPriceOrder(String price, int orderId) {
        JSONObject json = new JSONObject();
        try {
            if (price != null) {
                json.put("fullPrice", price);
                json.put("orderid", orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * apiVersion from AppConfig.appVersion plus target as given.
     */
    public static String buildTarget(Context ctx, String target) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
            json.put("target", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildCode(Context ctx, int userId, String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns null, not JSON text, when orderModel is null. Otherwise the body merges the order
     * bean with the address and bank beans, the logged-in user from UserPrefs, the client id from
     * AppUtil and a device description. apiVersion here comes from AppConfig.serverVersion.
     */
    public static String buildOrderSubmit(Context ctx, OrderInfoGetResponse.DataBean orderModel, AddressInfo addressInfo, BankListInfo bankInfo) {
        JSONObject json = new JSONObject();
        if (orderModel == null) return null;
        try {
            String brand = Build.BRAND;
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            // Joined with commas in brand, model, release order. For example, brand B, model M and
            // release R give "B,M,R".
            String mobileModel = brand + "," + model + "," + release;

            String date = orderModel.getOrderDate();
            // A date of 10 characters or fewer, such as a date-only "yyyy-MM-dd", gets a midnight
            // time added and becomes "yyyy-MM-dd 00:00:00". Longer values pass unchanged.
            if (date.length() < 11) date = date + " 00:00:00";

            // The files list is written out by Gson and parsed back as an object. If that text is
            // not a JSON object (Gson writes "null" for a null value), the inner catch leaves
            // filesJson null. filesList is then left out, and the rest of the body is still built.
            JSONObject filesJson = null;
            try {
                String files = RequestBuilder.gson.toJson(orderModel.getFilesList());
                filesJson = new JSONObject(files);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("orderId", orderModel.getOrderId() != 0 ? orderModel.getOrderId() : 0);
            json.put("customerType", orderModel.getCustomerType());
            json.put("productId", orderModel.getProId());
            // Integer.parseInt throws NumberFormatException for a price text that is not a plain
            // integer, such as "12.5" or "". Only JSONException is caught, so that exception
            // leaves the method.
            json.put("price", Integer.parseInt(orderModel.getPriceStr()));
            json.put("notes", orderModel.getNotes());
            json.put("orderDate", date);
            json.put("customName", orderModel.getCustomName());
            json.put("idCard", orderModel.getIdCard());
            // The user id comes from UserPrefs.getLogin(ctx), not from the order bean.
            json.put("userId", UserPrefs.getLogin(ctx));
            // These nested parses sit in the outer try. If the address or bank bean serializes to
            // something other than a JSON object, the JSONException skips every later put, and the
            // body ends at the last key already put.
            json.put("orderAddress", new JSONObject(RequestBuilder.gson.toJson(addressInfo)));
            json.put("bankcard", new JSONObject(RequestBuilder.gson.toJson(bankInfo)));
            json.put("customerBankCardNo", orderModel.getCustomerBankCardNo());
            json.put("customerBankName", orderModel.getCustomerBankName());
            json.put("customerBankProvinceId", orderModel.getCustomerBankProvinceId());
            json.put("customerBankCityId", orderModel.getCustomerBankCityId());
            json.put("customerBankDistrictId", orderModel.getCustomerBankDistrictId());
            json.put("customerBankBranchDetailId", orderModel.getCustomerBankBranchDetailId());
            json.put("customerBankBranchName", orderModel.getCustomerBankBranchName());
            json.put("customerBankProvinceName", orderModel.getCustomerBankProvinceName());
            json.put("customerBankCityName", orderModel.getCustomerBankCityName());

            // From here on a value is added only when present: filesList, videos (re-parsed as a
            // JSON array), coupon fields, clientId, mobileModel, ip and city.
            if (filesJson != null) json.put("filesList", filesJson);
            if (orderModel.getVideos() != null)
                json.put("videos", new JSONArray(RequestBuilder.gson.toJson(orderModel.getVideos())));
            // couponId is sent only when the coupon's id is above 0, and couponCode only when it
            // is non-null. A coupon with id 0 and code "X" sends couponCode alone.
            if (orderModel.getCoupon() != null) {
                if (orderModel.getCoupon().getId() > 0) {
                    json.put("couponId", orderModel.getCoupon().getId());
                }
                if (orderModel.getCoupon().getCode() != null) {
                    json.put("couponCode", orderModel.getCoupon().getCode());
                }
            }
            if (AppUtil.getClientId(ctx) != null)
                json.put("clientId", AppUtil.getClientId(ctx));
            if (mobileModel != null)
                json.put("mobileModel", mobileModel);
            if (orderModel.getIp() != null)
                json.put("ip", orderModel.getIp());
            if (orderModel.getCity() != null)
                json.put("city", orderModel.getCity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * These keys are capitalised (Files, Folder, FileName). Folder is fixed to "Android",
     * isPicture is always true, and base64Content is put as the Files text.
     */
    public static String buildPictureUpload(Context ctx, String base64Content, String filename) {
        JSONObject json = new JSONObject();
        try {
            json.put("isPicture", true);
            json.put("Files", base64Content);
            json.put("Folder", "Android");
            json.put("FileName", filename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildApiVersionUser(Context ctx, int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * realName, email, idCard (sent as lower-case "idcard"), company, qq, address and photo are
     * left out when null. sex is left out when -1 or below, so 0 is still sent.
     */
    public static String buildProfileUpdate(Context ctx, int userId, String realName, int sex, String tel, String email, String intro, String workYear, int pid, int cityId, String company, String position,
                                            String qq, String address, String photo, String idCard) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.appVersion);
            if (realName != null)
                json.put("realName", realName);
            if (sex > -1)
                json.put("sex", sex);
            // tel, intro, workYear and position have no check, but a null among them still drops
            // its key because put removes a name with a null value. pid and cityId are always
            // sent, 0 included.
            json.put("tel", tel);
            if (email != null)
                json.put("email", email);
            json.put("intro", intro);
            json.put("workYear", workYear);
            json.put("pid", pid);
            json.put("cityId", cityId);
            if (idCard != null)
                json.put("idcard", idCard);
            if (company != null)
                json.put("company", company);
            json.put("position", position);
            if (qq != null)
                json.put("qq", qq);
            if (address != null)
                json.put("address", address);
            if (photo != null)
                json.put("photo", photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns "{}", the text of an empty JSONObject.
     */
    public static String emptyJsonObject(Context ctx) {
        JSONObject json = new JSONObject();
        return json.toString();
    }

    /**
     * id goes under "id" and target under "userId".
     */
    public static String buildUserIdRecord(Context ctx, int id, int target) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("userId", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * apiVersion comes from AppConfig.bankApiVersion. province and city are sent only when
     * positive, so provinceId 0 with cityId 5 sends city 5 alone. id, mobile and code are always
     * put.
     */
    public static String buildBankCard(Context ctx, int userId, String bank, int provinceId, int cityId, String subbranch, String name, String cardNo, boolean isDefault, int id, String mobile, String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.bankApiVersion);
            json.put("userId", userId);
            json.put("id", id);
            json.put("bank", bank);
            if (provinceId > 0)
                json.put("province", provinceId);
            if (cityId > 0)
                json.put("city", cityId);
            json.put("subbranch", subbranch);
            json.put("name", name);
            json.put("cardNo", cardNo);
            json.put("isDefault", isDefault);
            json.put("mobile", mobile);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * No apiVersion here. The password key is spelled "passWord" (login uses "password") and its
     * value goes through PasswordEncoder.encode. userDocList is nested as a JSON array when
     * non-null.
     */
    public static String buildUserRegistration(Context ctx, int userId, String userName, String password, String company, String mobile, String weChat, String qq, String certificationType, String pic, String storeImage, JSONArray userDocList, String code, String inviteCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("passWord", PasswordEncoder.encode(password));
            json.put("company", company);
            json.put("mobile", mobile);
            json.put("weChat", weChat);
            json.put("qq", qq);
            json.put("certificationType", certificationType);
            json.put("pic", pic);
            json.put("storeImage", storeImage);
            json.put("code", code);
            json.put("inviteCode", inviteCode);
            if (userDocList != null)
                json.put("userDocList", userDocList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Five values are put as given, with no apiVersion.
     */
    public static String buildSmsVerify(Context ctx, int userId, String mobile, boolean isVerifyMobile, int smsType, int codeType) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("userId", userId);
            json.put("isVerifyMobile", isVerifyMobile);
            json.put("smsType", smsType);
            json.put("codeType", codeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * newPassword is encoded with PasswordEncoder.encode, as the login and registration passwords
     * are. securityCode is sent as given.
     */
    public static String buildPasswordReset(Context ctx, int userId, String mobile, String securityCode, String newPassword) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("userId", userId);
            json.put("securityCode", securityCode);
            json.put("newPassword", PasswordEncoder.encode(newPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * mobile, userId, code and smsType as given, with no apiVersion.
     */
    public static String buildSmsCode(Context ctx, int userId, String mobile, String code, int smsType) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("userId", userId);
            json.put("code", code);
            json.put("smsType", smsType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildUserOnly(Context ctx, int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * code is sent under "withdrawCode". amount is an int, so it goes out as a JSON number.
     */
    public static String buildWithdraw(Context ctx, int userId, int amount, String code, String ip, int userBankId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("amount", amount);
            json.put("withdrawCode", code);
            json.put("ip", ip);
            json.put("userBankId", userBankId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * pageSize goes through toIntOrEmpty, but pageIndex is sent as given. pageIndex 0 with
     * pageSize 0 gives {"pageIndex":0,"pageSize":""} along with apiVersion and userId.
     */
    public static String buildPagedUser(Context ctx, int userId, int pageIndex, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", toIntOrEmpty(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * pageSize depends on pageIndex, not on its own value. pageIndex 2 with pageSize 0 sends both
     * (pageSize 0), while pageIndex 0 with pageSize 20 sends neither.
     */
    public static String buildPagedStatus(Context ctx, int userId, int pageIndex, int pageSize, int id, String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            if (pageIndex > 0)
                json.put("pageIndex", pageIndex);
            if (pageIndex > 0)
                json.put("pageSize", pageSize);
            json.put("userId", userId);
            // TextUtils.isEmpty is true for both null and "", so either leaves status out.
            if (!TextUtils.isEmpty(status))
                json.put("status", status);
            // id is sent under "userCustomerContactId" only when positive.
            if (id > 0)
                json.put("userCustomerContactId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Five values as given; the goods key is "goodsId" here, unlike "goodsid" in buildGoodsUser.
     */
    public static String buildGoodsOrderAddress(Context ctx, int goodsId, int userId, String name, String address, String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("goodsId", goodsId);
            json.put("name", name);
            json.put("address", address);
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Fields are read straight from info, so a null info throws NullPointerException, which the
     * JSONException catch does not handle. info.id goes out as userAddressID, info.name as
     * receiver and info.mobile as phone.
     */
    public static String buildAddressOrder(Context ctx, int userId, int adminId, int productId, int orderId, AddressInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("adminId", adminId);
            json.put("productId", productId);
            json.put("orderId", orderId);
            json.put("userAddressID", info.id);
            json.put("province", info.province);
            json.put("provinceName", info.provinceName);
            json.put("city", info.city);
            json.put("cityName", info.cityName);
            json.put("area", info.getArea());
            json.put("areaName", info.getAreaName());
            json.put("address", info.address);
            json.put("receiver", info.name);
            json.put("phone", info.mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * amount is a String and qiXian an int, so one is sent as JSON text and the other as a number.
     */
    public static String buildAppointmentJson(Context ctx, int userId, int productId, int productTypeId, String realName, String mobile, String amount, int qiXian, String appointmentPayTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("productId", productId);
            json.put("productTypeId", productTypeId);
            json.put("realName", realName);
            json.put("mobile", mobile);
            json.put("amount", amount);
            json.put("qiXian", qiXian);
            json.put("appointmentPayTime", appointmentPayTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The id is put last, but JSON object keys carry no order, so the body is the same as if it
     * came first.
     */
    public static String buildPaymentRecord(Context ctx, int userId, int pid, int id, String realName, String cardNo, String amount, int customerType, String appointmentPayTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("pid", pid);
            json.put("realName", realName);
            json.put("cardNo", cardNo);
            json.put("amount", amount);
            json.put("customerType", customerType);
            json.put("appointmentPayTime", appointmentPayTime);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildUserIdBody(Context ctx, int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Same paging rule as buildPagedUser (pageSize through toIntOrEmpty, pageIndex as given),
     * without apiVersion.
     */
    public static String buildPagedUserList(Context ctx, int userId, int pageIndex, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", toIntOrEmpty(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * apiVersion from AppConfig.bankApiVersion, as in buildBankCard, plus userId and id.
     */
    public static String buildVersionedIdRecord(Context ctx, int userId, int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.bankApiVersion);
            json.put("userId", userId);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * productId, email and productTypeId as given.
     */
    public static String buildProductEmail(Context ctx, int productId, String email, int productTypeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("email", email);
            json.put("productTypeId", productTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * type, userId and productId as given, with no apiVersion.
     */
    public static String buildTypedProduct(Context ctx, int userId, int productId, int type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("userId", userId);
            json.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Both paging values follow the toIntOrEmpty rule, pageIndex inline: pageIndex 3 gives 3 and 0
     * gives "". productTypeIds is added only when non-null.
     */
    public static String buildTitlePage(Context ctx, int userId, int pageIndex, int pageSize, String title, String productTypeIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("pageIndex", pageIndex > 0 ? Integer.valueOf(pageIndex) : "");
            json.put("pageSize", toIntOrEmpty(pageSize));
            json.put("title", title);
            if (productTypeIds != null)
                json.put("productTypeIds", productTypeIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * preciseTag and sortType are sent only when positive. productTypeIds and preciseOrganization
     * are sent only when non-null. So sortType 0 leaves sortBy out, whereas buildTitleSearch
     * always sends it.
     */
    public static String buildPreciseSearch(Context ctx, int userId, int pageIndex, int pageSize, String title, String productTypeIds, int preciseTag, String preciseOrganization, int sortType) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("pageIndex", pageIndex > 0 ? Integer.valueOf(pageIndex) : "");
            json.put("pageSize", toIntOrEmpty(pageSize));
            json.put("title", title);
            if (productTypeIds != null)
                json.put("productTypeIds", productTypeIds);
            if (preciseTag > 0)
                json.put("preciseTag", preciseTag);
            if (preciseOrganization != null)
                json.put("preciseOrganization", preciseOrganization);
            if (sortType > 0)
                json.put("sortBy", sortType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * apiVersion here comes from AppConfig.minVersion, which no other builder uses.
     */
    public static String buildTypeFilter(Context ctx, int filterType) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.minVersion);
            json.put("type", filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * newsTypeId is a constant in this body. page and size become pageIndex and pageSize
     * unchanged.
     */
    public static String buildNewsPage(Context ctx, int id, int page, int size) {
        JSONObject json = new JSONObject();
        try {
            json.put("newsTypeId", 11);
            json.put("pageIndex", page);
            json.put("pageSize", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Every filter is put with no check, so only a null string drops its key. sortBy, pageIndex
     * and pageSize are sent even when 0.
     */
    public static String buildFundSearch(Context ctx, int userId, String keyword, int pageIndex, int pageSize, String productTypeIds, String fundTypes, String quitPeriods, String fundChannels, String investmentStarts, String saleStatuses, String isStructuring, String financialCommissions, String backBrokerages, int sortType) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("title", keyword);
            json.put("sortBy", sortType);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("productTypeIds", productTypeIds);
            json.put("fundTypes", fundTypes);
            json.put("quitPeriods", quitPeriods);
            json.put("fundChannels", fundChannels);
            json.put("investmentStarts", investmentStarts);
            json.put("saleStatuses", saleStatuses);
            json.put("isStructuring", isStructuring);
            json.put("backBrokerages", backBrokerages);
            json.put("financialCommissions", financialCommissions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Each filter goes under a key spelled like its parameter; null strings drop out through put.
     */
    public static String buildFundSearchExt(Context ctx, int userId, String keyword, int pageIndex, int pageSize, String touziBiaoDis, String managers, String companys, String fengBiQis, String fundChannels, String buyStarts, String isStructuring, String saleStatuses, String outPrices, String backBrokerages, int sortType) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("title", keyword);
            json.put("sortBy", sortType);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("touziBiaoDis", touziBiaoDis);
            json.put("managers", managers);
            json.put("companys", companys);
            json.put("fundChannels", fundChannels);
            json.put("fengBiQis", fengBiQis);
            json.put("saleStatuses", saleStatuses);
            json.put("isStructuring", isStructuring);
            json.put("outPrices", outPrices);
            json.put("backBrokerages", backBrokerages);
            json.put("buyStarts", buyStarts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * All eight values are put with no check; sortBy is sent even when 0.
     */
    public static String buildTitleSearch(Context ctx, int userId, String keyword, int pageIndex, int pageSize, String productTypeIds, String isStructuring, int sortType) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("title", keyword);
            json.put("sortBy", sortType);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("productTypeIds", productTypeIds);
            json.put("isStructuring", isStructuring);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * serverVersion with userId and title.
     */
    public static String buildTitleUser(Context ctx, String keyword, int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
            json.put("userId", userId);
            json.put("title", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The only key is pid.
     */
    public static String buildPid(Context ctx, int pid) {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns "{}", the text of an empty JSONObject.
     */
    public static String emptyJsonNoArg(Context ctx) {
        JSONObject json = new JSONObject();
        return json.toString();
    }

    /**
     * userId plus mobile under "userMobile"; buildUserMobileAlt yields the same text.
     */
    public static String buildUserMobile(Context paramContext, int userId, String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userMobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Same keys and values as buildUserMobile.
     */
    public static String buildUserMobileAlt(Context paramContext, int userId, String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("userMobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildUserIdOnly(Context ctx, int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * userId and orderId as given.
     */
    public static String buildUserOrder(Context paramContext, int userId, int orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * orderstatus is fixed at 50 in this body, and type is put as a String. No userId or
     * apiVersion is added.
     */
    public static String buildOrderList(Context ctx, String title, String type, int pageIndex, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("type", type);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            json.put("orderstatus", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * index goes under "id".
     */
    public static String buildIdUserRecord(Context paramContext, int index, int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", index);
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The goods key is lower-case "goodsid", not "goodsId".
     */
    public static String buildGoodsUser(Context paramContext, int goodsId, int userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("goodsid", goodsId);
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildUserType(Context paramContext, int userId, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildUserProduct(Context ctx, int userId, int productId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * userId is a String here, so it is sent as JSON text rather than as a number.
     */
    public static String buildOpenIdBinding(Context ctx, String userId, String type, String openId, String openName, String guid, String remark) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("type", type);
            json.put("openId", openId);
            json.put("openName", openName);
            json.put("guid", guid);
            json.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Paging values are sent as given, 0 included, with no toIntOrEmpty rule.
     */
    public static String buildUserPage(Context paramContext, int userId, int pageIndex, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The only key is apiVersion, taken from AppConfig.serverVersion.
     */
    public static String buildApiVersion(Context ctx) {
        JSONObject json = new JSONObject();
        try {
            json.put("apiVersion", AppConfig.serverVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns "{}", the text of an empty JSONObject.
     */
    public static String emptyJsonObjectNoArg(Context ctx) {
        JSONObject json = new JSONObject();
        return json.toString();
    }

    /**
     * source is fixed to "userInfo"; mapId is the only caller value.
     */
    public static String buildMapSource(Context ctx, int mapId) {
        JSONObject json = new JSONObject();
        try {
            json.put("source", "userInfo");
            json.put("mapId", mapId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * userId and imid as given.
     */
    public static String buildImid(Context ctx, int userId, String imid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("imid", imid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static Call<ResponseBody> getMyIp() {
        // The IP service's GET for "myip", run as a RetrofitRequest by the caller.
        return HttpManager.getApiService().getIpInfo("myip");
    }

    // Positive values are sent as numbers, anything else as an empty string.
    public static Object toIntOrEmpty(int value) {
        // For example, 20 gives Integer 20, while 0 and -1 both give "".
        return value > 0 ? Integer.valueOf(value) : "";
    }

    /**
     * type is added when 0 or more, so 0 is sent and -1 leaves it out.
     */
    public static String buildUserProductPage(Context paramContext, int userId, int type, int pageIndex, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
            if (type >= 0)
                json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * str is put under "id" as JSON text, not as a number.
     */
    public static String buildUserIdStr(Context paramContext, int userId, String str) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("id", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
