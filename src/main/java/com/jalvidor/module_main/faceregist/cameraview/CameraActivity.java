/*
 * Front-camera face registration screen that loads the user's record through the presenter and
 * branches on whether a face image already exists. If one exists, it shows that image with its
 * review status. If not, it asks for camera and storage permissions and starts the preview, which
 * has a square mask drawn over it. A captured JPEG is rotated, cropped to the same square,
 * mirrored and saved to a timestamped file, then shown for the user to confirm. Upload compresses
 * that file and sends it through the presenter, then polls loadUserInfo every three seconds until
 * checkUpload sees an approved or rejected status.
 */
package com.jalvidor.module_main.faceregist.cameraview;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.other.DefaultRationale;
import com.velnelio.library_common.utils.CommUtil;
import com.velnelio.library_common.utils.DeviceUtil;
import com.velnelio.library_common.utils.FileUtil;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.utils.compress.CompressConfig;
import com.velnelio.library_common.utils.compress.CompressImageUtil;
import com.velnelio.library_common.utils.log.LogUtil;
import com.velnelio.library_common.widght.DoubleButtonDialog;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.faceregist.Util;
import com.jalvidor.module_main.faceregist.cameraview.util.DisplayUtil;
import com.jalvidor.module_main.faceregist.cameraview.view.MaskView;
import com.jalvidor.module_main.model.FaceBean;
import com.jalvidor.module_main.model.UserInfoResBean;
import com.jalvidor.module_main.model.eventbus.UserDataRefresh;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.model.user.UserInfoSerializUtil;
import com.jalvidor.module_main.presenter.FaceRegistPresenter;
import com.jalvidor.module_main.view.FaceRegistIView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CameraActivity extends BaseMvpActivity<FaceRegistIView, FaceRegistPresenter> implements View.OnClickListener, FaceRegistIView {
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final String FRAGMENT_DIALOG = "dialog";

    private CameraView mCameraView;
    private LinearLayout bottomLayout, uploadLayout;
    private TextView registStatusTv, takePhotoTv, uploadTv, retakeTv, reUploadTv, delectTv;
    private Activity mActivity;

    /**
     * Both permissions are requested together in requestPermiss, and the preview is started only
     * from its granted callback.
     */
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MaskView viewMask;

    private ImageView photoIv;
    private RelativeLayout takeAfterLayout;

    private int mCameraWidth;
    private int mCameraHeight;
    /**
     * Vertical offset of the mask square from the top of the preview, in pixels; onPictureTaken
     * scales this same offset to the captured image's height.
     */
    private int topBottom = CommUtil.dp2px(43);
    /**
     * Side of the square as a fraction of the preview width; with startX at 0.15, the 0.7 square
     * leaves 0.15 on each side, so it is horizontally centred.
     */
    private float proportion = 0.7f;
    private float startX = 0.15f;
    /**
     * Used for both width and height of the mask hole, so the hole is square.
     */
    private int RECT_WIDTH;
    private int RECT_HEIGHT;
    /**
     * Kept as a field because the UI runnable posted from onPictureTaken reads it after the
     * callback body has moved on.
     */
    private Bitmap rectBitmap;

    /**
     * 相机预览的比例
     */
    private float cameraRatio;


    /**
     * Read from the intent with default 0; when it is 0, results are also written into
     * UserInfoInstance and serialized.
     */
    private int userId;

    /**
     * True while a face image exists, so onResume leaves the camera off; checkUpload and
     * deletePhotoSuccess set it false when there is no face, and then every resume reopens the
     * preview.
     */
    private boolean isUpload = true;
    /**
     * Latest capture; upload reads its path, so a picture must have been taken before uploading.
     */
    private File tempFile;
    private FaceBean face;

    @Override
    public FaceRegistPresenter initPresenter() {
        return new FaceRegistPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }


    /**
     * Walks every camera id and returns true at the first front-facing one, false if none is found
     * or the count is zero.
     */
    private boolean hasfaceFront() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//判断是否存在前置摄像头
                return true; // 如果有允许执行操作
            }
        }
        return false;
    }


    /**
     * Opens the front camera only to read its supported preview sizes, picks the one closest to
     * the screen size, and releases it before applying the ratio, so the camera is free again when
     * CameraView opens it.
     */
    public void setCameraSize() {
        Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Camera.Size size = Util.getCloselyPreSize(true, dm.widthPixels, dm.heightPixels, parameters.getSupportedPreviewSizes());
        camera.release();
        if (mCameraView != null) {
            mCameraView.setAspectRatio(AspectRatio.of(size.width, size.height));
        }
    }

    /**
     * Preview rotation computed once in initCamera and applied to landscape captures in
     * onPictureTaken.
     */
    private int mDegrees;

    private void initView() {
        takeAfterLayout = findViewById(R.id.take_after_layout);
        photoIv = findViewById(R.id.photo_iv);
        registStatusTv = findViewById(R.id.regist_status_tv);
        bottomLayout = findViewById(R.id.bottom_layout);
        uploadLayout = findViewById(R.id.upload_layout);
        delectTv = findViewById(R.id.delect_tv);
        reUploadTv = findViewById(R.id.reupload_tv);
        uploadTv = findViewById(R.id.upload_tv);
        retakeTv = findViewById(R.id.retake_tv);

        delectTv.setOnClickListener(this);
        reUploadTv.setOnClickListener(this);
        uploadTv.setOnClickListener(this);
        retakeTv.setOnClickListener(this);
    }

    private void initCamera() {
        mCameraView = findViewById(R.id.camera_view);
        viewMask = findViewById(R.id.view_mask);
        takePhotoTv = findViewById(R.id.takephoto_tv);
        takePhotoTv.setOnClickListener(this);

        // Facing is set before the aspect ratio is read, so the ratio is the front camera's.
        mCameraView.setFacing(CameraView.FACING_FRONT);

        cameraRatio = mCameraView.getAspectRatio().toFloat();

        mCameraWidth = DisplayUtil.getScreenWidth(this);
        // Mask height follows the preview ratio: for a 4:3 ratio toFloat gives about 1.333, so a
        // 1080 px wide screen gives a 1440 px tall mask area.
        mCameraHeight = (int) (mCameraWidth * cameraRatio);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = mCameraWidth;
        params.height = mCameraHeight;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        viewMask.setLayoutParams(params);

        // With a 1080 px screen this is (int)(1080 * 0.7) = 756 px.
        RECT_WIDTH = (int) (mCameraWidth * proportion);

        if (viewMask != null) {
            // Square size is passed twice, so the hole is square and placed topBottom pixels down
            // the preview.
            Rect rect = DisplayUtil.createCenterScreenRect(mCameraWidth, mCameraHeight, RECT_WIDTH,
                    RECT_WIDTH, topBottom);
            viewMask.setCenterRect(rect);
        }
        //添加Camera回调，添加事件监听
        mCameraView.addCallback(mCallback);

        //获取摄像头预览图片需要选择的角度
        mDegrees = DisplayUtil.calculateCameraPreviewOrientation(this, CameraView.FACING_FRONT);
    }

    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            super.onCameraOpened(cameraView);
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            super.onCameraClosed(cameraView);
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);
            Bitmap bitmap = null;
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);//data是字节数据，将其解析成位图

            }
            tempFile = new File(FileUtil.getAppPicturePath(mActivity), new Date().getTime() + ".jpg");
            int degree = 0;
            //保存图片到sdk卡中
            if (bitmap == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                degree = com.jalvidor.module_main.faceregist.cameraview.util.FileUtil.getRotateDegree(data);
                LogUtil.d("==============degree = " + degree);
            }


            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            LogUtil.d("==============width1 = " + width);
            LogUtil.d("==============height1 = " + height);

            String deviceModel = DeviceUtil.getBRAND().toLowerCase();


            degree = mDegrees;
            // Landscape data is turned upright by the preview rotation, and width and height are
            // re-read because a 90 or 270 degree turn swaps them; portrait front captures below
            // Android O are instead turned 180 degrees.
            if (width > height) {
                bitmap = com.jalvidor.module_main.faceregist.cameraview.util.FileUtil.rotateBitmap(degree, bitmap);
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            } else if (mCameraView.getFacing() == CameraView.FACING_FRONT && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                bitmap = com.jalvidor.module_main.faceregist.cameraview.util.FileUtil.rotateBitmap(180, bitmap);
            }


            int x;
            int y;
            int cropWidth;
            int cropHeight;
            // Horizontal position scales by fraction of width, vertical by the ratio of image
            // height to mask height; e.g. a 3000x4000 image with a 1440 px mask and topBottom of
            // 129 px gives x = 450, y = 129*4000/1440 = 358 and a 2100 px square. Multiplying
            // before dividing keeps the integer ratio from truncating to 0.
            if (mCameraView.getFacing() == CameraView.FACING_FRONT) {
                x = (int) (startX * width);
                y = topBottom * height / mCameraHeight;
                cropWidth = (int) (width * proportion);
                cropHeight = cropWidth;
            } else {
                x = (int) (startX * width);
                y = topBottom * height / mCameraHeight;
                cropWidth = (int) (width * proportion);
                cropHeight = cropWidth;
            }

            LogUtil.d("==============y= " + y);
            LogUtil.d("==============width= " + width);
            LogUtil.d("==============height= " + height);
            LogUtil.d("==============cropWidth= " + cropWidth);
            LogUtil.d("==============mCameraWidth= " + mCameraWidth);
            LogUtil.d("==============mCameraHeight= " + mCameraHeight);

            // A -1 horizontal scale mirrors the crop so the saved face matches the mirrored front
            // preview.
            Matrix matrix = new Matrix();
            matrix.setScale(-1, 1);
            if (mCameraView.getFacing() == CameraView.FACING_FRONT) {
                rectBitmap = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight, matrix, true);
            } else {
                rectBitmap = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
            }
            // Saved before the UI shows the photo, so the upload button always finds the file on
            // disk.
            com.jalvidor.module_main.faceregist.cameraview.util.FileUtil.saveBitmap(rectBitmap, tempFile.getPath());

            // View changes are posted to the UI thread rather than made from the camera callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    photoIv.setImageBitmap(rectBitmap);
                    takeAfterLayout.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.VISIBLE);
                }
            });

            // Only the full-size source is recycled; rectBitmap stays alive because photoIv
            // displays it.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();  // 回收bitmap空间
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the preview on return only when no face is registered; onPause always stops it.
        if (!isUpload) {
            requestPermiss();
        }
    }


    @Override
    protected void onPause() {
        mCameraView.stop();
        super.onPause();
    }


    /**
     * Any IOException from reading or saving the EXIF data is printed and otherwise ignored.
     */
    private void setPictureDegreeZero(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 修正图片的旋转角度，设置其不旋转。这里也可以设置其旋转的角度，可以传值过去，
            // 例如旋转90度，传值ExifInterface.ORIENTATION_ROTATE_90，需要将这个值转换为String类型的
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "no");
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Delete and re-upload share one confirmation path, since a new upload starts by deleting
        // the server photo.
        int id = v.getId();
        if (id == R.id.back_iv) {//返回
            back();
        } else if (id == R.id.takephoto_tv) {//拍照
            mCameraView.takePicture();
        } else if (id == R.id.upload_tv) {//上传
            upload();
        } else if (id == R.id.delect_tv) {//删除
            delectPhoto();
        } else if (id == R.id.reupload_tv) {//重新上传
            delectPhoto();
        } else if (id == R.id.retake_tv) {//重拍
            showTakePhotoLayout();
        }
    }

    /**
     * Hides the captured-photo overlay and all buttons to reveal the live preview again; it does
     * not restart the camera itself.
     */
    private void showTakePhotoLayout() {
        takeAfterLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);
        registStatusTv.setText("");
    }

    /**
     * Compresses to at most 1000 px and 110 KB; on failure the compressor's reported path is still
     * uploaded, so a failed compression does not stop the upload.
     */
    private void upload() {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxPixel(1000)
                .setMaxSize(110 * 1024)
                .create();
        new CompressImageUtil(this, config).compress(tempFile.getPath(), new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                presenter.uploadFaceImage2(imgPath, userId);
            }

            @Override
            public void onCompressFailed(String imgPath, String msg) {
                presenter.uploadFaceImage2(imgPath, userId);
            }
        });
    }

    /**
     * The server deletion runs only after the confirm button is pressed; the dialog is dismissed
     * first.
     */
    private void delectPhoto() {
        final DoubleButtonDialog dialog = new DoubleButtonDialog(CameraActivity.this, R.style.common_loading_dialog);
        dialog.setDatas("重新上传会删除原人脸照片");
        dialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.deletePhoto(userId);
            }
        });
        dialog.showDialog();
    }

    @Override
    public void init() {
        userId = getIntent().getIntExtra("userId", 0);
        mActivity = this;
        initView();
        initCamera();
        loadUserInfo();
    }

    /**
     * Status 2 (approved) and 3 (rejected) stop polling; status 1 (pending) leaves it running.
     * Rejection hides delete, leaving re-upload as the way forward. Any other status shows the
     * image with no status text.
     */
    private void checkUpload() {
        if (face != null) {
            // Image path from the server is relative and is prefixed with the configured base URL.
            GlideUtils.display(this, InterfaceConfig.BASEURL + face.getImage(), photoIv);
            takeAfterLayout.setVisibility(View.VISIBLE);
            int status = face.getStatus();
            if (status == 2) {//通过
                removeTask();
                registStatusTv.setText("注册成功");
                registStatusTv.setTextColor(Color.parseColor("#00FF33"));
                bottomLayout.setVisibility(View.VISIBLE);
            } else if (status == 1) {//待审核
                registStatusTv.setText("待检验");
                registStatusTv.setTextColor(Color.parseColor("#FF0000"));
                bottomLayout.setVisibility(View.VISIBLE);
            } else if (status == 3) {//驳回
                removeTask();
                registStatusTv.setText("注册失败");
                registStatusTv.setTextColor(Color.parseColor("#FF0000"));
                bottomLayout.setVisibility(View.VISIBLE);
                delectTv.setVisibility(View.GONE);
            }
            isUpload = true;
        } else {
            isUpload = false;
            takeAfterLayout.setVisibility(View.GONE);
            registStatusTv.setText("");
            requestPermiss();
        }

    }


    /**
     * AndPermission runtime request with the shared rationale; the preview starts only once the
     * permissions are granted.
     */
    private void requestPermiss() {
        DefaultRationale defaultRationale = new DefaultRationale();
        AndPermission.with(this)
                .runtime()
                .permission(mPermissions)
                .rationale(defaultRationale)
                .onGranted(new Action<List<String>>() {//同意
                    @Override
                    public void onAction(List<String> data) {
                        //同意之后打开Camera设备
                        mCameraView.start();//打开摄像头预览
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //权限不足
                    }
                })
                .start();
    }

    private Handler timeHandler;
    private TimeRunnable timeRunnable;

    /**
     * Polling interval in milliseconds for TimeRunnable.
     */
    int delayMillis = 3000;

    /**
     * Reloads user info and reposts itself to the current timeHandler for as long as the activity
     * is still referenced; the loop ends when removeTask clears the callbacks.
     */
    public class TimeRunnable implements Runnable {

        WeakReference<Activity> weakReference = null;

        public TimeRunnable(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (weakReference.get() != null) {
                loadUserInfo();
                timeHandler.postDelayed(timeRunnable, delayMillis);

            }
        }
    }

    @Override
    public void uploadFaceImageSuccess(String faceModelUrl) {
        if (userId == 0) {
            FaceBean faceBean = new FaceBean();
            faceBean.setImage(faceModelUrl);
            faceBean.setStatus(1);
            UserInfoInstance.getInstance().setFace(faceBean);
            UserInfoSerializUtil.serializUserInstance();
        }
        uploadLayout.setVisibility(View.GONE);
        registStatusTv.setText("待检验");
        registStatusTv.setTextColor(Color.parseColor("#FF0000"));
        startTask();

    }

    @Override
    public void deletePhotoSuccess() {
        if (userId == 0) {
            UserInfoInstance.getInstance().setAvatar("");
            UserInfoInstance.getInstance().setFace(null);
            UserInfoSerializUtil.serializUserInstance();
        }
        showTakePhotoLayout();
        // Deletion leaves no photo, so the camera is reopened for a new shot, and on each resume.
        isUpload = false;
        requestPermiss();
    }

    @Override
    public void loadUserInfoSuccess(UserInfoResBean beans) {
        if (userId == 0) {
            UserInfoInstance.getInstance().setUserInfo(beans.getData(), true);
            UserInfoSerializUtil.serializUserInstance();
        }
        face = beans.getData().getFace();
        checkUpload();
    }

    public void loadUserInfo() {
        presenter.loadUserInfo(userId);
    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void showLoading() {
        show("请求中");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public String getATitle() {
        return "人脸注册";
    }

    @Override
    protected void onDestroy() {
        removeTask();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Posts UserDataRefresh so listening screens reload, and finishes with result code 10.
     */
    private void back() {
        EventBus.getDefault().post(new UserDataRefresh());
        setResult(10);
        finish();
    }

    /**
     * Any running loop is cancelled first, so repeated uploads never leave two runnables polling
     * at once.
     */
    private void startTask() {
        if (timeHandler != null && timeRunnable != null) {
            removeTask();
        }
        timeHandler = new Handler();
        timeRunnable = new TimeRunnable(this);
        timeHandler.postDelayed(timeRunnable, delayMillis);
    }

    /**
     * Nulling both fields lets startTask and repeated removeTask calls see that no loop is active.
     */
    private void removeTask() {
        if (timeHandler != null && timeRunnable != null) {
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler = null;
            timeRunnable = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCameraView != null) {
            mCameraView.setAutoFocus(true);
        }
        return super.onTouchEvent(event);
    }

    private static final String TAG = CameraActivity.class.getSimpleName();
}
