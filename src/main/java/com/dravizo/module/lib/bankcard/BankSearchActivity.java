/*
 * Lets the user pick a bank branch from a paged, searchable list and hands the choice back over
 * the EventBus before closing. A PagedListController drives the list. A delayed setRefreshing
 * makes it call onLoad, which asks BankBranchModel for a page using the bank, province and city
 * from initInfo plus the typed text. The model answers through eventBusHandler, which passes the
 * page to the controller or shows an empty or error view. Edits in the search box go to a
 * MessageHandler whose callback starts a fresh refresh.
 */
package com.dravizo.module.lib.bankcard;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dravizo.library.baseconfig.bean.BankBranchDataBean;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.MessageHandler;
import com.dravizo.library.baseconfig.common.helper.PagedListController;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;
import com.dravizo.module.lib.bankcard.adapter.BankBranchAdapter;
import com.dravizo.module.lib.bankcard.bean.BankBranchResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    PagedListController.Callback {

  @BindView(R.id.bankSearchListview) PullToRefreshAutoLoadMoreListView bankSearchListview;
  @BindView(R.id.head) LinearLayout head;
  private SearchViewHolder searchViewHolder;
  private BankSearchActivityInitInfo initInfo;
  private PagedListController listPager;
  private BankBranchModel branchModel;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bank_search);
    ButterKnife.bind(this);
    baseNewTitleBarView.setCenterTitle("选择银行分行");

    branchModel = new BankBranchModel(this);
    initList();
    loadInitData();
  }

  private void initList() {
    listPager = new PagedListController(bankSearchListview,
        new BankBranchAdapter(context), excuetTaskManager, this);
    // 30 rows per page. The controller hands its pageIndex and pageSize to onLoad.
    listPager.setPageSize(30);
    bankSearchListview.setOnItemClickListener(this);
    initHead();
  }

  private void loadInitData() {
    if (initInfo != null) {
    }
    // Initial load, retry and search all go through this delayed refresh rather than calling the
    // model directly.
    refreshListDelayed();
  }

  private void initHead() {
    View searchHeadView = inflate(R.layout.select_bankcard_head);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    searchViewHolder = new SearchViewHolder(searchHeadView);
    head.addView(searchHeadView, params);

    // The text watcher is attached only after the header has been added to the layout.
    searchViewHolder.addTextWatcher();
  }

  private void refreshListDelayed() {
    // setRefreshing is posted to the list view's queue and runs after 100 ms instead of inline.
    bankSearchListview.postDelayed(new Runnable() {
      @Override public void run() {
        bankSearchListview.setRefreshing();
      }
    }, 100);
  }

  /** 处理调用请求返回的对象 */
  @Override public void eventBusHandler(KeyValue keyValue) {
    // Keys are compared with this activity's own model instance, so events from other models are
    // ignored.
    if (branchModel.branchSuccessKey.equals(keyValue.key)) {// 银行下的分行列表
      BankBranchResponse info = (BankBranchResponse) keyValue.value;
      List<BankBranchDataBean> list = info.getData();
      // The server's total count, not the size of this page, is passed as the first argument.
      listPager.onDataLoaded(info.getTotalCount(), list);

    } else if (branchModel.branchFailKey.equals(keyValue.key)) {// 银行下的分行列表异常
      // true means the request succeeded but was empty: view type 0 with no retry handler. false
      // means it failed: type 1 with this activity as the handler whose tryAgain refreshes.
      boolean empty = (Boolean) keyValue.value;
      setListEmptyView(bankSearchListview.getRefreshableView(),
          empty ? 0 : 1, empty ? null : this);
      listPager.finishLoad();
    }
  }

  /** 初始化传入的值 */
  @Override public void eventBusInit(ValueHolder valueHolder) {
    // Only the first matching value is kept. Later ones are ignored.
    if (initInfo == null && valueHolder.value instanceof BankSearchActivityInitInfo) {
      initInfo = (BankSearchActivityInitInfo) valueHolder.value;
    }
  }

  /** 数据加载 */
  @Override public void onLoad(PagedListController listController) {
    // initInfo must already have come through eventBusInit, because its fields are read without a
    // null check. The search text is read at load time, so each page uses the current text.
    branchModel.requestBankBranch(listController.pageIndex,
        listController.pageSize,
        initInfo.bankName,
        initInfo.provinceId,
        initInfo.cityId,
        searchViewHolder.searchEditText.getText().toString());
  }

  @Override public void tryAgain(int errType) {
    refreshListDelayed();
  }

  @Override @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    BankBranchDataBean branchDataBean = (BankBranchDataBean)
        parent.getAdapter().getItem(position);
    // A position with no data item returns null and selects nothing.
    if (branchDataBean != null) {
      searchViewHolder.sendSelectedBank(branchDataBean);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (searchViewHolder != null) {
      // Stops the search MessageHandler when the activity is destroyed.
      searchViewHolder.cancelSearch();
    }
  }

  /**
   * Supplied through eventBusInit. Its three fields become the filter for every branch request.
   */
  public static class BankSearchActivityInitInfo {
    public int provinceId;
    public int cityId;
    public String bankName;
  }

  public class SearchViewHolder implements MessageHandler.Listener {
    @BindView(R.id.searchEditText) EditText searchEditText;
    @BindView(R.id.selectBankcardSearchDeleteIcon)
    ImageView selectBankcardSearchDeleteIcon;
    @BindView(R.id.selectBankcardSearchText)
    TextView selectBankcardSearchText;
    private MessageHandler searchDebouncer = new MessageHandler();

    SearchViewHolder(View view) {
      ButterKnife.bind(this, view);
      searchDebouncer.setListener(this);
      // Text edits reach onMessage only after this delay of 1000.
      searchDebouncer.setDelay(1000);
    }

    @OnClick({
        R.id.selectBankcardSearchDeleteIcon, R.id.selectBankcardSearchText
    }) @Instrumented
    public void onClick(View view) {
      VdsAgent.onClick(this, view);
      switch (view.getId()) {
        case R.id.selectBankcardSearchDeleteIcon:
          // Clearing the box fires afterTextChanged, so it also triggers a new search.
          searchEditText.setText("");
          break;
        case R.id.selectBankcardSearchText:
          // The typed text is returned as a branch with only its name set, so the user can pick a
          // branch that is not in the list.
          BankBranchDataBean branchDataBean = new BankBranchDataBean();
          branchDataBean.setBranchName(searchEditText.getText().toString());
          sendSelectedBank(branchDataBean);
          break;
      }
    }

    private void addTextWatcher() {
      searchEditText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override public void afterTextChanged(Editable editable) {
          final Message message = Message.obtain();
          // onMessage ignores this payload. onLoad reads the box again when the request is built.
          message.obj = editable;
          searchDebouncer.sendMessage(message);
        }
      });
    }

    public void cancelSearch() {
      searchDebouncer.cancel();
    }

    @Override public void onMessage(Object message) {
      refreshListDelayed();
    }

    private void sendSelectedBank(BankBranchDataBean branchDataBean) {
      EventBus.getDefault().post(
          new KeyValue("EVENTBUS_COMMON_KEY_SELECT_BANK_STUB_ITEM_INFO", branchDataBean));
      // The pick is posted before finish closes this activity, so the receiving screen gets it on
      // the bus.
      finish();
    }
  }
}
