/*
 * Parses a cookie header string into Cookie objects and formats cookies back into a request
 * header. parseCookies cuts the input into one token per cookie with readToken, which chains the
 * pairs found by readPair. The private constructor splits each token with parsePairs, taking the
 * first pair as name and value and keeping only Domain and Path attributes. formatCookies writes
 * the reverse form with $Domain and $Path attributes.
 */
package com.brinera.analyzer.analyzer_base.client;

import java.util.ArrayList;

public class Cookie {
	//================================================================================
	//==== Instance Fields
	//================================================================================

	protected String name = "";
	/**
	 * The fields start empty rather than null, so the blank-name checks in parseCookies and
	 * formatCookies also work on cookies from the no-argument constructor.
	 */
	protected String value = "";
	protected String path = "";
	protected String domain = "";

	//================================================================================
	//==== Constructors
	//================================================================================

	public Cookie() {

	}

	public Cookie(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * A first pair with a blank name leaves name empty, so parseCookies drops the cookie.
	 * Attribute names are trimmed and matched case-insensitively, but values are kept as written.
	 */
	private Cookie(String cookie) {
		CookiePair[] pairs = parsePairs(cookie);
		if (pairs.length > 0 && pairs[0].name.trim().length() > 0) {
			this.name = pairs[0].name.trim();
			this.value = pairs[0].value;
	    }
    	for (int i = 1; i < pairs.length; i++) {
	     	if (pairs[i].name.trim().equalsIgnoreCase("Domain")) {
	     		domain = pairs[i].value;
	     	} else if (pairs[i].name.trim().equalsIgnoreCase("Path")) {
	     		path = pairs[i].value;
	     	}
    	}
	}
	//================================================================================
	//==== Methods
	//================================================================================

	private static String readToken(String data, int start) {
		// Collects whole pairs and the semicolon after each until a comma follows a pair. Example:
		// for "a=1; Path=/x, b=2" from 0 it reads "a=1", the ';', then " Path=/x", stops at the
		// comma and returns "a=1; Path=/x".
		StringBuffer result = new StringBuffer();
		while (start < data.length() && data.charAt(start) != ',') {
			String pair = readPair(data, start);
			result.append(pair);
			start += pair.length();
			if (start < data.length() && data.charAt(start) == ';') {
				result.append(data.charAt(start));
				start++;
			}
		}
		return(result.toString());
	}

	/**
	 * Returns the text from start up to the first ';' or ',' that ends the pair, or to the end of
	 * data, without the separator. If a quote comes before both separators, the search resumes
	 * after the next quote not preceded by a backslash, so separators inside quotes stay in the
	 * value.
	 */
	private static String readPair(String data, int start) {
		final String result;
		//=== Check for special handling by finding quotes within the token
		int firstQuote = data.indexOf("\"", start);
		int firstSemicolon = data.indexOf(";", start);
		int firstComma = data.indexOf(",",start);
		if (firstQuote != -1
			 && (firstQuote < firstSemicolon || firstSemicolon == -1)
			 && (firstQuote < firstComma || firstComma == -1)) {
			do {
				firstQuote = data.indexOf('"', firstQuote + 1);
			} while (firstQuote != -1 && data.charAt(firstQuote - 1) == '\\');
			firstSemicolon = data.indexOf(";", firstQuote);
			firstComma = data.indexOf(",", firstQuote);
		}
		//=== If the comma occurs before the semicolon it might be part of an expires date value
		if (firstComma != -1
			 && (firstComma < firstSemicolon || firstSemicolon == -1)) {
			String pair = data.substring(start, firstComma);
			int assignmentIndex = pair.indexOf('=');
			if (assignmentIndex != -1) {
				String name = pair.substring(0, assignmentIndex).trim();
				// For an expires attribute the first comma is taken as part of its date value, and
				// the next ';' or ',' after it ends the pair.
				if (name.equalsIgnoreCase("expires") && firstComma + 1 < data.length()) {
					//=== assume that this is a date value, continue passed the comma
					firstComma++;
					firstSemicolon = data.indexOf(';', firstComma);
					firstComma = data.indexOf(',', firstComma);
				}
			}
		}
		if (firstComma != -1
			 && (firstComma < firstSemicolon || firstSemicolon == -1)) {
			result = data.substring(start, firstComma);
		} else if (firstSemicolon != -1
							&& (firstSemicolon < firstComma || firstComma == -1)) {
			result = data.substring(start, firstSemicolon);
		} else {
			//=== From the start index to the end of the string
			result = data.substring(start);
		}
		return result;
	}

	/** Name and value of one cookie attribute. */
	private class CookiePair {
		String name = "";
		String value = "";
	}

	/**
	 * Steps past each pair and its one separator. A pair without '=' gets an empty name and is
	 * dropped. This is an instance method because CookiePair is an inner class that needs an
	 * enclosing Cookie.
	 */
	private CookiePair[] parsePairs(String cookie) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < cookie.length();) {
			final String pair = readPair(cookie, i);
			CookiePair cp = new CookiePair() {
				{
					int index = pair.indexOf('=');
					if (index != -1) {
						name = pair.substring(0, index);
						if (index + 1 < pair.length()) {
							value = pair.substring(index + 1);
						}
					}
				}
			};
			if (cp.name.length() > 0) {
				result.add(cp);
		    }
			i += pair.length() + 1;
		}
		return((CookiePair[])result.toArray(new CookiePair[0]));
	}

	public static Cookie[] parseCookies(String cookiesargs) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < cookiesargs.length();) {
			String nextCookie = readToken(cookiesargs, i);
			Cookie cookie = new Cookie(nextCookie);
			if (cookie.getName().trim().length() > 0) {
				result.add(cookie);
		    }
			// Each step consumes one token plus its comma. Blank-named cookies are left out, so
			// empty input yields an empty array.
			i += nextCookie.length() + 1;
		}
		return((Cookie[])result.toArray(new Cookie[0]));
	}

	/**
	 * Joins the cookies with ';'. Each cookie is written as name=value, then ;$Domain= when its
	 * domain is non-blank, then ;$Path= when its path is non-blank and first is true. Blank-named
	 * cookies are skipped. Example: a=1 with domain .x and no path gives "a=1;$Domain=.x".
	 */
	public static String formatCookies(Cookie[] cookies, boolean includePath) {
		boolean first = true;
		StringBuffer result = new StringBuffer("");
		for (int arrayIndex = 0; arrayIndex < cookies.length; arrayIndex++) {
			Cookie cookie = cookies[arrayIndex];
			StringBuffer name = new StringBuffer();
			if (cookie.getName().trim().length() > 0) {
				name.append(cookie.getName().trim() + "=" + cookie.getValue());
				if (cookie.getDomain().trim().length() > 0) {
					name.append(";$Domain=" + cookie.getDomain());
				}
				if (cookie.getPath().trim().length() > 0 && first) {
					name.append(";$Path=" + cookie.getPath());
				}
				if (result.length() > 0) {
					result.append(";");
				}
				result.append(name);
		    }
	  	}
		return result.toString();
	}

	//================================================================================
	//==== Accessors
	//================================================================================

	public String getDomain() {
		return domain;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getValue() {
		return value;
	}

	//================================================================================
	//==== Other Methods
	//================================================================================

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Name = " + getName());
		buffer.append(" Value = " + getValue());
		buffer.append(" Domain = " + getDomain());
		buffer.append(" Path = " + getPath());
		return buffer.toString();
		}
	}
