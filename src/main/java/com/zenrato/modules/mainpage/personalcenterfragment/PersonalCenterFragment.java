/*
 * Runs the personal center screen: a toolbar, menu rows that each open another activity, and the
 * user's head image, nickname and device count. The head image, nickname, menu labels and user id
 * come from a HeadUploadPresenter, and the device count and login refresh arrive as EventBus
 * events. Tapping the head image runs camera then storage permission checks on Android M and
 * later, opens a choice dialog, then takes or picks a photo, crops it and passes it to an upload
 * call. The fields fileName and selectedPosition carry state between these steps, and request
 * codes 1, 2 and 3 tie each result back to its step.
 */
package com.zenrato.modules.mainpage.personalcenterfragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.eventbus.GetDevNumEvent;
import com.zenrato.eventbus.LoginSuccess;
import com.zenrato.modules.mainpage.personalcenterfragment.headupload.HeadUploadContract;
import com.zenrato.modules.mainpage.personalcenterfragment.headupload.HeadUploadPresenter;
import com.zenrato.modules.user.instation.InstallationActivity;
import com.zenrato.modules.user.msgcenter.MessageItemActivity;
import com.zenrato.modules.user.personal.PersonInfoActivity;
import com.zenrato.modules.user.updatepassword.UpdatePasswordActivity;
import com.zenrato.modules.user.set.SetActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.FileUtil;
import com.zenrato.utils.ImageUtilXutils;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    private boolean check_flag;

    // 个人中心相关控件
    private LinearLayout person_info;
    private LinearLayout msg_center;
    private LinearLayout modify_pwd;
    private LinearLayout installation_and_maintenance;
    private LinearLayout setting;

    /**
     * Both folders are cleared of files starting with "head_" each time the picture dialog opens.
     * The first is the storage root and the second is its zenrato subfolder.
     */
    private String cameratempfilePath = Environment
            .getExternalStorageDirectory() + "/";
    private String compressfilePath = Environment
            .getExternalStorageDirectory() + "/zenrato/";
    // 当前选中的项
    private int selectedPosition = 0;
    /**
     * A new dialog is built on each showDialog call, and dealwithItemClick dismisses whichever one
     * is current.
     */
    private Dialog selectedDialog;
    ImageView circleImageView;
    Context context;
    /**
     * Head image file name shared by three steps: the camera output path, the file reread when the
     * camera returns, and the name given to the compressed crop. initFileName sets it once and
     * nothing resets it, so every later dialog reuses the same name.
     */
    String fileName;


    /**
     * Source of the head image, nickname, picture menu labels and user id.
     */
    HeadUploadContract.HeadUploadPresenter headUploadPresenter;
    TextView fragment_person_center_nickname;
    TextView fragment_person_center_devnum;
    ImageOptions imageOptions;

    private Toolbar tool_bar;

    /**
     * The two codes differ so onRequestPermissionsResult can tell which step of the
     * camera-then-storage chain is answering.
     */
    private final int CAMERA_REQUEST_CODE = 128; // 相机权限请求码
    private final int SDCARD_REQUEST_CODE = 129; // 存储权限请求码

    private static PersonalCenterFragment mInstance;

    /**
     * Every caller gets the same fragment, so fields such as fileName and selectedPosition persist
     * for as long as this instance lives.
     */
    public static PersonalCenterFragment getInstance() {
        if (mInstance == null) {
            //多个线程同时访问时会出现问题，需要同步
            synchronized (PersonalCenterFragment.class) {
                //再次判断一下，否则线程之间仍然存在同步问题
                if (mInstance == null)
                    mInstance = new PersonalCenterFragment();
            }
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initFragmentView(View view) {
        context = getActivity();
        tool_bar = (Toolbar) view.findViewById(R.id.tool_bar);
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        Util.setMargins(tool_bar,0,Util.getStatusBarHeight(getActivity()),0,0);
        // 个人信息
        person_info = (LinearLayout) view.findViewById(R.id.personal_info);
        // 消息中心
        msg_center = (LinearLayout) view.findViewById(R.id.msg_center);
        // 一键修改密码
        modify_pwd = (LinearLayout) view.findViewById(R.id.modify_pwd);
        // 安装与运维
        installation_and_maintenance = (LinearLayout) view.findViewById(R.id.installation_and_maintenance);
        // 设置
        setting = (LinearLayout) view.findViewById(R.id.setting);
        person_info.setOnClickListener(this);
        msg_center.setOnClickListener(this);
        modify_pwd.setOnClickListener(this);
        installation_and_maintenance.setOnClickListener(this);
        setting.setOnClickListener(this);
        //头像
        circleImageView = (ImageView) view.findViewById(R.id.fragment_person_center_headimg);
        circleImageView.setOnClickListener(this);

        fragment_person_center_nickname = (TextView) view.findViewById(R.id.fragment_person_center_nickname);
        fragment_person_center_devnum = (TextView) view.findViewById(R.id.fragment_person_center_devnum);
        // If a sticky device-count event was already posted, EventBus delivers it during this
        // call, which is why the device-count text view is looked up on the line above.
        // Registration is undone only in onDestroy.
        EventBus.getDefault().register(this);
        headUploadPresenter = getHeadUploadPresenter();
        //头像显示
        imageOptions = ImageUtilXutils.Head_getImageOptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes head image and nickname on every resume, so values changed while another
        // screen was in front show on return.
        headUploadPresenter.displayHeadImage(circleImageView, imageOptions);
        fragment_person_center_nickname.setText(headUploadPresenter.getNickName(getActivity()) + "");
    }

    /**
     * Sticky, so the last posted device count is applied even if it was posted before this
     * fragment registered. It runs on the main thread because it sets a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ongetDevNumEvent(GetDevNumEvent event) {
        if (event == null) return;
        // Reads "You have N devices"; a count of 3 gives 您有3个设备.
        String devNumStr = "您有" + event.getDevNum() + "个设备";
        fragment_person_center_devnum.setText(devNumStr);
    }

    /**
     * Repeats the onResume refresh when a login completes, so the new account's picture and name
     * appear without waiting for the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccess event) {
        if (event == null) return;
        headUploadPresenter.displayHeadImage(circleImageView, imageOptions);
        fragment_person_center_nickname.setText(headUploadPresenter.getNickName(getActivity()) + "");
    }

    private HeadUploadContract.HeadUploadPresenter getHeadUploadPresenter() {
        return new HeadUploadPresenter(getActivity());
    }


    // 点击事件响应
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 个人信息
            case R.id.personal_info:
                readyGo(PersonInfoActivity.class);
                break;
            // 消息中心
            case R.id.msg_center:
                readyGo(MessageItemActivity.class);
                break;
            // 一键修改密码
            case R.id.modify_pwd:
                readyGo(UpdatePasswordActivity.class);
                break;
            // 安装与运维
            case R.id.installation_and_maintenance:
                readyGo(InstallationActivity.class);
                break;
            // 设置
            case R.id.setting:
                readyGo(SetActivity.class);
                break;
            //头像上传
            case R.id.fragment_person_center_headimg:
                // From Android M on, camera and storage access are granted at run time, so the
                // picture dialog opens only at the end of the permission chain. Older versions go
                // straight to the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermission();
                } else {
                    gotoCamera();
                }
                break;
        }
    }

    private void gotoCamera() {
        // The order of the dialog items comes from the presenter's array, and dealwithItemClick
        // treats index 0 as camera and 1 as gallery.
        showDialog(getString(R.string.person_update_pic), headUploadPresenter.getPicStringArray(getActivity()));
    }

    // 选择弹出框
    // 上传图片
    private void showDialog(String title, String[] datas) {
        // Each call builds a fresh dialog and, through initFileName, starts clearing old head_
        // files before the user picks a source.
        selectedDialog = new Dialog(getActivity(), R.style.MyCommonDialog);
        initFileName();
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null, false);
        TextView titleTV = (TextView) itemView.findViewById(R.id.dialog_title);
        ListView listView = (ListView) itemView.findViewById(R.id.dialog_list_view);
        final DialogAdapter dialogAdapter = new DialogAdapter(datas);
        listView.setAdapter(dialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter reads this outer selectedPosition to highlight a row, so it is set
                // before notifyDataSetChanged redraws the list.
                selectedPosition = position;
                dialogAdapter.notifyDataSetChanged();
                dealwithItemClick(check_flag, position);
            }
        });
        titleTV.setText(title);
        selectedDialog.setContentView(itemView);
        selectedDialog.show();
        Window window = selectedDialog.getWindow();//获取对话框所在的窗体
        Display d = this.getActivity().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();
        // Sizes the dialog after show(): 90% of screen width, pinned to the bottom and lifted by
        // 5% of the width. On a 1080 px wide screen, that is 972 px wide and 54 px above the
        // bottom edge.
        p.width = (int) (d.getWidth() * 0.9);
        p.gravity = Gravity.BOTTOM;
        p.y = (int) (d.getWidth() * 0.05);//设置dialog的位置
        window.setAttributes(p);
    }

    // 选中的事件
    private void dealwithItemClick(boolean check_flag, int selectedPosition) {
        // Dismisses first so the dialog is gone before another activity takes over; positions
        // other than 0 and 1 only close it.
        selectedDialog.dismiss();
        if (selectedPosition == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo is written straight into the zenrato folder under fileName, the same path
            // onActivityResult rebuilds for request 2. mkdirs makes sure the folder exists for the
            // camera app to write into.
            File cameraFile = new File(compressfilePath, fileName);
            cameraFile.getParentFile().mkdirs();
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(cameraFile));
            startActivityForResult(intent, 2);
        } else if (selectedPosition == 1) {
            // Request 1 picks an existing image from the media store, and its URI comes back as
            // the result intent's data.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Lists the picture choices and marks the row at the fragment's selectedPosition with the
     * primary colour and a visible check image. Every other row gets the normal text colour and a
     * hidden image.
     */
    private class DialogAdapter extends BaseAdapter {
        private String[] itemname;
        /**
         * Reassigned on each getView call to the holder of the row being bound.
         */
        ViewHolder holder;

        public DialogAdapter(String[] itemname) {
            this.itemname = itemname;
        }

        public int getCount() {
            return itemname.length;
        }

        public Object getItem(int position) {
            return itemname[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View itemView = convertView;
            // Inflates a row only when no recycled view is offered, and caches its two views in
            // the tag so recycled rows skip findViewById.
            if (itemView == null) {
                holder = new ViewHolder();
                itemView = LayoutInflater.from(context).inflate(
                        R.layout.layout_dialog_list_item, null, false);
                holder.textView = (TextView) itemView
                        .findViewById(R.id.item_text);
                holder.radioButton = (ImageView) itemView
                        .findViewById(R.id.item_checkbox);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) itemView.getTag();
            }
            holder.textView.setText(itemname[position]);
            if (selectedPosition == position) {
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.radioButton.setVisibility(View.VISIBLE);
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.btn_text));
                holder.radioButton.setVisibility(View.GONE);
            }

            return itemView;
        }

        class ViewHolder {
            TextView textView;
            ImageView radioButton;
        }
    }

    private void initFileName() {
        clearOldFile(cameratempfilePath, compressfilePath);
        // A name is generated only while fileName is empty: head_ plus a 14-digit yyyyMMddHHmmss
        // timestamp plus .jpg, for 5 + 14 + 4 = 23 characters.
        if (StringUtil.isEmpty(fileName)) {
            SimpleDateFormat simpledateformat = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            fileName = "head_"
                    + simpledateformat.format(new Date(System
                    .currentTimeMillis())) + ".jpg";
        }
        fileName = fileName.trim();
        Log.e("pt", "cameratempfilePath==" + cameratempfilePath);
        Log.e("pt", "compressfilePath==" + compressfilePath);
    }

    private void clearOldFile(String fileParh, String filePath1) {
        final String fileParh1 = fileParh;
        final String filePath2 = filePath1;
        // Deletion runs on a separate thread that is started and not joined, so initFileName
        // returns at once while files may still be being removed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteFile(fileParh1, "head_");
                FileUtil.deleteFile(filePath2, "head_");
            }
        }).start();

    }

    /**
     * Routes results by request code: 1 (gallery) and 2 (camera) both lead into the crop step, and
     * 3 (crop) delivers the final bitmap. Cases 1 and 3 need the result intent, while case 2 finds
     * the photo by path alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            }
            case 2: {
                // Rebuilds the same storage-root/zenrato folder as compressfilePath, creating it
                // if absent, because the camera was told to write the photo there rather than
                // return it.
                File sdCardDir = Environment.getExternalStorageDirectory();
                File dir = new File(sdCardDir.getAbsoluteFile(), "zenrato");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // Reads zenrato/fileName, the name fixed by initFileName before the dialog
                // opened.
                File tempFile = new File(dir.getAbsoluteFile(), fileName);
                startPhotoZoom(Uri.fromFile(tempFile));
                break;
            }
            case 3: {
                if (data != null) {
                    setPicToView(data);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 1:1 result scaled to 150 by 150 px. With return-data
        // set, the bitmap itself comes back in the result extras rather than a file, and the
        // answer arrives as request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent picdata) {
        Log.e("pt", "picdata==" + picdata);
        Log.e("pt", "compressfilePath==" + compressfilePath);

        // The cropped bitmap arrives under the "data" extra because startPhotoZoom set
        // return-data; without extras, nothing is compressed or uploaded.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // Compresses under fileName, passing 50, then hands the file, the user id, the head
            // image view and its options to the upload call.
            File file = ImageUtilXutils.compressImage(photo, fileName, 50);
            ImageUtilXutils.uploadFile(getActivity(), file, headUploadPresenter.getUserId(getActivity()), circleImageView, imageOptions);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initFragmentView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    // 请求照相的权限
    private void requestCameraPermission() {
        // Without camera permission, asks for it and resumes in onRequestPermissionsResult with
        // CAMERA_REQUEST_CODE; with it, moves straight on to the storage check.
        int checkPermission = ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CAMERA);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            // 调取摄像头权限成功
            requestSDCardPermission();
        }
    }

    // SDCARD的权限
    private void requestSDCardPermission() {
        // Same pattern for storage: a missing grant is requested under SDCARD_REQUEST_CODE, and an
        // existing one opens the picture dialog.
        int checkPermission = ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDCARD_REQUEST_CODE);
        } else {
            // SDCARD读取的权限
            gotoCamera();
        }
    }

    /**
     * Continues the chain that requestCameraPermission started: a camera grant leads to the
     * storage check, and a storage grant opens the dialog. A denial of either shows a short
     * message and ends the flow.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 照相的请求成功
                requestSDCardPermission();
            } else {
                // 照相的请求失败
                showSnackBarShort(getString(R.string.camareDenied));
            }
        }
        if (requestCode == SDCARD_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // SDCARD读取的请求成功
                gotoCamera();
            } else {
                // SDCARD读取的请求失败
                showSnackBarShort(getString(R.string.storeDenied));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
