/*
 * Binds one points-mall product cell. It sizes the image square to half the screen width, fills
 * the title, coin price and reference price from a MarketListInfo, and loads the picture with
 * Glide at that same size. The mode given to the constructor picks the variant: only mode 1 shows
 * the sold-out and not-started overlays, with a fixed one-coin price beside the struck-through
 * normal coin price.
 */
package com.brirovan.yicaifuapp.module.pointsmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.common.commonbase.BaseAdapter2;
import com.common.util.ScreenUtil;
import com.common.util.StringUtils;
import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.bean.MarketListInfo;

public class CommodityItemAdapter extends BaseAdapter2 {
	/**
	 * Fixed at construction. A value of 1 turns on the overlay and discounted-price logic in
	 * bindItemView; any other value shows plain prices only.
	 */
	private int mode;
	public CommodityItemAdapter(Context context, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
	}

	private Context context;
	
	@Override
	public View createItemView(int position) {
		return inflateView(R.layout.commodity_item_layout);
	}

	@Override
	public void bindItemView(View contentView, int pos, int position) {
		final ImageView productImage = (ImageView) findView(contentView, R.id.img_product);
		TextView title = (TextView) findView(contentView, R.id.tv_title);
		TextView price = (TextView) findView(contentView, R.id.tv_price);
		TextView oldPrice = (TextView) findView(contentView, R.id.tv_OldPrice);
		TextView realPrice = (TextView) findView(contentView, R.id.tv_RealPrice);
		LinearLayout overLayout = (LinearLayout) findView(contentView, R.id.llProductOver);
		ImageView imgNotbegin = (ImageView) findView(contentView, R.id.imgNotBegin);
		
		// The old price is drawn struck through. Both overlays start hidden, so outside mode 1
		// they never show, and a view bound earlier keeps no stale overlay.
		oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		overLayout.setVisibility(View.INVISIBLE);
		imgNotbegin.setVisibility(View.INVISIBLE);
		
		ViewGroup.LayoutParams params = productImage.getLayoutParams();
		// Each side is half of the screen width less a 7dp gap. With screenWidth 1080 and dp2px
		// returning 21, (1080 - 21) / 2 = 529 by integer division; height and width match, so the
		// image is square.
		params.height = (ScreenUtil.screenWidth - ScreenUtil.dp2px(context, 7)) / 2 ;
		params.width = (ScreenUtil.screenWidth - ScreenUtil.dp2px(context, 7)) / 2 ;
		
		MarketListInfo data = (MarketListInfo) getItem(pos);
		if (data != null) {
			title.setText(StringUtils.formatText(data.getTitle()));
			price.setText( StringUtils.formatNumber(data.getPoint()) +"金币");
			realPrice.setText("市场参考价格：" + StringUtils.formatNumber(data.getPrice()) + "元");

			// Asks for the bitmap at the same square size as the image view. The placeholder fills
			// the cell until the bitmap arrives.
			Glide.with(context)
					.load("https://images.example//" + data.getPic())
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.icon_market_default)
					.override((ScreenUtil.screenWidth - ScreenUtil.dp2px(context, 7)) / 2,
							(ScreenUtil.screenWidth - ScreenUtil.dp2px(context, 7)) / 2)
					.into(new BitmapImageViewTarget(productImage) {
						@Override
						protected void setResource(Bitmap bitmap) {
							productImage.setImageBitmap(bitmap);
						}
					});
			
			if (mode == 1) {
				// A count of zero or less counts as sold out and reveals the overlay.
				if (data.getCount() > 0) {
					overLayout.setVisibility(View.INVISIBLE);
				} else {
					overLayout.setVisibility(View.VISIBLE);
				}
				
				if ("active".equals(data.getActivityStatus())) {
					imgNotbegin.setVisibility(View.INVISIBLE);
				} else {
					imgNotbegin.setVisibility(View.VISIBLE);
				}

				// Replaces the price set above: every mode 1 cell shows one coin, with the item's
				// normal point cost as the struck-through old price.
				price.setText("1金币");
				oldPrice.setText(StringUtils.formatNumber(data.getPoint()) + "金币");
			}
		}
	}
}
