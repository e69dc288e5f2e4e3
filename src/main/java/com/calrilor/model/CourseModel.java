package com.calrilor.model;

/**
 * One course link, filled by hand from a "Content" JSON object.
 */
public class CourseModel {

    private String id, linkName, modified;

    public CourseModel(String id, String linkName, String created, String modified) {
        this.id = id;
        this.linkName = linkName;
        this.modified = modified;
    }

    public String getId() {
        return id;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getModified() {
        return modified;
    }
}
