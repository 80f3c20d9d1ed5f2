/*
 * Holds a whole-number option. The constructors pass the default to Option as a boxed Integer,
 * together with the cached Integer class, and also keep it as a primitive. The bounded form adds
 * an inclusive range, which setValue checks before storing.
 */
package com.sun.jimi.core.options;

/**
 * Whole numbers.
 *
 */

public class IntegerOption extends Option {

    // Instance variables ---------------------

    protected boolean bounded = false;

    /**
     * Current value as a primitive, kept apart from the boxed value in Option; setValue updates
     * only this field.
     */
    protected int intValue;

    protected int minValue;

    protected int maxValue;


    /**
     * Cached result of looking up the Integer class, filled by the first construction and reused
     * after that.
     */
    static Class integerClass;

    // Constructors ---------------------------

    public IntegerOption(String name, String label, int def) {

        super(name, label,
                (integerClass != null)? integerClass : (integerClass = classForName("java.lang.Integer")),
                new Integer(def));

        this.intValue = def;
    }

    public IntegerOption(String name, String label,
            int def, int minValue, int maxValue) {

        this(name, label, def);
        bounded = true;

        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    static Class classForName(String name) {

        try {

            return Class.forName(name);

        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Public methods -------------------------

    public void setValue(int value) throws OptionException {

        // Bounds are inclusive: with range 1 to 10, a value of 10 is accepted and 11 throws. An
        // unbounded option accepts any int.
        if (bounded && (value < minValue || value > maxValue)) {

            throw new OptionException("Value out of bounds.");
        }

        this.intValue = value;
    }
}
