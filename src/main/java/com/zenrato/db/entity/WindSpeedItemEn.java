/*
 * Plain holder for one wind speed choice shown to the user: its code, its display name, an image
 * value and whether it is checked.
 */
package com.zenrato.db.entity;

/**
 * 风速选项
 */
public class WindSpeedItemEn {

	private String id;// 风速值,"1"低速 "2"中速 "3"高速 "4"自动
	private String speed;// 风速名称
	private int img;// 风速图片
	/**
	 * A primitive boolean, so a new item starts unchecked.
	 */
	private boolean checked;// 是否选中

	public WindSpeedItemEn() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
