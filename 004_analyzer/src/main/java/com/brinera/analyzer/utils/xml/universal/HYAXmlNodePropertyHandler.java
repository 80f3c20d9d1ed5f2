/*
 * Reads typed values from a DOM node's attributes and writes typed values back as attributes or
 * text on element nodes. Every getter goes through readAttribute and falls back to the caller's
 * default when the attribute is missing, and every getter but getString also falls back when it is
 * empty. Parse and DOM failures are logged through HYAUtil rather than thrown. Setters turn the
 * value into text and go through setAttribute2, which needs an Element and a non-null name; the
 * typed setters catch its IllegalArgumentException and return false. Byte arrays are stored as
 * Base64 text both ways.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Base64;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HYAXmlNodePropertyHandler
{
   //NaN, POSITIVE_INFINITY, NEGATIVE_INFINITY

   private final static String positiveInfinityText = String.valueOf(Double.POSITIVE_INFINITY);
   /**
    * These texts are what String.valueOf writes for the special doubles, so getDouble can match
    * values that setDouble stored.
    */
   private final static String negativeInfinityText = String.valueOf(Double.NEGATIVE_INFINITY);
   private final static String nanText = String.valueOf(Double.NaN);

   /**
    * Returns null when the name is null, when the attribute is absent, or when the DOM throws,
    * which is logged; callers treat null as "use the default".
    */
   private static String readAttribute(String name, Node node)
   {
      String text = null;
      try
      {
         if (name != null)
         {
            Node n = node.getAttributes().getNamedItem(name);
            if (n != null)
            {
               text = n.getNodeValue();
            }
         }
      } catch (DOMException ex)
      {
        HYAUtil.logException(ex);
      }
      return text;
   }

   /**
    * An empty attribute is returned as the empty string, not replaced by the default.
    */
   public static String getString(String name, String defaultValue, Node node)
   {
      String value = readAttribute(name, node);
      if (value == null)
         value = defaultValue;
      return value;
   }

   /**
    * Only a missing or empty attribute gives the default; any other text except "true" in any case
    * parses to false, so "yes" gives false.
    */
   public static boolean getBoolean(String name, boolean defaultValue, Node node)
   {
      String s = readAttribute(name, node);
      boolean b = Boolean.valueOf(s).booleanValue();
      if (s == null || s.equals(""))
         b = defaultValue;
      return b;
   }

   /**
    * Same rule as the primitive form: "TRUE" gives true, "no" gives false, and a missing or empty
    * attribute returns defaultValue unchanged, even if it is null.
    */
   public static Boolean getBoolean(String name, Boolean defaultValue, Node node)
   {
      Boolean b = defaultValue;
      String s = readAttribute(name, node);
      if (s != null && !s.equals(""))
         b = new Boolean(s);
      return b;
   }

   /**
    * For example "12" gives 12, while "1.5" or "99999999999" makes parseInt throw; the exception
    * is logged and defaultValue is returned.
    */
   public static int getInt(String name, int defaultValue, Node node)
   {
      String s = readAttribute(name, node);
      int i = defaultValue;
      if (s != null && !s.equals(""))
      {
         try
         {
            i = Integer.parseInt(s);
         } catch (NumberFormatException ex)
         {
           HYAUtil.logException(ex);
         }
      }
      return i;
   }

   public static Integer getInteger(String name, Integer defaultValue, Node node)
   {
      String s = readAttribute(name, node);
      Integer i = defaultValue;
      if (s != null && !s.equals(""))
      {
         try
         {
            i = new Integer(s);
         } catch (NumberFormatException ex)
         {
           HYAUtil.logException(ex);
         }
      }
      return i;
   }

   /**
    * Text that is not a whole number or is out of long range is logged and leaves defaultValue in
    * place.
    */
   public static long getLong(String name, long defaultValue, Node node)
   {
      String s = readAttribute(name, node);
      long i = defaultValue;
      if (s != null && !s.equals(""))
      {
         try
         {
            i = Long.parseLong(s);
         } catch (NumberFormatException ex)
         {
           HYAUtil.logException(ex);
         }
      }
      return i;
   }

   public static double getDouble(String name, double defaultValue, Node node)
   {
      double d = defaultValue;
      String s = readAttribute(name, node);
      if (s != null && !s.equals(""))
      {
         try
         {
            // If parsing throws, the exact special-value texts still map to their doubles; any
            // other text is logged and the default stays.
            d = Double.parseDouble(s);
         } catch (NumberFormatException ex)
         {
            if(s.equals(positiveInfinityText))
               d = Double.POSITIVE_INFINITY;
            else if(s.equals(negativeInfinityText))
               d = Double.NEGATIVE_INFINITY;
            else if(s.equals(nanText))
               d = Double.NaN;
            else
               HYAUtil.logException(ex);
         }
      }
      return d;
   }

   public static Double getDouble(String name, Double defaultValue, Node node)
   {
      Double d = defaultValue;
      String s = readAttribute(name, node);
      if (s != null && !s.equals(""))
      {
         try
         {
            d = new Double(s);
         } catch (NumberFormatException ex)
         {
            if(s.equals(positiveInfinityText))
               d = Double.POSITIVE_INFINITY;
            else if(s.equals(negativeInfinityText))
               d = Double.NEGATIVE_INFINITY;
            else if(s.equals(nanText))
               d = Double.NaN;
            else
               HYAUtil.logException(ex);
         }
      }
      return d;
   }

   /**
    * The default is returned when the attribute is missing or empty, or when decoding throws for
    * any reason, which is logged.
    */
   public static byte[] getBytes(String name, byte[] defaultValue, Node node)
   {
      byte[] b = null;
      String s = readAttribute(name, node);
      if (s != null && !s.equals(""))
      {
         try
         {
            b = Base64.decodeBase64(s);
         } catch (Exception ex)
         {
           HYAUtil.logException(ex);
           b = defaultValue;
         }
      }
      else
         b = defaultValue;
      return b;
   }

   public static boolean appendText(String text, Node node) throws IllegalArgumentException
   {
      boolean br = false;
      // The node type is checked before the DOM is touched, so non-elements fail fast with an
      // exception rather than false.
      if (!(node.getNodeType() == Node.ELEMENT_NODE && node instanceof Element))
         throw new IllegalArgumentException("Can only add text nodes to an element node.");
      try
      {
         node.appendChild(node.getOwnerDocument().createTextNode(text));
         // Set only after appendChild returns; a DOMException leaves it false.
         br = true;
      } catch (DOMException ex)
      {
        HYAUtil.logException(ex);
      }
      return br;
   }

   /**
    * The element check comes before the name check, so a non-element with a null name reports the
    * element error. A null value is handed to setAttribute as it is.
    */
   public static boolean setAttribute2(String name, String value, Node node) throws IllegalArgumentException
   {
      boolean b = false;
      if (!(node.getNodeType() == Node.ELEMENT_NODE && node instanceof Element))
         throw new IllegalArgumentException("Can only add attributes to an element node.");
      if (name != null)
      {
         try
         {
            ((Element) node).setAttribute(name, value);
            b = true;
         } catch (DOMException ex)
         {
           HYAUtil.logException(ex);
         }
      }
      else
         throw new IllegalArgumentException("Can only attributes with a non-null name.");
      return b;
   }

   /**
    * Turns the exceptions thrown by setAttribute2 into a logged false, so callers only need the
    * return value.
    */
   public static boolean setBoolean(String name, boolean bool, Node node)
   {
      try
      {
         return setAttribute2(name, String.valueOf(bool), node);
      } catch (IllegalArgumentException ex)
      {
        HYAUtil.logException(ex);
        return false;
      }
   }

   public static boolean setInt(String name, int i, Node node)
   {
      try
      {
         return setAttribute2(name, String.valueOf(i), node);
      } catch (IllegalArgumentException ex)
      {
        HYAUtil.logException(ex);
        return false;
      }
   }

   public static boolean setInteger(String name, Integer i, Node node)
   {
      try
      {
         // A null Integer makes toString throw NullPointerException, which is logged and gives
         // false.
         return setAttribute2(name, i.toString(), node);
      } catch (IllegalArgumentException ex)
      {
        HYAUtil.logException(ex);
        return false;
      }catch (NullPointerException ex)
      {
        HYAUtil.logException(ex);
        return false;
      }
   }

   public static boolean setLong(String name, long l, Node node)
   {
      try
      {
         return setAttribute2(name, String.valueOf(l), node);
      } catch (IllegalArgumentException ex)
      {
        HYAUtil.logException(ex);
        return false;
      }
   }

   public static boolean setDouble(String name, double d, Node node)
   {
      try
      {
         // NaN and the infinities are written in the same text form as the three constants, so
         // getDouble reads them back.
         return setAttribute2(name, String.valueOf(d), node);
      } catch (IllegalArgumentException ex)
      {
        HYAUtil.logException(ex);
        return false;
      }
   }

   public static boolean setBytes(String name, byte[] bytes, Node node)
   {
      try
      {
         // Any exception from encoding or from setAttribute2, including IllegalArgumentException,
         // is logged by the catch below and gives false.
         String s = Base64.encodeBase64(bytes);
         return setAttribute2(name, s, node);
      } catch (Exception ex)
      {
        HYAUtil.logException(ex);
      }
      return false;
   }
}
