/*
 * Callback base for network requests: subclasses must implement onSuccess, while onStart and onEnd
 * are optional no-op hooks.
 */
package com.velnelio.library_common.retrofit.other;

import com.velnelio.library_common.utils.ToastUtil;

public abstract class NetListeren<T> {

    public void onStart(){}

    public abstract void onSuccess(T t);

    /**
     * For a NetException, shows the mapped message() rather than getMessage(), then calls onEnd.
     * An override that skips super loses that onEnd call.
     */
    public void onError(Exception e) {
        e.printStackTrace();
        if (e instanceof NetException) {
            NetException netException = ((NetException) e);
            int code = netException.getCode();
            // code 2001 is handled silently, without a toast
            if(code != 2001)
                ToastUtil.showCustomToast(netException.message());
            }
        else
            ToastUtil.showCustomToast(e.getMessage());
        onEnd();
    }

    public void onEnd(){}
}
