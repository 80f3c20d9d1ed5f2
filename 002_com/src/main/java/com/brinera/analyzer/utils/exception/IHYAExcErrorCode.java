package com.brinera.analyzer.utils.exception;

public interface IHYAExcErrorCode {

	static final int EC_INTERNAL = 1;
	static final int EC_LIBRARY = 2;

	// olap admin tool error codes start at 10000
	
	static final int EC_OLAP_ADM_NO_CALC_SCRIPT_RIGHTS = 10000;
	/**
	 * The codes in this range count up from 10000, so this one is 10001.
	 */
	static final int EC_OLAP_ADM_NO_DATA = EC_OLAP_ADM_NO_CALC_SCRIPT_RIGHTS+1;
}
