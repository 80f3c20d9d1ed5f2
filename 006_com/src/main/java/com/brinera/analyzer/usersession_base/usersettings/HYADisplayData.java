/*
 * Holds the settings used to display numbers: a numeric format, a format type, a negative-value
 * colour and flag, a replace-with-text option with its text, and a multiplier. It reads these
 * settings from an XML node and writes them back to one. The numeric format lives inside an
 * HYADTOFormatNumeric holder, which writes itself through its own objectToXMLNode, while every
 * other setting is a property of this object's node. The default replacement text and the
 * divide-by-zero text come from a resource bundle that each instance loads.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatNumeric;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

public class HYADisplayData extends HYAXMLBase
	implements IHYAXMLTranslator
{
	/**
	 * Field initializers run in textual order, so this bundle must stay declared above
	 * strReplaceText, whose initializer already calls res.getString.
	 */
	protected ResourceBundle res = HYAResourceFactory.getBundle(
							"com.brinera.analyzer.usersession_base.usersettings.HYAResDisplayData");

	public static final String OBJECTNAME = "DisplayData";
	public static final String XMLTAG_FORMAT = "Format";
	public static final String XMLTAG_FORMATTYPE = "FormatType";
	public static final String XMLTAG_NEGFORMATCOLOR = "negativeFormatColor";
	public static final String XMLTAG_REPLACEWITHTEXT = "replaceWithText";
	public static final String XMLTAG_REPLACETEXT = "replaceText";
	public static final String XMLTAG_NEGFORMATTED = "negFormatted";
	public static final String XMLTAG_MULTIPLIER = "multiplier";

	protected HYADTOFormatNumeric format = null;
	protected int formatType = 0;
	protected Color clrNegFormat = Color.black;
	protected boolean replaceWithText = true;
	protected String strReplaceText = res.getString("DefaultReplaceText");
	protected boolean negFormatted = false;
	/**
	 * The float literal 1.0f widens to exactly 1.0 as a double, so values are left unscaled by
	 * default.
	 */
	protected double multiplier = 1.0f;

	public HYADisplayData()
	{
		super(OBJECTNAME);
		format = new HYADTOFormatNumeric();
		// The holder is given the property name "Format" and the locale's default number format,
		// so a new object always starts with a usable format.
		format.setPropertyName("Format");
		format.setNumericFormat((DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale()));
	}

	public void setFormat(DecimalFormat df)
	{
		format.setNumericFormat(df);
	}
	public void setNegFormatColor(Color neg)
	{
		this.clrNegFormat = neg;
	}
	public void setReplaceWithText(boolean enabled)
	{
		replaceWithText = enabled;
	}
	public void setReplaceText(String rt)
	{
		strReplaceText = rt;
	}
	public void setFormatType(int formatType)
	{
		this.formatType = formatType;
	}
	public void setNegFormatted(boolean negFormatted)
	{
		this.negFormatted = negFormatted;
	}
	public void setMultiplier(double multiplier)
	{
		this.multiplier = multiplier;
	}

	/**
	 * If the holder's format is null, the locale default is stored back into the holder, so this
	 * getter never returns null and later calls return that same instance.
	 */
	public DecimalFormat getFormat()
	{
		if(null == format.getNumericFormat())
		{
			format.setNumericFormat((DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale()));
		}
		return format.getNumericFormat();
	}
	public Color getNegFormatColor()
	{
		return clrNegFormat;
	}
	public boolean getReplaceWithText()
	{
		return replaceWithText;
	}
	public String getReplaceText()
	{
		return strReplaceText;
	}
	public int getFormatType()
	{
		return formatType;
	}
	public boolean getNegFormatted()
	{
		return negFormatted;
	}
	public double getMultiplier()
	{
		return multiplier;
	}

	/**
	 * The text is looked up in the bundle again on every call rather than cached.
	 */
	public String getDivideByZeroText()
	{
		return res.getString("DIV_BY_ZERO");
	}

   public Boolean objectFromXML(IHYAXMLNodeGen ref)
   {
		// Returns FALSE when no matching node is found or the base class rejects the node;
		// otherwise it always returns TRUE, and each missing property falls back to its default.
		IHYAXMLNodeGen refNode = findXMLNode(ref);
		if (refNode == null)
		{
			return Boolean.FALSE;
		}
		if(!super.objectFromXML(refNode))
		{
			return Boolean.FALSE;
		}

		// This local shadows the field. A fresh holder replaces the old one even when the node has
		// no HYADTOFormatNumeric child, and the property-name and locale-format steps done by this
		// class's constructor are not repeated here.
		HYADTOFormatNumeric format = new HYADTOFormatNumeric();
		try
		{
			IHYAXMLNodeGen childComponentNode = refNode.getChild("HYADTOFormatNumeric");
			if(childComponentNode != null)
			{
				format.objectFromXML(childComponentNode);
			}
		}
		catch (Exception e)
		{
			// Any exception while reading the child is caught, and the holder falls back to the
			// locale default number format, so a bad child does not stop the rest of the load.
			format.setNumericFormat((DecimalFormat)NumberFormat.getInstance(AnalyzerResource.getLocale()));
		}
		this.format = format;

		setFormatType(refNode.getPropertyInt(XMLTAG_FORMATTYPE,0));
		setNegFormatted(refNode.getPropertyBool(XMLTAG_NEGFORMATTED,false));
		// The colour is stored as the packed int from getRGB. For example, black gives 0xFF000000,
		// and new Color(int) rebuilds it as an opaque black.
		setNegFormatColor(new Color(refNode.getPropertyInt(XMLTAG_NEGFORMATCOLOR, Color.black.getRGB())));
		// An absent flag reads as false, while a newly constructed object starts with true.
		setReplaceWithText(refNode.getPropertyBool(XMLTAG_REPLACEWITHTEXT, false));
		// The field is assigned directly; this has the same effect as calling setReplaceText.
		strReplaceText = refNode.getPropertyString(XMLTAG_REPLACETEXT, res.getString("DefaultReplaceText"));
		setMultiplier(refNode.getPropertyDouble(XMLTAG_MULTIPLIER, 1));
		return Boolean.TRUE;
   }

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ref)
	{
		// The base call creates this object's node, and the format holder and the properties are
		// then written into it, using the same tags that objectFromXML reads.
		IHYAXMLNodeGen newRefNode = super.objectToXMLNode(ref);

		//add child components
		if (null != format)
		{
			// The holder writes itself into newRefNode. If it returns null, this method stops and
			// returns null, and none of the properties below are written.
			if(null == format.objectToXMLNode(newRefNode))
			{
				return null;
			}
		}
		newRefNode.createPropertyInt(XMLTAG_FORMATTYPE,getFormatType());
		newRefNode.createPropertyBool(XMLTAG_NEGFORMATTED,getNegFormatted());
		newRefNode.createPropertyInt(XMLTAG_NEGFORMATCOLOR,getNegFormatColor().getRGB());
		newRefNode.createPropertyBool(XMLTAG_REPLACEWITHTEXT, replaceWithText);
		newRefNode.createPropertyString(XMLTAG_REPLACETEXT, getReplaceText());
		newRefNode.createPropertyDouble(XMLTAG_MULTIPLIER, getMultiplier());
		return newRefNode;
	}
}
