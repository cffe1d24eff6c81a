/*
 * Drives a pull-to-refresh product list. A static factory maps list-type codes to concrete
 * subclasses, creates them by reflection and caches them by key; each instance then binds to a
 * list view, asks its subclass for pages and merges each response into its product list.
 * bindListView must run before loadData or any response arrives, because those paths use listView,
 * adapter and context. Responses come through onResponse either as a response object or as a JSON
 * string that parseQijianJson flattens; handleResponse then clears or appends, advances pageNumber
 * and picks an empty-view code. The cache, the class map and the overseas list are static and
 * shared by every instance.
 */
package com.brirovan.yicaifuapp.module.product.listfactory;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.task.RetryCallback;
import com.common.util.LogUtil;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.analytics.AnalyticsHelper;
import com.dravizo.library.baseconfig.config.ProductType;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.module.product.ProductEvents;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;
import com.brirovan.yicaifuapp.module.product.listfactory.hot.HotProductListFragment;
import com.brirovan.yicaifuapp.module.product.listfactory.item.DisplayOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表的控制器，其中会持有当前Controller对应的View视图，亦持有当前的数据
 * 具体子类继承此类实现加载的列表同数据变化更新
 *
 */
public abstract class ProductListController implements AdapterView.OnItemClickListener, ResponseCallback, RetryCallback,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Called from handleResponse on each successful response with the response's show-total count.
     */
    public interface TotalCountListener {
        void onTotalCountChanged(int totalCount);
    }


    /**
     * Receives row clicks after onItemClick has reported them to the analytics agent.
     */
    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Taken from the "isSelectTop" bundle flag on non-refresh responses; when true the current
     * items are cleared before the new page is merged.
     */
    private boolean selectTopFlag;
    /**
     * Set by createController from the subclass's getProductType before binding; bindListView
     * passes it to the adapter, and handleResponse and onFilterChanged branch on it.
     */
    public int listType;
    public Context context;



    /**
     * Keys are prefix plus class name, or the same key with "isSignMode" appended for non-reused
     * controllers; reloadByKey and destroyByKey select entries by substring match on these keys.
     */
    private static Map<String, ProductListController> controllerCache = new HashMap<>();
    /**
     * Filled lazily on the first createController call and kept for the process; the size check
     * stops it from being filled twice.
     */
    private static Map<Integer, Class> listClassByType = new HashMap<>();



    /**
     * Rebuilt whenever an overseas-insurance controller is created; handleResponse copies its text
     * fields onto response items with the same id.
     */
    public static List<StockProductInfoResponse> overseasProductInfo;

    /**
     * Returns null for a code that is no ProductType value, and also for a ProductType value with
     * no class in the map, because the lookup then throws inside getOrCreateController and the
     * exception is caught there.
     */
    public static ProductListController createController(int type, boolean useVdsCell, String prefix) {

        if (listClassByType.size() == 0) {

            listClassByType.put(ProductType.LIST_NEWEST.getValue(), NewestProductList.class);
            listClassByType.put(ProductType.LIST_HOT.getValue(), HotProductListFragment.class);
            listClassByType.put(ProductType.LIST_QIJIAN.getValue(), QijianProductList.class);
            listClassByType.put(ProductType.LIST_JI_HE_XIN_TUO.getValue(), ProductJiJHeXinTuo.class);
            listClassByType.put(ProductType.LIST_JI_HE_ZI_GUAN.getValue(), ProductInfoJiHeZiGuan.class);
            listClassByType.put(ProductType.LIST_ZHENG_QUAN.getValue(), ProductZhengQuanJiJin.class);
            listClassByType.put(ProductType.LIST_ZHAI_QUAN.getValue(), ProductZhaiQuanJiJin.class);
            listClassByType.put(ProductType.LIST_GU_QUAN.getValue(), ProductGuQuanJiJin.class);
            listClassByType.put(ProductType.LIST_CHUANG_XIN.getValue(), ProductChuangXinJiJin.class);
            listClassByType.put(ProductType.LIST_ALLPRODUCT_NAME.getValue(), ProductAllName.class);
            listClassByType.put(ProductType.LIST_HAI_WAI_BAO_XIAN.getValue(), ProductHaiWaiBaoXian.class);
            listClassByType.put(ProductType.LIST_COMPARED_NAME.getValue(), ProductComparedName.class);

        }

        ProductListController target = null;
        // The scan over ProductType.values() only checks that the code is known; at most one match
        // is acted on because of the break.
        for (int i = 0; i < ProductType.values().length; i++) {
            if (type == ProductType.values()[i].getValue()) {
                target = getOrCreateController(type, useVdsCell, prefix);
                if (target == null) {
                    break;
                }
                // The list type comes from the subclass's own getProductType, not from the
                // argument, so the subclass decides what the adapter sees.
                target.setListType(target.getProductType());
                if (type == ProductType.LIST_HAI_WAI_BAO_XIAN.getValue()) {
                    initOverseasProducts();
                }
                break;
            }
        }
        return target;
    }


    /**
     * With useVdsCell true, a cached instance is reused per key; otherwise a new instance is
     * created on every call and stored under the "isSignMode" key, replacing the previous one, so
     * reloadByKey and destroyByKey can still reach it.
     */
    private static ProductListController getOrCreateController(int type, boolean useVdsCell, String prefix) {
        ProductListController controller = null;
        try {
            // For example, prefix "home" gives the key "home" followed by the fully qualified
            // subclass name.
            String key = prefix + listClassByType.get(type).getName();
            Class sourceClass = listClassByType.get(type);
            if (useVdsCell) {
                if (controllerCache.containsKey(key)) {
                    controller = controllerCache.get(key);
                } else {
                    // newInstance needs an accessible no-argument constructor; any failure is
                    // caught below and the caller gets null.
                    controller = (ProductListController) sourceClass.newInstance();
                    controllerCache.put(key, controller);
                }
            } else {
                controller = (ProductListController) sourceClass.newInstance();
                controllerCache.put(key + "isSignMode", controller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return controller;
    }


    /**
     * Builds a new list of five fixed entries, each carrying an id plus product point,
     * suitable-people and type texts, and replaces any earlier list.
     */
    public static void initOverseasProducts() {
        overseasProductInfo = new ArrayList<>();
        StockProductInfoResponse stockProductInfo=new StockProductInfoResponse();

        stockProductInfo.setId(2608);
        stockProductInfo.setProductName("英国保诚隽升储蓄计划-避税避债避险富传三代");
        stockProductInfo.setProductPoint("高分红，增值快，支取灵活，全球取款");
        stockProductInfo.setSuitablePeople("为自己准备养老金，为孩子准备教育金，财富传承  ");
        stockProductInfo.setOverType("储蓄寿险");

        StockProductInfoResponse stockProductInfo1=new StockProductInfoResponse();

        stockProductInfo1.setId(2609);
        stockProductInfo1.setProductName("法国安盛105全球基金定投计划");
        stockProductInfo1.setProductPoint("资产转移，参与全球热点投资");
        stockProductInfo1.setSuitablePeople("做全球分散投资，全球中长期资产配置，不适合短期投机客户");
        stockProductInfo1.setOverType("资产增值");

        StockProductInfoResponse stockProductInfo2=new StockProductInfoResponse();

        stockProductInfo2.setId(2610);
        stockProductInfo2.setProductName("友邦至尊明珠医疗保险-全球最高5000万终身高端医疗服务");
        stockProductInfo2.setOverType("高端医疗保险");
        stockProductInfo2.setProductPoint("保额每年2000万港币，终身5000万港币");
        stockProductInfo2.setSuitablePeople("高端人群的VIP医疗享受，尊贵身份的象征");


        StockProductInfoResponse stockProductInfo3=new StockProductInfoResponse();

        stockProductInfo3.setId(2611);
        stockProductInfo3.setProductName("美国友邦“进泰安心保”危疾保障计划");
        stockProductInfo3.setOverType("重大疾病");
        stockProductInfo3.setProductPoint("93种全面疾病保障");
        stockProductInfo3.setSuitablePeople("对有家庭病史和工作与生活环境污染严重的人群特别适合");

        StockProductInfoResponse stockProductInfo4=new StockProductInfoResponse();

        stockProductInfo4.setId(2612);
        stockProductInfo4.setProductName("英国保诚危疾终身大病保障计划");
        stockProductInfo4.setOverType("重大疾病");
        stockProductInfo4.setProductPoint("终身保障涵盖69项严重病况");
        stockProductInfo4.setSuitablePeople("适合有责任心的人为自己及家人做保障计划，让您和家人无后顾之忧");

        overseasProductInfo.add(stockProductInfo);
        overseasProductInfo.add(stockProductInfo1);
        overseasProductInfo.add(stockProductInfo2);
        overseasProductInfo.add(stockProductInfo3);
        overseasProductInfo.add(stockProductInfo4);

    }


    /**
     * May be replaced by the response's own list when "isClear" is set, rather than filled in
     * place.
     */
    protected List<StockProductInfoResponse> productList = new ArrayList<StockProductInfoResponse>();
    /**
     * Starts at 1, goes up by one after each non-empty page, and goes back to 1 on pull-down.
     */
    protected int pageNumber = 1;
    protected int pageSize = 10;

    /**
     * Created in bindListView and reset before every pull-down request.
     */
    protected TaskManager loadingView;

    /**
     * totalCount, 必须获取，用来计算是否还有下一页
     */
    protected int totalCount;

    public PullToRefreshAutoLoadMoreListView listView;
    public ProductListAdapter adapter;
    protected boolean refreshing;
    /**
     * Compared with 3 in handleResponse, where it takes precedence over the bundle flags in
     * choosing the empty-view code.
     */
    private int listMode = 0;

    /**
     * 是否需要刷新
     */
    public boolean refreshEnabled;

    private TotalCountListener totalCountListener;

    protected ItemClickListener itemClickListener;

    public abstract int getProductType();

    public void setListType(int type) {
        this.listType = type;
    }


    public PullToRefreshAutoLoadMoreListView getListView() {
        return listView;
    }

    public abstract View createContentView(Context context);

    public abstract void bindData(Object data);

    public abstract void loadPage(String url, int size, String anchor);

    public abstract void loadContent(boolean initShowState, boolean initChecked);

    public abstract void setEmptyState(int index);

    public abstract void refreshPage();

    public abstract void onTabSelected(int index);

    public abstract void resetFilters();

    public abstract void showLoadingState();

    public abstract int hasMoreData();

    public abstract String[] getTabNames();

    public abstract Map<String, Integer> getFilterMap();

    public abstract void onDestroyController();

    /**
     * Called with true from pull-down and with false from pull-up, retry and loadData.
     */
    protected abstract void requestPage(boolean refresh);

    /**
     * Both pull directions and row clicks are routed back to this controller; the adapter is built
     * with the current listType, so setListType must come first.
     */
    public void bindListView(final PullToRefreshAutoLoadMoreListView listView, boolean withIndicator) {
        this.listView = listView;
        this.context = listView.getContext();
        this.loadingView = ControlFactory.create(context, withIndicator);
        listView.setOnItemClickListener(this);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setAutoLoadMore(true);
        // setOverScrollMode only exists from API level 9, so older devices fall back to turning
        // off the horizontal fading edge.
        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            listView.setHorizontalFadingEdgeEnabled(false);
        }
        adapter = new ProductListAdapter(context, listType, listView);
        listView.setAdapter(adapter);

        // A filter set through setFilter before binding is kept; only an unset filter gets the
        // default.
        if (filterParams == null) {
            filterParams = DisplayOption.create();
        }
        adapter.setFactory(filterParams);
    }

    private boolean firstLoad = true;

    /**
     * Puts the list into its refreshing state 100 ms later through the view's message queue rather
     * than at once.
     */
    private void delayResetListView() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 100);
    }


    /**
     * The first call only starts the delayed refreshing state. After that: with no items or
     * needReload true, refreshPage runs if needReload is true, else requestPage(false); with items
     * present, refresh true only shows the loading state and refresh false does nothing.
     */
    public void loadData(boolean needReload, boolean refresh) {
        if (firstLoad) {
            firstLoad = false;
            delayResetListView();
        } else {
            LogUtil.log("initDataPro productInfoList size is --->" + productList.size());
            if (productList.size() == 0 || needReload) {
                if (needReload) {
                    refreshPage();
                } else {
                    requestPage(false);
                }
            } else {
                if (refresh) {
                    showLoadingState();
                }
            }
        }
    }


    /**
     * Inflates with no parent, so the root's layout params from the XML are not applied.
     */
    public View inflateView(Context context, int layoutID) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutID, null);
    }

    private DisplayOption filterParams;

    /**
     * A null filter is stored as the default; the adapter only gets the filter if it is already
     * bound, otherwise bindListView passes the stored one later.
     */
    public void setFilter(DisplayOption filter) {
        filterParams = filter == null ? DisplayOption.create() : filter;
        if (adapter != null) {
            adapter.setFactory(filter);
        }
    }


    /**
     * Guards against calls that arrive before bindListView has set the list view.
     */
    private void stopRefreshing() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }


    /**
     * 处理列表数据响应
     */
    private void handleResponse(StockProductInfoResponse stockProductInfoResponse,String requestKey,Bundle params) {
        // Totals are stored and passed to the list view before success is checked, so the list's
        // page count follows even a failed response.
        totalCount = stockProductInfoResponse.getTotalCount();
        listView.setLoadTotalConut(totalCount);
        // On a refresh the old items are dropped before success is known; if the response then
        // fails, the adapter gets an empty list with empty-view code 1.
        if (refreshing) {
            productList.clear();
        } else {
            if (params != null) {
                selectTopFlag = params.getBoolean("isSelectTop");
                if (selectTopFlag) {
                    productList.clear();
                }
            }
        }

        if (stockProductInfoResponse.isSuccess()) {
            if (totalCountListener != null) {
                totalCountListener.onTotalCountChanged(stockProductInfoResponse.getShowTotalCount());
            }
            ArrayList<StockProductInfoResponse> newList = stockProductInfoResponse.getData();

            // An empty page with "isClear" set replaces the list with that empty list, clearing
            // the display.
            if (newList != null && newList.size() == 0) {
                if (params != null && params.getBoolean("isClear")) {
                    productList = newList;
                }

            }

            if (newList != null && newList.size() > 0) {

                // The adapter gets the count of items already shown, before this page is merged.
                adapter.setCompareCount(productList.size());

                // For the overseas list type, each new item whose id matches a local entry gets
                // that entry's point, suitable-people and type texts; this takes new-items times
                // local-entries comparisons, e.g. 10 × 5 = 50.
                if (overseasProductInfo != null && overseasProductInfo.size() > 0) {

                    if (listType == ProductType.LIST_HAI_WAI_BAO_XIAN.getValue()) {
                        for (int i = 0; i < newList.size(); i++) {
                            for (int j = 0; j < overseasProductInfo.size(); j++) {
                                if (newList.get(i).getId() == overseasProductInfo.get(j).getId()) {
                                    newList.get(i).setProductPoint(overseasProductInfo.get(j).getProductPoint());
                                    newList.get(i).setSuitablePeople(overseasProductInfo.get(j).getSuitablePeople());
                                    newList.get(i).setOverType(overseasProductInfo.get(j).getOverType());
                                }
                            }
                        }
                    }
                }

                // "isClear" replaces the list with this page; without it, or with no bundle, the
                // page is appended.
                if (params != null) {
                    if (params.getBoolean("isClear")) {
                        productList = newList;
                    } else {
                        productList.addAll(newList);
                    }
                } else {
                    productList.addAll(newList);
                }
                // Only a non-empty page moves to the next page number, so an empty reply asks for
                // the same page next time.
                pageNumber++;
            } else {
                // Empty-view code precedence: listMode 3 first, then the "isSelect" flag with code
                // 2, then "isSearch" with code 5, else code 0; a failed response uses code 1.
                if (listMode == 3) {
                    ((BaseActivity) context).setListEmptyView(listView.getRefreshableView(), 3, this);
                } else if (params != null && params.getBoolean("isSelect")) {
                    ((BaseActivity) context).setListEmptyView(listView.getRefreshableView(), 2, this);
                } else if (params != null && params.getBoolean("isSearch")) {
                    ((BaseActivity) context).setListEmptyView(listView.getRefreshableView(), 5, this);
                } else {
                    ((BaseActivity) context).setListEmptyView(listView.getRefreshableView(), 0, this);
                }
            }
        } else {
            ((BaseActivity) context).setListEmptyView(listView.getRefreshableView(), 1, this);
        }

        // The adapter is refreshed on every path, including failure, so it always matches
        // productList.
        adapter.setItems(productList);
        // Jumps to the top after a refresh or a select-top request, so the merged page is not
        // shown mid-scroll.
        if (refreshing) {
            listView.getRefreshableView().setSelection(0);
        } else {
            if (params != null && params.getBoolean("isSelectTop")) {
                listView.getRefreshableView().setSelection(0);
            }
        }

        // Cleared here so the next response is treated as an append unless refreshing is set
        // again.
        refreshing = false;

        // Puts back the expanded state that onPullUpToRefresh collapses, after 200 ms so the
        // adapter has taken the new items first.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.isItemExpanded()){
                    adapter.setItemExpanded(true);
                }
            }
        }, 200);
    }


    /**
     * 解析旗舰系列json数据
     */
    private StockProductInfoResponse parseQijianJson(String resultstr)  {
        // Flattens five named groups into one list. If group totals are 3, 2, 0, 1 and 4, the
        // result holds 10 items in group order with total 10; each group's first item is flagged
        // to show the group header and every item gets its group index, name and count. The
        // top-level totalCount becomes the show-total count.
        StockProductInfoResponse stockProductInfo=new StockProductInfoResponse();
        try{
            JSONObject result=new JSONObject(resultstr);
            stockProductInfo.setShowTotalCount(result.getInt("totalCount"));
            stockProductInfo.setSuccess(result.getBoolean("isSuccess"));
            JSONObject data=result.getJSONObject("data");
            List<StockProductInfoResponse> qijianAlldataList=new ArrayList<StockProductInfoResponse>();
            int allType=0;
            String[] typeKey=new String[]{"famousMountain","river","forest","star","ocean"};
            String[] typeName=new String[]{"名山系列","大川系列","森林系列","群星系列","海洋系列"};
            for(int i=0;i<typeKey.length;i++){
                JSONObject qijian=data.getJSONObject(typeKey[i]);
                JSONArray qijianArray=qijian.getJSONArray("data");
                int viewTotal=qijian.getInt("totalCount");
                allType += viewTotal;
                // Loops over the group's totalCount, not the array length; a shorter array throws
                // JSONException, and the whole parse returns null.
                for (int j = 0; j < viewTotal; j++) {
                    JSONObject obj = qijianArray.getJSONObject(j);
                    StockProductInfoResponse bean=RequestBuilder.gson.fromJson(obj.toString(), StockProductInfoResponse.class);
                    if (j == 0) {
                        bean.setShowqijianAllTotal(true);
                    }
                    bean.setQijianAllViewType(i);
                    bean.setQijianAllTypeName(typeName[i]);
                    bean.setQijianAllTypeTotal(viewTotal);
                    qijianAlldataList.add(bean);
                }
            }
            stockProductInfo.setTotalCount(allType);
            stockProductInfo.setData((ArrayList)qijianAlldataList);
        }catch (JSONException e){
            e.printStackTrace();
            // A null result makes onResponse skip handleResponse, so the list keeps its items and
            // only the pull state ends.
            return null;
        }
        return stockProductInfo;
    }


    /**
     * Retries without the refresh flag, so the current items are kept and the page is appended.
     */
    @Override
    public void tryAgain(int errorCode) {
        requestPage(false);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network there is no request, so the pull state is ended here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show("当前网络不可用");
            stopRefreshing();
        } else {
            // The loading view is reset and the page goes back to 1 before the request, so the
            // reply is read as page one.
            loadingView.reset();
            resetPageNumber();
            requestPage(true);
        }
    }


    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show("当前网络不可用");
            stopRefreshing();
        } else {
            // Expanded rows are collapsed before loading more; handleResponse restores the state
            // 200 ms after merging.
            if (adapter.isItemExpanded()){
                adapter.setItemExpanded(false);
            }
            requestPage(false);
        }
    }


    /**
     * 页码重置为第一页
     */
    protected void resetPageNumber() {
        pageNumber = 1;
    }

    public void setTotalCountListener(TotalCountListener totalCountListener) {
        this.totalCountListener = totalCountListener;
    }


    /**
     * 重新加载key中包含matcher的列表
     */
    public void reloadByKey(String matcher) {
        // Walks the static cache, so it reaches controllers other than this one; filters are reset
        // before each refresh so it runs with default filters.
        for (Map.Entry<String, ProductListController> entry : controllerCache.entrySet()) {
            String key = entry.getKey();
            if (key.contains(matcher)) {
                entry.getValue().resetFilters();
                entry.getValue().refreshPage();
            }
        }
    }

    /**
     * Resets filters only when the filter state is visible, reloads with the checked flag, then
     * logs an analytics event for seven list types; other types log nothing.
     */
    public void onFilterChanged(ProductEvents.ProductFilterState productFilterState) {
        if (productFilterState.visible) {
            resetFilters();
        }
        loadContent(productFilterState.checked, true);
        if (listType == ProductType.LIST_JI_HE_XIN_TUO.getValue()) {
            AnalyticsHelper.onEvent(context, "CollectiveTrust");
        } else if (listType == ProductType.LIST_JI_HE_ZI_GUAN.getValue()) {
            AnalyticsHelper.onEvent(context, "CollectiveAssetManagement");
        } else if (listType == ProductType.LIST_ZHAI_QUAN.getValue()) {
            AnalyticsHelper.onEvent(context, "ObligationFund");
        } else if (listType == ProductType.LIST_ZHENG_QUAN.getValue()) {
            AnalyticsHelper.onEvent(context, "SecurityFund");
        } else if (listType == ProductType.LIST_GU_QUAN.getValue()) {
            AnalyticsHelper.onEvent(context, "EquityFund");
        } else if (listType == ProductType.LIST_CHUANG_XIN.getValue()) {
            AnalyticsHelper.onEvent(context, "InnovativeFund");
        } else if (listType == ProductType.LIST_QIJIAN.getValue()) {
            AnalyticsHelper.onEvent(context, "TengyunFranchise");
        }

    }


    public void destroyByKey(String type) {
        // Removal goes through the iterator so the map can shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, ProductListController>> iterator = controllerCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ProductListController> targetEntry = iterator.next();
            String key = targetEntry.getKey();
            LogUtil.log("ProductTypeFactory onDestoryAll mapKey is--->" + key);
            if (key.contains(type)) {
                // Each matching controller is told to release its resources before it leaves the
                // cache.
                targetEntry.getValue().onDestroyController();
                iterator.remove();
            }
        }

        LogUtil.log("ProductTypeFactory onDestoryAll last size is--->" + controllerCache.size());

    }

    public List<StockProductInfoResponse> getProductList() {
        return productList;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics agent sees every click before it is forwarded, even when no listener is
        // set.
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onResponse(Object data, String requestKey, Bundle params) {
        // A response object gets its show-total copied from totalCount here, while the JSON-string
        // path sets it during parsing from the top-level field.
        if (data != null && data instanceof StockProductInfoResponse) {
            StockProductInfoResponse stockProductInfoResponse = (StockProductInfoResponse) data;
            stockProductInfoResponse.setShowTotalCount(stockProductInfoResponse.getTotalCount());
            handleResponse(stockProductInfoResponse,requestKey,params);
        } else if (data != null && data instanceof String) {
            StockProductInfoResponse stockProductInfoResponse = parseQijianJson((String) data);
            if (stockProductInfoResponse != null) {
                handleResponse(stockProductInfoResponse,requestKey,params);
            }
        } else {
            ((BaseActivity) context).setListEmptyView(listView.getRefreshableView(), 1, this);
            adapter.setItems(productList);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (adapter.isItemExpanded()){
                        adapter.setItemExpanded(true);
                    }
                }
            }, 200);
        }
        // Runs on every path, including a failed parse, so the pull indicator never stays stuck.
        stopRefreshing();
    }

    @Override
    public void onFailure(Throwable ex, String requestKey, Bundle params) {
        // Failure only ends the pull state; items, page number and the refreshing flag stay as
        // they were.
        stopRefreshing();
    }


}
