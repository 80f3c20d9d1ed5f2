/*
 * Holds the state of one aggregation over a tuple of headers: the tuple, a target cell, a mode and
 * a counter of visited values. In mode 5, applyAverage turns the summed cell into a mean.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.TupleHeaders;

import java.util.Iterator;

public class QueryState
{
	protected TupleHeaders query = null;
	protected CellValue context = null;
	protected int mode = 0;
	protected int counter = 0;

	public QueryState()
	{
		reset();
	}

	protected void reset()
	{
		context = null;
		query = null;
		mode = 0;
		counter = 0;
	}

	/**
	 * Joins the dimension, level and name of each header with $*$ and ends each header with ::.
	 * For example, dimension Time, level 1 and name Q1 give Time$*$1$*$Q1::. Returns null without
	 * a query, and an empty string when there are no headers.
	 */
	public String getMemberKey()
	{
		if (query == null)
			return null;

		StringBuffer sb = new StringBuffer();

		Iterator iter = null;
		iter = query.getHeaders().iterator();

		com.brinera.analyzer.olap.common.Member mbr = null;

		while (iter.hasNext())
		{
			mbr = (com.brinera.analyzer.olap.common.Member)iter.next();

			sb.append(mbr.getDimName());
			sb.append("$*$");
			sb.append(mbr.getLevel().toString());
			sb.append("$*$");
			sb.append(mbr.getName());
			sb.append("::");
		}

		return sb.toString();
	}

	public CellValue getContext()
	{
		return this.context;
	}
	public void setContext(CellValue context)
	{
		this.context = context;
	}

	public TupleHeaders getQuery()
	{
		return this.query;
	}
	public void setQuery(TupleHeaders query)
	{
		this.query = query;
	}

	public int getMode()
	{
		return this.mode;
	}
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public int getCounter()
	{
		return this.counter;
	}
	public void incrementCounter()
	{
		this.counter++;
	}

	// In mode 5 the context value becomes the sum divided by the counter
	public void applyAverage()
	{
		if (getMode() != 5)
			return;

		if (getContext() == null)
			return;

		// A counter of zero leaves the value unchanged and avoids dividing by zero; a sum of 30
		// over a counter of 4 sets 7.5.
		if (getCounter() <= 0)
			return;

		double dSum = getContext().getSum();
		double dCount = getCounter();

		double dAve = dSum / dCount;

		getContext().setValue(dAve);
	}
}
