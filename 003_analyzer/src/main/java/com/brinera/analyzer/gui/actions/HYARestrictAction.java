/*
 * Swing action that opens the restrict-data dialog for a data source, optionally reloads data when
 * the user confirms, and records an undo step on the report. The OLAP state is serialized to XML
 * before the dialog opens and again after the reload. The two snapshots become a before/after pair
 * registered with the report's undo manager; without a report, nothing is registered.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.event.ActionEvent;

public class HYARestrictAction
	extends HYABaseAction
{

	HYACSDataSource mSource = null;
	HYACSReport mCSReport	= null;
	boolean mDoLoadData		= true;

	public HYARestrictAction(HYACSDataSource source)
	{
		super("ACTION_RESTRICT");
		mSource = source;
	}
	
	public HYARestrictAction(HYACSDataSource source, boolean loadData)
	{
		this(source);
		mDoLoadData = loadData;
	}

	/**
	 * This constructor does not chain to the one-argument form, so it repeats the superclass call
	 * and the source assignment.
	 */
	public HYARestrictAction(HYACSDataSource source, HYACSReport cSReport)
	{
		super("ACTION_RESTRICT");
		mSource = source;
		mCSReport = cSReport;
	}
	
	public HYARestrictAction(HYACSDataSource source, HYACSReport cSReport, boolean loadData)
	{
		this(source,cSReport);
		mDoLoadData = loadData;
	}

	public void setLoadData(boolean loadData)
	{
		mDoLoadData = loadData;
	}

	// Captures the OLAP state before the restriction so it can be undone
	public HYAUndoSequence doRestrictDataUndoSequenceBefore()
	{
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Restrict Data"));
		sequenceBefore.addMethod(true, mSource, "getOLAPState", new Class[0], new Object[0]);
		// The XML string is taken now, so the sequence carries the state as it was before the
		// dialog changes it.
		sequenceBefore.addMethod(false, true, "objectFromXML", new Class[] {String.class}, new Object[] {((HYAXMLBase)mSource.getOLAPState()).objectToXMLString()});
		sequenceBefore.addMethod(false, mSource, "loadData", new Class[] {IHYATransmitListener.class}, new Object[] {null});
		return sequenceBefore;
	}

	public void doRestrictDataUndoSequenceAfter(HYAUndoSequence sequenceBefore)
	{
		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Restrict Data"));
		sequenceAfter.addMethod(true, mSource, "getOLAPState", new Class[0], new Object[0]);
		sequenceAfter.addMethod(false, true, "objectFromXML", new Class[] {String.class}, new Object[] {((HYAXMLBase)mSource.getOLAPState()).objectToXMLString()});
		sequenceAfter.addMethod(false, mSource, "loadData", new Class[] {IHYATransmitListener.class}, new Object[] {null});

		// Links the post-reload snapshot to the pre-dialog one, so the registered step holds both
		// states.
		sequenceBefore.setCurrentState(sequenceAfter);
		if (mCSReport != null)
		{
			mCSReport.getUndoManager().addUndo(sequenceBefore);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (mSource != null)
		{
			// Taken before the dialog opens; if the user cancels or loading is off, it is dropped
			// and no undo step is added.
			HYAUndoSequence undoSequence = doRestrictDataUndoSequenceBefore();

			HYAGenericAppDialog myDlg = HYADialogFactory.MakeADMRestrict(null, mSource);
			if (myDlg != null)
			{
				myDlg.show();
				if (myDlg.wasSuccessful())
				{
					if (mDoLoadData)
					{
						try
						{
							// The dialog is passed as the transmit listener for the load; a failed
							// load is reported and the after-snapshot is still recorded.
							mSource.loadData(myDlg);
						}
						catch (HYAException ex)
						{
							HYAUtil.DebugExceptionOut(ex);
						}
						doRestrictDataUndoSequenceAfter(undoSequence);
					}
				}
				myDlg.dispose();
			}
		}
	}	

}
