package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPBase;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public abstract class HYAOLAPBaseXML extends HYAXMLBase implements IHYAXMLTranslator, IHYAOLAPBase 
  {

 
  
   public HYAOLAPBaseXML() {
    }
   public HYAOLAPBaseXML(String strXMLNodeName, String strXMLParserClass )
    {
    //   set the name of the xml node for this object
      super( strXMLNodeName, strXMLParserClass );   
    }
   /**
    * Finds the node for this object: either the given node itself or its
    * direct child with this object's XML node name.
    * @param xmlNode
    * @return the matching node, or null if none matches
    */
   protected IHYAXMLNodeGen findXMLNode( IHYAXMLNodeGen xmlNode )
   {
     IHYAXMLNodeGen xmlThisNode = null;

     if ( xmlNode != null )
     { 
       // A node that carries this object's name is used as is. Otherwise one direct child is
       // tried, never deeper descendants.
       if (xmlNode.getName().equals(objectGetXMLNodeName()))
       {
         xmlThisNode = xmlNode;
       }
       else 
       {
         xmlThisNode = xmlNode.getChild(objectGetXMLNodeName());
         if ( xmlThisNode != null )
         {
           // Re-checks the name so that a child with another name is never used.
           if (xmlThisNode.getName().equals(objectGetXMLNodeName()))
           {
             // just using xmlThis node which is one away.
           }
           else
             xmlThisNode = null;  // this is not the one      
         }
       }
     } 
     else
       xmlThisNode = null;
    
     return xmlThisNode;
   }

   public Boolean objectFromXML( IHYAXMLNodeGen xmlNode )
   {
     Boolean boolRet = null;
     IHYAXMLNodeGen xmlThisNode = null;
     
     xmlThisNode = findXMLNode( xmlNode );
     
     // Only reports whether the node was found. Subclasses call this first and then read their own
     // attributes.
     boolRet = new Boolean(xmlThisNode != null );

     return boolRet;
    
   }

  }
