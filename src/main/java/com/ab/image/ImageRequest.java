package com.ab.image;

import android.graphics.Bitmap;

/**
 * 描述：图片请求的对象.
 * 
 */
public class ImageRequest {
	
	/** 加载完成的图片 */
	public Bitmap bitmap;
	
	/** 图片宽度 */
	public int width;
	
	/** 图片高度. */
	public int height;
	
	/**  缩放比例. */
	public int scale;
    
	/** 加载图片的路径. */
	public String url;
    
    /** 加载完成的回调. */
    public ImageLoadCallback callback;
}
