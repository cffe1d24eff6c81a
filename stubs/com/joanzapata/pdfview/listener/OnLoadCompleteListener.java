/*
 * Stand-in for joanzapata android-pdfview's OnLoadCompleteListener: hears that PDFView has loaded
 * its file.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
