/*
 * Base for XML-translatable objects that passes its object tag to HYAXMLBase and leaves both
 * directions of translation to it. Its only added rule is that reading from a null node generator
 * returns FALSE without calling the superclass.
 */
package com.brinera.analyzer.analyzer_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public abstract class HYABaseXML extends HYAXMLBase implements IHYAXMLTranslator
{
	public static final String XMLTAG_VERSION600 = "600";

	// XMLTags
	public static final String XMLTAG_VERSION = "version";
	public static final String XMLTAG_INSTANCENAME = "instanceName";
	public static final String XMLTAG_VALUE = "value";

	public HYABaseXML()
	{
		super();
	}

	public HYABaseXML(String objectTag)
	{
		super(objectTag);
	}

	public Boolean objectFromXML(IHYAXMLNodeGen nodeGen)
	{
		if (nodeGen == null)
			return Boolean.FALSE;

		return super.objectFromXML(nodeGen);
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeGen)
	{

		return super.objectToXMLNode(nodeGen);
	}

}
