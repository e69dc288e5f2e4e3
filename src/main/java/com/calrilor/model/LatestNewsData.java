/*
 * Gson model of the latest news reply: a list of rows, each wrapping a NewsBean with title,
 * description and modified time.
 */
package com.calrilor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the latest news list.
 */
public class LatestNewsData {

    private List<NewsListBean> news_list;

    public List<NewsListBean> getNews_list() {
        return news_list;
    }

    /**
     * Serializable so a news row can be passed between screens as an extra; the field News must
     * match the reply key.
     */
    public static class NewsListBean implements Serializable {
        private NewsBean News;

        public NewsBean getNews() {
            return News;
        }

        public static class NewsBean implements Serializable {
            private String news_title, news_desc, modified;

            public String getNews_title() {
                return news_title;
            }

            public String getNews_desc() {
                return news_desc;
            }

            public String getModified() {
                return modified;
            }
        }
    }
}
