package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Collection to hold and manage the list of formats to be used for
 * specific members while rendering a page.
 */
public class HYADBFormatList
	extends HYABaseXML
	implements Cloneable
{
	/**
	 * The object name
	 */
	public static final String OBJECTNAME = "HYADBFormatList";

	/**
	 * The collection of HYADBFormat objects.
	 */
	protected ArrayList mFormats = new ArrayList();

	/**
	 * Create a new HYADBFormatList.
	 */
	public HYADBFormatList(String xmlParserClass)
	{
		super(OBJECTNAME, xmlParserClass);
	}

	/**
	 * Destroy the contained objects.
	 */
	public void destroy()
	{
		// After destroy, mFormats is null. add re-creates it, and the remove, get, getCount and
		// objectFromXML methods check for null.
		if (mFormats != null)
		{
			if (mFormats.size() > 0)
			{
				mFormats.clear();
			}
			mFormats = null;
		}
	}

	public Object clone()
	{
		HYADBFormatList result;
		String xml;

		// Deep copy made by writing this list to XML and reading it into a new instance. Returns
		// null if the read fails.
		result = new HYADBFormatList(getXMLParserClass());

		xml = objectToXMLString();
		if (result.objectFromXML(xml))
			return result;
		else
			return null;
	}

	/**
	 * Add a DB Format to the list
	 * @param format The HYADBFormat to add.
	 */
	public void add(HYADBFormat format)
	{
		HYADBFormat existing;

		if (mFormats == null)
			mFormats = new ArrayList();

		//-- check if the format to add already exists --
		existing = getDBFormat(format.getMember());
		if (existing != null)
		{
			remove(existing);
		}
		mFormats.add(format);
	}

	/**
	 * Remove a DB Format from the list
	 * @param index     The index into the ArrayList where the DBFormat is.
	 */
	public void remove(int index)
	{
		if (mFormats != null)
		{
			// Indexes at or past the end are ignored; the index must not be negative.
			if (index < mFormats.size())
				mFormats.remove(index);
		}
	}

	/**
	 * Remove a DB Format from the list
	 * @param format    The DBFormat to remove.
	 */
	public void remove(HYADBFormat format)
	{
		// Removes the entry whose member equals this format's member, which may be a different
		// format object.
		remove(format.getMember());
	}

	/**
	 * Remove a DB Format from the list
	 * @param member The member of the DBFormat to remove
	 */
	public void remove(HYAOLAPMember member)
	{
		HYADBFormat existing;

		existing = getDBFormat(member);
		if (existing != null)
		{
			// getDBFormat returns null when mFormats is null, so this line is only reached when
			// the list exists.
			mFormats.remove(existing);
		}
	}

	/**
	 * Remove all the formats from the list.
	 */
	public void removeAll()
	{
		if (mFormats != null)
			mFormats.clear();
	}

	/**
	 * Returns the number of formats in the list.
	 * @return int How many entries.
	 */
	public int getCount()
	{
		return mFormats == null ? 0 : mFormats.size();
	}

	/**
	 * Returns the DB Format for the given member
	 * @param member The member whose format is required
	 * @return Returns a HYADBFormat object or null if none was found.
	 * @see HYADBFormat
	 */
	public HYADBFormat getDBFormat(HYAOLAPMember member)
	{
		HYADBFormat result;
		HYADBFormat format;
		int i;

		result = null;
		if (mFormats != null)
		{
			if (mFormats.size() == 0)
				return result;
			for (i = 0; i < mFormats.size(); i++)
			{
				format = (HYADBFormat)mFormats.get(i);
				// The first match wins; because add keeps one entry per member, there is at most
				// one match.
				if (HYAOLAPSupport.apMembersAreEqual(format.getMember(), member))
				{
					result = format;
					break;
				}
			}
		}
		return result;
	}

	/**
	* returns the default format or null if none exists in the list
	* @return HYADBFormat the default format or null if there isn't one
	*/
	public HYADBFormat getDefaultFormat()
	{
	  HYADBFormat result;
	  HYADBFormat format;
	  int i;

	  result = null;
	  if (mFormats != null)
	  {
	    if (mFormats.size() == 0)
	      return result;
	    for (i = 0; i < mFormats.size(); i++)
	    {
	      format = (HYADBFormat)mFormats.get(i);
	      // Nothing stops several entries from being flagged as default; the first flagged one in
	      // list order is returned.
	      if (format.isDefaultFormat())
	      {
	        result = format;
	        break;
	      }
	    }
	  }
	  return result;
	}

	/**
	 * Returns the DB Format for the given index
	 * @param index The 0-based index for the item.
	 * @return Returns a HYADBFormat object or null if none was found.
	 * @see HYADBFormat
	 */
	public HYADBFormat getDBFormat(int index)
	{
		HYADBFormat result;

		result = null;
		if (mFormats != null)
		{
			if (index < mFormats.size())
				result = (HYADBFormat) mFormats.get(index);
		}
		return result;
	}


	/**
	 * Create  an object from the xml of the object passed.
	 * @param xmlNode    The parent for the object that hold the
	 *                   objects xml to process.
	 * @return Boolean   true if the object has been created.
	 * @see com.brinera.analyzer.analyzer_base.HYABaseXML#objectFromXML(IHYAXMLNodeGen)
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		IHYAXMLNodeGen xmlNew;
		LinkedList lst;
		IHYAXMLNodeGen formatNode;
		HYADBFormat format;
		int i;

		xmlNew = findXMLNode(xmlNode);
		if (xmlNew == null)
			return Boolean.FALSE;
		if (!super.objectFromXML(xmlNew))
			return Boolean.FALSE;

		// The existing contents are replaced. Entries go through add, so duplicate members in the
		// XML collapse to the last one.
		removeAll();
		lst = xmlNew.getChildren(HYADBFormat.OBJECTNAME);
		for (i = 0; i < lst.size(); i++)
		{
			formatNode = (IHYAXMLNodeGen) lst.get(i);
			format = new HYADBFormat(getXMLParserClass());
			// The parse result is ignored, so a node that fails to parse still adds a format with
			// default values.
			format.objectFromXML(formatNode);
			add(format);
		}

		return Boolean.TRUE;
	}

	/**
	 * Create an xml node representing the object and add to the
	 * xml node passed as a parameter.
	 * @param xmlParentNode  The parent xml node to which the created xml
	 *                       node is added.
	 * @return IHYAXMLNodeGen the new xml node.
	 * @see com.brinera.analyzer.analyzer_base.HYABaseXML#objectToXMLNode(IHYAXMLNodeGen)
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
		IHYAXMLNodeGen xmlNew;
		int i;

		xmlNew = super.objectToXMLNode(xmlParentNode);

		if (xmlNew == null)
			return xmlNew;

		if (mFormats != null)
		{
			// Written in list order; reading back through add keeps that order when all members
			// are distinct.
			for (i = 0; i < mFormats.size(); i++)
			{
				((IHYAXMLTranslator)mFormats.get(i)).objectToXMLNode(xmlNew);
			}
		}

		return xmlNew;
	}
}
