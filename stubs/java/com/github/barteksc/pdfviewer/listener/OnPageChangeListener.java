// Stand-in for AndroidPdfViewer's OnPageChangeListener; the real library's native renderer cannot run here.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
