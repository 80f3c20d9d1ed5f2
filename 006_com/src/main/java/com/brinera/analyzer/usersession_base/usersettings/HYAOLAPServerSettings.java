package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Query suppression options and the grid API flag, saved as the "OLAPServerSettings" node.
 */
public class HYAOLAPServerSettings extends HYAXMLBase implements IHYAXMLTranslator
{
	public static final String OBJECTNAME = "OLAPServerSettings";

	public static final String XMLTAG_SUPPRESSMISSINGROWS = "suppressMissingRows";
	public static final String XMLTAG_SUPPRESSSHAREDMEMBERS = "suppressSharedMembers";
	public static final String XMLTAG_SUPPRESSZEROROWS = "suppressZeroRows";
	public static final String XMLTAG_USEGRIDAPI = "useGridAPI";

	/**
	 * Boolean.valueOf parses the string case-insensitively, so these initializers just give plain
	 * false or true.
	 */
	protected boolean suppressMissingRows = Boolean.valueOf("false").booleanValue();
	protected boolean suppressSharedMembers = Boolean.valueOf("true").booleanValue();
	protected boolean suppressZeroRows = Boolean.valueOf("false").booleanValue();
	protected boolean mUseGridAPI = Boolean.valueOf("false").booleanValue();

	public HYAOLAPServerSettings()
	{
		super(OBJECTNAME);
	}

		/** Method to set whether we suppress missing row data
			*
			*@param val suppress flag
			*/
		public void setSuppressMissingRows(boolean val)
		{
			suppressMissingRows = val;
		}

		/** Method to set whether we suppress shared members
			*
			*@param val suppress flag
			*/
	public void setSuppressSharedMembers(boolean val)
	{
		suppressSharedMembers = val;
	}

		/** Method to set whether we suppress zero rows
			*
			*@param val suppress flag
			*/
	public void setSuppressZeroRows(boolean val)
	{
		suppressZeroRows = val;
	}

	public void setUseGridAPI(boolean enabled)
	{
		mUseGridAPI = enabled;
	}

		/** Method to get whether we suppress missing row data
			*
			*@return suppress flag
			*/
	public boolean getSuppressMissingRows()
	{
		return suppressMissingRows;
	}

		/** Method to get whether we suppress shared members
			*
			*@return suppress flag
			*/
	public boolean getSuppressSharedMembers()
	{
		return suppressSharedMembers;
	}

		/** Method to get whether we suppress zero rows
			*
			*@return suppress flag
			*/
	public boolean getSuppressZeroRows()
	{
		return suppressZeroRows;
	}

	public boolean getUseGridAPI()
	{
		return mUseGridAPI;
	}

   /**
    * Build the object from an XML snippet
    */
	public Boolean objectFromXML(IHYAXMLNodeGen ref)
	{
		IHYAXMLNodeGen refNode = findXMLNode(ref);
		if (refNode == null)
		{
			return Boolean.FALSE;
		}
		if(!super.objectFromXML(refNode))
		{
			return Boolean.FALSE;
		}

		// The fallbacks match the field initializers, so a missing property yields the constructor
		// default. suppressSharedMembers is the only one that defaults to true.
		setSuppressMissingRows(refNode.getPropertyBool(XMLTAG_SUPPRESSMISSINGROWS, Boolean.valueOf("false")));
		setSuppressSharedMembers(refNode.getPropertyBool(XMLTAG_SUPPRESSSHAREDMEMBERS, Boolean.valueOf("true")));
		setSuppressZeroRows(refNode.getPropertyBool(XMLTAG_SUPPRESSZEROROWS, Boolean.valueOf("false")));
		setUseGridAPI(refNode.getPropertyBool(XMLTAG_USEGRIDAPI, Boolean.valueOf("false")));
		return Boolean.TRUE;
	}

   /**
    * Build an XML representation of the object.
    *
    * Called on a parent node to add this object.
    *
    */
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ref)
   {
		// All four flags are always written, so a saved node carries every value explicitly.
		IHYAXMLNodeGen newRefNode = super.objectToXMLNode(ref);

		newRefNode.createPropertyBool(XMLTAG_SUPPRESSMISSINGROWS, suppressMissingRows);
		newRefNode.createPropertyBool(XMLTAG_SUPPRESSSHAREDMEMBERS, suppressSharedMembers);
		newRefNode.createPropertyBool(XMLTAG_SUPPRESSZEROROWS, suppressZeroRows);
		newRefNode.createPropertyBool(XMLTAG_USEGRIDAPI, mUseGridAPI);
		return newRefNode;
	}
}
