/*
 * MV list response with total and entries, plus litpic, artist name and theme name.
 */
package com.branetor.walker.bean;

import java.util.List;

public class MVListResp extends BaseBean {
	public long total;
	public List<MVListItem> list;
	public String litpic;
	public String artistname;
	public String themename;
}
