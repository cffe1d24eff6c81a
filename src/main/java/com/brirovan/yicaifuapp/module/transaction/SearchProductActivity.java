/*
 * Lets the user search products by typed text and either pick one result to hand back to the
 * caller or mark several for comparison. initview inflates the layout and reads searchType, and
 * initdata builds a ProductListController from searchType and this class name, binds it to the
 * result list and may seed it with preselected ids. Each text change re-queues message 2 on
 * messageHandler, which later calls loadPage with the trimmed input. The compare button gathers
 * the selected items, posts them on EventBus and closes the screen. onDestroy releases the
 * controller using the same class-name key it was created with.
 */
package com.brirovan.yicaifuapp.module.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NetworkUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshAutoLoadMoreListView;
import com.dravizo.library.baseconfig.BaseActivity;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.config.ProductType;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.StockProductInfoResponse;
import com.brirovan.yicaifuapp.common.compare.CompareDataHelper;
import com.brirovan.yicaifuapp.module.product.ListProductComparedIml;
import com.brirovan.yicaifuapp.module.product.ProductCenterActivity;
import com.brirovan.yicaifuapp.module.product.listfactory.ProductListController;
import com.brirovan.yicaifuapp.module.product.listfactory.QijianProductList;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianAll;
import com.brirovan.yicaifuapp.module.product.listfactory.qijianfactory.ProductQijianList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends BaseActivity implements
		View.OnClickListener {
	public EditText searchInput;
	public int searchType;
	public TextView defaultText;
	public ImageView clearIcon;
	public PullToRefreshAutoLoadMoreListView resultList;
	public TextView cancelView;
	private Button addComparedButton;
	private ImageView backIcon;
	// true when started with a preselected id list
	private boolean hasSelection = false;
	private ProductListController productFactory;
	private int qijianSelectIndex;

	/**
	 * The ids go in as "selected". initdata only checks that this key exists, so passing a null
	 * array still sets hasSelection. That flag later skips the CompareDataHelper writes and the
	 * refresh broadcast.
	 */
	public static void startWithSelected(Context context, int searchType,
			int[] ids) {
		Intent intent = new Intent();
		intent.setClass(context, SearchProductActivity.class);
		intent.putExtra("searchType", searchType);
		intent.putExtra("selected", ids);
		context.startActivity(intent);
	}

	/**
	 * With no "selected" extra, hasSelection stays false, so the compare button stores its picks
	 * through CompareDataHelper and sends the refresh broadcast.
	 */
	public static void start(Context context, int searchType) {
		Intent intent = new Intent();
		intent.setClass(context, SearchProductActivity.class);
		intent.putExtra("searchType", searchType);
		context.startActivity(intent);
	}

	@Override
	protected void initview() {
		setContentView(R.layout.search_product_layout);
		searchInput = (EditText) findViewById(R.id.edit_search);
		clearIcon = (ImageView) findViewById(R.id.tv_clear);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		resultList = (PullToRefreshAutoLoadMoreListView) findViewById(R.id.search_listview);
		defaultText = (TextView) findViewById(R.id.default_text);
		defaultText.setVisibility(View.VISIBLE);
		addComparedButton = (Button) findViewById(R.id.add_compared_button);
		backIcon = (ImageView) findViewById(R.id.back_icon);
		// This assumes the intent has extras; both starters above always put "searchType".
		searchType = getIntent().getExtras().getInt("searchType");
		// The bottom panel holds the compare button, so in any other search type that button is
		// never shown.
		if (this.searchType == ProductType.LIST_COMPARED_NAME.getValue()) {
			((LinearLayout) findViewById(R.id.bottom_panel))
					.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initdata() {
		// Any exception during setup is only printed. Steps after the failing one do not run, and
		// productFactory may stay null.
		try {
			searchType = getIntent().getExtras().getInt("searchType");
			// Neither starter here sets "qijianselectindex", so getInt falls back to 0 unless
			// another caller adds it.
			qijianSelectIndex = getIntent().getExtras().getInt(
					"qijianselectindex");
			productFactory = ProductListController.createController(searchType,
					false, this.getClass().getName());
			// Period-type controllers load through the factory picked by the selected index, so
			// that factory is the one bound to the list, and only ProductQijianAll gets a fixed
			// list height.
			if (productFactory instanceof QijianProductList) {
				QijianProductList controller = (QijianProductList) productFactory;
				controller.setSelectedIndex(qijianSelectIndex);
				ProductQijianList factoryDeal = controller.switchFactory(
						false, this.getClass().getName());
				if (factoryDeal instanceof ProductQijianAll) {
					factoryDeal.setListType(ProductQijianAll.loadDelayMs);
				}
				factoryDeal.bindListView(resultList, false);
			} else {
				productFactory.bindListView(resultList, false);
			}
			// Outside comparison the search picks a product for the order and contract forms: a
			// tapped one goes back to them as "searchResult".
			if (searchType != ProductType.LIST_COMPARED_NAME.getValue()) {
				resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						setResult(RESULT_OK, new Intent().putExtra("searchResult",
								(StockProductInfoResponse) parent.getAdapter().getItem(position)));
						finish();
					}
				});
			}
			if (getIntent().getExtras().containsKey("selected")) {
				hasSelection = true;
				int[] selectIds = getIntent().getExtras().getIntArray(
						"selected");
				// A null array becomes an empty one so bindData always receives an array.
				if (selectIds == null) {
					selectIds = new int[] {};
				}
				// The controller gets the preselected ids before any search text is typed.
				productFactory.bindData(selectIds);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void setListeners() {
		clearIcon.setVisibility(View.GONE);
		clearIcon.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		backIcon.setOnClickListener(this);

		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing "abc" quickly queues message 2 three times, and each keystroke removes
				// the pending one. Only one search runs, 1000 ms after the last key. Clearing the
				// text does not remove a queued message: when it fires it sees empty input, keeps
				// the list hidden and loads with "".
				if (s.toString().length() > 0) {
					clearIcon.setVisibility(View.VISIBLE);
					defaultText.setVisibility(View.GONE);
					// restart the delayed search so typing is debounced
					if (SearchProductActivity.this.messageHandler
							.hasMessages(2)) {
						SearchProductActivity.this.messageHandler
								.removeMessages(2);
					}
					SearchProductActivity.this.messageHandler
							.sendEmptyMessageDelayed(2, 1000);
				} else {
					defaultText.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
					clearIcon.setVisibility(View.GONE);
				}
			}
		});
		addComparedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If the list is null or hidden, the button does nothing. If the list is empty, it
				// shows a toast asking the user to choose products.
				List<StockProductInfoResponse> getDataList = productFactory
						.getProductList();
				if (getDataList == null) {
					return;
				}
				if (productFactory.getListView().getVisibility() != View.VISIBLE) {
					return;
				}
				if (getDataList.size() == 0) {
					ToastUtils.show("请选择需要加入对比的产品");
					return;
				}
				List<Integer> productIds = new ArrayList<Integer>();
				// Only items whose getSelected() is true count. Without a preselection, each one
				// is also saved with its id, type id and title. The cast works because the
				// button's context is this activity.
				for (int i = 0; i < getDataList.size(); i++) {
					if (getDataList.get(i).getSelected()) {
						productIds.add(getDataList.get(i).getId());
						if (!((SearchProductActivity) arg0.getContext()).hasSelection) {
							CompareDataHelper.addCompareData(
									arg0.getContext(), getDataList.get(i)
											.getId(), getDataList.get(i)
											.getProductTypeId(), getDataList
											.get(i).getsTitle());
						}
					}
				}
				ToastUtils.show("添加成功");
				// The event always carries every selected id, whichever mode is active. The
				// product-center refresh broadcast is sent only when there was no preselection.
				ListProductComparedIml.ProductIdHolder holder = new ListProductComparedIml.ProductIdHolder();
				holder.productIds = productIds;
				KeyValue keyValue = new KeyValue<>(
						"addAddCompareEvent", holder);
				EventBus.getDefault().post(keyValue);
				if (!((SearchProductActivity) arg0.getContext()).hasSelection) {
					SearchProductActivity.this.context
							.sendBroadcast(new Intent(
									ProductCenterActivity.productRefreshAction));
				}
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		// Setting empty text fires afterTextChanged, which hides the list and the clear icon.
		case R.id.tv_clear:
			defaultText.setVisibility(View.VISIBLE);
			searchInput.setText("");
			break;
		// Cancel does not close the screen. It re-queues the same delayed search as a keystroke,
		// so the current text is searched again after 1000 ms.
		case R.id.tv_cancel:
			if (messageHandler.hasMessages(2)) {
				messageHandler.removeMessages(2);
			}
			messageHandler.sendEmptyMessageDelayed(2, 1000);
			break;
		default:
			break;
		}
	}

	// runs the search for the current input text
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When the network is down, only a toast is shown. List visibility and data are left
			// as they were and no load starts.
			if (!NetworkUtils.isNetworkAvailable(SearchProductActivity.this)) {
				ToastUtils.show("网络已断开,请检查网络!");
			} else {
				if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
					resultList.setVisibility(View.GONE);
				} else {
					resultList.setVisibility(View.VISIBLE);
				}
				// Each delayed search asks for page 0 with the trimmed text, so results always
				// restart from the first page.
				productFactory.loadPage(searchInput.getText().toString()
						.trim(), 0, null);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (productFactory != null) {
			// This uses the same class-name key that was passed to createController and
			// switchFactory, so it releases what this screen registered.
			productFactory.destroyByKey(this.getClass().getName());
		}
	}



}
