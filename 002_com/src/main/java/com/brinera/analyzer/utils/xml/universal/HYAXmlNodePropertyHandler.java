/*
 * Converts between typed Java values and DOM attribute strings on a Node, for HYAXmlNode. Every
 * getter first fetches the raw attribute text through getProperty, which yields null for a null
 * name, a missing attribute or a logged DOMException. The typed getters fall back to the caller's
 * default when that text is missing or empty, and the numeric and byte getters also do so when it
 * cannot be parsed. Every typed createProperty overload turns its value into a string and funnels
 * into the String overload, which checks the node and name and calls setAttribute. The typed
 * overloads catch its IllegalArgumentException and report false instead.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HYAXmlNodePropertyHandler
{

    /**
     * These equal the text createProperty(double) writes for infinite and NaN values, and the
     * double getters compare failed input against them so such values read back.
     */
    private static final String DOUBLE_POSITIVE_INFINITY = String.valueOf(Double.POSITIVE_INFINITY);

    private static final String DOUBLE_NEGATIVE_INFINITY = String.valueOf(Double.NEGATIVE_INFINITY);

    private static final String DOUBLE_NAN = String.valueOf(Double.NaN);

    private static String getProperty(String pName, Node pNode)
    {
        Node n = null;
        String property = null;

        try
        {
            // A null name short-circuits to null without touching the node.
            if (pName != null)
            {
                n = pNode.getAttributes().getNamedItem(pName);

                if (n != null)
                {
                    // An attribute present with an empty value returns "", which the typed getters
                    // then treat like a missing one.
                    property = n.getNodeValue();
                }
            }
        }
        catch (DOMException e)
        {
            HYAUtil.logException(e);
        }

        return property;
    }

    /** ****** String Retrieval ***************************************** */

    public static String getPropertyAsString(String pName, String pDefault, Node pNode)
    {
        String property = getProperty(pName, pNode);

        // Only a missing attribute is replaced; an empty attribute comes back as "".
        if (property == null)
        {
            property = pDefault;
        }

        return property;
    }

    /** **** Boolean Retrieval ****************************************** */

    public static boolean getPropertyAsPrimitiveBoolean(String pName, boolean pDefault, Node pNode)
    {
        boolean rval = pDefault;
        String property = getProperty(pName, pNode);

        // Boolean.valueOf is true only for "true" in any case, so "TRUE" gives true while "yes" or
        // "1" give false, not pDefault. The check below then restores pDefault for a missing or
        // empty attribute.
        rval = Boolean.valueOf(property).booleanValue();

        if (property == null || property.equals(""))
        {
            rval = pDefault;
        }

        return rval;
    }

    public static Boolean getPropertyAsBoolean(String pName, Boolean pDefault, Node pNode)
    {
        Boolean rval = pDefault;
        String property = getProperty(pName, pNode);

        // new Boolean(String) uses the same rule as Boolean.valueOf; only missing or empty text
        // keeps pDefault, which may itself be null.
        if (property != null && !property.equals(""))
        {
            rval = new Boolean(property);
        }

        return rval;
    }

    /** **** Integer Retrieval ****************************************** */

    public static int getPropertyAsPrimitiveInteger(String pName, int pDefault, Node pNode)
    {
        String property = getProperty(pName, pNode);
        int rval = pDefault;

        // Empty text is skipped before parsing, so it returns pDefault without logging. "42" gives
        // 42, while "4.2", " 42" or "3000000000", which overflows int, are logged and leave
        // pDefault.
        if (property != null && !property.equals(""))
        {
            try
            {
                rval = Integer.parseInt(property);
            }
            catch (NumberFormatException e)
            {
                HYAUtil.logException(e);
            }
        }

        return rval;
    }

    public static Integer getPropertyAsInteger(String pName, Integer pDefault, Node pNode)
    {
        String property = getProperty(pName, pNode);
        Integer rval = pDefault;

        // Same rules as the primitive variant, boxed; pDefault may be null and is returned
        // unchanged on failure.
        if (property != null && !property.equals(""))
        {
            try
            {
                rval = new Integer(property);
            }
            catch (NumberFormatException e)
            {
                HYAUtil.logException(e);
            }
        }

        return rval;
    }

    /** **** Long Retrieval ********************************************* */

    public static long getPropertyAsPrimitiveLong(String pName, long pDefault, Node pNode)
    {
        long rval = pDefault;
        String property = getProperty(pName, pNode);

        // Long.parseLong accepts the full long range, so "3000000000" parses here though it fails
        // as an int; non-numeric text is logged and pDefault is kept.
        if (property != null && !property.equals(""))
        {
            try
            {
                rval = Long.parseLong(property);
            }
            catch (NumberFormatException e)
            {
                HYAUtil.logException(e);
            }
        }

        return rval;
    }

    /** **** Double Retrieval ****************************************** */

    public static double getPropertyAsPrimitiveDouble(String pName, double pDefault, Node pNode)
    {
        double rval = pDefault;
        String property = getProperty(pName, pNode);

        if (property != null && !property.equals(""))
        {
            try
            {
                // Accepts standard Java double syntax such as "1.5", or "1e3", which gives 1000.0.
                rval = Double.parseDouble(property);
            }
            catch (NumberFormatException e)
            {
                // A failed parse is compared with the constant spellings before being logged, so
                // only text matching none of them leaves pDefault.
                if (property.equals(DOUBLE_POSITIVE_INFINITY))
                {
                    rval = Double.POSITIVE_INFINITY;
                }
                else if (property.equals(DOUBLE_NEGATIVE_INFINITY))
                {
                    rval = Double.NEGATIVE_INFINITY;
                }
                else if (property.equals(DOUBLE_NAN))
                {
                    rval = Double.NaN;
                }
                else
                {
                    HYAUtil.logException(e);
                }
            }
        }

        return rval;
    }

    public static Double getPropertyAsDouble(String pName, Double pDefault, Node pNode)
    {
        Double rval = pDefault;
        String property = getProperty(pName, pNode);

        if (property != null && !property.equals(""))
        {
            try
            {
                // Boxed counterpart of getPropertyAsPrimitiveDouble with the same parsing and
                // fallback.
                rval = new Double(property);
            }
            catch (NumberFormatException e)
            {
                if (property.equals(DOUBLE_POSITIVE_INFINITY))
                {
                    rval = new Double(Double.POSITIVE_INFINITY);
                }
                else if (property.equals(DOUBLE_NEGATIVE_INFINITY))
                {
                    rval = new Double(Double.NEGATIVE_INFINITY);
                }
                else if (property.equals(DOUBLE_NAN))
                {
                    rval = new Double(Double.NaN);
                }
                else
                {
                    HYAUtil.logException(e);
                }
            }
        }

        return rval;
    }

    /** **** Bytes Retrieval ******************************************* */

    public static byte[] getPropertyAsPrimitiveBytes(String pName, byte[] pDefault, Node pNode)
    {
        byte[] rval = pDefault;
        String property = getProperty(pName, pNode);

        if (property != null && !property.equals(""))
        {
            try
            {
                // Any exception from the decoder, not just a format error, is logged and pDefault
                // is returned.
                rval = HYABase64Encoder.decode(property);
            }
            catch (Exception e)
            {
                HYAUtil.logException(e);

                rval = pDefault;
            }
        }

        return rval;
    }

    /**
     * Appends a text node with the given value to an element node.
     * 
     * @param pValue
     * @param pNode
     * @return false if the DOM rejected the text node.
     */
    public static boolean createTextProperty(String pValue, Node pNode) throws IllegalArgumentException
    {

        // Both the node type code and the Java type must say Element; anything else throws instead
        // of returning false.
        if (pNode.getNodeType() != Node.ELEMENT_NODE || !(pNode instanceof Element))
        {
            throw new IllegalArgumentException("Can only add text nodes to an element node.");
        }

        try
        {
            // The text node comes from the owner document and is appended after existing children,
            // so repeated calls add separate text nodes.
            pNode.appendChild(pNode.getOwnerDocument().createTextNode(pValue));
        }
        catch (DOMException e)
        {
            HYAUtil.logException(e);

            return false;
        }

        return true;
    }

    public static boolean createProperty(String pName, String pValue, Node pNode)
            throws IllegalArgumentException
    {
        if (pNode.getNodeType() != Node.ELEMENT_NODE || !(pNode instanceof Element))
        {
            throw new IllegalArgumentException("Can only add attributes to an element node.");
        }

        // A null name is rejected with IllegalArgumentException, which the typed overloads turn
        // into false.
        if (pName == null)
        {
            throw new IllegalArgumentException("Can only attributes with a non-null name.");
        }

        // setAttribute replaces any existing value for the same name; a DOMException, such as one
        // for an illegal attribute name, is logged and reported as false.
        try
        {
            ((Element) pNode).setAttribute(pName, pValue);
        }
        catch (DOMException e)
        {
            HYAUtil.logException(e);

            return false;
        }

        return true;
    }

    public static boolean createProperty(String pName, boolean pValue, Node pNode)
    {
        try
        {
            // String.valueOf gives "true" or "false", which getPropertyAsPrimitiveBoolean reads
            // back.
            return createProperty(pName, String.valueOf(pValue), pNode);
        }
        catch (IllegalArgumentException e)
        {
            HYAUtil.logException(e);

            return false;
        }
    }

    public static boolean createProperty(String pName, int pValue, Node pNode)
    {
        try
        {
            // Decimal form, for example -7 becomes "-7"; a non-element node or a null name becomes
            // a logged false.
            return createProperty(pName, String.valueOf(pValue), pNode);
        }
        catch (IllegalArgumentException e)
        {
            HYAUtil.logException(e);

            return false;
        }
    }

    public static boolean createProperty(String pName, Integer pValue, Node pNode)
    {
        try
        {
            // A null pValue makes toString throw NullPointerException, which is caught and
            // reported as false.
            return createProperty(pName, pValue.toString(), pNode);
        }
        catch (IllegalArgumentException e)
        {
            HYAUtil.logException(e);

            return false;
        }
        catch (NullPointerException e)
        {
            HYAUtil.logException(e);

            return false;
        }
    }

    public static boolean createProperty(String pName, long pValue, Node pNode)
    {
        try
        {
            // Written in decimal, so any long round-trips through getPropertyAsPrimitiveLong.
            return createProperty(pName, String.valueOf(pValue), pNode);
        }
        catch (IllegalArgumentException e)
        {
            HYAUtil.logException(e);

            return false;
        }
    }

    public static boolean createProperty(String pName, double pValue, Node pNode)
    {
        try
        {
            // String.valueOf writes 0.1 as "0.1" and infinities as "Infinity" or "-Infinity",
            // matching the constants the double getters recognise.
            return createProperty(pName, String.valueOf(pValue), pNode);
        }
        catch (IllegalArgumentException e)
        {
            HYAUtil.logException(e);

            return false;
        }
    }

    public static boolean createProperty(String pName, byte[] pValue, Node pNode)
    {
        try
        {
            // The bytes are written as HYABase64Encoder.encode text, which
            // getPropertyAsPrimitiveBytes decodes; any exception, including one from encoding, is
            // logged and gives false.
            return createProperty(pName, HYABase64Encoder.encode(pValue), pNode);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);

            return false;
        }
    }

}
