/*
 * Plain string fields for one app version record: ids, version, url, platform, audit and support
 * flags, and release notes.
 */
package com.branetor.walker.bean;

public class UpdateInfo {
	public String user_id;
	public String version_id;
	public String app_id;
	public String version;
	public String url;
	public String platform;
	public String is_audit;
	public String is_suport;
	public String whatsnew;

}
