/*
 * Wraps a numeric error code in an exception and maps it to a user-facing message. Listed codes
 * get fixed texts. Other codes use the supplied text, or a generic busy message when that text is
 * empty or null. getMessage() keeps the raw code plus text, while message() returns the mapped
 * text.
 */
package com.velnelio.library_common.retrofit.other;

import android.text.TextUtils;

public class NetException extends Exception {
    private String message;
    private int code;
    public NetException(int code) {
        super(code+" ");
        this.code=code;
        // With an empty body, any unlisted code falls back to the generic busy message.
        this.message=getErrorMessgae(code,"");

    }
    public NetException(int code, String msg) {
        super(code+" "+msg);
        this.message=getErrorMessgae(code,msg);
        this.code=code;

    }
    public String message() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Listed codes ignore errorBody: 404 with any body yields the message shared by 400, 500 and
     * 404. For an unlisted code such as 401, body "denied" returns "denied", while an empty body
     * returns the busy message.
     */
    private  String getErrorMessgae(int eCode,  String errorBody) {
        String errorMessage = "";
        switch (eCode) {
            case 400:
            case 500:
            case 404:
                errorMessage = "呜呜呜，服务器挤爆了，请您稍后再试";
                break;
            case 5001:
                errorMessage = "连接失败，请检查您的网络连接" ;
                break;
            case 5003:
                errorMessage = "网络不稳定,请您稍后再试" ;
                break;
            case 5000:
                errorMessage = "服务器繁忙,请您稍后再试" ;
                break;
            case 5002:
                errorMessage = "连接超时,请您稍后再试" ;
                break;
            case 5050:
                errorMessage = "访问人数太多了,请您稍后再试" ;
                break;
            case 5051:
                errorMessage = "网络不流畅,试试刷新吧" ;
                break;
            case 5052:
                errorMessage ="登录状态过期,请重新登录" ;
                break;
            case 5053:
                errorMessage = "账户信息有误，请重新登录";
                break;
            default:
                if (TextUtils.isEmpty(errorBody)) {
                    errorMessage = "服务器繁忙,请您稍后再试";
                } else {
                    errorMessage = errorBody;
                }
                break;
        }
        return errorMessage;
    }
}
