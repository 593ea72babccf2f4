/*
 * Single callback delivering the loaded details bean for a door password.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.OpenDoorPswDetailsResBean;

public interface OpenDoorPswDetailsIView extends BaseMvpView{
    void loadPswDetailsSuccess(OpenDoorPswDetailsResBean openDoorPswDetailsResBean);
}
