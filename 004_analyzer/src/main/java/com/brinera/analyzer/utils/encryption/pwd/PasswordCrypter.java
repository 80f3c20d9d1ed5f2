package com.brinera.analyzer.utils.encryption.pwd;

import com.brinera.analyzer.utils.encryption.HYAEncryption;
import com.brinera.analyzer.utils.encryption.algo.HYABlockCipher;
import com.brinera.analyzer.utils.encryption.algo.HYARc6Cipher;
import com.brinera.analyzer.utils.encryption.algo.HYARc4Cipher;
import com.brinera.analyzer.utils.encryption.algo.HYAStreamCipher;
import com.brinera.analyzer.utils.exception.encryption.EncryptionException;
import com.brinera.analyzer.utils.general.Base64;

import java.io.Serializable;

/**
 * Klasse stellt die Verarbeitung von Passwort-bez. Daten bereit:
 * Kodieren, Dekodieren unter Nutzung versch. Algorithmen, aktuell RC4 und RC6
 * Nutzt für die Base64-Einkodierung HYA-ENcoding
 */

final public class PasswordCrypter implements Serializable
{
    protected HYAEncryption m_pwdEncrypt = null;

    public PasswordCrypter()
    {
        initCipher();
    }

    public static String encrypt(String strPwd, String strCipher) throws EncryptionException
    {
        PasswordCrypter crypter = new PasswordCrypter();
        try
        {
            if (strCipher != null && strCipher.length() > 0 &&
                strPwd != null && strPwd.length() > 0)
                return crypter.encryptData(strPwd, strCipher);
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMsg = eX.getMessage();
            throw new EncryptionException(200, 1, false, strMsg);
        }
        throw new EncryptionException(200, 2, false, 13008);
    }

    public static String decrypt(String strPwd, String strCipher) throws EncryptionException
    {
        PasswordCrypter crypter = new PasswordCrypter();
        try
        {
            if (strCipher != null && strCipher.length() > 0 &&
                strPwd != null && strPwd.length() > 0)
                return crypter.decryptData(strPwd, strCipher);
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMsg = eX.getMessage();
            throw new EncryptionException(200, 1, false, strMsg);
        }
        throw new EncryptionException(200, 2, false, 13008);
    }


    protected void initCipher()
    {
        m_pwdEncrypt = new HYAEncryption();
        //Internes Passwort für Stufe 1
        m_pwdEncrypt.setAlgothrim("RC4");
        m_pwdEncrypt.setKey("CHANGE_ME");
    }

    /**
     * Es erfolgt die interne 2-Stufige Kodierung mit dem eingestellten Cipher-Algorithmus
     * und Einkodierung mit dem Base64-Encoding.
     * Stufe 1 nutzt das interne Passwort als Schlüssel, Stufe 2 den Parameter strRaw.
     *
     * @param strRaw Schlüssel der zweiten Stufe
     * @param strAlgo zu verschlüsselnde Daten
     * @return Verschlüsselte Daten als Base64-String oder Exception
     */
    public String encryptData(String strRaw, String strAlgo) throws EncryptionException
    {
        String strBuffer = null;
        try
        {
            if (m_pwdEncrypt.getAlgothrim() == null)
                throw new EncryptionException(200, 1, false, 13006);
            m_pwdEncrypt.setMessage(strAlgo);
            if (m_pwdEncrypt.getMessage() == null || m_pwdEncrypt.getKey() == null || strRaw == null)
                throw new EncryptionException(200, 1, false, 13007);
            if (m_pwdEncrypt.getAlgothrim().equals("RC4"))
            {
                strBuffer = rc4Encrypt(m_pwdEncrypt.getKey(), m_pwdEncrypt.getMessage());
                if (strBuffer != null)
                    strBuffer = rc4Encrypt(strRaw, strBuffer);
                if (strBuffer == null)
                    throw new EncryptionException(200, 1, false, 13008);
            }
            else if (m_pwdEncrypt.getAlgothrim().equals("RC6"))
            {
                strBuffer = rc6Encrypt(m_pwdEncrypt.getKey(), strAlgo);
                if (strBuffer != null)
                    strBuffer = rc6Encrypt(strRaw, strBuffer);
                if (strBuffer == null)
                    throw new EncryptionException(200, 1, false, 13008);
            }
            else
                throw new EncryptionException(200, 1, false, 13009);
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMsg = eX.getMessage();
            throw new EncryptionException(200, 2, false, strMsg);
        }
        return strBuffer;
    }

