/*
 * Local list of search strings that starts as an empty list rather than null.
 */
package com.alveria.user.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索历史
 *
 */
public class HistoryAddressLocal {
	public List<String> search = new ArrayList<String>();
}
