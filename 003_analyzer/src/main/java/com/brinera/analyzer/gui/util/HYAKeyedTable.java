package com.brinera.analyzer.gui.util;

import java.util.Hashtable;

/**
 * Used like hash table but only supports a unique key generator
 *
 */
public class HYAKeyedTable extends Hashtable {

	// tagnames
	public static final String XMLTAG_KEYNAME = "keyName";

	/**
	 * For "chart" it tries "chart0", then "chart01", then "chart012", until a key is absent.
	 */
	public String getUniqueKey(String objectName) {
		String result = null;
		boolean found = false;
		int i = 0;
		while (!found) {
			// each attempt appends the counter to the previous candidate
			objectName = objectName + Integer.toString(i);
			if (!containsKey(objectName)) {
				found = true;
				result = objectName;
			}
			i++;
		}
		return result;
	}


}
