/*
 * Shows a product detail H5 page in a JS-bridge WebView and serves the calls that page makes.
 * initdata builds the page address from the product type id, product id and optional utm extras,
 * and initview sets up a login dialog plus two title-bar items: a calculator icon that starts
 * hidden and a compare entry with a count badge. onCreate registers this activity under each
 * bridge name, and handler branches on that name to copy text, report IM unread counts, open other
 * screens, share, edit the compare list or download a PDF. The download reports back through the
 * FileDownloader.DownloadListener callbacks, which read the pdfUrl field set by the handler.
 */
package com.brirovan.yicaifuapp.module.product.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.ShareContentConfig;

import com.common.util.FileUtil;
import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.common.view.TitleVIew;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.view.LoadingDialog2;
import com.dravizo.library.baseconfig.transfer.FileDownloader;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.module.editlist.EditListActivity;
import com.dravizo.library.baseconfig.module.editlist.ListImlType;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.dravizo.library.baseconfig.share.ShareManager;
import com.dravizo.module.lib.transmittedlive.VideoDetailWebActivity;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CompareDataInfo;
import com.brirovan.yicaifuapp.bean.ServiceInfoResponse;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;
import com.brirovan.yicaifuapp.module.chat.ChatManager;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.module.product.PDFPreviewDetail;
import com.brirovan.yicaifuapp.module.product.PdfPreviewActivity;
import com.brirovan.yicaifuapp.module.product.ProductSearchListActivity;
import com.brirovan.yicaifuapp.module.transaction.MakeAppointmentActivity;
import com.brirovan.yicaifuapp.plugin.email.EmailShareClickListener;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情html5页面
 */
@MLinkRouter(keys = "app_product_detail")
public class ProductDetailWebActivity extends BaseJsBridgeWebViewActivity implements BridgeHandler, FileDownloader.DownloadListener {

    /**
     * Remote address of the PDF last requested through jumpToProductPreviewDetail; onSuccess hands
     * it to the preview screen together with the local file path.
     */
    private String pdfUrl;
    /**
     * Read from the intent in initdata and reused as PRODUCT_TYPE_ID in the shareTo share
     * parameters.
     */
    private String productTypeId;
    /**
     * Built in initview; bridge calls that need a logged-in user show it.
     */
    protected ConfirmDialog loginDialog;
    /**
     * Shown when a PDF download starts and dismissed in onFinish.
     */
    private LoadingDialog2 loadingDialog = new LoadingDialog2();
    /**
     * Starts hidden; showCalculatorIcon makes it visible, and a click calls the page's
     * showCalculator handler.
     */
    private TitleVIew.TitleItem calculatorTitle = new TitleVIew.TitleItem();
    /**
     * Set from a successful ServiceInfoResponse in onResponse; while it stays null, onResume runs
     * refreshLoginState again.
     */
    private String csId;
    /**
     * Count badge inside the compare title item; null until initview assigns it, and
     * refreshCompareBadge checks for that.
     */
    protected TextView redCountView;

    /**
     * 跳转到产品详情页面
     */
    public static void launchProductDetail(Context context, String productId,
                                           String productTypeId, String title) {
        // Extras use the same keys that initdata reads back; productId and productTypeId become
        // part of the page address.
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailWebActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("title", title);
        intent.putExtra("productTypeId", productTypeId);
        context.startActivity(intent);
    }

