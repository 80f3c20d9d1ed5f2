/*
 * Holds a named, described formula with a fixed number of parameter slots. The constructor sizes
 * the slots once, and setParam fills them by index. getParams returns every slot in order, with
 * empty slots as null, and hasParams reports whether any slot is set.
 */
package com.brinera.analyzer.usersession_base.dto.calculations.common;

import java.lang.reflect.Array;
import java.util.Vector;

public class CalcFormula
{

	String name;
	String description;
	CalcParamValue[] params;

	public CalcFormula(String n, String d, int numParams)
	{
		// allocateParams resets name and description to empty strings, so it must run before the
		// two setters or it would wipe their values.
		allocateParams(numParams);
		setName(n);
		setDescription(d);

	}

	protected void allocateParams(int iParams)
	{
		name = "";
		description = "";
		params = new CalcParamValue[iParams];

		for (int iLoop=0; iLoop<iParams; iLoop++)
			params[iLoop] = null;
	}

	public void setName(String n)
	{
		name = n;
	}

	public void setDescription(String d)
	{
		description = d;
	}

	public Vector getParams()
	{
		Vector vector = new Vector();

		for (int iLoop=0; iLoop<Array.getLength(params); iLoop++)
			vector.add(params[iLoop]);

		return vector;
	}

	public boolean setParam(int pos, CalcParamValue param)
	{
		// A position at or past the slot count returns false, but a negative position is not
		// caught here and throws ArrayIndexOutOfBoundsException.
		if (pos >= Array.getLength(params))
			return false;

		params[pos] = param;

		return true;
	}

	public boolean hasParams()
	{
		for (int iLoop=0; iLoop<Array.getLength(params); iLoop++)
			if (params[iLoop] != null)
				return true;

		return false;
	}
}
