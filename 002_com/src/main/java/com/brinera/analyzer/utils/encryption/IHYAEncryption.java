package com.brinera.analyzer.utils.encryption;

import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;

/**
 * A password encryption: encrypts a message and decrypts a cypher with a key. Implemented by
 * HYAPwdEncrypt and HYAPwdHashEncrypt.
 */
public interface IHYAEncryption
{
	public String encrypt(String pstrKey, String pstrMsg) throws HYAEncryptException;

	public String decrypt(String pstrKey, String pstrCypher) throws HYAEncryptException;
}
