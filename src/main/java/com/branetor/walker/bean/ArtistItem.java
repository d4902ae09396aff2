/*
 * Plain field holder for one artist: numeric id, name and litpic.
 */
package com.branetor.walker.bean;

public class ArtistItem {
	public long artistid;
	public String artistname;
	public String litpic;
}
