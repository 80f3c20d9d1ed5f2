package branorel.pro.common.rectangular;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFAxisRange;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFDataMapper;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFRange;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFVector;
import branorel.pro.util.TextUtil;
import branorel.util.ColorFormat;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/**
 * 
 * This class provides the ability to format and manage an axis within a
 * rectangular chart.<br>
 * 
 */
public class RectangularAxis extends NFBaseClass implements NFDataMapper {

    /*
     * A map between tic layout names and values
     */
    public static Hashtable ticLayoutTypes;

    /*
     * A map between scale names and values
     */
    public static Hashtable scaleModeTypes;

    /*
     * A map between axis layout direction names and values
     */
    public static Hashtable axisLayoutTypes;

    /*
     * Fills the name/value maps in both directions.
     */
    static {
        // Each table maps names to codes and codes back to names, so one table serves both parsing
        // and writing. The String and Integer keys never collide. Codes are per table: NORMAL is 1
        // for tic layout but 0 for axis layout.
        ticLayoutTypes = null;
        ticLayoutTypes = new Hashtable();
        ticLayoutTypes.put("NORMAL", new Integer(1));
        ticLayoutTypes.put("SKIP", new Integer(2));
        ticLayoutTypes.put("STAGGER", new Integer(3));
        ticLayoutTypes.put("SKIPSTAGGER", new Integer(4));
        ticLayoutTypes.put("AUTOSKIP", new Integer(5));
        ticLayoutTypes.put("AUTOSTAGGER", new Integer(6));
        ticLayoutTypes.put("AUTO", new Integer(7));
        ticLayoutTypes.put(new Integer(1), "NORMAL");
        ticLayoutTypes.put(new Integer(2), "SKIP");
        ticLayoutTypes.put(new Integer(3), "STAGGER");
        ticLayoutTypes.put(new Integer(4), "SKIPSTAGGER");
        ticLayoutTypes.put(new Integer(5), "AUTOSKIP");
        ticLayoutTypes.put(new Integer(6), "AUTOSTAGGER");
        ticLayoutTypes.put(new Integer(7), "AUTO");
        scaleModeTypes = null;
        scaleModeTypes = new Hashtable();
        scaleModeTypes.put("LINEAR", new Integer(0));
        scaleModeTypes.put("LOG", new Integer(1));
        scaleModeTypes.put(new Integer(0), "LINEAR");
        scaleModeTypes.put(new Integer(1), "LOG");
        axisLayoutTypes = null;
        axisLayoutTypes = new Hashtable();
        axisLayoutTypes.put("NORMAL", new Integer(0));
        axisLayoutTypes.put("OUTWARD", new Integer(1));
        axisLayoutTypes.put(new Integer(0), "NORMAL");
        axisLayoutTypes.put(new Integer(1), "OUTWARD");
    }

    /*
     * Creates a new default instance of NFAxis.
     */
    public RectangularAxis() {
        // TicLayout is always written on output. With nothing set it is "(AUTO,1,2)".
        ticLayoutSet = true;
    }

    /*
     * Creates an axis for the given side from the given properties.
     * 
     * @param sourceProperties Hashtable properties used to build this axis.
     */
    public RectangularAxis(Hashtable sourceProperties, String side) {
        // The side must be set before initialize(), because every property key that initialize()
        // reads starts with the side. With this constructor the index stays "", so the keys read
        // are "LeftScale", "LeftTics" and so on.
        this.sourceProperties = sourceProperties;
        setSide(side);
        initialize();
    }

    /*
     * Creates an axis for the given side and index from the given properties.
     * 
     * @param sourceProperties Hashtable properties used to build this axis.
     */
    public RectangularAxis(Hashtable sourceProperties, String side, int index) {
        // The index is appended to most keys, so index 2 on side "Left" reads "LeftScale2", while
        // "LeftScaleMode" takes no index.
        this.sourceProperties = sourceProperties;
        setSide(side);
        setIndex(index);
        initialize();
        // This is set after initialize(), so TicLayout is always written on output, even when the
        // properties held none. Unset values write "(AUTO,1,2)".
        ticLayoutSet = true;
    }

