/*
 * Lays out the tab area of an HYATabbedPane, which shows a sliding window of tabs and a set of
 * scroll buttons. calculateLayoutInfo sizes every tab rectangle in the owner UI's shared array,
 * then positions only the tabs that fit, starting at the pane's scroll index, and writes the
 * visible count and possibly moved scroll index back to the pane. layoutContainer runs the base
 * layout and then places the pane's scroll buttons on the same row as the tabs. TOP placement uses
 * the top edge, and any other placement is treated as the bottom.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TabAreaLayout extends BasicTabbedPaneUI.TabbedPaneLayout {
    // layout of TabAreas for HYATabbedPane

    JTabbedPane tabbedPane;
    private final HYATabbedPaneUI owner;

    TabAreaLayout(HYATabbedPaneUI owner, JTabbedPane tabbedPane) {
        // Qualified superclass constructor call: TabbedPaneLayout is an inner class, so owner
        // becomes its enclosing UI instance.
        owner.super();
        this.owner = owner;
        this.tabbedPane = tabbedPane;
    }

    /**
     * Places the scroll buttons of the HYATabbedPane in the tab area.
     */
    @Override
    public void layoutContainer(Container container) {
        super.layoutContainer(container);
        // A pane with no child components leaves the scroll buttons where they were.
        if (tabbedPane.getComponentCount() < 1) return;

        int tabPlacement = tabbedPane.getTabPlacement();
        int maxTabHeight = HYATabbedPaneUI.calculateMaxTabHeight(owner,
                tabPlacement);
        Insets tabAreaInsets = owner.getTabAreaInsets(tabPlacement);
        Insets insets = tabbedPane.getInsets();
        Rectangle bounds = tabbedPane.getBounds();

        HYATabbedPane tabPane = (HYATabbedPane) tabbedPane;
        Dimension buttonSize = tabPane.getButtonSize();
        BasicArrowButton[] buttons = tabPane.getScrollButtons();
        int direction = tabPane.getDirection();

        int y = 0, x = 0;
        int i = 0;
        // set the value of y according to tab placement of pane
        if (tabPlacement == JTabbedPane.TOP) {
            y = insets.top + tabAreaInsets.top;
        } else {
            y = bounds.height - insets.bottom
                    - tabAreaInsets.bottom - maxTabHeight;
        }

        // For direction 4, buttons are packed leftward from the right inner edge; walking the
        // array backwards keeps index order left to right, e.g. width 300, right inset 2, two 16px
        // buttons gives x=266 and 282.
        if (direction == 4) {
            // buttons are placed from the right edge
            x = bounds.width - insets.right;
            for (i = buttons.length - 1; 0 <= i; i--) {
                x -= buttonSize.width;
                buttons[i].setBounds(x, y, buttonSize.width, buttonSize.height);
            }
        } else {

            x = insets.left;
            for (i = 0; i < buttons.length; i++) {
                buttons[i].setBounds(x, y, buttonSize.width, buttonSize.height);
                x += buttonSize.width;
            }
        }

    }

    @Override
    public void calculateLayoutInfo() {
        int tabCount = tabbedPane.getTabCount();
        // Runs first, before the shared rect array is indexed by tab.
        owner.assureRectsCreated(tabCount);
        createTabRects(tabbedPane.getTabPlacement(),
                tabCount);
        calculateTabRects(tabbedPane.getTabPlacement(),
                tabCount);
    }

    protected void createTabRects(int tabPlacement, int tabCount) {
        if (tabCount == 0) return;
        FontMetrics metrics = HYATabbedPaneUI.getFontMetrics(owner);
        int maxTabHeight = HYATabbedPaneUI.calculateTabHeight(owner,
                tabPlacement);
        // The height is stored on the owner because calculateTabRects reads it back from there, so
        // creation must precede calculation.
        owner.setMaxTabHeight(maxTabHeight);
        Rectangle[] rectArray = owner.getRects();
        for (int i = 0; i < tabCount; i++) {
            rectArray[i].width = HYATabbedPaneUI.calculateTabWidth(owner, tabPlacement,
                    i, metrics);
            // Each tab gets its own text width, but all share one height.
            rectArray[i].height = maxTabHeight;
        }

    }

    protected void calculateTabRects(int tabPlacement, int tabCount) {
        if (tabCount == 0) return;
        HYATabbedPane tabPane = (HYATabbedPane) tabbedPane;
        Dimension size = tabbedPane.getSize();
        Insets insets = tabbedPane.getInsets();
        Insets tabAreaInsets = owner.getTabAreaInsets(tabPlacement);
        int tabHeight = owner.getMaxTabHeight();

        int x = insets.left + tabAreaInsets.left;
        int y = 0;
        if (tabPlacement == JTabbedPane.TOP) {
            y = insets.top + tabAreaInsets.top;
        } else {
            y = size.height - insets.bottom - tabAreaInsets.bottom
                    - tabHeight;
        }

        int availableWidth = size.width - (insets.right + tabAreaInsets.right)
                - tabAreaInsets.left;

        Rectangle[] rectArray = owner.getRects();

        // Clamps a scroll index that lies past the last tab, e.g. after tabs were removed.
        int start = Math.min(tabPane.getScrollIndex(), tabPane.getTabCount() - 1);
        int tw = 0;
        int i = 0, visibleCount = 0;
        // The tab that overflows still adds to tw, which ends the loop without being counted.
        for (i = start; i < tabCount && tw <= availableWidth; i++) {
            tw += rectArray[i].width;
            if (tw <= availableWidth) {
                visibleCount++;
            }
        }
        // fill remaining space with tabs before the scroll index
        if (tw < availableWidth) {
            // Example: available 200, widths 80,70,60,50, scroll index 2: forward gives tw=110 and
            // two tabs; backward adds tab 1 (tw=180, start=1) and tab 0 overflows, so three tabs
            // from index 1 are shown.
            for (i = start - 1; i >= 0 && tw <= availableWidth; i--) {
                tw += rectArray[i].width;
                if (tw <= availableWidth) {
                    visibleCount++;
                    start--;
                }
            }
        }

        // Only visible rectangles get new x and y; others keep their earlier coordinates.
        for (i = start; i < start + visibleCount; i++) {

            Rectangle rect = rectArray[i];
            if (start != i) {
                rect.x = rectArray[i - 1].x + rectArray[i - 1].width;
            } else {
                rect.x = x;
            }
            rect.y = y;
        }
        tabPane.setVisibleCount(visibleCount);
        tabPane.setScrollIndex(start);
    }
}
