/*
 * Callbacks for loading the member list and deleting a member.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.MemberResBean;

public interface MyMemberIView extends BaseMvpView {

    void loadMemeberSuccess(MemberResBean memberResBean);

    /**
     * The int position tells the view which entry was removed.
     */
    void delectUserSuccess(int position);

}
