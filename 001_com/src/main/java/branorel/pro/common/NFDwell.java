package branorel.pro.common;

/**
 * Describes settings for how a detailed information box, or
 * dwell point, is displayed: the dwell label and the box around it.
 */
public class NFDwell extends NFBaseClass {

    /** The label drawn at the click point or hot link point. */
    private NFModalLabel dwellLabel = null;

    /** The box definition used for the dwell. */
    private NFRegion dwellLabelBox = null;

    /**
     * Constructor.
     */
    public NFDwell() {
        super();
    }

    /**
     * Constructor that uses pre-defined values.
     */
    public NFDwell(branorel.pro.common.NFModalLabel dw,
                    branorel.pro.common.NFRegion dbox) {

        // Via the setters, a null argument becomes a new default, and both parts are marked
        // modified, so both appear in getCDLVector.
        setDwellLabel(dw);
        setDwellLabelBox(dbox);
    }

    /**
     * Constructor that initializes properties using a hash table.
     *
     * @param h hashtable containing parse/default properties
     */
    public NFDwell(java.util.Hashtable h) {
        // Parts whose keys are absent stay null.
        loadFromHashtable(h);
    }

    /**
     * Sets the dwell label. A null value uses a new default label.
     */
    public void setDwellLabel(branorel.pro.common.NFModalLabel dw) {
        this.dwellLabel = dw;
        if (this.dwellLabel == null)
            this.dwellLabel = new NFModalLabel();
        // The caller's object itself is marked modified.
        this.dwellLabel.setModified(true);
    }

    /**
     * Sets the dwell region to use. A null value uses a new default region.
     */
    public void setDwellLabelBox(branorel.pro.common.NFRegion dwb) {
        this.dwellLabelBox = dwb;
        if (this.dwellLabelBox == null)
            this.dwellLabelBox = new branorel.pro.common.NFRegion();
        this.dwellLabelBox.setModified(true);
    }

    /**
     * Handles the copy of child non-primitive objects.
     */
    public Object clone() throws CloneNotSupportedException {
        // The superclass clone shares the children, so each child is replaced with its own clone.
        // The setters mark the clones modified.
        NFDwell nd = (NFDwell) super.clone();
        if (this.dwellLabel != null)
            nd.setDwellLabel((NFModalLabel) this.dwellLabel.clone());
        if (this.dwellLabelBox != null)
            nd.setDwellLabelBox((NFRegion) this.dwellLabelBox.clone());
        return nd;
    }

    /**
     * Gets a vector of settings. This vector can be used to
     * update a NetChart object.
     *
     * @return vector of name / value CDL strings
     */
    public java.util.Vector getCDLVector() {
        java.util.Vector vect = new java.util.Vector();
        try {
            // Only modified parts are written, so untouched defaults add no entry.
            if (this.dwellLabel != null && this.dwellLabel.modified)
                vect.addElement(new branorel.util.NameValuePair("DwellLabel", this.dwellLabel.describe()));
            if (this.dwellLabelBox != null && this.dwellLabelBox.modified)
                vect.addElement(new branorel.util.NameValuePair("DwellLabelBox", this.dwellLabelBox.toCDLString()));
        }
        catch (Exception e) {
            branorel.util.ErrorLog.logError("getCDLVector failed:", e);
        }
        return vect;
    }

    /**
     * Updates properties using the contents of a hash table. This method
     * is used to parse an input file.
     *
     * @param h hashtable containing parse/default properties
     */
    protected void loadFromHashtable(java.util.Hashtable h) {
        if (h == null)
            return;

        String dw = (String) h.get("DwellLabel");
        // DwellBox takes precedence over DwellLabelBox when both are present.
        String dwb = (String) h.get("DwellBox");
        if (dwb == null)
            dwb = (String) h.get("DwellLabelBox");

        if (dw != null) {
            // The parts are built directly, not through the setters, so only setCDL can mark them
            // modified.
            this.dwellLabel = new NFModalLabel();
            this.dwellLabel.setCDL(dw);
        }
        if (dwb != null) {
            this.dwellLabelBox = new NFRegion();
            this.dwellLabelBox.setCDL(dwb);
        }
    }
}
