package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormatNumeric;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;

/**
 * Defines how data will be displayed.
 */
public class HYADisplayData extends HYAXMLBase implements IHYAXMLTranslator {

    /**
     * Locale's localized resource.
     */
    protected java.util.ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.usersettings.HYAResDisplayData");
    /**
     * Hold the object's name in the xml.
     */
    public static final String OBJECTNAME = "DisplayData";
    /**
     * XML tag for Format.
     */
    public static final String XMLTAG_FORMAT = "Format";
    /**
     * XML tag for type of format.
     */
    public static final String XMLTAG_FORMATTYPE = "FormatType";
    /**
     * XML tag for negative format color.
     */
    public static final String XMLTAG_NEGFORMATCOLOR = "negativeFormatColor";
    /**
     * XML tag for replace with text.
     */
    public static final String XMLTAG_REPLACEWITHTEXT = "replaceWithText";
    /**
     * XML tag for replace text.
     */
    public static final String XMLTAG_REPLACETEXT = "replaceText";
    /**
     * XML tag for negative formatted values.
     */
    public static final String XMLTAG_NEGFORMATTED = "negFormatted";
    /**
     * XML tag for Multiplier.
     */
    public static final String XMLTAG_MULTIPLIER = "multiplier";

    /**
     * Format string.
     */
    protected HYADTOFormatNumeric format = null;
    /**
     * Type of format.
     */
    protected int formatType = 0;
    /**
     * Negative format color.
     */
    protected Color clrNegFormat = Color.black;
    /**
     * If we should replace with text.
     */
    protected boolean replaceWithText = true;
    /**
     * Replace text.
     */
    protected String strReplaceText = res.getString("DefaultReplaceText");
    /**
     * Format negative values.
     */
    protected boolean negFormatted = false;
    /**
     * Multiplier.
     */
    protected double multiplier = 1;

    /**
     * Class constructor.
     * @param xmlClassName Name of the class to instance from a xml parse rule.
     */
    public HYADisplayData(String xmlClassName) {
        // The base class must be built first because the format below is created with
        // getXMLParserClass().
        super(HYADisplayData.OBJECTNAME, xmlClassName);
        this.format = new HYADTOFormatNumeric(this.getXMLParserClass());
        this.format.setPropertyName(HYADisplayData.XMLTAG_FORMAT);
        // A default-locale number format is installed up front, so getFormat() has a pattern even
        // if nothing is ever set or read from XML.
        this.format.setNumericFormat((java.text.DecimalFormat) java.text.DecimalFormat.getInstance(java.util.Locale.getDefault()));
    }

    /**
     * Set the format string.
     * @param format Format to set.
     */
    public void setFormat(java.text.DecimalFormat format) {
        // Replaces only the pattern inside the existing format holder. Passing null is allowed;
        // getFormat() then recreates a default-locale format on its next call.
        this.format.setNumericFormat(format);
    }

    /**
     * Sets the color for negative values.
     * @param clrNegFormat Color to use.
     */
    public void setNegFormatColor(Color clrNegFormat) {
        this.clrNegFormat = clrNegFormat;
    }

    /**
     * Sets if empty values must be replaced with text.
     */
    public void setReplaceWithText(boolean replaceWithText) {
        this.replaceWithText = replaceWithText;
    }

    /**
     * Sets the text to use for empty values.
     */
    public void setReplaceText(String strReplaceText) {
        this.strReplaceText = strReplaceText;
    }

    /**
     * Sets the type of format.
     */
    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    /**
     * Sets if negative values should be formatted.
     */
    public void setNegFormatted(boolean negFormatted) {
        this.negFormatted = negFormatted;
    }

    /**
     * Sets the value multiplier.
     */
    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Returns the format string.
     * @return Format string.
     */
    public java.text.DecimalFormat getFormat() {
        // Lazily restores a default-locale format when the holder has none, for example after
        // setFormat(null) or a load whose XML had no format child. Callers therefore never get
        // null back.
        if (this.format.getNumericFormat() == null) {
            this.format.setNumericFormat((java.text.DecimalFormat) java.text.DecimalFormat.getInstance(java.util.Locale.getDefault()));
        }
        return this.format.getNumericFormat();
    }

