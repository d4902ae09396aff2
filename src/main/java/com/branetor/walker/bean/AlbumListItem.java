/*
 * Plain field holder for one theme entry listed in AlbumResp.
 */
package com.branetor.walker.bean;

public class AlbumListItem {
	public int themeid;
	public String themename;
	public String litpic;
}
