/*
 * Customer list for the shared edit-list screen, loaded from a server one page at a time.
 * onResumed and onRefresh clear the adapter and restart at page 1, and onLoadMore asks for the
 * current page. listCallback appends the results and advances page only when rows arrive. In edit
 * mode, taps toggle each row's select flag and selectedCount, which decides the SelectAllEvent
 * that is posted. onDeleteClicked sends the selected ids, and deleteCallback removes those rows
 * locally. The extras from initialize choose a type filter and whether a tap returns the customer
 * instead of opening its detail.
 */
package com.dravizo.module.lib.mycustom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.task.HttpRequest;
import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BaseResponse;
import com.dravizo.library.baseconfig.bean.ListItemInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.module.editlist.EditListActivity;
import com.dravizo.library.baseconfig.module.editlist.EditListImpl;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ListGuestsIml extends EditListImpl {
    private Context context;
    private boolean allSelected;
    /**
     * Number of rows whose select flag is set, kept by onItemClick, onSelectAllChanged and
     * setEditMode. It is compared with adapter.getCount() to report select-all.
     */
    private int selectedCount;

    private Bundle extras;


    public ListGuestsIml(Context context) {
        this.context = context;
    }

    /**
     * Paging is reset before the request, so the first page fills an empty adapter.
     */
    @Override
    public void onResumed() {
        adapter.clearData();
        page = 1;
        pageSize = 10;
        requestGuestList();
    }

    ResponseCallback<ListItemInfo> listCallback = new ResponseCallback<ListItemInfo>() {
        @Override
        public void onResponse(ListItemInfo result, String responseString, Bundle extras) {
            handleListResponse(result, responseString, extras);
        }

        // On success, a total of zero shows the empty view, which needs context to be a
        // BaseActivity. The refresh indicator is stopped whether or not the response succeeded, so
        // pull-to-refresh does not keep spinning.
        public void handleListResponse(ListItemInfo response, String responseString, Bundle extras) {
            if (response != null && response.isSuccess()) {
                if (response.getTotalCount() == 0) {
                    ((BaseActivity) context).setListEmptyView(listView.getRefreshableView(),
                            0, null);
                }
                if (listView != null) {
                    listView.setLoadTotalConut(response.getTotalCount());
                }

                // getData() is read without a null check once the response reports success.
                List<ListItemInfo.DataBean.ListBean> list = response.getData().getList();

                // page advances only when rows arrive, so an empty page is asked for again on the
                // next load more. For example, after page 1 returns 10 rows, onLoadMore requests
                // page 2.
                if (list != null && list.size() > 0) {
                    adapter.addData(list);
                    page++;
                }
            }
            if (listView != null) {
                listView.onRefreshComplete();
            }

        }

        // A failed request only stops the refresh indicator; page is unchanged, so the next load
        // more asks for the same page again.
        @Override
        public void onFailure(final Throwable error, final String content, Bundle extras) {
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
    };

    private void requestGuestList() {

        int userId = UserPrefs.getLogin(context);
        // -1 is sent when there are no extras or they hold no EXTRA_EDIT_GROUP_MODE value.
        int typeFilter = -1;
        if (extras != null) {
            typeFilter = extras.getInt(EditListActivity.EXTRA_EDIT_GROUP_MODE, -1);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Version", "2.0.0");
        headers.put("Content-Type", "application/json");

        // The body carries the user id, the type filter, and the current page and pageSize.
        String json = RequestJsonBuilder.buildUserProductPage(context, userId, typeFilter, this.page, this.pageSize);

        HttpRequest request = RequestBuilder.create("https://api.appservice.example/api/User/getUserCustomerList")
                .setJsonBody(json)
                .setHeaders(headers)
                .addParam("apiVersion", "2.0.0")
                .setResponseClass(ListItemInfo.class)
                .setCallback(listCallback)
                .build();
        TaskManager dispatcher = ControlFactory.createDefault();
        dispatcher.add(request);
        dispatcher.start();
    }

    @Override
    public View getItemView(int viewType) {
        return adapter.inflateView(R.layout.list_guests_item);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * The select icon shows only in edit mode, and its image follows the bean's select flag, so
     * toggled rows and select-all keep their look when a row is rebound.
     */
    @Override
    public void onItemViewChanged(View view, int position, int viewType) {
        ImageView guest_select_iv = (ImageView) adapter.findView(view, R.id.item_select_id);
        guest_select_iv.setVisibility(editMode ? View.VISIBLE : View.GONE);

        TextView text1 = (TextView) adapter.findView(view, R.id.card_id);
        TextView text2 = (TextView) adapter.findView(view, R.id.typeName);
        TextView text3 = (TextView) adapter.findView(view, R.id.name);
        TextView text4 = (TextView) adapter.findView(view, R.id.idTypeName);

        ListItemInfo.DataBean.ListBean bean = (ListItemInfo.DataBean.ListBean) adapter.getDataList()
                .get(position);
        if (bean != null) {
            if (bean.isSelect()) {
                guest_select_iv.setImageResource(R.drawable.list_item_select_press);
            } else {
                guest_select_iv.setImageResource(R.drawable.list_item_select_normal);
            }
            text1.setText(StringUtils.formatCardNumber(StringUtils.toDisplayText(bean.getIdCard())));
            text2.setText(StringUtils.toDisplayText(bean.getTypeName()));
            text3.setText(StringUtils.toDisplayText(bean.getName()));
            // Type 0 gets the identity card number label and one background colour; any other type
            // gets the business licence code label and a different colour.
            if (bean.getType() == 0) {
                text4.setText("身份证号:");
                text2.setBackgroundColor(0xFFFCB501);
            } else {
                text4.setText("营业执照编码:");
                text2.setBackgroundColor(0xFFFF855C);
            }
        } else {
            // A null bean clears every field, so a reused row view shows no stale customer.
            text1.setText("");
            text2.setText("");
            text3.setText("");
            guest_select_iv.setImageResource(R.drawable.list_item_select_normal);
            text4.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * editMode is checked before selectValueMode, so in edit mode a tap only toggles selection,
     * even when the screen was opened to pick a customer.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        boolean selectValueMode = false;
        if (extras != null) {
            selectValueMode = extras.getBoolean(EditListActivity.EXTRA_SELECT_VALUE_MODE);
        }

        ListItemInfo.DataBean.ListBean bean = (ListItemInfo.DataBean.ListBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            if (editMode) {
                ImageView guest_select_iv = (ImageView)
                        adapter.findView(view, R.id.item_select_id);
                if (bean.isSelect()) {
                    selectedCount--;
                    guest_select_iv.setImageResource(R.drawable.list_item_select_normal);
                    bean.setSelect(false);
                } else {
                    selectedCount++;
                    guest_select_iv.setImageResource(R.drawable.list_item_select_press);
                    bean.setSelect(true);
                }
                // Example: with 3 rows, selecting the third one makes selectedCount 3, equal to
                // adapter.getCount(), so SelectAllEvent(true) is posted. Unselecting any row then
                // posts false.
                if (selectedCount == adapter.getCount()) {
                    EventBus.getDefault().post(new EditListActivity.SelectAllEvent(true));
                } else {
                    EventBus.getDefault().post(new EditListActivity.SelectAllEvent(false));
                }
            } else if (selectValueMode) {
                // 选择客户
                EventBus.getDefault().post(bean);
                ((Activity) context).finish();


            } else {
                // 查看客户详情
                CustomDetailActivity.CustomDetailActivityInitInfo initInfo = new CustomDetailActivity.CustomDetailActivityInitInfo();
                initInfo.id = bean.getId();
                CustomDetailActivity.start(context, initInfo );
            }
        }
    }

    /**
     * Collects the selected rows; no request is sent when none are selected.
     */
    @Override
    public void onDeleteClicked() {
        List<ListItemInfo.DataBean.ListBean> list = adapter.getDataList();
        if (list != null) {
            String strId = "";
            ArrayList<ListItemInfo.DataBean.ListBean> deleteListBean = new ArrayList<ListItemInfo.DataBean.ListBean>();

            for (ListItemInfo.DataBean.ListBean bean : list) {
                if (bean.isSelect()) {
                    strId = strId + bean.getId() + ",";
                    deleteListBean.add(bean);
                }
            }
            // Example: selected ids 4 and 9 build "4,9,", which becomes "4,9" here.
            if (!TextUtils.isEmpty(strId)) {
                // drop the trailing comma
                strId = strId.substring(0, strId.length() - 1);
                int userId = UserPrefs.getLogin(context);
                Bundle bundle = new Bundle();
                // The selected beans travel with the request in its extras, so deleteCallback can
                // remove exactly those rows.
                bundle.putSerializable("deleteListBean", deleteListBean);
                String json = RequestJsonBuilder.buildUserIdStr(context, userId, strId);

                HttpRequest request = RequestBuilder.create("https://api.appservice.example/api/User/deleteUserCustomer")
                        .setJsonBody(json)
                        .setResponseClass(BaseResponse.class)
                        .setExtras(bundle)
                        .setCallback(deleteCallback)
                        .build();

                TaskManager dispatcher = ControlFactory.create(context, true);
                dispatcher.add(request);
                dispatcher.start();
            }
        }
    }

    ResponseCallback<BaseResponse> deleteCallback = new ResponseCallback<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse result, String responseString, Bundle extras) {
            handleDeleteResponse(result, responseString, extras);
        }
        // On success the loaded total drops by the number deleted, the rows are removed from the
        // adapter data, and a KeyValue keyed "listGuestsImlDeleteCustom" is posted for other
        // listeners. A failed response shows its error message. A missing response or a request
        // failure shows a generic delete-failed toast.
        public void handleDeleteResponse(BaseResponse response, String responseString, Bundle extras) {
            if (response != null && response.isSuccess()) {
                if (extras != null) {
                    List<ListItemInfo.DataBean.ListBean> deleteListBean = (List<ListItemInfo.DataBean.ListBean>)
                            extras.getSerializable("deleteListBean");
                    if ( listView != null) {
                        listView.setLoadTotalConut(listView.getLoadTotalConut() - deleteListBean.size());
                    }
                    adapter.getDataList().removeAll(deleteListBean);
                    adapter.notifyDataSetChanged();
                    KeyValue deleteInitKeyValue = new KeyValue("listGuestsImlDeleteCustom", null);
                    EventBus.getDefault().post(deleteInitKeyValue);
                }
            } else if (response != null) {
                ToastUtils.show(response.getErrMsg());
            } else {
                ToastUtils.show("删除失败");
            }
        }

        @Override
        public void onFailure(final Throwable error, final String content, Bundle extras) {
            ToastUtils.show("删除失败");
        }

    };


    /**
     * Sets the flag on every loaded row and makes selectedCount match: the list size when
     * selecting, 0 when clearing.
     */
    @Override
    public void onSelectAllChanged(boolean selected) {
        allSelected = selected;
        List<ListItemInfo.DataBean.ListBean> list = adapter.getDataList();

        if (list != null) {
            for (ListItemInfo.DataBean.ListBean bean : list) {
                bean.setSelect(selected);
            }
            if (selected) {
                selectedCount = list.size();
            } else {
                selectedCount = 0;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switching edit mode restarts the selection count at 0.
     */
    @Override
    public void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        selectedCount = 0;
    }

    @Override
    public void onAddClicked() {

    }

    @Override
    public void onNewItemClicked() {
        AddCustomActivity.start(context);
    }


    /**
     * Same reset as onResumed: clear the rows, go back to page 1 with page size 10, then request.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        adapter.clearData();
        page = 1;
        pageSize = 10;
        requestGuestList();
    }

    /**
     * Requests whatever page listCallback last advanced to, and the results are appended to the
     * rows already loaded.
     */
    @Override
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
        requestGuestList();
    }

    @Override
    public void onDestroyed() {

    }

    /**
     * extras may be null; requestGuestList and onItemClick then fall back to no type filter and no
     * select-value mode.
     */
    @Override
    public void initialize(Bundle extras) {
        this.extras = extras;
    }
}
