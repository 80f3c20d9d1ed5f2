/*
 * Japanese report-group error texts written as Unicode escapes. The literal {0} inside
 * ReportGroupAlreadyExists is not escaped, so a caller that formats the message still inserts the
 * group name there; this value has no trailing spaces.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResReportGrp_ja extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoGroupNameErrorMsg", "\u30EC\u30DD\u30FC\u30C8 \u30B0\u30EB\u30FC\u30D7\u540D\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"},
		{"ReportGroupAlreadyExists", "\u30EC\u30DD\u30FC\u30C8 \u30B0\u30EB\u30FC\u30D7 {0} \u306F\u65E2\u306B\u5B58\u5728\u3057\u307E\u3059\u3002"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
