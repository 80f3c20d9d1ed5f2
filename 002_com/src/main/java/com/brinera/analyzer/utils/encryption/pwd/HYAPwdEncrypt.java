package com.brinera.analyzer.utils.encryption.pwd;

import com.brinera.analyzer.utils.encryption.HYAEncryption;
import com.brinera.analyzer.utils.encryption.IHYAEncryption;
import com.brinera.analyzer.utils.encryption.algo.HYABlockCipher;
import com.brinera.analyzer.utils.encryption.algo.HYARc4Cipher;
import com.brinera.analyzer.utils.encryption.algo.HYARc6Cipher;
import com.brinera.analyzer.utils.encryption.algo.HYAStreamCipher;
import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;

import java.io.Serializable;

/**
 * This class is responsible for encrypting a password in two passes.
 * 
 * First, the class will encrypt the password itself, using the internal
 * key of this class.
 * 
 * Second, the class will take the user id as the key and use it to encrypt
 * the result of the first pass. This ensures that the same password used by
 * different user ids does not give the same encrypted password.
 */


public final class HYAPwdEncrypt implements IHYAEncryption, Serializable
{
    public HYAPwdEncrypt()
	{
    	super();
		init();
	}
	
	/**
	 * This method encrypts the password as per the above algorithm explained
	 * in the class documentation.
	 * 
	 * @param pstrID Used in the encryption
	 * @param pstrPwd Password to be encrypted
	 * @return String Encrypted pwd
	 * @exception HYAEncryptException
	 */
	public static String encryptPwd( String pstrID, String pstrPwd )
												throws HYAEncryptException
	{
		HYAPwdEncrypt pwdEncrypt = new HYAPwdEncrypt();
		try
		{
			if ( pstrPwd == null || pstrPwd.length() <= 0 ||
					pstrID == null || pstrID.length() <= 0 )
			{
				throw new HYAEncryptException( 200,
						                 2,
						                 false,
						                 13008 );
			}
				
			return pwdEncrypt.encrypt( pstrID, pstrPwd );
		}
		catch( HYAEncryptException encryptEx )
		{
			throw encryptEx;
		}		
		catch( Exception exc )
		{
			String strMsg = exc.getMessage();
			throw new HYAEncryptException( 200,
					                 1,
					                 false,
					                 strMsg );

		}
	}

	/**
	 * This method decrypts the password as per the above algorithm explained
	 * in the class documentation.
	 * 
	 * @param pstrID Used in the decryption
	 * @param pstrPwd Password to be decrypted
	 * @return String Decrypted pwd
	 * @exception HYAEncryptException
	 */
	public static String decryptPwd( String pstrID, String pstrPwd )
												throws HYAEncryptException
	{
		HYAPwdEncrypt pwdEncrypt = new HYAPwdEncrypt();
		try
		{
			if ( pstrPwd == null || pstrPwd.length() <= 0 ||
					pstrID == null || pstrID.length() <= 0 )
			{
				throw new HYAEncryptException( 200,
						                 2,
						                 false,
						                 13008 );
			}
				
			return pwdEncrypt.decrypt( pstrID, pstrPwd );
		}
		catch( HYAEncryptException encryptEx )
		{
			throw encryptEx;
		}		
		catch( Exception exc )
		{
			String strMsg = exc.getMessage();
			throw new HYAEncryptException( 200,
					                 1,
					                 false,
					                 strMsg );
		}
	}	

	/**
	 * This method initialize the object used in the encrytion and 
	 * decryption of a password.
	 * 
	 */
	protected void init()
	{
		m_pwdEncrypt = new HYAEncryption();
		
		m_pwdEncrypt.setAlgothrim(RC4_ALGORITHM);
		
		//Set up the member varibale which will be the key of the password
		//to be encrypted.
		m_pwdEncrypt.setKey(M_STR_KEY);
	}

