/*
 * Holds the two playback link strings returned for one MV's detail.
 */
package com.branetor.walker.bean;

public class MVDetailResp {
	public String vodlink;
	public String mp4link;
}
