/*
 * Builds calculated OLAP tuples from a list of calc parameters and inserts them into the row or
 * column headers of the parent's dataset. applyDTO drives the flow: validate, then
 * createEquations, then solveEquation for each equation, then insertCalcTuples. createEquations
 * gathers the axis tuples whose headers match tuple parameters (findMatchingParams), trims those
 * headers, and pairs them by parameter position into equations (extractEquation). insertCalcTuples
 * places each solved tuple next to its matching tuple, using the parent's placement position, and
 * then refreshes the opposite axis. The parent HYADTOCalc supplies the axis, placement, DTO name,
 * dataset and data source, and the protected helpers let subclasses fill members, data cells,
 * names and formatting.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Subclasses supply validation, cloning, solving, the member re-sync and which argument kinds are
 * allowed. m_minCalcParams and m_maxCalcParams stay 0 unless a subclass assigns them, since this
 * class only reads them.
 */
public abstract class HYADTOCalcDetail extends HYAXMLBase {

	protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations");
	
	//Constants
	public static final String M_STR_EQTN_OPEN_PARAM = " {";
	/**
	 * Space-padded tokens for assembling equation text; the open and close brace pair wrap a
	 * parameter.
	 */
	public static final String M_STR_EQTN_CLOSE_PARAM = "} ";
	public static final String M_STR_EQTN_INFINTE = "...n";
	public static final String M_STR_EQTN_PLUS = " + ";
	public static final String M_STR_EQTN_MINUS = " - ";
	public static final String M_STR_EQTN_MULTIPLY = " * ";
	public static final String M_STR_EQTN_DIVIDE = " / ";
	public static final String M_STR_EQTN_LIST_SEPERATOR = " , ";
	public static final String M_STR_EQTN_OPEN_PAREN = " ( ";
	public static final String M_STR_EQTN_CLOSE_PAREN = " ) ";	

	//Errors
	public static final int DATASET_INVALID = -1;
	
	//Member Variables
	protected String m_strDescrip;
	/**
	 * The transient fields are skipped by Java serialization, so after deserialization they hold
	 * null, 0 or false until reset. Only the description and the parameter list are kept.
	 */
	protected transient String m_strCalcEquation;
	/**
	 * Holds HYADTOCalcParam entries in position order: index i is the same position as buffer list
	 * i in createEquations and operand i in each equation.
	 */
	protected LinkedList m_lstCalcParams;
	protected transient HYADTOCalc m_Parent;
	protected transient int m_iAxisAppliedTo;
	protected transient int m_iOlapDataAppliedToInstance;
	
	/**
	 * Bounds on the parameter count. A maximum of Integer.MAX_VALUE marks an unlimited list (see
	 * canSelectAllMembers).
	 */
	protected transient int m_minCalcParams;
	protected transient int m_maxCalcParams;
	
	/**
	 * Set by get2ndLevelMemberName: true when the opposite tuple had only one member.
	 */
	protected transient boolean mSingleDimRank = false;
	//Is this Detail dependent on a member from the opposite axis?
	protected transient boolean mUsesOppositeAxisMember = false;
	
	//display preferences
	protected transient HYADisplayData m_displayPrefs;
	/**
	 * Both are filled by setFormatting; setFormatter, setMultiplier and setFont read them, so
	 * those must run after it.
	 */
	protected transient HYADBFormatList m_dbFormatList;
	
	public HYADTOCalcDetail(String tag, HYADTOCalc pParent) {
		super(tag);
		// initialize runs first so the parameter list exists before anything else touches it; the
		// parent is set afterwards because initialize does not reset it.
		initialize();
		m_Parent = pParent;
	}

	/**
	 * Resets description and equation to null and replaces the parameter list with a new empty
	 * one. Always returns true. It is also used by objectFromXML before it reloads the parameters.
	 */
	protected boolean initialize() {
		
		m_strDescrip = null;
		m_strCalcEquation = null;
		m_lstCalcParams = new LinkedList();
	
		return true;
	}
		
	/*********************************************************************
	 * updateMembersWithDimSelection(HYACSDataSource ds)
	 * Called when the datasource is re-synched so the selected
	 * members can be checked against it again.
	 *********************************************************************/	
	
	abstract protected void updateMembersWithDimSelection(HYACSDataSource ds);

	//********************************************************************
	// Accessor Methods : getParent(), setDescription(), getDescription(),
	//					   setEquation(), getEquation()
	//*********************************************************************
	public HYADTOCalc getParent() {
		return m_Parent;
	}
	
	public void setParent(HYADTOCalc pParent) {
		m_Parent = pParent;	
	}
	
	protected void setDescription(String strDescrip) {
		m_strDescrip = strDescrip;	
	}

	public String getDescription() {
		return m_strDescrip;	
	}

	protected void setEquation(String strEquation) {
		// A null equation is ignored and the previous text is kept, so cloneDetail never blanks a
		// clone's equation.
		if (strEquation != null)
			m_strCalcEquation = strEquation;	
	}
	
	public String getEquation() {
		return m_strCalcEquation;
	}

	public boolean isCalcParamsExtensible() {
		// Extensible only when the maximum is strictly above the minimum. For example, min 1 and
		// max 3 gives true, while min 2 and max 2 gives false.
		if (getMaxCalcParams() > getMinCalcParams())
			return true;
		else
			return false;
	}
	
