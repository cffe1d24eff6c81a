/*
 * Shows the image at a path in an ImageView, checking the shared ImageCache first and passing
 * misses to an ImageLoader. The path, plus this instance's width, height and scale, goes into an
 * ImageRequest. The same four values form the cache key, so one URL at two sizes is cached as two
 * entries. While the image loads, either a separate loading View replaces the ImageView or a
 * loading drawable is set on it; the request's callback then swaps in the bitmap or the failure
 * drawable.
 */
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ab.util.ImageUtil;
import com.ab.util.StrUtil;

/**
 * 功能描述：图片加载到控件.
 */
public class ImageDownloader {

    /** The tag. */
    private static String TAG = "AbImageDownloader";
    
    /** The Constant DEBUG. */
    private static final boolean DEBUG = com.ab.config.AppConfig.DEBUG;

    /** The context. */
    private static Context context = null;
    
    /** 图片宽度 */
    private int width;
    
    /** 图片高度 */
    private int height;
    
    /** 缩放比例 */
    private int scale;
    
    /** 是否需要渐显效果. */
    private boolean useTransition;

    /**  加载中的View. */
    private View loadingView;
    
    /** 加载中显示图片. */
    private Drawable loadingDrawable;
    
    /** 图片地址为空时的显示图片. */
    private Drawable emptyDrawable;
    
    /** 加载失败的显示图片. */
    private Drawable failedDrawable;

    /** 图片加载类. */
    private ImageLoader downloader = new ImageLoader();
    
    /**
     * 加载显示图片.
     * @param imageView 显示载体
     * @param path 加载图片的路径
     */
    public void display(final ImageView imageView, String path) {
		//没有图片地址时，显示空图片
		if(StrUtil.isEmpty(path)){
			// With no empty drawable the ImageView keeps whatever it showed before, and the
			// loading view is left as it was.
			if(this.emptyDrawable != null){
				
				//有加载中View时才处理
				if(this.loadingView!=null){
					
					//隐藏
					this.loadingView.setVisibility(View.INVISIBLE);
					//显示
					imageView.setVisibility(View.VISIBLE);
				}
				
				imageView.setImageDrawable(this.emptyDrawable);
			}
			return;
		}
		
		ImageRequest imageRequest = new ImageRequest();
        imageRequest.width = this.width;
        imageRequest.height = this.height;
        imageRequest.scale = this.scale;
        imageRequest.url = path;
        
        //图片是否已经在缓存
        Bitmap bitmap = ImageCache.getBitmap(ImageCache.getCacheKey(imageRequest.url, imageRequest.width, imageRequest.height, imageRequest.scale));
        // A cache hit skips the loader and the callback entirely and is shown at once in the else
        // branch below.
        imageRequest.bitmap = bitmap;
        // The loading View takes precedence: when it is set, the loading drawable is never
        // applied, because the ImageView is hidden anyway.
        if (imageRequest.bitmap == null) {
    		//有加载中View时才处理
			if (this.loadingView != null) {
				//显示
				this.loadingView.setVisibility(View.VISIBLE);
				//隐藏
				imageView.setVisibility(View.INVISIBLE);
				
			}else if (this.loadingDrawable != null) {
				//有图片时才处理
				if (useTransition) {
					// With transitions on, the loading drawable fades in over 200 ms; the loaded
					// bitmap and the failure image use the same timing.
					final TransitionDrawable drawable = ImageUtil.drawableToTransition(this.loadingDrawable);
					imageView.setImageDrawable(drawable);
					drawable.startTransition(200);
					
				} else {
					imageView.setImageDrawable(this.loadingDrawable);
				}
			}
            
            // The callback captures imageView, so it updates the view that started this request; a
            // null bitmap is treated as a failed load.
            imageRequest.callback = new ImageLoadCallback() {
				
				@Override
				public void onLoaded(Bitmap bitmap, String path) {
					//隐藏加载中View
					if (ImageDownloader.this.loadingView != null) {
						ImageDownloader.this.loadingView.setVisibility(View.INVISIBLE);
						//显示
						imageView.setVisibility(View.VISIBLE);
					}
					//图片加载完成
					if (bitmap != null) {
						if (useTransition) {
							final TransitionDrawable drawable = ImageUtil.bitmapToTransition(bitmap);
							imageView.setImageDrawable(drawable);
							drawable.startTransition(200);
						
						} else {
							imageView.setImageBitmap(bitmap);
						}
						
					}else{
						//图片加载失败
						if (ImageDownloader.this.failedDrawable != null) {
							//有图片时才处理
						if (useTransition) {
							// On failure with no failed drawable, the ImageView keeps its loading
							// drawable or earlier content.
							final TransitionDrawable drawable = ImageUtil.drawableToTransition(ImageDownloader.this.failedDrawable);
							imageView.setImageDrawable(drawable);
							drawable.startTransition(200);
						
						} else {
							imageView.setImageDrawable(ImageDownloader.this.failedDrawable);
						}
					}
					}
				}
			};
			
            downloader.load(imageRequest);
			
        } else {
        	//隐藏加载中View
        	if(this.loadingView!=null){
				
				//隐藏
				this.loadingView.setVisibility(View.INVISIBLE);
				//显示
				imageView.setVisibility(View.VISIBLE);
        	}
			imageView.setImageBitmap(imageRequest.bitmap);
        }
    }
}
