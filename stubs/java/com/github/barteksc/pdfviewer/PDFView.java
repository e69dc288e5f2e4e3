// Stand-in for AndroidPdfViewer's PDFView; the real library's native renderer cannot run here.
// It draws nothing: load() counts the pages of the PDF and reports to the listeners.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    // A page object, not the /Pages tree node.
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnPageErrorListener onPageError;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        /**
         * Ignored here, as are the scroll handle and spacing below; the library applies them when
         * rendering.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        /**
         * Runs at once on the calling thread, while the library decodes in the background. A read
         * failure or a missing %PDF header goes to the page-error listener with the default page,
         * whereas the library reports load failures through its separate onError listener.
         */
        public void load() {
            int pageCount;
            try {
                String text = read();
                if (!text.startsWith("%PDF")) throw new IOException("File is not a PDF");
                pageCount = 0;
                Matcher matcher = PAGE.matcher(text);
                while (matcher.find()) pageCount++;
            } catch (IOException e) {
                if (onPageError != null) onPageError.onPageError(defaultPage, e);
                return;
            }
            if (onPageChange != null) onPageChange.onPageChanged(defaultPage, pageCount);
            if (onLoad != null) onLoad.loadComplete(pageCount);
        }

        private String read() throws IOException {
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }
    }
}
