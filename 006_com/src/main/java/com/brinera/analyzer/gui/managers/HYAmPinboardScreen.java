/*
 * Fills a view screen from pinboard data. The pinboard names a dimension, and the other dimensions
 * on its axis become pages in the page manager. The dimensions on a traffic-light definition's
 * axis may be added as pages too. refresh picks a traffic-light definition if none is set,
 * rebuilds the pages, then calls the superclass. The drill methods switch the current pinboard
 * through the pins' next and previous boards. Each switch records an undo sequence before it and a
 * redo state after it, and the undo manager's transaction flag is set while the superclass drill
 * runs. dataChanged rebuilds the pages when the data source has new non-page data or changed DTOs.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.pinboard.HYAPinData;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.IHYAPinboardListener;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class HYAmPinboardScreen extends HYAmViewScreen implements IHYAPinboardScreen 
{
	/**
	 * HYAPinboardData object containing meta-information about how to fill in
	 * the viewscreen with objects.
	 */
	HYAPinboardData pinboard = null;

	IHYAPinboardListener pbListener = null;

	/**
	 * Null means no definition has been chosen yet, and refresh then tries to pick one.
	 */
	HYADTOTrafficLight trafficLight;
	
public HYAmPinboardScreen() {
	super();
	this.peer = null;
}

public HYAmPinboardScreen(IHYAGUIPeer peer) {
	this();
	this.setGUIPeer(peer);
}

public HYAmPinboardScreen(HYAPageManager pm, HYACSDataSource cs, HYAPinboardData pinboard, IHYAPinboardListener pbListener) {
	super(pm, cs);
	this.init(pm,cs,pinboard,pbListener);
}

/**
 * pinboard must not be null, since its dimension name is read here; pm and cs are not used in this
 * method.
 */
public void init(HYAPageManager pm, HYACSDataSource cs, HYAPinboardData pinboard, IHYAPinboardListener pbListener) {
	this.setPinboard(pinboard);
	this.setPinboardListener(pbListener);
	doSetupPages(pinboard.getDimName(), getTrafficLight());
}
public void refresh() {

	// Without data, this returns early, so no traffic light is chosen and super.refresh is
	// skipped.
	if (!getDataSource().hasData())
		return;

	if (getTrafficLight() == null) {
		// traffic light reference not set, try to find one that might apply to us
		int iHasMultipleDTOs = 0;
		HYADTOTrafficLight dto, singleDTO = null;
		AbstractSequentialList tlDTOs = getDataSource().getDTOManager().getDTOs("DTOTrafficLightDefinition");
		// Counting stops at two, because the code only needs to know whether there are none, one,
		// or several. With valid definitions A, B and C, the loop ends after B, and the second
		// pass then picks A.
		for (Iterator i = tlDTOs.iterator(); i.hasNext() && iHasMultipleDTOs < 2; ) {
			dto = (HYADTOTrafficLight) i.next();
			if (dto.ValidateAgainstData()) {
				iHasMultipleDTOs++;
				singleDTO = dto;
			}
		}
		if (iHasMultipleDTOs == 1) {
			setTrafficLight(singleDTO); // found the only one that applies!
		} else if (iHasMultipleDTOs > 1) {
			// take the first one that applies
			for (Iterator i = tlDTOs.iterator(); i.hasNext(); ) {
				dto = (HYADTOTrafficLight) i.next();
				if (dto.ValidateAgainstData()) {
					setTrafficLight(dto);
					break;
				}
			}
		}
		// Pages are rebuilt only when no traffic light was set on entry. If none applied,
		// trafficLight stays null and the next refresh searches again.
		doSetupPages(getPinboard().getDimName(), getTrafficLight());
	}

	super.refresh();
}
public HYAPinboardData getPinboard() {
	return pinboard;
}
public void setPinboard(HYAPinboardData pinboard) {
	this.pinboard = pinboard;
}
public IHYAPinboardListener getPinboardListener() {
	return pbListener;
}


public void setPinboardListener(IHYAPinboardListener pbListener) {
	this.pbListener = pbListener;
}
public HYADTOTrafficLight getTrafficLight() {
	return trafficLight;
}

public void setTrafficLight(HYADTOTrafficLight trafficLight) {
	this.trafficLight = trafficLight;
}
public String getProperties()
{
	if (pinboard!=null) {
		// The pinboard must be an HYAXMLBase; otherwise this cast throws ClassCastException.
		return ((HYAXMLBase) pinboard).objectToXMLString();
	}
	return super.getProperties();
}	

/**
 * Sets up the page manager with the dimension selections that need to have pages.
 */
