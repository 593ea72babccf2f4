/*
 * Carries no data; it only signals that registration succeeded.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;

/**
 * Description : ID卡注册页面的View接口
 */
public interface IDCardRegistIView extends BaseMvpView {
    void registIDCardSuccess();
}
