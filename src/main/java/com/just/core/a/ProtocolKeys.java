/*
 * Holds the string keys of a JSON data protocol: header fields, body fields, list and paging
 * fields, and variants prefixed with @.
 */
package com.just.core.a;

/**
 * Json数据协议的Key
 */
public class ProtocolKeys {

	/**
	 * Prefixed twin of TOTALCOUNT, kept apart from the other @ keys grouped under AT_RESULT.
	 */
	public static final String AT_TOTALCOUNT = "@totalcount";

	// protocol
	public static final String HEADER = "header";
	public static final String FUNC = "func";
	public static final String TIMESTAMP = "timestamp";
	public static final String CHECKCODE = "checkcode";
	public static final String AUTHENTIC = "authentic";
	public static final String STATUS = "status";
	public static final String APPCODE = "appcode";
	public static final String INFO = "info";

	public static final String BODY = "body";
	public static final String SEQID = "seqid";
	public static final String PARALIST = "paralist";

	public static final String ITEMS = "items";
	public static final String ITEM = "item";
	public static final String LIST = "list";
	public static final String PAGEINFO = "pageinfo";
	public static final String DATAS = "datas";

	/**
	 * Plain paging keys; AT_PAGENO, AT_PAGECOUNT, AT_PAGESIZE and AT_TOTALCOUNT carry the same
	 * names with an @ prefix.
	 */
	public static final String PAGECOUNT = "pagecount";
	public static final String PAGESIZE = "pagesize";
	public static final String PAGENO = "pageno";
	public static final String TOTALCOUNT = "totalcount";

	public static final String DATATYPE = "datatype";

	public static final String AT_RESULT = "@result";
	public static final String AT_INFO = "@info";
	public static final String AT_PAGENO = "@pageno";
	public static final String AT_PAGECOUNT = "@pagecount";
	public static final String AT_PAGESIZE = "@pagesize";

}
