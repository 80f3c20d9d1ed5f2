package com.brinera.analyzer.utils.encryption.algo;

public abstract class HYACipher extends HYACryptoUtils
{
	/**
	 * @param keySize
	 *            number of bytes used in key.
	 */
	public HYACipher(int keySize)
	{
		this.keySize = keySize;
	}

	/**
	 * @return the number of bytes used by the secret key.
	 */
	public int keySize()
	{
		return keySize;
	}

	/**
	 * Set the secret key to be used in the next
	 * encryption/decryption operation.
	 * 
	 * @param passphrase:
	 *            secret key used for encryption or decryption
	 */
	public abstract void setKey(byte[] passphrase);

	/**
	 * Set the secret key to be used in the next
	 * encryption/decryption operation. The string is converted with makeKey(String).
	 * 
	 * @param passphrase:
	 *            secret key used for encryption or decryption
	 */
	public void setKey(String passphrase)
	{
		setKey(makeKey(passphrase));
	}

	/**
	 * Convert the key string to a byte array. If the key size is 0, the array
	 * has the length of the key; otherwise it has keySize bytes and the key
	 * characters are folded into it by XOR, wrapping around.
	 * 
	 * @param key
	 *            the key to be converted to a byte[]
	 * @return byte[] corresponding to String key
	 */
	public byte[] makeKey(String key)
	{
		byte[] keyBytes;

		if (keySize == 0)
			keyBytes = new byte[key.length()];
		else
			keyBytes = new byte[keySize];

		// init to 0
		for (int i = 0; i < keyBytes.length; i++)
			keyBytes[i] = 0;

		for (int i = 0, j = 0; i < key.length(); i++, j = (j + 1) % keyBytes.length)
			keyBytes[j] ^= (byte) key.charAt(i);

		return keyBytes;
	}

	public int keySize;
}
