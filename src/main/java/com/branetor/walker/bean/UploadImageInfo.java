/*
 * Pairs a multipart part name with a local file path; CommonDao.LiteHttp uploads each pair as a
 * JPEG file part.
 */
package com.branetor.walker.bean;

public class UploadImageInfo {
	public String imageName;
	public String imagePath;
}
