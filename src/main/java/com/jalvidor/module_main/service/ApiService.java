/*
 * Declares the HTTP endpoints the main module calls, as a Retrofit interface that presenters
 * obtain through RetrofitManager.getService. Every method is a POST whose path is relative to the
 * Retrofit base URL and returns an RxJava Observable of the raw ResponseBody. Parsing into beans
 * happens later, as in the presenters that pass a bean class to SubscribeUtils. Login, binding,
 * verification code, password reset, mobile check and token refresh take no Authorization header;
 * every other call needs the caller to supply the user's authorization string as a header.
 */
package com.jalvidor.module_main.service;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    // 登录
    @FormUrlEncoded
    @POST("app/auth/login")
    Observable<ResponseBody> login(@Field("mobile") String phone, @Field("password") String psw);

    //绑定
    @FormUrlEncoded
    @POST("app/auth/bind")
    Observable<ResponseBody> bindLogin(@Field("mobile") String phone, @Field("password") String psw, @Field("password_confirm") String passwordConfirm, @Field("vcode") String code);

    // 获取验证码
    @FormUrlEncoded
    @POST("app/tool/send_vcode")
    Observable<ResponseBody> sendCode(@Field("mobile") String phone);

    // 重置密码
    @FormUrlEncoded
    @POST("app/auth/reset_password")
    Observable<ResponseBody> resetPsw(@Field("mobile") String phone, @Field("password") String psw, @Field("password_confirm") String passwordConfirm, @Field("vcode") String code);

    //验证用户手机号是否绑定账号
    @FormUrlEncoded
    @POST("app/tool/check_mobile")
    Observable<ResponseBody> checkHasBind(@Field("mobile") String mobile);

    // 刷新token
    @FormUrlEncoded
    @POST("app/auth/refresh_token")
    Observable<ResponseBody> refreshToken(@Field("refresh_token") String refreshToken);

    //首页新闻
    @POST("app/news/get_list")
    Observable<ResponseBody> loadHomeNews(@Header("Authorization") String authorization, @Query("page") int page, @Query("page_size") int pageSize);

    // 修改密码
    @FormUrlEncoded
    @POST("app/user/change_password")
    Observable<ResponseBody> modifyPsw(@Header("Authorization") String authorization, @Field("password") String psw, @Field("new_password") String newPsw, @Field("confirm_password") String confirmPsw);

    // 注册身份证
    @FormUrlEncoded
    @POST("app/idcard/bind")
    Observable<ResponseBody> registIDCard(@Header("Authorization") String authorization, @Field("sn") String sn);

    // 获取开门密码列表
    @POST("app/invitecode/get_list")
    Observable<ResponseBody> loadOpenDoorPsw(@Header("Authorization") String authorization);

    // 申请开门密码
    @POST("app/invitecode/create")
    Observable<ResponseBody> applyOpenDoorPsw(@Header("Authorization") String authorization);

    // 获取密码详情
    @FormUrlEncoded
    @POST("app/invitecode/detail")
    Observable<ResponseBody> loadPswDetails(@Header("Authorization") String authorization, @Field("id") int id);

    // 获取生活页面banner
    @POST("app/h5/life_focus")
    Observable<ResponseBody> loadLifeBanners(@Header("Authorization") String authorization);

    // 获取生活页面功能
    @POST("app/h5/life_nav")
    Observable<ResponseBody> loadLifeFunctions(@Header("Authorization") String authorization);

    // 获取生活页面推荐
    @POST("app/h5/life_recommend")
    Observable<ResponseBody> loadLifeRecommend(@Header("Authorization") String authorization);

    // 获取服务banner
    @POST("app/h5/service_focus")
    Observable<ResponseBody> loadServiceBanners(@Header("Authorization") String authorization);

    // 获取服务功能
    @POST("app/h5/service_nav")
    Observable<ResponseBody> loadServiceFunctions(@Header("Authorization") String authorization);

    // 获取新闻列表
    @FormUrlEncoded
    @POST("app/h5/service_news")
    Observable<ResponseBody> loadServiceNewsList(@Header("Authorization") String authorization, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    // 获取开门记录
    @FormUrlEncoded
    @POST("app/user/entrance_records")
    Observable<ResponseBody> loadOpenDoorRecord(@Header("Authorization") String authorization, @Query("page") int pageIndex, @Query("page_size") int pageSize, @Field("action_type") int type);

    // 加载身份证信息
    @POST("app/idcard/detail")
    Observable<ResponseBody> loadIDCard(@Header("Authorization") String authorization);

    // 加载ic卡
    @POST("app/iccard/get_list")
    Observable<ResponseBody> loadIcCard(@Header("Authorization") String authorization);

    // 加载member list
    @FormUrlEncoded
    @POST("app/user/users")
    Observable<ResponseBody> loadMemeber(@Header("Authorization") String authorization, @Field("page") int pageIndex, @Field("page_size") int pageSize);

    // 解绑ic卡
    @FormUrlEncoded
    @POST("app/iccard/unbind")
    Observable<ResponseBody> unBindIcCard(@Header("Authorization") String authorization, @Field("id") int id);

    // 解绑身份证
    @FormUrlEncoded
    @POST("app/idcard/unbind")
    Observable<ResponseBody> unBindIDCard(@Header("Authorization") String authorization, @Field("id") int id);

    // 注册ic卡
    @FormUrlEncoded
    @POST("app/iccard/bind")
    Observable<ResponseBody> registICCard(@Header("Authorization") String authorization, @Field("name") String name, @Field("sn") String snStr);

    //添加成员
    @FormUrlEncoded
    @POST("app/user/add_user")
    Observable<ResponseBody> addMember(@Header("Authorization") String authorization, @Field("name") String name, @Field("mobile") String mobile,
                                       @Field("sex") int sex);

    // 保存用户信息
    @FormUrlEncoded
    @POST("app/user/save")
    Observable<ResponseBody> saveUserInfo(@Header("Authorization") String authorization, @Field("sex") int sex, @Field("birthday") String date, @Field("name") String name);

    // 保存用户信息
    @FormUrlEncoded
    @POST("app/user/save")
    Observable<ResponseBody> saveUserInfo(@Header("Authorization") String authorization, @Field("id") int id, @Field("name") String name);

    // 禁用ic卡
    @FormUrlEncoded
    @POST("app/iccard/loss")
    Observable<ResponseBody> lossICCard(@Header("Authorization") String authorization, @Field("id") int id);

    // 获取用户信息
    @FormUrlEncoded
    @POST("app/user/detail")
    Observable<ResponseBody> loadCurrentUserInfo(@Header("Authorization") String authorization, @Field("user_id") int user_id);

    // 上传开门面部识别
    @Multipart
    @POST("app/user/upload_face_image")
    Observable<ResponseBody> uploadFaceImage(@Header("Authorization") String authorization, @Part MultipartBody.Part file);


    // 多张
    @Multipart
    @POST("app/user/upload_face_image")
    Observable<ResponseBody> uploadFaceImage2(@Header("Authorization") String authorization, @Part List<MultipartBody.Part> file);

    /**
     * 获取账号列表
     */
    @POST("app/user/accounts")
    Observable<ResponseBody> loadAccounts(@Header("Authorization") String authorization);

    /**
     * 根据id删除用户
     */
    @FormUrlEncoded
    @POST("app/user/remove")
    Observable<ResponseBody> delectUser(@Header("Authorization") String authorization, @Field("id") int user_id);

    /**
     * 删除用户的人脸照片
     */
    @FormUrlEncoded
    @POST("app/user/remove_face")
    Observable<ResponseBody> deletePhoto(@Header("Authorization") String authorization, @Field("user_id") int id);

    /**
     * 获取可开门的门禁列表
     */
    @POST("app/user/entrance_list")
    Observable<ResponseBody> enableOpenDoor(@Header("Authorization") String authorization);

    /**
     * 居民切换账号
     */
    @FormUrlEncoded
    @POST("app/user/switch_user")
    Observable<ResponseBody> switchAccount(@Header("Authorization") String authorization, @Field("id") int user_id);

    /**
     * 远程开门
     */
    @FormUrlEncoded
    @POST("app/user/open_entrance")
    Observable<ResponseBody> sendOpenDoor(@Header("Authorization") String authorization, @Field("entrance_id") int entrance_id);

    /**
     * 获取新闻列表
     * @param page 页码
     */
    @POST("app/news/get_list")
    Observable<ResponseBody> loadAllNews(@Header("Authorization") String authorization,@Query("type") int type,@Query("page") int page, @Query("page_size") int pageSize);
}