    /*
     * Used to do a deep copy of this object
     */
    public synchronized Object clone() throws CloneNotSupportedException {
        // The copy always gets index "1", whatever the source had, so it reads and writes keys
        // such as "LeftScale1". Each member below is replaced by its own clone so the copy shares
        // none of them. The setters mark those clones modified, so the copy writes them on output
        // even where the source would not.
        RectangularAxis c = (RectangularAxis) super.clone();
        c.setIndex(1);
        if (tics != null) {
            c.setTics((NFModalLabel) tics.clone());
        }
        if (format != null) {
            c.setFormat((NFFormat) format.clone());
        }
        if (labels != null) {
            c.setLabels((NFVector) labels.clone());
        }
        if (activeLabels != null) {
            c.setActiveLabels((NFVector) activeLabels.clone());
        }
        if (axisTitle != null) {
            c.setAxisTitle((NFLabel) axisTitle.clone());
        }
        if (axisTitleBox != null) {
            c.setAxisTitleBox((NFRegion) axisTitleBox.clone());
        }
        if (axisTitleActiveLabel != null) {
            c.setAxisTitleActiveLabel((NFActiveLabel) axisTitleActiveLabel.clone());
        }
        if (scroll != null) {
            c.setScroll((NFRange) scroll.clone());
        }
        if (scale != null) {
            c.setScale((NFAxisRange) scale.clone());
        }
        if (scaleSet != null) {
            c.setScaleSet((NFVector) scaleSet.clone());
        }
        if (ticLocations != null) {
            c.setTicLocations((NFVector) ticLocations.clone());
        }
        if (margins != null) {
            c.setMargins((Margins) margins.clone());
        }
        return c;
    }

    /**
     * Check valid side names.
     */
    private void validateSide(String side) {
        boolean fOk = false;
        // The match ignores case, but the side is stored as given, so "left" yields keys such as
        // "leftScale". A null side throws NullPointerException here.
        if (side.equalsIgnoreCase("Left") || side.equalsIgnoreCase("Right") || side.equalsIgnoreCase("Bottom") || side.equalsIgnoreCase("Top")) {
            fOk = true;
        }
        if (!fOk) {
            throw new IllegalArgumentException("Side is not valid - Must be Left, Right, Bottom, or Top.  Was " + side);
        } else {
            return;
        }
    }

    /**
     * Sets the place where this axis resides.
     * 
     * @param side
     *            the side of the chart.
     * @throws IllegalArgumentException
     *             side must be Left, Right, Bottom, or Top.
     */
    public void setSide(String side) {
        validateSide(side);
        this.side = side;
    }

    /**
     * Returns the side where this axis resides.
     */
    public String getSide() {
        return side;
    }

    /**
     * The layout order of the axis
     * 
     * @param ordinal
     */
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Returns the defined layout order of the axis.
     */
    public int getOrdinal() {
        return ordinal;
    }

    /**
     * Used to set the subordinal (and defaults to 0) used to further
     * distinguish internals within an ordinal.
     * 
     * @param subOrdinal
     *            The subordinal associated with the axis
     */
    public void setSubOrdinal(int subOrdinal) {
        this.subOrdinal = subOrdinal;
    }

    /**
     * Returns the subordinal (and defaults to 0) used to further distinguish
     * internals within an ordinal.
     */
    public int getSubOrdinal() {
        return subOrdinal;
    }

    /**
     * Sets the layout direction of the axis.
     * 
     * @param direction
     *            one of the direction integers
     */
    public void setAxisLayoutDirection(int direction) {
        TextUtil.checkValidKey(axisLayoutTypes, direction, "Axis layout direction type ");
        axisLayoutDirection = new Integer(direction);
        axisLayoutDirectionSet = true;
    }

