/*
 * Shows a caller's view centered in a full-screen popup by placing it inside the content
 * LinearLayout of dialog_common_pop. While dismissOnOutsideTouch is true, a touch outside that
 * layout's bounds dismisses the popup. show anchors the popup to the Activity's decor view at the
 * gravity given to the constructor.
 */
package com.dravizo.library.baseconfig.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dravizo.library.baseconfig.R;

public class CommonPopup extends PopupWindow {
	private View contentView;
	private LinearLayout contentLayout;
	private Context context;

	private int gravity = Gravity.CENTER;

	/**
	 * Read on every touch, so a change takes effect on the next touch.
	 */
	public boolean dismissOnOutsideTouch = true;

	@SuppressWarnings("deprecation")
	public CommonPopup(Context context, View view, int gravity) {
		super(context);
		this.context = context;
		
		this.gravity = gravity;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_common_pop, null);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.content);
		
		// The view must not have a parent yet, or addView throws IllegalStateException.
		contentLayout.addView(view);

		this.setContentView(contentView);
		this.setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		this.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (dismissOnOutsideTouch) {
					Rect rect = new Rect();
					contentLayout.getHitRect(rect);
					// getHitRect gives the layout's bounds in its parent's coordinates, which are
					// compared with the touch point. Returning false leaves the touch to other
					// handlers.
					if (!rect.contains((int) event.getX(), (int) event.getY())) {
						dismiss();
					}
				}
				return false;
			}
		});
	}

	/**
	 * context must be an Activity, or the cast throws ClassCastException.
	 */
	public void show() {
		View popView = ((Activity) context).getWindow()
				.getDecorView();

		CommonPopup showPopup = this;
		if (!(showPopup instanceof PopupWindow)) {
			showPopup.showAtLocation(popView, gravity, 0, 0);
		} else {
			VdsAgent.showAtLocation((PopupWindow) showPopup, popView, gravity, 0, 0);
		}
	}
}
