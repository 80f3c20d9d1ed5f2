package com.brinera.analyzer.gui.util;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme in which menu and control text use the system text font instead of the theme's own
 * fonts.
 */
public class SystemFontTheme extends DefaultMetalTheme {
    /**
     * Overridden
     * @return a system menu text font
     */
    public FontUIResource getMenuTextFont() {
        return super.getSystemTextFont();
    }

    /**
     * Overridden
     * @return a system control text font
     */
    public FontUIResource getControlTextFont() {
        return super.getSystemTextFont();
    }


}
