/*
 * Declares four protected static fields shared across the package, with no methods that set or
 * read them.
 */
package branorel.graphics;

import java.util.Hashtable;
import java.util.Vector;

public class NFLicense
{
	protected static String licenseKey = null;
	protected static Vector licenseEntries = null;
	/**
	 * Only this field starts non-null; the other three stay null until assigned elsewhere.
	 */
	protected static Hashtable licenseCache = new Hashtable();
	protected static String licenseOwner = null;
}
