/*
 * Type-safe enumeration of report view kinds. Each constant carries a localized label, a kind, a
 * chart group code and an enabled flag. Every constructor call takes the next ordinal from a
 * static counter and appends the new instance to a static doubly linked list. As a result,
 * elements() returns the constants in declaration order, from SPREADSHEET with ordinal 0 to
 * PINBOARD with ordinal 23. Labels are read through Messages while the class initializes, so they
 * are in the locale Messages loaded with.
 */
package com.brinera.analyzer.htmlclient;

import java.util.Enumeration;

public final class ViewType
{
    // This number is unique to each instance created.
    public final int ordinal;
    
    /**
     * False for MULTI_CHART through GANTT_CHART, which pass false to the four-argument
     * constructor; true for all other constants.
     */
    public final boolean enabled;
    
    // 1=spreadsheet, 2=chart, 3=pinboard
    public final int kind;

    // Chart type code, 0 for views that are not charts
    public final int group;
    
    private String label;
    /**
     * Neighbours in declaration order; previous is null for the first constant, and next is null
     * for the last one.
     */
    private ViewType previous, next;
    
    /**
     * These statics must stay above the constants. Static initializers run in textual order, so if
     * they were moved below, their initial values would overwrite the counter and list built by
     * the constructors.
     */
    private static int count = 0;
    private static ViewType first = null;
    private static ViewType last = null;
    
    /**
     * Non-chart views get group 0 and are enabled.
     */
    private ViewType(String label, int kind) {
        this(label, kind, 0);
    }
    
    private ViewType(String label, int kind, int group) {
        this(label, kind, group, true);
    }
    
    private ViewType(String label, int kind, int group, boolean enabled) {
        this.label = label;
        this.ordinal = count++;
        this.kind = kind;
        this.group = group;
        this.enabled = enabled;
        
        // The first instance created becomes the head of the list. Each later instance is linked
        // after the current tail and then becomes the new tail.
        if (first == null) first = this;
        if (last != null) 
        { 
            this.previous = last; 
            last.next = this; 
        }
        last = this;
    }
    
    static ViewType first() { return first; }
    
    public ViewType next() { return next; }
    
    public String toString() { return label; }
    
    /**
     * Each call starts a new walk from the first constant; hasMoreElements turns false after
     * PINBOARD.
     */
    public static Enumeration elements() {
        return new Enumeration() {
            private ViewType current = first();
            public boolean hasMoreElements() { return current != null; }
            public Object nextElement() {
                ViewType result = current;
                current = current.next();
                return result;
            }
        };
    }
    
    // Types
    public final static ViewType SPREADSHEET = new ViewType(Messages.getString("viewtype_SPREADSHEET"), 1);
    /**
     * A chart view, kind 2, with its own group code 21; it is built second, so its ordinal is 1.
     */
    public final static ViewType DEFAULT = new ViewType(Messages.getString("viewtype_DEFAULT"), 2, 21);
    public final static ViewType BAR_CHART = new ViewType(Messages.getString("viewtype_BAR_CHART"), 2, 1);
    public final static ViewType LINE_CHART = new ViewType(Messages.getString("viewtype_LINE_CHART"), 2, 2);
    public final static ViewType SPLINE_CHART = new ViewType(Messages.getString("viewtype_SPLINE_CHART"), 2, 12);
    public final static ViewType PIE_CHART = new ViewType(Messages.getString("viewtype_PIE_CHART"), 2, 3);
    public final static ViewType AREA_CHART = new ViewType(Messages.getString("viewtype_AREA_CHART"), 2, 5);
    public final static ViewType CURVEAREA_CHART = new ViewType(Messages.getString("viewtype_CURVEAREA_CHART"), 2, 13);
    public final static ViewType HORZBAR_CHART = new ViewType(Messages.getString("viewtype_HORZBAR_CHART"), 2, 20);
    public final static ViewType MARKS_CHART = new ViewType(Messages.getString("viewtype_MARKS_CHART"), 2, 8);
    public final static ViewType PARETO_CHART = new ViewType(Messages.getString("viewtype_PARETO_CHART"), 2, 14);
    public final static ViewType BOX_CHART = new ViewType(Messages.getString("viewtype_BOX_CHART"), 2, 23);
    public final static ViewType MULTI_CHART = new ViewType(Messages.getString("viewtype_MULTI_CHART"), 2, 7, false);
    public final static ViewType CUBE_CHART = new ViewType(Messages.getString("viewtype_CUBE_CHART"), 2, 9, false);
    public final static ViewType DOUGHNUT_CHART = new ViewType(Messages.getString("viewtype_DOUGHNUT_CHART"), 2, 10, false);
    public final static ViewType PYRAMID_CHART = new ViewType(Messages.getString("viewtype_PYRAMID_CHART"), 2, 11, false);
    public final static ViewType SURFACE_CHART = new ViewType(Messages.getString("viewtype_SURFACE_CHART"), 2, 15, false);
    public final static ViewType STEP_CHART = new ViewType(Messages.getString("viewtype_STEP_CHART"), 2, 16, false);
    public final static ViewType BUBBLE_CHART = new ViewType(Messages.getString("viewtype_BUBBLE_CHART"), 2, 17, false);
    public final static ViewType CONTOUR_CHART = new ViewType(Messages.getString("viewtype_CONTOUR_CHART"), 2, 18, false);
    public final static ViewType POLAR_CHART = new ViewType(Messages.getString("viewtype_POLAR_CHART"), 2, 19, false);
    public final static ViewType QUADRANT_CHART = new ViewType(Messages.getString("viewtype_QUADRANT_CHART"), 2, 4, false);
    public final static ViewType GANTT_CHART = new ViewType(Messages.getString("viewtype_GANTT_CHART"), 2, 6, false);
    public final static ViewType PINBOARD = new ViewType(Messages.getString("viewtype_PINBOARD"), 3);
}
