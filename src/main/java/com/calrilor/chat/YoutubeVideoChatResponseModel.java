package com.calrilor.chat;

import java.util.List;

/**
 * Gson reply of the live chat of a video.
 */
public class YoutubeVideoChatResponseModel {

    private int status;
    private List<YoutubeChatModel> data;

    public int getStatus() {
        return status;
    }

    public List<YoutubeChatModel> getData() {
        return data;
    }
}