public void doSetupPages(String dimName, HYADTOTrafficLight tl) {
	
	if (dimName==null)
		return;
		
	HYAOLAPDimSelection parentDimSel;
	parentDimSel = getDataSource().getDimSelection(dimName);
	if (parentDimSel==null) {
		return;
	}

	int iAxis = parentDimSel.getAxis();

	// Only axes 1 and 2 get pages; any other axis leaves the page manager as it was.
	if (iAxis!=2 && iAxis!=1)
		return;

	Vector Pages = new Vector();
	// find all axis-linked pages of this dimension
	HYAOLAPDimSelection pageDimSel;
	HYAOLAPDimSet dimSet = getDataSource().getDimensionSet();
	List dims = dimSet.getDimSelectionsOnAxis(iAxis);
	for (Iterator i = dims.iterator(); i.hasNext(); ) {  // loop directly over the dimselections
        pageDimSel = ((HYAOLAPDimSelection) i.next());
        // Every dimension on the same axis except the pinboard's own becomes a page. For example,
        // with Region, Product and Time on axis 1 and pinboard dimension Region, the pages are
        // Product and Time.
        if (pageDimSel.equals(parentDimSel)) // skip parent not count
			continue;
		else
			Pages.add(pageDimSel);
    }
    
	// if there is a traffic light DTO for this dimension, get the TL dimension and add that to the pages
	HYADTOTrafficLight applicableDTO = null;
	AbstractSequentialList tlDTOs = getDataSource().getDTOManager().getDTOs("DTOTrafficLightDefinition");
	boolean hasMultipleDTOs = false;
	// This part is skipped when there is no list, or when no definition was passed in and the list
	// is empty.
	if (tlDTOs!=null && (tl!=null || !tlDTOs.isEmpty())) {
		if (tl==null) {
			// no traffic light given: use the last one and check whether any applies to multiple tuple members
			for (Iterator i=tlDTOs.iterator(); i.hasNext();)
			{
				applicableDTO = (HYADTOTrafficLight) i.next();
				// The loop leaves applicableDTO set to the last definition in the list. The flag
				// becomes true if any definition applies to a tuple of more than one member.
				hasMultipleDTOs |= applicableDTO.getApplyToMember().getTupleMembers().size()>1;
			}
		}
		else {
			applicableDTO = tl;
			hasMultipleDTOs = applicableDTO.getApplyToMember().getTupleMembers().size()>1;
		}


		int targetAxis = applicableDTO.getTrafficLightAxis();
		// this is the logic that determines if a tl dimension should be treated as page or not.
		if (!hasMultipleDTOs) {
			dims = dimSet.getDimSelectionsOnAxis(targetAxis);
			String dimNameWOParents = (String)applicableDTO.getApplyToMember().getDimNamesWithoutPages().firstElement();
			for (Iterator i = dims.iterator(); i.hasNext(); ) {  // loop directly over the dimselections
				pageDimSel = ((HYAOLAPDimSelection) i.next());
				if (pageDimSel.getName() . equals(dimNameWOParents)) // don't add to page if the parent dimension is the same as the dim name
					continue;
				else
					Pages.add(pageDimSel);
			}
		}
	}

	this.getPageManager().initializePages(Pages);
}
/**
 * Finds the pin for the member and switches to that pin's next or previous board, if it has one.
 * The superclass drill runs even when no pin or board matches.
 */
public void doDrill(IHYATransmitListener listener, HYAOLAPMember member, HYAOLAPDimSelection selectedDimSel, boolean gotoNextBoard)
{
	HYAUndoSequence undoSeq;
	String txt;

	HYAPinData pin = getPinData(member);
	
	if (gotoNextBoard) {
		if ((pin!=null) && (pin.getNextBoard()!=null)) {
			txt = HYAUndoManager.res.getString("Drilldown"); //NLS-1
			undoSeq = doPinDrillUndoSequenceBefore(txt);
			// The undo sequence is recorded before setPinboard, so it captures the board being
			// left; the redo state is recorded after refresh.
			setPinboard(pin.getNextBoard());
			refresh();
			doPinDrillUndoSequenceAfter(undoSeq, txt);
		}

	} else {	// PREVious pinboard so we drill up...
		if ((pin!=null) && (pin.getPrevBoard()!=null)) {
			txt = HYAUndoManager.res.getString("Drillup"); //NLS-1
			undoSeq = doPinDrillUndoSequenceBefore(txt);
			setPinboard(pin.getPrevBoard());
			refresh();
			doPinDrillUndoSequenceAfter(undoSeq, txt);
		}
	}	
	if (getCSReport()!=null) {
		// The transaction flag is cleared again only if the superclass drill returns normally.
		getCSReport().getUndoManager().setTransactionInProcess(true);
	}
	super.doDrill(listener, member, selectedDimSel, gotoNextBoard);
	if (getCSReport()!=null) {
		getCSReport().getUndoManager().setTransactionInProcess(false);
	}
}

