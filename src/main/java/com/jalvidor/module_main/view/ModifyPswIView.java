/*
 * Carries no data; it only signals that the password change succeeded.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;

/**
 * Description : 密码修改的View接口
 */
public interface ModifyPswIView extends BaseMvpView{
    void modifyPswSuccess();
}
