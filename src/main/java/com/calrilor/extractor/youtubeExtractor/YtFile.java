package com.calrilor.extractor.youtubeExtractor;

/**
 * One stream of a video: its format and the url to fetch it from.
 */
public class YtFile {

    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
