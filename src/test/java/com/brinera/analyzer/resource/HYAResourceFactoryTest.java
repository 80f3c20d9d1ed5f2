package com.brinera.analyzer.resource;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** Bundles of the factory's cache, asked for by clients of different locales. */
public class HYAResourceFactoryTest
{
	@Test
	public void eachLocaleGetsItsOwnBundle()
	{
		String name = "com.brinera.analyzer.formdesigner.HYAResFDJHandle";
		assertEquals("Modifier les propri\u00e9t\u00e9s du service",
			HYAResourceFactory.getBundle(name, Locale.FRENCH).getString("EditServiceProperties"));
		assertEquals("Diensteigenschaften bearbeiten",
			HYAResourceFactory.getBundle(name, Locale.GERMAN).getString("EditServiceProperties"));
	}
}
