/*
 * Plain in-memory holder for one mode option: an id, title, icon id, target temperature text, wind
 * speed, run model value and two flags. Unlike the other entity classes it is neither Parcelable
 * nor Serializable.
 */
package com.zenrato.db.entity;

public class RunModelItemEn {

	private int id;
	private String titel;// 模式标题
	private int iconId;// 模式图片
	private String targeTem;// 模式对应的中央空调目标温度
	private int windSpeed;// 模式对应的中央空调风速
	private int runModel;// 模式对应的中央空调运行模式
	private boolean isChabie;//是否是插别墅那个选项
	/**
	 * Nothing here enforces the single-true rule; setChecked changes only this item.
	 */
	private boolean isChecked;//点击时是否选中了某一个,全场只能有一个为true,默认全部是false
	public RunModelItemEn() {
	}

	/**
	 * Arguments come in a different order from the fields, with runModel second, right after id.
	 * id, runModel, iconId and windSpeed are all ints, so mixing them up still compiles.
	 */
	public RunModelItemEn(int id, int runModel, String titel, int iconId,
						  String targeTem, int windSpeed, boolean isChabie, boolean isChecked) {
		super();
		this.id = id;
		this.runModel = runModel;
		this.titel = titel;
		this.iconId = iconId;
		this.targeTem = targeTem;
		this.windSpeed = windSpeed;
		this.isChabie = isChabie;
		this.isChecked = isChecked;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getTargeTem() {
		return targeTem;
	}

	public void setTargeTem(String targeTem) {
		this.targeTem = targeTem;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
	}

	public boolean isChabie() {
		return isChabie;
	}

	public void setChabie(boolean isChabie) {
		this.isChabie = isChabie;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getRunModel() {
		return runModel;
	}

	public void setRunModel(int runModel) {
		this.runModel = runModel;
	}
}
