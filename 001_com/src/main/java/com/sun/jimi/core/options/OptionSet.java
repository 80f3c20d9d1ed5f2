/*
 * Holds a fixed array of options together with a name-keyed Hashtable index over them; setOptions
 * rebuilds both at once, so the two always describe the same options.
 */
package com.sun.jimi.core.options;

import java.util.Hashtable;

/**
 * A collection of options.
 *
 */

public class OptionSet implements Options {

    // Instance variables ---------------------

    protected Hashtable optionsByName;

    protected Option[] options;

    // Constructors ---------------------------

    public OptionSet() {

        this(new Option[0]);
    }

    public OptionSet(Option[] options) {

        setOptions(options);
    }

    // Public methods -------------------------

    public Object clone() {

        Option[] newOptions = new Option[options.length];
        for (int x=0; x < options.length; x++) {

            // Each option is cloned, so changing the copy's options leaves this set's options
            // unchanged.
            newOptions[x] = (Option)options[x].clone();
        }

        return new OptionSet(newOptions);
    }

    // Protected methods ----------------------

    protected void setOptions(Option[] options) {

        this.options = options;
        this.optionsByName = new Hashtable();
        for (int x=0; x < options.length; x++) {

            // With duplicate names the later option replaces the earlier in the index, though both
            // stay in the array.
            optionsByName.put(options[x].getName(), options[x]);
        }
    }
}
