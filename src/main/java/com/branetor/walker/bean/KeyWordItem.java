/*
 * Serializable holder for a single keyword title string.
 */
package com.branetor.walker.bean;

import java.io.Serializable;

public class KeyWordItem implements Serializable {
	public String title;
}