	/**
	 * This method encrypts the password as per the above algorithm explained
	 * in the class documentation.
	 * 
	 * @param pstrKey Used in the encryption
	 * @param pstrMsg Password to be encrypted
	 * @return String Encrypted pwd
	 * @exception HYAEncryptException
	 */
	public String encrypt(String pstrKey, String pstrMsg) throws HYAEncryptException
	{
		String strReturn = null;
		try
		{
			//Insure an algorithm type was selected. If it was not
			//throw exception.
			if ( m_pwdEncrypt.getAlgothrim() == null )
			{
				throw new HYAEncryptException( 200,
					                   1,
					                   false,
					                   13006 );
					
					
			}
			
			m_pwdEncrypt.setMessage(pstrMsg);
			
			//If the key, id, or the msg is null then throw exception
			if ( m_pwdEncrypt.getMessage() == null ||
				 m_pwdEncrypt.getKey() == null ||
				 pstrKey == null )
			{
				throw new HYAEncryptException( 200,
					                   1,
					                   false,
					                   13007 );
				
			}
			
			//Determine if the user chose RC4 algorithm
			if ( m_pwdEncrypt.getAlgothrim().equals(RC4_ALGORITHM) )
			{
				strReturn = encryptRC4( m_pwdEncrypt.getKey(), 
										m_pwdEncrypt.getMessage() );	
				//Use the password created and enrypt it with the key passed in
				if ( strReturn != null )
				{
					strReturn = encryptRC4( pstrKey, strReturn );
				}
				
				if ( strReturn == null )
				{
					throw new HYAEncryptException( 200,
							                 1,
							                 false,
							                 13008 );
				}
			}
			//Determine if the user choses the RC6 algorithm
			else if ( m_pwdEncrypt.getAlgothrim().equals(RC6_ALGORITHM) )
			{
				strReturn = encryptRC6( m_pwdEncrypt.getKey(), 
										pstrMsg );
				//Use the password created and enrypt it with the key passed in
				if ( strReturn != null )
				{
					strReturn = encryptRC6( pstrKey, strReturn );
				}
				
				if ( strReturn == null )
				{
					throw new HYAEncryptException( 200,
							                 1,
							                 false,
							                 13008 );
				}
			}
			//Otherwise the user picked an algorithm not supported yet. Either an
			//error or needs to implement another algorithm trait of IHYAEncryption
			else
			{
				throw new HYAEncryptException( 200,
					                   1,
					                   false, 13009 );
			}
		}
		catch( HYAEncryptException he )
		{
			throw he;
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
	 * This method decrypts the message as per the above algorithm explained
	 * in the class documentation.
	 * 
	 * @param pstrKey Used in the decryption
	 * @param pstrCypher Password to be decrypted
	 * @return String Decrypted pwd
	 * @exception HYAEncryptException
	 */
	public String decrypt(String pstrKey, String pstrCypher) throws HYAEncryptException
	{
		String strReturn = null;
		try
		{
			//Insure an algorithm type was selected. If it was not
			//throw exception.
			if ( m_pwdEncrypt.getAlgothrim() == null )
			{
				throw new HYAEncryptException( 200,
					                   1,
					                   false,
					                   13006 );
					
					
			}
			
			m_pwdEncrypt.setCypherMessage(pstrCypher);
		
			//If the key, id, or the cypher is null then throw exception
			if ( m_pwdEncrypt.getCypherMessage() == null ||
				 m_pwdEncrypt.getKey() == null ||
				 pstrKey == null )
			{
				throw new HYAEncryptException( 200,
					                   1,
					                   false,
					                   13007  );
				
			}
			
			//Determine if the user chose RC4 algorithm
			if ( m_pwdEncrypt.getAlgothrim().equals(RC4_ALGORITHM) )
			{
				//Take the cypher text and decrypt based on the id
				//This will be the password brought about by the key
				strReturn = decryptRC4( pstrKey, 
										m_pwdEncrypt.getCypherMessage() );	
				
				//Once you have the password decrypt it using the original
				//word
				if ( strReturn != null )
				{
					strReturn = decryptRC4( m_pwdEncrypt.getKey(), strReturn );
				}
				
				//Throw exception if it failed
				if ( strReturn == null )
				{
					throw new HYAEncryptException( 200,
							                 1,
							                 false,
							                 13010 );
				}
			}
			//Determine if the user choses the RC6 algorithm
			else if ( m_pwdEncrypt.getAlgothrim().equals(RC6_ALGORITHM) )
			{
				//Take the cypher text and decrypt based on the id
				//This will be the password brought about by the key
				strReturn = decryptRC6( pstrKey, 
										m_pwdEncrypt.getCypherMessage() );	

				//Once you have the password decrypt it using the original
				//word
				if ( strReturn != null )
				{
					strReturn = decryptRC6( m_pwdEncrypt.getKey(), strReturn );
				}
				
				//Throw exception if it failed
				if ( strReturn == null )
				{
					throw new HYAEncryptException( 200,
							                 1,
							                 false,
							                 13010 );
				}
								
			}
			//Otherwise the user picked an algorithm not supported yet. Either an
			//error or needs to implement another algorithm trait of IHYAEncryption
			else
			{
				throw new HYAEncryptException( 200,
					                   1,
					                   false,
					                   13009 );
			}
		}		
		catch( HYAEncryptException he )
		{
			throw he;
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
	 * This method encrypts the text using the secret key.
	 */
	protected String encryptRC4( String pstrKey, String pstrText ) 
												throws HYAEncryptException
	{
	    String strReturn = null;
	    HYAStreamCipher cipher = null;
	    
		try
		{
			cipher = new HYARc4Cipher(pstrKey.getBytes("UTF8"));
			
			byte[] arrStrText = pstrText.getBytes("UTF8");
			
			byte[] strEncrypted = new byte[arrStrText.length];
			
			cipher.encrypt(arrStrText, strEncrypted);
			if ( strEncrypted == null )
            {
	            throw new HYAEncryptException( 200,
	        			2,
	        			false,
	        			13008 );            	
            }
			
			strReturn = HYABase64Encoder.encode(strEncrypted);
		}

		catch( HYAEncryptException encryptEx )
		{
			throw encryptEx;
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
	 * This method encrpyt the message using the secret key.
	 */
	protected String encryptRC6( String pstrKey, String pstrText ) 
												throws HYAEncryptException
	{
        String strReturn = null;
	    HYABlockCipher cipher = null;
	    
		try
		{
			cipher = new HYARc6Cipher(pstrKey.getBytes());
			
			byte[] arrStrText = pstrText.getBytes();
			
			byte[] strEncrypted = new byte[arrStrText.length];
			
			cipher.encrypt(arrStrText, strEncrypted);
			if ( strEncrypted == null )
            {
	            throw new HYAEncryptException( 200,
	        			2,
	        			false,
	        			13008 );            	
            }
			
			strReturn = HYABase64Encoder.encode(strEncrypted);
        }

		catch( HYAEncryptException encryptEx )
		{
			throw encryptEx;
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
	 * This method decrypts the chiphertext using the secret key.
	 */
	protected String decryptRC4( String pstrKey, String pstrCypher ) 
				throws HYAEncryptException
	{
	    String strReturn = null;
	    HYAStreamCipher cipher = null;
	    
		try
		{
			cipher = new HYARc4Cipher(pstrKey.getBytes("UTF8"));
			
			byte[] arrStrCypher = HYABase64Encoder.decode(pstrCypher);

			byte[] arrStrText = new byte[arrStrCypher.length];
			
			cipher.decrypt(arrStrCypher, arrStrText);
			if ( arrStrText != null && arrStrText.length > 0 )
			{
				strReturn = new String( arrStrText, "UTF8" );
			}
			else
			{
				throw new HYAEncryptException( 200,
			        2,
			        false,
			        13008 );					
			}
		}


		catch( HYAEncryptException encryptEx )
		{
			throw encryptEx;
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
	 * This method decrpyt the chiphertext using the secret key.
	 */
	protected String decryptRC6( String pstrKey, String pstrText )
												throws HYAEncryptException
	{
		String strReturn = null;
		HYABlockCipher cipher = null;
	    
		try
		{
			cipher = new HYARc6Cipher(pstrKey.getBytes());
			
			byte[] arrStrCypher = HYABase64Encoder.decode(pstrText);

			byte[] strDecipher = new byte[arrStrCypher.length];

			cipher.decrypt(arrStrCypher, strDecipher);
			
			if ( strDecipher != null && strDecipher.length > 0 )
			{
				strReturn = new String( strDecipher );
			}
			else
			{
				throw new HYAEncryptException( 200,
					        				   2,
						       				   false,
							    			   13008 );					
			}
		}

		catch( HYAEncryptException encryptEx )
		{
			throw encryptEx;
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

	// Static Data Members
	public static final String RC4_ALGORITHM = "RC4";
	public static final String RC6_ALGORITHM = "RC6";
	
	// Protected Data Members
	protected HYAEncryption m_pwdEncrypt = null;
    protected final static String M_STR_KEY = "PWD_ENCRYPTION_KEY_PLACEHOLDER";
	
}
