// Stand-in for Baidu search's com.baidu.mapapi.search.core.SearchResult: the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
	/**
	 * Only three of Baidu's codes exist here; the real enum has more, such as NETWORK_ERROR.
	 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error;
}
