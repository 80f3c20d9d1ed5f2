/*
 * Holds a named, labelled option with a type object, a default and a current value, and the
 * current value starts equal to the default. clone gives a field-by-field copy whose fields refer
 * to the same objects.
 */
package com.sun.jimi.core.options;

/**
 * An option.
 *
 */

public class Option implements Cloneable {

    // Instance variables ---------------------

    protected String name;

    protected String label;

    protected Object type;

    protected Object value;

    protected Object defaultValue;

    // Constructors ---------------------------

    public Option(String name, String label,
            Object type, Object def) {

        this.name = name;
        this.label = label;
        this.type = type;
        this.defaultValue = def;
        this.value = defaultValue;
    }

    // Public methods -------------------------

    public Object clone() {

        try {
            return super.clone();

        } catch (Exception e) {

            // If copying throws, the same instance is returned, so the caller may get back the
            // original instead of a copy.
            return this;
        }
    }

    public String getName() {

        return name;
    }
}
