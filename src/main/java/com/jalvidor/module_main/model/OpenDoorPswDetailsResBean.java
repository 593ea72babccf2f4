/*
 * Parsed reply for one temporary password's details: a single data object with the code, its
 * create and expiry times as strings, and the entrances it applies to, each reduced to a name.
 */
package com.jalvidor.module_main.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/invitecode/detail：临时密码详情，时间格式 yyyy-MM-dd HH:mm:ss
 */
public class OpenDoorPswDetailsResBean extends BaseBean {

    /**
     * Null until the setter runs, so a reply without data leaves getData returning null and
     * callers must check before dereferencing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String codeX;
        /**
         * Both times stay strings in the documented format; no parsing or comparison happens here.
         */
        private String create_time;
        private String expiry_time;
        private List<EntrancesBean> entrances = new ArrayList<>();

        /**
         * The fastjson annotation on both the getter and the setter maps the JSON key "code" to
         * the codeX property, for reading and for writing.
         */
        @JSONField(name = "code")
        public String getCodeX() {
            return codeX;
        }

        @JSONField(name = "code")
        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getExpiry_time() {
            return expiry_time;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public List<EntrancesBean> getEntrances() {
            return entrances;
        }

        public void setEntrances(List<EntrancesBean> entrances) {
            this.entrances = entrances;
        }

        public static class EntrancesBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
