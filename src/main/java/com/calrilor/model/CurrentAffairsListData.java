/*
 * Gson model of the current affairs list: each row wraps a CurrentAffairsBean holding title,
 * description, photo and modified time, and image_path is the shared base path for the rows'
 * photos.
 */
package com.calrilor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the current affairs list, with the base path of its images.
 */
public class CurrentAffairsListData {

    /**
     * Gson maps keys to fields by name, so each field name, capitalised ones included, must match
     * its reply key; an absent key leaves the field null.
     */
    private List<CurrentAffairsListBean> current_affairs_list;
    private String image_path;

    public List<CurrentAffairsListBean> getCurrent_affairs_list() {
        return current_affairs_list;
    }

    public String getImage_path() {
        return image_path;
    }

    /**
     * Serializable, like its nested bean, so a row can be put into an intent or bundle.
     */
    public static class CurrentAffairsListBean implements Serializable {
        private CurrentAffairsBean CurrentAffairs;

        public CurrentAffairsBean getCurrentAffairs() {
            return CurrentAffairs;
        }

        public static class CurrentAffairsBean implements Serializable {
            private String current_url_title, current_url_desc, photo, modified;

            public String getCurrent_url_title() {
                return current_url_title;
            }

            public String getCurrent_url_desc() {
                return current_url_desc;
            }

            public String getPhoto() {
                return photo;
            }

            public String getModified() {
                return modified;
            }
        }
    }
}
