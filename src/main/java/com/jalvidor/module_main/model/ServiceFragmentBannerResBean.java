/*
 * Parsed reply for the service page banner: a list of entries, each with an image address, a link
 * and a target string.
 */
package com.jalvidor.module_main.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/h5/service_focus：服务页 banner（image 为完整地址）
 */
public class ServiceFragmentBannerResBean extends BaseBean {

    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String image;
        private String urlX;
        /**
         * Stored as the raw string from the reply; nothing here checks its value.
         */
        private String target;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The fastjson annotation maps the JSON key "url" onto urlX when parsing and when writing.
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
