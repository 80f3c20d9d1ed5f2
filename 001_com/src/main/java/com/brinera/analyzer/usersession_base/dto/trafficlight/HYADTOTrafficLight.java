/*
 * Defines a traffic-light rule that colours pivot-grid data cells by comparing one member's values
 * against another member, or against fixed thresholds. A rule holds set points kept in ascending
 * value order, each carrying a colour. applyStyles finds the apply-to and compare-to tuples on an
 * axis of the session's grid and pairs them. It then asks resolveBandName for each cell's colour
 * and writes it as the cell's bgCOLOR attribute. objectFromXML and objectToXMLNode read and write
 * the same attribute and child names, and a session must be set before validate, applyStyles or
 * the axis lookups can succeed.
 */
package com.brinera.analyzer.usersession_base.dto.trafficlight;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.common.TupleList;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.DtoValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

public class HYADTOTrafficLight extends DtoBase {
    /**
     * Shared by every instance for the localised label and description texts used in
     * buildRangeLabels, buildDescription and getDisplayName.
     */
    static ResourceCatalog resourceBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCommonBundle);
    /**
     * Supplies the cube and the tuple-matching rules. The no-argument constructor and
     * objectFromXML leave it unset, so setSession must be called before validate, applyStyles or
     * the axis lookups.
     */
    protected transient DTOManager session;
    protected String m_strUniqueName;
    protected String m_dimName;
    protected TupleHeaders m_spApplyToMbr = null;
    protected TupleHeaders m_spCompareToMbr = null;
    protected boolean m_bPercentBasedComparison = true;
    /**
     * 0 means not yet chosen, 1 selects the grid's column headers and 2 its row headers. setAxis
     * accepts only 1 or 2, and objectToXMLNode refuses to write 0.
     */
    protected int m_iAxisAppliedTo = 0;
    /**
     * Holds TrafficLightItem objects ordered by ascending value. addPoint keeps this order on
     * insert, and resolveBandName relies on it when it scans from the top.
     */
    protected LinkedList m_lstTrafficSetPts;
    /**
     * Set true only when applyStyles finishes colouring. Its failure paths reset it to false.
     */
    protected transient boolean modified = false;
    /**
     * Set by applyStyles only when its last fallback, the direct row-header match, finds a tuple.
     */
    protected transient boolean changed = false;

    public HYADTOTrafficLight(DTOManager dTOManager) {
        super("DTOTrafficLightDefinition");
        // resetState runs before the session is assigned, so the default point is created without
        // a session.
        this.resetState();
        this.session = dTOManager;
    }

    public HYADTOTrafficLight(DTOManager dTOManager, String string, String string2, TupleHeaders spApplyToMbr, TupleHeaders spCompareToMbr, boolean bPercentBasedComparison) {
        super("DTOTrafficLightDefinition");
        this.resetState();
        this.session = dTOManager;
        this.setUniqueName(string);
        this.setDimName(string2);
        this.setApplyToMbr(spApplyToMbr);
        this.setCompareToMbr(spCompareToMbr);
        this.setPercentBased(bPercentBasedComparison);
    }

    public HYADTOTrafficLight() {
        super("DTOTrafficLightDefinition");
        // Leaves the session null, so validate throws until setSession is called.
        this.resetState();
    }

    public void applyMembers(ReportDataSource reportDataSource) {
        // Both stored members are handed to resolveMember against the given data source.
        DtoBase.resolveMember(reportDataSource, this.m_spApplyToMbr);
        DtoBase.resolveMember(reportDataSource, this.m_spCompareToMbr);
    }

    /**
     * Clears both members and the name, restores percent-based comparison, and starts a fresh
     * point list containing only the default point. The axis and dimension name are left as they
     * were.
     */
    protected boolean resetState() {
        this.m_strUniqueName = null;
        this.m_spApplyToMbr = null;
        this.m_spCompareToMbr = null;
        this.m_bPercentBasedComparison = true;
        this.m_lstTrafficSetPts = new LinkedList();
        try {
            this.addDefaultPoint();
        }
        catch (DtoException dtoException) {
            // A failure here only prints a message and the list is left empty. validate would then
            // reject the rule.
            System.out.println("DTO EXCEPTION DURING TRAFFIC-LIGHT INITIALIZATION: " + dtoException.getMessage());
        }
        return true;
    }

    public boolean addDefaultPoint() throws DtoException, DtoValidationException {
        // The default point sits at negative infinity, so every numeric compared value reaches it.
        // It therefore supplies the colour when no higher point applies.
        TrafficLightItem trafficLightItem = new TrafficLightItem("DEFAULT", Double.NEGATIVE_INFINITY, 1, TrafficLightItem.DEFAULT_COLOR);
        return this.addPoint(trafficLightItem);
    }

    public int getAxis() {
        return this.m_iAxisAppliedTo;
    }

    public boolean setAxis(int n) throws DtoValidationException {
        if (n != 1 && n != 2) {
            // Any value other than 1 or 2 is rejected, including 0, the unset marker.
            throw new DtoValidationException(100, 1, false, 12056);
        }
        this.m_iAxisAppliedTo = n;
        return true;
    }

    public void setApplyToMbr(TupleHeaders tupleHeaders) {
        if (tupleHeaders != null) {
            // Stores the result of copyDataHeaders rather than the caller's object. A null
            // argument clears the member.
            tupleHeaders = tupleHeaders.copyDataHeaders();
        }
        this.m_spApplyToMbr = tupleHeaders;
    }

    public TupleHeaders getApplyToMbr() {
        return this.m_spApplyToMbr;
    }

    /**
     * Returns the first tuple on the current axis whose header the session reports as equal to the
     * apply-to member, using tuplesEqual rather than tuplesMatch. It returns null when no apply-to
     * member is set or nothing is equal.
     */
    public Tuple findApplyToItem() throws DtoException {
        if (this.m_spApplyToMbr == null) {
            return null;
        }
        PivotGrid pivotGrid = this.session.getCube();
        if (pivotGrid == null) {
            throw new DtoException(1, 1, false, 11042);
        }
        TupleList tupleList = null;
        if (this.getAxis() == 1) {
            tupleList = pivotGrid.getColumnHeaders();
        } else if (this.getAxis() == 2) {
            tupleList = pivotGrid.getRowHeaders();
        }
        Iterator iterator = tupleList.getTuples().iterator();
        TupleHeaders tupleHeaders = null;
        while (iterator.hasNext()) {
            Tuple tuple = (Tuple)iterator.next();
            if (!this.session.tuplesEqual(this.getApplyToMbr(), tuple.getHeader())) continue;
            return tuple;
        }
        return null;
    }

    /**
     * Unlike findApplyToItem, this uses tuplesMatch and requires an apply-to member. On axis 1 it
     * searches only the column headers the grid returns for the given headers.
     */
    public Tuple findItemForMember(TupleHeaders tupleHeaders) throws DtoException {
        if (this.m_spApplyToMbr == null) {
            throw new DtoException(1, 1, false, 11041);
        }
        PivotGrid pivotGrid = this.session.getCube();
        if (pivotGrid == null) {
            throw new DtoException(1, 1, false, 11042);
        }
        TupleList tupleList = null;
        if (this.getAxis() == 1) {
            tupleList = pivotGrid.getColumnHeadersFor(tupleHeaders);
        } else if (this.getAxis() == 2) {
            tupleList = pivotGrid.getRowHeaders();
        }
        Iterator iterator = tupleList.getTuples().iterator();
        TupleHeaders tupleHeaders2 = null;
        while (iterator.hasNext()) {
            Tuple tuple = (Tuple)iterator.next();
            if (!this.session.tuplesMatch(tuple.getHeader(), this.getApplyToMbr())) continue;
            return tuple;
        }
        return null;
    }

    public void setCompareToMbr(TupleHeaders tupleHeaders) {
        if (tupleHeaders != null) {
            tupleHeaders = tupleHeaders.copyDataHeaders();
        }
        this.m_spCompareToMbr = tupleHeaders;
    }

    public TupleHeaders getCompareToMbr() {
        return this.m_spCompareToMbr;
    }

    public void setPercentBased(boolean bl) {
        this.m_bPercentBasedComparison = bl;
    }

    public boolean isPercentBased() {
        return this.m_bPercentBasedComparison;
    }

    /**
     * Passes the axis number and filter list straight to the session. A session is therefore
     * required.
     */
    public LinkedList loadAxisMembers(int n, List list) throws DtoException {
        if (this.session == null) {
            throw new DtoException(1, 1, false, 11043);
        }
        return this.session.getFilteredTuples(n, list);
    }

    /**
     * Same as loadAxisMembers with no filter list.
     */
    public LinkedList getAxisMembers(int n) throws DtoException {
        return this.loadAxisMembers(n, null);
    }

    public String getDimName() {
        return this.m_dimName;
    }

    public void setDimName(String string) {
        this.m_dimName = string;
    }

    public void setModified(boolean bl) {
        this.modified = bl;
    }

    public boolean isModified() {
        return this.modified;
    }

    public void setChanged(boolean bl) {
        this.changed = bl;
    }

    public boolean isChanged() {
        return this.changed;
    }

    /**
     * Returns true or throws, never false. The identity check skips the item itself, so an item
     * already in the list does not conflict with itself. Any other point with an equal value or an
     * equal name is rejected with the same code. The strict flag is not consulted.
     */
    protected boolean validatePoint(TrafficLightItem trafficLightItem, boolean strict) throws DtoValidationException {
        if (!trafficLightItem.isValid()) {
            Object[] arrobject = new Object[]{trafficLightItem.getName()};
            throw new DtoValidationException(100, 1, false, 12057, arrobject);
        }
        if (this.m_lstTrafficSetPts == null) {
            throw new DtoValidationException(100, 1, false, 12058);
        }
        Iterator iterator = this.m_lstTrafficSetPts.iterator();
        TrafficLightItem trafficLightItem2 = null;
        while (iterator.hasNext()) {
            TrafficLightItem trafficLightItem3 = (TrafficLightItem)iterator.next();
            if (trafficLightItem3 == trafficLightItem) continue;
            if (trafficLightItem3.getValue() == trafficLightItem.getValue()) {
                throw new DtoValidationException(100, 1, false, 12059);
            }
            if (trafficLightItem3.getName().compareTo(trafficLightItem.getName()) != 0) continue;
            throw new DtoValidationException(100, 1, false, 12059);
        }
        return true;
    }

    public LinkedList getTrafficSetPoints() {
        return this.m_lstTrafficSetPts;
    }

    /**
     * Only the upper bound is checked, so n must be below the list size.
     */
    public TrafficLightItem getPoint(int n) throws DtoException {
        if (this.m_lstTrafficSetPts == null) {
            throw new DtoException(100, 1, false, 11044);
        }
        if (this.m_lstTrafficSetPts.size() <= n) {
            throw new DtoException(100, 1, false, 11045);
        }
        return (TrafficLightItem)this.m_lstTrafficSetPts.get(n);
    }

    /**
     * Returns the first point whose name equals the argument exactly, case included, or null.
     * Points with a null name are passed over.
     */
    public TrafficLightItem findPointByName(String string) throws DtoException {
        if (this.m_lstTrafficSetPts == null) {
            throw new DtoException(100, 1, false, 11044);
        }
        Iterator iterator = this.m_lstTrafficSetPts.iterator();
        TrafficLightItem trafficLightItem = null;
        String string2 = null;
        while (iterator.hasNext()) {
            trafficLightItem = (TrafficLightItem)iterator.next();
            string2 = trafficLightItem.getName();
            if (string2 == null || string2.compareTo(string) != 0) {
                trafficLightItem = null;
                continue;
            }
            return trafficLightItem;
        }
        return null;
    }

    // Inserts the point so that the list stays ordered by value.
    public boolean addPoint(TrafficLightItem trafficLightItem) throws DtoException, DtoValidationException {
        if (this.m_lstTrafficSetPts == null) {
            throw new DtoException(100, 1, false, 11047);
        }
        // validatePoint throws on a duplicate value or name, so such a point never reaches the
        // list.
        if (!this.validatePoint(trafficLightItem, true)) {
            throw new DtoValidationException(100, 1, false, 12060);
        }
        Iterator iterator = this.m_lstTrafficSetPts.iterator();
        TrafficLightItem trafficLightItem2 = null;
        int n = 0;
        boolean bl = true;
        double d = trafficLightItem.getValue();
        while (iterator.hasNext() && bl) {
            trafficLightItem2 = (TrafficLightItem)iterator.next();
            if (d < trafficLightItem2.getValue()) {
                bl = false;
            }
            ++n;
        }
        if (!bl) {
            --n;
        }
        this.m_lstTrafficSetPts.add(n, trafficLightItem);
        return true;
    }

    /**
     * Returns one label per set point, in list order, using the text of String.valueOf on each
     * value plus a percent sign for percent-based rules. For [-inf with operator 1, 10 with
     * operator 2] in a percent-based rule, the labels are LESS_THAN_EQUAL with "10.0%" and
     * GREATER_THAN with "10.0%".
     */
    public List buildRangeLabels() {
        List list = new LinkedList();
        LinkedList linkedList = this.getTrafficSetPoints();
        int n = linkedList.size();
        for (int i = 0; i < n; ++i) {
            TrafficLightItem trafficLightItem = (TrafficLightItem)linkedList.get(i);
            String string = String.valueOf(trafficLightItem.getValue());
            if (this.isPercentBased()) {
                string = string + "%";
            }
            // A lone point has no next bound, so its range is labelled from below like the later ones.
            if (i > 0 || i + 1 >= n) {
                // Operator 2 marks a strict lower bound, which matches resolveBandName skipping a
                // point whose value equals the compared value.
                if (trafficLightItem.getOperator() == 2) {
                    list.add(resourceBundle.getString("GREATER_THAN") + string);
                    continue;
                }
                list.add(resourceBundle.getString("GREATER_THAN_EQUAL") + string);
                continue;
            }
            // The first range is labelled by the bound of the next point.
            TrafficLightItem trafficLightItem2 = (TrafficLightItem)linkedList.get(i + 1);
            String string2 = String.valueOf(trafficLightItem2.getValue());
            if (this.isPercentBased()) {
                string2 = string2 + "%";
            }
            if (trafficLightItem2.getOperator() == 2) {
                list.add(resourceBundle.getString("LESS_THAN_EQUAL") + string2);
                continue;
            }
            list.add(resourceBundle.getString("LESS_THAN") + string2);
        }
        return list;
    }

    /**
     * Removes the first point with exactly this name and returns the list's removal result. It
     * throws when no name matches, and it can remove the DEFAULT point too.
     */
    public boolean removePointByName(String string) throws DtoException {
        if (this.m_lstTrafficSetPts == null) {
            throw new DtoException(100, 1, false, 11044);
        }
        Iterator iterator = this.m_lstTrafficSetPts.iterator();
        TrafficLightItem trafficLightItem = null;
        String string2 = null;
        while (iterator.hasNext()) {
            trafficLightItem = (TrafficLightItem)iterator.next();
            if ((string2 = trafficLightItem.getName()) == null || string2.compareTo(string) != 0) continue;
            return this.m_lstTrafficSetPts.remove(trafficLightItem);
        }
        throw new DtoException(100, 1, false, 11048);
    }

    /**
     * Returns true when no set point has exactly this value. Comparison uses ==, so 10.0 and
     * 10.000001 count as different values.
     */
    public boolean isValueAvailable(double d) {
        boolean bl = true;
        if (this.m_lstTrafficSetPts != null) {
            Iterator iterator = this.m_lstTrafficSetPts.iterator();
            while (iterator.hasNext()) {
                TrafficLightItem trafficLightItem = (TrafficLightItem)iterator.next();
                if (trafficLightItem.getValue() != d) continue;
                bl = false;
            }
        }
        return bl;
    }

    // Sorts the set points by value when they are not strictly ascending.
    public boolean ensureSorted() {
        if (this.m_lstTrafficSetPts.size() <= 0) {
            return true;
        }
        Iterator iterator = this.m_lstTrafficSetPts.iterator();
        TrafficLightItem trafficLightItem = null;
        boolean bl = false;
        // The non-empty check above guarantees this first next() has an element.
        trafficLightItem = (TrafficLightItem)iterator.next();
        double d = trafficLightItem.getValue();
        while (iterator.hasNext()) {
            trafficLightItem = (TrafficLightItem)iterator.next();
            double d2 = trafficLightItem.getValue();
            // Equal neighbours also trigger the sort, but the exchange below swaps only strictly
            // smaller values, so equal points keep their relative order.
            if (d2 <= d) {
                bl = true;
            }
            d = d2;
        }
        if (!bl) {
            return true;
        }
        trafficLightItem = null;
        TrafficLightItem trafficLightItem2 = null;
        int n = this.m_lstTrafficSetPts.size();
        int n2 = 0 + 1;
        // Exchange sort: each later point smaller than the one at i is swapped into i. For
        // example, [10, -inf, 5] becomes [-inf, 10, 5] after i = 0 and [-inf, 5, 10] after i = 1.
        // The method always returns true.
        for (int i = 0; i < n; ++i) {
            TrafficLightItem trafficLightItem3 = (TrafficLightItem)this.m_lstTrafficSetPts.get(i);
            for (n2 = i + 1; n2 < n; ++n2) {
                trafficLightItem2 = (TrafficLightItem)this.m_lstTrafficSetPts.get(n2);
                if (!(trafficLightItem2.getValue() < trafficLightItem3.getValue())) continue;
                this.m_lstTrafficSetPts.set(i, trafficLightItem2);
                this.m_lstTrafficSetPts.set(n2, trafficLightItem3);
                trafficLightItem3 = (TrafficLightItem)this.m_lstTrafficSetPts.get(i);
            }
        }
        return true;
    }

    // Returns the colour of the highest set point reached by the compared value, or null.
    protected String resolveBandName(double d, double d2) {
        double d3 = 0.0;
        if (this.isPercentBased()) {
            // A zero base gives no percentage, so null is returned. The one exception is d also
            // being zero, which counts as a 0% change.
            if (d2 == 0.0 && d != d2) {
                return null;
            }
            if (d2 == d) {
                d3 = 0.0;
            } else {
                d3 = (d - d2) / Math.abs(d2) * 100.0;
            }
        } else if (this.getCompareToMbr() == null) {
            d3 = d;
        } else {
            d3 = d - d2;
        }
        String string = null;
        TrafficLightItem trafficLightItem = null;
        int n = 0;
        int n2 = this.m_lstTrafficSetPts.size();
        if (n2 <= 0) {
            return null;
        }
        if (d3 == Double.NaN) {
            return null;
        }
        // Scans from the highest point down and stops at the first one reached. With points [-inf,
        // 0 with operator 2, 10], d3 = 10 takes the colour of 10. d3 = 0 skips the strict point 0
        // and takes the default colour. A NaN d3 satisfies no >= test, so null comes back.
        for (int i = n2 - 1; i >= 0 && n == 0; --i) {
            trafficLightItem = (TrafficLightItem)this.m_lstTrafficSetPts.get(i);
            if (d3 >= trafficLightItem.getValue() && (trafficLightItem.getOperator() != 2 || d3 != trafficLightItem.getValue())) {
                string = trafficLightItem.getColor();
                n = 1;
            }
        }
        return string;
    }

    /**
     * Returns the same type string the constructors pass to DtoBase.
     */
    public String getDefinitionType() {
        return "DTOTrafficLightDefinition";
    }

    public String getUniqueName() {
        return this.m_strUniqueName;
    }

    public String toString() {
        return this.buildDescription();
    }

    /**
     * Builds the apply-to member text, the "vs" text, then either the compare-to member text or
     * the fixed-value label. Any exception, such as calling toString on a null apply-to member,
     * yields an empty string.
     */
    public String buildDescription() {
        String string = "";
        String string2 = null;
        try {
            string2 = this.getCompareToMbr() == null ? string + this.getApplyToMbr().toString() + resourceBundle.getString("vsText") + resourceBundle.getString("Fixed_ValueListElement") : string + this.getApplyToMbr().toString() + resourceBundle.getString("vsText") + this.getCompareToMbr().toString();
        }
        catch (Exception exception) {
            string2 = "";
        }
        return string2;
    }

    public void setUniqueName(String string) {
        this.m_strUniqueName = string;
    }

    public void setSession(DTOManager dTOManager) {
        this.session = dTOManager;
    }

    public Icon getIcon() {
        return LocalizedResources.instance.getIcon("DTO_TRAFFIC_LIGHT_SM_IMG");
    }

    public String getDisplayName() {
        return resourceBundle.getString("TRAFFIC_LIGHT");
    }

    /**
     * Returns false without colouring when the rule is disabled, fails validate, or finds no
     * usable tuples. validate throws rather than returning false for most problems, so exceptions
     * can also escape here. A missing cube throws after clearing the modified flag.
     */
    public boolean applyStyles() throws DtoException, DtoValidationException {
        if (!this.isEnabled()) {
            return false;
        }
        if (!this.validate()) {
            this.setModified(false);
            return false;
        }
        PivotGrid pivotGrid = this.session.getCube();
        if (pivotGrid == null) {
            this.setModified(false);
            throw new DtoValidationException(100, 1, false, 12061);
        }
        // An unset axis defaults to columns, and the original value is remembered in n so a failed
        // search can restore it.
        if (this.getAxis() == 0) {
            this.setAxis(1);
        }
        int n = this.getAxis();
        TupleList tupleList = this.getAxis() == 1 ? pivotGrid.getColumnHeaders() : pivotGrid.getRowHeaders();
        Iterator iterator = null;
        iterator = tupleList.getTuples().iterator();
        Tuple tuple = null;
        LinkedList linkedList = new LinkedList();
        LinkedList linkedList2 = new LinkedList();
        TupleHeaders tupleHeaders = this.getApplyToMbr();
        TupleHeaders tupleHeaders2 = this.getCompareToMbr();
        TupleHeaders tupleHeaders3 = null;
        while (iterator.hasNext()) {
            tuple = (Tuple)iterator.next();
            // The member names are rebuilt into a fresh TupleHeaders for matching. A tuple
            // matching the apply-to member is never also taken as a compare-to tuple.
            tupleHeaders3 = new TupleHeaders(tuple.getMemberNames());
            if (this.session.tuplesMatch(tupleHeaders3, tupleHeaders)) {
                // Matching tuples are cloned before their headers are trimmed further down.
                linkedList.add((Tuple)tuple.clone());
                continue;
            }
            if (tupleHeaders2 == null || !this.session.tuplesMatch(tupleHeaders3, tupleHeaders2)) continue;
            linkedList2.add((Tuple)tuple.clone());
        }
        // Nothing found on the chosen axis: try the other one.
        if (linkedList.size() < 1) {
            // Flips between 1 and 2 and repeats the same scan on the other axis.
            this.setAxis(this.getAxis() == 1 ? 2 : 1);
            TupleList tupleList2 = this.getAxis() == 1 ? pivotGrid.getColumnHeaders() : pivotGrid.getRowHeaders();
            iterator = tupleList2.getTuples().iterator();
            tuple = null;
            linkedList = new LinkedList();
            linkedList2 = new LinkedList();
            tupleHeaders = this.getApplyToMbr();
            tupleHeaders2 = this.getCompareToMbr();
            tupleHeaders3 = null;
            while (iterator.hasNext()) {
                tuple = (Tuple)iterator.next();
                tupleHeaders3 = new TupleHeaders(tuple.getMemberNames());
                if (this.session.tuplesMatch(tupleHeaders3, tupleHeaders)) {
                    linkedList.add((Tuple)tuple.clone());
                    continue;
                }
                if (tupleHeaders2 == null || !this.session.tuplesMatch(tupleHeaders3, tupleHeaders2)) continue;
                linkedList2.add((Tuple)tuple.clone());
            }
        }
        // Last attempt: match the row headers directly.
        if (linkedList.size() < 1) {
            // Unlike the scans above, this one matches the tuples' own headers rather than headers
            // rebuilt from member names.
            this.setAxis(2);
            TupleList tupleList3 = pivotGrid.getRowHeaders();
            iterator = tupleList3.getTuples().iterator();
            tuple = null;
            linkedList = new LinkedList();
            linkedList2 = new LinkedList();
            tupleHeaders = this.getApplyToMbr();
            tupleHeaders2 = this.getCompareToMbr();
            tupleHeaders3 = null;
            while (iterator.hasNext()) {
                tuple = (Tuple)iterator.next();
                tupleHeaders3 = tuple.getHeader();
                if (this.session.tuplesMatch(tupleHeaders3, tupleHeaders)) {
                    linkedList.add((Tuple)tuple.clone());
                    this.setChanged(true);
                    continue;
                }
                if (tupleHeaders2 == null || !this.session.tuplesMatch(tupleHeaders3, tupleHeaders2)) continue;
                linkedList2.add((Tuple)tuple.clone());
                this.setChanged(true);
            }
        }
        // Fails when no apply-to tuple exists, or when a compare-to member is set but has no
        // tuple. The original axis is restored first so a failed attempt leaves the rule's axis
        // unchanged.
        if (linkedList.size() < 1 || linkedList2.size() < 1 && this.getCompareToMbr() != null) {
            this.setAxis(n);
            this.setModified(false);
            return false;
        }
        // Strip the apply-to and compare-to members so that the remaining headers can be paired.
        Iterator iterator3 = linkedList.iterator();
        while (iterator3.hasNext()) {
            tuple = (Tuple)iterator3.next();
            tupleHeaders3 = tuple.getHeader();
            // Removes the apply-to member from each cloned header, so tuples differing only in the
            // other members can be paired with their compare-to counterparts.
            tupleHeaders3.setHeaders(tupleHeaders3.subtract(tupleHeaders).getHeaders());
        }
        iterator3 = linkedList2.iterator();
        while (iterator3.hasNext()) {
            tuple = (Tuple)iterator3.next();
            tupleHeaders3 = tuple.getHeader();
            tupleHeaders3.setHeaders(tupleHeaders3.subtract(tupleHeaders2).getHeaders());
        }
        TupleHeaders tupleHeaders4 = null;
        DataCell dataCell = null;
        DataCell dataCell2 = null;
        double d = 0.0;
        double d2 = 0.0;
        Tuple tuple2 = null;
        TupleHeaders tupleHeaders5 = this.getApplyToMbr();
        TupleHeaders tupleHeaders6 = this.getCompareToMbr();
        Vector vector = null;
        Vector vector2 = null;
        iterator3 = linkedList.iterator();
        while (iterator3.hasNext()) {
            tuple2 = null;
            vector = null;
            // d2 restarts at 0.0 for each apply-to tuple. An unpaired tuple therefore compares
            // against zero, which in percent mode gives null for any nonzero value.
            d2 = 0.0;
            tuple = (Tuple)iterator3.next();
            tupleHeaders = tuple.getHeader();
            int n2 = linkedList2.size();
            boolean bl = false;
            for (int i = 0; i < n2 && !bl; ++i) {
                tuple2 = (Tuple)linkedList2.get(i);
                tupleHeaders4 = tuple2.getHeader();
                if (this.session.tuplesMatch(tupleHeaders, tupleHeaders4)) {
                    // The paired compare tuple is removed so it cannot pair with a second apply-to
                    // tuple. Removing shifts the indexes, but the loop stops at once because bl is
                    // set.
                    linkedList2.remove(i);
                    bl = true;
                    continue;
                }
                // Fallback pairing when the trimmed headers differ: both stored members must be
                // set, and each must match its tuple's trimmed header in both directions.
                if (tupleHeaders5 == null || tupleHeaders6 == null || !this.session.tuplesMatch(tupleHeaders5, tupleHeaders) || !this.session.tuplesMatch(tupleHeaders, tupleHeaders5) || !this.session.tuplesMatch(tupleHeaders4, tupleHeaders6) || !this.session.tuplesMatch(tupleHeaders6, tupleHeaders4)) continue;
                linkedList2.remove(i);
                bl = true;
            }
            if (!bl) {
                tupleHeaders4 = null;
            }
            vector2 = tuple.getData().getCells();
            if (tupleHeaders4 != null) {
                // Compare cells are read by the same index as the apply-to cells, so both tuples
                // are expected to carry cells in the same order.
                vector = tuple2.getData().getCells();
            }
            int n3 = vector2.size();
            for (int i = 0; i < n3; ++i) {
                dataCell = (DataCell)vector2.get(i);
                if (vector != null) {
                    dataCell2 = (DataCell)vector.get(i);
                }
                try {
                    d = dataCell.getCell().getDoubleValue();
                    if (vector != null) {
                        d2 = dataCell2.getCell().getDoubleValue();
                    }
                }
                catch (Exception exception) {
                    // A cell whose value cannot be read as a double is left exactly as it was,
                    // including any existing colour.
                    continue;
                }
                String string = this.resolveBandName(d, d2);
                boolean bl2 = dataCell.getCell().isStringValue();
                if (bl2) {
                    try {
                        // A string cell that parses as a number is still coloured, while any other
                        // string cell has its colour removed.
                        Double.parseDouble(dataCell.getCell().getStringValue());
                        bl2 = false;
                    }
                    catch (Exception exception) {
                        bl2 = true;
                    }
                }
                if (string == null || bl2) {
                    dataCell.getCell().removeAttribute("bgCOLOR");
                }
                if (bl2 || string == null) continue;
                dataCell.getCell().setAttribute("bgCOLOR", string);
            }
        }
        this.setModified(true);
        return true;
    }

    /**
     * Returns true or throws. ensureSorted runs here, so validating reorders the points when
     * needed. A percent-based rule needs both members, and every rule needs an apply-to member.
     * Whether the session has a cube does not change the result.
     */
    public boolean validate() throws DtoValidationException {
        if (this.m_lstTrafficSetPts == null) {
            throw new DtoValidationException(100, 1, false, 12058);
        }
        if (this.m_lstTrafficSetPts.size() <= 0) {
            throw new DtoValidationException(100, 1, false, 12062);
        }
        if (!this.ensureSorted()) {
            throw new DtoValidationException(100, 1, false, 12063);
        }
        if (this.session == null) {
            throw new DtoValidationException(1, 1, false, 12031);
        }
        if (this.m_bPercentBasedComparison && (this.m_spCompareToMbr == null || this.m_spApplyToMbr == null)) {
            throw new DtoValidationException(100, 1, false, 12064);
        }
        if (this.m_spApplyToMbr == null) {
            throw new DtoValidationException(100, 1, false, 12064);
        }
        PivotGrid pivotGrid = this.session.getCube();
        if (pivotGrid == null) {
            return true;
        }
        return true;
    }

    /**
     * Reports whether the current axis's members include the apply-to member and, when one is set,
     * the compare-to member. The loop stops as soon as both are found, and a lookup failure is
     * logged and counts as not matched.
     */
    public boolean isMemberMatched() {
        AbstractSequentialList linkedList = null;
        try {
            linkedList = this.getAxisMembers(this.getAxis());
        }
        catch (DtoException dtoException) {
            HYAUtil.logException(dtoException);
            return false;
        }
        TupleHeaders tupleHeaders = null;
        Iterator iterator = linkedList.iterator();
        boolean bl = false;
        boolean bl2 = false;
        if (this.m_spCompareToMbr == null) {
            bl2 = true;
        }
        while (iterator.hasNext() && (!bl || !bl2)) {
            // The session's filtered axis members are read as TupleHeaders here.
            tupleHeaders = (TupleHeaders)iterator.next();
            if (this.session.tuplesMatch(tupleHeaders, this.m_spApplyToMbr)) {
                bl = true;
            }
            if (this.m_spCompareToMbr == null || !this.session.tuplesMatch(tupleHeaders, this.m_spCompareToMbr)) continue;
            bl2 = true;
        }
        if (!bl || !bl2) {
            return false;
        }
        return true;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen iHYAXMLNodeGen) {
        // The base class must parse first. resetState then clears prior members and points, but
        // the axis is read straight from AXIS, with 0 when absent.
        if (iHYAXMLNodeGen != null && super.objectFromXML(iHYAXMLNodeGen).booleanValue()) {
            LinkedList linkedList;
            this.resetState();
            this.setUniqueName(iHYAXMLNodeGen.getAttribute("NAME", ""));
            this.setDimName(iHYAXMLNodeGen.getAttribute("DIM_SEL_NAME", ""));
            this.setPercentBased(iHYAXMLNodeGen.getBooleanAttribute("PERCENT", false));
            this.m_iAxisAppliedTo = iHYAXMLNodeGen.getIntAttribute("AXIS", 0);
            String string = iHYAXMLNodeGen.getAttribute("APPLY_TO_MEMBER", (String)null);
            String string4 = null;
            if (string != null) {
                // Older format: members are stored as TH nodes and referenced by name.
                String string6 = iHYAXMLNodeGen.getAttribute("COMPARE_TO_MEMBER", (String)null);
                String string7 = null;
                String string8 = null;
                String string9 = null;
                linkedList = (LinkedList)iHYAXMLNodeGen.getChildren("TH");
                Iterator iterator = linkedList.iterator();
                while (iterator.hasNext()) {
                    IHYAXMLNodeGen iHYAXMLNodeGen2 = (IHYAXMLNodeGen)iterator.next();
                    TupleHeaders tupleHeaders = new TupleHeaders();
                    if (!tupleHeaders.objectFromXML(iHYAXMLNodeGen2).booleanValue()) {
                        return Boolean.FALSE;
                    }
                    string7 = tupleHeaders.getHeaderText();
                    string8 = tupleHeaders.formatHeaders(1);
                    string9 = tupleHeaders.formatHeaders(3);
                    // A TH node counts as the apply-to member if its header text or either
                    // formatted form equals the stored name, and the compare-to name is checked
                    // the same way. When a compare-to name exists, non-matching nodes are skipped.
                    // Without one, any node not matching the apply-to name fails the whole load.
                    if (string.compareTo(string7) == 0 || string.compareTo(string8) == 0 || string.compareTo(string9) == 0) {
                        this.setApplyToMbr(tupleHeaders);
                        continue;
                    }
                    if (string6 != null) {
                        if (string6.compareTo(string7) != 0 && string6.compareTo(string8) != 0 && string6.compareTo(string9) != 0) continue;
                        this.setCompareToMbr(tupleHeaders);
                        continue;
                    }
                    return Boolean.FALSE;
                }
            } else {
                IHYAXMLNodeGen iHYAXMLNodeGen3 = iHYAXMLNodeGen.getChild("APPLY_TO_MBR").getChild("TH");
                TupleHeaders tupleHeaders = new TupleHeaders();
                if (!tupleHeaders.objectFromXML(iHYAXMLNodeGen3).booleanValue()) {
                    return Boolean.FALSE;
                }
                this.setApplyToMbr(tupleHeaders);
                string4 = iHYAXMLNodeGen.getAttribute("COMPARE_TO_MEMBER", (String)null);
                if (string4 != null) {
                    // FIXED_VALUE is the marker objectToXMLNode writes for a rule with no
                    // compare-to member.
                    if (string4.equals("FIXED_VALUE")) {
                        this.setCompareToMbr((TupleHeaders)null);
                    } else {
                        IHYAXMLNodeGen iHYAXMLNodeGen4 = iHYAXMLNodeGen.getChild("COMPARE_TO_MBR").getChild("TH");
                        TupleHeaders tupleHeaders2 = new TupleHeaders();
                        if (!tupleHeaders2.objectFromXML(iHYAXMLNodeGen4).booleanValue()) {
                            return Boolean.FALSE;
                        }
                        this.setCompareToMbr(tupleHeaders2);
                    }
                } else {
                    IHYAXMLNodeGen iHYAXMLNodeGen5 = iHYAXMLNodeGen.getChild("COMPARE_TO_MBR").getChild("TH");
                    TupleHeaders tupleHeaders3 = new TupleHeaders();
                    if (!tupleHeaders3.objectFromXML(iHYAXMLNodeGen5).booleanValue()) {
                        return Boolean.FALSE;
                    }
                    this.setCompareToMbr(tupleHeaders3);
                }
            }
            // Drops the DEFAULT point that resetState added, so the loaded rule has a
            // negative-infinity point only if the XML contains one.
            this.m_lstTrafficSetPts.clear();
            TrafficLightItem trafficLightItem = null;
            Iterator iterator = iHYAXMLNodeGen.getChildren("TrafficLightSetPoint").iterator();
            try {
                while (iterator.hasNext()) {
                    IHYAXMLNodeGen iHYAXMLNodeGen6 = (IHYAXMLNodeGen)iterator.next();
                    trafficLightItem = new TrafficLightItem();
                    trafficLightItem.setSession(this.session);
                    if (!trafficLightItem.objectFromXML(iHYAXMLNodeGen6).booleanValue()) {
                        return Boolean.FALSE;
                    }
                    // Points go through addPoint, so they are re-sorted by value whatever their
                    // order in the XML. A duplicate throws, which stops loading the remaining
                    // points but still lets the method return TRUE.
                    if (this.addPoint(trafficLightItem)) continue;
                    return Boolean.FALSE;
                }
            }
            catch (Exception exception) {
                System.out.println("DTO TRAFFIC-LIGHT XML CONVERSION. UNEXPECTED EXCEPTION: " + exception.getMessage());
            }
            try {
                // An empty dimension name is filled from the first data header name of the
                // apply-to member.
                if (this.getDimName() == null || this.getDimName().equals("")) {
                    if (this.getApplyToMbr() != null) {
                        Vector vector = this.getApplyToMbr().getDataHeaderNames();
                        if (vector != null && vector.size() > 0) {
                            String string10 = (String)vector.get(0);
                            this.setDimName(string10);
                        }
                    } else if (this.findApplyToItem() != null) {
                        Vector vector = this.findApplyToItem().getMembers();
                        if (vector != null && vector.size() > 0) {
                            Member member = (Member)vector.get(0);
                            if (member != null) {
                                this.setDimName(member.getDimName());
                            }
                        }
                    }
                }
            }
            catch (Exception exception) {
                System.out.println("DTO TRAFFIC-LIGHT XML CONVERSION. UNEXPECTED EXCEPTION: " + exception.getMessage());
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Returns null on any write failure. An axis other than 1 or 2 is also refused, so a rule must
     * have its axis set before it can be written.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen iHYAXMLNodeGen) {
        TupleHeaders tupleHeaders;
        IHYAXMLNodeGen iHYAXMLNodeGen2;
        IHYAXMLNodeGen iHYAXMLNodeGen3 = super.objectToXMLNode(iHYAXMLNodeGen);
        if (iHYAXMLNodeGen3 == null) {
            return null;
        }
        if (!iHYAXMLNodeGen3.setAttribute("NAME", this.getUniqueName())) {
            return null;
        }
        if (!iHYAXMLNodeGen3.setAttribute("DIM_SEL_NAME", this.getDimName())) {
            return null;
        }
        if (!iHYAXMLNodeGen3.setBooleanAttribute("PERCENT", this.isPercentBased())) {
            return null;
        }
        if (this.m_iAxisAppliedTo != 1 && this.m_iAxisAppliedTo != 2) {
            return null;
        }
        if (!iHYAXMLNodeGen3.setIntAttribute("AXIS", this.m_iAxisAppliedTo)) {
            return null;
        }
        tupleHeaders = this.getApplyToMbr();
        if (tupleHeaders == null) {
            return null;
        }
        iHYAXMLNodeGen2 = iHYAXMLNodeGen3.addChild("APPLY_TO_MBR");
        if (tupleHeaders.objectToXMLNode(iHYAXMLNodeGen2) == null) {
            return null;
        }
        tupleHeaders = this.getCompareToMbr();
        if (tupleHeaders == null) {
            // A percent-based rule needs a compare-to member, so it cannot be written with the
            // fixed-value marker.
            if (this.isPercentBased()) {
                return null;
            }
            if (!iHYAXMLNodeGen3.setAttribute("COMPARE_TO_MEMBER", "FIXED_VALUE")) {
                return null;
            }
        } else {
            iHYAXMLNodeGen2 = iHYAXMLNodeGen3.addChild("COMPARE_TO_MBR");
            if (tupleHeaders.objectToXMLNode(iHYAXMLNodeGen2) == null) {
                return null;
            }
        }
        Iterator iterator = this.m_lstTrafficSetPts.iterator();
        TrafficLightItem trafficLightItem = null;
        while (iterator.hasNext()) {
            trafficLightItem = (TrafficLightItem)iterator.next();
            // Each point writes itself under the rule's node in list order, which is ascending by
            // value. A null entry is skipped, while a point that fails to write aborts the whole
            // node.
            if (trafficLightItem == null || trafficLightItem.objectToXMLNode(iHYAXMLNodeGen3) != null) continue;
            return null;
        }
        return iHYAXMLNodeGen3;
    }
}
