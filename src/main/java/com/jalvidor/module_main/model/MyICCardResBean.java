/*
 * Holds the parsed reply of the card list request: a list of cards, each carrying id, name, sn and
 * status, filled through the setters.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/iccard/get_list：status 1 已绑定，2 已挂失
 */
public class MyICCardResBean extends BaseBean {

    /**
     * Starts as an empty list, so getData gives an empty list rather than null when nothing sets
     * it; setData keeps whatever reference it is given, null included.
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
        private String name;
        private String sn;
        /**
         * Holds any int the reply sends, not only the two documented codes, and stays 0 when the
         * key is absent.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
