package com.telnezo.mall.beans;

/**
 * 任务类型: one tab of the task centre, its id asked for the tab's tasks and the name it shows.
 */
public class TaskTypeBean {

	private int id;
	private String typeName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
