/*
 * Keyword response carrying plain keyword strings, plus BaseBean's status fields.
 */
package com.branetor.walker.bean;

import java.util.List;

public class KeyWordResp extends BaseBean {
	public List<String> keywords;
}
