package com.sun.jimi.core.options;

/**
 * An option set.
 *
 */

public interface Options extends Cloneable {
}
