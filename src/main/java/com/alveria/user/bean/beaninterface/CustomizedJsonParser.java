/*
 * Declares one method that receives a raw JSON string for the implementing object to parse itself.
 */
package com.alveria.user.bean.beaninterface;

public interface CustomizedJsonParser {
	public void parse(String jsonString);
}
