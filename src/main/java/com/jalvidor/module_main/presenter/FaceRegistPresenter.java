/*
 * Runs three face-related requests, each carrying the signed-in user's bearer header and passed to
 * SubscribeUtils along with its response class. Each request has its own listener that shows
 * loading on start, hides it on end, and on success hands the result to the view if mView is not
 * null. Only the upload builds its request body here, as multipart parts.
 */
package com.jalvidor.module_main.presenter;

import com.velnelio.library_common.basemvp.BaseMvpPresenter;
import com.velnelio.library_common.retrofit.RetrofitManager;
import com.velnelio.library_common.retrofit.other.BaseBean;
import com.velnelio.library_common.retrofit.other.NetListeren;
import com.velnelio.library_common.retrofit.other.SubscribeUtils;
import com.jalvidor.module_main.model.FaceUploadResBean;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.service.ApiService;
import com.jalvidor.module_main.view.FaceRegistIView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Face registration of a user (0 = the signed-in user): user info with the face status, photo
 * upload and photo removal.
 */
public class FaceRegistPresenter extends BaseMvpPresenter<FaceRegistIView> {

    /**
     * The reply object goes to the view whole, not just its data.
     */
    public void loadUserInfo(int userId) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).loadCurrentUserInfo(UserInfoInstance.getInstance().getAuthorization(), userId), UserInfoResBean.class, new NetListeren<UserInfoResBean>() {

            @Override
            public void onSuccess(UserInfoResBean userInfoResBean) {
                if (mView != null) {
                    mView.loadUserInfoSuccess(userInfoResBean);
                }
            }

            @Override
            public void onStart() {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onEnd() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Sends the jpeg as part "file" and the user id as part "user_id"; the server answers the
     * stored image's relative path.
     */
    public void uploadFaceImage2(String imgPath, int userId) {
        // The file is not opened here; OkHttp reads it only when the request body is written, so a
        // bad path shows up only at that point.
        File file = new File(imgPath);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The content type is always image/jpeg whatever the file holds, and the part's file name
        // is the last segment of imgPath: "/a/b/face.jpg" gives "face.jpg".
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file)));
        // The id goes as a plain text form field, so 12 is sent as "12".
        parts.add(MultipartBody.Part.createFormData("user_id", String.valueOf(userId)));
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).uploadFaceImage2(UserInfoInstance.getInstance().getAuthorization(), parts), FaceUploadResBean.class, new NetListeren<FaceUploadResBean>() {

            @Override
            public void onSuccess(FaceUploadResBean resBean) {
                if (mView != null) {
                    // Only the reply's data, the stored path, reaches the view.
                    mView.uploadFaceImageSuccess(resBean.getData());
                }
            }

            @Override
            public void onStart() {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onEnd() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }

    /**
     * Asks the server to remove the photo for userId; success only calls deletePhotoSuccess and
     * changes no local state.
     */
    public void deletePhoto(int userId) {
        SubscribeUtils.subscribe(RetrofitManager.getInstance().getService(ApiService.class).deletePhoto(UserInfoInstance.getInstance().getAuthorization(), userId), BaseBean.class, new NetListeren<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (mView != null) {
                    mView.deletePhotoSuccess();
                }
            }

            @Override
            public void onStart() {
                if (mView != null) {
                    mView.showLoading();
                }
            }

            @Override
            public void onEnd() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }
}