    /**
     * Returns the set direction of the layout.
     */
    public int getAxisLayoutDirection() {
        if (axisLayoutDirection == null) {
            return 0;
        } else {
            return axisLayoutDirection.intValue();
        }
    }

    /**
     * Returns true if the layout was set.
     */
    public boolean isAxisLayoutDirectionSet() {
        return axisLayoutDirectionSet;
    }

    /**
     * Sets the font used to display tic labels.
     * 
     * @param font
     *            the font to use.
     */
    public void setTicFont(Font font) {
        if (tics == null) {
            tics = new NFModalLabel(true);
        }
        tics.setFont(font);
    }

    /**
     * Sets the color used to display tic labels.
     * 
     * @param color
     *            the color to use.
     */
    public void setTicColor(Color color) {
        if (tics == null) {
            tics = new NFModalLabel(true);
        }
        tics.setColor(color);
    }

    /**
     * Sets the scale mode for the axis.
     * 
     * @param mode
     *            the scale mode.
     * @see #scaleModeTypes
     */
    public void setScaleMode(int mode) {
        TextUtil.checkValidKey(scaleModeTypes, mode, "Axis scale mode type ");
        // LOG needs a scale whose min and max are both non-zero, so the scale must be set before
        // the mode. Setting the mode to 1 before any scale exists throws.
        if (mode == 1 && (scale == null || scale.getMin() == 0.0D || scale.getMax() == 0.0D)) {
            throw new IllegalArgumentException("Cannot use LOG if axis scale min=0 or max=0");
        } else {
            scaleMode = new Integer(mode);
            scaleModeSet = true;
            return;
        }
    }

    /**
     * Returns the scale mode for the axis.
     * 
     * @return the scale mode.
     * @see #scaleModeTypes
     */
    public int getScaleMode() {
        if (scaleMode == null) {
            return 0;
        } else {
            return scaleMode.intValue();
        }
    }

    /**
     * Sets the log base for the axis.
     * 
     * @param base
     *            the base of the logarithm.
     */
    public void setLogBase(double base) {
        // A base alone also marks the scale mode as set, so ScaleMode is written even when the
        // mode stays LINEAR. The base is only written out in LOG mode.
        logBase = new Double(base);
        scaleModeSet = true;
    }

    /**
     * Gets the log base for the axis, 10 if not set.
     */
    public double getLogBase() {
        if (logBase == null) {
            return 10D;
        } else {
            return logBase.doubleValue();
        }
    }

    /**
     * Sets the color used to draw this axis and its tic labels.
     * 
     * @param color
     *            the desired color.
     */
    public void setColor(Color color) {
        this.color = color;
        colorSet = true;
    }

    /**
     * Sets the numeric values where tics will be drawn and labels will be
     * placed.
     * 
     * @param ticLocations
     *            the vector of tic locations.
     * @throws IllegalArgumentException
     *             if an object in the vector is neither numeric nor a Date.
     */
    public void setTicLocations(NFVector ticLocations) {
        // Null clears the locations without marking anything modified.
        if (ticLocations == null) {
            this.ticLocations = ticLocations;
            return;
        }
        // Every element is checked before anything is assigned, so a rejected vector leaves the
        // previous locations in place. A null element throws NullPointerException from getClass().
        for (int n = 0; n < ticLocations.count(); n++) {
            Object o = ticLocations.getItem(n);
            if (!(o instanceof Number) && !(o instanceof Date)) {
                throw new IllegalArgumentException("Vector contains illegal types.  Must be numeric or date, found " + o.getClass().getName());
            }
        }
        this.ticLocations = ticLocations;
        ticLocations.setModified(true);
    }

    /**
     * Sets the modal tic label script.
     * 
     * @param tics
     *            the script for the modal label.
     */
    public void setTics(NFModalLabel tics) {
        this.tics = tics;
        if (tics != null) {
            tics.setModified(true);
        }
    }

    /**
     * Sets the label formatting information.
     * 
     * @param format
     *            the script for formatting the axis.
     */
    public void setFormat(NFFormat format) {
        this.format = format;
        if (format != null) {
            format.setModified(true);
        }
    }

