/*
 * Applies default display formatting to the pivot result held by a DTOManager and then overlays
 * any per-member styles from the server's format set. prepare() loads the user settings and format
 * set into fields, then walks the cube's row tuples to attach cumulative header snapshots to each
 * member and format every data cell, walks the column tuples for header snapshots only, and
 * finally styles the tuples that match each DBFormat. The settings, formats and mDataSource fields
 * are shared between these steps, so prepare must run with a DTOManager set. applyBanding is a
 * separate static helper that flags alternating cell bands on both axes.
 */
package com.brinera.analyzer.usersession_base.dto.defaultformat;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.DBFormat;
import com.brinera.analyzer.usersession_base.FormatSet;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Font;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

public class HYADTODefaultFormatting extends DtoBase {

    /**
     * Unlike the manager, settings and format set, this bundle is not transient; both constructors
     * load it, and it supplies the "Not_A_NUMBER", "No_Access" and "DEFAULT_FORMAT" texts.
     */
    protected ResourceCatalog res;

    //transient to avoid serialization
    protected transient DTOManager dto;
    protected transient DisplayDataSettings settings;
    protected transient FormatSet formats;
    
    /**
     * Filled by applyFormats from the manager and read by resolveMembers, so member resolution
     * only works after applyFormats has got past its null checks.
     */
    private ReportDataSource mDataSource = null;

