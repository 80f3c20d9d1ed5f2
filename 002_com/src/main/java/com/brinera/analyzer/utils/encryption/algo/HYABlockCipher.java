package com.brinera.analyzer.utils.encryption.algo;

public abstract class HYABlockCipher extends HYACipher
{
	/**
	 * @param keySize:
	 *            number of bytes used in the secret key.
	 * @param blockSize:
	 *            number of bytes in one block.
	 */
	public HYABlockCipher(int keySize, int blockSize)
	{
		super(keySize);
		this.blockSize = blockSize;
	}

	/**
	 * @return the number of bytes encrypted by a structured call to the
	 *         encipher or decipher methods.
	 */
	public int blockSize()
	{
		return blockSize;
	}

	public abstract void encrypt(byte[] plainbytes, int plainoff,
			byte[] cipherbytes, int cipheroff);

	public abstract void decrypt(byte[] cipherbytes, int cipheroff,
			byte[] plainbytes, int plainoff);

	public void encrypt(byte[] plainbytes, byte[] cipherbytes)
	{
		encrypt(plainbytes, 0, cipherbytes, 0);
	}

	public void decrypt(byte[] cipherbytes, byte[] plainbytes)
	{
		decrypt(cipherbytes, 0, plainbytes, 0);
	}

	public int blockSize;
}
