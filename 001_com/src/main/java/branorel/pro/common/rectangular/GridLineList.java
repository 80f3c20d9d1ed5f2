package branorel.pro.common.rectangular;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFLine;
import branorel.pro.common.NFVector;
import branorel.pro.util.TextUtil;
import branorel.util.NameValuePair;

/**
 * Represents a list of GridLine data elements that relate a region, an axis and
 * line a type. Provides the capability to parse a collection of properties
 * representing GridLines and maintain them as an array of GridLines.
 */
public class GridLineList extends NFVector {

    /**
     * Creates an empty list.
     */
    public GridLineList() {
    }

    /**
     * Creates a list from the Grid, GridLine and GridAxis entries of the given
     * properties.
     */
    public GridLineList(java.util.Hashtable properties) {
        this.source = properties;
        loadEntries();
    }

    /**
     * Returns the Grid, GridLine and GridAxis properties as name/value pairs.
     */
    public java.util.Vector toVector() {
        // The three lists stay aligned by position. A missing part still takes its slot, written
        // with the "()" null marker.
        setNullMarker("()");
        java.util.Vector v = new java.util.Vector();
        NFVector gridRegions = new NFVector();
        NFVector gridAxis = new NFVector();
        NFVector gridLines = new NFVector();
        gridRegions.setNullMarker("()");
        gridAxis.setNullMarker("()");
        gridLines.setNullMarker("()");
        NFLine gl = null;
        AxisAppearance gridLine;
        for (int i = 0; i < count(); i++) {
            gridLine = (AxisAppearance) getItem(i);
            // A null entry is skipped in all three lists, so later entries move up one position in
            // each.
            if (gridLine == null) {
                continue;
            }
            gl = gridLine.getLine();
            ColoredRegion cr = gridLine.getColorRegion();
            NFAxisMap am = gridLine.getAxisMap();
            if (gl != null && cr != null) {
                // The line color is copied into the region itself, which changes the stored
                // region, before the region is written.
                if (gl.getColor() != null) {
                    cr.setColor4(gl.getColor());
                }
            }
            gridRegions.addItem(cr);
            gridLines.addItem(gl);
            gridAxis.addItem(am);
        }
        v.addElement(new NameValuePair("Grid", gridRegions.formatValues()));
        v.addElement(new NameValuePair("GridLine", gridLines.formatValues()));
        v.addElement(new NameValuePair("GridAxis", gridAxis.formatValues()));
        return v;
    }

    /**
     * Parse the properties hashtable for Grid, GridLine, GridAxis and sync up
     * so we can draw the attached elements.
     */
    public void loadEntries() {
        // Entries are appended to whatever the list already holds, so calling this twice
        // duplicates them.
        if (source == null) {
            return;
        }
        String gridRegionsString = (String) source.get("Grid");
        String gridLinesString = (String) source.get("GridLine");
        String gridAxisString = (String) source.get("GridAxis");
        String gridRegions[] = null;
        String gridLines[] = null;
        String gridAxis[] = null;
        // The entry count is the longest of the three lists. For example, 2 Grid tuples and 3
        // GridLine tuples give 3 entries, and the third has no region.
        int max = 0;
        if (gridRegionsString != null) {
            gridRegions = TextUtil.parseTuples(gridRegionsString);
            max = gridRegions.length;
        }
        if (gridAxisString != null) {
            gridAxis = TextUtil.parseTuples(gridAxisString);
            if (gridAxis.length > max) {
                max = gridAxis.length;
            }
        }
        if (gridLinesString != null) {
            gridLines = TextUtil.parseTuples(gridLinesString);
            if (gridLines.length > max) {
                max = gridLines.length;
            }
        }
        for (int i = 0; i < max; i++) {
            AxisAppearance al = new AxisAppearance();
            // A list that is absent or shorter than the others leaves that part unset on the
            // remaining entries.
            if (gridRegions != null) {
                if (gridRegions.length > i) {
                    ColoredRegion cr = new ColoredRegion();
                    cr.setCDL(gridRegions[i]);
                    al.setColorRegion(cr);
                }
            }
            if (gridLines != null) {
                if (gridLines.length > i) {
                    GridLineStyle gl = new GridLineStyle();
                    gl.setCDL(gridLines[i]);
                    al.setLine(gl);
                }
            }
            if (gridAxis != null) {
                if (gridAxis.length > i) {
                    NFAxisMap am = new NFAxisMap();
                    am.setCDL(gridAxis[i]);
                    al.setAxisMap(am);
                }
            }
            addItem(al);
        }
    }

    private java.util.Hashtable source = null;

}
