/*
 * Shows the user's scenes in a three-column grid. Tapping a scene's image runs it, and its
 * settings control or a long press opens the editor. The list reloads on pull-to-refresh and on a
 * local broadcast. Requests go through the presenter, and each callback that touches views is
 * posted with runOnUiThread. sceneEnList is shared with the adapter: it is created once and then
 * refilled in place, so the adapter always sees the same list object.
 */
package com.zenrato.modules.mainpage.intelligentscenefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.modules.scene.addscene.AddSceneActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class InterlligentSceneFragment extends BaseFragment<InterlligentScenePresenter, InterlligentSceneFragment> implements InterlligentSceneContract.SmartDeivceView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built lazily by getInstance under a class lock; the second null check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    private static InterlligentSceneFragment mInstance;
    private ImageView add_device;
    private LinearLayout ll_bar;
    private Button btn_add_scene;
    TextView title;
    RelativeLayout ll_room_norooms;

    RecyclerView device_recycler_view;
    SwipeRefreshLayout swipeLayout;
    private SCItemAdapter scItemAdapter;
    /**
     * Handed to SCItemAdapter by reference, so queryScenesSuccess must clear and refill it rather
     * than assign a new list, or the grid would keep showing the old one.
     */
    private List<SceneEn> sceneEnList;
    private BroadcastReceiver mItemViewListClickReceiver;

    public static InterlligentSceneFragment getInstance() {
        if (mInstance == null) {
            synchronized (InterlligentSceneFragment.class) {
                if (mInstance == null) {
                    mInstance = new InterlligentSceneFragment();
                }
            }
        }
        return mInstance;
    }

    public InterlligentSceneFragment() {
        sceneEnList = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_interlligent;
    }

    @Override
    public void initFragmentView(View v) {
        ll_bar = (LinearLayout) v.findViewById(R.id.ll_bar);
        add_device = (ImageView) v.findViewById(R.id.add_device);
        add_device.setOnClickListener(this);
        btn_add_scene = (Button) v.findViewById(R.id.btn_add_scene);
        btn_add_scene.setOnClickListener(this);

        title = (TextView) v.findViewById(R.id.title);
        title.setText(getString(R.string.intelligentScene));

        ll_room_norooms = (RelativeLayout) v.findViewById(R.id.ll_room_norooms);

        device_recycler_view = (RecyclerView) v.findViewById(R.id.device_recycler);
        // Three scenes per row.
        device_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        scItemAdapter = new SCItemAdapter(R.layout.recycler_inte_scene_item, sceneEnList);
        device_recycler_view.setAdapter(scItemAdapter);
        scItemAdapter.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onclick(int id, SceneEn sceneEn) {

                // The ids come from SCItemAdapter: the image means run the scene, the settings
                // control means edit it.
                switch (id) {
                    case R.id.inte_scene_item_img:
                        // The loading view stays up until execSceneRet closes it after the reply.
                        showLoadingView("正在执行场景...");
                        // Sends the scene's type as the second argument, matching the presenter's
                        // execScene(sceneId, sceneType).
                        presenter.execScene(sceneEn.getScene_id(), sceneEn.getScene_type());
                        break;
                    case R.id.inte_scene_item_set:
                        gotoEdit(sceneEn);
                        break;
                }
            }

            @Override
            public void onLongClick(SceneEn sceneEn) {
                //编辑场景
                gotoEdit(sceneEn);
            }
        });

        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner scales in and moves from 100 to 500 pixels from the top; a pull has to
        // travel 300 pixels before onRefresh fires.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);

        // The first load starts as soon as the views are bound, so the inherited presenter must
        // already exist here.
        getData();
    }

    /**
     * Opens the add-scene screen with type 2 plus the scene's id, name and type; the add buttons
     * open the same screen with no bundle.
     */
    private void gotoEdit(SceneEn sceneEn) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("scene_id", sceneEn.getScene_id());
        bundle.putString("scene_name", sceneEn.getScene_name());
        bundle.putString("scene_type", sceneEn.getScene_type());
        readyGo(bundle, AddSceneActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getData() {
        presenter.queryScenes();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the bar's height to the status bar height, so the content below starts under the
        // status bar.
        ll_bar.setVisibility(View.VISIBLE);
        int statusBarHeight = Util.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        params.height = statusBarHeight;
        ll_bar.setLayoutParams(params);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter intentFilter = new IntentFilter();
        // A sender on this action whose "data" extra is "refresh_scene" makes the list reload; any
        // other value is ignored.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("data");
                if ("refresh_scene".equals(action)) {
                    getData();
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Releases the receiver registered in onActivityCreated; nulling the field keeps a second
        // call from unregistering it again.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public InterlligentScenePresenter getPresenter() {
        // Binds the presenter to the host activity, whose Context it uses for string resources and
        // stored preferences.
        return new InterlligentScenePresenter(getActivity());
    }

    @Override
    public View getSnackView() {
        // Snackbars anchor on the title view. Success messages are short, and failures and
        // exceptions are long.
        return title;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_device:
            // Both add controls open the add-scene screen with no extras.
            case R.id.btn_add_scene:
                readyGo(AddSceneActivity.class);
                break;
            default:
        }
    }

    @Override
    public void queryScenesSuccess(final List<SceneEn> sceneEns) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For a null or empty result only the visibility changes: sceneEnList keeps its
                // earlier contents, hidden behind the empty view.
                if (sceneEns == null || sceneEns.size() == 0) {
                    ll_room_norooms.setVisibility(View.VISIBLE);
                    device_recycler_view.setVisibility(View.GONE);
                } else {
                    ll_room_norooms.setVisibility(View.GONE);
                    device_recycler_view.setVisibility(View.VISIBLE);
                    sceneEnList.clear();
                    sceneEnList.addAll(sceneEns);
                    scItemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void execSceneRet() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The presenter calls this for each handled execution result code, which closes
                // the loading view opened by the tap.
                closeLoadingView();
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner stops after a fixed 2000 ms, whether or not the reply has arrived yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void showKdialog(final String title, final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCommonDialog(title, msg);
            }
        });
    }

    private void showCommonDialog(String title, String msg) {
        // Dialog with margin 30 that can't be dismissed by an outside touch and shows only the OK
        // button; neither button handler adds any action of its own.
        ConfirmDialog.newInstance()
                .setMargin(30)
                .setOutCancel(false)
                .setTitle(title)
                .setMsg(msg)
                .setOkButtonName("确定")
                .setOkButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setCanceButtonVisible(false)
                .setCanceButtonName("取消")
                .setCancelButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(getActivity().getSupportFragmentManager());
    }
}
