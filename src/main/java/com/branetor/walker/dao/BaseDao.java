/*
 * Shares one Gson instance with implementors; each parse in CommonDao uses it.
 */
package com.branetor.walker.dao;

import com.google.gson.Gson;

public interface BaseDao {
	public final static Gson gson = new Gson();
}
