/*
 * Lets the user tick the weekdays on which a plan repeats and returns them as a TimeRepeatOpEn.
 * The object from the "timerepeat" extra fills isSelected, a map from list position (0 Sunday
 * through 6 Saturday, matching the week array) to ticked state. Each row tap flips that map entry
 * and the same position in setOpEn, then redraws the list from the map. The OK button returns
 * setOpEn with RESULT_OK.
 */
package com.zenrato.modules.commom.timerepeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.wheelview.mytimepicker.MyTimePicker2;
import com.zenrato.zenrato.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 选择重复天数的页面
 *
 */
public class TimeRepeatActivity extends BaseActivity<TimeRepeatPresenter,TimeRepeatActivity> implements TimeRepeatContract.TimeRepeatView, View.OnClickListener{
	Button plan_air_timerepeat_ok;
	/**用来存储选择时间的控件**/
	MyTimePicker2 plan_mytimepicker_ampm_open;
	/**
	 * Keys are list positions 0 to 6; a missing key counts as unticked.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	ListView name_list;
	String[] week;
	/**记录传进来的重复天数**/
	TimeRepeatOpEn setOpEn;
	@Override
	public TimeRepeatPresenter getPresenter() {
		return new TimeRepeatPresenter(this);
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		title.setText(getString(R.string.addplan_repeat));
		// This order fixes the position numbers shared with isSelected and
		// TimeRepeatOpEn.setPosition, so reordering it would tick the wrong day.
		week = new String[]{
				getString(R.string.addplan_sunday),
				getString(R.string.addplan_mondy),
				getString(R.string.addplan_tusday),
				getString(R.string.addplan_wesday),
				getString(R.string.addplan_thesday),
				getString(R.string.addplan_friday),
				getString(R.string.addplan_staday)
		};

		// Must run before initView so the map is filled before the adapter draws its first rows.
		getIntentData();

		initData();
		initView();

		addListener();
	}

	/**
	 * 获取传过来的重复天数
	 */
	private void getIntentData() {
		// With no extras, setOpEn stays null, so taps change only isSelected and the result
		// carries no TimeRepeatOpEn.
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null){
			setOpEn = (TimeRepeatOpEn) bundle.getSerializable("timerepeat");
			if (setOpEn==null){
				// A bundle without the key gets an empty object, so taps are still recorded; the
				// map stays empty until the first tap.
				setOpEn = new TimeRepeatOpEn();
			}else{
				traverse2InitSelected();
			}
		}
	}

	/**
	 * Writes all seven entries, so after this call the map holds positions 0 to 6.
	 */
	private void traverse2InitSelected(){
		if (setOpEn==null)
			return;
		if(setOpEn.isSunday())
			isSelected.put(0,true);
		else
			isSelected.put(0,false);
		if(setOpEn.isMonday())
			isSelected.put(1,true);
		else
			isSelected.put(1,false);
		if(setOpEn.isTuesday())
			isSelected.put(2,true);
		else
			isSelected.put(2,false);
		if(setOpEn.isWednesday())
			isSelected.put(3,true);
		else
			isSelected.put(3,false);
		if(setOpEn.isThursday())
			isSelected.put(4,true);
		else
			isSelected.put(4,false);
		if(setOpEn.isFriday())
			isSelected.put(5,true);
		else
			isSelected.put(5,false);
		if(setOpEn.isSaturday())
			isSelected.put(6,true);
		else
			isSelected.put(6,false);

	}

	private List<String> weekList;
	private void initData() {
		// Arrays.asList gives a fixed-size list backed by week; the adapter reads count and row
		// names from it.
		weekList = Arrays.asList(week);
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		plan_air_timerepeat_ok = (Button) findViewById(R.id.plan_air_timerepeat_ok);

		name_list = (ListView) findViewById(R.id.name_list);

		final GroupAdapter mGroupAdapter = new GroupAdapter();
		name_list.setAdapter(mGroupAdapter);

		name_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// 切换该项的选中状态，未记录的项按未选中处理
				if (Boolean.TRUE.equals(isSelected.get(position))) {
					isSelected.put(position, false);
					setPos(position, false);

				} else {
					isSelected.put(position, true);
					setPos(position, true);
				}
				mGroupAdapter.notifyDataSetChanged();
			}
		});


	}

	private void setPos(int position, boolean hasSength){
		if (setOpEn!=null)
			setOpEn.setPosition(position, hasSength);
	}

	private void addListener() {
		plan_air_timerepeat_ok.setOnClickListener(this);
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
	public void onClick(View view) {
		if(view.getId() == R.id.plan_air_timerepeat_ok){
			setReslt();
		}
	}

	/**
	 * 返回设置结果
	 */
	private void setReslt() {

			Intent intent = new Intent();
			intent.putExtra("timerepeat", setOpEn);
			setResult(Activity.RESULT_OK, intent);
			finish();

	}

	@Override
	public int getLayout() {
		return R.layout.activity_plan_timerepeat;
	}


	private class GroupAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return weekList.size();
		}

		@Override
		public Object getItem(int position) {
			return weekList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			// Inflates a row only when no recycled view is passed in, caching its checkbox and
			// label in a ViewHolder tag for reuse.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(TimeRepeatActivity.this).inflate(R.layout.dialog_group_item, null, false);
				holder.dialog_light_checkBox = (CheckBox) view.findViewById(R.id.dialog_light_checkbox);
				holder.dialog_light_name = (TextView) view.findViewById(R.id.dialog_light_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}


			String name = weekList.get(position);
			holder.dialog_light_name.setText("" + name);
			//把isselected对应位置的值赋值给checkbox
			if (isSelected.size()>0)
				holder.dialog_light_checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));

			return view;
		}

		class ViewHolder {
			CheckBox dialog_light_checkBox;
			TextView dialog_light_name;
		}
	}
}
