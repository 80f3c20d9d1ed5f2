package branorel.pro.common.lineset;

import java.util.Hashtable;
import java.util.Vector;

import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFBaseClass;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFVector;
import branorel.pro.util.TextUtil;
import branorel.util.ErrorLog;
import branorel.util.NameValuePair;

/**
 *
 * Series of line sets, written to and read from CDL.
 *
 **/
public class LineSeries extends NFVector {
    /**
     * Holds the CDL keys read by initializeFromHashtable; it is not serialized.
     */
    private transient Hashtable sourceTable = null;
    private boolean lineSetModified = false; // true if line set was modified
    private boolean hasFillPattern = false; // true if fill patterns were
                                            // modified
    private boolean hasAxis = false; // true if axis was modified
    private boolean hasSymbol = false; // true if symbols were modified
    private boolean hasLineStyle = false; // true if line style was modified
    private boolean hasValueLabelStyle = false; // true if value label style was
                                              // modified
    private boolean compactOutput = false; // true if compact output is enabled

    /**
     * Key prefix for per-set active labels, used both when reading and when writing.
     */
    private String activeLabelKey = "ActiveLabels";

    public LineSeries(Hashtable hashtable) {
        super();
        this.sourceTable = hashtable;
        initializeFromHashtable();
    }

    public LineSeries() {
        super();
    }

    protected String getLineSetKey() {
        return "LineSet";
    }

    protected String getActiveLabelKey() {
        return activeLabelKey;
    }

    public void useLineLabels(boolean b) {
        // The Hashtable constructor reads before this can be called, so a series built that way
        // reads ActiveLabels keys. Only later reads and writes use LineLabels.
        activeLabelKey = b ? "LineLabels" : "ActiveLabels";
    }

    protected String getLineAxisKey() {
        return "LineAxis";
    }

    protected String getLineSetAppearanceCDL() {
        LineSetAppearance ls = null;
        StringBuffer buff = new StringBuffer();
        // Appearance tuples are joined by commas in set order, one per set.
        for (int i = 0; i < count(); i++) {
            ls = (LineSetAppearance) getItem(i);
            if (ls != null) {
                if (i > 0)
                    buff.append(",");
                buff.append(ls.toCDLAppearance());
            }
        }
        return buff.toString();
    }

