/*
 * Parsed reply of the token refresh call, holding only the new token inside a data object.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;

/**
 * app/auth/refresh_token：新的 token
 */
public class RefreshTokenResBean extends BaseBean {

    /**
     * Null when the reply has no data, so getData().getToken() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
