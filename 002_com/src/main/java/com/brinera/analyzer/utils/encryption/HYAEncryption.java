package com.brinera.analyzer.utils.encryption;

import java.io.Serializable;

/**
 * <p>Title: HYAEncryption</p>
 * <p>Description: Holder for the data of an encryption operation.</p> 
 *
 */
public class HYAEncryption implements Serializable 
{
  
  /** This is the algothrim to apply for the encryption */
  String m_strAlgothrim = null;
  /** Information about the message. */
  String m_strMessage = null;
  /** The cypher message text */
  String m_strCypherMessage = null;
  /** The message as bytes */
  byte[] m_ByteArray = null;
  /** The key to be used */
  String m_strKey = null;  
  
  /**
   * Constructor.
   */
  public HYAEncryption() 
  {
    super();
    init();
  }
  
  /**
   * init method this is called by the constructor
   */
  public void init()
  {
      
  }
  
    /**
     * setAlgothrim.
     * @param strAlgothrim String - This is the encryption algothrim to use.
     */
    public void setAlgothrim(String strAlgothrim)
    {
      m_strAlgothrim = strAlgothrim;    
    }
    
    /**
     * setMessage: This is the information for the message that is being passed.
     * @param strMessage String - information for the message used.
     */
    public void setMessage(String strMessage)
    {
      m_strMessage = strMessage;
    }
    
    /**
     * setCypherMessage.
     * @param strMessage String - the cypher message text.
     */
    public void setCypherMessage(String strMessage)
    {
      m_strCypherMessage = strMessage;
    }
    
    /**
     * setByteArray.
     * @param byteMessage byte[] - the message as bytes.
     */
    public void setByteArray(byte[] byteMessage)
    {
      m_ByteArray = byteMessage;
    }
    
    /**
     * setKey.
     * @param strKey String - The key to be used to encrypt the data.
     */
    public void setKey(String strKey)
    {
      m_strKey = strKey;
    }
    
    /**
     * getAlgothrim.
     * @return String - the encryption algothrim used.
     */
    public String getAlgothrim()
    {
      return m_strAlgothrim;
    }
    
    /**
     * getMessage.
     * @return String - the message used.
     */
    public String getMessage()
    {
      return m_strMessage;
    }
    
    /**
     * getCypherMessage.
     * @return String
     */
    public String getCypherMessage()
    {
      return m_strCypherMessage;
    }

    /**
     * getByteArray.
     * @return byte[]
     */
    public byte[] getByteArray()
    {
      return m_ByteArray;
    }

    /**
     * getKey.
     * @return String - the key used to encrypt the message.
     */
    public String getKey()
    {
      return m_strKey;
    }
}
