package com.brinera.analyzer.utils.encryption.algo;

/**
 * RC4 is an implementation of a streaming cipher based on the RC4 algorithm as
 * defined (supposedly) by RSA Security.
 */
public class HYARc4Cipher extends HYAStreamCipher
{

	/**
	 * Creates a new instance of HYARc4Cipher.
	 * 
	 * @param passphrase
	 *            string to be used as key
	 */
	public HYARc4Cipher(String passphrase)
	{
		super(256);
		setKey(passphrase);
	}

	/**
	 * Creates a new instance of HYARc4Cipher.
	 * 
	 * @param passphrase
	 *            bytes to be used as key
	 */
	public HYARc4Cipher(byte[] passphrase)
	{
		super(256);
		setKey(passphrase);
	}

	/**
	 * Set the secret key to be used in the next
	 * encryption/decryption operation.
	 * 
	 * @param passphrase
	 *            secret key used for encryption/decryption
	 */
	public void setKey(byte[] passphrase)
	{
		int i, j;
		int nval = 0;
		// reset the key state
		for (i = 0; i < 256; i++)
			state[i] = (byte) i;
		x = 0;
		y = 0;

		for (i = 0, j = 0; i < 256; i++, j = (j + 1) % passphrase.length)
		{
			nval = ((int) passphrase[j] + (int) state[i] + nval) & 0xFF;
			byte t = state[i];
			state[i] = state[nval];
			state[nval] = t;
		}
	}

	public byte encrypt(byte inByte)
	{
		return (byte) (inByte ^ state[nextState()]);
	}

	public byte decrypt(byte inByte)
	{
		return (byte) (inByte ^ state[nextState()]);
	}

	// Array versions of encrypt and decrypt, each byte is XORed with the
	// next key stream byte.

	public void encrypt(byte[] plainbytes, int plainoff, byte[] cipherbytes,
			int cipheroff, int len)
	{
		for (int i = 0; i < len; i++)
			cipherbytes[i + cipheroff] = (byte) (plainbytes[i + plainoff] ^ state[nextState()]);
	}

	public void decrypt(byte[] cipherbytes, int cipheroff, byte[] plainbytes,
			int plainoff, int len)
	{
		for (int i = 0; i < len; i++)
			plainbytes[i + plainoff] = (byte) (cipherbytes[i + cipheroff] ^ state[nextState()]);
	}

	private int nextState()
	{
		x = (x + 1) & 0xFF;
		y = ((y + (int) state[x]) & 0xFF);

		byte t = state[x];
		state[x] = state[y];
		state[y] = t;
		return ((int) state[x] + (int) (state[y])) & 0xFF;
	}

	private byte[] state = new byte[256];

	private int x;

	private int y;
}
