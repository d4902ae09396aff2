/*
 * Upload album response listing UploadAlbumItem records, with BaseBean's status fields.
 */
package com.branetor.walker.bean;

import java.util.List;

public class UploadAlbumResp extends BaseBean {
	public List<UploadAlbumItem> list;
}