    /**
     * If non-null, contains a vector whose elements are strings. These strings
     * will be drawn instead of the numeric values described by the scale.
     * 
     * @param labels
     *            the vector for labels.
     */
    public void setLabels(NFVector labels) {
        this.labels = labels;
        if (labels == null) {
            return;
        }
        labels.setQuoted(true);
        labels.setModified(true);
    }

    /**
     * Set the active labels to use with this axis.
     * 
     * @param activeLabels
     *            vector of NFActiveLabel
     */
    public void setActiveLabels(NFVector activeLabels) {
        if (activeLabels == null) {
            this.activeLabels = activeLabels;
            return;
        }
        for (int n = 0; n < activeLabels.count(); n++) {
            Object o = activeLabels.getItem(n);
            if (!(o instanceof NFActiveLabel)) {
                throw new IllegalArgumentException("Vector has one or more invalid objects.  Looking for NFActiveLabel. Found " + o.getClass().getName());
            }
        }
        this.activeLabels = activeLabels;
        activeLabels.setModified(true);
    }

    /**
     * Contains a label that will be drawn near the center of the axis.
     * 
     * @param axisTitle
     *            the text for the axis label.
     */
    public void setAxisTitle(NFLabel axisTitle) {
        this.axisTitle = axisTitle;
        if (axisTitle != null) {
            axisTitle.setModified(true);
        }
    }

    /**
     * Sets the region of the axis title box.
     * 
     * @param axisTitleBox
     */
    public void setAxisTitleBox(NFRegion axisTitleBox) {
        this.axisTitleBox = axisTitleBox;
        if (axisTitleBox != null) {
            axisTitleBox.setModified(true);
        }
    }

    /**
     * Sets the active label script for the axis title.
     * 
     * @param axisTitleActiveLabel
     *            the NFActiveLabel object.
     */
    public void setAxisTitleActiveLabel(NFActiveLabel axisTitleActiveLabel) {
        this.axisTitleActiveLabel = axisTitleActiveLabel;
        if (axisTitleActiveLabel != null) {
            axisTitleActiveLabel.setModified(true);
        }
    }

    /**
     * Sets the layout mode for the axis tics.
     * 
     * @param mode
     *            the layout mode.
     * @see #ticLayoutTypes
     */
    public void setTicLayoutMode(int mode) {
        TextUtil.checkValidKey(ticLayoutTypes, mode, "Layout mode type ");
        ticLayoutMode = new Integer(mode);
        ticLayoutSet = true;
    }

    /**
     * Gets the layout mode for the axis tics.
     * 
     * @return the layout mode.
     * @see #ticLayoutTypes
     */
    public int getTicLayoutMode() {
        if (ticLayoutMode == null) {
            return 7;
        } else {
            return ticLayoutMode.intValue();
        }
    }

    /**
     * For axis tic layout types that allow skipping
     * 
     * @param skipCount
     *            the number of tics to skip between labels. Default is 1.
     */
    public void setSkipCount(int skipCount) {
        // Zero is accepted. Only negative counts are rejected.
        if (skipCount < 0) {
            throw new IllegalArgumentException("Illegal skipCount value.  Must be >= 0.  Was " + skipCount);
        } else {
            this.skipCount = new Integer(skipCount);
            ticLayoutSet = true;
            return;
        }
    }

    /**
     * For axis tic layout types that allow skipping, return the count of tics
     * to skip.
     * 
     * @return the number of tics to skip between labels. Default is 1.
     */
    public int getSkipCount() {
        if (skipCount == null) {
            return 1;
        } else {
            return skipCount.intValue();
        }
    }

    /**
     * Flag to toggle auxiliary tic drawing.
     * 
     * @param drawMinorTics
     */
    public void setDrawMinorTics(boolean drawMinorTics) {
        this.drawMinorTics = new Boolean(drawMinorTics);
    }

