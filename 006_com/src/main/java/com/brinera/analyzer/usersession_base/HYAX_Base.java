/*
 * Encodes and decodes method-call parameters as child XML nodes named "param" plus an index, each
 * holding one "value" property or a serialized object. Setters add the child, and getters read it
 * back with a caller-supplied default. A null string, Integer or object writes no node, so it
 * reads back as the default, or as false for objects. A list is one parameter node with one child
 * per item.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.LinkedList;
import java.util.List;

//
// Base helpers for writing and reading method call parameters as XML nodes.
//
public abstract class HYAX_Base
{
//===================================================================================
// Constants describing the message wrapper
//===================================================================================

   // Message Root
   public static final String XMLTAG_REQUEST = "request";
   /**
    * Tag names for the message wrapper and method-call header, which must match on the writing and
    * reading sides.
    */
   public static final String XMLTAG_VERSION = "version";
   public static final String XMLTAG_VERSION600 = "600";
   public static final String XMLTAG_RESULT = "result";

   // Method Call
   public static final String XMLTAG_METHOD = "method";
   public static final String XMLTAG_METHODNAME = "methodName";
   public static final String XMLTAG_VALUE = "version";
   public static final String XMLTAG_RESULTCODE = "resultCode";

   // for sub-requests that don't have their own header
   public static final String XMLTAG_CHILDREQUEST = "childRequest";
   public static final String XMLTAG_OLAPREQUEST = "olapRequest";
   public static final String XMLTAG_PROCESSREQUEST = "processRequest";
   public static final String XMLTAG_OBJECTNAME = "objectName";


   // Method Call Parameters prefix (followed by the parameter index)
   public static final String XMLTAG_PARAMPREFIX = "param";

   public static final String PARAMTAG_VALUE = "value";

   public static final String XMLTAG_INSTANCENAME = "instanceName";


   //**********************************************************************
   // methods for setting/getting parameters
   //**********************************************************************
   public void setMethodParameterString(IHYAXMLNodeGen node, String index, String v)
   {
      // A null string writes nothing, so getParameterString on the reading side returns its
      // default.
      if (v == null)
      {
         return;
      }
      node = node.createChild(XMLTAG_PARAMPREFIX + index);
      node.createPropertyString(PARAMTAG_VALUE, v);
   }

   public void setMethodParameterInt(IHYAXMLNodeGen node, String index, int v)
   {
      // Primitive ints and booleans always create the node.
      node = node.createChild(XMLTAG_PARAMPREFIX + index);
      node.createPropertyInt(PARAMTAG_VALUE, v);
   }

   public void setMethodParameterInteger(IHYAXMLNodeGen node, String index, Integer v)
   {
      // A null Integer is left out rather than written, and getParameterInteger then returns its
      // default.
      if (v != null)
      {
         setMethodParameterInt(node, index, v.intValue());
      }
   }


   public void setMethodParameterBoolean(IHYAXMLNodeGen node, String index, boolean v)
   {
      node = node.createChild(XMLTAG_PARAMPREFIX + index);
      node.createPropertyBool(PARAMTAG_VALUE, v);
   }

   public void setMethodParameterObject(IHYAXMLNodeGen node, String index, IHYAXMLTranslator obj)
   {
      // if it is null, then we don't create such a node
      if (obj == null)
      {
         return;
      }
      // The object serializes itself into the new parameter node.
      node = node.createChild(XMLTAG_PARAMPREFIX + index);
      obj.objectToXMLNode(node);
   }

   public void setMethodParameterException(IHYAXMLNodeGen node, String index, IHYAXMLTranslator obj)
   {
      if (obj == null)
      {
         return;
      }
      node = node.createChild(XMLTAG_PARAMPREFIX + index);
      obj.objectToXMLNode(node);
   }

   public List getListParameter(IHYAXMLNodeGen node, String index, String itemTag)
   {
      List rtn = null;
      // Returns null when the parameter node is absent, and otherwise the item children named
      // itemTag.
      IHYAXMLNodeGen node2 = node.getChild(XMLTAG_PARAMPREFIX + index);
      if (node2 != null)
      {
         rtn = node2.getChildren(itemTag);
      }
      return rtn;
   }

   public IHYAXMLNodeGen setListParameter(IHYAXMLNodeGen node, String index)
   {
      // Returns the new parameter node so that each setListItem call can add one serialized object
      // to it.
      return node.createChild(XMLTAG_PARAMPREFIX + index);
   }

   public void setListItem(IHYAXMLNodeGen listNode, IHYAXMLTranslator obj)
   {
      // A null list node or null item is skipped silently.
      if (listNode == null || obj == null)
      {
         return;
      }
      obj.objectToXMLNode(listNode);
   }

   public String getParameterString(IHYAXMLNodeGen node, String index, String def)
   {
      // The default is returned when the parameter node is missing and is also passed on to the
      // property read.
      String rtn = def;
      node = node.getChild(XMLTAG_PARAMPREFIX + index);
      if (node != null)
      {
         rtn = node.getPropertyString(PARAMTAG_VALUE, def);
      }
      return rtn;
   }

   public int getParameterInt(IHYAXMLNodeGen node, String index, int def)
   {
      int rtn = def;
      node = node.getChild(XMLTAG_PARAMPREFIX + index);
      if (node != null)
      {
         rtn = node.getPropertyInt(PARAMTAG_VALUE, def);
      }
      return rtn;
   }

   public Integer getParameterInteger(IHYAXMLNodeGen node, String index, Integer def)
   {
      Integer rtn = def;
      node = node.getChild(XMLTAG_PARAMPREFIX + index);
      if (node != null)
      {
         rtn = node.getPropertyInteger(PARAMTAG_VALUE, def);
      }
      return rtn;
   }


   public boolean getParameterBoolean(IHYAXMLNodeGen node, String index, boolean def)
   {
      boolean rtn = def;
      node = node.getChild(XMLTAG_PARAMPREFIX + index);
      if (node != null)
      {
         rtn = node.getPropertyBool(PARAMTAG_VALUE, def);
      }
      return rtn;
   }

   public boolean getParameterObject(IHYAXMLNodeGen node, String index, IHYAXMLTranslator obj)
   {
      boolean rtn = false;
      // Returns true only when the parameter node exists, obj is non-null and the object's own
      // element is found. obj is filled in place, and its read result is ignored.
      node = node.getChild(XMLTAG_PARAMPREFIX + index);
      if (node != null && obj != null)
      {
         node = findXMLNode(node, obj.objectGetXMLNodeName());
         if (node != null)
         {
            obj.objectFromXML(node);
            rtn = true;
         }
      }
      return rtn;
   }


   //**********************************************************************
   // convenience method, for internal use only
   //**********************************************************************
   protected IHYAXMLNodeGen findXMLNode(IHYAXMLNodeGen node, String findName)
   {
      IHYAXMLNodeGen rslt = null;
      if (node != null)
      {
         // Matches the node itself or, failing that, a direct child of that name. Deeper
         // descendants are not searched.
         if (node.getName().equals(findName)) // Own node or child node
         {
            rslt = node;
         }
         else
         {
            IHYAXMLNodeGen child = node.getChild(findName);
            // Only find node on depth 1
            if ((child != null) && child.getName().equals(findName))
            {
               rslt = child;
            }
         }
      }
      return rslt;
   }

}
