package com.brinera.analyzer.htmlclient;

import java.util.Enumeration;

/**
 * Enumeration class describing the display types (spreadsheet, chart,
 * pinboard, etc) that are accessible to the user. This can be used in place
 * of an int to represent the supported display types and sub-types. The
 * elements() method may be called to return an Enumeration of the objects
 * in this class.
 */
public final class DisplayTypeEnum  {

    /**
     * The id that represents the String form of this object.
     */
    private String id;

    /**
     * The integer representing this enumeration
     */
    public final int ord;
    
    /**
	 * The integer used to identify the display type
	 */
	public final int analyzerOrd;
	
	/**
	 * The sub-type integer used to identify a chart subtype.
	 */
	public final int analyzerSubOrd;

	/**
	 * False only for the types built with the four-argument constructor passing false; every other
	 * type gets true.
	 */
	public final boolean changeOK;
    
	private DisplayTypeEnum prev;
	private DisplayTypeEnum next;
	
    /**
     * These must stay declared above the constants. Static initializers run in text order, so
     * placed below they would reset the counter and the chain after all the constants were built.
     */
    private static int upperBound = 0;
	private static DisplayTypeEnum first = null;
	private static DisplayTypeEnum last = null;

    // This lets us instantiate the enumeration types
	public static final DisplayTypeEnum SPREADSHEET = new DisplayTypeEnum(HTMLResource.getStr("viewtype_SPREADSHEET"), 1);
	
	/**
	 * Declaration order fixes ord and the chain order: SPREADSHEET 0, DEFAULT 1, BAR_CHART 2, and
	 * so on through PINBOARD 23. Inserting a constant in the middle shifts every later ord. All
	 * charts share analyzerOrd 2 and differ by analyzerSubOrd.
	 */
	public static final DisplayTypeEnum DEFAULT = new DisplayTypeEnum(HTMLResource.getStr("viewtype_DEFAULT"), 2, 21);
	
	public static final DisplayTypeEnum BAR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_BAR_CHART"), 2, 1);
	
	public static final DisplayTypeEnum LINE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_LINE_CHART"), 2, 2);
	
	public static final DisplayTypeEnum SPLINE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_SPLINE_CHART"), 2, 12);
	
	public static final DisplayTypeEnum PIE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PIE_CHART"), 2, 3);
	
	public static final DisplayTypeEnum AREA_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_AREA_CHART"), 2, 5);
	
	public static final DisplayTypeEnum CURVEAREA_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_CURVEAREA_CHART"), 2, 13);
	
	public static final DisplayTypeEnum HORZBAR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_HORZBAR_CHART"), 2, 20);
	
	public static final DisplayTypeEnum MARKS_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_MARKS_CHART"), 2, 8);
	
	public static final DisplayTypeEnum PARETO_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PARETO_CHART"), 2, 14);
	
	public static final DisplayTypeEnum BOX_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_BOX_CHART"), 2, 23);
	
	/**
	 * From here to GANTT_CHART, every type has changeOK false.
	 */
	public static final DisplayTypeEnum MULTI_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_MULTI_CHART"), 2, 7, false);
	
	public static final DisplayTypeEnum CUBE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_CUBE_CHART"), 2, 9, false);
	
	public static final DisplayTypeEnum DOUGHNUT_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_DOUGHNUT_CHART"), 2, 10, false);
	
	public static final DisplayTypeEnum PYRAMID_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PYRAMID_CHART"), 2, 11, false);
	
	public static final DisplayTypeEnum SURFACE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_SURFACE_CHART"), 2, 15, false);
	
	public static final DisplayTypeEnum STEP_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_STEP_CHART"), 2, 16, false);
	
	public static final DisplayTypeEnum BUBBLE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_BUBBLE_CHART"), 2, 17, false);
	
	public static final DisplayTypeEnum CONTOUR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_CONTOUR_CHART"), 2, 18, false);
	
	public static final DisplayTypeEnum POLAR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_POLAR_CHART"), 2, 19, false);
	
	public static final DisplayTypeEnum QUADRANT_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_QUADRANT_CHART"), 2, 4, false);
	
	public static final DisplayTypeEnum GANTT_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_GANTT_CHART"), 2, 6, false);
	
	public static final DisplayTypeEnum PINBOARD = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PINBOARD"), 3);

    /**
     * Constructor, sets the id to the passed String.
     */
    private DisplayTypeEnum(String name, int type) {
        // Types without a subtype get analyzerSubOrd 0 and changeOK true.
        this (name, type, 0, true);
    }
    
    /**
     * Constructor, sets the id to the passed String.
     */
    private DisplayTypeEnum(String name, int type, int subtype) {
        this (name, type, subtype, true);
    }
    
    /**
     * Constructor, sets the id to the passed String.
     */
	private DisplayTypeEnum(String name, int type, int subtype, boolean changeOK) {
		// Each construction takes the next ord and links itself at the tail. The chain therefore
		// runs in creation order, with first.prev and last.next left null.
		id = name;
		ord = upperBound++;
		analyzerOrd = type;
		analyzerSubOrd = subtype;
		this.changeOK = changeOK;
		if (first == null)
			first = this;
		if (last != null) {
			prev = last;
			last.next = this;
		}
		last = this;
	}
    
    /**Return an enumeration of DisplayTypeEnum objects, the members
     * of the enumeration type.
     * @return an enumeration of the members of the DisplayTypeEnum class
     */
	public static Enumeration elements() {
		// Each call returns a new cursor starting at first, walking the chain through next().
		return new Enumeration() {

			private DisplayTypeEnum curr = first;

			public boolean hasMoreElements() {
				return curr != null;
			}

			public Object nextElement() {
				DisplayTypeEnum temp = curr;
				curr = curr.next();
				return temp;
			}
		};
	}

    /**Return the first DisplayTypeEnum in this class
     * @return the first element
     */
	public static DisplayTypeEnum first() {
		return first;
	}

    /**Return the last DisplayTypeEnum in this class
     * @return the last element
     */
	public static DisplayTypeEnum last() {
		return last;
	}

	public DisplayTypeEnum next() {
		return next;
	}

	public DisplayTypeEnum prev() {
		return prev;
	}

	/**
	 * Equals the number of constants created, which is last.ord + 1, giving 24.
	 */
	public static int size() {
		return upperBound;
	}

	/**Returns the enum as a String.
     * @return String version of the object
     */
    public String toString() {
        return id;
    }
}
