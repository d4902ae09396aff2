/*
 * One uploaded image record, every field a string: ids, url, content, visibility, status and add
 * time.
 */
package com.branetor.walker.bean;

public class UploadAlbumItem {
	public String image_id;
	public String image_url;
	public String content;
	public String is_show;
	public String status;
	public String link_id;
	public String add_time;
}
