/*
 * Callback that receives the number of upload entries after each addition or removal.
 */
package com.dravizo.library.baseconfig.common.view.gallery;

public interface OnChildCountChangedListener {
    void onChildCountChanged(int count);
}
