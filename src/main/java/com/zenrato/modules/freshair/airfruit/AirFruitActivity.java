/*
 * Shows the sensors of one device, picked by the "imei" extra, and reloads them each time the
 * screen resumes and on pull-to-refresh. A load goes getData -> presenter.queryAirFruitInfo(imei);
 * the presenter answers through queryAirFruitSuccees, which refills airfruitList on the UI thread
 * and notifies the adapter. airfruitList is shared by the adapter and the swipe-menu callbacks, so
 * positions from the callbacks index straight into it. Clicking an item opens AirQualityActivity,
 * the top action reorders only locally, and OnItemDelete opens RenameActivity.
 */
package com.zenrato.modules.freshair.airfruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.leftswiperecview.LeftSwipeMenuRecyclerView;
import com.zenrato.common.custview.leftswiperecview.OnItemActionListener;
import com.zenrato.common.custview.leftswiperecview.RVAdapter;
import com.zenrato.modules.commom.airquality.AirQualityActivity;
import com.zenrato.modules.commom.airquality.bean.AirFruitInfoEn;
import com.zenrato.modules.freshair.airfruit.rename.RenameActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 感应器列表
 */
public class AirFruitActivity extends BaseActivity<AirFruitPresenter, AirFruitActivity> implements AirFruitContract.AirFruitView, SwipeRefreshLayout.OnRefreshListener {
	private LeftSwipeMenuRecyclerView rv;
	RVAdapter adapter;
	/**
	 * The adapter holds this same list object, so it is changed in place (clear, addAll, remove)
	 * and never reassigned; a new list would not be seen by the adapter.
	 */
	private LinkedList<AirFruitInfoEn> airfruitList = new LinkedList<>();
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Stays empty if the intent has no extras path; the presenter returns without sending anything
	 * when StringUtil.isEmpty reports the imei empty.
	 */
	private String imei = "";

	@Override
	public AirFruitPresenter getPresenter() {
		return new AirFruitPresenter(this);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_freshar_airfruit;
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		title.setText(getString(R.string.newW_airFruit));
		getSmartDeviceEn();
		initView();
		initSwipeRefresh();
	}

	/**
	 * 设置刷新
	 */
	private void initSwipeRefresh() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// The spinner scales in and moves between 100 and 500 px from the top while pulling.
		swipeLayout.setProgressViewOffset(true, 100, 500);
		// A pull of 300 px is needed before onRefresh fires.
		swipeLayout.setDistanceToTriggerSync(300);
	}

	/**
	 * 获取实体
	 */
	private void getSmartDeviceEn() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		Bundle bundle = getIntent().getExtras();
		imei = bundle.getString("imei");
	}

	/**
	 * 从服务器获取数据
	 */
	private void getData() {
		presenter.queryAirFruitInfo(imei);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here rather than once at creation also reloads after coming back from
		// RenameActivity, so a new sensor name appears.
		getData();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		rv = (LeftSwipeMenuRecyclerView) findViewById(R.id.rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		adapter = new RVAdapter<>(this, airfruitList, getString(R.string.newW_airFruit_rename), getString(R.string.newW_airFruit_top));
		rv.setAdapter(adapter);
		rv.setOnItemActionListener(new OnItemActionListener() {
			@Override
			public void OnItemClick(int position) {
				//点击具体的某个    跳到详情得界面去
				Bundle bundle = new Bundle();
				// The cast needs AirFruitInfoEn to implement Serializable, or it throws
				// ClassCastException on the click.
				bundle.putSerializable("airfruit", (Serializable) airfruitList.get(position));
				bundle.putString("imei", imei);
				readyGo(AirQualityActivity.class, bundle);
			}

			@Override
			public void OnItemTop(int position) {
				//移动到顶部
				AirFruitInfoEn topInfo = airfruitList.get(position);
				// Remove then addFirst: with [A, B, C] and position 2 the list becomes [C, A, B].
				// The order is not sent anywhere, so the next getData restores the server order.
				airfruitList.remove(position);
				airfruitList.addFirst(topInfo);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void OnItemDelete(int position) {
				AirFruitInfoEn lightArrField = airfruitList.get(position);
				// Concatenating with "" gives a String even for a null id or name, which then
				// becomes the text "null".
				String sensor_id = StringUtil.parseStr("" + lightArrField.getSen_device_id());
				String sensor_name = StringUtil.parseStr("" + lightArrField.getSen_device_name());
				Bundle bundle = new Bundle();
				bundle.putString("device_imei", imei);
				bundle.putString("sensor_id", sensor_id);
				bundle.putString("sensor_name", sensor_name);
				readyGo(RenameActivity.class, bundle);
			}
		});
	}


	@Override
	public View getSnackView() {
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
	public void queryAirFruitSuccees(final List<AirFruitInfoEn> list) {
		// A null list leaves the current entries on screen.
		if (list == null) {
			return;
		}
		// The reply may arrive off the UI thread, and the list must be changed and the adapter
		// notified on it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Clearing and refilling keeps the same list instance the adapter was built with.
				airfruitList.clear();

				airfruitList.addAll(list);

				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onRefresh() {
		getData();
		// The Handler is created on the UI thread, where onRefresh runs; the spinner stops after a
		// fixed 2000 ms whether or not the reply has arrived.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setRefreshing(false);
			}
		}, 2000);
	}
}
