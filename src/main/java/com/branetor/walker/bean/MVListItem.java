/*
 * One MV list entry: id, title, litpic, click count and its artists.
 */
package com.branetor.walker.bean;

import java.util.List;

public class MVListItem {
	public long aid;
	public String title;
	public String litpic;
	public long click;
	public List<ArtistItem> artist;
}
