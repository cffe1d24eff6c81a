/*
 * Holds a progress value that starts at 0 and a flag, true by default, that selects the slow
 * progress value; nothing here clamps progress to a range.
 */
package com.brirovan.yicaifuapp.bean;

/** 封装产品进度条，是否使用缓慢的进度值*/
public class ProductInfo {
    private int progress = 0;
    private  boolean isSorllProgress = true; //是否使用缓慢的进度值

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSorllProgress() {
        return isSorllProgress;
    }

    public void setSorllProgress(boolean sorllProgress) {
        isSorllProgress = sorllProgress;
    }
}
