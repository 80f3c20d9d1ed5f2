package com.brinera.analyzer.transport;

/**
 * <ol type="disc">
 * <li><b>Purpose:
 * </b>
 * <dd>Contains request types for an integration server request.
 * </li>
 * </ol>
 */
public interface IHYATransRequestType
{
   //
   // Auth-server request types
   //
   public static final int REQ_TYPE_LOGOUT = -1;
   public static final int REQ_TYPE_DATA   =  0;
   public static final int REQ_TYPE_LOGIN  =  1;
   public static final int REQ_TYPE_AUTH_SVR_LIST = 2;

   // Session ID value marking a new session
   public static final String REQ_NEW_SESSION = "NEW SESSION";


   public static final String XML_REQ_TYPE_DATA   = "DATA";
   public static final String XML_REQ_TYPE_LOGIN  = "LOGIN";
   public static final String XML_REQ_TYPE_LOGOUT = "LOGOUT";
   public static final String XML_REQ_TYPE_AUTH_SVR_LIST = "LISTSERVERS";
}
