package com.brinera.analyzer.utils.general;

public class WindowsXpVersion extends OsVersion {

	public WindowsXpVersion(int majorVersion) {
        super(majorVersion,"WinXP");
    }

}
