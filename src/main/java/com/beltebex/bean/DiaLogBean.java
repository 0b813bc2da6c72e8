package com.beltebex.bean;

/**
 * One row of a list dialog: the text shown (info) and the id that the click handler checks.
 */
public class DiaLogBean {
	private String info;
	private String id;
	/**
	 * Every caller passes false and nothing reads it.
	 */
	private boolean checked;

	public DiaLogBean(String info, String id, boolean checked) {
		this.info = info;
		this.id = id;
		this.checked = checked;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Branch on id; info is only the shown text.
	 */
	public String getId() {
		return id;
	}
}
