/*
 * Defines a fixed set of view display types as hand-built enumeration constants. Each constant
 * takes the next sequential ord and appends itself to a doubly linked list, which elements(),
 * first(), last(), next() and prev() walk in declaration order. Each also carries a localized
 * label from HTMLResource, an analyzer ordinal and sub-ordinal, and a changeOK flag. The static
 * counters must be initialized before the constants are built, which the field order below
 * ensures.
 */
package com.brinera.analyzer.htmlclient;

import java.util.Enumeration;

/**
 * Defines the various view display types
 */
public final class DisplayTypeEnum 
{
       
    private String id;
    /**
     * Zero-based position in declaration order, taken from upperBound; SPREADSHEET is 0 and
     * PINBOARD, the last of 23 constants, is 22.
     */
    public final int ord;
    public final int analyzerOrd;
	public final int analyzerSubOrd ;
	/**
	 * Defaults to true through the two shorter constructors; only constants that pass an explicit
	 * false carry false.
	 */
	public final boolean changeOK;
        
    private DisplayTypeEnum prev;
    private DisplayTypeEnum next;
        
    /**
     * The sub-ordinal defaults to 0 here, so SPREADSHEET and PINBOARD both have analyzerSubOrd 0.
     */
    private DisplayTypeEnum(String anID, int analyzerOrd) 
	{
	    this(anID, analyzerOrd, 0, true);	
    }
	
	private DisplayTypeEnum(String anID, int analyzerOrd, int analyzerSubOrd) 
	{
	    this(anID, analyzerOrd, analyzerSubOrd, true);
    }

    /**
     * Every constant passes through here, so list order, ord and size() all follow the order in
     * which the static constants are declared.
     */
    private DisplayTypeEnum(String anID, int analyzerOrd, int analyzerSubOrd, boolean changeOK)
    {
        id = anID;
        ord = upperBound++;
		this.analyzerOrd = analyzerOrd;
		this.analyzerSubOrd = analyzerSubOrd;
        this.changeOK =changeOK;            
            
        if (first == null) 
        {
            // This is the first element.
            first = this;
        }
            
        // For SPREADSHEET, last is still null, so only first is set; DEFAULT then links back to
        // SPREADSHEET and becomes SPREADSHEET's next.
        if (last != null) 
        {
            // This is NOT the first element
            // Link me with the last element.
            this.prev = last;
            last.next = this;
        }
            
        // Whether it is the first or not, this is now the end of the list,
        // so update "last".
        last = this;
    }
        
    /**
     * Each call returns a new cursor starting at first and following next links until null;
     * callers must check hasMoreElements before nextElement, since curr is null past the end.
     */
    public static Enumeration elements() 
    {
        return new Enumeration() 
        {
            private DisplayTypeEnum curr = first;
             
            public boolean hasMoreElements() 
            {
                return (curr != null);
            }
 
            public Object nextElement() 
            {
                DisplayTypeEnum e = curr;
                curr = curr.next();
                return e;
            }
        };
    }
        
    public static DisplayTypeEnum first() 
    {
        return first;
    }
        
    public static DisplayTypeEnum last() 
    {
        return last;
    }
        
    public DisplayTypeEnum next() 
    {
        return next;
    }
        
    public DisplayTypeEnum prev() 
    {
        return prev;
    }
        
    /**
     * Once class initialization finishes, this is 23, one more than the largest ord.
     */
    public static int size() 
    {
        return upperBound;
    }
        
    /**
     * Returns the label fetched from HTMLResource when this class initialized, so it reflects the
     * resource locale at that moment.
     */
    public String toString() 
    {
        return id;
    }
        
    // Variables (set up in order)
    private static int upperBound = 0;
    /**
     * These initializers must stay above the constants: static fields initialize in textual order,
     * so moving them below would reset first, last and upperBound after the constants were linked.
     */
    private static DisplayTypeEnum first = null;
    private static DisplayTypeEnum last = null;


    /**
     * Declaration order, not the sub-ordinal, fixes ord; for example, QUADRANT_CHART has
     * sub-ordinal 4 but ord 20.
     */
    public static final DisplayTypeEnum SPREADSHEET = new DisplayTypeEnum(HTMLResource.getStr("viewtype_SPREADSHEET"), 1);
    public static final DisplayTypeEnum DEFAULT = new DisplayTypeEnum(HTMLResource.getStr("viewtype_DEFAULT"), 2, 21);
    public static final DisplayTypeEnum BAR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_BAR_CHART"), 2, 1);
    public static final DisplayTypeEnum LINE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_LINE_CHART"), 2, 2);
    public static final DisplayTypeEnum PIE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PIE_CHART"), 2, 3);
    public static final DisplayTypeEnum AREA_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_AREA_CHART"), 2, 5);
    public static final DisplayTypeEnum HORZBAR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_HORZBAR_CHART"), 2, 20);
    public static final DisplayTypeEnum MARKS_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_MARKS_CHART"), 2, 8);
    public static final DisplayTypeEnum PARETO_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PARETO_CHART"), 2, 14);
    
    /**
     * From here through GANTT_CHART, every chart is built with changeOK false.
     */
    public static final DisplayTypeEnum MULTI_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_MULTI_CHART"), 2, 7, false);
    public static final DisplayTypeEnum CUBE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_CUBE_CHART"), 2, 9, false);
    public static final DisplayTypeEnum DOUGHNUT_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_DOUGHNUT_CHART"), 2, 10, false);
    public static final DisplayTypeEnum PYRAMID_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PYRAMID_CHART"), 2, 11, false);
    public static final DisplayTypeEnum SPLINE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_SPLINE_CHART"), 2, 12, false);
    public static final DisplayTypeEnum CURVEAREA_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_CURVEAREA_CHART"), 2, 13, false);
    public static final DisplayTypeEnum SURFACE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_SURFACE_CHART"), 2, 15, false);
    public static final DisplayTypeEnum STEP_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_STEP_CHART"), 2, 16, false);
    public static final DisplayTypeEnum BUBBLE_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_BUBBLE_CHART"), 2, 17, false);
    public static final DisplayTypeEnum CONTOUR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_CONTOUR_CHART"), 2, 18, false);
    public static final DisplayTypeEnum POLAR_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_POLAR_CHART"), 2, 19, false);  
    public static final DisplayTypeEnum QUADRANT_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_QUADRANT_CHART"), 2, 4, false);  
    public static final DisplayTypeEnum GANTT_CHART = new DisplayTypeEnum(HTMLResource.getStr("viewtype_GANTT_CHART"), 2, 6, false);  
    public static final DisplayTypeEnum PINBOARD = new DisplayTypeEnum(HTMLResource.getStr("viewtype_PINBOARD"), 3);  

}