    protected String getLineValueLabelCDL() {
        LineSetAppearance la = null;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < count(); i++) {
            la = (LineSetAppearance) getItem(i);
            if (la != null) {
                if (i > 0)
                    buff.append(",");
                buff.append(la.getLabelStyleName());
            }
        }
        return buff.toString();
    }

    protected String getAxisCDL() {
        StringBuffer buff = new StringBuffer();
        NFVector tmp = new NFVector();
        LineSetAppearance ls = null;

        // There is no leading placeholder entry here; the list holds only the per-set axis maps.
        for (int i = 0; i < count(); i++) {
            ls = (LineSetAppearance) getItem(i);
            if (ls != null) {
                tmp.addItem(ls.getAxisMap());
            }
        }

        return tmp.formatValues();
    }

    /**
     * getCDLVector writes a leading "(NONE)" entry before the fill patterns, line styles and
     * symbols; the built-in templates have none, so their first entry belongs to the first set.
     * Returns 1 when the parsed list starts with that entry, else 0.
     */
    protected static int placeholderCount(String[] tuples) {
        return (tuples != null && tuples.length > 0 && tuples[0].trim().equals("NONE")) ? 1 : 0;
    }

    protected String getFillPatternCDL() {
        StringBuffer buff = new StringBuffer();

        NFVector tmp = new NFVector();
        // The list begins with a "(NONE)" entry, then one pattern per set in order. Line styles
        // and symbols use the same layout.
        tmp.addItem("(NONE)");
        LineSetAppearance ls = null;
        for (int i = 0; i < count(); i++) {
            ls = (LineSetAppearance) getItem(i);
            if (ls != null) {
                tmp.addItem(ls.getPattern());
            }
        }

        return tmp.formatValues();
    }

    protected String getLineStyleCDL() {
        StringBuffer buff = new StringBuffer();

        NFVector tmp = new NFVector();
        tmp.addItem("(NONE)");
        LineSetAppearance ls = null;
        for (int i = 0; i < count(); i++) {
            ls = (LineSetAppearance) getItem(i);
            if (ls != null) {
                tmp.addItem(ls.getFill());
            }
        }

        return tmp.formatValues();
    }

    protected String getSymbolCDL() {
        StringBuffer buff = new StringBuffer();

        NFVector tmp = new NFVector();
        tmp.addItem("(NONE)");
        LineSetAppearance ls = null;
        for (int i = 0; i < count(); i++) {
            ls = (LineSetAppearance) getItem(i);
            if (ls != null) {
                tmp.addItem(ls.getSymbol());
            }
        }

        return tmp.formatValues();
    }

    protected Vector getSymbolData() {
        // There is one entry per set, in set order, and null where the set or its symbol is
        // missing, so positions match set indices. Each entry is [type, width, height (both the
        // symbol's size), color,
        // size2]. The image follows if there is one; otherwise the text follows, but only for type
        // 15.
        LineSetAppearance ls = null;
        Vector data = null;
        Vector tmp = new Vector();
        for (int i = 0; i < count(); i++) {
            ls = (LineSetAppearance) getItem(i);
            if (ls != null) {
                data = new Vector();
                LineSetSymbol lss = ls.getSymbol();
                if (lss != null) {
                    data.addElement(new Integer(lss.getType()));
                    data.addElement(new Integer(lss.getSize()));
                    data.addElement(new Integer(lss.getSize()));
                    data.addElement(lss.getColor());
                    data.addElement(new Integer(lss.getSize2()));
                    if (lss.getImage() != null) {
                        data.addElement(lss.getImage());
                    } else if (lss.getText() != null) {
                        if (lss.getType() == 15) {
                            data.addElement(lss.getText());
                        }
                    }
                    tmp.addElement(data);
                } else {
                    tmp.addElement(null);
                }
            } else {
                tmp.addElement(null);
            }
        }

        return tmp;
    }

    public void setCompactOutput(boolean b) {
        this.compactOutput = b;
    }

    // With compact output, modified sets without user data are written
    // as a single value string.
    public Vector getCDLVector() {
        LineSetAppearance ls = null;
        // updateFlags must run before the header keys below, because each key is written only when
        // its flag is on.
        Vector results = new Vector();
        NFVector alarray;

        // set flag for set modified
        updateFlags();

        // generate LineSetAppearance string
        if (lineSetModified)
            results.addElement(new NameValuePair(getLineSetKey() + "s",
                    getLineSetAppearanceCDL()));

        // generate AxisMap string
        if (hasAxis)
            results.addElement(new NameValuePair(getLineAxisKey(),
                    getAxisCDL()));

        // generate fill pattern string, which starts with a "NONE" pattern
        if (hasFillPattern)
            results.addElement(new NameValuePair("LineFillPattern",
                    getFillPatternCDL()));

        // generate line style string
        if (hasLineStyle)
            results.addElement(new NameValuePair("LineStyle",
                    getLineStyleCDL()));

        // generate symbol string
        if (hasSymbol)
            results.addElement(new NameValuePair("LineSymbol", getSymbolCDL()));

        // generate line value label style string
        if (hasValueLabelStyle)
            results.addElement(new NameValuePair("LineValueLabelStyle",
                    getLineValueLabelCDL()));

        // generate Values/ActiveLabel strings
        for (int i = 0; i < count(); i++) {
            ls = (LineSetAppearance) getItem(i);
            try {
                // With compact output, a modified set with no user data is written as one LineSetN
                // value string; otherwise collectCDL writes it. Keys are numbered from 1.
                if (ls.isModified()) {
                    if (compactOutput && ls.getUserData() == null) {
                        results.addElement(new NameValuePair(getLineSetKey()
                                + (i + 1), ls.toCDLValues()));
                    } else {
                        ls.collectCDL(getLineSetKey() + (i + 1), results);
                    }
                }
                alarray = ls.getActiveLabels();
                if (alarray != null && alarray.isModified()) {
                    alarray.collectCDL(getActiveLabelKey() + (i + 1), results);
                }
            } catch (Exception e) {
                // A failure in one set is logged, and the remaining sets are still written.
                ErrorLog.log("NFLineSeries.getCDLVector: ", e);
            }
        }
        for (int i = 0; i < results.size(); i++) {
            NameValuePair nvp = (NameValuePair) results.elementAt(i);
        }

        return results;

    }

    protected void initializeFromHashtable() {
        if (sourceTable == null)
            return;

        LineSetAppearance ls = null;
        String[] lsr = null;
        String[] ar = null;
        String[] fpr = null;
        String[] lsrs = null;
        String[] slr = null;
        String[] lvls = null;
        int maxSets = 0;

        // The keys read here match those written by getCDLVector. Appearances are under LineSets,
        // and values are under LineSet1, LineSet2 and so on.
        String sets = (String) sourceTable.get(getLineSetKey() + "s");
        String axis = (String) sourceTable.get(getLineAxisKey());
        String fillPatterns = (String) sourceTable.get("LineFillPattern");
        String lineStyles = (String) sourceTable.get("LineStyle");
        String lineSymbols = (String) sourceTable.get("LineSymbol");
        String lineValueLabelStyle = (String) sourceTable
                .get("LineValueLabelStyle");

        // parse all the cdl strings
        if (sets != null)
            lsr = TextUtil.parseTuples(sets);
        if (axis != null)
            ar = TextUtil.parseTuples(axis);
        if (fillPatterns != null)
            fpr = TextUtil.parseTuples(fillPatterns);
        if (lineStyles != null)
            lsrs = TextUtil.parseTuples(lineStyles);
        if (lineSymbols != null)
            slr = TextUtil.parseTuples(lineSymbols);
        if (lineValueLabelStyle != null)
            lvls = TextUtil.parseAttributes(lineValueLabelStyle);

        int fpo = placeholderCount(fpr);
        int lso = placeholderCount(lsrs);
        int slo = placeholderCount(slr);

        // compute max tuples found so far for formatting purposes
        if (lsr != null && lsr.length > maxSets)
            maxSets = lsr.length;
        if (ar != null && ar.length > maxSets)
            maxSets = ar.length;
        if (fpr != null && fpr.length - fpo > maxSets)
            maxSets = fpr.length - fpo;
        if (lsrs != null && lsrs.length - lso > maxSets)
            maxSets = lsrs.length - lso;
        if (slr != null && slr.length - slo > maxSets)
            maxSets = slr.length - slo;

        // clear out existing lines
        resize(0);

        // create new line set appearances...
        for (int i = 0; i < maxSets; i++) {
            // One set is built per index up to the longest of the appearance, axis, fill, style
            // and symbol lists. Parts absent for an index keep their defaults.
            try {
                ls = new LineSetAppearance();

                // set appearance if we found string
                if (lsr != null && i < lsr.length) {
                    ls.setCDLAppearance(lsr[i]);
                }

                // add in values if we have them...
                Object temp = sourceTable.get(getLineSetKey() + (i + 1));
                // Values are passed without a target class, unlike the bar series, which reads
                // Doubles.
                if (temp != null)
                    ls.setCDL(temp, null);

                // add in activelabels if we have them...
                Object o = sourceTable.get(getActiveLabelKey() + (i + 1));
                if (o != null) {
                    NFVector al = new NFVector();
                    // The active label class is resolved on first use and cached in
                    // activeLabelClass.
                    al.setCDL(o,
                            (activeLabelClass == null ? (activeLabelClass = classForName("branorel.pro.common.NFActiveLabel"))
                                    : activeLabelClass));
                    ls.setActiveLabels(al);
                }

                // add in axis if we have it...
                if ((ar != null) && (i < ar.length)) {
                    NFAxisMap am = new NFAxisMap();
                    am.setCDL(ar[i]);
                    ls.setAxisMap(am);
                }

                // add in fill patterns if we have them...
                if ((fpr != null) && (i + fpo < fpr.length)) {
                    NFFillPattern fp = new NFFillPattern();
                    fp.setCDL(fpr[i + fpo]);
                    ls.setPattern(fp);
                }

                // add in line styles if we have them...
                if ((lsrs != null) && (i + lso < lsrs.length)) {
                    // Line style tuples are parsed as LineSetLine, so their style slot can set FIT
                    // or BOTH.
                    LineSetLine line = new LineSetLine();
                    line.setCDL(lsrs[i + lso]);
                    ls.setFill(line);
                }

                // add in symbols if we have them...
                if ((slr != null) && (i + slo < slr.length)) {
                    LineSetSymbol symbol = new LineSetSymbol();
                    symbol.setCDL(slr[i + slo]);
                    ls.setSymbol(symbol);
                }

                // add in value label styles if we have them...
                if ((lvls != null) && (i < lvls.length)) {
                    ls.setLabelStyleName(lvls[i]);
                }

                // add in new set
                addItem(ls);
            } catch (Exception e) {
                // An Exception replaces only this set by a default set, so later sets keep their
                // index. An Error from classForName is not caught here.
                ErrorLog.log("NFLineSeries.initializeFromHashtable", e);
                addItem(new LineSetAppearance());
            }
        }
    }

    // true if any line symbol has an image
    protected boolean hasSymbolFill() {
        boolean ret = false;
        for (int i = 0; i < count(); i++) {
            LineSetAppearance ls = (LineSetAppearance) getItem(i);
            if (ls != null) {
                LineSetSymbol lss = ls.getSymbol();
                if (lss != null) {
                    if (lss.getImage() != null) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Set the modified flags for all the members in this vector, for the
     * purposes of output optimization. if this vector has not been modified in
     * any way, we don't need to get the vector in a form so that it can be
     * output as CDL.
     */
    private void updateFlags() {

        // turn off...
        lineSetModified = false;
        // All flags are cleared first, and each turns on if any one set needs it. An unchanged
        // series therefore writes no header keys.
        hasFillPattern = false;
        hasAxis = false;
        hasSymbol = false;
        hasLineStyle = false;
        hasValueLabelStyle = false;

        // turn on if necessary...
        for (int i = 0; i < count(); i++) {
            LineSetAppearance ls = (LineSetAppearance) getItem(i);

            // isCustom drives the appearance list, not isModified; isModified instead controls the
            // per-set value keys.
            if (ls.isCustom())
                lineSetModified = true;

            if (ls.isValueLabelStyleSet())
                hasValueLabelStyle = true;

            // NFBaseClass is a NFFillPattern object
            NFBaseClass aFillPattern = ls.getPattern();
            if (aFillPattern != null && aFillPattern.isModified())
                hasFillPattern = true;

            // NFBaseClass is a NFAxisMap object
            NFBaseClass aAxisMap = ls.getAxisMap();
            if (aAxisMap != null && aAxisMap.isModified())
                hasAxis = true;

            // NFBaseClass is a LineSetSymbol object
            NFBaseClass aSymbol = ls.getSymbol();
            if (aSymbol != null && aSymbol.isModified())
                hasSymbol = true;

            // NFBaseClass is a LineSetLine object
            NFBaseClass la = ls.getFill();
            if (la != null && la.isModified())
                hasLineStyle = true;
        }
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, which the catch (Exception) in
            // initializeFromHashtable does not catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class activeLabelClass;
}
