/*
 * Shared request type constants: the integer codes for login, logout and data, their matching XML
 * strings, and a new-session marker string.
 */
package com.brinera.analyzer.transport;

public interface IHYATransRequestType
	{
	static final int REQ_TYPE_LOGIN 	= 1;		// Creates a Session
	static final int REQ_TYPE_LOGOUT 	= -1;		// Destroy Session
	static final int REQ_TYPE_DATA		= 0;

	static final  String  REQ_NEW_SESSION  				= "NEW SESSION";

	static final public  String  	XML_REQ_TYPE_LOGIN 		= "LOGIN";
	static final public  String  	XML_REQ_TYPE_LOGOUT		= "LOGOUT";
	static final public  String  	XML_REQ_TYPE_DATA		= "DATA";
	

	}
