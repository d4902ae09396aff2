/*
 * Update check response: whether an update is needed, plus url, notes and lastest.
 */
package com.branetor.walker.bean;

public class UpdateResp extends BaseBean {
	public boolean needUpdate;
	public String url;
	public String notes;
	public String lastest;
}
