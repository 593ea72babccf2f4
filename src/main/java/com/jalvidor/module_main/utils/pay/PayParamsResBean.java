/*
 * Holds the payment parameters parsed from a page's JSON as plain string properties of DataBean;
 * the outer class has no fields of its own.
 */
package com.jalvidor.module_main.utils.pay;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 网页 appPay(json) 传来的微信支付参数（package 是 Java 关键字，故名 wxpackage）
 */
public class PayParamsResBean {

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Stored under this name but mapped to the JSON key "package" by the annotations on its
         * getter and setter.
         */
        private String wxpackage;
        private String noncestr;
        /**
         * Kept as a string, like every other field here, so the value is held as received rather
         * than converted to a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        /**
         * Annotating both accessors makes fastjson use "package" when reading and when writing, so
         * a bean parsed from the page serializes back with the same key.
         */
        @JSONField(name = "package")
        public String getWxpackage() {
            return wxpackage;
        }

        @JSONField(name = "package")
        public void setWxpackage(String wxpackage) {
            this.wxpackage = wxpackage;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
