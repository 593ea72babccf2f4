/*
 * Single callback delivering the loaded open-door record bean to this view.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.OpenDoorRecordResBean;

public interface OpenDoorRecordIView extends BaseMvpView {
    // 加载开门记录成功
    void loadOpenDoorRecordSuccess(OpenDoorRecordResBean openDoorRecordResBean);
}