    /**
     * Es erfolgt die interne 2-Stufige Dekodierung mit dem eingestellten Cipher-Algorithmus
     * und Dekodierung des Base64-Encodings.
     * Stufe 1 nutzt den Parameter strEncedRaw als Schlüssel, Stufe 2 das interne Passwort.
     *
     * @param strEncedRaw Schlüssel der ersten Stufe
     * @param strAlgo verschlüsselte Daten als Base64-String
     * @return Entschlüsselte Daten als String oder Exception
     */
    public String decryptData(String strEncedRaw, String strAlgo) throws EncryptionException
    {
        String strBuffer = null;
        try
        {
            if (m_pwdEncrypt.getAlgothrim() == null)
                throw new EncryptionException(200, 1, false, 13006);
            m_pwdEncrypt.setCypherMessage(strAlgo);
            if (m_pwdEncrypt.getCypherMessage() == null || m_pwdEncrypt.getKey() == null || strEncedRaw == null)
                throw new EncryptionException(200, 1, false, 13007);

            if (m_pwdEncrypt.getAlgothrim().equals("RC4"))
            {
                strBuffer = rc4Decrypt(strEncedRaw, m_pwdEncrypt.getCypherMessage());
                if (strBuffer != null)
                    strBuffer = rc4Decrypt(m_pwdEncrypt.getKey(), strBuffer);
                if (strBuffer == null)
                    throw new EncryptionException(200, 1, false, 13010);
            }
            else if (m_pwdEncrypt.getAlgothrim().equals("RC6"))
            {
                strBuffer = rc6Decrypt(strEncedRaw, m_pwdEncrypt.getCypherMessage());
                if (strBuffer != null)
                    strBuffer = rc6Decrypt(m_pwdEncrypt.getKey(), strBuffer);
                if (strBuffer == null)
                    throw new EncryptionException(200, 1, false, 13010);
            }
            else
                throw new EncryptionException(200, 1, false, 13009);
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMsg = eX.getMessage();
            throw new EncryptionException(200, 2, false, strMsg);
        }

        return strBuffer;
    }


    /**
     * * Crypt der Daten, Stream-Algorithmus RC4
     * @param strCipherKey Key für den Cipher
     * @param strRawData Daten
     * @return Verschlüsselte Daten als Base64-String
     */
    protected String rc4Encrypt(String strCipherKey, String strRawData) throws EncryptionException
    {
        try
        {
            HYAStreamCipher rc4Cipher = new HYARc4Cipher(strCipherKey.getBytes("UTF8"));
            byte[] arrSource = strRawData.getBytes("UTF8");
            byte[] arrDest = new byte[arrSource.length];
            rc4Cipher.encrypt(arrSource, arrDest);

            if (arrDest == null)
                throw new EncryptionException(200, 2, false, 13008);
            return (Base64.encodeBase64(arrDest));
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMessage = eX.getMessage();
            throw new EncryptionException(200, 2, false, strMessage);
        }
    }

    /**
     * * Crypt der Daten, Block-Algorithmus RC6
     * @param strCipherKey Key für den Cipher
     * @param strRawData Daten
     * @return Verschlüsselte Daten als Base64-String
     */
    protected String rc6Encrypt(String strCipherKey, String strRawData) throws EncryptionException
    {
        try
        {
            HYABlockCipher rc6Cipher = new HYARc6Cipher(strCipherKey.getBytes());
            byte[] arrSource = strRawData.getBytes();
            byte[] arrDest = new byte[arrSource.length];
            rc6Cipher.encrypt(arrSource, arrDest);

            if (arrDest == null)
                throw new EncryptionException(200, 2, false, 13008);
            return (Base64.encodeBase64(arrDest));
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMessage = eX.getMessage();
            throw new EncryptionException(200, 2, false, strMessage);
        }
    }


    /**
     * * Decrypt der Daten, Stream-Algorithmus RC4
     * @param strCipherKey Key für den Cipher
     * @param strEncodedData Daten als Base64-String
     * @return Entschlüsselte Daten als String
     */
    protected String rc4Decrypt(String strCipherKey, String strEncodedData) throws EncryptionException
    {
        try
        {
            HYAStreamCipher rc4Cipher = new HYARc4Cipher(strCipherKey.getBytes("UTF8"));
            //Base64 DEcode
            byte[] arrSource = Base64.decodeBase64(strEncodedData);
            byte[] arrDest = new byte[arrSource.length];
            rc4Cipher.decrypt(arrSource, arrDest);

            if (arrDest == null || arrDest.length <= 0)
                throw new EncryptionException(200, 2, false, 13008);
            return (new String(arrDest,"UTF8"));
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMessage = eX.getMessage();
            throw new EncryptionException(200, 2, false, strMessage);
        }
    }

    /**
     * * Decrypt der Daten, Block-Algorithmus RC6
     * @param strCipherKey Key für den Cipher
     * @param strEncodedData Daten als Base64-String
     * @return Entschlüsselte Daten als String
     */
    protected String rc6Decrypt(String strCipherKey, String strEncodedData) throws EncryptionException
    {
        try
        {
            HYABlockCipher rc6Cipher = new HYARc6Cipher(strCipherKey.getBytes());
            //Base64 Decode
            byte[] arrSource = Base64.decodeBase64(strEncodedData);
            byte[] arrDest = new byte[arrSource.length];
            rc6Cipher.decrypt(arrSource, arrDest);

            if (arrDest == null || arrDest.length <= 0)
                throw new EncryptionException(200, 2, false, 13008);
            return (new String(arrDest));
        }
        catch(EncryptionException eX)
        {
            throw eX;
        }
        catch(Exception eX)
        {
            String strMessage = eX.getMessage();
            throw new EncryptionException(200, 2, false, strMessage);
        }
    }

}