    /**
     * reset clears settings, so cell formatting cannot run until prepare reloads them.
     */
    public HYADTODefaultFormatting(DTOManager dto) {
        super();
        this.res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoDefaultFormattingBundle);
        this.dto = dto;
        reset();
    }

    /**
     * Leaves dto null; setDTO must be called before prepare, which dereferences the manager on its
     * first line.
     */
    public HYADTODefaultFormatting() {
        super();
        this.res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoDefaultFormattingBundle);
    }

    public boolean isValid() throws HYADTOException {
        return true;
    }

    public void setDataSource(ReportDataSource ds) {
    }

    /**
     * Clears only the user settings; formats and mDataSource keep their last values, and the
     * result is always true.
     */
    public boolean reset() {
        settings = null;
        return true;
    }

    public void setLabel(String name) {
        // can not rename do nothing 
    }

    public void setDTO(DTOManager dtoMan) {
        this.dto = dtoMan;
    }

    /**
     * Settings must be loaded before applyTupleHeaders because every cell step reads them, and
     * formats before applyFormats, which returns early without them.
     */
    public boolean prepare() throws DtoException {
        settings = dto.getUserSettings();
        formats = dto.getAnalyzer().getServerSession().getFormatSet();
        applyTupleHeaders();
        applyFormats();
        setDataSource(dto.getAnalyzer().getOlapData2());
        return true;
    }

    protected void applyTupleHeaders() {
        for (Tuple t : (Vector<Tuple>)dto.getCube().getRowHeaders().getElements()) {
                
            TupleHeaders th = t.getHeader();
            /**
             * add tupleHeaders to each member of the row member
             */        
            Iterator mitr = t.getMembers().iterator();
            // The accumulator grows by one member per step and each member gets a clone, so for a
            // tuple (Year, Region, Product) Year carries [Year], Region [Year, Region] and Product
            // all three; without the clone every member would share one list holding all of them.
            TupleHeaders thinit = new TupleHeaders();
            for (Member mbr; mitr.hasNext();) {
                mbr = (Member) mitr.next();
                thinit.addHeader(mbr);
                mbr.setProperty("TUPLE_HEADER", thinit.clone());
                    
            }
            for (DataCell dc : (Vector<DataCell>)t.getData().getElements()) {
                   
                // Clears the hidden flag on both tuples of every cell, so a flag left by an
                // earlier pass does not survive a new prepare.
                dc.getRowTuple().removeProperty("tupleHidden");
                dc.getColTuple().removeProperty("tupleHidden");
                
               
                CellValue cv = dc.getCell();
                
                // Order matters: the negative check reads the value before handleInvalidValue may
                // reset it to zero, and handleNoAccess runs after it so the no-access text
                // replaces any invalid-number text.
                applyNumberFormat(cv);
                handleInvalidValue(cv);
                handleNoAccess(cv);
                applyMultiplier(cv);                
            }
        }

        // Column tuples only get header snapshots; their cells are not formatted again here.
        for (Tuple t : (Vector<Tuple>)dto.getCube().getColumnHeaders().getElements()) {
           TupleHeaders th = (TupleHeaders) t.getHeader().clone();

           Iterator mitr = t.getMembers().iterator();
           TupleHeaders thinit = new TupleHeaders();
           for (Member mbr; mitr.hasNext();) {
               mbr = (Member) mitr.next();
               thinit.addHeader(mbr);
               mbr.setProperty("TUPLE_HEADER", thinit.clone());
                   
             }
        }
    }

    protected void applyFormats() {
        if (formats == null) {
            return;
        }
        mDataSource = dto.dataSource;
        if (mDataSource == null) {
            return;
        }
        AbstractList tuples = null;
        List members;
        // Formats are applied in index order, so when two formats match the same tuple the later
        // one's FORMAT and FONT overwrite the earlier one's.
        for (int i = 0; i < formats.getCount(); i++) {
            DBFormat format = formats.getFormat(i);
            members = resolveMembers(format.getMember());
            if (members == null || members.size() < 1) {
                // An empty or failed resolution skips only this format.
                continue;
            }
            // The tuples to style are taken from the axis of this format's dimension
            // Member type 1 styles the column tuples; any other type styles the row tuples.
            if (mDataSource.getMemberByName(format.getMember().getDimensionName()).getMemberType().intValue() == 1) {
                tuples = mDataSource.getPivotGrid().getColumnHeaders().getElements();
            } else {
                tuples = mDataSource.getPivotGrid().getRowHeaders().getElements();
            }
            for (Tuple t  : (AbstractList<Tuple>)tuples) {
                applyStyle(members, t, format);
            }
        }
    }

    /**
     * The band flips whenever the label at one chosen level differs from the previous tuple's. For
     * columns with 3 dimensions the level is 1 (second to last); with 1 dimension it is 0. Because
     * prev starts empty, the first tuple turns the band on unless its label is empty.
     */
    public static void applyBanding(PivotGrid pg) {
        // Banding column tuples
        String prev = "";
        boolean alt = false;
        int level;
        int levLen = pg.getDimensionCount(1).intValue();
        if (levLen == 1) {
            level = 0;
        } else {
            level = levLen - 2;
        }
        String tmp;
        for (Tuple t  : (Vector<Tuple>)pg.getColumnHeaders().getElements()) {
            Member m = (Member) t.getMembers().get(level);
            tmp = m.getLabel();
            if (tmp.compareTo(prev) != 0) {
                prev = tmp;
                alt = !alt;
            }
            setBanding(t, alt, 1);
        }

        // Banding row tuples
        prev = "";
        alt = false;
        levLen = pg.getDimensionCount(2).intValue();
        // With 2 row dimensions and a count of 0 for index 3, level is 1 and then drops to 0; with
        // 1 and 1 it stays 1.
        level = levLen + pg.getDimensionCount(3).intValue() -
            1;
        if (levLen > 1) {
            level--;
        }
        for (Tuple t  : (Vector<Tuple>)pg.getRowHeaders().getElements()) {
            Member m = (Member) t.getMembers().get(level);
            tmp = m.getLabel();
            if (tmp.compareTo(prev) != 0) {
                prev = tmp;
                alt = !alt;
            }
            setBanding(t, alt, 2);
        }
    }

    /**
     * Axis 1 sets or clears colBanded and axis 2 rowBanded on each data cell; any other axis value
     * changes nothing.
     */
    private static void setBanding(Tuple t, boolean alt, int axis) {
        for (DataCell dc  :  (Vector<DataCell>)t.getData().getElements()) {
            if (axis == 2) {
                if (alt) {
                    dc.setProperty("rowBanded", true);
                } else {
                    dc.removeProperty("rowBanded");
                }
            } else if (axis == 1) {
                if (alt) {
                    dc.setProperty("colBanded", true);
                } else {
                    dc.removeProperty("colBanded");
                }
            }
        }
    }

    /**
     * Selection mode 0 yields just the given member. Any other mode asks the data source to expand
     * it; an exception is logged and leaves the result null, which applyFormats treats as a skip.
     */
    private List resolveMembers(Member mbr) {
        List members = null;
        if (mbr.getSelMode().intValue() == 0) {
            members = new ArrayList();
            members.add(mbr);
        } else {
            try {
                members = mDataSource.resolveMember2(null, mbr, Boolean.FALSE);
                // Append the member itself to the resolved list.
                if (members != null) {
                    members.add(mbr);
                }
            } catch (Exception e) {
                HYAUtil.logException(e);
            }
        }
        return members;
    }

    /**
     * For each requested member found in the tuple, every member of the tuple gets the member font
     * and every cell value gets the format's number format and cell font. Several matches reapply
     * the same values, and the result is always true.
     */
    private boolean applyStyle(List members, Tuple t, DBFormat format) {
        boolean result = true;
        Font fRow = format.getMemberFont();
        Font fCol = format.getCellFont();
        for (int i = 0; i < members.size(); i++) {
            Member mbr = MemberUtil.findMember((Member) members.get(i),
                                                       t.getMembers());
            if (mbr != null) {
                // If we found the row/column for which the font must be applied
                // and if the specified font is not null, then apply the specified row font.
                if (fRow != null) {
                    // Set the row font.
                    Iterator mitr = t.getMembers().iterator();
                    for (Member m; mitr.hasNext();) {
                        m = (Member) mitr.next();
                        m.setProperty("FONT", fRow);
                    }
                }
                // Set the format and column font information.
                for (DataCell dc  : (Vector<DataCell>)t.getData().getElements()) {
                    dc.getCell().setProperty("FORMAT", format.getNumberFormat());
                    dc.getCell().setProperty("FONT", fCol);
                }
            }
        }
        return result;
    }

    /**
     * A negative value with red negatives enabled is flagged and given the configured colour, e.g.
     * -5 is flagged while 0 is not. Otherwise the flags are removed so switching the option off
     * takes effect, and FORMAT is always overwritten with the user's number format.
     */
    protected void applyNumberFormat(CellValue cv) {
        //number format
        if (cv.getDoubleValue() < 0 && settings.isNegativeRed()) { //negative nums in red
            cv.setProperty("negFORMAT", true);
            cv.setProperty("fgCOLOR", settings.getNegativeColor());
        } else { //reset these properties in case "red negative nums" unselected 
            cv.removeProperty("negFORMAT");
            cv.removeProperty("fgCOLOR");
        }

        cv.setProperty("FORMAT",
                              settings.getNumberFormat());

    }

    protected void handleInvalidValue(CellValue cv) {
        // An invalid value shows the configured text, or is reset to zero when none is configured
        if (cv.isInvalid()) {
            if (settings.isFormatInvalidNumber()) {// checked
                cv.setStringValue(settings.getInvalidNumberText());
            } else {
                cv.setDoubleValue(0);
                cv.setInvalid(false);
            }
        }
        
        // Read regardless of the branch above, so a non-finite double replaces any invalid-number
        // text set there.
        double val = cv.getDoubleValue();                
        if (val == Double.NEGATIVE_INFINITY || val == Double.POSITIVE_INFINITY
                  || Double.isNaN(val)){
            cv.setStringValue(res.getString("Not_A_NUMBER"));
        }
    }

    /**
     * A restricted cell shows the localized no-access text in place of its value.
     */
    protected void handleNoAccess(CellValue cv) {
        //cell is restrcted by security and user doesn't have security 
        if (cv.isNoAccess()) {
            cv.setStringValue(res.getString("No_Access"));
        }
    }

    protected void applyMultiplier(CellValue cv) {
        // Stored as text, e.g. 1000.0 becomes "1000.0"; the cell's value itself is not scaled
        // here.
        cv.setAttribute("multiplier", Double.toString(settings.getMultiplier()));
    }

    public boolean isEditable() {
        return false;
    }

    public String toString() {
        // Lists and other string views show the localized display name.
        return getDisplayName();
    }

    public String getTypeName() {
        // The type name and format id are fixed strings, not taken from the bundle.
        return "HYADTODefaultFormatting";
    }

    public String getFormatId() {
        return "DEFAULT_FORMAT";
    }

    public Icon getIcon() {
        return LocalizedResources.instance.getIcon("DTO_FORMAT_SM_IMG");
    }

    public String getDisplayName() {
        return res.getString("DEFAULT_FORMAT");
    }

    /**
     * <li> attach attributes to node
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
        // No attributes are written; the node is returned unchanged.
        return node; //no additional
    }

    /**
     * <li> attach attributes obj node
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        // Nothing is read from the node, and success is always reported.
        return Boolean.TRUE; //no additional
    }
    
}
