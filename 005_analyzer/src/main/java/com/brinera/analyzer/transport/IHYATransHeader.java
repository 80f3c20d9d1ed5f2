package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Is the HTTP Packet Header <br><br>
 * 
 * This object contains <br>
 * 	The XML document version <br>
 *  The server request <br>
 *
 */
public interface IHYATransHeader extends IHYAXMLTranslator
	{
	/**
	 * Get version Data from the header<br>
	 * 
	 * @return String
	 */
	String 				getVersion	();
	
	/**
	 * Get Debug  Data from the header<br>
	 * 
	 * @return int
	 */
	int					getDebugLevel	();

	/**
	 * Get the requests <br>
	 * 
	 * @return IHYATransRequest object
	 */
	IHYATransRequest 	getRequest();
	
	String				getClientIPAddr();	
	}