    /**
     * 以新任务方式跳转到产品详情页面
     */
    public static void launchProductDetailNewTask(Context context, String productId,
                                                  String productTypeId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailWebActivity.class);
        // Needed when context is not an Activity, because starting an activity from such a context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("productId", productId);
        intent.putExtra("title", title);
        intent.putExtra("productTypeId", productTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void initdata() {
        super.initdata();
        refreshLoginState();
        try {
            // A missing extras bundle throws here and the catch skips loading the page, but
            // refreshCompareBadge still runs after it.
            String productId = getIntent().getExtras().getString("productId");
            productTypeId = getIntent().getExtras().getString("productTypeId");
            String utmSource = getIntent().getExtras().getString("utm_source");
            String utmMedium = getIntent().getExtras().getString("utm_medium");
            String utmCampaign = getIntent().getExtras().getString("utm_campaign");

            // Address ends in <typeId>_<productId>; String.format writes a null id as the text
            // null.
            String loadUrl = String.format("https://h5.app.example/app/%s_%s", productTypeId, productId);
            // Each non-empty utm value is appended as &key=value, in the fixed order source,
            // medium, campaign.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(utmSource)){
                sb.append("&");
                sb.append("utm_source=");
                sb.append(utmSource);
            }
            if (!TextUtils.isEmpty(utmMedium)){
                sb.append("&");
                sb.append("utm_medium=");
                sb.append(utmMedium);
            }
            if (!TextUtils.isEmpty(utmCampaign)){
                sb.append("&");
                sb.append("utm_campaign=");
                sb.append(utmCampaign);
            }
            String second = sb.toString();
            // substring(1) drops the leading & before the ? is added; for example, source a and
            // campaign c give ?utm_source=a&utm_campaign=c.
            if (!TextUtils.isEmpty(second))
                loadUrl = loadUrl + "?" + second.substring(1);
            // Kept in the field so that jumpToImService can pass the current page address to the
            // chat screen.
            this.loadUrl = loadUrl;
            reloadUrl(loadUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshCompareBadge();
    }

    @Override
    protected void initview() {
        super.initview();
        // The dialog button opens the authentication screen by name when the user is already
        // logged in, and LoginActivity otherwise.
        loginDialog = DateDialogUtils.showSimpleDialog(context, "亲，您还没有登录哦~", "立即登录", new ConfirmDialog.ButtonClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (UserPrefs.isLoggedIn(context)) {
                    //直接开始认证
                    ActivityRouter.invokeActivity(context, "AuthenticationActivity", null);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    ProductDetailWebActivity.this.startActivity(intent);
                }
            }
        }, false);
        calculatorTitle.backgroundRes = R.drawable.icon_calculator;
        // Stays hidden until the page calls showCalculatorIcon.
        calculatorTitle.visibility = View.GONE;
        calculatorTitle.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View v, TitleVIew.TitleItem item) {
                // The page's reply is ignored.
                webView.callHandler("showCalculator", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        };
        TitleVIew.TitleItem compareItem = new TitleVIew.TitleItem();
        compareItem.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View v, TitleVIew.TitleItem item) {
                EditListActivity.start(context, "产品对比", ListImlType.LIST_PRODUCT_COMPAREED.getValue(), 0, false, true, -1);
            }
        };

        // The compare item draws a custom 40dp square view, and its red_count_textView becomes the
        // badge that refreshCompareBadge updates.
        TitleVIew.TitleItem.CustomView customViewItem = new TitleVIew.TitleItem.CustomView();
        customViewItem.view = inflate(R.layout.titlebar_compared_layout);
        customViewItem.layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 40.0F), ScreenUtil.dp2px(context, 40.0F));
        compareItem.customView = customViewItem;
        redCountView = (TextView) customViewItem.view.findViewById(R.id.red_count_textView);

        // Both items go to the title bar together; showCalculatorIcon later updates the calculator
        // item in place.
        List<TitleVIew.TitleItem> list = new ArrayList<>();
        list.add(calculatorTitle);
        list.add(compareItem);
        baseNewTitleBarView.setItems(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login values are read again for as long as no customer service id has arrived.
        if (csId == null) {
            refreshLoginState();
        }
        // The badge is recomputed on each resume so that it matches the stored compare list.
        refreshCompareBadge();
        // resumeCount is kept by the base class; the page's reload handler is called only when it
        // exceeds 1, and the reply is ignored.
        if (resumeCount > 1) {
            webView.callHandler("reload", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each name leads to the single handler method, which branches on the same string, so a
        // new call needs both a registration here and a branch there.
        webView.registerHandler("copyToClipboard", this);
        webView.registerHandler("getIMUnreadMessageCount", this);
        webView.registerHandler("jumpToAppoiment", this);
        webView.registerHandler("jumpToProductPreview", this);
        webView.registerHandler("jumpToProductPreviewDetail", this);
        webView.registerHandler("jumpToImService", this);
        webView.registerHandler("getComparedList", this);// 获取产品对比列表
        webView.registerHandler("addCompared", this);// 添加产品对比
        webView.registerHandler("jumpToUrl", this);// 打开新的H5页面
        webView.registerHandler("shareTo", this);// 打开分享面板执行分享
        webView.registerHandler("jumpToProductDetail", this);// 跳转到相应的产品详情页
        webView.registerHandler("jumpToLogin", this);//拉起登录窗口
        webView.registerHandler("jumpToAuth", this);//跳转到身份认证页面
        webView.registerHandler("jumpToTagProductList", this);//跳转到按标签搜索的产品列表页面
        webView.registerHandler("jumpToOrganizationProductList", this);//跳转到按机构搜索的产品列表页面
        webView.registerHandler("jumpToVideoDetail", this);//跳转到视频详情页面
        webView.registerHandler("showCalculatorIcon", this);//显示计算器图标
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onResponse(Object o, String msg, Bundle params) {
        // Only a successful ServiceInfoResponse sets csId; any other response is ignored.
        if (o != null && o instanceof ServiceInfoResponse) {
            ServiceInfoResponse infoResponse = (ServiceInfoResponse) o;
            if (infoResponse.isSuccess()) {
                csId = infoResponse.getCsId();
            }
        }
    }

    /**
     * When logged in, reads the stored login and accid; the returned values are not kept in this
     * class.
     */
    private void refreshLoginState() {
        if (UserPrefs.isLoggedIn(context)) {
            UserPrefs.getLogin(context);
            UserPrefs.getAccid(context);
        }
    }


    @Override
    public void handler(final String s, String data, final CallBackFunction callBackFunction) {
        if ("copyToClipboard".equals(s)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                // content must be present; a successful copy is confirmed with a toast.
                if (jsonObject.has("content") && jsonObject.getString("content") != null) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(jsonObject.getString("content"));
                    ToastUtils.show("复制成功");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("getIMUnreadMessageCount".equals(s)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A logged-out user gets count 0 without any query to the IM service; if a
                // JSONException occurs, the object is still sent as it stands.
                if (!UserPrefs.isLoggedIn(context)) {
                    jsonObject.put("count", 0);
                } else {
                    final int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                    jsonObject.put("count", count);
                }
            } catch (JSONException e) {
            }
            callBackFunction.onCallBack(jsonObject.toString());
        } else if ("jumpToAppoiment".equals(s)) {
            // Requires login and then authorization; a screen opens only when productId is a
            // positive int and productName is present, and otherwise nothing happens.
            if (!UserPrefs.isLoggedIn(context)) {
                loginDialog.show();
            } else {
                try {
                    if (UserPrefs.isAuthorized(context)) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("productId") && jsonObject.has("productName") && jsonObject.getInt("productId") > 0) {
                            Intent intent = new Intent();
                            intent.setClass(this, MakeAppointmentActivity.class);
                            intent.putExtra("sTitle", jsonObject.getString("productName"));
                            intent.putExtra("productId", jsonObject.getInt("productId"));
                            this.startActivity(intent);
                        }
                    } else {
                        Toast toast = Toast.makeText(this, "您还未完成认证,请先认证", Toast.LENGTH_SHORT);
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("jumpToProductPreview".equals(s)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only a positive productId opens PdfPreviewActivity.
                if (jsonObject.has("productId") && jsonObject.getInt("productId") > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("productId", jsonObject.getInt("productId"));
                    intent.setClass(context, PdfPreviewActivity.class);
                    this.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("jumpToProductPreviewDetail".equals(s)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    // Percent-encodes the path except for / and backslash, then turns backslashes
                    // into slashes; for example, docs\My file.pdf ends the address as
                    // docs/My%20file.pdf.
                    url = Uri.encode(url, "/\\");
                    pdfUrl = "https://img.app.example/" + File.separator + url;
                    pdfUrl = pdfUrl.replace("\\", "/");
                    // Downloads are cached in pdf_cache under the app cache dir; name is required,
                    // because getString throws when it is absent.
                    String savePath = FileUtil.getCacheDir() + File.separator + "pdf_cache" + File.separator;
                    String fileName = jsonObject.getString("name");
                    // A name that resolves outside pdf_cache, such as ../x.pdf, shows the failure
                    // toast and starts no download.
                    if (!isInsideFolder(savePath, fileName)) {
                        onFailure();
                        return;
                    }
                    // This activity is both the context and the listener for the downloader;
                    // onFinish closes the dialog.
                    loadingDialog.show(context);
                    FileDownloader downloader = new FileDownloader(this, pdfUrl, savePath, fileName, this);
                    downloader.startDownload();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("jumpToImService".equals(s)) {
            if (!UserPrefs.isLoggedIn(context)) {
                loginDialog.show();
            } else {
                try {
                    // Uses the page address stored by initdata.
                    ChatManager.startIMServiceForProductDetail(context, loadUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("getComparedList".equals(s)) {
            try {
                // Replies {} when the compare list is null or empty, and otherwise
                // {list:[{productId, productTypeId, productName}, ...]}; an exception sends no
                // reply.
                JSONObject jsonObject = new JSONObject();
                List<CompareDataInfo> compareData = CompareDataHelper.getCompareDataList(context);
                if (compareData != null && compareData.size() > 0) {
                    jsonObject.put("list", new JSONArray());
                    for (CompareDataInfo compareDataInfo : compareData) {
                        JSONObject json = new JSONObject();
                        json.put("productId", compareDataInfo.getProductId());
                        json.put("productTypeId", compareDataInfo.getProductTypeId());
                        json.put("productName", compareDataInfo.getsTitle());
                        jsonObject.getJSONArray("list").put(json);
                    }
                }
                callBackFunction.onCallBack(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("addCompared".equals(s)) {//添加产品对比
            try {
                JSONObject jsonObject = new JSONObject(data);
                // All three keys are required, and without them there is no change and no reply.
                // At a count of 10 or more a toast shows and success stays false; the badge is
                // refreshed after either outcome.
                if (jsonObject.has("productId") && jsonObject.has("productTypeId") && jsonObject.has("productName")) {
                    JSONObject json = new JSONObject();
                    json.put("success", false);
                    if (CompareDataHelper.getCompareCount(context) >= 10) {
                        ToastUtils.show("最多可加入10款产品进行对比");
                    } else {
                        CompareDataHelper.addCompareData(context, jsonObject.getInt("productId"), jsonObject.getInt("productTypeId"), jsonObject.getString("productName"));
                        json.put("success", true);
                    }
                    if (callBackFunction != null) {
                        callBackFunction.onCallBack(json.toString());
                    }
                    refreshCompareBadge();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("jumpToUrl".equals(s)) {// 打开新的H5页面
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    // Relative addresses are joined to the H5 base and absolute http or https ones
                    // are used as given; title is required.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "https://h5.app.example/" + url;
                    }
                    BaseJsBridgeWebViewActivity.launchWithOptions(context, jsonObject.getString("title"), url, false, false, 2, BaseJsBridgeWebViewActivity.class, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("shareTo".equals(s)) {// 打开分享面板执行分享
            // Requires login; productId, title, content, smsContent, pic and url must all be
            // present, because a missing key throws and no share panel opens.
            if (!UserPrefs.isLoggedIn(context)) {
                loginDialog.show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ShareContentConfig config = new ShareContentConfig();

                    JSONObject object = new JSONObject();
                    // The page's productId and this screen's productTypeId from the intent go in
                    // as share parameters.
                    object.put("PRODUCT_ID", jsonObject.getInt("productId"));
                    object.put("PRODUCT_TYPE_ID", productTypeId);
                    config.setTitle(jsonObject.getString("title"))
                            .setShareStr(jsonObject.getString("content"))
                            .setSmsShareStr(jsonObject.getString("smsContent"))
                            .setImgUrl(encodeImageUrl(jsonObject.getString("pic")))
                            .setClickUrl(jsonObject.getString("url"))
                            .setNotifyIconId(R.drawable.notify_icon)
                            .setShareParams(object)
                            .setOnEmailShareClickListener(new EmailShareClickListener());
                    ShareManager.showConfiguredShare(this, config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("jumpToProductDetail".equals(s)) {// 跳转到相应的产品详情页 jumpToProductDetail productName productId productTypeId
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Opens another instance of this activity; both ids must be ints in the JSON and
                // are passed on as strings.
                launchProductDetail(context, String.valueOf(jsonObject.getInt("productId")), String.valueOf(jsonObject.getInt("productTypeId")), jsonObject.getString("productName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("jumpToLogin".equals(s)) {
            try {
                // Null data counts as an empty object, so a call without a payload opens
                // LoginActivity directly, and ask=1 shows the dialog instead; a logged-in user
                // gets no action.
                if (data == null) data = "{}";
                JSONObject jsonObject = new JSONObject(data);
                if (!UserPrefs.isLoggedIn(context)) {
                    if (jsonObject.has("ask") && jsonObject.getInt("ask") == 1) {
                        loginDialog.show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("jumpToAuth".equals(s)) {
            // A logged-in user is routed to the authentication screen by name, and anyone else to
            // LoginActivity.
            if (UserPrefs.isLoggedIn(context)) {
                Intent intent = new Intent();
                ActivityRouter.startActivity(context, "AuthenticationActivity", intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
            }
        } else if ("jumpToTagProductList".equals(s)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // tagId must be an int and tagName must be present.
                ProductSearchListActivity.ProductSearchListActivityInitInfo info = new ProductSearchListActivity.ProductSearchListActivityInitInfo();
                info.tagId = jsonObject.getInt("tagId");
                info.tag = jsonObject.getString("tagName");
                ProductSearchListActivity.start(context, info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("jumpToOrganizationProductList".equals(s)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                ProductSearchListActivity.ProductSearchListActivityInitInfo info = new ProductSearchListActivity.ProductSearchListActivityInitInfo();
                // organizationId is optional, but organizationName is required.
                if (jsonObject.has("organizationId"))
                    info.organizationId = jsonObject.getInt("organizationId");
                info.organizationName = jsonObject.getString("organizationName");
                ProductSearchListActivity.start(context, info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("jumpToVideoDetail".equals(s)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // id is converted to a string for the video screen.
                VideoDetailWebActivity.launch2(context, jsonObject.getInt("id") + "", jsonObject.getString("title"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("showCalculatorIcon".equals(s)) {
            // Only shows the icon; no branch hides it again.
            calculatorTitle.visibility = View.VISIBLE;
            baseNewTitleBarView.updateItem(calculatorTitle);
        }
    }

    /**
     * Shows the compare list size, for example 3 for three entries, and hides the badge when the
     * list is null or empty; does nothing while redCountView is null.
     */
    private void refreshCompareBadge() {
        if (redCountView != null) {
            List<CompareDataInfo> list = CompareDataHelper.getCompareDataList(context);
            if (list != null && list.size() > 0) {
                redCountView.setVisibility(View.VISIBLE);
                redCountView.setText(list.size() + "");
            } else {
                redCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Canonical paths resolve .. segments, so a prefix check shows whether the name stays inside
     * folder. A separator is added to base so that a sibling folder does not match: with folder
     * /c/pdf_cache, the name ../pdf_cache2/x gives /c/pdf_cache2/x, which fails the check. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Percent-encodes only the last path segment and keeps the rest; for example, .../img/a b.png
     * becomes .../img/a%20b.png, and an empty url gives null.
     */
    private String encodeImageUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String urlTemp = url.substring(url.lastIndexOf("/") + 1);
        urlTemp = Uri.encode(urlTemp);
        urlTemp = url.substring(0, url.lastIndexOf("/")) + File.separator + urlTemp;
        return urlTemp;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(String filePath) {
        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                Intent intent = new Intent();
                intent.setClass(context, PDFPreviewDetail.class);
                intent.putExtra("pdfUrl", pdfUrl);
                intent.putExtra("url", filePath);
                intent.putExtra("title", f.getName());
                startActivity(intent);
            }
        } else
            ToastUtils.show("文件不存在");
    }

    @Override
    public void onFinish() {
        // Closes the dialog that was shown when the download began.
        loadingDialog.dismiss();
    }

    @Override
    public void onFailure() {
        // Also called directly when isInsideFolder rejects a name, in which case no download takes
        // place.
        ToastUtils.show("下载失败");
    }
}
