/*
 * Parsed reply listing the doors that can be opened remotely, each with an id and a name.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/user/entrance_list：可远程开的门
 */
public class RemoteOpenDoorResBean extends BaseBean {

    /**
     * Starts empty, so an absent data key yields an empty list; setData keeps the given reference
     * as it is.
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
    }
}