    /**
     * Returns the format color for negative values.
     * @return Negative format color.
     */
    public Color getNegFormatColor() {
        return this.clrNegFormat;
    }

    /**
     * Returns replace with text state.
     */
    public boolean getReplaceWithText() {
        return this.replaceWithText;
    }

    /**
     * Returns the replace text string.
     */
    public String getReplaceText() {
        return this.strReplaceText;
    }

    /**
     * Returns type of format.
     */
    public int getFormatType() {
        return this.formatType;
    }

    /**
     * Returns negative formatted flag.
     */
    public boolean getNegFormatted() {
        return this.negFormatted;
    }

    /**
     * Returns the multiplier.
     */
    public double getMultiplier() {
        return this.multiplier;
    }
    /**
     * {@inheritDoc IHYAXMLTranslator.objectFromXML}
     */
    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        Boolean bln = Boolean.FALSE;
        // If no matching node is found, this returns false and no field is changed.
        xmlNode = this.findXMLNode(xmlNode);
        if (xmlNode == null) {
            return Boolean.FALSE;
        }
        if (super.objectFromXML(xmlNode)) {
            bln = Boolean.TRUE;

            // The format is parsed into a new holder and assigned only afterwards. A missing
            // "HYADTOFormatNumeric" child still replaces the old format with an empty holder,
            // which getFormat() fills later.
            HYADTOFormatNumeric aFormat = new HYADTOFormatNumeric(this.getXMLParserClass());
            try {
                IHYAXMLNodeGen formatNode = xmlNode.getChild("HYADTOFormatNumeric");
                if (formatNode != null) {
                    aFormat.objectFromXML(formatNode);

                }
            } catch (Exception ex) {
                // Any parse failure falls back to a default-locale format instead of failing the
                // whole load.
                aFormat.setNumericFormat((java.text.DecimalFormat) java.text.DecimalFormat.getInstance(java.util.Locale.getDefault()));
            }
            this.format = aFormat;

            this.setFormatType(xmlNode.getPropertyInt(HYADisplayData.XMLTAG_FORMATTYPE, 0));
            this.setNegFormatted(xmlNode.getPropertyBool(HYADisplayData.XMLTAG_NEGFORMATTED, false));
            // The color is stored as the packed int from getRGB(). new Color(int) treats that
            // value as opaque RGB, so any alpha is not kept on reload. A missing tag gives black.
            this.setNegFormatColor(new Color(xmlNode.getPropertyInt(HYADisplayData.XMLTAG_NEGFORMATCOLOR, Color.black.getRGB())));
            // A missing tag reads as false here, even though a fresh instance starts with true.
            this.setReplaceWithText(xmlNode.getPropertyBool(HYADisplayData.XMLTAG_REPLACEWITHTEXT, false));
            // Assigned directly, not through the setter. A missing tag falls back to the localized
            // default text.
            this.strReplaceText = xmlNode.getPropertyString(HYADisplayData.XMLTAG_REPLACETEXT, this.res.getString("DefaultReplaceText"));
            this.setMultiplier(xmlNode.getPropertyDouble(HYADisplayData.XMLTAG_MULTIPLIER, 1));
        }
        return bln;
    }

    /**
     * {@inheritDoc IHYAXMLTranslator.objectToXMLNode) }.
     */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        xmlNode = super.objectToXMLNode(xmlNode);

        // If writing the format fails, the method returns null and none of the properties below
        // are written.
        if (this.format != null) {
            if (this.format.objectToXMLNode(xmlNode) == null) {
                return null;

            }
        }
        xmlNode.createPropertyInt(HYADisplayData.XMLTAG_FORMATTYPE, this.getFormatType());
        xmlNode.createPropertyBool(HYADisplayData.XMLTAG_NEGFORMATTED, this.getNegFormatted());
        xmlNode.createPropertyInt(HYADisplayData.XMLTAG_NEGFORMATCOLOR, this.getNegFormatColor().getRGB());
        xmlNode.createPropertyBool(HYADisplayData.XMLTAG_REPLACEWITHTEXT, this.replaceWithText);
        xmlNode.createPropertyString(HYADisplayData.XMLTAG_REPLACETEXT, this.getReplaceText());
        xmlNode.createPropertyDouble(HYADisplayData.XMLTAG_MULTIPLIER, this.getMultiplier());
        return xmlNode;
    }
}