	public boolean canSelectAllMembers() {
		if (getMaxCalcParams() == Integer.MAX_VALUE) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public int getMinCalcParams() {
		return m_minCalcParams;
	}
	
	public int getMaxCalcParams() {
		return m_maxCalcParams;
	}

	/**
	 * Appends iCount new parameters; zero or a negative count adds nothing. The maximum is not
	 * checked here. A null list is recreated first.
	 */
	public void addCalcParams(int iCount) throws HYADTOValidationException {
		if (m_lstCalcParams == null)
			m_lstCalcParams = new LinkedList();
		
		for(int i = 0; i < iCount; ++i) {
			HYADTOCalcParam item = new HYADTOCalcParam(6);
			m_lstCalcParams.add(item);
		}
	}
	
	public boolean removeCalcParam(int iIndex) throws HYADTOValidationException {
		if (m_lstCalcParams == null)
			return true;
		else {
			// Removal is refused with a validation error when the list is at or below the minimum,
			// unless the parent has select-all set. For example, with min 2 and 2 entries, it
			// throws. LinkedList.remove(int) throws IndexOutOfBoundsException for a bad index, and
			// returns null only when the stored entry itself is null.
			if ((!getParent().getSelectAll()) &&(m_lstCalcParams.size() <= getMinCalcParams())) {
				Object[] errorParms = new Object[1];
				errorParms[0] = getParent().getDTOName();
				throw new HYADTOValidationException(1, 1, false, 12054, errorParms);
			} else {
				Object obj = m_lstCalcParams.remove(iIndex);
				if (obj != null) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
	
	/**
	 * Unlike the index overload, this ignores select-all and always enforces the minimum.
	 * LinkedList.remove(Object) matches by equals and returns false when the parameter is not in
	 * the list.
	 */
	public boolean removeCalcParam(HYADTOCalcParam param) throws HYADTOValidationException {
		if (m_lstCalcParams == null) {
			return true;
		} else {
			if (m_lstCalcParams.size() <= getMinCalcParams()) {
				Object[] errorParms = new Object[1];
				errorParms[0] = getParent().getDTOName();
				throw new HYADTOValidationException(1,
													1,
													false,
													12054, errorParms);
			} else {
				return (m_lstCalcParams.remove(param));
			}
		}
	}
	
	abstract public boolean allowsTupleArgs();
	abstract public boolean allowsConstArgs();
	abstract public boolean allowsSelectAll();
	
	public LinkedList getCalcParams() {
		return m_lstCalcParams;
	}
	
	public void setCalcParams(LinkedList lstParams) {
		m_lstCalcParams = lstParams;	
	}
	
	/**
	 * Flags every data cell of the tuple as missing; a null tuple is ignored.
	 */
	protected void setTupleDataMissing(HYAOLAPTuple tuple) {
		if (tuple != null) {
			Iterator calcDataIter = (tuple.getData().getDataCells()).iterator();
			while (calcDataIter.hasNext()) {
			    HYAOLAPDataCell calcData = (HYAOLAPDataCell) calcDataIter.next();
				calcData.getCell().setMissing(true);
			}
		}
	}
	
	
	//**********************************************************************
	//* isCalcConstant()
	//* Determines if we are adding a constant to the whole measure.
	//* If we have any parameters that are not constants we will return false.
	//**********************************************************************
	public boolean isCalcConstant() { 
		// Stops at the first non-constant parameter. For example, types [4, 4] give true, and [4,
		// 2] give false after the second entry. An empty list also gives true, since nothing
		// non-constant is found; only a null list gives false.
		LinkedList list = null;
		boolean fNonConstant = false;
		
		list = getCalcParams();
		if (list == null)
			return false;
			
		Iterator calcParamIter = list.iterator();
		while ((calcParamIter.hasNext()) && (!fNonConstant)) {
		    HYADTOCalcParam param = (HYADTOCalcParam)calcParamIter.next();
		    int paramType = param.getParamType();
		    // 4 is the constant parameter type
		    if (paramType != 4)
		    	fNonConstant = true;
		}
		return !fNonConstant;
	}
	
	/**
	 * Compares every axis tuple with every tuple-type parameter. A match stores a clone in buffer
	 * list i, so one tuple can land in several positions. The result is the OR of the
	 * addOperandTuple results.
	 */
	protected boolean findMatchingParams(List allCalcTuples, HYADTOCalcEquationBuffer eqBuf) {
		boolean foundOperands = false;
		HYAOLAPTuple calcTuple = null;
		int i = 0;
		HYAOLAPTupleHeader haystackTupleHeader = null;
		HYADTOCalcParam param = null;
		
		Iterator tuplesIter = allCalcTuples.iterator();
		while (tuplesIter.hasNext()) {
			calcTuple = (HYAOLAPTuple) tuplesIter.next();
			haystackTupleHeader = calcTuple.getTupleHeader();
			
			//Check the tuple against the tuple members of all calc params		
			i = 0;
			Iterator params = getCalcParams().iterator();
			while (params.hasNext()) {
				param = (HYADTOCalcParam) params.next();
				
				// 2 is the tuple parameter type
				if (param.getParamType() == 2 && haystackTupleHeader.subMatch((HYAOLAPTupleHeader) param.getParameter())) {
					foundOperands |= eqBuf.addOperandTuple(i, (HYAOLAPTuple) calcTuple.clone());
				}
				// i counts every parameter, constants included, so buffer positions line up with
				// parameter positions.
				i++;
			} 
		}
		
		return foundOperands;
	}
	
	protected HYAOLAPTuple findFirstNonCalcTuple(Vector v) {
		return getParent().findFirstNonCalcTuple(v);
	}
	
	/**
	 * The caller must keep i within the vector's bounds. The match is by subMatch of the stored
	 * tuple's header against refTuple, not by full equality.
	 */
	private boolean tupleMatchFound(Vector v, int i, HYAOLAPTupleHeader refTuple) {
		HYAOLAPTuple nextTuple = (HYAOLAPTuple) v.get(i);
		HYAOLAPTupleHeader nextTupleHeader = nextTuple.getTupleHeader();	
		
		return nextTupleHeader.subMatch(refTuple);
	}
	
	private boolean doesTupleExistInData(Vector v, HYAOLAPTupleHeader refTuple) {
		int index = 0;
		boolean notFound = true;
		for (index = 0; index < v.size(); index++) {
			if (tupleMatchFound(v, index, refTuple)) {
				notFound = false;
				break;
			}
		}
		
		return !notFound;
	}
	
	/**
	 * Returns the first matching index, so an insert there lands in front of that tuple. For
	 * example, a match at 3 returns 3, and after the insert the match moves to 4. With no match it
	 * returns 0, which prepends.
	 */
	private int findTupleIndexBefore(Vector v, HYAOLAPTupleHeader refTuple) {
		int index = 0;
		boolean notFound = true;
		
		while ((index < v.size()) && (notFound)) {
			if (tupleMatchFound(v, index, refTuple)) {
				notFound = false;
			} else {
				index++;
			}
		}
		
		if (notFound) {
			// If we couldn't find a match, start at the beginning and prepend.
			index = 0;
		}

		return index;
	}
	
	/**
	 * Scans from the end for the last match and returns the slot after it. For example, with 5
	 * tuples and the last match at 2, it returns 3. With no match it starts from size-1, giving 5,
	 * which appends.
	 */
	private int findTupleIndexAfter(Vector v, HYAOLAPTupleHeader refTuple) {
		int index = v.size() - 1;
		boolean notFound = true;
	
		while ((index >= 0) && (notFound)) {
			if (tupleMatchFound(v, index, refTuple)) {
				notFound = false;
			} else {
				index--;
			}
		}
		
		if (notFound) {
			// If we couldn't find a match, start at the end.
			index = v.size() -1;
		}
		
		return index + 1;
	}
	
	/**
	 * Clones members of src in order up to the first member named like the DTO, then drops that
	 * member and everything after it. If the placement position is 2 or 3 and the anchor has
	 * members, the anchor's first member (not cloned) takes the dropped member's place. For
	 * example, src [A, Calc, B] with anchor [X] gives [A, X] at position 2 and [A] at position 0.
	 * If no member has the DTO name, every member is copied.
	 */
	private HYAOLAPTupleHeader cloneTupleHeaderWithCalc(HYAOLAPTupleHeader src, HYAOLAPTupleHeader insertionPlacement, int placementPosition) {
		HYAOLAPTupleHeader newTupleHdr = new HYAOLAPTupleHeader();
		HYAOLAPMember newMember = null;
		HYAOLAPMember calcDTOMember = null;
		Vector members = null;
		
		if (insertionPlacement != null) {
			members = insertionPlacement.getTupleMembers();
			if ((members != null) && (members.size() > 0)) {
				Iterator headerIter = members.iterator();
				calcDTOMember = (HYAOLAPMember) headerIter.next();
			}
		}
		
		int index = 0;
		while (index < src.getTupleMembers().size()) {
			newMember = (HYAOLAPMember) src.getTupleMembers().get(index);
			newMember = (HYAOLAPMember) newMember.clone();
			
			if (!(getParent().getDTOName()).equals(newMember.getName())) {
				newTupleHdr.addMember(newMember);
			} else {
				if (calcDTOMember != null) {
					if ((placementPosition == 2) || (placementPosition == 3)) { //Add in the calc
						newTupleHdr.addMember(calcDTOMember);
					}
				}
				break;
			}
			  
			index++;
		}
		
		return newTupleHdr;
	}
	
	/**
	 * Null arguments raise distinct validation errors before any search runs.
	 */
	protected int findInsertionIndex(Vector allTuples, HYAOLAPTuple calcTuple) throws HYADTOValidationException {
    	Object[] errorParms = new Object[1];
    	errorParms[0] = getParent().getDTOName();
		if (allTuples == null)
    		throw new HYADTOValidationException(1, 1,
    										    false, 3, errorParms);
    	if (calcTuple == null) 
    		throw new HYADTOValidationException(1, 1,
    										    false, 4, errorParms);
	    	
		// The placeholder -99 is always replaced by one of the two search results below.
		int index = -99;
		int placementPosition = getParent().getPlacementPosition();
		
		//Create the tuple header without the calc DTO member
		HYAOLAPTupleHeader calcTupleHdr = cloneTupleHeaderWithCalc(calcTuple.getTupleHeader(), getParent().getPlacementAnchor(), placementPosition);
		
		//Match for tuple to know our insertion position...
		if (!doesTupleExistInData(allTuples, calcTupleHdr)) {
			calcTupleHdr = cloneTupleHeaderWithCalc(calcTuple.getTupleHeader(), null, placementPosition);
		}

		
		// Positions 2 and 0 insert before the first matching tuple; every other position inserts
		// after the last one.
		if ((placementPosition == 2) ||
			(placementPosition == 0)) {
			index = findTupleIndexBefore(allTuples, calcTupleHdr);
		} else {
			index = findTupleIndexAfter(allTuples, calcTupleHdr);
		}
		return index;
	}

	/**
	 * Consumes the list: it is empty on return. m_iAxisAppliedTo records the axis that was
	 * changed.
	 */
	protected boolean insertCalcTuples(LinkedList list) throws HYADTOValidationException {
    	HYAOLAPTuple newTuple = null;
    	String dtoName = getParent().getDTOName();
    	Object[] errorParms = new Object[1];
    	errorParms[0] = dtoName;
    	Vector allTuples;
		
    	// 2 is the row axis, 1 the column axis
    	if (getParent().getCurrentApplyToAxis() == 2)
    		allTuples = getParent().getParent().getOLAPDataset().getRowHdrs().getTuples();
		else if (getParent().getCurrentApplyToAxis() == 1)
    		allTuples = getParent().getParent().getOLAPDataset().getColHdrs().getTuples();
		else
			throw new HYADTOValidationException(100, 1,
													false, 12006, errorParms);

		m_iAxisAppliedTo = getParent().getCurrentApplyToAxis();									
		int index = 0;
		
		while (!list.isEmpty()) {
			boolean append = false;
			
			//Get last item if position requires it...if not using first
			if ((getParent().getPlacementPosition() != 3) && (getParent().getPlacementPosition() != 1)) {
				newTuple = (HYAOLAPTuple) list.removeLast();
			} else
				newTuple = (HYAOLAPTuple) list.removeFirst();
			
			index = findInsertionIndex(allTuples, newTuple);
			// An index outside 0..size falls back to prepending.
			if ((index < 0) || (index > allTuples.size()))
				index = 0;  //Prepend if can't find tuple
				
			if (index == allTuples.size())
				append = true;
			
			if (!append)
				allTuples.add(index, newTuple);
			else
				allTuples.add(newTuple);
		}
		
		// After inserting, the other axis is refreshed: axis 1 when rows (2) changed, otherwise
		// axis 2.
		if (getParent().getCurrentApplyToAxis() == 2) {
			getParent().getParent().getOLAPDataset().updateAxis(1);
		} else {
			getParent().getParent().getOLAPDataset().updateAxis(2);
		}
		
		return true;
	}
	
	/**
	 * The clone receives the same LinkedList object, not a copy, so parameter edits through either
	 * detail show in both.
	 */
	protected void cloneDetail(HYADTOCalcDetail clone) throws HYADTOException, HYADTOValidationException {
		clone.setDescription(this.getDescription());
		clone.setEquation(this.getEquation());
		clone.setCalcParams(this.getCalcParams());
		clone.setParent(this.getParent());
	}
	
	abstract public HYADTOCalcDetail cloneDetail() throws HYADTOException, HYADTOValidationException;

	abstract public boolean validate() throws HYADTOValidationException;
	
	//********************************************************************
	// Function: extractEquation
	// Description: Fills the equation with the result tuple at the given
	//				parameter position, the matching buffered tuples for
	//				the other positions and any constant parameters.
	//*********************************************************************

	protected void extractEquation(HYAOLAPTuple resultTuple, HYADTOCalcEquation eqn, HYADTOCalcEquationBuffer tupleBuffer, int paramPosition) {
		// One buffer list per parameter position, created in createEquations with the parameter
		// count.
		int paramCount = tupleBuffer.getNumberOfParamLists();
		int i = 0;

		HYAOLAPTuple buffTuple = null;
		HYADTOCalcParam param = null;
		HYADTOCalcOperand op = null;
		Iterator tupleIter = null;
		
		boolean found = false;
		if (resultTuple != null) {
			//Find the matching params that go with the resultTuple.  So we loop over the paramIndexes
			//on the outside and the param tuples on the inside looking for something that has
			//a common denominator.
			op = new HYADTOCalcOperand();
			op.setParameter(resultTuple);
			// The result tuple occupies paramPosition. Its own buffer list was cleared by
			// createEquations, so the loop below cannot pick it again for that slot.
			eqn.setOperand(paramPosition, op);

			for (i = 0; i < paramCount; i++) {
				tupleIter = tupleBuffer.getOperandTuples(i).iterator();
				found = false;
				
				while (tupleIter.hasNext() && !found) {
					buffTuple = (HYAOLAPTuple) tupleIter.next();
					
					// Only tuple parameters ever put entries in buffer lists, so this cast is
					// reached only for positions whose parameter holds a tuple header.
					HYAOLAPTupleHeader calcMatcherHdr = (HYAOLAPTupleHeader) ((HYADTOCalcParam) getCalcParams().get(i)).getParameter();
					// Accepts a buffered tuple whose header matches the result header both ways,
					// or the parameter's header both ways. Only the first such tuple per position
					// is used.
					if (((buffTuple.getTupleHeader().subMatch(resultTuple.getTupleHeader())) && (resultTuple.getTupleHeader().subMatch(buffTuple.getTupleHeader()))) 
							|| ((buffTuple.getTupleHeader().subMatch(calcMatcherHdr)) && (calcMatcherHdr.subMatch(buffTuple.getTupleHeader())))
							) {
						//We have a matched tuple set, remove the found tuple so it
						//is not used again for another equation
						tupleIter.remove();

						op = new HYADTOCalcOperand();
						op.setParameter(buffTuple);
						eqn.setOperand(i, op);
						found = true;
					}
				}
			}
		}

		//If we have const's then add those in...
		Iterator paramIter = (getCalcParams()).iterator();
		i = 0;
		// Constant parameters are written last, so each constant position always holds its
		// constant operand. With a null result tuple, constants are the only operands.
		while (paramIter.hasNext()) {
			param = (HYADTOCalcParam) paramIter.next();
			if (param.getParamType() == 4) {
				op = new HYADTOCalcOperand(param);
				eqn.setOperand(i, op);
			}
			i++;
		}
	}
	
	/**
	 * Keeps the first tuple for each header under match() and drops later ones, comparing against
	 * every kept tuple. For example, [A, B, A2] with A2 matching A gives [A, B]. A null or empty
	 * list is returned as the same object.
	 */
	private List filterForDuplicates(List tupleList) {
		if ((tupleList == null) || (tupleList.size() == 0)) {
			return tupleList;
		}

		LinkedList filteredList = new LinkedList();
			
		for (int i = 0; i < tupleList.size(); i++) {
			boolean isDuplicate = false;
			HYAOLAPTuple tuple = (HYAOLAPTuple)(tupleList.get(i));
			
			for (int j = 0; j < filteredList.size(); j++) {
				HYAOLAPTuple nextTuple = (HYAOLAPTuple)(filteredList.get(j));
				
				if (tuple.getTupleHeader().match(nextTuple.getTupleHeader())) {
					isDuplicate = true;
					break;
				}
			}
			
			if (!isDuplicate) {
				filteredList.add(tuple);
			}
		}
		
		return filteredList;
	}
		
	public LinkedList createEquations() throws HYADTOException, HYADTOValidationException {
		LinkedList eqnList = new LinkedList();

		HYAOLAPData olapData = getParent().getParent().getOLAPDataset();
		int iAxis = getParent().getCurrentApplyToAxis();
		
		List allCalcTuples = null;
		
		// Only the column (1) and row (2) axes can be calculated; 3 and every other value raise
		// the same error.
		if ((iAxis == 1) || (iAxis == 2)) {
			//Drop tuples with identical headers
			allCalcTuples = filterForDuplicates(olapData.getMembersOnAxis(iAxis));
		} else if (iAxis == 3) {
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			throw new HYADTOValidationException(100, 1,
												false, 12052, errorParms);
		} else {	
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			throw new HYADTOValidationException(100, 1,
												false, 12052, errorParms);

		}
		
		//Validation...
		if (getCalcParams().size() <= 0) {		//If no calc params
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			throw new HYADTOValidationException(100, 1,
												false, 12054, errorParms);
		}
		
		HYAOLAPTuple calcTuple = null;
		HYADTOCalcParam param = null;
		HYADTOCalcEquation eqn = null;
		boolean parameterMatch = false;

		//Use the tuple model to keep track of all our operands in their respective parameter positions.
		HYADTOCalcEquationBuffer tupleBuffer = new HYADTOCalcEquationBuffer(getCalcParams().size());
		
		//Search through all tuples in the data set for the
		//parameters we are looking for
		parameterMatch = findMatchingParams(allCalcTuples, tupleBuffer);
		
		//Reduce each buffered tuple header to the part that matches its parameter
		HYAOLAPTuple firstMatchedTuple = null;
		HYADTOCalcParam firstCalcParam = null;
		HYAOLAPTupleHeader newFirstMatchedTupleHeader = null;
		
		Iterator calcParams = getCalcParams().iterator();
		int bufferSize = tupleBuffer.getNumberOfParamLists();
		// Each buffered clone's header is cut down, in place, to the part matching its parameter,
		// via extractSubMatch with true. Constant positions have empty lists, so their parameters
		// are never cast to headers.
		for (int i = 0; i < bufferSize; i++) {
			firstCalcParam = (HYADTOCalcParam) calcParams.next();
			Iterator iter = tupleBuffer.getOperandTuples(i).iterator();
			
			while (iter.hasNext()) {
				firstMatchedTuple = (HYAOLAPTuple) iter.next();

				HYAOLAPTupleHeader firstHdr = firstMatchedTuple.getTupleHeader();
				HYAOLAPTupleHeader firstParamHdr = (HYAOLAPTupleHeader) firstCalcParam.getParameter();
					
				newFirstMatchedTupleHeader = firstHdr.extractSubMatch(firstParamHdr, true);
				firstMatchedTuple.getTupleHeader().setTupleMembers(newFirstMatchedTupleHeader.getTupleMembers());
			}
		}
		
		//Without matching tuples, check whether all params are constants
		boolean calcConst = !parameterMatch;
		Iterator paramIter = (getCalcParams()).iterator();
		while (!parameterMatch && paramIter.hasNext()) {
			param = (HYADTOCalcParam) paramIter.next();
			calcConst &= (param.getParamType() == 4);
		}
		
		if (!parameterMatch) {
			if (!calcConst)
				return eqnList;
		}

		LinkedList clonedList = null;
		boolean finished = false;

		bufferSize = tupleBuffer.getNumberOfParamLists();
		String dtoName = getParent().getDTOName();
		String dtoDim = getParent().getDimensionName();
		
		// Each position's buffered tuples become result tuples, one equation each. The list is
		// copied and then cleared, so extractEquation cannot reuse them at their own position.
		for (int i = 0; i < bufferSize; i++) {
			clonedList = new LinkedList(tupleBuffer.getOperandTuples(i));
			tupleBuffer.getOperandTuples(i).clear();
			
			//A constant-only calculation produces a single equation without a tuple
			while ((clonedList.size() > 0) || ((calcConst) && (!finished))) {
				finished = true;
				
				if (clonedList.size() > 0) {
					calcTuple = (HYAOLAPTuple) clonedList.removeFirst();
				} else {
					calcTuple = null;
				}
												
				eqn = new HYADTOCalcEquation(dtoName, dtoDim, tupleBuffer.getNumberOfParamLists());
				extractEquation(calcTuple, eqn, tupleBuffer, i);
				if (eqn.hasOperands())
					eqnList.add(eqn);
			}
		}

		return eqnList;
	}

	//Must be implemented by each subclass...arguments are always the same.
	abstract protected HYAOLAPTuple solveEquation(HYADTOCalcEquation operation) throws HYADTOException, HYADTOValidationException;
	
	/**
	 * Only rejects a null equation; subclasses add their own checks when solving.
	 */
	protected void validateCalcEquation(HYADTOCalcEquation operation) throws HYADTOValidationException {
		if (operation == null) {
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			throw new HYADTOValidationException(100, 
												1,
												false,
												12041,
												errorParms);
		}
	}

	/**
	 * Axis 1 reads the column headers and axis 2 the row headers. Any other axis, or a null tuple
	 * vector, raises a validation error.
	 */
	protected Vector getAxisTuples() throws HYADTOValidationException {
		Vector allTuples = null;
		
		if (getParent().getCurrentApplyToAxis() == 1) {
    		allTuples = getParent().getParent().getOLAPDataset().getColHdrs().getTuples();
		} else if (getParent().getCurrentApplyToAxis() == 2) {
    		allTuples = getParent().getParent().getOLAPDataset().getRowHdrs().getTuples();
    	} else {
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			throw new HYADTOValidationException(100, 1,
												false, 12040, errorParms);
    	}
		
		if (allTuples == null) {
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			
			throw new HYADTOValidationException(1, 1,
			                                    false, 12041, errorParms);

		}
		    
		return allTuples;
	}

    
	/**
	 * The tuple gets an empty data line and type 1. setCalcTupleName treats a param tuple of type
	 * 1 as one whose members must be checked for advanced selection.
	 */
	protected HYAOLAPTuple createTuple() {
		HYAOLAPTuple calcTuple = new HYAOLAPTuple();
		calcTuple.setData(new HYAOLAPDataLine());
		calcTuple.setType(new Integer(1));
		
		return calcTuple;
	}

	/**
	 * Same lookup as findFirstNonCalcTuple, but a null result becomes a HYADTOException instead of
	 * being returned.
	 */
	protected HYAOLAPTuple firstNonCalcTuple(Vector allTuples) throws HYADTOException {
		HYAOLAPTuple resultTuple = getParent().findFirstNonCalcTuple(allTuples);
		if (resultTuple == null) {
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			
			throw new HYADTOException(100, 1,
									  false, 11030, errorParms);
		}
			
		return resultTuple;
	}

	//Helper functions used by subclasses when creating Equations
	protected HYAOLAPTuple createCalcMembers(HYAOLAPTuple calcTuple, HYAOLAPTuple paramTuple) {
		Vector paramHeaders = paramTuple.getTupleMembers();
		
		for (int i = 0; i < paramHeaders.size(); i++) {
			HYAOLAPMember newCalcMember = (HYAOLAPMember) ((HYAOLAPMember) paramHeaders.get(i)).clone();	
			
			newCalcMember.setSelMode(IHYAOLAPTypes.msMEMBER);
			newCalcMember.setSelModeInfo(null);
			newCalcMember.setResolvedName(null);
			
			//Fill in the Members
			(calcTuple.getTupleMembers()).add(newCalcMember);
		}
		
		return calcTuple;
	}
	
	/**
	 * Adds one read-only cell per data cell of calcParamTuple, copying value and missing flag from
	 * resultTuple's cell at the same index. resultTuple needs at least that many cells. The new
	 * tuple is set on the applied axis side (column for axis 1, otherwise row), and the other side
	 * is taken from the result cell.
	 */
	protected HYAOLAPTuple createCalcData(HYAOLAPTuple newCalcTuple, HYAOLAPTuple calcParamTuple, HYAOLAPTuple resultTuple) {
		//Fill in the Data
		Vector parentData = resultTuple.getData().getDataCells();
		for (int j = 0; j < calcParamTuple.getData().getDataCells().size(); j++) {
			HYAOLAPDataCell newCell = new HYAOLAPDataCell();
			HYAOLAPCell newCellData = new HYAOLAPCell();
			newCell.setCell(newCellData);
			newCalcTuple.getData().addDataCell(newCell);
			
			if(getParent().getCurrentApplyToAxis() == 1)
				newCell.setColTuple(newCalcTuple);
			else
				newCell.setRowTuple(newCalcTuple);
			
			//Mark as read only data...
			newCellData.setReadOnly(true);
			HYAOLAPDataCell parentCell = (HYAOLAPDataCell) parentData.get(j);
			newCellData.setValue(parentCell.getCell().getValueAsDouble().doubleValue()); 
			
			if(getParent().getCurrentApplyToAxis() == 1)
				newCell.setRowTuple(parentCell.getRowTuple());
			else
				newCell.setColTuple(parentCell.getColTuple());

			newCell.getCell().setMissing(parentCell.getCell().getMissing());
		}
		
		return newCalcTuple;
	}
	
	/**
	 * Same cell layout as the tuple overload, but every cell gets constValue and is marked not
	 * missing. For example, 3 cells and a constant of 5.0 give three read-only 5.0 cells. The
	 * opposite-axis tuple is left unset.
	 */
	protected HYAOLAPTuple createCalcData(HYAOLAPTuple newCalcTuple, HYAOLAPTuple calcParamTuple, double constValue) {
		//Fill in the Data
		for (int j = 0; j < calcParamTuple.getData().getDataCells().size(); j++) {
			HYAOLAPDataCell newCell = new HYAOLAPDataCell();
			HYAOLAPCell newCellData = new HYAOLAPCell();
			newCell.setCell(newCellData);
			newCalcTuple.getData().addDataCell(newCell);
			
			if(getParent().getCurrentApplyToAxis() == 1)
				newCell.setColTuple(newCalcTuple);
			else
				newCell.setRowTuple(newCalcTuple);
			
			//Mark as read only data...
			newCellData.setReadOnly(true);
			newCellData.setMissing(false);
			newCellData.setValue(constValue); 
		}
		
		return newCalcTuple;
	}
	

	/**
	 * Returns the name of the second to last member of the opposite tuple,
	 * or of its only member for a single dimension.
	 * @param dataCell
	 * @return
	 */
	protected String get2ndLevelMemberName(HYAOLAPDataCell dataCell) {
		String strDesc = "";
		Vector olapResults = null;
		// With the apply-to axis at 1, the row tuple is read, otherwise the column tuple. The
		// member list must not be empty.
		if(getParent().getApplyToAxis()== 1)
			olapResults = dataCell.getRowTuple().getTupleMembers();
		else
			olapResults = dataCell.getColTuple().getTupleMembers();
		HYAOLAPMember parentMember = null;
		
		// For example, members [Year, Quarter, Month] give "Quarter" and clear mSingleDimRank,
		// while [Year] gives "Year" and sets it.
		if(olapResults.size()>1) {
			parentMember = (HYAOLAPMember) olapResults.get(olapResults.size()-2);
			strDesc = parentMember.getName();
			mSingleDimRank = false;
		} else {
			parentMember = (HYAOLAPMember) olapResults.get(0);
			strDesc = parentMember.getName();
			mSingleDimRank = true;
		}
		
		
		return strDesc;
	}
	
	public boolean applyDTO() throws HYADTOException, HYADTOValidationException {
		// A failed validation returns false before the dataset is touched.
		if (!validate())
			return false;

        if ((getParent() == null) || (getParent().getParent() == null) || (getParent().getParent().getOLAPDataset() == null))
            throw new HYADTOValidationException(1, 1,
			   false, 12042);
			
		LinkedList eqnList = createEquations();
		
		if (eqnList == null) {
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			throw new HYADTOException(100, 1,
									  false, 12032, errorParms);
		}

		//Save the tuples, we'll need them to add the properties later.
		HYAOLAPTuple currTuple = null;
		LinkedList allTuples = new LinkedList();

		while (eqnList.size() > 0) {
			// Placement 2 solves from the back, others from the front. Null solved tuples are
			// skipped, and the result comes from insertCalcTuples.
			if (getParent().getPlacementPosition() == 2) {
				currTuple = solveEquation((HYADTOCalcEquation)eqnList.removeLast());
			} else {
				currTuple = solveEquation((HYADTOCalcEquation)eqnList.removeFirst());
			}
			
			if (currTuple != null)
				allTuples.add(currTuple);
		}
		    	
    	return (insertCalcTuples(allTuples));
	}

	//Set the Calc name on its members
	protected boolean setCalcTupleName(HYAOLAPTuple resultTuple, HYAOLAPTuple paramTuple) throws HYADTOValidationException {
		HYAOLAPMember tupleMember = null;
		HYAOLAPMember paramMember = null;
		Vector paramMemberList = null;
		Vector resultMemberList = null;
		boolean foundMatch = false;
		boolean checkAdvanced = false;
		boolean foundAdvanced = false;
		HYADTOCalc paramCalc = null;
		
		if (resultTuple == null) {
			String dtoName = getParent().getDTOName();
			Object[] errorParms = new Object[1];
			errorParms[0] = dtoName;
			throw new HYADTOValidationException(100, 1,
											    false, 12053, errorParms);
		}
		
		// A null param tuple, or one with the same member count as the result, means every result
		// member simply takes the DTO name.
		if (paramTuple == null) {	//Logical, forget the param tuple...
			paramMemberList = new Vector();
			foundMatch = true;
		} else if (paramTuple.getType().intValue() == 1) {
			paramMemberList = paramTuple.getTupleMembers();
			checkAdvanced = true;
		} else
			paramMemberList = paramTuple.getTupleMembers();
	
		resultMemberList = resultTuple.getTupleMembers();
		
		if (paramMemberList.size() == resultMemberList.size())
			foundMatch = true;

		int counter = 0;
		while (counter < resultMemberList.size()) {	//Walk all members in the Result tuple and look for matches with the param tuple
			tupleMember = (HYAOLAPMember) resultMemberList.get(counter);
			
			if (!foundMatch) {
				boolean copied = false;
				
				// Otherwise each result member is passed to the copyInto of the first param member
				// with the same dimension name. A member with no match gets the DTO name. For
				// example, result [Region, Product, X] with param [Region=East, Product=Bikes]
				// keeps East and Bikes, and X is renamed.
				for (int tupleMemCounter = 0; tupleMemCounter < paramMemberList.size() && !copied; tupleMemCounter++) {
					paramMember = (HYAOLAPMember) paramMemberList.get(tupleMemCounter);
					
					// Only done for type-1 param tuples. A param member whose calc has advanced
					// selection also sets the parent's temporary flag.
					if (checkAdvanced) {
						//Mark that we have a caller in the chain that is part of an advanced calc selection
						HYAOLAPPropertiedObject member = (HYAOLAPPropertiedObject) paramMember;
						paramCalc = (HYADTOCalc) member.getPropertyObject("DTO_OBJECT", null);

						if (paramCalc != null) {
							if (paramCalc.getAdvancedSelection()) {
								foundAdvanced = true;
								getParent().setTmpAdvancedSelection(true);
							} else	{
								if (paramCalc.getTmpAdvancedSelection()) {
									foundAdvanced = true;
								}
							}
						}
					}
					
					// Once foundAdvanced is true it stays true for the rest of the call, so every
					// later member gets the DTO name instead of a copy.
					if (tupleMember.getDimName().compareTo(paramMember.getDimName()) == 0 && !foundAdvanced) {
						copied = true;
						paramMember.copyInto(tupleMember);
					}
				}
				
				if (!copied) {
					tupleMember.setAlias(getParent().getDTOName());
					tupleMember.setName(getParent().getDTOName());
				}
			} else {
				tupleMember.setAlias(getParent().getDTOName());
				tupleMember.setName(getParent().getDTOName());
			}

	    	tupleMember.setType(1);
			//We are doing this to make our lives easier later trying to restore the appropriate members
			HYAOLAPPropertiedObject member = (HYAOLAPPropertiedObject) tupleMember;
			member.setProperty("DTO_OBJECT", getParent());
			
			counter++;
		}
		
		return true;
	}

	/**
	 * Reloads display prefs and the format list from the data source on each call. Fonts are
	 * applied to data cells and header members only when a default format exists, which setFont
	 * requires.
	 */
	protected void setFormatting(HYAOLAPTuple tuple) {		
		m_displayPrefs = getParent().getParent().getDataSource().getDisplayData();
		m_dbFormatList = getParent().getParent().getDataSource().getConnection().getFormatList();

		HYAOLAPMember tupleMember = null;
		Vector tupleMembers = null;
		Iterator cellIter = tuple.getData().getDataCells().iterator();
		
		while (cellIter.hasNext()) {
			HYAOLAPDataCell subCell = (HYAOLAPDataCell)cellIter.next();
			HYAOLAPCell subCalcCell = subCell.getCell();
			setFormatter(subCalcCell);
			setMultiplier(subCalcCell);

			if( (m_dbFormatList != null) &&( m_dbFormatList.getDefaultFormat() != null)) {
				setFont(subCalcCell);
			}
		}

		if( (m_dbFormatList != null) &&( m_dbFormatList.getDefaultFormat() != null)) {
			tupleMembers = tuple.getTupleHeader().getTupleMembers();
			Iterator iter = tupleMembers.iterator();
			while (iter.hasNext()) {
				tupleMember = (HYAOLAPMember) iter.next();
				setFont(tupleMember);
			}
		}
	}
	
	/**
	 * Relies on the caller having checked that the format list and its default format are
	 * non-null.
	 */
	protected void setFont (HYAOLAPCell calcCell ){		
		if(m_dbFormatList.getDefaultFormat().getDataFont() != null) {
			((HYAOLAPPropertiedObject)calcCell).setProperty("FONT", m_dbFormatList.getDefaultFormat().getDataFont());
		}
	}
	
	protected void setFont (HYAOLAPMember tupleMember ){		
		if(m_dbFormatList.getDefaultFormat().getMemberFont()!= null) {
			((HYAOLAPPropertiedObject)tupleMember).setProperty("FONT", m_dbFormatList.getDefaultFormat().getMemberFont());		
		}
	}	
	/**
	 * A negative value with negative formatting enabled gets negFORMAT and fgCOLOR. Otherwise both
	 * are removed, so a re-formatted cell that is no longer negative loses the colour. FORMAT is
	 * always set.
	 */
	protected void setFormatter(HYAOLAPCell calcCell){
		
		//set forcecolor property for negative calculated cells
		if((calcCell.getValueAsDouble()<0.0)&&(m_displayPrefs.getNegFormatted())){
			((HYAOLAPPropertiedObject)calcCell).setProperty("negFORMAT", true);
			((HYAOLAPPropertiedObject)calcCell).setProperty("fgCOLOR", m_displayPrefs.getNegFormatColor());
		} else {
			((HYAOLAPPropertiedObject)calcCell).removeProperty("negFORMAT");
			((HYAOLAPPropertiedObject)calcCell).removeProperty("fgCOLOR");
		}
		((HYAOLAPPropertiedObject)calcCell).setProperty("FORMAT", m_displayPrefs.getFormat());
	}

	/**
	 * Stored as text, so a multiplier of 1000 becomes "1000.0".
	 */
	protected void setMultiplier(HYAOLAPCell calcCell){
		((HYAOLAPPropertiedObject)calcCell).setProperty("multiplier", Double.toString(m_displayPrefs.getMultiplier()));
	}
	
	public boolean isUsingOppositeAxisMember() {
		return mUsesOppositeAxisMember;
	}
	
	public void setUsesOppositeAxisMember(boolean fUses) {
		mUsesOppositeAxisMember = fUses;
	}

	//Compares the display names of both headers from index down to the first member
	private boolean equalHeaders(Vector leftHdr, Vector rightHdr, int index) {
		boolean fNotDone = true;
		HYAOLAPMember leftMember = null;
		HYAOLAPMember rightMember = null;
		
		while ((index >= 0) && (fNotDone)) {
			leftMember = (HYAOLAPMember) leftHdr.get(index);
			rightMember = (HYAOLAPMember) rightHdr.get(index);
			fNotDone = (leftMember.getDisplayName().compareTo(rightMember.getDisplayName()) == 0);
			index--;
		}
		return fNotDone;
	}

	/**
	 * Reads the calc params from the CALC_PARAM child nodes.
	 */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
    	if ((node == null) || (!super.objectFromXML(node)))
			return Boolean.FALSE;
		
		initialize();
		
    	getCalcParams().clear();
		IHYAXMLNodeGen paramXML = null;
		
		HYADTOCalcParam param = null;
		LinkedList children = node.getChildren("CALC_PARAM");
		Iterator iter = children.iterator();
		
		while (iter.hasNext()) {
			paramXML = (IHYAXMLNodeGen) iter.next();
			param = new HYADTOCalcParam();
	    	// A CALC_PARAM that fails to parse returns FALSE and leaves the parameters read so far
	    	// in the list. With no CALC_PARAM children, the list is empty and TRUE is returned.
	    	if (!param.objectFromXML(paramXML))
	    		return Boolean.FALSE;
	    	getCalcParams().add(param);
	    }
	    
	    return Boolean.TRUE;
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode) {
		IHYAXMLNodeGen thisNode = super.objectToXMLNode(parentNode);	//Create this node 
		if (thisNode == null) {
			return null;
		}

		IHYAXMLNodeGen childNode = null;

		// A null parameter list, or any parameter that fails to write its child node, makes the
		// whole call return null.
		LinkedList params = getCalcParams();
		if (params == null) {
			return null;
		}
		
		Iterator paramIter = params.iterator();
		while (paramIter.hasNext()) {
			HYADTOCalcParam param = (HYADTOCalcParam) paramIter.next();

			childNode = param.objectToXMLNode(thisNode);
			if (childNode == null) {
				return null;
			}
		}
		
		return thisNode;
	}
}
