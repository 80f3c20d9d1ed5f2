package com.brinera.analyzer.olap.common;

/**
 * Class used to represent a pair of integers.
 */
public class IntPair
{
	/**
	 * Public fields with no checks; both are 0 after the no-argument constructor.
	 */
	public int first;
	public int second;

	/**
	 * Constructor method
	 *
	 */
	public IntPair()
	{
	}

	/**
	 * Constructor method used to initialize the member variables of this class with the values passed to it.
	 *
	 * @param first integer first value for the pair
	 * @param second integer second value for the pair
	 */
	public IntPair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}

	/**
	 * method to clone IntPair object
	 * @return Object
	 */
	public Object clone()
	{
		// Builds the copy directly instead of calling Object.clone, which would throw because the
		// class does not implement Cloneable.
		IntPair copy = new IntPair(this.first, this.second);

		return copy;
	}
}
