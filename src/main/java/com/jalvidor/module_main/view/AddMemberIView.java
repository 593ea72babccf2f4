/*
 * Callbacks a presenter invokes when adding a member or renaming succeeds.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;

public interface AddMemberIView extends BaseMvpView{

    void addMemberSuccess();

    void modifyNameSuccess();
}
