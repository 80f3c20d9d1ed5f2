/*
 * Shows the report's filter selections as a row of labels. The refresh method rebuilds the whole
 * panel: clearLabels empties the cache and the components and puts back a header label, then
 * addLabels adds one label for each selected member and each personal variable of every qualifying
 * dimension. Each label ends in ", " so the row reads as a list, and the last label's separator is
 * trimmed afterwards. If nothing follows the header, a description label fills the panel.
 */
package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.MemberLabels;
import com.brinera.analyzer.gui.SpacedLayout;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.FilterValue;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Panel listing the filter selections as labels.
 */
public class FilterPanel extends JPanel {

    /** Resource Strings Collection */
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.filterPanelBundle);

    /** Server Operations and data */
   protected ReportDataSource mSource;

    /** Cached Filter list */
   private List mCachedFilters;

    /** showing state */
   protected boolean isShowing;

    /** @param someSource the source of data for this panel */
    public FilterPanel(ReportDataSource someSource) {
        mSource = someSource;
        setLayout(new SpacedLayout(1, 2, 2));
        // Must run after mSource is set, because refresh reads it.
        resetFilters();
    }

    /** reset filters. all filters are empty */
    public void resetFilters() {
        // The list must exist before refresh, since clearLabels calls clear on it.
        mCachedFilters = new LinkedList();
        refresh();
    }

    /** refresh this filter panel */
    public void refresh() {

        clearLabels();

        // With no source only the header remains, so the description label gets added below.
        if (mSource != null) {
            JLabel labels = null;
            List list = mSource.getSelectedMembers();
            for (int i = 0; i < list.size(); i++) {

                DimensionSelection dim = (DimensionSelection) list.get(i);

                // Only dimensions on axis 4 that have at least one member are listed.
                if (dim.getAxis().intValue() == 4) {
                    if (dim.getAllMemberCount().intValue() > 0) {
                        // Holds the label returned by the most recent call, which may be null when
                        // a dimension adds nothing.
                        labels = addLabels(dim);
                    }
                }
            }
            if (labels != null) {
                String text = labels.getText();
                // Drops the trailing ", " from the final label only, so "Q1, " becomes "Q1";
                // cached strings keep their separators.
                text = text.substring(0, text.length() - 2);
                labels.setText(text);
            }
        }

        // A count of one means only the header from clearLabels is present.
        if (this.getComponentCount() == 1) {
            JLabel label = new JLabel(res.getString("descLabel"),
                SwingConstants.LEFT);
            label.setName("name_label");
            add(label);
        }

        this.repaint();

    }

    /**
     * @param dim     Dimension Selection From Which To Add Labels.
     **/
    public JLabel addLabels(DimensionSelection dim) {
        JLabel labelArg = null;
        StringBuffer buff = new StringBuffer();
        if (dim != null) {

            List members = dim.getSelectedMembers();
            for (int i = 0; i < members.size(); i++) {
                Member mem = (Member) members.get(i);
                String memLabel = "";
                // Members in selection mode 10 are labelled from their formatted name plus their
                // selection-mode info.
                if (mem.getSelMode().intValue() == 10) {

                    String privateLabel =  mem.getSelModeInfo();
                    memLabel = MemberLabels.formatSelection(
                    mem, new Object[] { mem.getFormattedName(), privateLabel });
                } else {
                    memLabel = MemberLabels.getLabel(mem);
                }

                // Collects every label of this dimension into one string for the cache.
                buff.append(memLabel + ", ");

                labelArg = new JLabel(memLabel + ", ", SwingConstants.LEFT);
                add(labelArg);
            }

            // Add Private Variable if exists
            java.util.List personalVars = dim.getPersonalVariables();
            for (int i = 0; i < personalVars.size(); i++) {
                FilterValue item = (FilterValue) personalVars.get(i);
                labelArg = new JLabel(item.getDisplayName() + ", ",
                SwingConstants.LEFT);

                buff.append(item.getDisplayName() + ", ");
                add(labelArg);
            }
        }

        // Only the last label is named, and a cache entry is made only when at least one label was
        // added.
        if (labelArg != null) {
            labelArg.setName("name_label");
            mCachedFilters.add(buff.toString());
        }

        return labelArg;
    }

    /** clear panel */
    public void clearLabels() {
        mCachedFilters.clear();
        removeAll();
        invalidate();
        // The header is always the first component, which the count check in refresh relies on.
        add(new JLabel(res.getString("Filters_"), SwingConstants.LEFT));
    }

}
