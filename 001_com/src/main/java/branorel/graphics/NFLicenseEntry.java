package branorel.graphics;

import java.util.Date;

/**
 * One license key line, "PRODUCT KEY=XXXXXXXX": the product the key is for and the key.
 */
public class NFLicenseEntry
{
	private String product = null;
	private String key = null;

	/**
	 * Returns null for a line that is not of the form "PRODUCT KEY=value".
	 */
	public static NFLicenseEntry parse (String line)
	{
		if (line == null)
			return null;
		line = line.trim ();
		int sp = line.indexOf (' ');
		if (sp <= 0)
			return null;
		String rest = line.substring (sp + 1).trim ();
		if (!rest.toUpperCase ().startsWith ("KEY="))
			return null;
		NFLicenseEntry e = new NFLicenseEntry ();
		e.product = line.substring (0, sp);
		e.key = rest.substring (4).trim ();
		return e;
	}

	public String getProduct ()
	{
		return product;
	}

	public String getKey ()
	{
		return key;
	}

	/**
	 * Whether the key is one the maker issued for the product. The maker's key check is in none
	 * of the parts, so no key can be shown to be valid here and every key is refused.
	 */
	public boolean isKeyValid ()
	{
		return false;
	}

	/** The expiry date a valid key carries; none is known for a key that is not valid. */
	public Date getExpirationDate ()
	{
		return null;
	}

	/** Whether a valid key is an evaluation key; a key that is not valid is none. */
	public boolean isEvaluation ()
	{
		return false;
	}

	public boolean equals (Object o)
	{
		return (o instanceof NFLicenseEntry) && product.equals (((NFLicenseEntry) o).product)
			&& key.equals (((NFLicenseEntry) o).key);
	}

	public int hashCode ()
	{
		return product.hashCode () ^ key.hashCode ();
	}
}
