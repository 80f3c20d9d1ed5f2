/*
 * Implements the RC6 block cipher on 16-byte blocks. setKey expands the passphrase into the
 * round-key table s, which encrypt and decrypt both read, and the constructor calls setKey so that
 * s exists before any block is processed. encrypt runs whitening, 20 rounds and final whitening
 * over four 32-bit registers. decrypt undoes those steps in reverse order with the same keys.
 * getWord and putWord move each register in and out of the byte arrays as a little-endian word.
 */
package com.brinera.analyzer.utils.encryption.algo;

/**
 * RC6 is an implementation of the RC6 block cipher (RC6-32/20/b): 32 bit
 * words, 20 rounds and a 16 byte block.
 */
public class HYARc6Cipher extends HYABlockCipher
{
	/**
	 * Creates a new instance of HYARc6Cipher.
	 * 
	 * @param passphrase
	 *            bytes to be used as key
	 */
	public HYARc6Cipher(byte[] passphrase)
	{
		super(16, 16);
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
		// Packs the key bytes into little-endian words; c is at least 1, so an empty key still
		// gives one zero word. A 5-byte key gives c = 2, and byte 4 lands in the low byte of l[1].
		// The loop runs backwards so each word's lowest-index byte ends up in its low bits.
		int c = Math.max(1, (passphrase.length + 3) / 4);
		int[] l = new int[c];
		for (int i = passphrase.length - 1; i >= 0; i--)
			l[i / 4] = (l[i / 4] << 8) + (passphrase[i] & 0xFF);

		// t = 44: two pre-whitening keys, two per round for 20 rounds, and two final whitening
		// keys.
		int t = 2 * ROUNDS + 4;
		s = new int[t];
		s[0] = P32;
		for (int i = 1; i < t; i++)
			s[i] = s[i - 1] + Q32;

		int a = 0, b = 0, i = 0, j = 0;
		// The mixing runs 3 * max(c, t) steps, which is 132 for any key of up to 44 words; i and j
		// wrap around independently.
		int v = 3 * Math.max(c, t);
		for (int k = 0; k < v; k++)
		{
			a = s[i] = Integer.rotateLeft(s[i] + a + b, 3);
			// The rotation amount is a + b; Integer.rotateLeft uses only its low five bits.
			b = l[j] = Integer.rotateLeft(l[j] + a + b, a + b);
			i = (i + 1) % t;
			j = (j + 1) % c;
		}
	}

	public void encrypt(byte[] plainbytes, int plainoff, byte[] cipherbytes,
			int cipheroff)
	{
		int a = getWord(plainbytes, plainoff);
		int b = getWord(plainbytes, plainoff + 4);
		int c = getWord(plainbytes, plainoff + 8);
		int d = getWord(plainbytes, plainoff + 12);

		// Round i uses s[2i] and s[2i+1], so rounds 1 to 20 use s[2] to s[41], and the final
		// whitening uses s[42] and s[43].
		b += s[0];
		d += s[1];
		for (int i = 1; i <= ROUNDS; i++)
		{
			int t = Integer.rotateLeft(b * (2 * b + 1), 5);
			int u = Integer.rotateLeft(d * (2 * d + 1), 5);
			a = Integer.rotateLeft(a ^ t, u) + s[2 * i];
			c = Integer.rotateLeft(c ^ u, t) + s[2 * i + 1];
			int x = a;
			a = b;
			b = c;
			c = d;
			d = x;
		}
		a += s[2 * ROUNDS + 2];
		c += s[2 * ROUNDS + 3];

		putWord(a, cipherbytes, cipheroff);
		putWord(b, cipherbytes, cipheroff + 4);
		putWord(c, cipherbytes, cipheroff + 8);
		putWord(d, cipherbytes, cipheroff + 12);
	}

	public void decrypt(byte[] cipherbytes, int cipheroff, byte[] plainbytes,
			int plainoff)
	{
		int a = getWord(cipherbytes, cipheroff);
		int b = getWord(cipherbytes, cipheroff + 4);
		int c = getWord(cipherbytes, cipheroff + 8);
		int d = getWord(cipherbytes, cipheroff + 12);

		// Undoes the final whitening first. Each round rotates the registers back before
		// recomputing t and u from the restored b and d, then reverses the add and rotate on c and
		// a.
		c -= s[2 * ROUNDS + 3];
		a -= s[2 * ROUNDS + 2];
		for (int i = ROUNDS; i >= 1; i--)
		{
			int x = d;
			d = c;
			c = b;
			b = a;
			a = x;
			int u = Integer.rotateLeft(d * (2 * d + 1), 5);
			int t = Integer.rotateLeft(b * (2 * b + 1), 5);
			c = Integer.rotateRight(c - s[2 * i + 1], t) ^ u;
			a = Integer.rotateRight(a - s[2 * i], u) ^ t;
		}
		d -= s[1];
		b -= s[0];

		putWord(a, plainbytes, plainoff);
		putWord(b, plainbytes, plainoff + 4);
		putWord(c, plainbytes, plainoff + 8);
		putWord(d, plainbytes, plainoff + 12);
	}

	/**
	 * Reads bytes off to off+3 as a little-endian int; any index past the array end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int getWord(byte[] bytes, int off)
	{
		return (bytes[off] & 0xFF) | ((bytes[off + 1] & 0xFF) << 8)
				| ((bytes[off + 2] & 0xFF) << 16) | ((bytes[off + 3] & 0xFF) << 24);
	}

	private static void putWord(int word, byte[] bytes, int off)
	{
		bytes[off] = (byte) word;
		bytes[off + 1] = (byte) (word >>> 8);
		bytes[off + 2] = (byte) (word >>> 16);
		bytes[off + 3] = (byte) (word >>> 24);
	}

	private static final int ROUNDS = 20;

	private static final int P32 = 0xB7E15163;

	private static final int Q32 = 0x9E3779B9;

	/**
	 * Round-key table of 2 * ROUNDS + 4 words, rebuilt by every setKey call.
	 */
	private int[] s;
}
