/*
 * Public holder for the four pixel insets that NFRegion.createBorder computes.
 */
package branorel.graphics;

public class NFRegionBorder {
    public int left, right, top, bottom;
}
