package com.brinera.analyzer.olapgui.components;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/*
 A Page Button Is a consistently formatted item for the page bar
 */
public class HYAPageButton extends JToggleButton
{


    /**
     * No margin, border or rollover, so only the icon shows.
     */
    public HYAPageButton( Icon standardIcon )
    {
        setIcon(standardIcon);
        setMargin(new Insets(0, 0, 0, 0));
        setRolloverEnabled(false);
        setBorderPainted(false);
    }

}
