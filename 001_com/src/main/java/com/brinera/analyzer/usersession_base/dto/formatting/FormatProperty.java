/*
 * Holds one conditional formatting rule for table cells and converts it to and from an XML node
 * tree. The rule has a comparison mode (value or member), an operator code and a set-point value,
 * optional header and cell fonts and a decimal format, plus negative-number colouring, a
 * multiplier and replacement text. getDescription turns the comparison settings into readable text
 * from the shared resource catalog. objectFromXML clears the fields and reads the properties back,
 * then routes font and numeric child nodes by the names the setters give them when they create
 * their wrappers. objectToXMLNode writes the same properties and child nodes.
 */
package com.brinera.analyzer.usersession_base.dto.formatting;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.dto.DTOException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * DTO DATA CONTAINER: REPRESENTS A COLLECTION OF FORMATTING PROPERTIES
 */
public class FormatProperty extends HYAXMLBase
{
    /**
     * Shared by every instance; it supplies both the description fragments and the initial
     * replacement text.
     */
    static ResourceCatalog strings = ResourceBundleLoader.getBundle (ResourceBundleLoader.dtoCommonBundle);

    protected String m_strUniqueName;
    protected int m_iCellComparison = 0;
    protected int m_iComparisonOperator = 0;
    /**
     * NaN marks a set point that has not been given; getDescription prints it as "NaN".
     */
    protected double m_dSetPointValue = Double.NaN;
    protected FontFormat m_HdrFont = null;
    protected FontFormat m_CellFont = null;
    /**
     * The font and numeric-format fields stay null until a setter or the XML reader creates a
     * wrapper, and the getters return null for that state.
     */
    protected NumericFormatProperty m_NumericFmt = null;

    /**
     * resetFields does not touch these five fields, so they keep their initializer values or
     * earlier values until they are set explicitly.
     */
    protected boolean m_useNegFormatting = false;
    protected Color m_negFormatColor = Color.black;


    protected double m_multiplier = 1.0d;
    protected boolean m_useReplacementText = false;
    protected String m_replacementText = strings.getString ("DefaultReplaceText");

    public FormatProperty ()
    {
        super ("FormatProperty");
        resetFields ();
    }

    /**
     * overloaded - create initialized object
     */
    public FormatProperty (
            String uniqueName,
            boolean useNegFormatting,
            Color negFormatColor,
            double multiplier,
            boolean useReplacementText,
            String replacementText,
            double setPointValue,
            String description,
            int comparisonOperator,
            int cellComparison)
            throws DTOException
    {
        // resetFields runs before the setters so that the fonts and numeric format start cleared;
        // the header font and numeric format remain null after construction.
        super ("FormatProperty");
        resetFields ();
        setUniqueName (uniqueName);

        setUseNegFormatting (useNegFormatting);
        setNegFormatColor (negFormatColor);
        setMultiplier (multiplier);
        setUseReplacementText (useReplacementText);
        setReplacementText (replacementText);

        setSetPointValue (setPointValue);
        // The operator and cell-comparison setters can throw after the earlier fields are already
        // assigned, but the caller never receives the half-built object.
        setComparisonOperator (comparisonOperator);
        // A null font clears the cell-font wrapper rather than creating one.
        setCellFont (null);
        setCellComparison (cellComparison);
    }

    public String toString ()
        {
            return getDescription ();
        }

        /**
         * Builds the text by appending catalog strings: for example, with cell comparison 1,
         * operator 2 and set point 5.0 the result is ANY, then VALUES_THAT_ARE, then GREATER_THAN,
         * then "5.0 ".
         */
        public String getDescription ()
        {
            String strDescr = "";
            strDescr += strings.getString ("ANY");
		 /* set the operator that is being used for the value comparison */
            /* cell comparison 1 = compare values, otherwise members */
            if (getCellComparison () == 1)
            {
                strDescr += strings.getString ("VALUES_THAT_ARE");
                // Operator codes map as follows: 0 is equal, 2 is greater-than, 1 is
                // greater-or-equal, -2 is less-than, -1 is less-or-equal and -99 is not-equal. Any
                // other code appends no operator text.
                switch (getComparisonOperator ())
                {
                    case 0:
                        strDescr += strings.getString ("EQUAL");
                    break;
                    case 2:
                        strDescr += strings.getString ("GREATER_THAN");
                    break;
                    case 1:
                        strDescr += strings.getString ("GREATER_THAN_EQUAL");
                    break;
                    case -2:
                        strDescr += strings.getString ("LESS_THAN");
                    break;
                    case -1:
                        strDescr += strings.getString ("LESS_THAN_EQUAL");
                    break;
                    case -99:
                        strDescr += strings.getString ("NOT_EQUAL");
                    break;
                }
                strDescr += Double.toString (getSetPointValue ()) + " ";
            }
            else
            {
                // Any cell-comparison value other than 1 is described as a member comparison.
                strDescr += strings.getString ("MEMBERS");
            }
            return strDescr;
        }

