package com.brinera.analyzer.analyzer_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

 public abstract class AbstractXMLObject extends HYAXMLBase implements IHYAXMLTranslator {
		/**
		 * Constructor with no parms; a second constructor takes 
		 * an XML String (for deserialization).
		 */
	    public AbstractXMLObject () {
	        super();
	    }
	    
		/**
		 * allows an object to be loaded directly from an <root>xml string</root>
		 * @param xmlString
		 */
		public AbstractXMLObject(String xmlString) {
			super(xmlString);
		}
		
		/**
		 * Returns FALSE for a null node instead of passing it on to HYAXMLBase.
		 */
		public Boolean objectFromXML(IHYAXMLNodeGen theNode) {
			//have we passed in an empty node?
			if (theNode == null) {
				return Boolean.FALSE;
			} else {
				//otherwise, proceed with the normal objectFromXML() implementation..
				return super.objectFromXML(theNode);
			}
		}
		
		public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen theNode) {
			return super.objectToXMLNode(theNode);
		}
 }
