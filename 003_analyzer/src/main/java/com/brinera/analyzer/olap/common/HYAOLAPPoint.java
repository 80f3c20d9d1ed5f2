package com.brinera.analyzer.olap.common;

/**
 * Name: HYAOLAPPoint
 * Description:
 *
 *  This class defines a point with x and y coordinates.
 *  It is analogous with "java.awt.Point" type.
 */
public class HYAOLAPPoint {

	//--------------
	// attributes
	//--------------

	public int  x, y;

	//--------------
	// Constructor
	//--------------

	public HYAOLAPPoint()
	{
	}

	/**
	 * The no-argument constructor leaves both coordinates at 0.
	 */
	public HYAOLAPPoint( int x_coord, int y_coord)
	{
		this.x = x_coord;
		this.y = y_coord;
	}
	
	public int getX()
	{
		return x;
	}
	public int getY()
	{
		return y;
	}
	public void setX(int x_coord)
	{
		x = x_coord;
	}
	public void setY(int y_coord)
	{
		y = y_coord;
	}
	
	public void setLocation(int x_coord, int y_coord)
	{
		x = x_coord;
		y = y_coord;
	}
	/**
	 * clone - Copy of this object
	 * 
	 * @return Object - The cloned copy
	 * 
	 */
	public Object clone()
	{
		// The point is built directly instead of through Object.clone, so the class does not need
		// to implement Cloneable. Because the fields are ints, the copy is fully independent.
		return new HYAOLAPPoint(this.x, this.y);
	}

}
