/*
 * Success callbacks for face registration: user info loaded, face image uploaded, photo deleted.
 */
package com.jalvidor.module_main.view;

import com.velnelio.library_common.basemvp.BaseMvpView;
import com.jalvidor.module_main.model.UserInfoResBean;

public interface FaceRegistIView extends BaseMvpView {

    void loadUserInfoSuccess(UserInfoResBean resBean);

    /**
     * Receives the uploaded image's address as a plain string.
     */
    void uploadFaceImageSuccess(String url);

    void deletePhotoSuccess();
}
