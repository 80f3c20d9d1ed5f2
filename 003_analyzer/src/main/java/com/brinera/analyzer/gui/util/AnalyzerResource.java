/*
 * Provides one shared string-resource instance bound to a fixed bundle name, and keeps a static
 * locale that callers can read or replace.
 */
package com.brinera.analyzer.gui.util;

import java.util.Locale;

public class AnalyzerResource extends HYAUIResourceFactory {
	protected static Locale mLocale = Locale.getDefault();
	/**
	 * mLocale is declared first, so it is already set when this constructor runs; res is built
	 * once with the default locale, and setLocale later only changes the field.
	 */
	public static AnalyzerResource res = new AnalyzerResource();

	private AnalyzerResource() {
		super(
			"com.brinera.analyzer.usersession_base.AnalyzerStrings",
			mLocale);
	}

	public final static void setLocale(Locale locale) {
		mLocale = locale;
	}
	public final static Locale getLocale() {
		return mLocale;
	}
}
