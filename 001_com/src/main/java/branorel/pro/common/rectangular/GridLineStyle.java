package branorel.pro.common.rectangular;

import java.awt.Color;
import java.util.Hashtable;

import branorel.pro.common.NFCDLGenerator;
import branorel.pro.common.NFLine;
import branorel.pro.util.TextUtil;

/**
 * 
 * <p>
 * Defines the grid style for a particular axis. The visual appearance is based
 * on the NFLine class. The layout type refers to the layout pattern, while the
 * color is that of the line itself.
 * <p>
 * 
 */
public class GridLineStyle extends NFLine implements NFCDLGenerator {

    /*
     * Layout type. Default is BOTH.
     */
    private Integer layoutType = null;

    static {
        // Adds BAR (9) to NFLine's shared style table. "BAR" therefore parses and prints for every
        // NFLine, but only once this class has been initialized.
        NFLine.lineStyleMap.put("BAR", new Integer(9));
        NFLine.lineStyleMap.put(new Integer(9), "BAR");
    }

    /**
     * A map between layout names and values
     */
    public static Hashtable layoutNames = null;

    static {
        layoutNames = null;
        layoutNames = new Hashtable();
        // VERTICAL is 1, HORIZONTAL is 2 and BOTH is 3. An unset layout reads as BOTH.
        layoutNames.put("NONE", new Integer(0));
        layoutNames.put("HORIZONTAL", new Integer(2));
        layoutNames.put("VERTICAL", new Integer(1));
        layoutNames.put("BOTH", new Integer(3));
        layoutNames.put(new Integer(0), "NONE");
        layoutNames.put(new Integer(2), "HORIZONTAL");
        layoutNames.put(new Integer(1), "VERTICAL");
        layoutNames.put(new Integer(3), "BOTH");
    }

    public GridLineStyle() {
    }

    /**
     * Constructs a line object
     */
    public GridLineStyle(int w, int s, Color c, int layoutType) {
        super(w, s, c);
        setLayoutType(layoutType);
        modified = true;
    }

    /**
     * Sets the layout type.
     */
    public void setLayoutType(int layoutType) {
        // Only the codes in layoutNames are allowed, which are 0 to 3.
        TextUtil.checkValidKey(layoutNames, layoutType, "Layout type ");
        this.layoutType = new Integer(layoutType);
        modified = true;
    }

    /**
     * Returns the layout type.
     * 
     * @return int the layout type
     */
    public int getLayoutType() {
        if (layoutType == null) {
            return 3;
        } else {
            return layoutType.intValue();
        }
    }

    /**
     * Returns the CDL string of this grid line style.
     */
    public String toCDL() {
        StringBuffer ret = new StringBuffer();
        ret.append("(");
        // Layout 1, style 9 and width 2 give "(VERTICAL,BAR,2)". A code with no name leaves its
        // slot empty, for example "(BOTH,,2)".
        String s = (String) layoutNames.get(new Integer(getLayoutType()));
        if (s != null) {
            ret.append(s);
        }
        ret.append(",");
        s = (String) lineStyleMap.get(new Integer(getStyle()));
        if (s != null) {
            ret.append(s);
        }
        ret.append(",");
        ret.append(getWidth() + "");
        ret.append(")");
        return ret.toString();
    }

    public String toString() {
        return toCDL();
    }

    public void setCDL(String l) {
        // Slots are layout, style and width. Unknown names leave the current value alone, and a
        // width that is not numeric throws NumberFormatException.
        String parts[] = TextUtil.parseAttributes(l);
        if (parts.length > 0 && isValidValue(parts[0])) {
            Integer layout = (Integer) layoutNames.get(parts[0]);
            if (layout != null) {
                setLayoutType(layout.intValue());
            }
        }
        if (parts.length > 1 && isValidValue(parts[1])) {
            Integer type = (Integer) lineStyleMap.get(parts[1]);
            if (type != null) {
                setStyle(type.intValue());
            }
        }
        if (parts.length > 2 && isValidValue(parts[2])) {
            setWidth(Integer.parseInt(parts[2]));
        }
    }
}