    /**
     * CLEAR ALL FIELDS TO SOME DEFAULT VALUE
     */
    protected boolean resetFields ()
    {
        m_strUniqueName = null;
        m_iCellComparison = 0;
        m_iComparisonOperator = 0;
        m_dSetPointValue = Double.NaN;
        m_HdrFont = null;
        m_CellFont = null;
        m_NumericFmt = null;
        return true;
    }

    /**
     * SET/GET THE VALUE TO USE TO COMPARE TO THE CELL
     */
    public void setSetPointValue (double dSetPointValue)
    {
        m_dSetPointValue = dSetPointValue;
    }

    public double getSetPointValue ()
    {
        return m_dSetPointValue;
    }

    /**
     * SET/GET THE TYPE OF COMPARISON TO USE
     */
    public void setComparisonOperator (int opCode)
            throws DTOException
    {
        switch (opCode)
        {
            case 0:
            case 2:
            case 1:
            case -2:
            case -1:
            case -99:
                break;

            default:
            {
                throw new DTOException (
                        100,
                        1,
                        false,
                        12096);
            }
        }
        m_iComparisonOperator = opCode;
    }

    public int getComparisonOperator ()
    {
        return m_iComparisonOperator;
    }

    /**
     * SET/GET THE TYPE OF COMPARISON TO USE (MEMBER OR VALUE)
     */
    public void setCellComparison (int cmpType)
            throws DTOException
    {
        switch (cmpType)
        {
            case 0:
            case 1:
                break;

            default:
            {
                throw new DTOException (
                        100,
                        1,
                        false,
                        12097);
            }
        }
        m_iCellComparison = cmpType;
    }

    public int getCellComparison ()
    {
        return m_iCellComparison;
    }


    /**
     * Reuses an existing wrapper and only replaces its font. The "CELL_FONT" name given to a new
     * wrapper is the key that objectFromXML uses to assign the child node back to this field.
     */
    public void setCellFont (Font font)
    {
        if (font == null)
        {
            m_CellFont = null;
            return;
        }
        if (m_CellFont == null)
        {
            m_CellFont = new FontFormat ();
            m_CellFont.setName ("CELL_FONT");
        }
        m_CellFont.setFont (font);
    }

    public Font getCellFont ()
    {
        if (m_CellFont == null)
            return null;

        return m_CellFont.getFont ();
    }

    /**
     * Falls back to defaultFont when no cell font was ever set; otherwise FontFormat picks between
     * its own font and the default.
     */
    public Font getCellFontOrDefault (Font defaultFont)
    {
        if (m_CellFont == null)
            return defaultFont;

        return m_CellFont.getFontOrDefault (defaultFont);
    }

    /**
     * Mirrors setCellFont, but tags the wrapper "HEADER_FONT" so the reader can tell the two fonts
     * apart.
     */
    public void setHeaderFont (Font font)
    {
        if (font == null)
        {
            m_HdrFont = null;
            return;
        }
        if (m_HdrFont == null)
        {
            m_HdrFont = new FontFormat ();
            m_HdrFont.setName ("HEADER_FONT");
        }
        m_HdrFont.setFont (font);
    }

    public Font getHeaderFont ()
    {
        if (m_HdrFont == null)
            return null;

        return m_HdrFont.getFont ();
    }


