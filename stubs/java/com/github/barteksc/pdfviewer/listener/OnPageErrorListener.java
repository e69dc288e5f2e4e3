// Stand-in for AndroidPdfViewer's OnPageErrorListener; the real library's native renderer cannot run here.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
