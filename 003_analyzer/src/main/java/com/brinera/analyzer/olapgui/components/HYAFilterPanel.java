package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.HYAWrapFlowLayout;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.FlowLayout;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the filters of the data source (the members and personal variables of
 * the dimensions on the POV axis) as a row of labels.
 */

public class HYAFilterPanel extends JPanel {

	private ResourceBundle			res  = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResFilterPanel");
	protected        HYACSDataSource	mSource;
  protected boolean isShowing;

  /** Constructs a new HYAFilterPanel with given source. HYAFilterPanel object
   * is initialized automatically. */
  public HYAFilterPanel(HYACSDataSource source) {
    super();
    mSource = source;
    HYAWrapFlowLayout flow = new HYAWrapFlowLayout(FlowLayout.CENTER,2,2);
    this.setLayout(flow);
    this.init();
  }

  /** Inits the content of the panel. This method may be overridden to include
   * any more complicated logic related to showing/filling this panel.  */
  public void init() {
    refresh();
  }

	/** Empties this panel and re-fills it.  Every member and personal variable of
		the POV dimensions that have members is added as a distinct JLabel.
		                                                                          */

	public void refresh() {
    JLabel lastLabel = null;
		// After clearing, the panel holds exactly one component, the "Filters_" heading label.
		cleanFilterPanel();
		if (mSource != null) {
			List dims = mSource.getDimSelections();
			for (int i = 0; i < dims.size(); i++) {
        HYAOLAPDimSelection dim = (HYAOLAPDimSelection)dims.get(i);
				// Only dimensions on AXIS_FILTER are listed. Dimensions with no members are skipped
				// even when they have personal variables.
				if (!(dim.getAxis().intValue() == IHYAOLAPTypes.AXIS_FILTER)) {
					continue;
        }
				if (dim.getAllMemberCount().intValue() <= 0) {
          continue;
        }
				// addFilter returns null when it adds no label, and that null replaces the earlier
				// value.
				lastLabel = addFilter(dim);
			}
      // drop the trailing ", " of the last label
      if (lastLabel != null) {
        // Every label ends in ", " (two characters); e.g. "East, " becomes "East".
        lastLabel.setText(lastLabel.getText().substring(0,lastLabel.getText().length() - 2));
      }
		}
    // A count of 1 means only the heading was added, so the descLabel text is shown in place of
    // filters.
    if (this.getComponentCount() == 1) {
      JLabel label = new JLabel(res.getString("descLabel"),SwingConstants.LEFT);
      this.add(label);
    }
		this.repaint();
	}

  public JLabel addFilter(HYAOLAPDimSelection dim) {
    JLabel label = null;
    if (dim != null) {
			List mems = dim.getMembers();
			for (int i = 0; i < mems.size(); i++) {
        HYAOLAPMember mem = (HYAOLAPMember)mems.get(i);
        String desc = "";
        // msPREVIOUS builds its description from two args, the display name and getSelModeInfo().
        // Other modes use the source's label alias mode directly.
        if (mem.getSelMode().intValue() == IHYAOLAPTypes.msPREVIOUS) {
          String strDefValue = mem.getSelModeInfo();
          Object[] args = {(Object)HYAOLAPSupport.getDisplayName((mSource.getLabelMode() != 0),true,mem),
                                                                 strDefValue};
          desc = HYAGUIOLAPSupport.getMemberSelectionDescription(mem,args);
        } else {
          desc = HYAGUIOLAPSupport.getMemberSelectionDescription(mem,
          (mSource.getLabelMode() != 0));
        }
        // Each member and personal variable gets its own label ending in ", ", which refresh
        // strips from the final one.
        label = new JLabel(desc+", ",SwingConstants.LEFT);
        this.add(label);
			}
			List pvs = dim.getPVList();
			for (int i = 0; i < pvs.size(); i++) {
        HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar)pvs.get(i);
        label = new JLabel(pv.getName()+", ",SwingConstants.LEFT);
        this.add(label);
			}
    }
    // The last label added, or null when dim is null or has neither members nor personal
    // variables.
    return label;
  }

	public void cleanFilterPanel() {
		this.removeAll();
    // Marks the layout stale so it is recomputed after the removal.
    this.invalidate();
    JLabel label = new JLabel(res.getString("Filters_"),SwingConstants.LEFT);
    this.add(label);
	}

}
