/*
 * Album list response: a total count plus theme entries, on top of BaseBean's status fields.
 */
package com.branetor.walker.bean;

import java.util.List;

public class AlbumResp extends BaseBean {
	public long total;
	public List<AlbumListItem> list;
}
