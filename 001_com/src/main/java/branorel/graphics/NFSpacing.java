/*
 * Holds a precomputed list of sample positions: evenly spaced numbers between two values, evenly
 * spaced points along a segment, a caller-supplied vector, or a run of zero points. mode records
 * which kind was built, and callers read values back by index as a Double or a Point to match.
 */
package branorel.graphics;

import java.awt.Point;
import java.util.Vector;

import branorel.util.MathUtil;

public final class NFSpacing {
	private int mode = 1;
	private Vector values;

	/**
	 * Produces interval+1 values ending exactly at end, or only start and end when interval is
	 * below 1: 0 to 10 with interval 4 gives 0, 2.5, 5, 7.5, 10.
	 */
	public NFSpacing (double start, double end, int interval) {
		mode = 1;
		values = new Vector();
		if (interval<1) {
			values.addElement (new Double(start));
			values.addElement (new Double(end));
			return;
		}
		double d = Math.abs(end-start)/interval;
		for (int i=0; i<interval; i++) {
			double spacing;
			if (end>start)
				spacing = d*i+start;
			else
				spacing = start-d*i;
			Double e = new Double (spacing);
			values.addElement (e);
		}
		Double e = new Double(end);
		values.addElement (e);
	}

	/**
	 * Steps by sampleLength from start towards end and does not append end: 0 to 10 by 3 gives 0,
	 * 3, 6, 9.
	 */
	public NFSpacing (double start, double end, double sampleLength) {
		mode = 1;
		values = new Vector();
		int intCount = (int)(Math.abs(end-start)/sampleLength);
		for (int i=0; i<=intCount; i++) {
			double spacing;
			if (end>start)
				spacing = sampleLength*i+start;
			else
				spacing = start-sampleLength*i;
			Double e = new Double (spacing);
			values.addElement (e);
		}
	}

	public NFSpacing (Vector samples) {
		// Keeps the caller's Vector itself, so later changes to samples show through.
		values = samples;
		mode = 3;
	}

	/**
	 * Spreads interval+1 points along the vector (width, height) from (x1, y1), with height
	 * subtracted from y. Width 30, height 40 and interval 5 give steps of 10 along a length of 50,
	 * and the last point is computed from the full length.
	 */
	public NFSpacing (int x1, int y1, double width, double height, int interval) {
		double length = Math.sqrt(Math.pow(width,2.0)+Math.pow(height,2.0));
		mode = 2;

		values = new Vector();

		double sampleLength = length/interval;
		double angle = Math.atan2 (height, width);
		for (int i=0; i<interval; i++) {
			double dist = sampleLength*i;
			int w = MathUtil.round(dist*Math.cos(angle));
			int h = MathUtil.round(dist*Math.sin(angle));
			Point p = new Point (x1+w, y1-h);
			values.addElement (p);
		}
		int w = MathUtil.round(length*Math.cos(angle));
		int h = MathUtil.round(length*Math.sin(angle));
		Point p = new Point (x1+w, y1-h);
		values.addElement (p);
	}

	/**
	 * mode is not set here, so it stays 1 although the elements are Points.
	 */
	public NFSpacing (int zeroCount) {
		values = new Vector();
		while (zeroCount-->0) {
			Point p = new Point (0,0);
			values.addElement (p);
		}
	}

	public double getValue (int index) {
		return (((Double)values.elementAt(index)).doubleValue());
	}

	public Point getPoint (int index) {
		return ((Point)values.elementAt(index));
	}

	public Object getItem (int index) {
		// return last item on out-of-bound
		if (index>=values.size()) index = values.size()-1;
		return (values.elementAt(index));
	}

	public int getMode () {
		return (mode);
	}

	public void setPoint (int index, Point p) {
		values.setElementAt(p,index);
	}

	public int getCount () {
		return (values.size());
	}
}
