/*
 * Lists the view names of a FormEditorFrame in a single-selection list inside a scroll pane. Views
 * whose logical definition type is 2 are left out unless showRelational is set. The constructor
 * stores the frame and the flag and then calls populateList, which builds the list and adds it to
 * this panel. getResult returns null, so a caller reads the chosen view name from getSelectedItem
 * instead.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.FormEditorFrame;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class ReportListPanel extends BaseDialogPanel 
{
	protected FormEditorFrame report = null;
	protected JList viewDisplayList;
	protected boolean showRelational;


	public ReportListPanel(FormEditorFrame report, boolean showRelational)
	{
		this.report = report;
		this.showRelational = showRelational;
		populateList();
	}
	

	
	public void populateList()
	{
		try
		{
			String[] viewNames = report.getViewNames();

			List views = new ArrayList();
			//list every view whose logical definition type is not 2 (relational), or every view if showRelational is set
			for ( int i = 0; i < viewNames.length; i++)
			{
				// Each view's type is reached by name through its view resource, data model and
				// logical definition.
				int lDefType = report.getViewResource(viewNames[i]).getDataModel().getLogDef().getType().intValue();
				if ( showRelational || lDefType != 2) {
					views.add(viewNames[i]);
				}
			}

			viewDisplayList = new JList(views.toArray());
			viewDisplayList.setName("name_viewDisplayList");
			viewDisplayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// This preselects the first view, so getSelectedItem returns a name without any user
			// action. The step is skipped when no view qualifies.
			if(viewDisplayList.getModel().getSize() > 0){
			  viewDisplayList.setSelectedIndex(0);
			}
			JScrollPane scroller = new JScrollPane(viewDisplayList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scroller.setName("name_scroller");
			setLayout( new BorderLayout() );
			add (scroller, BorderLayout.CENTER);
			
			
			
			
		}
		catch(Exception e)
		{
			// Any failure in building the list is only logged, and the preferred size below is
			// still applied.
			HYAUtil.logException(e);
		}
		setPreferredSize(new Dimension(180,200));
	}	
	

	public Object getResult ()
	{
	  return null;
	}
	
	public boolean validateInput()
	{
	  return true;
	}

	public String getSelectedItem()
	{
		return (String) viewDisplayList.getSelectedValue();
	}
	
}
