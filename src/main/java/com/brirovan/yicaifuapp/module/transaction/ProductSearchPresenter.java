/*
 * Fetches product-search data for a screen and keeps the user's local search history. Requests for
 * product names and hottest tags are built with RequestBuilder, queued on the inherited presenter
 * task runner and answered by anonymous ResponseCallbacks. Each callback turns its outcome into a
 * KeyValue posted on the default EventBus. The key is one of this instance's public event-name
 * strings, so subscribers compare the key to tell results apart. Search keywords are stored
 * through DaoOperator as one row per keyword and read back ordered by timeStamp, newest first.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.os.Bundle;
import android.text.TextUtils;

import com.common.task.HttpRequest;
import com.common.task.RequestContext;
import com.common.task.ResponseCallback;
import com.j256.ormlite.stmt.QueryBuilder;
import com.dravizo.library.baseconfig.BaseController;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.bean.db.SearchProductHistoryInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.db.DaoOperator;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.AppConfig;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.bean.HotProductInfo;
import com.brirovan.yicaifuapp.bean.HottestTagsInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProductSearchPresenter extends BaseController {

    //Event前缀
    private String eventPrefix = "EBK" + System.currentTimeMillis();

    /**
     * Java runs field initialisers in declaration order, so these two bases must stay below
     * eventPrefix and above the names built from them.
     */
    public String getDataSuccessEvent = eventPrefix + "_Get_Data_Success";
    public String getDataFailEvent = eventPrefix + "_Get_Data_Fail";

    /**
     * The callbacks read event-name fields declared further down. This works because the fields
     * are read only when a response arrives, after construction has finished.
     */
    private ResponseCallback<BaseResponse> searchCallback = new ResponseCallback<BaseResponse>() {

        @Override
        public void onResponse(BaseResponse response, String url, Bundle savedInstanceState) {
            handleSearchResult(response, url, savedInstanceState);
        }

        @Override
        public void onFailure(Throwable error, String url, Bundle savedInstanceState) {
            // Failures carry the Throwable as the value, so a subscriber must check the key before
            // casting the value.
            EventBus.getDefault().post(new KeyValue<String, Throwable>(searchFailEvent, error));
        }

        public void handleSearchResult(BaseResponse response, String url,
                                       Bundle savedInstanceState) {
            // A null or unsuccessful response posts nothing, so listeners get neither a success
            // nor a failure event in that case.
            if (response != null) {
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new KeyValue<String, BaseResponse>(searchSuccessEvent, response));
                }
            }
        }
    };

    //获取热门产品
    private ResponseCallback<HotProductInfo> hotProductCallback = new ResponseCallback<HotProductInfo>() {

        @Override
        public void onResponse(HotProductInfo response, String url, Bundle savedInstanceState) {
            handleHotProductResult(response, url, savedInstanceState);
        }

        @Override
        public void onFailure(Throwable error, String url, Bundle savedInstanceState) {
            EventBus.getDefault().post(new KeyValue<String, Throwable>(hotProductFailEvent, error));
        }

        public void handleHotProductResult(HotProductInfo response, String url, Bundle savedInstanceState) {
            if (response != null) {
                // As with search, a reply whose isIsSuccess is false posts no event at all.
                if (response.isIsSuccess()) {
                    EventBus.getDefault().post(new KeyValue<String, HotProductInfo>(hotProductSuccessEvent, response));
                }
            }
        }
    };

    /**
     * With prefix P this yields P_Get_Data_Success_Search_Product; the failure names below follow
     * the same pattern from getDataFailEvent.
     */
    public String searchSuccessEvent = getDataSuccessEvent + "_Search_Product";

    public String hotTagsSuccessEvent = getDataSuccessEvent + "_GET_HOTTAG";

    public String hotProductSuccessEvent = getDataSuccessEvent + "_GET_HOTPRODUCT";

    public String searchFailEvent = getDataFailEvent + "_Search_Product_FAIL";

    public String hotTagsFailEvent = getDataFailEvent + "_GET_HOTTAG_FAIL";
    
    public String hotProductFailEvent = getDataFailEvent + "_GET_HOTPRODUCT_FAIL";

    //获取的热门标签
    private ResponseCallback<HottestTagsInfo> hotTagsCallback = new ResponseCallback<HottestTagsInfo>() {
        @Override
        public void onResponse(HottestTagsInfo response, String url, Bundle savedInstanceState) {
            // Hot-tag results follow the same rule as the other callbacks: only non-null,
            // successful replies are posted, under hotTagsSuccessEvent.
            handleHotTagsResult(response, url, savedInstanceState);
        }
        public void handleHotTagsResult(HottestTagsInfo response, String url,
                                        Bundle savedInstanceState) {
            if (response != null) {
                if (response.isIsSuccess()) {
                    EventBus.getDefault().post(new KeyValue<String, HottestTagsInfo>(hotTagsSuccessEvent, response));
                }
            }
        }
        @Override
        public void onFailure(Throwable error, String url, Bundle savedInstanceState) {
            EventBus.getDefault().post(new KeyValue<String, Throwable>(hotTagsFailEvent, error));
        }
    };

    public ProductSearchPresenter(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * 加载产品名称
     */
    public void loadProductNames() {
        // Asks for page 1 with 3 products, a cache expiry of 1800 and productAttr 4, then runs the
        // tasks queued on the inherited presenter.
        presenter.addTask(buildProductNameRequest(1800, 1, 3, 4));
        presenter.execute();
    }

    private HttpRequest buildProductNameRequest(int expireTime, int pageIndex, int pageSize, int productAttr) {
        // Only this request sends an Accept-Version header of 2.0; the hottest-tags request passes
        // null headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Version", "2.0");
        RequestBuilder requestBuilder = RequestBuilder.create("https://api.example/api/Product/ProductNameGetList");
        requestBuilder.setHeaders(headers);
        // The userId is the login stored in UserPrefs for the inherited activity.
        requestBuilder.addParam("userId", UserPrefs.getLogin(activity));
        requestBuilder.addParam("cache", true);
        requestBuilder.addParam("expireTime", expireTime);
        requestBuilder.addParam("pageIndex", pageIndex);
        requestBuilder.addParam("pageSize", pageSize);
        requestBuilder.addParam("productAttr", productAttr);
        requestBuilder.addParam("apiVersion", AppConfig.API_VERSION);
        // The callback and the response class together make the reply parse as HotProductInfo and
        // reach hotProductCallback.
        requestBuilder.setCallback(hotProductCallback);
        requestBuilder.setResponseClass(HotProductInfo.class);
        return requestBuilder.build();
    }

    /**
     * topX is sent unchanged as a request parameter; the result comes back through hotTagsCallback
     * and the hot-tag events.
     */
    public void loadHottestTags(int topX) {
        presenter.addTask(buildHottestTagsRequest(topX));
        presenter.execute();
    }

    private HttpRequest buildHottestTagsRequest(int topX) {
        RequestBuilder requestBuilder = RequestBuilder.create("https://api.example/api/Product/getHottestTags");
        requestBuilder.setHeaders((Map<String, String>) null);
        requestBuilder.addParam("userId", UserPrefs.getLogin(activity));
        requestBuilder.addParam("topX", topX);
        requestBuilder.setCallback(hotTagsCallback);
        requestBuilder.setResponseClass(HottestTagsInfo.class);
        return requestBuilder.build();
    }

    public void saveSearchHistory(String searchKeyWord) {
        // A null or empty keyword is ignored, and nothing is written.
        if(!TextUtils.isEmpty(searchKeyWord)) {
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("searchKeyWord", searchKeyWord);
                // Every stored row with the same keyword is deleted before the new row is created,
                // so after a successful call the keyword has exactly one row.
                List<SearchProductHistoryInfo> results = DaoOperator.getInstance().queryByFields(SearchProductHistoryInfo.class, map);
                if(results != null && results.size() > 0) {
                    for(SearchProductHistoryInfo item : results) {
                        DaoOperator.getInstance().delete(item);
                    }
                }
                SearchProductHistoryInfo info = new SearchProductHistoryInfo();
                info.setSearchKeyWord(searchKeyWord);
                DaoOperator.getInstance().create(info);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns keywords in stored order, newest timeStamp first, and never returns null. On any
     * exception it returns whatever was collected so far, usually an empty list.
     */
    public List<String> loadSearchHistory() {
        List<String> historyItems = new ArrayList<String>();
        try {
            QueryBuilder<SearchProductHistoryInfo, Integer> queryBuilder = DaoOperator.getInstance().queryBuilder(SearchProductHistoryInfo.class);
            // In ORMLite the second argument of orderBy means ascending, so false sorts by
            // timeStamp descending.
            queryBuilder.orderBy("timeStamp", false);
            List<SearchProductHistoryInfo> results = queryBuilder.query();
            for(SearchProductHistoryInfo item : results) {
                historyItems.add(item.getSearchKeyWord());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyItems;
    }

    @Override
    public void detach() {
        // Adds nothing beyond the base class's detach.
        super.detach();
    }
}