    /**
     * SET/GET THE DECIMAL FORMAT TO BE ASSOCIATED WITH THIS PROPERTY
     */
    public void setNumericFormat (DecimalFormat numericFormat)
    {
        if (numericFormat == null)
        {
            m_NumericFmt = null;
            return;
        }
        if (m_NumericFmt == null)
        {
            m_NumericFmt = new NumericFormatProperty ();
            m_NumericFmt.setPropName ("CELL_FORMAT");
        }
        m_NumericFmt.setDecimalFormat (numericFormat);
    }

    public DecimalFormat getNumericFormat ()
    {
        if (m_NumericFmt == null)
            return null;

        return m_NumericFmt.getDecimalFormat ();
    }

    public String getUniqueName ()
    {
        return m_strUniqueName;
    }

    public void setUniqueName (String strUniqueName)
    {
        m_strUniqueName = strUniqueName;
    }

    public void setUseNegFormatting (boolean useNegFormatting)
    {
        m_useNegFormatting = useNegFormatting;
    }

    public boolean isUseNegFormatting ()
    {
        return m_useNegFormatting;
    }

    public void setNegFormatColor (Color negFormatColor)
    {
        m_negFormatColor = negFormatColor;
    }

    public Color getNegFormatColor ()
    {
        return m_negFormatColor;
    }

    public void setMultiplier (double multiplier)
    {
        m_multiplier = multiplier;
    }

    public double getMultiplier ()
    {
        return m_multiplier;
    }

    public void setUseReplacementText (boolean useReplacementText)
    {
        m_useReplacementText = useReplacementText;
    }

    public boolean isUseReplacementText ()
    {
        return m_useReplacementText;
    }

    public void setReplacementText (String replacementText)
    {
        m_replacementText = replacementText;
    }

    public String getReplacementText ()
    {
        return m_replacementText;
    }


    /**
     * RULE: CHECK COMPARISON OPERATOR
     * EXCEPT: THROWN IF THE COMPARISON OPERATOR DOES NOT HAVE A VALID VALUE
     */
    public boolean validateComparisonOperator ()
            throws DTOException
    {
        switch (m_iComparisonOperator)
        {
            case 0:
            case 2:
            case 1:
            case -2:
            case -1:
            case -99:
                return true;
        }
        throw new DTOException (
                100,
                1,
                false,
                12096);
    }


