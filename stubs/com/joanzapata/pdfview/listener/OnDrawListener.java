/*
 * Stand-in for joanzapata android-pdfview's OnDrawListener: draws over the page PDFView shows.
 */
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
