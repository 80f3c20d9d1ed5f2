/*
 * Contract for a page toolbar that holds the current page as a List, notifies ActionListeners,
 * refreshes itself and reports its style.
 */
package com.brinera.analyzer.olapgui.components;

import java.awt.event.ActionListener;
import java.util.List;

public interface IHYAPageToolbar
{

    public static final int STYLE_SINGLE = 1;
    public static final int STYLE_MULTI = 2;

    public void addActionListener(ActionListener actionListener, boolean isMultipageMode);
    public void removeActionListener(ActionListener actionListener);
    public void refresh();
    public void refresh(ActionListener actionListener);
    public List getPage();
    public void setPage(List page);
    /**
     * Returns STYLE_SINGLE or STYLE_MULTI.
     */
    public int getStyle();
    public void toggleButton();
}