public boolean doDrillToTop(IHYATransmitListener listener, HYAOLAPDimSelection drillToTopDimSel) {
	HYAPinboardData topPB=null;
	HYAPinboardData prePinBoard = null;
	// getPins must not be empty for peek to return a pin, and pinboard must not be null.
	HYAPinData pin = (HYAPinData) pinboard.getPins().peek();

	if (pin!=null) prePinBoard  = pin.getPrevBoard();
	
	// Follows the first pin of each board back to its previous board. For example, if C links to
	// B, B links to A, and A has no previous board, topPB ends as A. If the current board's first
	// pin has no previous board, topPB stays null and no switch happens.
	while (prePinBoard!=null) {
			topPB = prePinBoard;
			pin = (HYAPinData) prePinBoard.getPins().peek();
			if (pin!=null) {
				prePinBoard = pin.getPrevBoard();
			} else {
				prePinBoard = null;
			}
	}
	if (topPB!=null) {
		String txt = HYAUndoManager.res.getString("Drilltotop"); //NLS-1
		HYAUndoSequence undoSeq = doPinDrillUndoSequenceBefore(txt);
		setPinboard(topPB);
		refresh();
		doPinDrillUndoSequenceAfter(undoSeq, txt);
	}


	if (getCSReport()!=null)
	{
		getCSReport().getUndoManager().setTransactionInProcess(true);
	}
	boolean x = super.doDrillToTop(listener, drillToTopDimSel);
	if (getCSReport()!=null) {
		getCSReport().getUndoManager().setTransactionInProcess(false);
	}
	return x;
}
/**
 * Returns the first pin whose member matches under blMembersAreEqual, or null if there is no
 * pinboard or no match.
 */
private HYAPinData getPinData(HYAOLAPMember member) {
	HYAPinData result = null;
	if (getPinboard() != null) {
		HYAPinData pin;
		// search pin matching this member...
		for (Iterator i = getPinboard().getPins().iterator(); i.hasNext(); ) {
			pin = (HYAPinData) i.next();
			if (HYAOLAPSupport.blMembersAreEqual(member, pin.getMember())) {
				result = pin;
				break;
			}
		}	
	}
	return result;
}
/**
 * Lazily cached Class object, used for the reflective setPinboard call in the undo and redo
 * sequences.
 */
static Class pinboardDataClass;

/**
 * Must be called before the pinboard changes. Undoing calls setPinboard with the current board,
 * then refresh. The sequence is registered with the undo manager only when a report exists.
 */
public HYAUndoSequence doPinDrillUndoSequenceBefore(String txt) {
	HYAUndoSequence undoSeq = new HYAUndoSequence(txt);
	undoSeq.addMethod(false, this, "setPinboard", new Class[] { pinboardDataClass==null ? (pinboardDataClass = classForName("com.brinera.analyzer.gui.pinboard.HYAPinboardData")): pinboardDataClass }, new Object[] { getPinboard() });
	undoSeq.addMethod(false, this, "refresh", new Class[] { }, new Object[] { });
	if (getCSReport()!=null)
		getCSReport().getUndoManager().addUndo(undoSeq);
	return undoSeq;
}
/**
 * Must be called after the switch: the redo state restores the board that is now current and
 * refreshes.
 */
public void doPinDrillUndoSequenceAfter(HYAUndoSequence undoSeq, String txt) {
	HYAUndoSequence redoSec = new HYAUndoSequence(txt);
	redoSec.addMethod(false, this, "setPinboard", new Class[] { pinboardDataClass==null ? (pinboardDataClass = classForName("com.brinera.analyzer.gui.pinboard.HYAPinboardData")): pinboardDataClass }, new Object[] { getPinboard() });
	redoSec.addMethod(false, this, "refresh", new Class[] { }, new Object[] { });
	undoSeq.setCurrentState(redoSec);
}
public void dataChanged(HYADataChangedEvent e) {
	// rebuild the pages when the data source delivers new data or its DTOs changed
	if (e.getSource() instanceof HYACSDataSource) {
		HYACSDataSource cs = (HYACSDataSource) e.getSource();
		// getPinboard must not be null when this condition holds.
		if ((!cs.isPageUpdateOnly() && cs.isNewData()) || cs.DTOChanged())
			doSetupPages(getPinboard().getDimName(), getTrafficLight());
	}
	super.dataChanged(e);
}
/**
 * Turns the checked ClassNotFoundException into an unchecked error, so the class lookup can be
 * used inside an expression.
 */
static Class classForName(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
