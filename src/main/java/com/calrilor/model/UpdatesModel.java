package com.calrilor.model;

/**
 * One news item, filled by hand from a "News" JSON object.
 */
public class UpdatesModel {

    private String id, newsTitle, newsDesc, modified;

    public UpdatesModel(String id, String newsTitle, String newsDesc, String created, String modified) {
        this.id = id;
        this.newsTitle = newsTitle;
        this.newsDesc = newsDesc;
        this.modified = modified;
    }

    // Without a description, newsDesc is empty.
    public UpdatesModel(String id, String newsTitle, String created, String modified) {
        this(id, newsTitle, "", created, modified);
    }

    public String getId() {
        return id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsDesc() {
        return newsDesc;
    }

    public String getModified() {
        return modified;
    }
}
