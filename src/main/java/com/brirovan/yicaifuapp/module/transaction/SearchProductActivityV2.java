/*
 * Runs a product search screen that switches between a panel and a result list. The panel has
 * three sections: stored search history, hot product recommendations and hot tags. Once a search
 * runs, the panel gives way to the product result list. launch posts start-up data as a sticky
 * event and eventBusInit keeps it; initProductList reads it during onCreate, so it must have
 * arrived by then. Typing is debounced through a Handler message before the list controller loads
 * the first page, and submitting or tapping a result also records the keyword in history. Hot
 * products and tags are requested from the presenter and come back through eventBusHandler or
 * onResponse, which refill lists that the section holders show by reference.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.db.SearchProductHistoryInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.library.baseconfig.db.DaoOperator;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.HotProductInfo;
import com.brirovan.yicaifuapp.bean.HottestTagsInfo;
import com.brirovan.yicaifuapp.common.view.tagcloutlayout.TagCloudLayout;
import com.brirovan.yicaifuapp.module.product.ProductSearchListActivity;
import com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity;
import com.brirovan.yicaifuapp.module.product.listfactory.ProductListController;
import com.brirovan.yicaifuapp.module.product.listfactory.QijianProductList;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianAll;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianList;
import com.brirovan.yicaifuapp.module.transaction.adapter.TagListAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索产品页：搜索历史、热门推荐、热搜标签与搜索结果列表
 */
public class SearchProductActivityV2 extends BaseActivity implements View.OnClickListener, ProductListController.ItemClickListener {


