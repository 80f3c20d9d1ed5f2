/*
 * Empty interface that declares no methods, so implementing it adds only a type.
 */
package com.brinera.analyzer.gui.util;

public interface HYATabbedPaneButton {

}
