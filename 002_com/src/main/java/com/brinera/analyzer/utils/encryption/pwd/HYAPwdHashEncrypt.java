package com.brinera.analyzer.utils.encryption.pwd;

import com.brinera.analyzer.utils.encryption.HYAEncryption;
import com.brinera.analyzer.utils.encryption.IHYAEncryption;
import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;

import java.io.Serializable;
import java.security.MessageDigest;

/**
 * This class is responsible for hashing the password using the given
 * standard hash algorithm
 */
public class HYAPwdHashEncrypt implements IHYAEncryption, Serializable
{
	public HYAPwdHashEncrypt()
	{
		super();
		m_pwdHashEncrypt =  new HYAEncryption();
	}

	/**
	 * This method hashes the message held by m_pwdHashEncrypt based on the
     * hash specification requested
	 *
	 * @param  pstrKey Not used
	 * @param  pstrMsg Not used
	 * @return String Hashed message
	 * @exception HYAEncryptException 
	 */
	public String encrypt(String pstrKey, String pstrMsg) 
												throws HYAEncryptException
	{
	    String strReturn = null;
	    MessageDigest digester = null;
	    
		try
		{
			//Insure an algorithm type was selected. If it was not
			//throw exception.
			if ( m_pwdHashEncrypt.getAlgothrim() == null )
			{
				throw new HYAEncryptException( 200,
					                   2,
					                   false,
					                   13002 );
			}
			
			if ( m_pwdHashEncrypt.getAlgothrim().equals(M_STR_MD5) ||
				 m_pwdHashEncrypt.getAlgothrim().equals(M_STR_SHA) )
			{

				//Determine if you have a valid message to encrypt
				if ( m_pwdHashEncrypt.getMessage() != null )
				{
					//Create the password 
					digester = MessageDigest.getInstance(
												m_pwdHashEncrypt.getAlgothrim());
					digester.update(m_pwdHashEncrypt.getMessage().
													getBytes("UTF8"));
					
					//digest() resets the digester, so the hash is taken once
					byte[] arrHash = digester.digest();
					
					m_pwdHashEncrypt.setByteArray(arrHash);
										
					strReturn = new String(arrHash);
										
					m_pwdHashEncrypt.setCypherMessage(strReturn);
				}
				else
				{
					throw new HYAEncryptException( 200,
						                   2,
						                   false,
						                   13004 );					
				}
			}
			else
			{
				throw new HYAEncryptException( 200,
								   2,
								   false,
								   13003 );
			}
			
		}
		catch( HYAEncryptException exc )
		{
			throw exc;
		}
		catch( Exception exc )
		{
			String strMsg = exc.getMessage();
			throw new HYAEncryptException( 200,
					                 2,
					                 false,
					                 strMsg );
		}
			
		return strReturn;
	}
	
	/**
	 * This method cannot be implemented. There is no such thing as
     * decrypting a hashed password
	 *
	 * @param   pstrKey Key to determine cypher
	 * @param   srtCypher Text to be decrypted
	 * @return  String Decrypted message
	 * @exception HYAEncryptException
	 */
	public String decrypt( String pstrKey, String srtCypher ) throws HYAEncryptException
	{
		throw new HYAEncryptException( 200,
					                 2,
					                 false,
					                 13005 );
	}

	public HYAEncryption m_pwdHashEncrypt = null;

	public static final String M_STR_MD5 = "MD5";
	public static final String M_STR_SHA = "SHA";  
}
