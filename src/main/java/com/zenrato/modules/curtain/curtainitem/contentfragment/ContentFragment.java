/*
 * Shows one curtain's detail page. It takes its ContentBean from newInstance or the restored
 * arguments, fills the header and name views, and colours the header from the stored opening
 * value. Open, pause and close clicks are throttled, show a loading view, and send an opening
 * value of 100, 150 or 0 through ContentPresenter; open and close also set the KState flag.
 * openSuccess and openFail later close the loading view, and success also repaints the header from
 * KState. Tapping the name row sends a rename request, and tapping the job time row opens
 * PlanListActivity for the device.
 */
package com.zenrato.modules.curtain.curtainitem.contentfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.modules.curtain.plan.PlanListActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogInputOkClickListener;
import com.zenrato.utils.DialogUtils;
import com.zenrato.utils.StringUtil;

public class ContentFragment extends BaseFragment<ContentPresenter,ContentFragment> implements ContentContract.ContentView, View.OnClickListener {

    Context mContext; RelativeLayout rl_contnet_top;
    ImageView rl_contnet_btn_open, rl_contnet_btn_pause, rl_contnet_btn_close;
    TextView item_tv_dev_name, item_tv_task_name,rl_contnet_top_dev_info;
    LinearLayout ll_content_buttom_devname,ll_content_buttom_jobtime;
    View view;
    private static final String EXTRA_CONTENT = "content";
    private ContentBean contentBean;

    private Dialog selectedDialog;

    private void show(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showSuccessMsg(String msg) {
        show(msg);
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
    public ContentPresenter getPresenter() {
        return new ContentPresenter(getActivity());
    }

    /**
     * Overload that keeps the bean in a field and in the fragment's Bundle arguments, from which
     * a fragment re-created by the system reads it back before initView.
     */
    public void setArguments(ContentBean contentBean){
        this.contentBean = contentBean;
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CONTENT, contentBean);
        setArguments(args);
    }

    public static ContentFragment newInstance(ContentBean contentBean){
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.setArguments(contentBean);
        return contentFragment;
    }

    /**
     * Time of the last accepted click. Rejected clicks leave it alone, so they do not extend the
     * window.
     */
    private long lastClickTime = 0L;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Example with the 1000 ms window: after a click accepted at t=0, a click at 700 ms is
     * rejected, and one at 1000 ms is accepted because 1000 - 0 is not below 1000. All three
     * control buttons share this one timestamp.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
    /**
     * Header state: true paints colorPrimary and false paints colorGray. It is set from the stored
     * opening value and by open and close clicks; pause leaves it alone.
     */
    private boolean KState = false;
    @Override
    public void initFragmentView(View view) {
        mContext = getActivity();
        if (contentBean == null) contentBean = (ContentBean) getArguments().getSerializable(EXTRA_CONTENT);
        // Blocks the calling thread for 500 ms before the views are bound.
        delay();
        initView(view);
        this.view = view;
    }

    private void initView(View view) {
        rl_contnet_top = (RelativeLayout) view.findViewById(R.id.rl_contnet_top);
        rl_contnet_top_dev_info = (TextView) view.findViewById(R.id.rl_contnet_top_dev_info);
        // contentBean is dereferenced without a check, so newInstance or the arguments must have
        // supplied it.
        rl_contnet_top_dev_info.setText("主设备:"+contentBean.getDevice_name()+"             ID:"+contentBean.getDevice_imei());
        // One dialog instance is reused for every rename prompt.
        selectedDialog = new Dialog(getActivity(), R.style.MyCommonDialog);

        rl_contnet_btn_open = (ImageView) view.findViewById(R.id.rl_contnet_btn_open);
        rl_contnet_btn_pause = (ImageView) view.findViewById(R.id.rl_contnet_btn_pause);
        rl_contnet_btn_close = (ImageView) view.findViewById(R.id.rl_contnet_btn_close);

        ll_content_buttom_devname = (LinearLayout) view.findViewById(R.id.ll_content_buttom_devname);

        item_tv_dev_name = (TextView) view.findViewById(R.id.item_tv_dev_name);
        item_tv_dev_name.setText(contentBean.getCurtain_name());
        ll_content_buttom_jobtime = (LinearLayout) view.findViewById(R.id.ll_content_buttom_jobtime);
        item_tv_task_name = (TextView) view.findViewById(R.id.item_tv_task_name);

        rl_contnet_btn_open.setOnClickListener(this);
        rl_contnet_btn_pause.setOnClickListener(this);
        rl_contnet_btn_close.setOnClickListener(this);
        ll_content_buttom_devname.setOnClickListener(this);
        ll_content_buttom_jobtime.setOnClickListener(this);

        initKstate();
    }

    private void initKstate() {
        // Worked values: "0" sets KState false and paints gray, and "1" to "100" set it true and
        // paint colorPrimary. -1 returns before painting. Any other number, such as 150, keeps
        // KState's current value, which is false on first show, so the header turns gray.
        int open_prop = StringUtil.parseInt(contentBean.getOpen_prop());
        if(open_prop==-1){
            return;
        }else{
            if(open_prop==0){
                KState  = false;
            }else if(open_prop>0 && open_prop <=100){
                KState  = true;
            }
        }
        if(KState){
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else{
            rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorGray));
        }
    }

