/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brinera.analyzer.gui.util;

class HYAPasswordField$1 {
}
