/*
 * Response model carrying one DataBean with token and refresh_token strings. data has no default,
 * so getData is null when the response lacks it.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;

/**
 * 登录、绑定、重置密码的回应：data 带 token 和 refresh_token
 */
public class LoginResBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds both tokens as plain strings; nothing here stores or refreshes them.
     */
    public static class DataBean {

        private String token;
        private String refresh_token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }
}
