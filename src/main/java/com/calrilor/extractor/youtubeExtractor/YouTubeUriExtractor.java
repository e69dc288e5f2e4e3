package com.calrilor.extractor.youtubeExtractor;

import android.content.Context;
import android.util.SparseArray;

/**
 * Extractor that reports the extracted stream files together with the video id and title.
 *
 * @deprecated Use {@link YouTubeExtractor} instead.
 */
@Deprecated
public abstract class YouTubeUriExtractor extends YouTubeExtractor {

    public YouTubeUriExtractor(Context con) {
        super(con);
    }

    @Override
    protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
        // Unpacks the id and title from videoMeta for the older callback and passes ytFiles on as
        // received. A null videoMeta throws here.
        onUrisAvailable(videoMeta.getVideoId(), videoMeta.getTitle(), ytFiles);
    }

    /**
     * This callback is invoked when link extraction is complete.
     *
     * @param videoId     Unique video identifier
     * @param videoTitle  Video title
     * @param ytFiles     SparseArray of available stream formats.
     */
    public abstract void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles);
}
