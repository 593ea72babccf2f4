/*
 * Response model for the account list. It is a BaseBean holding one DataBean per account, and each
 * DataBean carries garden, region, building, room and size names plus the account's parking
 * spaces. Field and accessor names mirror the response's snake_case keys, so renaming them changes
 * which key they match.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * app/user/accounts：本手机号下的账号（每个家园一个）
 */
public class AccountListResBean extends BaseBean {

    /**
     * Starts as an empty list, so getData returns null only if setData was given null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One account. Its strings stay null and its id stays 0 until they are set.
     */
    public static class DataBean {

        private int id;
        private String garden_name;
        private String garden_image;
        private String region_name;
        private String building_name;
        private String room_name;
        /**
         * Kept as text, so no number parsing happens here.
         */
        private String room_size;
        /**
         * Pre-filled like data, so an account with no parking spaces gives an empty list rather
         * than null.
         */
        private List<ParkingSpaceBean> parking_space = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGarden_name() {
            return garden_name;
        }

        public void setGarden_name(String garden_name) {
            this.garden_name = garden_name;
        }

        public String getGarden_image() {
            return garden_image;
        }

        public void setGarden_image(String garden_image) {
            this.garden_image = garden_image;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_size() {
            return room_size;
        }

        public void setRoom_size(String room_size) {
            this.room_size = room_size;
        }

        public List<ParkingSpaceBean> getParking_space() {
            return parking_space;
        }

        public void setParking_space(List<ParkingSpaceBean> parking_space) {
            this.parking_space = parking_space;
        }

        /**
         * Each parking space carries only a name.
         */
        public static class ParkingSpaceBean {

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
