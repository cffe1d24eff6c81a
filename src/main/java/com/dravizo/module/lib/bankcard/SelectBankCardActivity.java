/*
 * Shows the list of bank names in a pull-to-refresh list and returns the user's pick over the
 * EventBus before closing. A delayed setRefreshing makes the PagedListController call onLoad,
 * which asks BankCardListModel for the full list. eventBusHandler then passes the list to the
 * controller or shows an empty or error view. The header search box is not watched. Its text
 * matters only when the search text view is tapped, which returns the typed name as the pick.
 */
package com.dravizo.module.lib.bankcard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.bean.BankListInfo;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.PagedListController;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.module.lib.bankcard.adapter.BankNameAdapter;
import com.dravizo.module.lib.bankcard.bean.BankGetListResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择银行列表
 */
public class SelectBankCardActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    PagedListController.Callback {

  /**
   * Created before initViews and loadData, so its key fields exist before any result can arrive.
   */
  private BankCardListModel cardModel;

  private PagedListController listPager;
  private SelectBankCardActivityInitInfo initInfo;
  private PullToRefreshAutoLoadMoreListView listView;
  private SearchViewHolder searchViewHolder;
  private LinearLayout headContainer;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_bank_card);
    baseNewTitleBarView.setCenterTitle("选择开户银行");
    cardModel = new BankCardListModel(this);
    initViews();
    loadData();
  }

  private void initViews() {
    listView = (PullToRefreshAutoLoadMoreListView) findViewById(R.id.bankcard_list);
    listView.setOnItemClickListener(this);
    headContainer = (LinearLayout) findView(R.id.head);
    addHeadView();
    //初始化listController,使界面的数组加载可以得到控制
    listPager = new PagedListController<>(listView, new BankNameAdapter(context), excuetTaskManager, this);

  }

  private void loadData() {
    if (initInfo != null) {
    }
    // Delayed by 100 ms on the list view's queue. tryAgain uses the same path.
    refreshListDelayed();
  }

  private void refreshListDelayed() {
    listView.postDelayed(new Runnable() {
      @Override public void run() {
        listView.setRefreshing();
      }
    }, 100);
  }

  private void addHeadView() {
    View searchHeadView = inflate(R.layout.select_bankcard_head);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    searchViewHolder = new SearchViewHolder(searchHeadView);
    headContainer.addView(searchHeadView, params);
  }

  /**
   * 监听返回结果
   * @param keyValue 事件的键和值
   */
  @Override public void eventBusHandler(KeyValue keyValue) {
    if (cardModel.cardListSuccessKey.equals(keyValue.key)) {
      BankGetListResponse response = (BankGetListResponse) keyValue.value;
      List<String> datas = response.getData();
      // The list size is passed as the total because the request has no paging. The model posts
      // success only for a non-empty list, so datas is never null here.
      listPager.onDataLoaded(datas.size(), datas);
    } else if (cardModel.cardListFailKey.equals(keyValue.key)) {// 异常
      boolean empty = (Boolean) keyValue.value;
      // true (empty) selects view type 0 with no retry handler. false (failed) selects type 1 with
      // this activity, whose tryAgain reloads.
      setListEmptyView(listView.getRefreshableView(),
          empty ? 0 : 1, empty ? null : this);
      listPager.finishLoad();
    }
  }

  @Override public void eventBusInit(ValueHolder valueHolder) {
    // Only the first matching value is stored, and none of its fields are read.
    if (initInfo == null && valueHolder.value instanceof SelectBankCardActivityInitInfo) {
      initInfo = (SelectBankCardActivityInitInfo) valueHolder.value;
    }
  }

  @Override public void onLoad(PagedListController listController) {
    // The controller's page index and size are not passed on, so every load fetches the same
    // complete list.
    cardModel.requestBankCardList(

    );
  }

  @Override public void tryAgain(int errType) {
    refreshListDelayed();
  }

  @Override @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    // Items are plain bank names. A BankListInfo is built with only the name set. The header and
    // footer rows have no item, and pick nothing.
    String listInfo = (String) parent.getAdapter().getItem(position);
    BankListInfo bankListInfo = new BankListInfo();
    bankListInfo.setName(listInfo);
    if (listInfo != null) {
      searchViewHolder.sendSelectedBank(bankListInfo);
    }
  }

  // 搜索
  class SearchViewHolder {
    /**
     * Filled in by SelectBankCardActivity$SearchViewHolder_ViewBinding when the constructor binds
     * the header.
     */
    @BindView(R.id.searchEditText) EditText searchEditText;
    @BindView(R.id.selectBankcardSearchDeleteIcon) ImageView selectBankcardSearchDeleteIcon;
    @BindView(R.id.selectBankcardSearchText) TextView selectBankcardSearchText;

    SearchViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    @OnClick({
        R.id.selectBankcardSearchDeleteIcon, R.id.selectBankcardSearchText
    }) @Instrumented
    public void onClick(View view) {
      VdsAgent.onClick(this, view);
      switch (view.getId()) {
        case R.id.selectBankcardSearchDeleteIcon:
          // No text watcher is attached, so clearing the box does not reload the list.
          searchEditText.setText("");
          break;
        case R.id.selectBankcardSearchText:
          BankListInfo bankListInfo = new BankListInfo();
          // The typed text, even an empty one, is returned as a bank with only its name set.
          bankListInfo.setName(searchEditText.getText().toString());
          sendSelectedBank(bankListInfo);
          break;
      }
    }

    private void sendSelectedBank(BankListInfo listInfo) {
      // This key differs from the one the branch screen posts. finish closes the screen
      // immediately after posting.
      EventBus.getDefault().post(new KeyValue("EVENTBUS_COMMON_KEY_SELECT_BANK_ITEM_INFO", listInfo));
      finish();
    }
  }

  // 传入参数
  public static class SelectBankCardActivityInitInfo {

  }
}
