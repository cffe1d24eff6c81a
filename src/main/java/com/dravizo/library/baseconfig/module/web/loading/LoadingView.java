package com.dravizo.library.baseconfig.module.web.loading;

import android.content.Context;
import android.view.View;

/**
 * 加载动画View
 */
public interface LoadingView {

    /**
     * 创建加载动画view
     */
    View createView(Context context);

    /**
     * 开始动画
     */
    void startLoading();

    /**
     * 停止动画
     */
    void stopLoading();
}
