/*
 * Carries no data; it only signals that saving user info succeeded.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;

/**
 * @Description: 个人信息页面的View接口
 */
public interface PersonalInformationIView extends BaseMvpView {
    void saveUserInfoSuccess();
}
