/*
 * Parsed reply for user details, also used when switching accounts. The data object holds profile
 * fields, the names of the garden, region, building and room, a FaceBean and a token.
 * UserInfoInstance.setUserInfo copies these fields into the signed-in user singleton and takes the
 * token only when asked to.
 */
package com.jalvidor.module_main.model;

import com.velnelio.library_common.retrofit.other.BaseBean;

/**
 * app/user/detail、app/user/switch_user：用户信息（切换账号时带新的 token）
 */
public class UserInfoResBean extends BaseBean {

    /**
     * Null when the reply has no data; setUserInfo dereferences the object it receives straight
     * away, so callers must check for null before passing it on.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String mobile;
        /**
         * An int code whose values are not described here; 0 when absent.
         */
        private int sex;
        private String birthday;
        private String avatar;
        /**
         * A nested object; UserInfoInstance stores this same reference rather than a copy.
         */
        private FaceBean face;
        private String garden_name;
        private String region_name;
        private String building_name;
        private String room_name;
        /**
         * A string, so no unit or number parsing happens here.
         */
        private String room_size;
        /**
         * setUserInfo reads this only when keepToken is false; for a plain detail reply it may be
         * absent and is then ignored, as long as keepToken is true.
         */
        private String token;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public FaceBean getFace() {
            return face;
        }

        public void setFace(FaceBean face) {
            this.face = face;
        }

        public String getGarden_name() {
            return garden_name;
        }

        public void setGarden_name(String garden_name) {
            this.garden_name = garden_name;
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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
