/*
 * Edits the signed-in user's profile. onCreateView binds the rows, fills them from the locally
 * stored user the presenter returns, and sends every row's click to onClick. Avatar and sex open
 * one shared Dialog holding a single-choice list; check_flag tells the item handler which list is
 * showing, and selectedPosition marks the highlighted row. Nickname and age reuse the same Dialog
 * through DialogUtils. Commit sends the nickname now on screen through the presenter, which
 * finishes the activity on success.
 */
package com.zenrato.zenrato.activity.personal;

import android.app.Dialog;
import android.os.Bundle;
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

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.LandUser;
import com.zenrato.zenrato.utils.DialogUtils;

public class PersonInfoActivity extends BaseActivity<PersonInfoPresenterImpl, PersonInfoActivity> implements PersonInfoContract.PersonInfoView,View.OnClickListener {


    private LinearLayout person_pic, person_nickname, person_sex, person_age, person_number;
    private ImageView person_img_pic;
    private TextView person_text_nick, person_text_age, person_text_sex, person_text_phone;
    private Button person_commit;// 提交信息
    private String[] choosePic;// 选择头像
    /**
     * Loaded from the same resource that the presenter's getSexstringArray reads, so a position
     * clicked in the sex dialog indexes this array directly.
     */
    private String[] chooseSex;
    /**
     * Set to -1 for the avatar list so no row starts highlighted; DialogAdapter compares each
     * row's position with it.
     */
    private int selectedPosition;// dialog上的ListView中可以选择一项。int
    /**
     * Used by the choice lists and passed to the input dialogs; showDialog replaces its content
     * view each time.
     */
    private Dialog selectedDialog;// 头像和性别选择都需要的一个dialog

    /**
     * True while the avatar list is showing and false for the sex list; read by the list's item
     * click handler.
     */
    private boolean check_flag;
    private boolean input_flag;

    @Override
    public int getResourceId() {
        return R.layout.activity_person_info;
    }

    @Override
    public PersonInfoPresenterImpl getPresenter() {
        return new PersonInfoPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Here success uses the long snackbar and failures the short one.
        showSnackBarLong(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void backToLastActivity() {
        finish();
    }

    @Override
    public void onCreateView(Bundle saveInstanceState) {

        // The dialog and string arrays are created before the click listeners are attached at the
        // end, since the dialog clicks rely on them.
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

        initPersonInfo();
        addListener();
    }

    private void addListener() {
        person_pic.setOnClickListener(this);
        person_nickname.setOnClickListener(this);
        person_sex.setOnClickListener(this);
        person_age.setOnClickListener(this);
        person_number.setOnClickListener(this);
        person_commit.setOnClickListener(this);
    }

    private void initPersonInfo(){
        // Looks up the stored user by the current phone number; when none is found, the rows keep
        // their layout text.
        LandUser mLandUser = presenter.getLandUser();
        if(mLandUser!=null){
            person_text_nick.setText(mLandUser.getNickName());
            person_text_sex.setText(mLandUser.getSex());
            person_text_age.setText(mLandUser.getAge());
            person_text_phone.setText(mLandUser.getPhoneNumber());
        }
    }

    @Override
    public String getNickName(){
        return person_text_nick.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 更新头像
            case R.id.person_pic:
                // Clearing selectedPosition leaves no avatar row highlighted, and check_flag makes
                // a click only close the dialog.
                check_flag = true;
                selectedPosition = -1;
                showDialog(getString(R.string.person_update_pic), presenter.getPicStringArray());
                break;
            // 更新昵称
            case R.id.person_nickname:
                input_flag = true;
                // Shares selectedDialog with the choice lists; the title, the TextView to update,
                // a flag and a number are handed to DialogUtils.
                DialogUtils.showInputDialog(this,selectedDialog,"修改昵称",person_text_nick,false,5);
                break;
            // 更新性别
            case R.id.person_sex:
                check_flag = false;
                // Highlights the entry equal to the sex now shown. With duplicates the last match
                // wins; with no match selectedPosition keeps its earlier value, such as -1 left by
                // the avatar list.
                for (int i = 0; i < chooseSex.length; i++) {
                    if (chooseSex[i].equals(person_text_sex.getText().toString())) {
                        selectedPosition = i;
                    }
                }
                showDialog(getString(R.string.person_choose_sex), presenter.getSexstringArray());
                break;
            // 更改年龄
            case R.id.person_age:
                input_flag = false;
                DialogUtils.showInputDialog(this, selectedDialog, "修改年龄",person_text_age,true,3);
                break;
            // 更新号码
            case R.id.person_number:

                break;
            // 提交个人信息
            case R.id.person_commit:
                // Only the nickname is sent; sex and age edits stay on screen.
                presenter.commitPersonInfo(getNickName());

                break;
            default:
                break;
        }
    }

    // 显示个人中心的dialog
    // 显示头像的dialog 和性别的dialog都用到了
    private void showDialog(String title, String[] item) {
        // Inflated without a parent, then set as the shared dialog's content.
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog, null, false);
        TextView textView = (TextView) view.findViewById(R.id.dialog_title);
        ListView listView = (ListView) view.findViewById(R.id.dialog_list_view);
        final DialogAdapter dialogAdapter = new DialogAdapter(item);
        listView.setAdapter(dialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stores the choice first so the redraw highlights only the clicked row, then
                // passes the position to dealwithItemClick, which closes the dialog.
                selectedPosition = position;
                dialogAdapter.notifyDataSetChanged();
                dealwithItemClick(check_flag, position);
            }
        });
        textView.setText(title);

        selectedDialog.setContentView(view);

        selectedDialog.show();

        // 设置窗口的宽度和位置
        Window dialogWindow = selectedDialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 宽度
        p.width = (int) (d.getWidth() * 0.9);
        p.gravity = Gravity.BOTTOM;
        p.y = (int) (d.getWidth() * 0.05);
        dialogWindow.setAttributes(p);
    }

    // 点击item后的处理
    private void dealwithItemClick(boolean flag, int position) {
        // Only the sex list writes back; for the avatar list (flag true) a click just dismisses.
        if (!flag) {
            person_text_sex.setText(chooseSex[position]);
        }
        selectedDialog.dismiss();
    }

    private class DialogAdapter extends BaseAdapter {
        private String[] itemname;  // item中显示的一个名称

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
            ViewHolder viewHolder;
            // Rows are inflated once and then reused through the ViewHolder stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(PersonInfoActivity.this).inflate(
                        R.layout.layout_dialog_list_item, null, false);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.item_text);
                viewHolder.radioButton = (ImageView) convertView
                        .findViewById(R.id.item_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(itemname[position]);
            // Both branches set the text color and check visibility, so a reused row drops the
            // highlight it had before.
            if (selectedPosition == position) {
                // 设置为选中状态
                viewHolder.textView.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.colorPrimary));
                viewHolder.radioButton.setVisibility(View.VISIBLE);
            } else {
                // 设置为未选中状态
                viewHolder.textView.setTextColor(ContextCompat.getColor(PersonInfoActivity.this, R.color.btn_text));
                viewHolder.radioButton.setVisibility(View.GONE);
            }

            return convertView;

        }

        class ViewHolder {
            TextView textView;
            ImageView radioButton;
        }
    }

}
