/*
 * Shows the message center as a fixed list and sends a tap on a row to another screen, chosen by
 * the row's position. onCreateView loads the labels from the msg_item_string array, attaches a
 * MessageItemAdapter and installs the click listener. The adapter reads the activity's itemImage
 * and itemString fields directly, so the labels must be loaded before the list asks for rows. Taps
 * on rows 0, 2 and 4 open a screen, and taps on rows 1 and 3 do nothing.
 */
package com.zenrato.modules.user.msgcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.modules.user.msgcenter.devicefaultmsg.DeviceFaultMsgActivity;
import com.zenrato.modules.user.msgcenter.msgsetting.MsgSettingActivity;
import com.zenrato.modules.user.msgcenter.normalmsg.NormalMessageActivity;
import com.zenrato.zenrato.R;

//消息中心
public class MessageItemActivity extends BaseActivity {


    /**
     * These are row positions matched in onItemClick, so they only line up if the string array
     * lists its entries in this same order.
     */
    private static final int NORMAL_MSG = 0;
    private static final int DEVICE_STATUS = 1;
    private static final int DEVICE_OPEN_STATUS = 2;
    private static final int MONITOR_ALARM = 3;
    private static final int MESSAGE_SET = 4;

    /**
     * getView indexes these icons by row position, so there must be at least as many as there are
     * labels: getCount uses the length of itemString, and a longer label array would run past the
     * end of this one.
     */
    private int[] itemImage = {
            R.mipmap.icon1_msg_info, R.mipmap.icon2_msg_info, R.mipmap.icon3_msg_info,
            R.mipmap.icon4_msg_info, R.mipmap.icon5_msg_info
    };
    private String[] itemString;
    private ListView msg_item;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_item;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // 设置标题
        title.setText(getString(R.string.message_title));
        // This is loaded before the adapter is created and attached, so getCount never sees a null
        // array.
        itemString = getResources().getStringArray(R.array.msg_item_string);
        msg_item = (ListView) findViewById(R.id.msg_item);
        MessageItemAdapter messageItemAdapter = new MessageItemAdapter();
        msg_item.setAdapter(messageItemAdapter);
        //接口监听
        msg_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the constants above; for example, a tap on the
                // third row gives position 2 (DEVICE_OPEN_STATUS), which opens
                // DeviceFaultMsgActivity.
                switch (position) {
                    case NORMAL_MSG:
                        readyGo(NormalMessageActivity.class);
                        break;
                    case DEVICE_STATUS:
                        break;
                    case DEVICE_OPEN_STATUS:
                        readyGo(DeviceFaultMsgActivity.class);
                        break;
                    case MONITOR_ALARM:
                        break;
                    case MESSAGE_SET:
                        readyGo(MsgSettingActivity.class);
                        break;
                }
            }
        });

    }

    //适配器
    class MessageItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MessageItemAdapter() {
            inflater = LayoutInflater.from(MessageItemActivity.this);
        }

        @Override
        public int getCount() {
            // The row count comes from the labels, not from the icons.
            return itemString.length;
        }

        @Override
        public Object getItem(int position) {
            return itemString[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which stays stable because the list's contents never
            // change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A row is inflated and its views cached in a ViewHolder tag only when the ListView
            // has no recycled row to offer; a recycled row reuses its tag and skips the
            // findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_msg_center, parent, false);
                holder.item_img = (ImageView) view.findViewById(R.id.item_img);
                holder.item_title = (TextView) view.findViewById(R.id.item_title);
                holder.item_sub_title = (TextView) view.findViewById(R.id.item_sub_title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The icon and the title are set on every call, because a recycled row still shows the
            // content of whatever position it held before.
            holder.item_img.setImageResource(itemImage[position]);
            holder.item_title.setText(itemString[position]);
            return view;
        }

        class ViewHolder {
            ImageView item_img;
            TextView item_title;
            TextView item_sub_title;
        }

    }
}
