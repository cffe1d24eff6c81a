/*
 * Builds a form row in code from unprefixed XML attributes: a title, an optional icon and search
 * icon, and a weighted content area that holds either a TextView or an EditText, chosen by
 * LayoutType. When a RightDrawable is given, tapping the content area opens a PopupWindow listing
 * the products last passed to setDropDataList. Picking one writes its title into the content view
 * and reports its product id to the ProductSelectListener. The content view is reached through
 * getContentView and setContentData, which both branch on the layoutType read at construction.
 */
package com.brirovan.yicaifuapp.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CommitOrderProductInfo;

import java.util.List;

public class CommitOrderItemView extends LinearLayout {
	/**
	 * Any value other than 0 or 1 creates no content view, so getContentView then returns null and
	 * setContentData does nothing.
	 */
	private int layoutType = 0;// 0 textview; 1 edittext

	/**
	 * Optional; while it is null, a pick from the drop-down only updates the content text.
	 */
	private ProductSelectListener productCallBack;
	/**
	 * Replaced by a new window on every showDropDown call; the item and back-key handlers dismiss
	 * whichever window is current.
	 */
	private PopupWindow popupWindow;
	/**
	 * Held by reference and handed to a fresh adapter each time the drop-down opens, so a list set
	 * later shows on the next open.
	 */
	private List<CommitOrderProductInfo> productList;
	private String logTag = "CommitOrderItemView";

	/**
	 * Any positive ShowSearch value adds the search icon right after the title icon.
	 */
	private int showSearch = 0;

	private boolean needBackground;// 是否需要设定item的背景色

	private ListView dropListView = null;
	/**
	 * Pixel width given to the right image or text, and also reserved as right margin on the
	 * content view.
	 */
	private int rightWidth;

	private TextView contentTextView;
	private EditText contentEditText;

	public CommitOrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public void setCommitOrderProductCallBack(
			ProductSelectListener productCallBack) {
		this.productCallBack = productCallBack;
	}

	/**
	 * Pixel height of the content area and of each child placed inside it.
	 */
	private int rowHeight;

	/**
	 * Reads attributes with a null namespace, so they match unprefixed names in the layout XML; a
	 * resource id of 0 means the attribute is absent or is not a reference. Children are added in
	 * sequence, and that sequence fixes their left-to-right placement.
	 */
	private void initAttributes(final Context context, AttributeSet attrs) {
		this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rowHeight = context.getResources().getDimensionPixelSize(
				R.dimen.commit_order_height);
		rightWidth = context.getResources().getDimensionPixelSize(
		R.dimen.commit_order_right_width);

		TextView title = new TextView(context);
		title.setTextSize(17);
		title.setTextColor(0xff999999);
		title.setGravity(Gravity.LEFT);
		// The title takes its text width and also a weight-1 share of the leftover space.
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params0.weight = 1;// 很关键
		int nameRid = attrs
				.getAttributeResourceValue(null, "NameText", 0);
		String name = "";
		if (nameRid > 0) {
			name = context.getResources().getText(nameRid).toString();
		}
		title.setText(name);
		addView(title, params0);

		ImageView titleIcon = new ImageView(context);
		// Width 0 with weight 1: the icon's whole width comes from its share of the leftover
		// space.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.weight = 1;
		int iconRid = attrs.getAttributeResourceValue(null, "Drawable", 0);
		if (iconRid > 0) {
			titleIcon.setImageResource(iconRid);
		}

		RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
		rp1.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(titleIcon, params2);

		showSearch = attrs.getAttributeIntValue(null, "ShowSearch", 0);

		if (showSearch > 0) {
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView searchImg = new ImageView(context);
			searchImg.setBackgroundResource(R.drawable.icon_search);
			addView(searchImg, params3);
		}

		layoutType = attrs.getAttributeIntValue(null, "LayoutType", 0);
		needBackground = attrs.getAttributeBooleanValue(null, "NeedBj", true);
		final RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (needBackground) {
		}
		// Leftover width is split 1:1:9 among title, icon and content area; for example, 1100
		// leftover pixels give 100, 100 and 900, and the title also keeps its own text width.
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0,
				rowHeight);
		params4.leftMargin = context.getResources().getDimensionPixelSize(
				R.dimen.margin_left);
		params4.weight = 9;// 很关键
		addView(relativeLayout, params4);

		// Only one of the two content views is created here; the other stays null, which the null
		// checks further down rely on.
		if (layoutType == 0) {
			int rid = attrs.getAttributeResourceValue(null, "ContentText", 0);
			String content = "";
			if (rid > 0) {
				content = context.getResources().getText(rid).toString();
			}

			contentTextView = new TextView(context);
			contentTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The ContentText resource becomes the hint, which shows only while the view is empty.
			contentTextView.setHint(content);
			contentTextView.setTextColor(0xff666666);
			contentTextView.setHintTextColor(0xffcccccc);
			contentTextView.setTextSize(15);

			RelativeLayout.LayoutParams rp_content = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
			rp_content.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeLayout.addView(contentTextView, rp_content);
		} else if (layoutType == 1) {

			contentEditText = new EditText(context);
			// Zero padding and, below, a transparent background drop the EditText's default inset
			// and underline so it sits like the TextView variant.
			contentEditText.setPadding(0, 0, 0, 0);
			contentEditText.setSingleLine();
			contentEditText.setTextSize(15);
			contentEditText.setGravity(Gravity.CENTER_VERTICAL);
			contentEditText.setTextColor(0xff666666);
			contentEditText.setHintTextColor(0xffcccccc);

			int rid = attrs.getAttributeResourceValue(null, "ContentText", 0);
			String content = "";
			if (rid > 0) {
				content = context.getResources().getText(rid).toString();
			}
			contentEditText.setHint(content);
			contentEditText.setBackgroundColor(0x00000000);

			RelativeLayout.LayoutParams rp_content = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
			params4.leftMargin = context.getResources().getDimensionPixelSize(
					R.dimen.margin_left);
			rp_content.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeLayout.addView(contentEditText, rp_content);
		}