    /**
     * OVERLOADED - MAP OBJECT FROM XML TO LOCAL,
     * RETURNS FALSE IF CONVERTING WOULD LEAVE THE OBJECT IN AN INVALID STATE
     */
    public Boolean objectFromXML (IHYAXMLNodeGen ngen)
    {
        // The base class must accept the node before any field is cleared, so a rejected node
        // leaves this object untouched.
        if ((ngen == null) || (!super.objectFromXML (ngen)))
            return Boolean.FALSE;

        // After this point any early return of FALSE leaves the object partly filled from the XML.
        resetFields ();
        setUniqueName (ngen.getPropertyString ("NAME", ""));
        setUseNegFormatting (ngen.getPropertyBool ("USE_NEG_FORMAT", false));
        // The color is stored as the int from getRGB; new Color(int) reads it as opaque RGB, so
        // any alpha bits are dropped.
        setNegFormatColor (new Color (ngen.getPropertyInt ("NEG_COLOR", Color.black.getRGB ())));
        setMultiplier (ngen.getPropertyDouble ("MULTIPLIER", 1.0d));
        setUseReplacementText (ngen.getPropertyBool ("USE_TEXT", false));
        // A missing REPLACEMENT_TEXT becomes an empty string, not the catalog default used by the
        // field initializer.
        setReplacementText(ngen.getPropertyString ("REPLACEMENT_TEXT", ""));

        setSetPointValue (ngen.getPropertyDouble ("VALUE", Double.NaN));
        // These two values are assigned directly instead of through the throwing setters; the
        // operator is checked at the end by validateComparisonOperator.
        m_iComparisonOperator = ngen.getPropertyInt ("COMPARISON", 0);
        m_iCellComparison = ngen.getPropertyInt ("CELL_COMPARISON", 0);

        /* read font structures */
        Iterator iter2 = ngen.getChildren ("HYADTOFormatFont").iterator ();
        try
        {
            // A child with an unrecognised name is skipped, and a later child with the same name
            // replaces an earlier one.
            while (iter2.hasNext ())
            {
                IHYAXMLNodeGen font_element = (IHYAXMLNodeGen) iter2.next ();
                FontFormat fontformat = new FontFormat ();
                // One malformed font child makes the whole conversion fail.
                if (!fontformat.objectFromXML (font_element))
                    return Boolean.FALSE;

                String name = fontformat.getName ();
                if (name == null)
                    return Boolean.FALSE;

                /* if the name indicates a header-font then set local */
                if (name.compareTo ("HEADER_FONT") == 0)
                    m_HdrFont = fontformat;

                    /* if the name indicates a cell-font then set the local */
                else if (name.compareTo ("CELL_FONT") == 0)
                    m_CellFont = fontformat;
            }
        }
        catch (Exception fce)
        {
            System.out.println (
                    "DTO FORMAT XML CONVERSION. "
                            + "UNEXPECTED EXCEPTION: "
                            + fce.getMessage ());
            return Boolean.FALSE;
        }

        /* read numeric cell formats */
        Iterator iter21 = ngen.getChildren ("HYADTOFormatNumeric").iterator ();
        try
        {
            while (iter21.hasNext ())
            {
                IHYAXMLNodeGen numeric_element = (IHYAXMLNodeGen) iter21.next ();
                NumericFormatProperty nformat = new NumericFormatProperty ();
                if (!nformat.objectFromXML (numeric_element))
                    return Boolean.FALSE;

                String name = nformat.getPropName ();
                if (name == null)
                    return Boolean.FALSE;

                /* if the name indicates a cell-format */
                if (name.compareTo ("CELL_FORMAT") == 0)
                    m_NumericFmt = nformat;
            }
        }
        catch (Exception fce)
        {
            System.out.println (
                    "DTO FORMAT XML CONVERSION. "
                            + "UNEXPECTED EXCEPTION: "
                            + fce.getMessage ());
            return Boolean.FALSE;
        }

        /* OUTPUT VALIDATION MESSAGE */
        try
        {
            // An invalid operator code throws inside the check; that is caught here and the method
            // falls through to return FALSE.
            if (validateComparisonOperator ())
            {
                return Boolean.TRUE;
            }
        }
        catch (Exception exec)
        {
            System.out.println (
                    "DTO SHOW/HIDE SETPOINT XML CONVERSION, UNEXPECTED EXCEPTION: "
                            + exec.getMessage ());
        }
        return Boolean.FALSE;
    }

    /**
     * OVERLOADED - MAP LOCAL OBJECT TO XML CREATED FROM GIVEN TREE
     */
    public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen node)
    {
        // The base class creates the node for this object under the given tree, and every property
        // below is written onto that node.
        IHYAXMLNodeGen ngen = super.objectToXMLNode (node);

        if (ngen == null)
            return null;


        // Unlike the following writes, the result of this write is not checked.
        ngen.createPropertyString ("NAME", getUniqueName ());
        if (!ngen.createPropertyBool ("USE_NEG_FORMAT", isUseNegFormatting ())) return null;
        // getNegFormatColor must not be null at this point, or getRGB throws.
        if (!ngen.createPropertyInt ("NEG_COLOR", getNegFormatColor ().getRGB ())) return null;
        if (!ngen.createPropertyDouble ("MULTIPLIER", getMultiplier ())) return null;
        if (!ngen.createPropertyBool ("USE_TEXT", isUseReplacementText ())) return null;
        if (!ngen.createPropertyString ("REPLACEMENT_TEXT", getReplacementText ())) return null;

        if (!ngen.createPropertyDouble ("VALUE", getSetPointValue ())) return null;
        if (!ngen.createPropertyInt ("COMPARISON", getComparisonOperator ())) return null;
        if (!ngen.createPropertyInt ("CELL_COMPARISON", getCellComparison ())) return null;

        // Each wrapper writes itself as a child of ngen under the name it was given, which is what
        // objectFromXML matches on. Absent wrappers are simply omitted.
        if ((m_HdrFont != null) && (m_HdrFont.objectToXMLNode (ngen) == null)) return null;
        if ((m_CellFont != null) && (m_CellFont.objectToXMLNode (ngen) == null)) return null;
        if ((m_NumericFmt != null) && (m_NumericFmt.objectToXMLNode (ngen) == null)) return null;

        return ngen;
    }
}
