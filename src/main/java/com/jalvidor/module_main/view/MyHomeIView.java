/*
 * Callbacks for loading the account list and for switching accounts.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.AccountListResBean;
import com.jalvidor.module_main.model.UserInfoResBean;

/**
 * Description : 我的家页面对应的View接口
 */
public interface MyHomeIView extends BaseMvpView{
    void loadAccountsSuccess(AccountListResBean accountListResBean);
    /**
     * A successful switch delivers the user info bean for the account now in use.
     */
    void switchAccountSuccess(UserInfoResBean resBean);
}
