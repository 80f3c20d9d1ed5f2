/*
 * Stand-in for com.brinera.waa.utility.core.WAAStringManager of the maker's web-analysis library
 * (not served anywhere). Holds the user's locale and formats messages for it.
 */
package com.brinera.waa.utility.core;

import java.text.MessageFormat;
import java.util.Locale;

public class WAAStringManager
{
	private final Locale locale;

	public WAAStringManager(Locale locale)
	{
		this.locale = (locale == null) ? Locale.getDefault() : locale;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public String format(String pattern, Object[] args)
	{
		return new MessageFormat(pattern, locale).format(args);
	}
}
