// Stand-in for AndroidPdfViewer's OnLoadCompleteListener; the real library's native renderer cannot run here.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
