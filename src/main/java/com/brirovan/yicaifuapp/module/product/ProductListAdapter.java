/*
 * Builds product list rows, with listType, fixed at construction, choosing the row layouts and the
 * code that binds them. For mixed lists, getItemViewType sorts each row into a numbered type from
 * its product type id or its qijianAllViewType, and getViewTypeCount gives the matching type
 * range. The inherited BaseAdapter2 flow calls createItemView to inflate a layout and bindItemView
 * to fill it. bindItemView creates a new item factory for each row and hands it this adapter, so
 * factories can call back into highlightKeyword, bindProductStats and the compare counter.
 * itemFactory and itemController are shared fields replaced during binding, so the expand and
 * reset calls act on whichever expandable factory was bound last.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.common.util.ToastUtils;
import com.common.commonbase.BaseAdapter2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CompareDataInfo;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;
import com.brirovan.yicaifuapp.module.product.listfactory.item.BaseProductFactory;
import com.brirovan.yicaifuapp.module.product.listfactory.item.BenchmarkProductItem;
import com.brirovan.yicaifuapp.module.product.listfactory.item.CompactProductRowAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.item.DisplayOption;
import com.brirovan.yicaifuapp.module.product.listfactory.item.FullProductRowAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.item.NormalProductFactory;
import com.brirovan.yicaifuapp.module.product.listfactory.item.NormalProductItem;
import com.brirovan.yicaifuapp.module.product.listfactory.item.OverProductItem;
import com.brirovan.yicaifuapp.module.product.listfactory.item.PrivateProductItem;
import com.brirovan.yicaifuapp.module.product.listfactory.item.SimpleProductRowAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianAll;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianType;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.qijianall.ProductQijianManagerViewHolder;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.qijianall.ProductQijianPrimaryViewHolder;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.view.ProductQijianAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.view.QijianAllItem;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.view.QijianAllTermItem;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.view.QijianProgressItem;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProductListAdapter extends BaseAdapter2<StockProductInfoResponse> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Display settings passed to every item factory. When no value is set, each bind falls back to
     * a fresh DisplayOption.create().
     */
    private DisplayOption  factory;
    private int listType;
    /**
     * Holds the factory from the most recent bind; it is overwritten as rows are bound one after
     * another.
     */
    private BaseProductFactory itemFactory;
    /**
     * A cached pool shared with the item factories; release() must be called when the screen
     * closes so its threads end.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    /** When the list's screen goes: the pool's threads end. */
    public void release() {
        // shutdownNow interrupts running tasks and drops queued ones, so later submit calls on
        // this executor will be rejected.
        executor.shutdownNow();
    }
    private PullToRefreshAutoLoadMoreListView listView;
    /**
     * Set only by branches whose factory implements ExpandController, and never cleared. A later
     * non-expandable row leaves the earlier controller in place.
     */
    private ExpandController itemController;
    private int compareCount;
    private List<CompareDataInfo> compareList;
    private String searchKeyword;

    public ProductListAdapter(Context context, int listType,
                              PullToRefreshAutoLoadMoreListView listView) {
        super(context);
        this.listType = listType;
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their old option until
     * rebound.
     */
    public void setFactory(DisplayOption factory) {
        this.factory = factory;
    }

    @Override
    public int getViewTypeCount() {
        // The count must be larger than any value getItemViewType returns for the same listType:
        // LIST_QIJIAN_HAIYANG returns 0–1 (count 2), and the two mixed modes return 0–5 (count 6).
        // listType has no setter, so the count the ListView reads once stays valid.
        final int typeCount;
        if (listType == ProductQijianType.LIST_QIJIAN_HAIYANG.getValue()) {
            typeCount = 2;
        } else if (listType == ProductQijianType.LIST_QIJIAN_ALL.getValue()||listType==ProductQijianAll.loadDelayMs) {
            typeCount = 6;
        } else if(listType == ProductType.LIST_ALLPRODUCT_NAME.getValue()||listType == ProductType.LIST_NEWEST.getValue()||
                listType == ProductType.LIST_HOT.getValue()){
            typeCount = 6;
        }else{
            typeCount = 1;
        }

        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (listType == ProductQijianType.LIST_QIJIAN_HAIYANG.getValue()) {
            // Securities products get type 0, equity products type 1, and any other product type
            // also falls back to 0.
            int typeId = getDataList().get(position).getProductTypeId();
            if (typeId == ProductType.LIST_ZHENG_QUAN.getProductId()) {
                type = 0;
            } else if (typeId == ProductType.LIST_GU_QUAN.getProductId()) {
                type = 1;
            } else {
                type = 0;
            }
        } else if (listType == ProductQijianType.LIST_QIJIAN_ALL.getValue() || listType == ProductQijianAll.loadDelayMs) {
            StockProductInfoResponse item = getDataList().get(position);
            // The stored view type is used as is unless it is 4, which splits by product type. For
            // example, 4 with an equity product becomes 5, and 4 with any other product type
            // becomes 0. Stored values must stay within 0–5 to fit the type count of 6.
            int viewType = item.getQijianAllViewType();
            if (viewType == 4) {
                int typeId = item.getProductTypeId();
                if (typeId == ProductType.LIST_ZHENG_QUAN.getProductId()) {
                    type = 4;
                } else if (typeId == ProductType.LIST_GU_QUAN.getProductId()) {
                    type = 5;
                } else {
                    type = 0;
                }
            } else {
                type = viewType;
            }
        }else if(listType == ProductType.LIST_ALLPRODUCT_NAME.getValue()||listType == ProductType.LIST_NEWEST.getValue()||
                listType == ProductType.LIST_HOT.getValue()){
            // The six product types map to 0–5 in the order checked; an unknown type reuses 0, the
            // first layout.
            int typeId = getDataList().get(position).getProductTypeId();
            if(typeId == ProductType.LIST_JI_HE_XIN_TUO.getProductId()){
                type = 0;
            }else if(typeId == ProductType.LIST_JI_HE_ZI_GUAN.getProductId()){
                type = 1;
            }else if(typeId == ProductType.LIST_ZHAI_QUAN.getProductId()){
                type = 2;
            }else if(typeId == ProductType.LIST_ZHENG_QUAN.getProductId()){
                type = 3;
            }else if(typeId == ProductType.LIST_GU_QUAN.getProductId()){
                type = 4;
            }else if(typeId == ProductType.LIST_CHUANG_XIN.getProductId()){
                type = 5;
            }else{
                type = 0;
            }
        }else {
            // Falls back to BaseAdapter2's own view type for the single-layout lists.
            type = super.getItemViewType(position);
        }
        return type;
    }

    /**
     * 按列表类型和视图类型选择布局并创建条目视图
     */
    @Override
    public View createItemView(int position) {
        // The parameter is compared with the same 0–5 values getItemViewType returns for the mixed
        // lists, and picks one layout per value. id stays 0 when no branch matches, and that 0 is
        // still passed to inflateLayout.
        int id = 0;
        if (listType == ProductQijianType.LIST_QIJIAN_ALL.getValue() || listType == ProductQijianAll.loadDelayMs) {
            if (position == 0) {
                id = R.layout.product_list_item_layout;
            } else if (position == 1) {
                id = R.layout.product_private_list_item_layout;
            } else if (position == 2) {
                id = R.layout.product_private_list_item_layout;
            } else if (position == 3) {
                id = R.layout.product_private_list_item_layout;
            } else if (position == 4) {
                id = R.layout.product_private_list_item_layout;
            } else if (position == 5) {
                id = R.layout.product_private_list_item_layout;
            }
        } else if (listType == ProductQijianType.LIST_QIJIAN_HAIYANG.getValue()) {
            if (position == 0) {
                id = R.layout.product_private_list_item_layout;
            } else if (position == 1) {
                id = R.layout.product_private_list_item_layout;
            }
        } else if (listType == ProductType.LIST_JI_HE_XIN_TUO.getValue()) {
            id = R.layout.product_list_item_layout;
        } else if (listType == ProductType.LIST_JI_HE_ZI_GUAN.getValue()) {
            id = R.layout.product_list_item_layout;
        } else if (listType == ProductType.LIST_ZHAI_QUAN.getValue() || listType == ProductQijianType.LIST_QIJIAN_MINGSHAN.getValue()) {
            id = R.layout.product_list_item_layout;
        } else if (listType == ProductType.LIST_ZHENG_QUAN.getValue()) {
            id = R.layout.product_private_list_item_layout;
        } else if (listType == ProductQijianType.LIST_QIJIAN_DACHUAN.getValue()) {
            id = R.layout.product_private_list_item_layout;
        } else if (listType == ProductType.LIST_GU_QUAN.getValue()) {
            id = R.layout.product_private_list_item_layout;
        } else if (listType == ProductQijianType.LIST_QIJIAN_SENGLIN.getValue()) {
            id = R.layout.product_private_list_item_layout;
        } else if (listType == ProductType.LIST_CHUANG_XIN.getValue()) {
            id = R.layout.product_private_list_item_layout;
        } else if (listType == ProductQijianType.LIST_QIJIAN_QUNXING.getValue()) {
            id = R.layout.product_private_list_item_layout;
        } else if (listType == ProductType.LIST_HAI_WAI_BAO_XIAN.getValue()) {
            id = R.layout.overseas_insurancel_item_layout;
        } else if (listType == ProductType.LIST_COMPARED_NAME.getValue()) {
            id = R.layout.product_list_compared_layout;
        }else if(listType == ProductType.LIST_ALLPRODUCT_NAME.getValue()||listType == ProductType.LIST_NEWEST.getValue()||
                listType == ProductType.LIST_HOT.getValue()){
            if(position == 0){
                id = R.layout.product_list_item_layout;
            }else if(position == 1){
                id = R.layout.product_list_item_layout;
            }else if(position == 2){
                id = R.layout.product_list_item_layout;
            }else if(position == 3){
                id = R.layout.product_private_list_item_layout;
            }else if(position == 4){
                id = R.layout.product_private_list_item_layout;
            }else if(position == 5){
                id = R.layout.product_private_list_item_layout;
            }
        }

        return inflateLayout(id);
    }

    /**
     * 初始化控件
     */
    @Override
    public void bindItemView(View view, int position, int viewType) {
        // A new factory object is built on every bind, including rebinds of recycled rows. Only
        // NormalProductItem, NormalProductFactory, BenchmarkProductItem and QijianProgressItem are
        // also stored as itemController.
        if (listType == ProductType.LIST_JI_HE_XIN_TUO.getValue()) {
            itemFactory = new NormalProductItem(this, context);
            itemController = (ExpandController) itemFactory;
        } else if (listType == ProductType.LIST_JI_HE_ZI_GUAN.getValue()) {
            itemFactory = new NormalProductFactory(this, context);
            itemController = (ExpandController) itemFactory;
        } else if (listType == ProductType.LIST_ZHAI_QUAN.getValue()) {
            itemFactory = new BenchmarkProductItem(this, context);
            itemController = (ExpandController) itemFactory;
        } else if (listType == ProductType.LIST_ZHENG_QUAN.getValue()) {
            itemFactory = new PrivateProductItem(this, context);
        } else if (listType == ProductType.LIST_GU_QUAN.getValue()) {
            itemFactory = new SimpleProductRowAdapter(this, context);
        } else if (listType == ProductType.LIST_CHUANG_XIN.getValue()) {
            itemFactory = new FullProductRowAdapter(this, context);
        } else if (listType == ProductType.LIST_HAI_WAI_BAO_XIAN.getValue()) {
            itemFactory = new OverProductItem(this, context);
        } else if (listType == ProductQijianType.LIST_QIJIAN_QUNXING.getValue()) {
            itemFactory = new QijianAllItem(this, context);
        } else if (listType == ProductQijianType.LIST_QIJIAN_SENGLIN.getValue()) {
            itemFactory = new QijianAllTermItem(this, context);
        } else if (listType == ProductQijianType.LIST_QIJIAN_DACHUAN.getValue()) {
            itemFactory = new ProductQijianAdapter(this, context);
        } else if (listType == ProductQijianType.LIST_QIJIAN_MINGSHAN.getValue()) {
            itemFactory = new QijianProgressItem(this, context);
            itemController = (ExpandController) itemFactory;
        } else if (listType == ProductType.LIST_COMPARED_NAME.getValue()) {
            itemFactory = new CompactProductRowAdapter(this, context);
        } else if (listType == ProductQijianType.LIST_QIJIAN_ALL.getValue() || listType == ProductQijianAll.loadDelayMs) {
            // viewType follows getItemViewType's values for this mode. A value outside 0–5 leaves
            // itemFactory as the previous row's factory.
            if (viewType == 0) {
                itemFactory = new QijianProgressItem(this, context);
                itemController = (ExpandController) itemFactory;
            } else if (viewType == 1) {
                itemFactory = new ProductQijianAdapter(this, context);
            } else if (viewType == 2) {
                itemFactory = new QijianAllTermItem(this, context);
            } else if (viewType == 3) {
                itemFactory = new QijianAllItem(this, context);
            } else if (viewType == 4) {
                itemFactory = new ProductQijianManagerViewHolder(this, context);
            } else if (viewType == 5) {
                itemFactory = new ProductQijianPrimaryViewHolder(this, context);
            }
            // In this mode, every bound factory is flagged hasChanged, and the divider is reset to
            // 10 dp on each bind. For example, at density 3.0 the height is 30 px.
            if (listType == ProductQijianAll.loadDelayMs) {
                if (itemFactory != null) {
                    itemFactory.hasChanged = true;
                }
                int height = (int) (10 * ScreenUtil.getDensity(context));
                listView
                        .getRefreshableView().setDividerHeight(height);
            }
        } else if (listType == ProductQijianType.LIST_QIJIAN_HAIYANG.getValue()) {
            if (viewType == 0) {
                itemFactory = new ProductQijianManagerViewHolder(this, context);
            } else if (viewType == 1) {
                itemFactory = new ProductQijianPrimaryViewHolder(this, context);
            }
        }else if(listType == ProductType.LIST_ALLPRODUCT_NAME.getValue()||listType == ProductType.LIST_NEWEST.getValue()||
                listType == ProductType.LIST_HOT.getValue()){
            if(viewType == 0){
                itemFactory = new NormalProductItem(this, context);
                itemController = (ExpandController) itemFactory;
            }else if(viewType == 1){
                itemFactory = new NormalProductFactory(this, context);
                itemController = (ExpandController) itemFactory;
            }else if(viewType == 2){
                itemFactory = new BenchmarkProductItem(this, context);
                itemController = (ExpandController) itemFactory;
            }else if(viewType == 3){
                itemFactory = new PrivateProductItem(this, context);
            }else if(viewType == 4){
                itemFactory = new SimpleProductRowAdapter(this, context);
            }else if(viewType == 5){
                itemFactory = new FullProductRowAdapter(this, context);
            }
        }

        // itemFactory is null only if no branch has matched since the adapter was created.
        // Otherwise a row that matches no branch is bound by the last factory created.
        if (itemFactory != null) {
            itemFactory
                    .setDisplayOption(factory != null ? factory : DisplayOption.create());
            itemFactory.bind(view, position, viewType);
        }
    }

    /**
     * A plain counter that the adapter only stores; bindProductStats checks the limit through
     * CompareDataHelper instead.
     */
    public int getCompareCount() {
        return compareCount;
    }

    public void setCompareCount(int compareCount) {
        this.compareCount = compareCount;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getListType() {
        return listType;
    }

    /**
     * Only the first case-sensitive match is colored. For example, with text "稳健信托计划" and keyword
     * "信托", indexOf gives 2 and the span covers characters 2–3 (end index 4, exclusive). An empty
     * text or keyword, or no match, sets the plain text.
     */
    public void highlightKeyword(TextView textView, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchKeyword)) {
            textView.setText(text);
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int resIndex = text.indexOf(searchKeyword);
        if (resIndex >= 0) {
            // A fixed ARGB color with full alpha.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfff74c20);
            spannableStringBuilder.setSpan(colorSpan, resIndex, resIndex + searchKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Reports the state of the last expandable factory bound, not of any particular row. Returns
     * false until one has been bound.
     */
    public boolean isItemExpanded() {
        return itemController != null ? itemController.isExpanded() : false;
    }

    /**
     * Like resetItems, this does nothing until an expandable factory has been bound.
     */
    public void setItemExpanded(boolean expanded) {
        if (itemController != null) {
            itemController.setExpanded(expanded);
        }
    }

    public void resetItems() {
        if (itemController != null) {
            itemController.reset();
        }
    }

    public interface ExpandController {
        boolean isExpanded();

        void setExpanded(boolean expanded);

        void reset();
    }

    /**
     * The filled icon shows only when the product is collected and the user is logged in;
     * otherwise the empty one is used. Counts are capped for display: 1001 follows show "999+"
     * while 1000 shows "1000", and visits above 100000 show "99999+".
     */
    public void bindProductStats(final StockProductInfoResponse response,
                                 ImageView collectionView, TextView collectionView2,TextView visitCountView, final TextView compareView) {

        //浏览、关注个数判定
        if (response.isHasCollect()) {
            if (UserPrefs.isLoggedIn(context)) {
                collectionView.setImageResource(R.drawable.product_collection_status_on);
            } else {
                collectionView.setImageResource(R.drawable.product_collection_status_off);
            }
        } else {
            collectionView.setImageResource(R.drawable.product_collection_status_off);
        }
        //判断关注精度
        String strFollowCount;
        if (response.getCollectCount() > 1000) {
            strFollowCount = "999+";
        } else {
            strFollowCount = String.valueOf(response.getCollectCount());
        }
        //判断浏览精度
        String strAccessCount;
        if (response.getVisitCount() > 100000) {
            strAccessCount = "99999+";
        } else {
            strAccessCount = String.valueOf(response.getVisitCount());
        }
        collectionView2.setText(strFollowCount);
        visitCountView.setText(strAccessCount);

        //只有基合信托、基合资管、债权信托显示对比信息
        int productType = response.productTypeId;
        // Rows of other product types leave compareView's visibility, text and click listener as
        // they were, which carries over on recycled rows.
        if (productType == ProductType.LIST_JI_HE_XIN_TUO.getProductId()
                || productType == ProductType.LIST_JI_HE_ZI_GUAN.getProductId()
                || productType == ProductType.LIST_ZHAI_QUAN.getProductId()) {
            compareView.setVisibility(View.VISIBLE);
            compareView.setText("添加对比");
            compareView.setTextColor(context.getResources().getColor(R.color.yicaifu_theme));
            compareView.setEnabled(true);
            // The stored compare list is reread on every bind. A product already in it keeps the
            // same label but is greyed out and disabled. The loop does not stop at the first
            // match.
            compareList = CompareDataHelper.getCompareDataList(context);
            if (null != compareList) {
                for (int i = 0; i < compareList.size(); i++) {
                    if (compareList.get(i).getProductId() == response.getId()) {
                        //该项目已添加到对比列表中
                        compareView.setText("添加对比");
                        compareView.setTextColor(0xff999999);
                        compareView.setEnabled(false);
                    }
                }
            }

            // The listener captures this row's response. The limit of 10 is checked against
            // CompareDataHelper's stored count when tapped, not against compareCount.
            compareView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the tap to the GrowingIO agent before the click is handled.
                    VdsAgent.onClick(this, v);
                    if (CompareDataHelper.getCompareCount(context) >= 10) {
                        ToastUtils.show("最多可加入10款产品进行对比");
                    } else {
                        CompareDataHelper.addCompareData(context, response.getId(),
                                response.getProductTypeId(), response.getsTitle());
                        ToastUtils.show("加入对比成功");
                        // After a successful add, the button is greyed and disabled the same way
                        // as for a product found in the compare list during binding.
                        compareView.setText("添加对比");
                        compareView.setTextColor(0xff999999);
                        compareView.setEnabled(false);
                    }
                }
            });
        }
    }

}
