/*
 * Single callback delivering the loaded user info bean to this view.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.UserInfoResBean;

public interface MineIView extends BaseMvpView{
    void loadUserInfoSuccess(UserInfoResBean userInfoResBean);
}
