/*
 * Passes the given major version and the fixed label "WinXP" to the WindowsOs constructor.
 */
package com.brinera.analyzer.utils.general;

public class WindowsXpVersion extends WindowsOs {

	public WindowsXpVersion(int majorVersion) {
        super(majorVersion,"WinXP");
    }

}
