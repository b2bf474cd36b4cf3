/*
 * Shows the message-center menu as a ListView. Each row pairs a string from
 * R.array.msg_item_string with the icon at the same position in itemImage, and tapping a row opens
 * another activity through readyGo, chosen by the row position. The inner adapter reads both
 * arrays by position, so the string array has to keep the same order as the icons and may hold at
 * most as many entries as itemImage. onCreateView sets the title, loads the strings, then attaches
 * the adapter and the click listener.
 */
package com.zenrato.zenrato.activity.msgcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.msgcenter.devicefaultmsg.DeviceFaultMsgActivity;
import com.zenrato.zenrato.activity.msgcenter.msgsetting.MsgSettingActivity;
import com.zenrato.zenrato.activity.msgcenter.normalmsg.NormalMessageActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.common.BasePresenter;

/**
 *
 * <p>desc: 消息中心选择不同的消息</p>
 */

public class MessageItemActivity extends BaseActivity {
    /**
     * These constants are row positions, so they match the order of entries in msg_item_string
     * rather than any id.
     */
    private static final int NORMAL_MSG = 0;
    private static final int DEVICE_STATUS = 1;
    private static final int DEVICE_OPEN_STATUS = 2;
    private static final int MONITOR_ALARM = 3;
    private static final int MESSAGE_SET = 4;
    private String[] itemString;
    private ListView msg_item;
    private int[] itemImage = {R.mipmap.icon1_msg_info,R.mipmap.icon2_msg_info,
            R.mipmap.icon3_msg_info,R.mipmap.icon4_msg_info,R.mipmap.icon5_msg_info};

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText( "消息中心" );
        // Must run before the adapter is attached, because getCount reads itemString.length.
        itemString = getResources().getStringArray(R.array.msg_item_string);
        msg_item = (ListView) findViewById(R.id.msg_item);
        MessageItemAdapter messageItemAdapter = new MessageItemAdapter();
        msg_item.setAdapter(messageItemAdapter);
        msg_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed to the click is compared with the row-position constants;
                // the id argument is not used.
                switch ( position ) {
                    case NORMAL_MSG:
                        readyGo( NormalMessageActivity.class );
                        break;
                    case DEVICE_STATUS:
                        break;
                    case DEVICE_OPEN_STATUS:
                        readyGo( DeviceFaultMsgActivity.class );
                        break;
                    case MONITOR_ALARM:
                        break;
                    case MESSAGE_SET:
                        readyGo( MsgSettingActivity.class );
                        break;
                }
            }
        });
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_message_item;
    }

    /**
     * The menu only navigates, so it supplies no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * No view is offered for snackbar messages.
     */
    @Override
    public View getSnackView() {
        return null;
    }

    /**
     * Adapts itemString and itemImage into rows of item_msg_center, one row per string.
     */
    class MessageItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public MessageItemAdapter( ) {
            // Inflates with the activity as context, so row layouts use the activity's theme.
            this.inflater = LayoutInflater.from( MessageItemActivity.this );
        }
        @Override
        public int getCount() {
            return itemString.length;
        }

        @Override
        public Object getItem(int position) {
            return itemString[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself; the click handler also works by position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The first inflation of a row creates a holder and stores it as the view tag; a
            // recycled row gets its holder back from the tag.
            if (convertView == null){
                viewHolder = new ViewHolder();
                // Passing the parent with attachToRoot false applies the parent's layout params,
                // and the ListView attaches the row itself.
                convertView = inflater.inflate(R.layout.item_msg_center,parent,false);

                viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
                viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
                viewHolder.item_sub_title = (TextView) convertView.findViewById(R.id.item_sub_title);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Image and title are set on every call, because a recycled row still shows the values
            // of its previous position.
            viewHolder.item_img.setImageResource( itemImage[position] );
            viewHolder.item_title.setText ( itemString[position] );
            return convertView;
        }
        /**
         * Caches the row's child views so each bind avoids repeated findViewById lookups.
         */
        class ViewHolder {
            ImageView item_img;
            TextView item_title;
            TextView item_sub_title;
        }
    }
}
