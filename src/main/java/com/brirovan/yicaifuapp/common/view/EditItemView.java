/*
 * Builds a form row in code from unprefixed XML attributes: an optional title, then a weighted
 * content area that holds a TextView or an EditText, chosen by LayoutType. A RightDrawable makes
 * the content area open a PopupWindow of the products set through setDropDataList. A pick fills
 * the content view and reports the product id to the ProductSelectListener. A RightText instead
 * adds a tappable label whose clicks go to the RightTextClickListener. Row height, the
 * title-to-content width ratio and the backgrounds all come from attributes.
 */
package com.brirovan.yicaifuapp.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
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
import com.common.util.ScreenUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.CommitOrderProductInfo;

import java.util.List;

public class EditItemView extends LinearLayout {
	private int layoutType = 0;// 0 textview; 1 edittext
	/**
	 * rowHeight sizes the content area and its children; rightWidth is the pixel width of the
	 * right image or label and the right margin reserved on the content view.
	 */
	private int rowHeight, rightWidth;// 行高 右侧宽度

	private PopupWindow popupWindow;// 上拉下拉view

	private ProductSelectListener productCallBack;
	private List<CommitOrderProductInfo> productList;
	private String logTag = "CommitOrderItemView";
	/**
	 * Weight of the content area against the title's weight of 1 or 0; it is read from the
	 * attribute spelled Scacle, default 3.
	 */
	private int scale;// controls the width of the edittext and textview

	/**
	 * needBackground styles the content area and needRightBackground styles the right image and
	 * label; both default to true.
	 */
	private boolean needBackground, needRightBackground;// 是否需要设定item的背景色

	private ListView dropListView = null;
	private TextView contentTextView, rightTextView;
	private EditText contentEditText;
	/**
	 * Optional; the right label's click does nothing while it is null.
	 */
	private RightTextClickListener rightTextCallBack;

	public EditItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * 自定义的点击事件
	 * */
	public void setCommitOrderProductCallBack(
			ProductSelectListener productCallBack) {
		this.productCallBack = productCallBack;
	}

	/**
	 * 自定义属性
	 * */
	private void initAttributes(final Context context, AttributeSet attrs) {
		this.setBackgroundResource(R.drawable.shape_whilte_bj);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// A RootLayoutHeight dimension resource wins; without it the height is ScreenUtil.getScale
		// times 130, truncated to int, so a scale of 0.75 gives 97.5 and then 97 pixels.
		int rootLayoutHeightRid = attrs.getAttributeResourceValue(null,
				"RootLayoutHeight", 0);
		if (rootLayoutHeightRid > 0) {
			rowHeight = context.getResources().getDimensionPixelSize(
					rootLayoutHeightRid);
		} else {
			rowHeight = (int) (ScreenUtil.getScale(context) * 130);
		}
		// Twice commit_order_right_width, so the right slot here is double the one
		// CommitOrderItemView uses.
		rightWidth = context.getResources().getDimensionPixelSize(
				R.dimen.commit_order_right_width) * 2;

		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setGravity(Gravity.CENTER);

		TextView title = new TextView(context);
		// LeftDrawable is set as the title's background, so it sits behind the name text.
		int rid_left = attrs
				.getAttributeResourceValue(null, "LeftDrawable", 0);
		if (rid_left > 0) {
			title.setBackgroundResource(rid_left);
		}

		title.setTextSize(15);
		title.setTextColor(0xff666666);

		String name = "";
		int nameRid = attrs
				.getAttributeResourceValue(null, "NameText", 0);
		if (nameRid > 0) {
			name = context.getResources().getText(nameRid).toString();
		}

		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Because the width is 0, the title's width comes only from its weight: weight 0 collapses
		// it, while weight 1 splits leftover width as 1 to scale. For example, with the default
		// scale 3 and 800 leftover pixels, the title gets 200 and the content area gets 600.
		if (rid_left > 0 || nameRid > 0) {// 如果左边的图片和文字都不存在，则左边没有间距
			params0.weight = 1;// 很关键
		} else {
			params0.weight = 0;// 很关键
		}

		title.setText(name);

		titleLayout.addView(title);
		addView(titleLayout, params0);

		layoutType = attrs.getAttributeIntValue(null, "LayoutType", 0);
		scale = attrs.getAttributeIntValue(null, "Scacle", 3);
		needBackground = attrs.getAttributeBooleanValue(null, "NeedBj", true);
		needRightBackground = attrs.getAttributeBooleanValue(null,
				"NeedRightBj", true);

		final RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (needBackground) {
			relativeLayout
					.setBackgroundResource(R.drawable.shape_commit_order_text_bj);

		}
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0,
				rowHeight);
		params4.leftMargin = context.getResources()
				.getDimensionPixelSize(R.dimen.margin_left);
		params4.weight = scale;// 比例确定
		addView(relativeLayout, params4);

