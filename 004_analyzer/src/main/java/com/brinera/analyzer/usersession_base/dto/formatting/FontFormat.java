/*
 * Holds a named font description that can be turned into an AWT Font, filled from an existing
 * Font, and written to or read from a generic XML node through the hex-serializer base class. The
 * fields mirror TextAttribute values. createFont and deriveFont turn them into an attribute map,
 * while loadFont and objectFromXML fill them in. objectFromXML calls reset first, so each read
 * starts from the reset values, and the plain flag decides whether the bold and italic settings
 * are used or written.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.utils.general.HexObjectSerializer;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * Font-Eintrag, Objekt wird über XML gelesen bzw. erstellt.
 * Der Eintrag beinhaltet Font-Name, Attribute und den dazugehörigen Referenz-Namen.
 */
public class FontFormat extends HexObjectSerializer
{
    protected String  m_strPropName = "";        /**Referenz/Name */
    protected String  m_strFontName = "Dialog";  /**Name (Attribut) des Font */
    protected Color   m_colorFont = null;        /**Font-Color */
    protected Float   m_floatSize = null;        /**Font-Size */
    protected boolean m_bIsBold = false;
    /**
     * Weight, posture and underline values are applied only when their matching flag is set;
     * otherwise they just keep their stored defaults.
     */
    protected Float   m_floatBoldWeight = TextAttribute.WEIGHT_BOLD;
    protected boolean m_bIsItalic = false;
    protected Float   m_floatItalicAngle = TextAttribute.POSTURE_OBLIQUE;
    protected boolean m_bIsUnderline = false;
    protected Integer m_intUnderlineType = TextAttribute.UNDERLINE_ON;
    /**
     * When true, createFont returns before adding weight, posture or underline, and
     * objectToXMLNode skips the bold and italic properties, so those flags only take effect when
     * this is false.
     */
    protected boolean m_bIsPlain = true;

    public FontFormat()
    {
        // Passes a fixed identifier to the base serializer, whose objectFromXML and
        // objectToXMLNode are called first by the overrides below.
        super("HYADTOFormatFont");
    }

    public void reset()
    {
        m_strFontName = "Dialog";
        m_colorFont = null;
        // Unlike the field initializers, reset leaves the size at 0.0 instead of null and the
        // underline type at UNDERLINE_LOW_ONE_PIXEL instead of UNDERLINE_ON, so a node that gives
        // no values ends up with these.
        m_floatSize = new Float(0.0);
        m_bIsBold = false;
        m_floatBoldWeight = TextAttribute.WEIGHT_BOLD;
        m_bIsItalic = false;
        m_floatItalicAngle = TextAttribute.POSTURE_OBLIQUE;
        m_bIsUnderline = false;
        m_intUnderlineType = TextAttribute.UNDERLINE_LOW_ONE_PIXEL;
        m_bIsPlain = true;
        m_strPropName = "";
    }

    /**
     * Generiere aus den Angaben einen Font
     */
    public Font createFont()
    {
        HashMap mapAttribut = new HashMap();
        mapAttribut.put(TextAttribute.FAMILY, m_strFontName);
        mapAttribut.put(TextAttribute.FOREGROUND, m_colorFont);
        mapAttribut.put(TextAttribute.SIZE,m_floatSize);
        // Plain fonts are built from family, color and size only; any bold, italic or underline
        // flag is ignored here.
        if (m_bIsPlain)
            return Font.getFont(mapAttribut);
        if (m_bIsBold)
            mapAttribut.put(TextAttribute.WEIGHT, m_floatBoldWeight);
        if (m_bIsItalic)
            mapAttribut.put(TextAttribute.POSTURE, m_floatItalicAngle);
        if (m_bIsUnderline)
            mapAttribut.put(TextAttribute.UNDERLINE, m_intUnderlineType);

        return Font.getFont(mapAttribut);
    }

    /**
     * Lade die FontParameter aus dem FontObjekt
     */
    public void loadFont(Font font)
    {
        if (font != null)
        {
            Map attrib = font.getAttributes();
            m_strFontName = (String)attrib.get(TextAttribute.FAMILY);
            m_colorFont = (Color)attrib.get(TextAttribute.FOREGROUND);
            m_floatSize = (Float)attrib.get(TextAttribute.SIZE);
            m_bIsPlain = font.isPlain();
            m_bIsBold = font.isBold();
            m_bIsItalic = font.isItalic();
            // Style values are read from the attribute map only for non-plain fonts, and the
            // underline flag is only ever set to true here, so a clean state needs reset
            // beforehand, as objectFromXML does.
            if (!m_bIsPlain)
            {
                if (m_bIsBold)
                    m_floatBoldWeight = (Float)attrib.get(TextAttribute.WEIGHT);
                if (m_bIsItalic)
                    m_floatItalicAngle = (Float)attrib.get(TextAttribute.POSTURE);
                Integer intUnder = (Integer)attrib.get(TextAttribute.UNDERLINE);
                if (intUnder != null)
                {
                    m_intUnderlineType = intUnder;
                    m_bIsUnderline = true;
                }
            }
        }
    }

    /**
     * Erzeugt einen neuen Font aus dem übergebenen Font, ergänzt um Farbe, Größe und Stil-Attribute dieses Eintrags
     */
    public Font deriveFont(Font font)
    {
        // The family comes from the passed font, and this entry's font name is not used; bold,
        // italic and underline are only added, so a bold source font stays bold even if this entry
        // is not bold.
        Map attribut = font.getAttributes();
        attribut.put(TextAttribute.FOREGROUND, m_colorFont);
        attribut.put(TextAttribute.SIZE,m_floatSize);
        if (m_bIsBold)
            attribut.put(TextAttribute.WEIGHT, m_floatBoldWeight);
        if (m_bIsItalic)
            attribut.put(TextAttribute.POSTURE, m_floatItalicAngle);
        if (m_bIsUnderline)
            attribut.put(TextAttribute.UNDERLINE, m_intUnderlineType);
        return (new Font(attribut));
    }

