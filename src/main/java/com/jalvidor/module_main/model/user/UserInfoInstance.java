/*
 * Keeps the signed-in user's token and profile in one process-wide object reached through
 * getInstance. setUserInfo fills it from a server reply and writes the whole object to disk, and
 * reset clears it and deletes the file. copyFrom lets UserInfoSerializUtil load a saved copy into
 * the existing instance, so references held elsewhere keep seeing current values.
 */
package com.jalvidor.module_main.model.user;

import com.jalvidor.module_main.model.FaceBean;
import com.jalvidor.module_main.model.UserInfoResBean;

import java.io.Serializable;

/**
 * 当前登录的用户（单例）；由 UserInfoSerializUtil 存到本地，下次启动时恢复
 */
public class UserInfoInstance implements Serializable {

    /**
     * Fixed version id: a saved file stays readable while this value is unchanged. Changing it
     * makes reading an older file throw, which deserializUserInstance catches, leaving the
     * instance as it was.
     */
    private static final long serialVersionUID = 1L;
    private static UserInfoInstance instance;

    private String token;
    private String refresh_token;
    private int id;
    private String name;
    private String mobile;
    private int sex;
    private String birthday;
    private String avatar;
    private FaceBean face;
    private String garden_name;
    private String region_name;
    private String building_name;
    private String room_name;
    private String room_size;

    private UserInfoInstance() {
    }

    public static synchronized UserInfoInstance getInstance() {
        if (instance == null) {
            instance = new UserInfoInstance();
        }
        return instance;
    }

    /**
     * 请求头 Authorization 的值
     */
    public String getAuthorization() {
        return "Bearer " + token;
    }

    public boolean hasLogin() {
        return token != null && token.length() > 0;
    }

    /**
     * 保存服务器返回的用户信息；keepToken 为 false 时（切换账号）换成 data 带的 token。保存后写到本地
     */
    public void setUserInfo(UserInfoResBean.DataBean data, boolean keepToken) {
        id = data.getId();
        name = data.getName();
        mobile = data.getMobile();
        sex = data.getSex();
        birthday = data.getBirthday();
        avatar = data.getAvatar();
        face = data.getFace();
        garden_name = data.getGarden_name();
        region_name = data.getRegion_name();
        building_name = data.getBuilding_name();
        room_name = data.getRoom_name();
        room_size = data.getRoom_size();
        // With keepToken true the current token stays; refresh_token is not changed here in either
        // case.
        if (!keepToken) {
            token = data.getToken();
        }
        UserInfoSerializUtil.serializUserInstance();
    }

    /**
     * 退出登录：清空并删除本地保存的副本
     */
    public void reset() {
        // A new instance has null strings and zero ints, so copying from it clears every field,
        // token and refresh_token included, while keeping this same object.
        copyFrom(new UserInfoInstance());
        UserInfoSerializUtil.deleteUserInstance();
    }

    /**
     * Copies every instance field from saved. A field added to the class must be added here too,
     * or it will neither be restored at start nor cleared by reset. Package-private so
     * UserInfoSerializUtil can call it.
     */
    void copyFrom(UserInfoInstance saved) {
        token = saved.token;
        refresh_token = saved.refresh_token;
        id = saved.id;
        name = saved.name;
        mobile = saved.mobile;
        sex = saved.sex;
        birthday = saved.birthday;
        avatar = saved.avatar;
        face = saved.face;
        garden_name = saved.garden_name;
        region_name = saved.region_name;
        building_name = saved.building_name;
        room_name = saved.room_name;
        room_size = saved.room_size;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changes memory only; unlike setUserInfo it does not write the file, so the token is lost on
     * restart unless the instance is saved afterwards.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getId() {
        return id;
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

    public String getRegion_name() {
        return region_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_size() {
        return room_size;
    }
}
