/*
 * Mutable static ids and keys for third-party SDKs; BaseApplication passes the Mi pair to push
 * registration.
 */
package com.velnelio.library_common.comfig;

/**
 * 第三方平台的id/key，这里只放占位值；WXAPP_ID 由支付接口返回后赋值
 */
public class AppConfig {
    public static String WXAPP_ID = "WX_APP_ID_PLACEHOLDER";
    public static String Mi_APP_ID = "MI_APP_ID_PLACEHOLDER";
    public static String Mi_APP_KEY = "MI_APP_KEY_PLACEHOLDER";
    public static String HMS_APP_ID = "HMS_APP_ID_PLACEHOLDER";
}
