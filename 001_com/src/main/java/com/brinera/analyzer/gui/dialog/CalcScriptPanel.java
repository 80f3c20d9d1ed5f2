/*
 * Shows the calc scripts that the data source returns in a scrolling list and reports the chosen
 * name through getSelectedScript. The list is filled once, when the panel is built. getResult
 * always returns null, so callers read the choice from getSelectedScript instead.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * This class shows a list of the calc scripts of a data source.
 */

public class CalcScriptPanel extends BaseDialogPanel{
    protected ReportDataSource dataSource;

    protected JList calcScriptList;

    public CalcScriptPanel(ReportDataSource dataSource) {
        this.dataSource = dataSource;
        initComponents();
    }

    public void initComponents() {
		try{
			// toArray copies the scripts returned by getCalcScripts(null), so the list keeps what
			// the source held at construction time.
			calcScriptList = new JList(dataSource.getCalcScripts(
					null).toArray());
			calcScriptList.setName("name_calcScriptList");
			calcScriptList.setSelectionMode(calcScriptList.getSelectionModel()
					.SINGLE_INTERVAL_SELECTION);
			// Preselects the first script so a choice exists without a click; an empty list stays
			// unselected.
			if (calcScriptList.getModel().getSize() > 0) {
				calcScriptList.setSelectedIndex(0);
			}
			JScrollPane scroller = new JScrollPane(calcScriptList,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scroller.setName("name_scroller");
			this.setLayout(new BorderLayout());
			this.add(scroller, BorderLayout.CENTER);
		}catch (Exception ex){
			// Failures are only logged, so calcScriptList may stay null.
			HYAUtil.logException(ex);
		}
        // Set outside the try, so the 180 by 200 size applies even when building the list fails.
        this.setPreferredSize(new Dimension(180, 200));
		}
    
  public Object getResult() {
    return null;
  }

  public boolean validateInput() {
    return true;
  }

  public String getSelectedScript() {
    // Yields null when the list was never built or nothing is selected.
    return calcScriptList == null ? null : (String) calcScriptList.getSelectedValue();
  }
}
