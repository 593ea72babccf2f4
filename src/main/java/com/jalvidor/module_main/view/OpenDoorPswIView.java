/*
 * Callbacks for loading door password data and for applying for a new one.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.ApplyOpenDoorPswResBean;
import com.jalvidor.module_main.model.OpenDoorPswResBean;

public interface OpenDoorPswIView extends BaseMvpView {
    void loadOpenDoorPswSuccess(OpenDoorPswResBean openDoorPswResBean);

    /**
     * Each success delivers its own response bean.
     */
    void applyOpenDoorPswSuccess(ApplyOpenDoorPswResBean resBean);
}
