/*
 * Parsed reply for the paged door-open record list. Each record holds the fields sent by the
 * server (image, status, building and entrance names, action type, create time) next to three
 * display fields that parsing leaves at their defaults and that get filled in afterwards.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/user/entrance_records：开门记录，分页；openDate/openTime/dateShow 由界面填写
 */
public class OpenDoorRecordResBean extends BaseBean {

    /**
     * Paging values are stored as received, without range checks.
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

        private String image;
        private int status;
        private String building_name;
        private String entrance_name;
        /**
         * action_type and status are plain ints whose codes are not described here; absent keys
         * leave them 0.
         */
        private int action_type;
        private String create_time;
        /**
         * On every freshly parsed record openDate and openTime are null and dateShow is false;
         * they hold values only after the display code sets them.
         */
        private String openDate;
        private String openTime;
        private boolean dateShow;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getEntrance_name() {
            return entrance_name;
        }

        public void setEntrance_name(String entrance_name) {
            this.entrance_name = entrance_name;
        }

        public int getAction_type() {
            return action_type;
        }

        public void setAction_type(int action_type) {
            this.action_type = action_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public boolean isDateShow() {
            return dateShow;
        }

        public void setDateShow(boolean dateShow) {
            this.dateShow = dateShow;
        }
    }
}
