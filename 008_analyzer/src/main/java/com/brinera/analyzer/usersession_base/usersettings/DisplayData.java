/*
 * Holds how numeric values are displayed: a number format, a format type code, whether negatives
 * are formatted and in which colour, replacement text, a multiplier and divide-by-zero text. A
 * NumericFormat wrapper owns the DecimalFormat. The constructor seeds it from the current locale,
 * and getFormat rebuilds it if it has been cleared. objectFromXML and objectToXMLNode use the same
 * property names and keep the format as a child node. Fields are replaced only when the base class
 * accepts the located node.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.analyzer_base.client.ClientSessionContext;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.dto.formatting.NumericFormat;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DisplayData extends HYAXMLBase  implements IHYAXMLTranslator
{

    /**
     * Supplies the default replacement text and the divide-by-zero fallback. Field initialisers
     * run in declaration order, so this must stay above strReplaceText, whose initialiser reads
     * it.
     */
    protected  ResourceCatalog  res = ResourceBundleLoader.getBundle(ResourceBundleLoader.displayDataBundle);


    protected NumericFormat format=null;
    protected int formatType=0;
    protected Color clrNegFormat=Color.black;
    protected boolean replaceWithText=true;
    protected String strReplaceText=res.getString("DefaultReplaceText");
    protected boolean negFormatted=false;
    protected double multiplier=1.0d;
    /**
     * Null means not yet resolved; getDivideByZeroText fills it on first use and then keeps it.
     */
    private String mDivideByZeroText = null;


    public DisplayData()
    {
        super("DisplayData");
         format = new NumericFormat();
         format.setPropName("Format");
         // The cast assumes the locale's NumberFormat is a DecimalFormat; any other subclass would
         // throw ClassCastException here.
         format.setDecimalFormat((DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
    }

    public void setFormat(DecimalFormat format)
    {
        this.format.setDecimalFormat(format);
    }

    public void setNegFormatColor(Color clrNegFormat)
    {
        this.clrNegFormat = clrNegFormat;
    }

    public void setReplaceWithText(boolean replaceWithText)
    {
        this.replaceWithText = replaceWithText;
    }

    public void setReplaceText(String strReplaceText)
    {
        this.strReplaceText = strReplaceText;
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
     * Lazily installs a locale DecimalFormat when the wrapper holds none, so callers never receive
     * null from this getter.
     */
    public DecimalFormat getFormat()
    {
        if ( format.getDecimalFormat()==null)
        {
            format.setDecimalFormat((DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
        }

        return format.getDecimalFormat();
    }

    public Color getNegFormatColor()
    {
        return clrNegFormat;
    }

    public boolean isReplaceWithText()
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

    public boolean isNegFormatted()
    {
        return negFormatted;
    }

    public double getMultiplier()
    {
        return multiplier;
    }

    /**
     * Resolves the text once and caches it. The session-wide text from ClientSessionContext wins,
     * and the bundle's DIV_BY_ZERO entry is used only when that is null. A later change to the
     * session text is not seen by an instance that has already cached a value.
     */
    public String getDivideByZeroText()
    {
       if ( mDivideByZeroText  == null )
       {
       if ( ClientSessionContext.getDivByZeroText() != null )
       {
         mDivideByZeroText = ClientSessionContext.getDivByZeroText();
       }

       if ( mDivideByZeroText  == null )
       {
        mDivideByZeroText = res.getString("DIV_BY_ZERO");
       }
      }
        return mDivideByZeroText;
    }

    /**
     * Parses into a fresh NumericFormat and swaps it in only after the base class accepts the
     * node. A missing or rejected node therefore leaves every field, the format included,
     * unchanged and returns FALSE.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node , subNode;
        Boolean result = Boolean.FALSE;
        NumericFormat curFormat=new NumericFormat();
        node = findXMLNode(parent);

        if (node  != null  )
       {

        if (super.objectFromXML(node))
        {
        result = Boolean.TRUE;
        try
         {
         subNode = node.getChild("HYADTOFormatNumeric");
         // Without this child, curFormat keeps whatever a new NumericFormat holds; getFormat
         // supplies a locale format if that leaves none.
         if (subNode!=null)
               curFormat.objectFromXML(subNode);
         }
        catch (Exception e)
          {
         // any old exception
            curFormat.setDecimalFormat((DecimalFormat) NumberFormat.getInstance(LocalizedResources.getCurrentLocale()));
          }

                  // Replaced in every accepted case, even after a parse exception, when the catch
                  // block has already installed a locale DecimalFormat.
                  format = curFormat;
        setFormatType(node.getPropertyInt("FormatType", 0));
        setNegFormatted(node.getPropertyBool("negFormatted", false));
        // Stored as a packed RGB int. new Color(int) ignores the alpha byte, so black's stored
        // -16777216 (0xFF000000) reads back as opaque black.
        setNegFormatColor(new Color(node.getPropertyInt("negativeFormatColor", Color.black.getRGB())));
        // A node without this property reads as false, whereas a new instance starts with true.
        setReplaceWithText(node.getPropertyBool("replaceWithText", false));
        strReplaceText = node.getPropertyString("replaceText", res.getString("DefaultReplaceText"));
        setMultiplier(node.getPropertyDouble("multiplier", 1.0d));
        }
        }
        return result;
    }

    /**
     * Returns null as soon as the format child cannot be written, and the remaining properties are
     * then not created.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
    {

     IHYAXMLNodeGen newNode = super.objectToXMLNode(parentNode);

      if ( format != null )
      {
         if ( format.objectToXMLNode(newNode)==null)
         {
          return null;
         }
      }

     newNode.createPropertyInt("FormatType", getFormatType());
     newNode.createPropertyBool("negFormatted",isNegFormatted()) ;
     newNode.createPropertyInt("negativeFormatColor",getNegFormatColor().getRGB());
     newNode.createPropertyBool("replaceWithText", replaceWithText);
     newNode.createPropertyString("replaceText", getReplaceText());
     newNode.createPropertyDouble("multiplier", getMultiplier());

    return newNode;
    }


}
