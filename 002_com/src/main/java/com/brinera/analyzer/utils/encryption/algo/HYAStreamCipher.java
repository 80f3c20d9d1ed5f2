package com.brinera.analyzer.utils.encryption.algo;

/**
 * A cipher that encrypts and decrypts one byte at a time, so the cipher text
 * has the length of the plain text.
 */
public abstract class HYAStreamCipher extends HYACipher
{
	/**
	 * @param keySize
	 *            number of bytes used in the secret key.
	 */
	public HYAStreamCipher(int keySize)
	{
		super(keySize);
	}

	public abstract byte encrypt(byte inByte);

	public abstract byte decrypt(byte inByte);

	public abstract void encrypt(byte[] plainbytes, int plainoff,
			byte[] cipherbytes, int cipheroff, int len);

	public abstract void decrypt(byte[] cipherbytes, int cipheroff,
			byte[] plainbytes, int plainoff, int len);

	public void encrypt(byte[] plainbytes, byte[] cipherbytes)
	{
		encrypt(plainbytes, 0, cipherbytes, 0, plainbytes.length);
	}

	public void decrypt(byte[] cipherbytes, byte[] plainbytes)
	{
		decrypt(cipherbytes, 0, plainbytes, 0, cipherbytes.length);
	}
}
