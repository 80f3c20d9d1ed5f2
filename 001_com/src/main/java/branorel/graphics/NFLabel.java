package branorel.graphics;

/**
 * A label of a graph (header, footer...): its text and the region drawn behind it.
 */
public class NFLabel
{
	private String label = null;
	private NFRegion region = null;

	public void setLabel (String s)
	{
		label = s;
	}

	public String getLabel ()
	{
		return label;
	}

	public void setRegion (NFRegion r)
	{
		region = r;
	}

	public NFRegion getRegion ()
	{
		return region;
	}
}
