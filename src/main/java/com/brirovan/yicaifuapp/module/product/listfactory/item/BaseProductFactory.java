/*
 * Abstract base that fills one product-list row from the adapter's item at a position. bind checks
 * that the adapter and item exist, calls the subclass's bindView, which is expected to set the
 * shared holder field, and then calls updateTypeLabel. Helper methods measure text width, toggle
 * visibility and run progress-bar animations on the adapter's executor, which reset shuts down.
 */
package com.brirovan.yicaifuapp.module.product.listfactory.item;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.util.ScreenUtil;
import com.brirovan.yicaifuapp.module.product.ProductListAdapter;

public abstract class BaseProductFactory<H> implements ProductListAdapter.ExpandController {

	public boolean hasChanged = false;
	/**
	 * Holder from the latest bindView; bind calls updateTypeLabel only when this is non-null.
	 */
	H holder;
	int screenWidth = ScreenUtil.screenWidth;
	public ProductListAdapter listAdapter;
	public Context context;
	/**
	 * 显示配置
	 */
	DisplayOption displayOption;

	public BaseProductFactory(ProductListAdapter listAdapter, Context context) {
		this.listAdapter = listAdapter;
		this.context = context;
		this.displayOption = DisplayOption.create();
	}

	/**
	 * 设置显示配置
	 */
	public void setDisplayOption(DisplayOption displayOption) {
		this.displayOption = displayOption;
	}

	public abstract void bindView(View convertView, int position, int professionTag);

	public abstract void updateTypeLabel();

	public final void bind(View view, int position, int professionTag) {
		if (listAdapter == null || listAdapter.getItem(position) == null) {
			return;
		}
		bindView(view, position, professionTag);
		if (holder != null) {
			updateTypeLabel();
		}
	}

	@Override
	public boolean isExpanded() {
		return false;
	}

	@Override
	public void setExpanded(boolean expanded) {

	}

	@Override
	public void reset() {
		if(listAdapter!=null){
			// shutdownNow interrupts running animators, but each one catches the interrupt and
			// keeps looping until its own stop condition is met.
			listAdapter.executor.shutdownNow();
		}
	}

	/**
	 * 测量文字的宽度
	 */
	public int measureTextWidth(TextView view) {
		if (view != null && view.getText() != null) {
			return (int) view.getPaint().measureText(view.getText().toString());
		}
		return 0;
	}

	/**
	 * 设置View可见或消失
	 */
	public void setViewVisible(View v, boolean b) {
		if (v != null) {
			if (b) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 开始进度条动画
	 */
	public void startProgressAnimation(ProgressBar productProgress, int scaleValue, int position) {
		ProgressAnimator animatro = new ProgressAnimator(productProgress, scaleValue, position);
		// Tagging the bar with its animator lets an older animator on the same bar see that the
		// tag has changed and stop, so only the newest one advances the bar.
		productProgress.setTag(animatro);
		listAdapter.executor.submit(animatro);
	}

	/**
	 * 进度条的动画.
	 *
	 */
	public static class ProgressAnimator implements Runnable {

		private int position;
		private ProgressBar bar;
		private int targetProgress;
		// 动画执行期间的时间;
		private long startTime;
		private long timeoutMillis = 3000;

		public ProgressAnimator(ProgressBar bar, int targetProgress, int position) {
			this.bar = bar;
			this.targetProgress = targetProgress;
			this.position = position;
		}

		@Override
		public void run() {
			bar.setProgress(0);
			int progress = 0;
			startTime = System.currentTimeMillis();
			while (true) {
				// Each pass adds one step and then sleeps 10 ms, so a target of 50 takes about 500
				// ms. The loop ends at the target, when the bar's tag names another animator, or
				// after 3000 ms.
				if (bar.getTag() == this && bar.getProgress() < targetProgress && System.currentTimeMillis() - startTime < timeoutMillis) {
					progress = bar.getProgress() + 1;
					bar.setProgress(progress);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					return;
				}
			}
		}

	}

}
