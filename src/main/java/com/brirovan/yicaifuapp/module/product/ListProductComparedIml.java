/*
 * Drives an editable list of products saved for comparison, plugged into the shared
 * EditListActivity. The list data comes from CompareDataHelper on the first resume and again
 * whenever an "addAddCompareEvent" KeyValue arrives on EventBus. Outside edit mode, tapping a row
 * toggles whether that product joins the comparison, with at most five. Compare then builds an
 * encrypted query and opens it in a web view. In edit mode, rows toggle a separate selection flag
 * used by select-all and delete. Delete saves the remaining list and notifies other screens.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.EncodeUtil;
import com.common.util.LogUtil;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.dravizo.library.baseconfig.module.editlist.EditListActivity;
import com.dravizo.library.baseconfig.module.editlist.EditListImpl;
import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CompareDataInfo;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;
import com.brirovan.yicaifuapp.module.transaction.SearchProductActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ListProductComparedIml extends EditListImpl {
    private boolean allSelected;
    private Bundle savedBundle;
    /**
     * Counts rows selected in edit mode; select-all sets it to the list size or 0, and each
     * edit-mode tap moves it by one.
     */
    private int selectedCount;
    private Context context;
    /**
     * Loading only on the first resume keeps user changes to the in-memory list from being
     * overwritten on later resumes. Later reloads come through reLoadData instead.
     */
    private boolean firstLoad = true;

    public ListProductComparedIml(Context context) {
        this.context = context;
        // Registering here must be paired with the unregister in onDestroyed, or the bus would
        // keep delivering events to this object.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResumed() {
        if (firstLoad) {
            firstLoad = false;
            adapter.setData(CompareDataHelper.getCompareDataList(context));
        }

    }

    @Override
    public View getItemView(int position) {
        return adapter.inflate(R.layout.list_product_compared_item);
    }

    @Override
    public void onItemViewChanged(View item, int position, int itemType) {
        ImageView imgView = adapter.findView(item, R.id.item_select_id);
        // The two markers are mutually exclusive: edit mode shows the delete-selection marker, and
        // normal mode shows the compare marker.
        imgView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ImageView compareView = adapter.findView(item, R.id.item_compare_id);
        compareView.setVisibility(editMode ? View.GONE : View.VISIBLE);
        TextView nameView = adapter.findView(item, R.id.name);
        CompareDataInfo info = (CompareDataInfo) adapter.getData().get(position);
        if (info != null) {
            if (info.isSlect()) {
                imgView.setImageResource(R.drawable.list_item_select_press);
            } else {
                imgView.setImageResource(R.drawable.list_item_select_normal);
            }
            if (info.isAddCompare()) {
                compareView.setImageResource(R.drawable.list_item_select_press);
            } else {
                compareView.setImageResource(R.drawable.list_item_select_normal);
            }

            nameView.setText(StringUtils.safeString(info.getsTitle()));
        } else {
            nameView.setText("");
            imgView.setImageResource(R.drawable.list_item_select_normal);
            compareView.setImageResource(R.drawable.list_item_select_normal);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        this.savedBundle = savedInstanceState;
    }

    /**
     * Builds the query from products whose compare flag is set, not from the edit-mode selection.
     * For example, products 11 and 12 give
     * "productids=11&productids=12&userid=<login>&mobile=<mobile>" when logged in, or
     * "productids=11&productids=12" when logged out. The whole query is encrypted and sent as the
     * encryptedContent parameter.
     */
    @Override
    public void onAddClicked() {
        List<CompareDataInfo> infos = adapter.getData();
        String url = "";
        int selectCount = 0;

        if (infos != null) {
            for (CompareDataInfo info : infos) {
                if (info.isAddCompare()) {
                    selectCount++;
                    url += "productids=" + info.getProductId() + "&";
                }
            }
            // Fewer than two marked products shows a notice and opens nothing.
            if (selectCount < 2) {
                ToastUtils.show("最少选择2款产品");
                return;
            }
            if (UserPrefs.isLoggedIn(context)) {
                url += "userid=" + UserPrefs.getLogin(context);
                url += "&mobile=" + UserPrefs.getMobile(context);
            } else {
                // When logged out, no user parameters follow, so the trailing "&" left by the loop
                // is removed.
                if (url.endsWith("&")) {
                    url = url.substring(0, url.length() - 1);
                }
            }

            LogUtil.log("ListProductComparedIml", "compare url is ->" + url);

            // Any exception from encryption or launching is only printed, so the user gets no
            // feedback in that case.
            try {
                String encodeStr = EncodeUtil.encrypt(url);
                LogUtil.log("ListProductComparedIml", "encode url is ->" + encodeStr);
                String getStr = "https://web.finapp.example/compare?encryptedContent=" + encodeStr;
                LogUtil.log("ListProductComparedIml", "last url is ->" + getStr);
                BaseJsBridgeWebViewActivity.launchWithOptions(context,
                        "产品对比", getStr, false, true, 2, ProductCompareWebActivity.class,
                        true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static class ProductIdHolder {
        public List<Integer> productIds;
    }

    @Subscribe
    public void reLoadData(KeyValue keyValue) {
        // Events with any other key are ignored, including the delete event this class posts
        // itself, so its own deletes do not trigger a reload here.
        if (keyValue.key.equals("addAddCompareEvent")) {
            adapter.setData(CompareDataHelper.getCompareDataList(context));
        }
    }

    @Override
    public void onNewItemClicked() {
        SearchProductActivity.start(context, ProductType.LIST_COMPARED_NAME.getValue());
    }

    @Override
    public void onSelectAllChanged(boolean selectAll) {
        allSelected = selectAll;
        List<CompareDataInfo> infos = adapter.getData();
        if (infos != null) {
            for (CompareDataInfo info : infos) {
                info.setSlect(selectAll);
            }
            if (selectAll) {
                selectedCount = infos.size();
            } else {
                selectedCount = 0;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteClicked() {
        List<CompareDataInfo> infos = adapter.getData();
        if (infos != null) {
            List<CompareDataInfo> selectedDatas = new ArrayList<CompareDataInfo>();
            for (CompareDataInfo info : infos) {
                if (info.isSlect()) {
                    selectedDatas.add(info);
                }
            }
            // The selected items are gathered first and removed afterwards, because removing while
            // iterating the same list would break the loop.
            infos.removeAll(selectedDatas);
            adapter.notifyDataSetChanged();

            KeyValue keyValue = new KeyValue("listProductComparedImlDeleteCompareProduct", null);
            EventBus.getDefault().post(keyValue);
            CompareDataHelper.replaceCompareData(context, infos);
            Intent intent = new Intent(ProductCenterActivity.productRefreshAction);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CompareDataInfo productInfo = (CompareDataInfo) parent.getAdapter().getItem(position);
        if (productInfo != null) {
            // Each tap flips the item's selection flag and adjusts selectedCount. When the count
            // equals the adapter's count, a SelectAllEvent(true) keeps the select-all control
            // checked. For example, with 3 rows, tapping all three gives 3 and posts true, and
            // deselecting one gives 2 and posts false.
            if (editMode) { // 编辑模式
                ImageView imgView = adapter.findView(view, R.id.item_select_id);
                if (productInfo.isSlect()) {
                    selectedCount--;
                    imgView.setImageResource(R.drawable.list_item_select_normal);
                    productInfo.setSlect(false);
                } else {
                    selectedCount++;
                    imgView.setImageResource(R.drawable.list_item_select_press);
                    productInfo.setSlect(true);
                }
                if (selectedCount == adapter.getCount()) {
                    EventBus.getDefault().post(new EditListActivity.SelectAllEvent(true));
                } else {
                    EventBus.getDefault().post(new EditListActivity.SelectAllEvent(false));
                }
            } else {  // 非编辑模式
                ImageView imgView = adapter.findView(view, R.id.item_compare_id);
                // Unmarking a product is always allowed, while marking one first counts the
                // current compare flags across the whole list.
                if (productInfo.isAddCompare()) {
                    imgView.setImageResource(R.drawable.list_item_select_normal);
                    productInfo.setAddCompare(false);
                } else {
                    List<CompareDataInfo> infos = adapter.getData();
                    int selectCount = 0;
                    if (infos != null) {
                        for (CompareDataInfo info : infos) {
                            if (info.isAddCompare()) {
                                selectCount++;
                            }
                        }
                    }
                    // With five already marked, a sixth tap only shows the limit notice and leaves
                    // the item unchanged.
                    if (selectCount == 5) {
                        ToastUtils.show("最多只能对比5款产品");
                    } else {
                        imgView.setImageResource(R.drawable.list_item_select_press);
                        productInfo.setAddCompare(true);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyed() {
        EventBus.getDefault().unregister(this);
    }
}
