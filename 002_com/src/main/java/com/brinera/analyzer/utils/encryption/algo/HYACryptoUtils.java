package com.brinera.analyzer.utils.encryption.algo;

/**
 * Common base of the ciphers in this package.
 */
public abstract class HYACryptoUtils
{
	public HYACryptoUtils()
	{
	}
}
