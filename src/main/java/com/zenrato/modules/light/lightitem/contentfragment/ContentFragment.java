/*
 * Shows one light from a ContentBean: a device label, an on/off switch, the light name and an
 * entry to the plan list. A tap on the switch, accepted at most once per second, flips KState at
 * once, remembers the old value and asks ContentPresenter to send the new power. The switch views
 * are repainted only when openSuccess arrives, while openFail restores KState so state and display
 * agree again. Tapping the name row opens an input dialog whose text is sent as a rename, and the
 * plan row starts PlanListActivity with the device IMEI.
 */
package com.zenrato.modules.light.lightitem.contentfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.modules.light.plan.PlanListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.utils.DialogUtils;

public class ContentFragment extends BaseFragment<ContentPresenter, ContentFragment> implements ContentContract.ContentView, View.OnClickListener {

    Context mContext;
    RelativeLayout rl_contnet_top;
    TextView item_tv_dev_name, item_tv_task_name;
    TextView rl_contnet_top_dev_info, rl_contnet_txt_open;
    ImageView rl_contnet_btn_open;

    private Dialog selectedDialog;
    LinearLayout ll_content_buttom_devname;
    LinearLayout ll_content_buttom_jobtime;

    /**
     * Set by setArguments when the fragment is built through newInstance; initView and onClick
     * dereference it.
     */
    private ContentBean contentBean;

    View view;
    private static final String EXTRA_CONTENT = "content";

    @Override
    public ContentPresenter getPresenter() {
        return new ContentPresenter(getActivity());
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_light_tab_content;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    /**
     * Keeps the bean in a field and in the Bundle arguments, from which a fragment re-created by
     * the system reads it back before initView.
     */
    public void setArguments(ContentBean contentBean) {
        this.contentBean = contentBean;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CONTENT, contentBean);
        setArguments(args);
    }

    public static ContentFragment newInstance(ContentBean contentBean) {
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.setArguments(contentBean);
        return contentFragment;
    }

    private long lastClickTime = 0;
    /**
     * Milliseconds that must pass after an accepted tap before another tap is accepted.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

    /**
     * Requested power state for the light, where true means power "1". It is flipped on tap before
     * any reply, so it can differ from what the switch shows until openSuccess or openFail runs.
     */
    private boolean KState = false;
    // The state before the last tap, which a failed request restores.
    private boolean KStateBeforeTap;

    /**
     * Only accepted taps move lastClickTime, so rejected taps do not extend the window. Example: a
     * tap at time t is accepted, one at t+600 is rejected (600 < 1000), and one at t+1100 is
     * accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void initFragmentView(View view) {
        mContext = getActivity();
        // When newInstance was used, the field is already set and the arguments are not read.
        if (contentBean == null) contentBean = (ContentBean) getArguments().getSerializable(EXTRA_CONTENT);
        delay();
        initView(view);
        this.view = view;
    }

    private void initView(View view) {
        rl_contnet_top = (RelativeLayout) view.findViewById(R.id.rl_contnet_top);

        rl_contnet_top_dev_info = (TextView) view.findViewById(R.id.rl_contnet_top_dev_info);
        // The label is the maindev string, the device name, a run of spaces, then "ID:" and the
        // IMEI.
        rl_contnet_top_dev_info.setText(mContext.getString(R.string.maindev) + contentBean.getDevice_name() + "             ID:" + contentBean.getDevice_imei());

        selectedDialog = new Dialog(getActivity(), R.style.MyCommonDialog);

        rl_contnet_btn_open = (ImageView) view.findViewById(R.id.rl_contnet_btn_open);
        rl_contnet_txt_open = (TextView) view.findViewById(R.id.rl_contnet_txt_open);

        // Only power "1" counts as on; "0" or any other value shows the off image, the off text
        // and a gray header.
        if (contentBean.getPower().equals("1")) {
            KState = true;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            KState = false;
            rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_n);
            rl_contnet_txt_open.setText(getResources().getString(R.string.allreayClose));
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
        }

        ll_content_buttom_devname = (LinearLayout) view.findViewById(R.id.ll_content_buttom_devname);
        item_tv_dev_name = (TextView) view.findViewById(R.id.item_tv_dev_name);
        item_tv_dev_name.setText(contentBean.getLight_name());
        ll_content_buttom_jobtime = (LinearLayout) view.findViewById(R.id.ll_content_buttom_jobtime);
        item_tv_task_name = (TextView) view.findViewById(R.id.item_tv_task_name);

        rl_contnet_btn_open.setOnClickListener(this);
        ll_content_buttom_devname.setOnClickListener(this);
        ll_content_buttom_jobtime.setOnClickListener(this);
    }

    @Override
    public void openSuccess() {
        // Posted with runOnUiThread, so the presenter may call it from any thread. KState was
        // already flipped in onClick, so this paints the requested state.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                if (KState) {
                    rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_p);
                    rl_contnet_txt_open.setText(getResources().getString(R.string.allreayOpen));
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    rl_contnet_btn_open.setImageResource(R.mipmap.detail_switch_n);
                    rl_contnet_txt_open.setText(getResources().getString(R.string.allreayClose));
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
                }
            }
        });
    }

    @Override
    public void openFail() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tap never changed the views, so restoring the flag alone brings state and
                // display back in line.
                KState = KStateBeforeTap;
                closeLoadingView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_contnet_btn_open:
                if (!isFastClick()) {
                    showLoadingView("");
                    // The old value is saved before the flip so openFail can restore it, and the
                    // flipped value picks the power that is sent. Example: off (false) becomes
                    // true, and "1" is sent with isAll false, so only this light is addressed.
                    KStateBeforeTap = KState;
                    KState = !KState;
                    if (contentBean != null)
                        presenter.openLight(contentBean.getDevice_imei(), KState ? "1" : "0", contentBean.getLight_id(), false);
                } else {
                    // A rejected tap changes no state and sends nothing.
                    showSuccessMsg(getResources().getString(R.string.clicktoofast));
                }
                break;
            case R.id.ll_content_buttom_devname:
                DialogUtils.showInputAndClickDialog(getActivity(), selectedDialog,
                        "请输入灯光名称", item_tv_dev_name, 10, new DialogInputOkClickListener() {
                            @Override
                            public void getInputEdit(String editText) {
                                // Sends the dialog's text as the new name for this device and
                                // light.
                                presenter.modifyLightName(contentBean.getDevice_imei(), editText, contentBean.getLight_id());
                            }
                        });
                break;

            case R.id.ll_content_buttom_jobtime:
                Bundle bundle = new Bundle();
                // PlanListActivity receives the device IMEI under the key "imei".
                bundle.putString("imei", contentBean.getDevice_imei());
                readyGo(bundle, PlanListActivity.class);
                break;
        }
    }

    /**
     * Blocks the calling thread for 500 ms; an interrupt cuts the wait short and is only printed.
     */
    private void delay() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
