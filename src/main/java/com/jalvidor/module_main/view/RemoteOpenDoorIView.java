/*
 * Single callback delivering the response bean after a remote open-door request succeeds.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.RemoteOpenDoorResBean;

public interface RemoteOpenDoorIView extends BaseMvpView {
    void enableOpenDoorSuccess(RemoteOpenDoorResBean resBean);
}
