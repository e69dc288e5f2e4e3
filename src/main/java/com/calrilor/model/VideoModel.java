/*
 * Holds one video record as public fields with no methods; the Strings start null and the int ids
 * start at 0 until a caller assigns them.
 */
package com.calrilor.model;

public class VideoModel {
    public int id;

    public String title;
    public String vtype;

    public String photo;
    public String link;
    public String video_thumb_path;
    public String description;
    public String status;
    public String created;
    public String modified;

    public int subject_id;
    public int topic_id;
    public int stopic_id;
}
