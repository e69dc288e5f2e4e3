// Stand-in for AndroidPdfViewer's DefaultScrollHandle; the real library's native renderer cannot run here.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