		// A RightDrawable turns the row into a drop-down selector: the image sits at the right
		// edge, and a tap on the content area opens the product list.
		int rightRouceId = attrs.getAttributeResourceValue(null, "RightDrawable", 0);
		if (rightRouceId > 0) {

			ImageView rightImg = new ImageView(context);
			rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 居中显示
			rightImg.setImageResource(rightRouceId);

			RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(rightWidth,
					rowHeight);
			rp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			relativeLayout.addView(rightImg, rp3);

			relativeLayout.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					LogUtil.log(logTag, "show list popuwindow");
					showDropDown(context, relativeLayout);

				}
			});

			// The content view's params are changed in place before the first layout, reserving
			// rightWidth so text stops before the right image instead of running under it.
			if (contentEditText != null) {
				RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) contentEditText
						.getLayoutParams();
				view_params.rightMargin = rightWidth;
			}
			if (contentTextView != null) {
				RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) contentTextView
						.getLayoutParams();
				view_params.rightMargin = rightWidth;
			}
		}

		// RightText adds a white label in the same right-edge slot, with no click handling; if
		// RightDrawable is also set, the label is added later and draws over the image.
		int rightTextResouceId = attrs.getAttributeResourceValue(null,
				"RightText", 0);
		if (rightTextResouceId > 0) {
			Log.d("TAG", "rightTextResouceId");

			TextView rightText = new TextView(context);
			rightText.setTextColor(0xffffffff);
			rightText.setGravity(Gravity.CENTER);
			rightText.setText(rightTextResouceId);

			RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(rightWidth,
					rowHeight);
			rp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(rightText, rp3);

			if (contentEditText != null) {
				RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) contentEditText
						.getLayoutParams();
				view_params.rightMargin = rightWidth;
			}
			if (contentTextView != null) {
				RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) contentTextView
						.getLayoutParams();
				view_params.rightMargin = rightWidth;
			}
		}

	}

	/**
	 * Stores the list reference only; it is read when the drop-down next opens.
	 */
	public void setDropDataList(List<CommitOrderProductInfo> data) {
		this.productList = data;

	}

	/**
	 * Builds a new list and a new PopupWindow on every call, sized to the width of v (the content
	 * area), and shows it below v.
	 */
	@SuppressLint("NewApi")
	private void showDropDown(Context context, View v) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.spinner_list, null);

		dropListView = (ListView) view.findViewById(R.id.spinner_list_it);

		// Build.VERSION.SDK is a string, hence the parse; setOverScrollMode exists from API 9, and
		// older versions turn off the horizontal fading edge instead.
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			dropListView
					.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		} else {
			dropListView.setHorizontalFadingEdgeEnabled(false);
		}

		final OrderProductAdapter adapter = new OrderProductAdapter(context);
		dropListView.setAdapter(adapter);

		adapter.setProducts(this.productList);

		// The popup is focusable, so it receives key events such as the back key handled below.
		popupWindow = new PopupWindow(view, v.getWidth(),
				LayoutParams.WRAP_CONTENT, true);

		// Giving the window a background together with outside-touchable lets a touch outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		PopupWindow pop = popupWindow;
		// The margin_left dimension is reused as the offset passed last to the drop-down call,
		// with 0 before it.
		int xOff = context.getResources().getDimensionPixelSize(
				R.dimen.margin_left);
		VdsAgent.showAsDropDown(pop,v, 0, xOff);

		dropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// getContentView returns either view typed as TextView; EditText extends TextView,
				// so setText serves both.
				getContentView().setText(adapter.getProduct(position)
						.getsTitle());
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				if (productCallBack != null) {
					productCallBack.onProductSelected(adapter.getProduct(
							position).getProductId());
				}
			}
		});

		// Only the first back-key press-down closes the popup; returning false leaves the event
		// unconsumed.
		dropListView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& event.getRepeatCount() == 0
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				return false;
			}
		});

	}

	public interface ProductSelectListener {
		public void onProductSelected(int productId);
	}

	/**
	 * Builds no children, because only the attribute constructor runs initAttributes; both content
	 * views stay null.
	 */
	public CommitOrderItemView(Context context) {
		super(context);
	}

	
	/**
	 * Writes into whichever content view layoutType selected; any other value leaves the row
	 * unchanged.
	 */
	public void setContentData(String data) {
		if (layoutType == 0) {
			contentTextView.setText(data);
		} else if (layoutType == 1) {
			contentEditText.setText(data);
		}
	}
	
	public TextView getContentView() {
		if (layoutType == 0) {
			return contentTextView;
		} else if (layoutType == 1) {
			return contentEditText;
		}
		return null;
	}

}
