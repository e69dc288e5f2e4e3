/*
 * Mirrors a JSON reply that Gson fills by field name: a list under video_id, where each entry
 * wraps one Video object holding its text fields.
 */
package com.calrilor.model;

import java.util.List;

/**
 * Gson reply of the videos of a package.
 */
public class VideoListDada {

    private List<VideoIdBean> video_id;

    public List<VideoIdBean> getVideo_id() {
        return video_id;
    }

    public static class VideoIdBean {
        /**
         * The capital V matches the JSON key, because Gson binds by field name.
         */
        private VideoBean Video;

        public VideoBean getVideo() {
            return Video;
        }

        public static class VideoBean {
            private String id, title, description, link, vtype;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getLink() {
                return link;
            }

            public String getVtype() {
                return vtype;
            }
        }
    }
}
