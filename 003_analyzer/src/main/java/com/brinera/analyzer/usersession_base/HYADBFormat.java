package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatNumeric;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * An object for specifying the format to be used by a specific member.
 */
public class HYADBFormat
	extends HYAXMLBase
	implements IHYAXMLTranslator
{
	/**
	 * The XML object name
	 */
	public final static String OBJECTNAME = "DBFormat";

	// XML Property tags
	/**
	 * XML tag for the format
	 */
	public static final String XMLTAG_FORMAT = "Format";
	/**
	 * XML tag of the member being formatted
	 */
	public static final String XMLTAG_MEMBER = "Member";
	/**
	 * XML tag indicating the format is for all unformatted members.
	 */
	public static final String XMLTAG_ISDEFAULT = "isDefault";



	/**
	 * The format
	 */
	protected HYADTOFormatNumeric mFormat = null;

	/**
	 * The member
	 */
	protected HYAOLAPMember mMember = null;

	/**
	* is default format?
	*/
	protected boolean mIsDefault;

	/**
	 * Constructs the object
	 * @param xmlParserClass The name of the XML class used for parsing
	 */
	public HYADBFormat(String xmlParserClass)
	{
		super(OBJECTNAME, xmlParserClass);
		mFormat = new HYADTOFormatNumeric(getXMLParserClass());
		mFormat.setPropertyName(XMLTAG_FORMAT);
		// The cast assumes the default locale's NumberFormat is a DecimalFormat; if it is not, a
		// ClassCastException is thrown.
		mFormat.setNumericFormat((DecimalFormat) NumberFormat.getInstance(Locale.getDefault()));

		mIsDefault = false;
	}

	/**
	 * Constructs the object
	 * @param xmlParserClass The name of the XML class used for parsing
	 * @param member The member pathname this format applies to.
	 */
	public HYADBFormat(String xmlParserClass, HYAOLAPMember member)
	{
		this(xmlParserClass);
		mMember = member;
	}

	/**
	 * Constructs the object
	 * @param xmlParserClass The name of the XML class used for parsing
	 * @param member The member pathname this format applies to.
	 * @param format The DecimalFormat used for this member.
	 */
	public HYADBFormat(String xmlParserClass, HYAOLAPMember member, DecimalFormat format)
	{
		// The given format replaces the default-locale format set by the first constructor.
		this(xmlParserClass, member);
		mFormat.setNumericFormat(format);
	}

	public void setFormat(DecimalFormat format)
	{
		mFormat.setNumericFormat(format);
	}

	public void setMember(HYAOLAPMember member)
	{
		mMember = member;
	}

	public HYAOLAPMember getMember()
	{
		return mMember;
	}

	public DecimalFormat getFormat()
	{
		return mFormat.getNumericFormat();
	}

	/**
	* is the default format?
	*/
	public void setAsDefaultFormat(boolean value)
	{
	  mIsDefault = value;
	}

	/**
	* is the default format?
	* @return boolean - true if is default, otherwise false
	*/
	public boolean isDefaultFormat()
	{
	  return mIsDefault;
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.utils.xml.IHYAXMLTranslator#objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		IHYAXMLNodeGen xmlNew;
		IHYAXMLNodeGen formatNode;
		IHYAXMLNodeGen memNode;
		HYADTOFormatNumeric aFormat;
		HYAOLAPMember member;

		xmlNew = findXMLNode(xmlNode);
		if (xmlNew == null)
			return Boolean.FALSE;

		if (!super.objectFromXML(xmlNew))
			return Boolean.FALSE;

		// A fresh format always replaces mFormat, so the earlier one is dropped. If there is no
		// HYADTOFormatNumeric child, the fresh object keeps its own defaults.
		aFormat = new HYADTOFormatNumeric(getXMLParserClass());
		try
		{
			formatNode = xmlNew.getChild("HYADTOFormatNumeric");
			if (formatNode != null)
				aFormat.objectFromXML(formatNode);
		}
		catch (Exception ex)
		{
			// fall back to the default locale's number format
			aFormat.setNumericFormat((DecimalFormat) NumberFormat.getInstance(Locale.getDefault()));
		}
		mFormat = aFormat;

		// A missing Mbr child leaves an empty member object, not null. Only an exception while
		// reading sets the member to null.
		member = new HYAOLAPMember(getXMLParserClass());
		try
		{
			memNode = xmlNew.getChild("Mbr");
			if (memNode != null)
				member.objectFromXML(memNode);
		}
		catch (Exception ex)
		{
			member = null;
		}
		mMember = member;
		// A missing isDefault property reads as false.
		mIsDefault = xmlNew.getPropertyBool(XMLTAG_ISDEFAULT, false);

		return Boolean.TRUE;
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.utils.xml.IHYAXMLTranslator#objectToXMLNode(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
		IHYAXMLNodeGen xmlNew;

		xmlNew = super.objectToXMLNode(xmlParentNode);

		// Written in the order format, member, isDefault. A null from either child write returns
		// null at once, so isDefault is not written.
		if (mFormat != null)
			if (mFormat.objectToXMLNode(xmlNew) == null)
				return null;

		if (mMember != null)
			if (mMember.objectToXMLNode(xmlNew) == null)
				return null;

		xmlNew.createPropertyBool(XMLTAG_ISDEFAULT, mIsDefault);

		return xmlNew;
	}
}