    public String getPropName(){return m_strPropName;}
    public void setPropName(String strPropName){m_strPropName = strPropName;}

    /**
     * Methode implementiert das generieren der Daten dieses Objektes aus
     * einem XML-Node.
     *
     * @param nodeSource XML-Sourcenode
     * @return TRUE/FALSE
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeSource)
    {
        if (nodeSource == null)
            return Boolean.FALSE;
        // The base class must accept the node before any field is touched; on FALSE the current
        // values stay as they were.
        if (!(super.objectFromXML(nodeSource)).booleanValue())
            return Boolean.FALSE;
        // Clears all fields, so properties missing from the node fall back to the reset values
        // rather than to earlier ones.
        reset();
        try
        {
            setPropName(nodeSource.getPropertyString("NAME", ""));
            //serialisiertes Objekt ermitteln

            String strObj = nodeSource.getPropertyString("FONT", (String)null);
            // A serialized Font in FONT takes priority, and the separate properties are then not
            // read at all.
            if (strObj != null)
                loadFont((Font)deserialize(strObj));
            else
            {
                int colorValue = nodeSource.getPropertyInt("COLOR", 0x000000);
                // A stored 0 counts as no color and leaves m_colorFont null; other values keep
                // their alpha byte, e.g. 0xFFFF0000 from objectToXMLNode gives opaque red with
                // alpha 255.
                if (colorValue != 0x000000)
                    m_colorFont = new Color(colorValue, true);
                m_strFontName = nodeSource.getPropertyString("FONTNAME", "Dialog");
                // SIZE defaults to 0 when absent.
                m_floatSize = new Float(nodeSource.getPropertyDouble("SIZE", (new Float(0)).doubleValue()));
                m_bIsPlain = nodeSource.getPropertyBool("ISPLAIN", true);
                if (!m_bIsPlain)
                {
                    m_bIsBold = nodeSource.getPropertyBool("ISBOLD", false);
                    if (m_bIsBold)
                        m_floatBoldWeight = new Float(nodeSource.getPropertyDouble("BOLDWEIGHT", TextAttribute.WEIGHT_BOLD.doubleValue()));
                    m_bIsItalic = nodeSource.getPropertyBool("ISITALIC", false);
                    if (m_bIsItalic)
                        m_floatItalicAngle = new Float(nodeSource.getPropertyDouble("ITALICANGLE", TextAttribute.POSTURE_OBLIQUE.doubleValue()));
                    m_bIsUnderline = nodeSource.getPropertyBool("ISUNDERLINE", false);
                    if (m_bIsUnderline)
                        m_intUnderlineType = nodeSource.getPropertyInteger("UNDERLINESTRENGTH", TextAttribute.UNDERLINE_ON);
                }
            }
        }
        catch(Exception eX)
        {
            // Any failure, including a failed cast of the deserialized object, returns FALSE, and
            // fields already set after reset keep their new values.
            System.out.println("XML: ERROR CONVERTING FONT FROM XML, MESSAGE -> "+eX.getMessage());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Methode implementiert das generieren von XML-Daten dieses Objektes in einem
     * Gen-XML-Node.
     *
     * @param nodeTarget Ziel-Node
     * @return GEN-XML-Node oder NULL
     */
    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeTarget)
    {
        IHYAXMLNodeGen nodeReturn = super.objectToXMLNode(nodeTarget);
        if (nodeReturn == null)
            return null;
        try
        {
            // Only a failed NAME write aborts with null; the return values of the later create
            // calls are not checked.
            if (!nodeReturn.createPropertyString("NAME", getPropName()))
                return null;
            if (m_colorFont != null)
                nodeReturn.createPropertyInt("COLOR", m_colorFont.getRGB());
            nodeReturn.createPropertyString("FONTNAME", m_strFontName);
            if (m_floatSize != null)
                nodeReturn.createPropertyDouble("SIZE", m_floatSize.doubleValue());
            nodeReturn.createPropertyBool("ISPLAIN", m_bIsPlain);
            if (!m_bIsPlain)
            {
                if (m_bIsBold)
                {
                    nodeReturn.createPropertyBool("ISBOLD", m_bIsBold);
                    nodeReturn.createPropertyDouble("BOLDWEIGHT", m_floatBoldWeight.doubleValue());
                }
                if (m_bIsItalic)
                {
                    nodeReturn.createPropertyBool("ISITALIC", m_bIsItalic);
                    nodeReturn.createPropertyDouble("ITALICANGLE", m_floatItalicAngle.doubleValue());
                }
            }
            // Underline is written whatever ISPLAIN says, while objectFromXML reads it only when
            // ISPLAIN is false.
            if (m_bIsUnderline)
            {
                nodeReturn.createPropertyBool("ISUNDERLINE", m_bIsUnderline);
                nodeReturn.createPropertyInteger("UNDERLINESTRENGTH", m_intUnderlineType);
            }
        }
        catch(Exception eX)
        {
            // Any exception while writing properties returns null instead of the node from the
            // base class.
            System.out.println("XML: ERROR CONVERTING FONT TO XML, MESSAGE -> "+eX.getMessage());
            return null;
        }

        return nodeReturn;
    }

}
