package com.calrilor.extractor.youtubeExtractor;

/**
 * Height is -1 for a stream without video, and the audio bitrate -1 for one without audio.
 */
public class Format {

    private final int height;
    private final int audioBitrate;

    Format(int height, int audioBitrate) {
        this.height = height;
        this.audioBitrate = audioBitrate;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }
}
