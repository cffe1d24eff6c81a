/*
 * Shows the user's collection list as an H5 page in a JsBridge web view and registers three bridge
 * handlers. One opens a product detail screen, one shows a two-button dialog and reports the
 * choice back to the page, and one rebuilds the title-bar edit button. The page URL carries the
 * logged-in user id and mobile, encoded by EncodeUtil. The title button asks the page to toggle
 * edit mode through editCollection and flips its label only when the page answers "true". The
 * callback field is shared by all handlers, so the dialog replies to the most recent bridge call.
 */
package com.brirovan.yicaifuapp.module.mine;

import android.os.Bundle;
import android.view.View;

import com.common.util.EncodeUtil;
import com.common.util.LogUtil;
import com.common.view.TitleVIew;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *  我的收藏
 */

public class CollectWebActivity extends BaseJsBridgeWebViewActivity {

    /**
     * Paired with the title button label: true while it shows the edit label, false while it shows
     * the done label. onFinish always rebuilds the button with the edit label, so callers set this
     * to true first.
     */
    private boolean editing = false;
    /**
     * Last CallBackFunction received from any bridge handler. The dialog buttons reply through it,
     * so a newer bridge call made before a button tap redirects that reply.
     */
    private CallBackFunction callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //跳转到产品详情页
        webView.registerHandler("jumpToProductDetail", new BridgeHandler() {
            @Override
            public void handler(String name, String data, CallBackFunction callback) {
                // Stores the callback but sends no reply. It expects integer productId and
                // productTypeId and a string productName; for example productId 12 is passed on as
                // "12". A missing or non-integer key throws JSONException, which is printed, and
                // no screen opens.
                CollectWebActivity.this.callback = callback;
                LogUtil.print("CollectWebActivity", "current compare product is->" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ProductDetailWebActivity.launchProductDetail(context,
                            String.valueOf(jsonObject.getInt("productId")),
                            String.valueOf(jsonObject.getInt("productTypeId")),
                            jsonObject.getString("productName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        /****弹出框***/
        webView.registerHandler("alertMessage", new BridgeHandler() {
            @Override
            public void handler(String name, String data, CallBackFunction callback) {
                CollectWebActivity.this.callback = callback;
                LogUtil.print("CollectWebActivity", "current compare product is->" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Title and message are optional and become empty strings when absent;
                    // malformed JSON skips the dialog entirely.
                    String title = jsonObject.has("title")?jsonObject.getString("title"):"";
                    String message = jsonObject.has("message")?jsonObject.getString("message"):"";
                    // The helper takes the message before the title, with the cancel label and its
                    // listener ahead of the confirm label and its listener.
                    DateDialogUtils.showDualButtonDialog(context,
                            message,
                            "取消",
                            "确定",
                            title,
                            new ConfirmDialog.ButtonClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // Replies {"type":"cancel"} only when the clicked view is
                                    // pop_cancel; any other id sends nothing back.
                                    switch (v.getId()) {
                                        case R.id.pop_cancel:
                                            LogUtil.print("CollectWebActivity", "cancel");
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                // JSONObject.put with a non-null key and a string
                                                // value does not throw, so the empty catch only
                                                // satisfies the checked exception.
                                                jsonObject.put("type","cancel");
                                            } catch (JSONException e) {

                                            }
                                            CollectWebActivity.this.callback.onCallBack(jsonObject.toString());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            },
                            new ConfirmDialog.ButtonClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    switch (v.getId()) {
                                        // The confirm listener reacts to pop_delete and replies
                                        // {"type":"ok"} through the shared callback.
                                        case R.id.pop_delete:
                                            LogUtil.print("CollectWebActivity", "ok");
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("type","ok");
                                            } catch (JSONException e) {

                                            }
                                            CollectWebActivity.this.callback.onCallBack(jsonObject.toString());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            },
                            false).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //重置编辑按钮
        webView.registerHandler("setEditStatus", new BridgeHandler() {
            @Override
            public void handler(String name, String data, CallBackFunction jsCallback) {
                // The page calls this to reset the title button: editing goes back to true and
                // onFinish installs a fresh edit-label item. The data is only logged.
                CollectWebActivity.this.callback = jsCallback;
                LogUtil.print("CollectWebActivity", "current compare product is->" + data);
                try {
                    editing = true;
                    onFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // When no one is logged in, the plaintext stays empty. A logged-in user with id 42
            // gives "userid=42&mobile=" followed by the stored mobile.
            String plainText = "";
            if (UserPrefs.isLoggedIn(context)) {
                plainText = "userid=" + UserPrefs.getLogin(context);
                plainText = plainText + "&mobile=" + UserPrefs.getMobile(context);
            }
            String encryptParams = EncodeUtil.encode(plainText);
            // The two %s slots take the encoded params and "active" in that order; the encoded
            // text is inserted as returned, with no further URL encoding here.
            String encodeUrl = String.format("https://h5.moneyapp.example/app/collection?" + "encryptedContent=" + "%s" + "&type=" + "%s", encryptParams, "active");
            reloadUrl(encodeUrl);
        } catch (Exception e) {
            // If encoding or loading throws, the trace is printed and the title button is still
            // set up below.
            e.printStackTrace();
        }
        // Starting state: editing is true, matching the edit label that onFinish installs.
        editing = true;
        onFinish();
    }

    /**
     * Replaces the title bar items with a single edit item in a fixed colour and size 16. A tap
     * calls the page's editCollection handler, and only an exact "true" reply changes anything.
     */
    private void onFinish() {
        //标题加编辑按钮
        final TitleVIew.TitleItem item = new TitleVIew.TitleItem();
        item.text = "编辑";
        item.textColor = 0xFFFF662F;
        item.textSize = 16;
        item.clickListener = new TitleVIew.OnItemClickListener() {
            @Override
            public void onClick(View view, TitleVIew.TitleItem titleItem) {
                webView.callHandler("editCollection", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtil.print("CollectWebActivity", data);
                        // Trace: with editing true, a "true" reply sets the done label and editing
                        // false; the next "true" reply restores the edit label and editing true.
                        // Any other reply leaves both unchanged.
                        if ("true".equals(data)) {
                            if (!editing) {
                                item.text = "编辑";
                                editing = true;
                            } else {
                                item.text = "完成";
                                editing = false;
                            }

                            // The captured final item is mutated in place and handed back to the
                            // title bar so the new label shows.
                            baseNewTitleBarView.updateItem(item);

                        }
                    }
                });
            }
        };
        List<TitleVIew.TitleItem> items = new ArrayList<>();
        items.add(item);
        baseNewTitleBarView.setItems(items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
