/*
 * Drives the personal info screen, where the user edits the avatar, nickname, sex and age, and a
 * commit button sends only the nickname through PersonInfoPresenter. Tapping the avatar row checks
 * the camera permission and then the storage permission on API 23 and later. It then opens a
 * bottom dialog offering camera or gallery. The chosen image goes to a 1:1 crop request, and the
 * cropped bitmap is compressed and uploaded through ImageUtilXutils. The photo list and the sex
 * list share one Dialog and one DialogAdapter: check_flag tells dealwithItemClick which list is
 * open, and selectedPosition decides which row is highlighted. Each onResume reloads the head
 * image and nickname from HeadUploadPresenter.
 */
package com.zenrato.modules.user.personal;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.mainpage.personalcenterfragment.headupload.HeadUploadContract;
import com.zenrato.modules.mainpage.personalcenterfragment.headupload.HeadUploadPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.FileUtil;
import com.zenrato.utils.ImageUtilXutils;
import com.zenrato.utils.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * 个人信息
 * 包括：头像、昵称、性别、年龄
 */
public class PersonInfoActivity extends BaseActivity<PersonInfoPresenter, PersonInfoActivity>
        implements PersonInfoContract.PersonInfoView, View.OnClickListener{

    /**
     * This is the storage root with a trailing slash. clearOldFile sweeps it and compressfilePath
     * for "head_" files each time a dialog opens, and compressfilePath is also where the camera is
     * told to write its capture.
     */
    private String cameratempfilePath = Environment.getExternalStorageDirectory() + "/";
    private String compressfilePath = Environment.getExternalStorageDirectory() + "/zenrato/";
    /**
     * These permission request codes come back in onRequestPermissionsResult. They are separate
     * from the activity-result codes 1 (gallery), 2 (camera) and 3 (crop).
     */
    private final int CAMERA_REQUEST_CODE = 128;
    private final int SDCARD_REQUEST_CODE = 129;
    /**
     * initFileName sets this to "head_" plus a 14-digit yyyyMMddHHmmss timestamp plus ".jpg".
     * Because it is generated only while empty, one name is reused for every later capture and
     * crop in this activity instance.
     */
    String fileName;//文件名
    private String[] choosePic;//拍照选项
    private String[] chooseSex;//性别选项

    /**
     * One Dialog instance serves the photo list, the sex list and the DialogUtils input dialogs.
     * Each showDialog call replaces its content view.
     */
    private Dialog selectedDialog;
    /**
     * DialogAdapter highlights the row at this index. The value is -1 for the photo list, so no
     * row is highlighted, and it is the index of the current sex label for the sex list.
     */
    private int selectedPosition;
    /**
     * check_flag is true while the photo-source list is open and false for the sex list, and
     * dealwithItemClick branches on it. input_flag is set to true before the nickname dialog and
     * to false before the age dialog.
     */
    private boolean input_flag,check_flag;

    private LinearLayout person_pic;
    private LinearLayout person_nickname;
    private LinearLayout person_sex;
    private LinearLayout person_age;
    private LinearLayout person_number;
    private ImageView person_img_pic;
    private TextView person_text_nick;
    private TextView person_text_age;
    private TextView person_text_sex;
    private TextView person_text_phone;
    private Button person_commit;
    /**
     * This is a 20dp square, circular, center-cropped image option. It is used both for showing
     * the stored head image and for the freshly uploaded one.
     */
    ImageOptions imageOptions;
    HeadUploadContract.HeadUploadPresenter headUploadPresenter;

    @Override
    public int getLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.person_tool_title);

        selectedDialog = new Dialog(this, R.style.MyCommonDialog);

        choosePic = getResources().getStringArray(R.array.choose_pic);
        chooseSex = getResources().getStringArray(R.array.choose_sex);

        person_pic = (LinearLayout) findViewById(R.id.person_pic);
        person_nickname = (LinearLayout) findViewById(R.id.person_nickname);
        person_sex = (LinearLayout) findViewById(R.id.person_sex);
        person_age = (LinearLayout) findViewById(R.id.person_age);
        person_number = (LinearLayout) findViewById(R.id.person_number);

        person_img_pic = (ImageView) findViewById(R.id.person_img_pic);
        person_text_nick = (TextView) findViewById(R.id.person_text_nick);
        person_text_age = (TextView) findViewById(R.id.person_text_age);
        person_text_sex = (TextView) findViewById(R.id.person_text_sex);
        person_text_phone = (TextView) findViewById(R.id.person_text_phone);

        person_commit = (Button) findViewById(R.id.person_commit);

        addListener();

        // onResume dereferences headUploadPresenter, so it has to be assigned before the first
        // onResume.
        headUploadPresenter = getHeadUploadPresenter();

        imageOptions = new ImageOptions.Builder()
	            .setSize(DensityUtil.dip2px(20), DensityUtil.dip2px(20))
	            .setCircular(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
	            .build();
    }
    
    private HeadUploadContract.HeadUploadPresenter getHeadUploadPresenter(){
    	return  new HeadUploadPresenter(this);
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the screen reflects changes made after a crop or an
		// upload. The + "" concatenation turns a null nickname into the literal text "null".
		headUploadPresenter.displayHeadImage(person_img_pic, imageOptions);
        person_text_nick.setText(headUploadPresenter.getNickName(this) + "");
	}

    private void addListener() {
        person_pic.setOnClickListener(this);
        person_nickname.setOnClickListener(this);
        person_sex.setOnClickListener(this);
        person_age.setOnClickListener(this);
        person_number.setOnClickListener(this);
        person_commit.setOnClickListener(this);
    }

    @Override
    public String getNickName(){
        // The nickname comes from the label text, so whatever the input dialog wrote there is what
        // commit sends and what the presenter later stores on success.
        return StringUtil.parseStr(person_text_nick.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_pic:
                check_flag = true;
                // A value of -1 means no row of the photo list is preselected. Below API 23,
                // permissions are granted at install, so the source dialog opens directly.
                selectedPosition = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermission();
                } else {
                    gotoCamera();
                }
                break;
            case R.id.person_nickname:
                input_flag = true;
                DialogUtils.showInputDialog(this, selectedDialog, getString(R.string.changeNick),
                        person_text_nick,false,20);
                break;
            case R.id.person_sex:
                check_flag = false;
                // If several entries match, the last one wins. If none match (for example, an
                // empty label), selectedPosition keeps its previous value, possibly -1 from the
                // photo path.
                for (int i = 0; i < chooseSex.length; i++) {
                    if (chooseSex[i].equals(person_text_sex.getText().toString())) {
                        selectedPosition = i;
                    }
                }
                // The presenter reads the same R.array.choose_sex resource as chooseSex, so the
                // indexes found above line up with the dialog rows.
                showDialog(getString(R.string.person_choose_sex),
                        presenter.getSexstringArray());
                break;
            case R.id.person_age:
                input_flag = false;
                DialogUtils.showInputDialog(this, selectedDialog,
                        "修改年龄", person_text_age,true,3);
                break;
            // The phone-number row is clickable but does nothing.
            case R.id.person_number:
                break;
            case R.id.person_commit:
                // Only the nickname is submitted. Sex and age edits stay on screen.
                presenter.commitPersonInfo(getNickName());
                break;
        }
    }

    /**
     * 选择头像来源
     */
    private void gotoCamera() {
        // This only opens the source-choice dialog. The capture or pick starts when the user taps
        // a row.
        showDialog(getString(R.string.person_update_pic), presenter.getPicStringArray());
    }

    @Override
    public PersonInfoPresenter getPresenter() {
        // Each call returns a fresh presenter that uses this activity as its Context.
        return new PersonInfoPresenter(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(final String msg) {
        // These callbacks are reached from the presenter's socket response handler, so they post
        // to the UI thread before touching the snackbar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSnackBarLong(msg);
            }
        });
    }

    @Override
    public void showFailedMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSnackBarShort(msg);
            }
        });
    }

    @Override
    public void showExceptionMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSnackBarShort(msg);
            }
        });
    }

    @Override
    public void backToLastActivity() {
        finish();
    }

    @Override
    public void changeNickNameSuccess(String nickName) {
    }

    /**
     * 弹出dialog
     *
     * @param title
     * @param stringArray
     */
    private void showDialog(String title, String[] stringArray) {
        // initFileName runs first so that fileName is ready before the camera intent uses it. It
        // also starts the background deletion of old "head_" files, and this happens for the sex
        // dialog too.
        initFileName();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null, false);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list_view);
        final DialogAdapter dialogAdapter = new DialogAdapter(stringArray);
        listView.setAdapter(dialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped index is stored and the list is redrawn before dealwithItemClick
                // dismisses the dialog.
                selectedPosition = i;
                dialogAdapter.notifyDataSetChanged();
                dealwithItemClick(check_flag, i);
            }
        });
        dialog_title.setText(title);
        // The content view is set before show(), and the window attributes are adjusted after it.
        selectedDialog.setContentView(view);
        selectedDialog.show();
        Window dialogWindow = selectedDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, on a 1080 px wide display the dialog is 972 px wide and sits 54 px above
        // the bottom, since the offset also derives from the width.
        p.width = (int) (d.getWidth() * 0.9);
        p.gravity = Gravity.BOTTOM;
        p.y = (int) (d.getWidth() * 0.05);
        dialogWindow.setAttributes(p);
    }

    /**
     * In the sex list, the tapped entry becomes the sex text. In the photo list, position 0 starts
     * a camera capture (result 2) and position 1 a gallery pick (result 1). Any other position
     * only dismisses the dialog.
     */
    private void dealwithItemClick(boolean check_flag, int position) {
        // The dialog closes first, whichever list was open.
        selectedDialog.dismiss();
        if (!check_flag) {
            // position indexes the same sex array that the adapter displayed.
            person_text_sex.setText(presenter.getSexstringArray()[position]);
            return;
        }
        if (position == 0) {
            //拍照
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // mkdirs also creates any missing parents, unlike the single-level mkdir used when the
            // camera result arrives.
            File captureDir = new File(compressfilePath);
            if (!captureDir.exists()) {
                captureDir.mkdirs();
            }
            // "output" is the MediaStore extra-output key. The camera writes the full image to
            // compressfilePath/fileName, which request 2 later hands to the crop.
            intent.putExtra("output", Uri
                    .fromFile(new File(captureDir, fileName)));
            startActivityForResult(intent, 2);
        } else if (position == 1) {
            //从相册选取
            Intent it = new Intent(Intent.ACTION_PICK, null);
            it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(it, 1);
        }
    }

    /**
     * DialogAdapter shows one row per string. At bind time it reads the outer selectedPosition, so
     * changing that field and calling notifyDataSetChanged moves the highlight.
     */
    private class DialogAdapter extends BaseAdapter {
        /**
         * This field is a scratch reference to the holder of whichever row is being bound.
         */
        private ViewHolder viewHolder;
        private String[] itemname;

        public DialogAdapter(String[] itemname) {
            this.itemname = itemname;
        }

        @Override
        public int getCount() {
            return itemname.length;
        }

        @Override
        public Object getItem(int position) {
            return itemname[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given. Its holder is stored as the
            // view tag so later binds skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PersonInfoActivity.this)
                        .inflate(R.layout.layout_dialog_list_item, null, false);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.item_text);
                viewHolder.radioButton = (ImageView) convertView.findViewById(R.id.item_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(itemname[position]);
            // Both branches set the color and visibility, so a recycled row never keeps an old
            // highlight.
            if (selectedPosition == position) {
                viewHolder.textView.setTextColor(ContextCompat
                        .getColor(PersonInfoActivity.this, R.color.colorPrimary));
                viewHolder.radioButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textView.setTextColor(ContextCompat
                        .getColor(PersonInfoActivity.this, R.color.btn_text));
                viewHolder.radioButton.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            ImageView radioButton;
        }
    }

    private void initFileName() {
        clearOldFile(cameratempfilePath,compressfilePath);
        // The name is generated only when empty, then trimmed.
        if (StringUtil.isEmpty(fileName)) {
            fileName = "head_" + (new SimpleDateFormat("yyyyMMddHHmmss"))
                    .format(new Date(System.currentTimeMillis())) + ".jpg";
        }
        fileName = fileName.trim();
    }
    
    /**
     * 在后台线程中清除以前遗留的头像图片
     * @param cameraPath
     * @param compressPath
     */
    private void clearOldFile(final String cameraPath,final String compressPath){
    	// Each call starts a new thread that runs FileUtil.deleteFile with "head_" on both
    	// folders. The caller does not wait for it to finish.
    	new Thread(
    			new Runnable() {
					@Override
					public void run() {
						FileUtil.deleteFile(cameraPath, "head_");
						FileUtil.deleteFile(compressPath, "head_");
					}
				}
    			).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image flow goes 1 (gallery) or 2 (camera) to crop, then 3 (crop) to upload.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // The gallery returns the chosen image's URI in data.getData().
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // The camera result is cropped from fileName inside the "zenrato" folder. mkdir
                // creates only that last folder level.
                File sdcardTempFile = new File(
                        Environment.getExternalStorageDirectory()
                                .getAbsoluteFile(), "zenrato");
                if (!sdcardTempFile.exists()) {
                    sdcardTempFile.mkdir();
                }
                startPhotoZoom(Uri.fromFile(new File(sdcardTempFile
                        .getAbsoluteFile(), fileName)));
                break;
            case 3:
                if (data != null) {
                    // The crop result carries the bitmap in its extras, so a null intent means
                    // there is nothing to upload.
                    setPicToView(data);
                }
                break;
        }
        // The base class is called after this switch, so it also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 剪切图片uri为对应图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // This requests a 1:1 crop scaled to 150×150 px, returned inline as a Bitmap in the "data"
        // extra under result code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高比是1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        /* 裁剪结果以Bitmap形式返回 */
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * The "data" bitmap is compressed under fileName with argument 50. Then the file, the user id
     * from HeadUploadPresenter, the avatar ImageView and imageOptions are all passed to
     * uploadFile.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
        	Bitmap photo = bundle.getParcelable("data");
        	File file = ImageUtilXutils.compressImage(photo, fileName,50);
        	ImageUtilXutils.uploadFile(this, file, headUploadPresenter.getUserId(this), person_img_pic, imageOptions);
        }
    }


    /**
     * 申请权限 ： 6.0以下，不需要申请权限；6.0或6.0以上需要申请权限
     * <p>
     * Android 6.0 需要动态获取权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // PERMISSION_GRANTED权限已有
        // PERMISSION_DENIED权限被拒绝
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Both branches of the rationale check make the same request. The answer arrives in
        // onRequestPermissionsResult, which continues the chain: camera, then storage, then
        // gotoCamera.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 判断是否应向用户解释申请权限的原因
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }
        } else {
            // When the camera permission is already granted, the chain moves on to the storage
            // check.
            requestSDCardPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestSDCardPermission() {
        int sdcardPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (sdcardPermission != PackageManager.PERMISSION_GRANTED) {
            // 判断是否应向用户解释申请权限的原因
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDCARD_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDCARD_REQUEST_CODE);
            }
        } else {
            // When both permissions are held, the source dialog opens.
            gotoCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                //如果请求被取消，那么结果数组就是空的
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestSDCardPermission();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // 用户已禁止再次询问，提示到系统设置中打开权限
                    showSnackBarShort(getString(R.string.erroCamera));
                }
                break;
            case SDCARD_REQUEST_CODE:
                //如果请求被取消，那么结果数组就是空的
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoCamera();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 用户已禁止再次询问，提示到系统设置中打开权限
                    showSnackBarShort(getString(R.string.erroStorm));
                }
                break;
        }
        // The base class receives every permission result after this handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
