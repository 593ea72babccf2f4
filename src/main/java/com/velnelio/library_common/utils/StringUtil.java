/*
 * Checks whether a string follows an 11-digit mobile number pattern.
 */
package com.velnelio.library_common.utils;

public class StringUtil {

    /*******************************手机号：11位，1开头，第二位3-9***********************************************/
    public static boolean isMobile(String mobile) {
        // matches requires the whole string to fit: "13812345678" passes, "12812345678" fails, and
        // null returns false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
