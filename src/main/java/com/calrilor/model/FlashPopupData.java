package com.calrilor.model;

/**
 * Gson reply of the flash popup: one section to show and the base path of its image.
 */
public class FlashPopupData {

    private String image_path;
    private DataBean data;

    public String getImage_path() {
        return image_path;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sections_heading, sections_content, sections_img, link;

        public String getSections_heading() {
            return sections_heading;
        }

        public String getSections_content() {
            return sections_content;
        }

        public String getSections_img() {
            return sections_img;
        }

        public String getLink() {
            return link;
        }
    }
}
