/*
 * A full-screen guide overlay that pages through a fixed series of images chosen by type: 0 gives
 * the four home pages, and 1 and 2 give one page each. The constructor already shows the first
 * page. Each tap on the image shows the next one, and a tap after the last page dismisses the
 * popup. Any other type leaves no pages, so the constructor calls dismiss at once.
 */
package com.dravizo.library.baseconfig.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.R;

public class GuidePopup extends PopupWindow {

	/**
	 * Index of the next page to show; after construction it is 1 for a known type.
	 */
	public int pageIndex = 0;

	// 首页 启动引导图
	private int[] homePages = {
			R.drawable.first_home_1,
			R.drawable.first_home_2,
			R.drawable.first_home_3,
			R.drawable.first_home_4
	};

	private int[] discoverPages = {
			R.drawable.first_discover_1,
	};

	private int[] userPages = {
			R.drawable.first_user_info1,
	};


    private int[] currentPages;

    public int type;
	public Context context;

	public ImageView guideImage;

	@SuppressWarnings("deprecation")
	public GuidePopup(Context context, int type) {
		super(context);

		this.context = context;
        this.type = type;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.first_install_layout, null);
		guideImage = (ImageView) contentView.findViewById(R.id.first_load);

		guideImage.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				showNextPage();
			}
		});

		setContentView(contentView);
		// 设置弹出窗体的宽
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		if (this.type == 0) {
			this.currentPages = homePages;

		} else if (this.type == 1) {
			this.currentPages = discoverPages;
		} else if (this.type == 2) {
			this.currentPages = userPages;
		}

		// Traced for type 0: this call shows page 0 and sets pageIndex to 1. Three taps show pages
		// 1 to 3 and leave it at 4, and the fourth tap dismisses the popup.
		showNextPage();
	}

	private View contentView;

	public void show() {
		// The cast runs before the null check, so a non-Activity context throws
		// ClassCastException. A finishing Activity skips showing.
		Activity activity = (Activity) context;
		if (activity == null || activity.isFinishing()) {
			return;
		}
		View popView = ((Activity) context).getWindow().getDecorView();

		GuidePopup showPopup = this;
		if (!(showPopup instanceof PopupWindow)) {
			showPopup.showAtLocation(popView, Gravity.CENTER, 0, 0);
		} else {
			VdsAgent.showAtLocation((PopupWindow) showPopup, popView, Gravity.CENTER, 0, 0);
		}
	}

	private void showNextPage() {
		if ( this.currentPages == null) {
			this.dismiss();
			return;
		}
		if (pageIndex < this.currentPages.length) {
			guideImage.setBackgroundResource(this.currentPages[pageIndex]);
			pageIndex += 1;
		} else {
			this.dismiss();
		}
	}
}
