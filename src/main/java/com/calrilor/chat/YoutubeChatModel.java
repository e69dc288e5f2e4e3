package com.calrilor.chat;

/**
 * One live chat message: who wrote it, the text and when.
 */
public class YoutubeChatModel {

    private String name, message, created;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated() {
        return created;
    }
}
