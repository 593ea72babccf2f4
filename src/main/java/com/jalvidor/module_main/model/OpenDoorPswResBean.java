/*
 * Parsed reply for the temporary password list, where each entry carries an id, the code and an
 * expired flag.
 */
package com.jalvidor.module_main.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/invitecode/get_list：临时密码，expired 为 true 表示已过期
 */
public class OpenDoorPswResBean extends BaseBean {

    /**
     * Empty list by default, so a reply without data gives an empty list rather than null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String codeX;
        private boolean expired;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The annotation binds this property to the JSON key "code" for both reading and writing,
         * so the Java name codeX never appears in the JSON.
         */
        @JSONField(name = "code")
        public String getCodeX() {
            return codeX;
        }

        @JSONField(name = "code")
        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }
    }
}
