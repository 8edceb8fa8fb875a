/*
 * Contract for types that serialize to JSON text and parse it.
 */
package com.just.core.message;

/***
 * @discription: JSON对象接口
 * 
 */
public interface JsonConvertible {

	public String toJson();

	public String parseJson(String text);
}
