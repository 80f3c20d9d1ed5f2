/*
 * Supplies English text for the chart axis page as key/value pairs, looked up by key through the
 * ResourceBundle API.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartAxisPanel extends ListResourceBundle {
    /**
     * Each key must be unique and match the one callers request, because getString throws
     * MissingResourceException for an absent key. The trailing space in Auto_calculateCxText is
     * part of the text.
     */
    static final Object[][] contents = new String[][] {
    {"Apply_changesText", "Apply changes?"},
    {"ApplyDialog_Title", "Apply"},
    {"Select_ColorDialog_Title", "Select Color"},
    {"AxisLabel", "Axis:"},
    {"ScaleBorderTitle", "Scale"},
    {"Minimum_Label", "Minimum:"},
    {"Maximum_Label", "Maximum:"},
    {"Step_Label", "Step:"},
    {"Format_Label", "Format:"},
    {"Decimals_Label", "Decimals:"},
    {"Scale_Label", "Scale:"},
    {"Number_FormatBorderTitle", "Number Format"},
    {"FontPreviewLabel", "A"},
    {"Angle_Label", "Angle:"},
    {"LabelsBorderTitle", "Labels"},
    {"Grid_LinesBorderTitle", "Gridlines"},
    {"Weight_Label", "Weight:"},
    {"Currency_Label", "Currency Symbol:"},
    {"Style_Label", "Style:"},
    {"Font_BtnText", "Font..."},
    {"Color_BtnText", "Color..."},
    {"Auto_calculateCxText", "Auto-calculate "},
    {"Start_at_minimumCxText", "Start at minimum value."},
    {"Show_grid_linesCxText", "Show Gridlines"},
    {"StaggerCxText", "Stagger"},
    {"Show_AxisCxText", "Show Axis"},
    {"2Y_AXIS_LABEL", "Secondary Y-axis"},
    };

    /** getContents
      * @return Object[][]
      */
    public Object[][] getContents() {
        return contents;
    }
}
