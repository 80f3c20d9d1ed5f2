package com.brinera.analyzer.transport;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * <ol type="disc">
 * <li><b>Purpose:
 * </b>
 * <dd>Interface definition for an integration server request packet.
 * </li>
 * </ol>
 */
public interface IHYATransRequest extends IHYAXMLTranslator, IHYATransRequestType
{
   //
   // Accessors/mutators
   //
   public String        getSessionID();
   public String        getClientType();
   public String        getDataPacketName();
   public String        getDataPacket();
   public HYASecAuthenticationCredential getSecAuthCredential();
   public int getRequestType();
}
