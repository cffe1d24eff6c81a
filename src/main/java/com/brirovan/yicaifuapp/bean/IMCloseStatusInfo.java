/*
 * Carries one flag saying whether the display is closed; it reads false until set.
 */
package com.brirovan.yicaifuapp.bean;

public class IMCloseStatusInfo {
    private boolean isClose;//true 表示关闭显示  false则相反

    public boolean getIsClose() {
        return isClose;
    }

    public void setIsClose(boolean close) {
        isClose = close;
    }
}
