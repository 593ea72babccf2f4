/*
 * Edits the user's profile: name, sex and birthday are read from the UserInfoInstance singleton
 * into the form, changed by the user, and sent to the presenter on confirm. When the presenter
 * reports success, saveUserInfoSuccess writes the form values back to the singleton, persists it
 * through UserInfoSerializUtil and closes the screen. A second path picks an avatar from camera or
 * gallery through TakePhotoUtil, with permission and activity results routed by request codes 1001
 * and 1002, then compresses it and shows it in the round image view. sex and birthday are fields
 * shared by the form listeners and confirm.
 */
package com.jalvidor.module_main.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.velnelio.library_common.BaseApplication;
import com.velnelio.library_common.basemvp.BaseMvpActivity;
import com.velnelio.library_common.comfig.InterfaceConfig;
import com.velnelio.library_common.utils.FileUtil;
import com.velnelio.library_common.utils.GlideUtils;
import com.velnelio.library_common.utils.ToastUtil;
import com.velnelio.library_common.utils.Utils;
import com.velnelio.library_common.utils.compress.CompressConfig;
import com.velnelio.library_common.utils.compress.CompressImageUtil;
import com.velnelio.library_common.widght.CircleImageView;
import com.velnelio.library_common.widght.TakePhotoUtil;
import com.velnelio.library_common.widght.pickerview.TimePickerView;
import com.jalvidor.module_main.R;
import com.jalvidor.module_main.model.FaceBean;
import com.jalvidor.module_main.model.user.UserInfoInstance;
import com.jalvidor.module_main.model.user.UserInfoSerializUtil;
import com.jalvidor.module_main.presenter.PersonalInformationPresenter;
import com.jalvidor.module_main.view.PersonalInformationIView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonalInformationActivity extends BaseMvpActivity<PersonalInformationIView, PersonalInformationPresenter> implements PersonalInformationIView, RadioGroup.OnCheckedChangeListener {

    private CircleImageView headIv;
    EditText nameEt;
    private TextView mobileTv;
    private RelativeLayout birthdayRl;
    private TextView birthdayTv;
    private RadioGroup radioGroup;
    private TextView confirmTv;
    /**
     * Glide falls back to the default head image if the avatar URL fails to load.
     */
    private RequestOptions options = new RequestOptions().error(R.mipmap.ic_headphoto);

    private TakePhotoUtil photoUtil;
    /**
     * Camera output target, created together with photoUtil; the camera result reads the photo
     * back from this path.
     */
    private File tempFile;
    private TimePickerView pickerView;
    /**
     * Held as yyyy-MM-dd text; null until loaded from the profile or picked, and confirm refuses
     * to send while it is empty.
     */
    private String birthday;
    /**
     * 1 for the male button, 2 for any other checked button.
     */
    private int sex = 1;

    @Override
    public PersonalInformationPresenter initPresenter() {
        return new PersonalInformationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void init() {
        headIv = findViewById(R.id.userphoto_iv);
        nameEt = findViewById(R.id.name_tv);
        mobileTv = findViewById(R.id.mobile_tv);
        birthdayRl = findViewById(R.id.birthday_rl);
        birthdayTv = findViewById(R.id.birthday_tv);
        radioGroup = findViewById(R.id.radiogroup);
        confirmTv = findViewById(R.id.confirm_tv);

        // Listeners are attached before setData, so its radioGroup.check calls reach
        // onCheckedChanged and update sex.
        radioGroup.setOnCheckedChangeListener(this);
        birthdayRl.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        setData();
    }

    private void setData() {
        FaceBean face = UserInfoInstance.getInstance().getFace();
        if(null != face){
            // The face image path from the profile is appended to InterfaceConfig.BASEURL to form
            // the avatar URL.
            GlideUtils.display(this, InterfaceConfig.BASEURL+face.getImage(),headIv,options);
        }

        if(!TextUtils.isEmpty(UserInfoInstance.getInstance().getName())){
            nameEt.setText(UserInfoInstance.getInstance().getName());
            // Places the cursor after the existing name.
            nameEt.setSelection(UserInfoInstance.getInstance().getName().length());
        }
        mobileTv.setText(UserInfoInstance.getInstance().getMobile());
        int userSex = UserInfoInstance.getInstance().getSex();
        sex = userSex;

        // Checking a button sets sex through onCheckedChanged, so a stored 0 checks the male
        // button and is saved as 1. Values other than 0, 1 or 2 check nothing and stay as stored.
        if (userSex == 1 || userSex == 0) {
            radioGroup.check(R.id.man_rb);
        } else if (userSex == 2) {
            radioGroup.check(R.id.woman_rb);
        }

        String bir = UserInfoInstance.getInstance().getBirthday();
        if (!TextUtils.isEmpty(bir)) {
            birthdayTv.setText(bir);
            birthday = bir;
        }

    }

    @Override
    public void showLoading() {
        show("");
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    /**
     * Failures leave the form unchanged and the screen open.
     */
    @Override
    public void error(Exception e) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.birthday_rl) {
            chooseDate();
        } else if (v.getId() == R.id.confirm_tv) {
            confirm();
        }
    }

    /**
     * 保存个人信息
     */
    private void confirm() {
        // The name is trimmed, so whitespace-only input counts as empty.
        String name = nameEt.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtil.showCustomToast("请填写姓名");
            return;
        }

        if(TextUtils.isEmpty(birthday)){
            ToastUtil.showCustomToast("请选择生日");
            return;
        }

        // The presenter receives the trimmed name; saveUserInfoSuccess stores it locally with sex
        // and birthday.
        presenter.saveUserInfo(sex,birthday,name);
    }

    /**
     * 选择拍照还是相册
     */
    private void choosePhoto() {
        // The helper and the temp file are created once; later calls reuse the same avatar.jpg
        // under the app picture folder.
        if (null == photoUtil) {
            photoUtil = new TakePhotoUtil(this, R.style.common_loading_dialog);
            tempFile = new File(FileUtil.getAppPicturePath(this), "avatar.jpg");
            photoUtil.setTempFile(tempFile);
        }
        photoUtil.showPop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the camera request and 1002 the gallery request; only the first grant result is
        // checked, and on a grant the matching photoUtil action runs if the helper exists.
        switch (requestCode) {
            case 1001:
                if (null == grantResults || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showCustomToast("拒绝了权限可能导致部分功能异常！");
                } else {
                    if (null != photoUtil)
                        photoUtil.takePhoto();
                }
                break;
            case 1002:
                if (null == grantResults || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showCustomToast("拒绝了权限可能导致部分功能异常！");
                } else {
                    if (null != photoUtil)
                        photoUtil.choosePhoto();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK ) {
                    // On devices whose BaseApplication.mobileName equals this string, the bitmap
                    // in the result's "data" extra is written to tempFile first, so the shared
                    // path below finds the image there.
                    if("zte".equals(BaseApplication.mobileName)){
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        Utils.saveBitmap(tempFile.getPath(), bitmap);
                    }

                    String filePath = tempFile.getPath();
                    setPhoto(filePath);
                }
                break;
            case 1002:
                // Gallery result: content URIs are resolved to a file path through Utils, other
                // URIs use their path part directly.
                if (null != data && !"".equals(data)) {
                    Uri uri = data.getData();
                    String path = uri.toString().contains("content://")
                            ? Utils.getRealPathFromURI(uri, PersonalInformationActivity.this)
                            : uri.getPath();
                    setPhoto(path);
                }
                break;
        }
    }

    /**
     * 压缩
     */
    private void setPhoto(String filePath) {
        // Limits the avatar to 500 pixels and 100 KB before it is shown.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxPixel(500)
                .setMaxSize(100 * 1024)//图片大小为500*500像素，100k
                .create();
        CompressImageUtil compressImageUtil = new CompressImageUtil(PersonalInformationActivity.this, compressConfig);
        // Both callbacks show the image at the path they are given, so the avatar updates even
        // when compression fails.
        compressImageUtil.compress(filePath, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                headIv.setImageDrawable(BitmapDrawable.createFromPath(imgPath));
            }

            @Override
            public void onCompressFailed(String imgPath, String msg) {
                headIv.setImageDrawable(BitmapDrawable.createFromPath(imgPath));

            }
        });
    }


    private void chooseDate() {
        if (null == pickerView) {
            // Built once; the year range spans the current year Y and the 50 before it, Y-50 to Y,
            // and the wheel opens on today.
            pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            pickerView.setTitle("生日");
            pickerView.setCyclic(false);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            pickerView.setRange(year - 50, year);
            pickerView.setTime(new Date());
            pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Stored in the same yyyy-MM-dd text form that confirm sends to the presenter.
                    birthday = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    birthdayTv.setText(birthday);
                }
            });
        }
        pickerView.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than the male button, including -1 when the group is cleared, maps
        // to 2.
        if (i == R.id.man_rb) {
            sex = 1;
        } else
            sex = 2;
    }

    @Override
    public void saveUserInfoSuccess() {
        // The name is read again from the text field here rather than taken from the value sent,
        // and serialization follows the setters so the saved copy includes them.
        UserInfoInstance.getInstance().setName(nameEt.getText().toString().trim());
        UserInfoInstance.getInstance().setSex(sex);
        UserInfoInstance.getInstance().setBirthday(birthday);
        UserInfoSerializUtil.serializUserInstance();
        finish();
        exitAnim();
    }

    @Override
    public String getATitle() {
        return "个人资料";
    }
}