    private static String TAG = "SearchProductActivityV2";

    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.sv_SearchPanel)
    ScrollView sv_SearchPanel;
    @BindView(R.id.search_listview)
    PullToRefreshAutoLoadMoreListView ycfFlexibleListView;
    private boolean hasSelection = false;
    /**
     * Copied from initInfo in initProductList. Together they choose which list controller is built
     * and, for a QijianProductList, which index is selected.
     */
    private int searchType;
    private int qijianSelectIndex;
    /**
     * Result list controller. It stays null when building it throws, and searchProducts then
     * returns without loading anything.
     */
    private ProductListController productListFactory;
    @BindView(R.id.back_icon)
    ImageView backBtn;

    private ProductSearchPresenter presenter;

    /**
     * Filled from the sticky event that launch posts; only the first matching event is kept.
     */
    private SearchProductActivityV2InitInfo initInfo;

    private SectionHolder historySection;
    private SectionHolder recommendSection;
    private SectionHolder hotTagSection;

    /**
     * Each list is given to a SectionHolder in setData and kept there by reference. The code
     * therefore changes these lists in place with clear and add and never reassigns them; refresh
     * then redraws the section.
     */
    List<String> historyList = new ArrayList<>();
    List<String> hotProductTitles = new ArrayList<>();
    List<String> hotTagNames = new ArrayList<>();

    /**
     * Map a displayed label back to its item when it is tapped. The keys are the labels, so when
     * two items share a label only the last one put is reachable.
     */
    Map<String, HottestTagsInfo.HotTag> hotTagMap = new HashMap<>();
    Map<String, HotProductInfo.HotProduct> hotProductMap = new HashMap<>();


    public static class SearchProductActivityV2InitInfo {
        public int searchType;
        public int qijianselectindex;
    }

    /**
     * Starts the screen with CLEAR_TOP, then posts the init info as a sticky event. EventBus keeps
     * a sticky post until it is replaced, so a subscriber that registers after startActivity can
     * still receive it.
     */
    public static void launch(Context c, SearchProductActivityV2InitInfo info) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(c, SearchProductActivityV2.class);
        c.startActivity(intent);
        EventBus.getDefault().postSticky(new ValueHolder<>(info));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_v2);
        baseNewTitleBarView.setCenterTitle("标题");
        baseNewTitleBarView.setVisibility(View.GONE);
        presenter = new ProductSearchPresenter(this);

        // presenter is created first because initHistorySection already loads history through it.
        // initProductList creates searchHandler, which bindListeners and onDestroy use without a
        // null check, so it has to run before bindListeners.
        initSections();

        initProductList();

        requestHotProducts();

        requestHotTags();

        bindListeners();
    }

    private void initSections() {
        historySection = new SectionHolder(findView(R.id.searchHistorySection));
        recommendSection = new SectionHolder(findView(R.id.hotRecommendationSection));
        hotTagSection = new SectionHolder(findView(R.id.mostSearchedTagsSection));

        initHistorySection();
        initHotTagSection();
        initRecommendSection();

    }

    private void initProductList() {
        // qijianSelectIndex keeps its default of 0 when no init info has arrived.
        if (initInfo != null) {
            qijianSelectIndex = initInfo.qijianselectindex;
        }

        // Handles the debounced search message sent by the text watcher and the search button. It
        // rereads the box when the message fires, so only the latest text is searched, and it does
        // not check msg.what.
        searchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!NetworkUtils.isConnected(SearchProductActivityV2.this)) {
                    ToastUtils.show("网络已断开,请检查网络!");
                    return;
                }
                final String keyword = edit_search.getText().toString().trim();
                // An empty box brings the search panel back; searchProducts then returns at once
                // on the empty keyword.
                if (TextUtils.isEmpty(keyword)) {
                    showSearchPanel();
                }
                searchProducts(keyword);
            }
        };


        try {
            // If initInfo is null this line throws, the catch below swallows the exception, and
            // productListFactory stays unset.
            searchType = initInfo.searchType;
            productListFactory = ProductListController.createController(searchType, false, getClass().getName());
            productListFactory.setItemClickListener(this);

            // A QijianProductList does not bind the list itself. The sub-controller that
            // switchFactory returns, after the stored index is set, is bound instead. An
            // all-products sub-controller first gets ProductQijianAll.loadDelayMs as its list
            // type.
            if (productListFactory instanceof QijianProductList) {
                QijianProductList factory = (QijianProductList) productListFactory;
                factory.setSelectedIndex(qijianSelectIndex);
                ProductQijianList qijianfactory = factory.switchFactory(false, getClass().getName());
                if (qijianfactory instanceof ProductQijianAll) {
                    qijianfactory.setListType(ProductQijianAll.loadDelayMs);
                }
                qijianfactory.bindListView(ycfFlexibleListView, false);
            } else {
                productListFactory.bindListView(ycfFlexibleListView, false);
            }
            // A "selected" int array in the extras is passed to the controller as filter input; a
            // null array under that key becomes an empty one.
            if (getIntent().getExtras().containsKey("selected")) {
                //将获取到的筛选条件传入ProductListController中
                hasSelection = true;
                int[] selected = getIntent().getExtras().getIntArray("selected");
                if (selected == null) {
                    selected = new int[0];
                }
                productListFactory.bindData(selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void eventBusHandler(KeyValue event) {
        // Refills the recommendation labels and lookup map only when the event carries items;
        // otherwise the previous contents stay. refresh still runs and hides the section if those
        // contents are empty.
        if (presenter.hotProductSuccessEvent.equals(event.key)) {
            HotProductInfo hotProductInfo = (HotProductInfo) event.value;
            if (hotProductInfo.getData() != null && hotProductInfo.getData().size() > 0) {

                hotProductTitles.clear();
                hotProductMap.clear();

                for (HotProductInfo.HotProduct hotProduct : hotProductInfo.getData()) {
                    hotProductTitles.add(hotProduct.getSTitle());
                    hotProductMap.put(hotProduct.getSTitle(), hotProduct);
                }
            }
            recommendSection.refresh();
        } else if (presenter.hotTagsSuccessEvent.equals(event.key)) {
            // The tag branch follows the same rules and also tolerates a null payload.
            HottestTagsInfo hottestTagsInfo = (HottestTagsInfo) event.value;
            if (hottestTagsInfo != null && hottestTagsInfo.getData() != null && hottestTagsInfo.getData().size() > 0) {

                hotTagNames.clear();
                hotTagMap.clear();
                for (HottestTagsInfo.HotTag hotTag : hottestTagsInfo.getData()) {
                    hotTagNames.add(hotTag.getName());
                    hotTagMap.put(hotTag.getName(), hotTag);
                }
            }
            hotTagSection.refresh();
        }
    }

    @Override
    public void eventBusInit(ValueHolder value) {
        // Keeps only the first init info; later events of this kind are ignored for this activity
        // instance.
        if (initInfo == null && value.value instanceof SearchProductActivityV2InitInfo)
            initInfo = (SearchProductActivityV2InitInfo) value.value;
    }

    @Override
    public void onResponse(Object target, String key, Bundle eventData) {
        // This response path refills the labels from getName rather than getSTitle and leaves both
        // lookup maps untouched. A tap therefore finds an item only if its label matches a key
        // stored earlier by eventBusHandler.
        if (target != null & target instanceof HotProductInfo) {
            HotProductInfo hotProductInfo = (HotProductInfo) target;
            if (hotProductInfo.getData() != null && hotProductInfo.getData().size() > 0) {

                hotProductTitles.clear();

                recommendSection.setVisible(true);

                for (HotProductInfo.HotProduct hotProduct : hotProductInfo.getData()) {
                    hotProductTitles.add(hotProduct.getName());
                }
                recommendSection.refresh();
            } else {
                // With no hot products only the menu is hidden. The section's own visibility is
                // left as it was, unlike in the tag branch below.
                recommendSection.setMenuVisible(false);
            }
        } else if (target != null && target instanceof HottestTagsInfo) {
            HottestTagsInfo hottestTagsInfo = (HottestTagsInfo) target;
            if (hottestTagsInfo.getData() != null && hottestTagsInfo.getData().size() > 0) {

                hotTagNames.clear();

                hotTagSection.setVisible(true);

                for (HottestTagsInfo.HotTag hotTag : hottestTagsInfo.getData()) {
                    hotTagNames.add(hotTag.getName());
                }
                hotTagSection.refresh();
            } else {
                hotTagSection.setVisible(false);
            }
        }
    }


    private void bindListeners() {
        // Starts hidden; the text watcher shows it whenever the box holds text.
        img_clear.setVisibility(View.GONE);
        img_clear.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounces typing: each change drops any pending message 2 and schedules a new
                // one 500 ms later. Typing a, b and c less than 500 ms apart runs one search for
                // "abc" about 500 ms after the last key. Clearing the box shows the panel instead.
                if (s.toString().length() > 0) {
                    img_clear.setVisibility(View.VISIBLE);
                    if (searchHandler.hasMessages(2)) {
                        searchHandler.removeMessages(2);
                    }
                    searchHandler.sendEmptyMessageDelayed(2, 500);
                } else {
                    img_clear.setVisibility(View.GONE);
                    showSearchPanel();
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action searches right away and records the trimmed text in
                // history; returning true marks the action as handled. A debounced message that is
                // already queued is not cancelled here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProducts(edit_search.getText().toString().trim());
                    saveHistory(edit_search.getText().toString().trim());
                    refreshHistorySection();
                    return true;
                }
                return false;
            }
        });
    }

    private Handler searchHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (productListFactory != null)
            productListFactory.destroyByKey(getClass().getName());
        // Drops a pending debounced search so it is not delivered after the screen is destroyed.
        if (searchHandler.hasMessages(2)) {
            searchHandler.removeMessages(2);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_clear:
                edit_search.setText("");
                break;
            case R.id.back_icon:
                finish();
                break;
            // Clears any queued search, queues a new one and also searches immediately, so the
            // same keyword is loaded now and again about 500 ms later.
            case R.id.tv_search:
                if (searchHandler.hasMessages(2)) {
                    searchHandler.removeMessages(2);
                }
                searchHandler.sendEmptyMessageDelayed(2, 500);
                saveHistory(edit_search.getText().toString().trim());
                refreshHistorySection();
                searchProducts(edit_search.getText().toString().trim());
                break;
        }
    }

    private void initHistorySection() {
        historySection.setTitle("搜索历史");
        // The menu is made visible before setItemListener, which wires menu clicks only when the
        // menu icon is already visible. setSectionType likewise comes before setData and
        // setItemListener, because both branch on the type.
        historySection.setMenuVisible(true);
        historySection.setSectionType(SectionHolder.SECTION_TYPE.SECTION_TYPE_CLOUND);
        historySection.setMaxLineCount(5);
        historySection.setData(this, historyList);
        historySection.setItemListener(new SectionClickAdapter() {
            @Override
            public void onMenuClick() {
                historyList.clear();
                try {
                    // Deletes every stored history row. A SQLException is only logged; the
                    // in-memory list is cleared and the section refreshed either way.
                    DaoOperator.getInstance().deleteBuilder(SearchProductHistoryInfo.class).delete();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
                refreshHistorySection();
            }

            @Override
            public void onCloudItemTap(int position) {
                // Setting the text fires the text watcher, which schedules the debounced search
                // for this entry.
                edit_search.setText(historyList.get(position).toString().trim());
            }
        });

        loadHistory();
    }

    private void initRecommendSection() {
        recommendSection.setTitle("热门推荐");
        recommendSection.setSectionType(SectionHolder.SECTION_TYPE.SECTION_TYPE_CLOUND);
        recommendSection.setData(this, hotProductTitles);
        // For a cloud section this passes false to the tag cloud's single-column setting.
        recommendSection.setSingleColumn(false);
        recommendSection.setItemListener(new SectionClickAdapter() {
            @Override
            public void onCloudItemTap(int position) {
                // Finds the product by its shown label; a label with no map entry does nothing.
                HotProductInfo.HotProduct hotProduct = hotProductMap.get(hotProductTitles.get(position));
                if (hotProduct != null) {
                    ProductDetailWebActivity.launchProductDetail(SearchProductActivityV2.this, String.valueOf(hotProduct.getId()), hotProduct.getProductTypeId() + "", hotProduct.getSTitle());
                }
            }
        });
    }

    private void initHotTagSection() {
        hotTagSection.setTitle("热搜标签");
        hotTagSection.setSectionType(SectionHolder.SECTION_TYPE.SECTION_TYPE_GV);
        hotTagSection.setData(this, hotTagNames);
        // Called after setSectionType, so the grid does get three columns.
        hotTagSection.setColumnCount(3);
        hotTagSection.setItemListener(new SectionClickAdapter() {
            @Override
            public void onGridItemClick(int position) {
                // The tapped label is mapped back to its tag, whose id and name open the tag
                // result screen; an unmapped label is ignored.
                HottestTagsInfo.HotTag hotTag = hotTagMap.get(hotTagNames.get(position));
                if (hotTag == null) {
                    return;
                }

                ProductSearchListActivity.ProductSearchListActivityInitInfo info =
                        new ProductSearchListActivity.ProductSearchListActivityInitInfo();
                info.tagId = hotTag.getId();
                info.tag = hotTag.getName();
                ProductSearchListActivity.start(SearchProductActivityV2.this, info);
            }
        });
    }

    private void saveHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Moves the keyword to the front without duplicates. With history [b, a], saving a gives
        // [a, b], and a new keyword c gives [c, b, a]. Empty keywords are not saved.
        historyList.remove(keyword);
        historyList.add(0, keyword);
        presenter.saveSearchHistory(keyword);
    }

    private void loadHistory() {
        historyList.clear();
        // Replaces the contents in place, so the section holding this same list sees the stored
        // history.
        historyList.addAll(presenter.loadSearchHistory());
        historySection.refresh();
    }

    final void refreshHistorySection() {
        historySection.refresh();
    }

    private void searchProducts(final String keyword) {
        // Empty keywords are ignored. Without a controller nothing loads and the panel stays
        // shown.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Log.e("devlog", "productTypeFactory  --->" + productListFactory);
        if (productListFactory != null) {
            // Loads the first page (index 0) for the keyword, then swaps the panel for the result
            // list.
            productListFactory.loadPage(keyword, 0, null);

            showResults();
        }
    }

    private void showResults() {
        sv_SearchPanel.setVisibility(View.GONE);
        ycfFlexibleListView.setVisibility(View.VISIBLE);
    }

    private void showSearchPanel() {
        sv_SearchPanel.setVisibility(View.VISIBLE);
        ycfFlexibleListView.setVisibility(View.GONE);
    }

    private void requestHotProducts() {
        presenter.loadProductNames();
    }

    private void requestHotTags() {
        presenter.loadHottestTags(6);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        saveHistory(edit_search.getText().toString().trim());
        refreshHistorySection();
    }

    /**
     * Wraps one section layout: a title, an optional menu, and either a tag grid or a tag cloud.
     * It shows a list of labels through a TagListAdapter. Callers set the type first, because the
     * other setters and setData act only on the view that matches the stored type.
     */
    public static class SectionHolder {

        public enum SECTION_TYPE {
            SECTION_TYPE_CLOUND,
            SECTION_TYPE_GV
        }

        @BindView(R.id.txtSectionTitle)
        TextView txtSectionTitle;
        @BindView(R.id.imgSectionMenu)
        ImageView imgSectionMenu;
        @BindView(R.id.txtSectionMenuTitle)
        TextView txtSectionMenuTitle;

        @BindView(R.id.gvTag)
        GridView gvTag;
        @BindView(R.id.tagCloutLayout)
        TagCloudLayout tagCloutLayout;
        /**
         * Null until setSectionType is called. While it is null, setColumnCount, setSingleColumn,
         * setItemListener and setData attach nothing to either list view.
         */
        private SECTION_TYPE sectionType;

        private int columnCount;
        private int maxLineCount;
        private List<String> data;
        private TagListAdapter adapter;
        private SectionClickAdapter itemListener;
        private boolean singleColumn = false;

        View rootView;

        public SectionHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;

            // Default cloud height of six lines. setMaxLineCount overrides it for cloud sections,
            // as the history section does with 5.
            tagCloutLayout.setMaxLineCount(6);

        }

        public void setTitle(String sectionTitle) {
            txtSectionTitle.setText(sectionTitle);
        }

        public void setMenuVisible(boolean isMenuVisible) {
            if (isMenuVisible) {
                imgSectionMenu.setVisibility(View.VISIBLE);
                txtSectionMenuTitle.setVisibility(View.VISIBLE);
            } else {
                imgSectionMenu.setVisibility(View.GONE);
                txtSectionMenuTitle.setVisibility(View.GONE);
            }
        }

        public void setSectionType(SECTION_TYPE type) {
            this.sectionType = type;
            // Only the other view is hidden; the chosen one keeps whatever visibility the layout
            // gave it.
            if (type == SECTION_TYPE.SECTION_TYPE_CLOUND) {
                gvTag.setVisibility(View.GONE);
            } else if (type == SECTION_TYPE.SECTION_TYPE_GV) {
                tagCloutLayout.setVisibility(View.GONE);
            }
        }

        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            // The count is stored either way but applied only to a grid.
            if (this.sectionType == SECTION_TYPE.SECTION_TYPE_GV) {
                gvTag.setNumColumns(columnCount);
            }
        }

        public void setSingleColumn(boolean singleColumn) {
            this.singleColumn = singleColumn;
            // A grid always gets one column here, whatever the flag; a cloud receives the flag
            // itself.
            if (this.sectionType == SECTION_TYPE.SECTION_TYPE_GV) {
                gvTag.setNumColumns(1);
            } else if (sectionType == SECTION_TYPE.SECTION_TYPE_CLOUND) {
                tagCloutLayout.setSingleColumn(singleColumn);
            }
        }

        public void setMaxLineCount(int maxLineCount) {
            this.maxLineCount = maxLineCount;
            if (this.sectionType == SECTION_TYPE.SECTION_TYPE_CLOUND) {
                tagCloutLayout.setMaxLineCount(maxLineCount);
            }
        }

        public void setItemListener(SectionClickAdapter itemListener) {
            this.itemListener = itemListener;
            // Menu clicks are wired only if the menu icon is visible at this point, so
            // setMenuVisible(true) must come first. The same adapter object then also serves as
            // the grid or cloud item listener.
            if (imgSectionMenu.getVisibility() == View.VISIBLE) {
                imgSectionMenu.setOnClickListener(itemListener);
                txtSectionMenuTitle.setOnClickListener(itemListener);
            }
            if (sectionType == SECTION_TYPE.SECTION_TYPE_GV) {
                gvTag.setOnItemClickListener(itemListener);
            } else if (sectionType == SECTION_TYPE.SECTION_TYPE_CLOUND) {
                tagCloutLayout.setItemClickListener(itemListener);
            }

        }

        /**
         * The adapter is created once and reused. This holder keeps the caller's list itself, not
         * a copy, and hands that same list to the adapter.
         */
        public void setData(Context context, List<String> list) {
            this.data = list;
            if (adapter == null) {
                adapter = new TagListAdapter(context);
            }
            adapter.setData(list);
            if (sectionType == SECTION_TYPE.SECTION_TYPE_GV) {
                // The grid gets the adapter plus an explicit change notification; the cloud only
                // gets the adapter.
                gvTag.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else if (sectionType == SECTION_TYPE.SECTION_TYPE_CLOUND) {
                tagCloutLayout.setAdapter(adapter);
            }
        }

        public void refresh() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // An empty list hides the whole section, and any entries show it again. A null list,
            // meaning setData was never called, also shows it.
            if (data != null && data.size() <= 0) {
                setVisible(false);
            } else {
                setVisible(true);
            }
        }

        public void setVisible(boolean isVisible) {
            if (isVisible) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One object serves as the menu click listener, the grid item listener and the cloud item
     * listener. The final callbacks forward to three no-op hooks, and callers override only the
     * hooks they need. As an inner class, each instance holds a reference to the activity.
     */
    public class SectionClickAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, TagCloudLayout.OnItemClickListener {

        @Override
        @Instrumented
        public final void onClick(View view) {
            VdsAgent.onClick(this, view);
            onMenuClick();
        }

        @Override
        @Instrumented
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            onGridItemClick(position);
        }

        @Override
        public final void onItemClick(int position) {
            onCloudItemTap(position);
        }

        public void onMenuClick() {

        }

        public void onGridItemClick(int position) {

        }

        public void onCloudItemTap(int position) {

        }
    }

}
