/*
 * Shows a product list filtered either by a tag or by an organization name, with a title-bar
 * button that opens a sort popup. Callers launch it through start, which passes the launch data as
 * a sticky EventBus event wrapped in a ValueHolder rather than as intent extras. eventBusInit
 * stores that value in initInfo, and initProductList reads it to build the list controller and
 * load the first page. The popup and its listener share selectedSortIndex, so the last chosen
 * option stays marked each time the popup reopens.
 */
package com.brirovan.yicaifuapp.module.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.view.TitleVIew;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.common.view.StringListPopup;
import com.brirovan.yicaifuapp.module.product.listfactory.ProductListController;
import com.brirovan.yicaifuapp.module.product.listfactory.item.DisplayOption;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchListActivity extends BaseActivity{

    /**
     * The intent carries no extras; the init info goes out as a sticky event, so it stays
     * available to eventBusInit even though it is posted after startActivity returns.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this activity in
     * the task.
     */
    public static void start(Context context,ProductSearchListActivityInitInfo initInfo)
    {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context,ProductSearchListActivity.class);
        context.startActivity(intent);
        EventBus.getDefault().postSticky(new ValueHolder<ProductSearchListActivityInitInfo>(initInfo));
    }

    private static String TAG      = "ProductSearchListActivity";
    private static String INIT_DATA_TAG = "initData";

    public RelativeLayout maskLayout;
    public PullToRefreshAutoLoadMoreListView searchListView;
    private ProductListController productList;

    private ProductSearchListActivityInitInfo  initInfo;

    private ProductSearchListPresenter presenter;

    // Sort option labels shown in the title bar popup
    private String[] sortOptions = {"\u9ed8\u8ba4", "\u4f63\u91d1\u6700\u9ad8", "\u6536\u76ca\u6700\u9ad8",
            "\u8bc4\u7ea7\u6700\u4f18", "\u62b5\uff0f\u8d28\u62bc\u7387\u6700\u4f18"};

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        presenter = new ProductSearchListPresenter(this);
        initViews();
        // This relies on eventBusInit having already set initInfo; while initInfo is null, no
        // controller is created and productList stays null.
        initProductList();
    }

    private void initViews()
    {
        setContentView(R.layout.activity_product_search_list);
        searchListView = (PullToRefreshAutoLoadMoreListView) findViewById(R.id.search_listview);
        // This is the only title-bar item. Each click copies sortOptions into a new list and opens
        // the popup anchored at the clicked view, with selectedSortIndex pre-selected.
        TitleVIew.TitleItem item = new TitleVIew.TitleItem();
        item.text = "排序";
        item.textColor = 0xFFFF662F;
        item.clickListener = new TitleVIew.OnItemClickListener()
        {
            @Override
            public void onClick(View view, TitleVIew.TitleItem item)
            {
                List options = new ArrayList<>();
                for (int i = 0; i < sortOptions.length; ++i)
                {
                    options.add(sortOptions[i]);
                }

                showSortPopup(view, options, R.style.leftPopAnimation,
                        sortSelectListener, selectedSortIndex);
            }
        };
        List<TitleVIew.TitleItem> items = new ArrayList<TitleVIew.TitleItem>();
        items.add(item);
        baseNewTitleBarView.setItems(items);
        // The mask starts hidden, and each sort popup is given it as its fade view.
        maskLayout = (RelativeLayout) findView(R.id.mengban);
        maskLayout.setVisibility(View.GONE);
    }

    private void initProductList()
    {
        if (initInfo != null)
        {
            productList = ProductListController.createController(ProductType.LIST_ALLPRODUCT_NAME.getValue(),
                    false, getClass().getName());
            productList.bindListView(searchListView, false);
            productList.setFilter(DisplayOption.create().setTypeLabelVisible(true));
            // A positive tagId takes precedence and loads by tag alone. organizationName is used
            // only when tagId is 0 or negative, and that branch also hides the title bar's
            // right-hand layout. If neither applies, the controller is bound and filtered but no
            // page is loaded.
            if (initInfo.tagId >0 )
            {
                baseNewTitleBarView.setCenterTitle(initInfo.tag);
                productList.loadPage(null, initInfo.tagId, null);

            }
            else if (initInfo.organizationName != null)
            {
                baseNewTitleBarView.setCenterTitle(initInfo.organizationName);
                productList.loadPage(null, 0, initInfo.organizationName);
                baseNewTitleBarView.getLay_right().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void eventBusHandler(KeyValue keyValue) {

    }

    @Override
    public void eventBusInit(ValueHolder valueHolder) {
        // Only the first matching value is kept. Once initInfo is set, later ValueHolder events
        // are ignored, and values of any other type are skipped.
        if (valueHolder != null && initInfo == null)
        {
            if (valueHolder.value instanceof ProductSearchListActivityInitInfo)
            {
                initInfo = (ProductSearchListActivityInitInfo) valueHolder.value;
            }
        }
    }

    /**
     * Index into the popup options of the last chosen sort. It stays 0, the first option, until
     * the user picks one.
     */
    private int    selectedSortIndex = 0;
    private void showSortPopup( View anchor, List<String> options,int animationStyle,
                                StringListPopup.OnOptionSelectedListener listener, int selectedIndex)
    {
        StringListPopup popup = new StringListPopup(this, animationStyle, anchor, listener, anchor.getBottom());
        popup.setFadeView(maskLayout);
        popup.showOptions(options,selectedIndex);
    }

    StringListPopup.OnOptionSelectedListener sortSelectListener = new StringListPopup.OnOptionSelectedListener()
    {
        @Override
        public void onSelected(String option, int pos) {
            // Stored so the next popup opens with this option marked; the list sorts by the
            // option's code.
            selectedSortIndex = pos;
            productList.setEmptyState(ProductFilterOptions.fullSortOptions.get(ProductFilterOptions.getFullSortNames()[pos]));
        }
    };


    /**
     * Launch data handed over through start; initProductList reads tagId, tag and organizationName
     * from it.
     */
    public static class ProductSearchListActivityInitInfo
    {
        public int tagId;
        public String tag;
        public String organizationName;
        public int sortBy;
        public int organizationId;

    }
}
