package com.brinera.analyzer.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.Test;

import com.brinera.analyzer.gui.util.LocalizedResources;

/** A bundle that stands only as ListResourceBundle classes is found by the loader, with its fallback. */
public class ResourceBundleLoaderTest
{
	@Test
	public void classBundleServesLocaleVariantThenDefault()
	{
		Locale before = LocalizedResources.getCurrentLocale();
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try
		{
			LocalizedResources.setCurrentLocale(Locale.FRENCH);
			ResourceCatalog catalog = ResourceBundleLoader.getBundle(ResourceBundleLoader.dataFormatDlgPanelBundle);
			assertEquals("Ajouter", catalog.getString("AddBtnText"));
			assertEquals("Sample", catalog.getString("Sample"));
			System.setOut(new PrintStream(log, true));
			assertNull(catalog.getString("NoSuchKey"));
		}
		finally
		{
			System.setOut(out);
			LocalizedResources.setCurrentLocale(before);
		}
		assertTrue(log.toString().contains("Resource Missing: NoSuchKey"));
	}
}
