/*
 * Parsed reply for the service page function entries: a list in which each entry holds an icon
 * address, label text, a link and a target.
 */
package com.jalvidor.module_main.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/h5/service_nav：服务页功能（icon 为完整地址）
 */
public class ServiceFragmentFunctionResBean extends BaseBean {

    /**
     * Empty list by default, so an absent data key gives no entries rather than null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String icon;
        private String text;
        private String urlX;
        /**
         * Raw target string; its value is not checked here.
         */
        private String target;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Annotated on the getter and the setter so that fastjson reads and writes the JSON key
         * "url" for urlX.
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
