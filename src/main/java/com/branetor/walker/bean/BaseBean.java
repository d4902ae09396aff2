/*
 * Common response base with error text, a data string and an integer success field, also passable
 * as a lite-http HttpParam.
 */
package com.branetor.walker.bean;

import com.litesuits.http.request.param.HttpParam;

import java.io.Serializable;

public class BaseBean implements Serializable, HttpParam {
	public String error;
	public String data;
	public int success;
}