    /**
     * For axis tic layout types that allow staggering
     * 
     * @param levels
     *            how many different vertical positions to use, defaults 2.
     */
    public void setStaggerLevels(int levels) {
        // Must be at least 1 and defaults to 2.
        if (levels < 1) {
            throw new IllegalArgumentException("Illegal staggerLevels value.  Must be >= 1.  Was " + levels);
        } else {
            staggerLevels = new Integer(levels);
            ticLayoutSet = true;
            return;
        }
    }

    /**
     * For axis tic layout types that allow staggering
     * 
     * @return how many different vertical positions are used, defaults 2.
     */
    public int getStaggerLevels() {
        if (staggerLevels == null) {
            return 2;
        } else {
            return staggerLevels.intValue();
        }
    }

    /**
     * Sets the range of values that are visible at any one time when the data
     * on the axis is scrolling.
     * 
     * @param min
     *            the lowest visible value.
     * @param max
     *            the highest visible value.
     */
    public void setScrollRange(double min, double max) {
        scroll = new NFRange(min, max);
    }

    /**
     * For axis with scrollable ranges, the range of the scrollable region.
     * 
     * @param scroll
     *            a two element range object describing the min and max.
     */
    public void setScroll(NFRange scroll) {
        this.scroll = scroll;
        if (scroll != null) {
            scroll.setModified(true);
        }
    }

    /**
     * Sets the scale for the axis.
     * 
     * @param min
     *            the lowest value on the scale.
     * @param max
     *            the highest value on the scale.
     * @param step
     *            the step size of the scale.
     */
    public void setScaleRange(double min, double max, double step) {
        scale = new NFAxisRange(min, max, step);
    }

    /**
     * The range of the scale.
     * 
     * @param scale
     *            a three element range object describing the min and max and
     *            step size
     */
    public void setScale(NFAxisRange scale) {
        this.scale = scale;
        if (scale != null) {
            scale.setModified(true);
        }
    }

    /**
     * NFVector used for non-linear type mappings.
     * 
     * @param scaleSet
     */
    public void setScaleSet(NFVector scaleSet) {
        this.scaleSet = scaleSet;
        if (scaleSet != null) {
            scaleSet.setModified(true);
        }
    }

    /**
     * Defines a set of top, left, right, bottom margin sets used to layout the
     * axis.
     * 
     * @param margins
     */
    public void setMargins(Margins margins) {
        this.margins = margins;
        if (margins != null) {
            margins.setModified(true);
        }
    }

    /**
     * A factory class method for scale axis range, or subclass
     */
    protected NFAxisRange createScale() {
        // initialize() builds the scale through this method, so a subclass can supply its own
        // NFAxisRange type.
        return new NFAxisRange();
    }

    /**
     * Defines a positive value if there are multiple axis on a side, else zero.
     * 
     * @param index
     */
    public void setIndex(int index) {
        // Stored as text because it is appended directly to property keys. The default "" adds
        // nothing to a key.
        this.index = index + "";
    }