    @Override
    public void openSuccess() {
        // Posted to the UI thread so the view changes happen there, whichever thread delivers the
        // reply. KState was already set by the click, so a close followed by success paints gray.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                if(KState){
                    rl_contnet_top.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }else{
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
                closeLoadingView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_contnet_btn_open:
                // A throttled click only shows the too-fast message and sends nothing.
                if(isFastClick()){showSuccessMsg(getResources().getString(R.string.clicktoofast));return;}
                showLoadingView("");
                // Set before the reply arrives so openSuccess paints colorPrimary. On failure the
                // flag stays changed while the header keeps its old colour.
                KState  = true;
                if(contentBean != null) {
                    presenter.openCurtain(contentBean.getDevice_imei(),contentBean.getCurtain_id(),"100");
                }
                break;
            case R.id.rl_contnet_btn_pause:
                if(isFastClick()){showSuccessMsg(getResources().getString(R.string.clicktoofast));return;}
                showLoadingView("");
                if(contentBean != null) {
                    // Pause sends 150 and leaves KState as it was, so a successful pause repaints
                    // the previous colour.
                    presenter.openCurtain(contentBean.getDevice_imei(), contentBean.getCurtain_id(),"150");
                }
                break;
            case R.id.rl_contnet_btn_close:
                if(isFastClick()){showSuccessMsg(getResources().getString(R.string.clicktoofast));return;}
                showLoadingView("");
                KState  = false;
                if(contentBean != null) {
                    presenter.openCurtain(contentBean.getDevice_imei(), contentBean.getCurtain_id(),"0");
                }
                break;
            case R.id.ll_content_buttom_devname:

                // The dialog's confirm callback sends the entered text through ContentPresenter as
                // the curtain's new name.
                DialogUtils.showInputAndClickDialog(getActivity(), selectedDialog,
                        "请输入窗帘名称", item_tv_dev_name, 10,new DialogInputOkClickListener(){
                            @Override
                            public void getInputEdit(String inputContent) {
                                presenter.modifyCurtainName(contentBean.getDevice_imei(),contentBean.getCurtain_id(),inputContent);
                            }
                        });
                break;
            case R.id.ll_content_buttom_jobtime:
                // PlanListActivity receives the device IMEI under the key "imei".
                Bundle bundle = new Bundle();
                bundle.putString("imei",contentBean.getDevice_imei());
                readyGo(bundle,PlanListActivity.class);
                break;
            default:
                break;
        }
    }

    private void delay() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_curtain_tab_content;
    }

    @Override
    public View getSnackView() {
        return null;
    }
}
