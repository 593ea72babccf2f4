// Stand-in for the Hyphenate (EaseMob) chat SDK (not served): the answer of login/logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
