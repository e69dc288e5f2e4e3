/*
 * Gson model of the notification list: data holds rows, each wrapping a NotificationBean with the
 * text, a photo, and the category and package ids the notification points to.
 */
package com.calrilor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson reply of the notification list. The list is an ArrayList so it can go into an intent.
 */
public class NotificationData {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Each nested bean is Serializable so the whole ArrayList can be put into an intent.
     */
    public static class DataBean implements Serializable {
        private NotificationBean Notification;

        public NotificationBean getNotification() {
            return Notification;
        }

        public static class NotificationBean implements Serializable {
            /**
             * Public with no getter, unlike the other fields, so callers read url directly.
             */
            public String url;
            private String title, message, photo, category_id, package_id;

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getPackage_id() {
                return package_id;
            }
        }
    }
}
