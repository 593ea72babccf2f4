/*
 * Shows the signed-in user's profile card (community, room, area, name, face photo) and sends taps
 * on its entries to other screens or a web page. User info is reloaded from the presenter when the
 * fragment becomes visible, when it resumes while visible, and when a UserDataRefresh event
 * arrives. The success callback stores the data in UserInfoInstance, and setData reads every field
 * back from that singleton. EventBus registration in init is paired with unregistering in
 * onDestroy. It also holds an avatar flow where permission results and activity results for
 * request codes 1001 (camera) and 1002 (gallery) pass a picture path through compression into
 * headIv, plus a video-call helper that toasts call states.
 */
package com.jalvidor.module_main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.velnelio.library_common.BaseApplication;
import com.velnelio.library_common.basemvp.BaseMvpFragment;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.FileUtil;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.utils.Utils;
import com.velnelio.library_common.utils.compress.CompressConfig;
import com.velnelio.library_common.utils.compress.CompressImageUtil;
import com.velnelio.library_common.widght.CircleImageView;
import com.velnelio.library_common.widght.ImgTextView;
import com.velnelio.library_common.widght.TakePhotoUtil;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.faceregist.cameraview.CameraActivity;
import com.jalvidor.module_main.model.FaceBean;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.eventbus.UserDataRefresh;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.presenter.MinePresenter;
import com.jalvidor.module_main.ui.MyHomeActivity;
import com.jalvidor.module_main.ui.MyICCardActivity;
import com.jalvidor.module_main.ui.MyIDCardActivity;
import com.jalvidor.module_main.ui.MyMemberActivity;
import com.jalvidor.module_main.ui.OpenDoorRecordActivity;
import com.jalvidor.module_main.ui.PersonalInformationActivity;
import com.jalvidor.module_main.ui.SettingActivity;
import com.jalvidor.module_main.utils.AppUtils;
import com.jalvidor.module_main.view.MineIView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<MineIView, MinePresenter> implements MineIView, View.OnClickListener{

    private RelativeLayout titleRl;
    private ImageView settingIv;
    private CircleImageView headIv;
    private TextView userNameTv;
    private TextView editorTv;
    private TextView communityTv;
    private TextView roomNumTv;
    private TextView areaTv;
    private ImgTextView homeIt;
    private ImgTextView memberIt;
    private ImgTextView openDoorRecordIt;
    private ImgTextView invitationIt;
    private RelativeLayout iccardRegistRl;
    private RelativeLayout faceRegistRl;
    private RelativeLayout idcardRegistRl;

    /**
     * Camera output file, created together with photoUtil; request 1001 in onActivityResult reads
     * its path, so it is null until choosePhoto has run.
     */
    private File tempFile;
    private TakePhotoUtil photoUtil;
    /**
     * Falls back to the ic_headphoto image when the face photo fails to load.
     */
    private RequestOptions options = new RequestOptions().error(R.mipmap.ic_headphoto);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded skips calls made before the fragment is attached; unlike LifeFragment there is
        // no one-time flag, so every switch to this tab reloads.
        if (isVisibleToUser&&isAdded()){
            presenter.loadUserInfo();
        }
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.minefragment_layout;
    }

    @Override
    public void init(View view) {
        EventBus.getDefault().register(this);
        titleRl = view.findViewById(R.id.mine_title_rl);
        settingIv = view.findViewById(R.id.setting_iv);
        headIv = view.findViewById(R.id.head_iv);
        userNameTv = view.findViewById(R.id.name_tv);
        editorTv = view.findViewById(R.id.edit_tv);
        communityTv = view.findViewById(R.id.community_tv);
        roomNumTv = view.findViewById(R.id.roomnum_tv);
        areaTv = view.findViewById(R.id.area_tv);
        homeIt = view.findViewById(R.id.homer_it);
        memberIt = view.findViewById(R.id.member_it);
        openDoorRecordIt = view.findViewById(R.id.opendoor_record_it);
        invitationIt = view.findViewById(R.id.opendoor_psw_it);
        iccardRegistRl = view.findViewById(R.id.regist_iccard_rl);
        faceRegistRl = view.findViewById(R.id.regist_face_rl);
        idcardRegistRl = view.findViewById(R.id.regist_idcard_rl);
        settingIv.setOnClickListener(this);
        headIv.setOnClickListener(this);
        editorTv.setOnClickListener(this);
        homeIt.setOnClickListener(this);
        memberIt.setOnClickListener(this);
        openDoorRecordIt.setOnClickListener(this);
        invitationIt.setOnClickListener(this);
        iccardRegistRl.setOnClickListener(this);
        faceRegistRl.setOnClickListener(this);
        idcardRegistRl.setOnClickListener(this);

        // Must run after titleRl and editorTv are bound above.
        setTopHeight();
    }

    private void setTopHeight() {
        int statusBarHeight = CommUtil.getStatusBarHeight(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommUtil.dp2px(45));
        // The 45dp title bar is pushed below the status bar by a top margin equal to its height.
        params.topMargin = statusBarHeight;
        titleRl.setLayoutParams(params);

        Drawable drawable = getResources().getDrawable(R.mipmap.ic_editor);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to 11x14 dp
        // before it is placed to the right of the text.
        drawable.setBounds(0, 0, CommUtil.dp2px(11), CommUtil.dp2px(14));
        editorTv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void showLoading() {
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void error(Exception e) {
    }

    @Override
    public void loadUserInfoSuccess(UserInfoResBean userInfoResBean) {
        // Stored before setData because setData reads from the singleton, not from the response.
        UserInfoInstance.getInstance().setUserInfo(userInfoResBean.getData(),true);
        setData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // the avatar click does nothing
        if (id == R.id.head_iv) {
            return;
        }
        // Each id opens one destination; an id not listed here does nothing.
        if (id == R.id.edit_tv) {
            goTo(PersonalInformationActivity.class);
        } else if (id == R.id.homer_it) {
            goTo(MyHomeActivity.class);
        } else if (id == R.id.member_it) {
            goTo(MyMemberActivity.class);
        } else if (id == R.id.opendoor_record_it) {
            goTo(OpenDoorRecordActivity.class);
        } else if (id == R.id.opendoor_psw_it) {
            // The invitation entry opens a fixed web address with an empty target.
            AppUtils.jumpWeb(activity, InterfaceConfig.VISITOR_INVITATION_URL,"");
        } else if (id == R.id.regist_iccard_rl) {
            goTo(MyICCardActivity.class);
        } else if (id == R.id.regist_face_rl) {
            goTo(CameraActivity.class);
        } else if (id == R.id.setting_iv) {
            goTo(SettingActivity.class);
        } else if (id == R.id.regist_idcard_rl) {
            goTo(MyIDCardActivity.class);
        }
    }

    private void callVideo() {
        try {
            // If the call service is not ready, the exception is printed and the state listener
            // below is still added.
            EMClient.getInstance().callManager().makeVideoCall("test001");
        } catch (EMServiceNotReadyException e) {
            e.printStackTrace();
        }
        EMClient.getInstance().callManager().addCallStateChangeListener(new EMCallStateChangeListener() {
            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                // States with a case show a toast; any other state is ignored.
                switch (callState) {
                    case CONNECTING:
                        ToastUtil.showCustomToast("正在连接对方");
                        break;

                    case CONNECTED:
                        ToastUtil.showCustomToast("双方已经建立连接");
                        break;

                    case ACCEPTED:
                        ToastUtil.showCustomToast("电话接通成功");
                        break;

                    case DISCONNECTED:
                        ToastUtil.showCustomToast("电话断了");
                        break;

                    case NETWORK_UNSTABLE:
                        ToastUtil.showCustomToast("网络不稳定");
                        break;

                    case NETWORK_NORMAL:
                        ToastUtil.showCustomToast("网络恢复正常");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while visible, so a resumed hidden tab sends no request.
        if (getUserVisibleHint()){
            presenter.loadUserInfo();
        }
    }

    public void setData() {
        // Each field is HTML: a label, a line break, then the value in small grey text. The room
        // number joins region, building and room names with no separator, e.g. "A", "3" and "101"
        // give "A3101"; the area gets "m²" appended.
        communityTv.setText(Html.fromHtml("小区" + "<br/>" + "<small><font color='#666666'>" + UserInfoInstance.getInstance().getGarden_name() + "</font></small>"));
        roomNumTv.setText(Html.fromHtml("房号" + "<br/>" + "<small><font color='#666666'>" + UserInfoInstance.getInstance().getRegion_name() +UserInfoInstance.getInstance().getBuilding_name()+ UserInfoInstance.getInstance().getRoom_name() + "</font></small>"));
        areaTv.setText(Html.fromHtml("面积" + "<br/>" + "<small><font color='#666666'>" + UserInfoInstance.getInstance().getRoom_size()+"m²" + "</font></small>"));
        FaceBean face = UserInfoInstance.getInstance().getFace();
        // The avatar changes only when a face record exists; otherwise the current image stays.
        // Its address is BASEURL followed by the face image path.
        if (face!=null)
            GlideUtils.display(activity, InterfaceConfig.BASEURL+face.getImage(), headIv, options);
        userNameTv.setText(UserInfoInstance.getInstance().getName());
    }

    private void choosePhoto() {
        // photoUtil and tempFile are created once and reused, and tempFile is always avatar.jpg in
        // the app picture folder, so each capture overwrites the last.
        if (photoUtil == null) {
            photoUtil = new TakePhotoUtil(activity, R.style.common_loading_dialog);
            tempFile = new File(FileUtil.getAppPicturePath(activity), "avatar.jpg");
            photoUtil.setTempFile(tempFile);
        }
        photoUtil.showPop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // A first grant result of 0 (PackageManager.PERMISSION_GRANTED) resumes the camera
                // action; any other result shows a toast.
                if (grantResults != null && grantResults[0] == 0) {
                    // If the photo pop-up was never opened in this instance, a grant does nothing.
                    if (photoUtil != null) {
                        photoUtil.takePhoto();
                    }
                } else {
                    ToastUtil.showCustomToast("拒绝了权限可能导致部分功能异常！");
                }
                break;
            case 1002:
                // Same handling as 1001, but a grant opens the gallery instead.
                if (grantResults != null && grantResults[0] == 0) {
                    if (photoUtil != null) {
                        photoUtil.choosePhoto();
                    }
                } else {
                    ToastUtil.showCustomToast("拒绝了权限可能导致部分功能异常！");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // When mobileName is "zte", the picture is taken from the intent's "data"
                    // extra bitmap and written into tempFile first; otherwise tempFile's path is
                    // used directly.
                    if ("zte".equals(BaseApplication.mobileName)) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        Utils.saveBitmap(tempFile.getPath(), bitmap);
                    }
                    setPhoto(tempFile.getPath());
                }
                break;
            case 1002:
                // A gallery result without an intent ends here before the URI is read.
                if (data == null || "".equals(data)) {
                    return;
                }
                Uri uri = data.getData();
                String path = null;
                // content URIs are resolved to a file path through Utils.getRealPathFromURI; any
                // other URI uses its path part.
                if (uri.toString().contains("content://")) {
                    path = Utils.getRealPathFromURI(uri, activity);
                } else {
                    path = uri.getPath();
                }
                setPhoto(path);
                break;
        }
    }

    private void setPhoto(String path) {
        // Limits are 500 for max pixel and 100 * 1024 = 102400 bytes for max size.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxPixel(500)
                .setMaxSize(100 * 1024)
                .create();

        CompressImageUtil compressImageUtil = new CompressImageUtil(activity, config);
        compressImageUtil.compress(path, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                // Both outcomes show the file at imgPath in headIv.
                headIv.setImageDrawable(BitmapDrawable.createFromPath(imgPath));
            }

            @Override
            public void onCompressFailed(String imgPath, String error) {
                headIv.setImageDrawable(BitmapDrawable.createFromPath(imgPath));
            }
        });
    }

    /**
     * MAIN mode delivers the event on the main thread, so the reload starts on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserDataRefresh event) {
        presenter.loadUserInfo();
    }

    @Override
    public void onDestroy() {
        // The check lets onDestroy run without error if this fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
