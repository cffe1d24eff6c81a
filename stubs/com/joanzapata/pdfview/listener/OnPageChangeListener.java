/*
 * Stand-in for joanzapata android-pdfview's OnPageChangeListener: hears the page PDFView shows,
 * counted from 1.
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