		// Only one content view is created; the other stays null, which the null checks below rely
		// on.
		if (layoutType == 0) {
			int rid = attrs.getAttributeResourceValue(null, "ContentText", 0);
			String content = "";
			if (rid > 0) {
				content = context.getResources().getText(rid).toString();
			}

			contentTextView = new TextView(context);
			contentTextView.setGravity(Gravity.CENTER_VERTICAL);
			contentTextView.setHint(content);
			contentTextView.setTextColor(0xff666666);
			contentTextView.setHintTextColor(0xffcccccc);
			contentTextView.setTextSize(15);

			RelativeLayout.LayoutParams rp_content = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
			// The TextView is inset by the margin_left dimension inside the content area.
			rp_content.leftMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.margin_left);
			rp_content.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeLayout.addView(contentTextView, rp_content);
		} else if (layoutType == 1) {

			contentEditText = new EditText(context);
			// Left padding of 5 dp (density times 5); the transparent background below removes the
			// EditText's default underline.
			contentEditText.setPadding((int) (ScreenUtil.getDensity(context) * 5),
					0, 0, 0);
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

			// There is no vertical-centering rule here; the EditText spans the full row height,
			// and its own CENTER_VERTICAL gravity centers the text.
			RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
			params4.leftMargin = context.getResources().getDimensionPixelSize(
					R.dimen.margin_left);
			relativeLayout.addView(contentEditText, rp1);
		}

		int rightRouceId = attrs
				.getAttributeResourceValue(null, "RightDrawable", 0);
		// A RightDrawable turns the content area into a drop-down trigger; the image fills the
		// right slot, optionally on its own white shape background.
		if (rightRouceId > 0) {

			ImageView rightImg = new ImageView(context);
			if (needRightBackground)
				rightImg.setBackgroundResource(R.drawable.shape_commit_order_text_whilte_bj);
			rightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 居中显示
			rightImg.setImageResource(rightRouceId);

			RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(
					rightWidth, rowHeight);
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

			// Reserves the right slot as right margin on the content view, changed in place before
			// the first layout, so text does not run under the image.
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

		int rightTextResouceId = attrs.getAttributeResourceValue(null,
				"RightText", 0);
		// RightText adds a clickable orange label in the same right slot; its clicks go to
		// rightTextCallBack, read at click time, so the listener may be set after inflation.
		if (rightTextResouceId > 0) {
			rightTextView = new TextView(context);
			rightTextView.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (rightTextCallBack != null) {
						rightTextCallBack.onRightTextClick(v);
					}
				}
			});
			rightTextView.setTextColor(0xffff6634);
			rightTextView.setGravity(Gravity.CENTER);
			rightTextView.setText(rightTextResouceId);
			if (needRightBackground)
				rightTextView.setBackgroundResource(R.drawable.shape_commit_order_text_whilte_bj);

			RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(
					rightWidth, rowHeight);
			rp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(rightTextView, rp3);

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
	 * Null unless a RightText attribute was given.
	 */
	public TextView getRightTextView() {
		return rightTextView;
	}

	/**
	 * Stores the reference only; it is read when the drop-down next opens.
	 */
	public void setDropDataList(List<CommitOrderProductInfo> data) {
		this.productList = data;

	}

	/**
	 * Builds a new focusable PopupWindow on every call, as wide as the content area, with a list
	 * divider added. The window gets a background and outside-touch so that taps outside close it.
	 */
	@SuppressLint("NewApi")
	private void showDropDown(Context context, View v) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.spinner_list, null);

		dropListView = (ListView) view.findViewById(R.id.spinner_list_it);

		dropListView.setDivider(context.getResources().getDrawable(
				R.drawable.list_divider));

		// The SDK string is parsed; setOverScrollMode is available from API 9, and older versions
		// only disable the horizontal fading edge.
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			dropListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		} else {
			dropListView.setHorizontalFadingEdgeEnabled(false);
		}

		final OrderProductAdapter adapter = new OrderProductAdapter(context);
		dropListView.setAdapter(adapter);

		adapter.setProducts(this.productList);

		popupWindow = new PopupWindow(view, v.getWidth(),
				LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		PopupWindow pop = popupWindow;
		int xOff = context.getResources().getDimensionPixelSize(
				R.dimen.margin_left);
		VdsAgent.showAsDropDown(pop,v, 0, xOff);

		dropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// getContentView returns the TextView or the EditText, and both accept setText.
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

		// The first back-key press-down closes the popup; returning false leaves the event for
		// other handlers.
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
	 * Can be set at any time, because the label's click handler reads the field when clicked.
	 */
	public void setRightTextCallBack(RightTextClickListener rightTextCallBack) {
		this.rightTextCallBack = rightTextCallBack;
	}

	public interface RightTextClickListener {
		void onRightTextClick(View view);
	}

	/**
	 * Writes into whichever content view layoutType created; any other value changes nothing.
	 */
	public void setContentData(String data) {
		if (layoutType == 0) {
			contentTextView.setText(data);
		} else if (layoutType == 1) {
			contentEditText.setText(data);
		}
	}
	
	/**
	 * Returns null for any LayoutType other than 0 or 1.
	 */
	public TextView getContentView() {
		if (layoutType == 0) {
			return contentTextView;
		} else if (layoutType == 1) {
			return contentEditText;
		}
		return null;
	}

}
