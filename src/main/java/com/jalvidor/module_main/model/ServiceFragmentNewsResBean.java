/*
 * Parsed reply for the paged service page news. It holds the paging numbers plus items, and each
 * item has a title, a create time, zero or more image addresses, a link and a target.
 */
package com.jalvidor.module_main.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/h5/service_news：服务页资讯，分页（images 为完整地址）
 */
public class ServiceFragmentNewsResBean extends BaseBean {

    /**
     * pageIndex and pageCount are stored as received, with no range check.
     */
    private int pageIndex;
    private int pageCount;
    private List<DataBean> data = new ArrayList<>();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * Kept as the received string and not parsed.
         */
        private String create_time;
        /**
         * Starts empty, so an item without images yields an empty list and callers can test its
         * size instead of testing for null, unless the reply sets null.
         */
        private List<String> images = new ArrayList<>();
        private String urlX;
        private String target;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * The annotation binds the JSON key "url" to urlX for both reading and writing.
         */
        @JSONField(name = "url")
        public String getUrlX() {
            return urlX;
        }

        @JSONField(name = "url")
        public void setUrlX(String urlX) {
            this.urlX = urlX;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
