/*
 * Artist list response: a total count plus ArtistItem entries, extending BaseBean.
 */
package com.branetor.walker.bean;

import java.util.List;

public class ArtistResp extends BaseBean {
	public long total;
	public List<ArtistItem> list;

}
