/*
 * Runs a top/bottom selection dialog for a data source, loads data with the selection, and records
 * the change for undo. The state is snapshotted into an undo sequence before the dialog opens.
 * After a successful load a second snapshot is taken and linked to the first as its current state.
 * The pair is then added to the report's undo manager. The before half must therefore be built
 * before the state changes, and the after half only once the load succeeds.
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

public class HYATopBottomAction
	extends HYABaseAction
{
	HYACSDataSource mSource = null;
	HYACSReport mCSReport	= null;
	boolean mDoLoadData		= true;

	public HYATopBottomAction(HYACSDataSource source)
	{
		super("ACTION_TOPBOTTOM");
		mSource = source;
	}

	/**
	 * With loadData false the dialog still runs, but nothing is loaded and no undo entry is made.
	 */
	public HYATopBottomAction(HYACSDataSource source, boolean loadData)
	{
		this(source);
		mDoLoadData = loadData;
	}
	
	/**
	 * Only the constructors that take a report can register undo entries; without one the after
	 * snapshot is built and then dropped.
	 */
	public HYATopBottomAction(HYACSDataSource source, HYACSReport cSReport)
	{
		super("ACTION_TOPBOTTOM");
		mSource = source;
		mCSReport = cSReport;
	}
	
	public HYATopBottomAction(HYACSDataSource source, HYACSReport cSReport, boolean loadData)
	{
		this(source, cSReport);
		mDoLoadData = loadData;
	}

	public void setLoadData(boolean loadData)
	{
		mDoLoadData = loadData;
	}

	public HYAUndoSequence doTopBottomUndoSequenceBefore()
	{
		// The sequence records three calls: getOLAPState on the source, objectFromXML with the
		// state serialized to XML at this moment, and loadData on the source with a null listener.
		// The XML is taken when the sequence is built, not when it is replayed.
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Retrieve Only Top/Bottom"));
		sequenceBefore.addMethod(true, mSource, "getOLAPState", new Class[0], new Object[0]);
		sequenceBefore.addMethod(false, true, "objectFromXML", new Class[] {String.class}, new Object[] {((HYAXMLBase)mSource.getOLAPState()).objectToXMLString()});
		sequenceBefore.addMethod(false, mSource, "loadData", new Class[] {IHYATransmitListener.class}, new Object[] {null});
		return sequenceBefore;
	}

	public void doTopBottomUndoSequenceAfter(HYAUndoSequence sequenceBefore)
	{
		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Retrieve Only Top/Bottom"));
		sequenceAfter.addMethod(true, mSource, "getOLAPState", new Class[0], new Object[0]);
		sequenceAfter.addMethod(false, true, "objectFromXML", new Class[] {String.class}, new Object[] {((HYAXMLBase)mSource.getOLAPState()).objectToXMLString()});
		sequenceAfter.addMethod(false, mSource, "loadData", new Class[] {IHYATransmitListener.class}, new Object[] {null});

		// The before sequence is the one registered, carrying the after snapshot as its current
		// state.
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
			// The snapshot is taken before the dialog opens, so it reflects the state before
			// anything the dialog or the load does.
			HYAUndoSequence undoSequence = doTopBottomUndoSequenceBefore();
			HYAGenericAppDialog myDlg = HYADialogFactory.MakeADMTopBottomSelect(null, mSource);
			if (myDlg != null)
			{
				myDlg.show();
				if (myDlg.wasSuccessful())
				{
					if (mDoLoadData)
					{
						try
						{
							mSource.loadData(myDlg);
							// Runs only after a successful load. It runs only on the load path, so
							// with mDoLoadData false nothing becomes undoable.
							doTopBottomUndoSequenceAfter(undoSequence);
						}
						catch (HYAException ex)
						{
							// A failed load shows an error dialog and registers no undo entry.
							HYADialogFactory.showErrorExceptionDialog(null, null,
								HYAUndoManager.res.getString("Retrieve Only Top/Bottom"), ex);
						}
					}
				}
				myDlg.dispose();
			}
		}
	}	

}
