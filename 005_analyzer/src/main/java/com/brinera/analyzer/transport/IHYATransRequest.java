package com.brinera.analyzer.transport;

import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Is IHYATransRequest Data<br><br>
 * 
 * This object contains <br>
 * 	The Session ID and<br>
 *  The Client Type <br>
 *  The Login request data and <br>
 *  The Data to forward Server <br>
 *
 */
public interface IHYATransRequest	extends	 	IHYAXMLTranslator,IHYATransRequestType
	{
	/**
	 * Get the Server Session ID 
	 * 
	 * @return Session ID from server
	 */
	String getSessionID();
	/**
	 * Client type you are connected with.
	 * 
	 * @return Client type
	 */
	String getClientType();
	/**
	 * Data Packet this currently handles one at a time.
	 * 
	 * @return TransDataPacket 
	 */
	String getDataPacket();
	/**
	 * Identifies the type of object the Datapacket represents
	 * 
	 * @return TransData Packet name
	 */
	String getDataPacketName();
	/**
	 * Get the UserID for this client
	 * 
	 * @return String User ID
	 */
	String getUserID();
	/**
	 * Get the Password for this client. May be null
	 * 
	 * @return String Password from client
	 */
	String getUserPassword();
	/**
	 * Get the Request type
	 * 
	 * @return int
	 */
	int	  getRequestType();


	}
