/*
 * Immutable id and title of a video, built by YouTubeExtractor from the player response's
 * videoDetails.
 */
package com.calrilor.extractor.youtubeExtractor;

public class VideoMeta {

    private final String videoId;
    private final String title;

    /**
     * Package-private, so only the extractor package creates one.
     */
    VideoMeta(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
