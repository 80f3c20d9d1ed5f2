package branorel.graphics;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import branorel.util.ErrorLog;

/**
 * The license check of the charts. Keys are given as "PRODUCT KEY=XXXXXXXX" lines through setKey;
 * when none was given, they are read from the file NFLicense.dat via the codebase and/or
 * classpath (lines starting with '#' are comments). A product is licensed only by a valid key
 * for it. The result is kept per product until new keys are given.
 */
public class NFLicense2 extends NFLicense
{
	/** The entry found for the product last checked, valid or not. */
	private static NFLicenseEntry licenseEntry = null;

	public static synchronized void setKey (String key)
	{
		NFLicenseEntry e = NFLicenseEntry.parse (key);
		if (e == null)
			return;
		if (licenseEntries == null)
			licenseEntries = new Vector ();
		if (!licenseEntries.contains (e))
		{
			licenseEntries.addElement (e);
			licenseCache.clear ();
		}
		licenseKey = key;
	}

	/** Each element of keys is a key line. */
	public static void setKey (Vector keys)
	{
		for (int i = 0; i < keys.size (); i++)
			setKey ((String) keys.elementAt (i));
	}

	public static synchronized boolean isLicenseValid (String product, Applet applet)
	{
		if (licenseEntries == null)
			loadLicenseFile (applet);

		licenseEntry = null;
		if (licenseEntries != null)
		{
			for (int i = 0; i < licenseEntries.size (); i++)
			{
				NFLicenseEntry e = (NFLicenseEntry) licenseEntries.elementAt (i);
				if (!e.getProduct ().equals (product))
					continue;
				licenseEntry = e;
				if (e.isKeyValid ())
					break;
			}
		}

		Boolean cached = (Boolean) licenseCache.get (product);
		if (cached != null)
			return cached.booleanValue ();

		boolean valid = licenseEntry != null && licenseEntry.isKeyValid ();
		Date exp = (licenseEntry == null) ? null : licenseEntry.getExpirationDate ();
		if (valid && exp != null && exp.before (new Date ()))
			valid = false;
		licenseCache.put (product, Boolean.valueOf (valid));
		return valid;
	}

	public static synchronized boolean isLicenseEvaluation ()
	{
		return licenseEntry != null && licenseEntry.isEvaluation ();
	}

	public static synchronized Date getExpirationDate ()
	{
		return (licenseEntry == null) ? null : licenseEntry.getExpirationDate ();
	}

	public static synchronized NFLicenseEntry getLicenseEntry ()
	{
		return licenseEntry;
	}

	/** Reads the keys of NFLicense.dat from the applet's codebase, else from the classpath. */
	private static void loadLicenseFile (Applet applet)
	{
		URL url = null;
		try
		{
			if (applet != null && applet.getCodeBase () != null)
				url = new URL (applet.getCodeBase (), "NFLicense.dat");
		}
		catch (Exception e)
		{
			// no codebase: the applet runs without a host
		}
		if (url == null || !readKeys (url))
		{
			url = NFLicense2.class.getResource ("/NFLicense.dat");
			if (url != null)
				readKeys (url);
		}
	}

	private static boolean readKeys (URL url)
	{
		try
		{
			InputStream is = url.openStream ();
			try
			{
				BufferedReader br = new BufferedReader (new InputStreamReader (is));
				String s;
				while ((s = br.readLine ()) != null)
				{
					if (!s.startsWith ("#"))
						setKey (s);
				}
			}
			finally
			{
				is.close ();
			}
			return true;
		}
		catch (Exception e)
		{
			ErrorLog.log ("License file " + url + " not read: " + e);
			return false;
		}
	}
}