    /**
     * For axis a positive integer if combined on one side, else zero.
     * 
     * @return offset the index offset.
     */
    public int getOffset() {
        // Any index that is not a number, including the default "", counts as offset 0.
        int i;
        try {
            i = Integer.parseInt(index);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }

    /**
     * Return the scale string for this scale value.
     * 
     * @return String the CDL string which represents the scale mode string.
     */
    private String scaleModeValue() {
        StringBuffer ret = new StringBuffer();
        // Writes "(LINEAR)", or for LOG with base 2 writes "(LOG,2.0)". The base appears only when
        // it was set explicitly.
        String s = (String) scaleModeTypes.get(new Integer(getScaleMode()));
        if (s == null) {
            s = "LINEAR";
        }
        ret.append("(" + s);
        if (getScaleMode() == 1 && logBase != null) {
            ret.append("," + getLogBase());
        }
        ret.append(")");
        return ret.toString();
    }

    /**
     * Parse the scale mode value and map it to an integer.
     * 
     * @param scaleModeValue
     *            The property string.
     */
    private void parseScaleMode(String scaleModeValue) {
        // An unknown mode name is ignored, but a base in the second slot is still applied. A base
        // that is not numeric is logged and the previous base is kept. An IllegalArgumentException
        // from setScaleMode is not caught here, so from initialize() it ends the constructor.
        String parts[] = TextUtil.parseAttributes(scaleModeValue);
        if (parts.length > 0) {
            Integer mode = (Integer) scaleModeTypes.get(parts[0]);
            if (mode != null) {
                setScaleMode(mode.intValue());
            }
        }
        if (parts.length > 1) {
            try {
                setLogBase((new Double(parts[1])).doubleValue());
            } catch (Exception e) {
                ErrorLog.log("NFAxis.setCDLScaleMode " + scaleModeValue + " ", e);
            }
        }
    }

    /**
     * Returns the CDL properties of this axis as name/value pairs.
     */
    public Vector toVector() {
        return appendEntries(new Vector());
    }

    /**
     * Appends the CDL properties of this axis as name/value pairs to the given
     * vector.
     */
    public Vector appendEntries(Vector entries) {
        // A null vector is replaced, so the caller must use the returned vector.
        if (entries == null) {
            entries = new Vector();
        }
        if (scaleModeSet) {
            // ScaleMode takes no index, so all axes on one side share a single key.
            entries.addElement(new NameValuePair(side + "ScaleMode", scaleModeValue()));
        }
        // A non-empty scale set wins over the scale, and when that set is unmodified no scale key
        // is written at all. Otherwise a Scale key is always written, with "" when the scale is
        // unset or unmodified.
        if (scaleSet != null && scaleSet.count() > 0) {
            if (scaleSet.isModified()) {
                entries.addElement(new NameValuePair(side + "ScaleSet" + index, scaleSet.formatValues()));
            }
        } else if (scale != null && scale.isModified()) {
            entries.addElement(new NameValuePair(side + "Scale" + index, scale.toCDLString()));
        } else {
            entries.addElement(new NameValuePair(side + "Scale" + index, ""));
        }
        if (scroll != null && scroll.isModified()) {
            entries.addElement(new NameValuePair(side + "Scroll" + index, scroll.toCDLString()));
        }
        if (color != null && colorSet) {
            entries.addElement(new NameValuePair(side + "Color" + index, ColorFormat.format(color)));
        }
        // Without tics, the description of a default NFModalLabel(false) is written, so the Tics
        // key is always present.
        if (tics == null) {
            NFModalLabel ml = new NFModalLabel(false);
            entries.addElement(new NameValuePair(side + "Tics" + index, ml.describe()));
        } else if (tics.isModified()) {
            entries.addElement(new NameValuePair(side + "Tics" + index, tics.describe()));
        }
        if (format != null && format.isModified()) {
            entries.addElement(new NameValuePair(side + "Format" + index, format.getCDL()));
        }
        if (labels != null && labels.isModified()) {
            labels.collectCDL(side + "Labels" + index, entries);
        }
        if (activeLabels != null && activeLabels.isModified()) {
            entries.addElement(new NameValuePair(side + "ActiveLabels" + index, activeLabels.formatValues()));
        }
        if (axisTitle != null && axisTitle.isModified()) {
            entries.addElement(new NameValuePair(side + "AxisTitle" + index, axisTitle.describe()));
        }
        if (axisTitleBox != null && axisTitleBox.isModified()) {
            entries.addElement(new NameValuePair(side + "AxisTitleBox" + index, axisTitleBox.toCDLString()));
        }
        if (axisTitleActiveLabel != null && axisTitleActiveLabel.isModified()) {
            entries.addElement(new NameValuePair(side + "AxisTitleActiveLabel" + index, axisTitleActiveLabel.getCDL()));
        }
        if (ticLocations != null && ticLocations.isModified()) {
            entries.addElement(new NameValuePair(side + "TicLocations" + index, ticLocations.formatValues()));
        }
        if (ticLayoutSet) {
            // Example with nothing set: "(AUTO,1,2)". A mode with no name in the table writes
            // nothing.
            String s = (String) ticLayoutTypes.get(new Integer(getTicLayoutMode()));
            if (s != null) {
                String v = "(" + s + "," + getSkipCount() + "," + getStaggerLevels() + ")";
                entries.addElement(new NameValuePair(side + "TicLayout" + index, v));
            }
        }
        if (margins != null && margins.isModified()) {
            entries.addElement(new NameValuePair(side + "Margins" + index, margins.toCDLString()));
        }
        if (drawMinorTics != null) {
            // Written as "true" or "false". initialize() reads it back ignoring case, and treats
            // anything else as false.
            entries.addElement(new NameValuePair(side + "DrawMinorTics" + index, drawMinorTics.booleanValue() + ""));
        }
        return entries;
    }

    /**
     * Initializes the NFAxis scales color etc.
     */
    protected void initialize() {
        // Without properties nothing is read, and every member keeps its default.
        if (sourceProperties == null) {
            return;
        }
        Class _classTmp = null;
        String value = null;
        Object oValue = sourceProperties.get(side + "ScaleSet" + index);
        if (oValue != null) {
            scaleSet = new NFVector();
            if (scaleSetClass != null) {
                _classTmp = scaleSetClass;
            } else {
                // Class lookups are cached in static fields and shared by all axes after their
                // first use.
                _classTmp = scaleSetClass = classForName("branorel.pro.common.rectangular.NFScaleSetAxisRange");
            }
            scaleSet.setCDL(oValue, _classTmp);
            setScaleSet(scaleSet);
        }
        // Scale must be read before ScaleMode. Otherwise a LOG mode would be rejected for having
        // no scale.
        value = (String) sourceProperties.get(side + "Scale" + index);
        if (value != null) {
            scale = createScale();
            scale.setCDL(value);
            setScale(scale);
        }
        value = (String) sourceProperties.get(side + "ScaleMode");
        if (value != null) {
            parseScaleMode(value);
        }
        value = (String) sourceProperties.get(side + "Scroll" + index);
        if (value != null) {
            scroll = new NFRange();
            scroll.setCDL(value);
            setScroll(scroll);
        }
        value = (String) sourceProperties.get(side + "Color" + index);
        if (value != null) {
            try {
                // A color that fails to parse is logged and the color stays unset.
                Color c = ColorFormat.parse(value);
                setColor(c);
            } catch (Exception e) {
                ErrorLog.log("Color " + value + " failed ", e);
            }
        }
        value = (String) sourceProperties.get(side + "Tics" + index);
        if (value != null) {
            tics = new NFModalLabel();
            tics.setCDL(value);
            setTics(tics);
        }
        value = (String) sourceProperties.get(side + "Format" + index);
        if (value != null) {
            format = new NFFormat();
            format.setCDL(value);
            setFormat(format);
        }
        oValue = sourceProperties.get(side + "Labels" + index);
        if (oValue != null) {
            labels = new NFVector();
            if (stringClass != null) {
                _classTmp = stringClass;
            } else {
                _classTmp = stringClass = classForName("java.lang.String");
            }
            labels.setCDL(oValue, _classTmp);
            labels.setQuoted(true);
            setLabels(labels);
        }
        oValue = sourceProperties.get(side + "ActiveLabels" + index);
        if (oValue != null) {
            activeLabels = new NFVector();
            if (activeLabelClass != null) {
                _classTmp = activeLabelClass;
            } else {
                _classTmp = activeLabelClass = classForName("branorel.pro.common.NFActiveLabel");
            }
            activeLabels.setCDL(oValue, _classTmp);
            setActiveLabels(activeLabels);
        }
        value = (String) sourceProperties.get(side + "AxisTitle" + index);
        if (value != null) {
            axisTitle = new NFLabel();
            axisTitle.setCDL(value);
            setAxisTitle(axisTitle);
        }
        value = (String) sourceProperties.get(side + "AxisTitleBox" + index);
        if (value != null) {
            axisTitleBox = new NFRegion();
            axisTitleBox.setCDL(value);
            setAxisTitleBox(axisTitleBox);
        }
        value = (String) sourceProperties.get(side + "AxisTitleActiveLabel" + index);
        if (value != null) {
            axisTitleActiveLabel = new NFActiveLabel();
            axisTitleActiveLabel.setCDL(value);
            setAxisTitleActiveLabel(axisTitleActiveLabel);
        }
        // The key takes no index, so all axes on a side share it. Names not in axisLayoutTypes are
        // ignored.
        value = (String) sourceProperties.get(side + "AxesLayoutDirection");
        if (value != null) {
            Integer asd = (Integer) axisLayoutTypes.get(value);
            if (asd != null) {
                setAxisLayoutDirection(asd.intValue());
            }
        }
        value = (String) sourceProperties.get(side + "TicLocations" + index);
        if (value != null) {
            ticLocations = new NFVector();
            // No element class is given, so the element types come from NFVector's own parsing.
            // setTicLocations then rejects any that are neither Number nor Date.
            ticLocations.setCDL((Object) value, (Class) null);
            setTicLocations(ticLocations);
        }
        value = (String) sourceProperties.get(side + "TicLayout" + index);
        if (value != null) {
            // Slots are applied in order, so a failure keeps the earlier slots. For example,
            // "(SKIP,x,3)" sets SKIP, then the non-numeric count is logged and the stagger levels
            // are never read.
            try {
                String parts[] = TextUtil.parseAttributes(value);
                if (parts.length > 0) {
                    Integer layoutMode = (Integer) ticLayoutTypes.get(parts[0]);
                    if (layoutMode != null) {
                        setTicLayoutMode(layoutMode.intValue());
                    }
                }
                if (parts.length > 1) {
                    setSkipCount(Integer.parseInt(parts[1]));
                }
                if (parts.length > 2) {
                    setStaggerLevels(Integer.parseInt(parts[2]));
                }
            } catch (Exception e) {
                ErrorLog.log("Initialize Tic Layout ", e);
            }
        }
        value = (String) sourceProperties.get(side + "DrawMinorTics" + index);
        if (value != null) {
            setDrawMinorTics(value.toLowerCase().equals("true"));
        }
        // The indexed key wins. Otherwise the side-wide "LeftMargins" style key applies to every
        // axis on that side.
        value = (String) sourceProperties.get(side + "Margins" + index);
        if (value == null) {
            value = (String) sourceProperties.get(side + "Margins");
        }
        if (value != null) {
            margins = new Margins();
            margins.setCDL(value);
            setMargins(margins);
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error, so callers need no catch.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Only read by initialize(). Being transient, it is left out of serialized copies.
     */
    private transient Hashtable sourceProperties = null;

    private String side = "Left";

    private String index = "";

    private Color color = null;

    private NFModalLabel tics = null;

    private NFFormat format = null;

    private NFVector labels = null;

    private NFVector activeLabels = null;

    private NFLabel axisTitle = null;

    private NFRegion axisTitleBox = null;

    private NFActiveLabel axisTitleActiveLabel = null;

    private NFRange scroll = null;

    private NFAxisRange scale = null;

    private NFVector scaleSet = null;

    private NFVector ticLocations = null;

    private Margins margins = null;

    /**
     * Boxed fields use null for "unset", and their getters return the defaults in that case.
     */
    private Integer ticLayoutMode = null;

    private Integer skipCount = null;

    private Integer staggerLevels = null;

    private Integer scaleMode = null;

    private Integer axisLayoutDirection = null;

    private Double logBase = null;

    private Boolean drawMinorTics = null;

    private boolean colorSet = false;

    private boolean ticLayoutSet = false;

    private boolean scaleModeSet = false;

    private boolean axisLayoutDirectionSet = false;

    private int ordinal = 0;

    private int subOrdinal = 0;

    static Class scaleSetClass;

    static Class stringClass;

    static Class activeLabelClass;

}
