/*
 * Keeps an ordered list of DtoBase objects for one report, lets callers add, look up, remove and
 * position them, and runs them against the pivot grid that the ReportDataSource supplies.
 * applyDTOs is where changes take effect: it snapshots headers, drops and re-inserts the generated
 * entries (top/bottom, restrict data, default formatting) at the front of the list, calls
 * preprocess on every entry in list order, removes default formatting again, then fires data
 * events. The tuple helpers read column (1) or row (2) headers of the grid and can map members to
 * fresh grid members through findMembers2. Reading XML resets the list and dispatches on the
 * VERSION property; writing always emits version 8.0.
 */
package com.brinera.analyzer.usersession_base.dto;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.common.TupleList;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.linking.HYADTOBabelLink;
import com.brinera.analyzer.usersession_base.dto.memberfirst.HYADTOSelectedMemberFirst;
import com.brinera.analyzer.usersession_base.dto.restrictdata.HYADTORestrictData;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.topbottom.HYADTOTopBottom;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/*
 * Manages the list of DTOs of a report, applies them
 * to the olap data and reads and writes them as XML.
 */
public class DTOManager extends HYAXMLBase implements IHYAXMLTranslator {
	/**
	 * Used here only to prefix the parse error messages printed to standard output.
	 */
	static protected ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoMangerBundle);

	/**
	 * Null after reset; set from the XML VERSION property on load and overwritten with 7.0 or 8.0
	 * by the upgrade paths.
	 */
	protected String m_strVersion;

	/**
	 * Transient, so it is not serialized with the manager. It supplies the pivot grid, OLAP state,
	 * session properties and member lookup, and most methods dereference it without a null check.
	 */
	public transient ReportDataSource analyzer = null;
	/**
	 * Lazily filled by getUserSettings and cleared at the start of every apply run, so each run
	 * reads the settings afresh.
	 */
	public transient DisplayDataSettings userSettings = null;

	/*
	 * Expects a PivotGrid to be set when dto
	 * list needs to be accessed!
	 */
	public DTOManager(ReportDataSource analyzer) {
		// The node name given to the base class; objectFromXML rejects any element whose name
		// differs from it.
		super("DTOManager");
		this.analyzer = analyzer;
		reset();
	}
	
	
	/**
	 * Order matters: it is the order in which preprocess runs and in which DTOs are written to
	 * XML. addDTO rejects the same object twice, but two entries may share a name.
	 */
	protected LinkedList m_lstDTOs;

	/**
	 * Called by the constructor and by objectFromXML, so loading XML discards the current list
	 * instead of merging into it.
	 */
	protected void reset() {
		m_strVersion = null;
		m_lstDTOs = new LinkedList();
	}


	public ReportDataSource getAnalyzer(){
		return analyzer;
	}
	
	public DisplayDataSettings getUserSettings(){
		if ( userSettings == null)
			userSettings = this.getAnalyzer().getNumberFormatSettings();
		return userSettings;
	}

	private void clearUserSettings(){
		userSettings = null;
	}
	
	public PivotGrid getCube() {
		// Not cached; every call asks the analyzer again, and applyDTOsInternal calls it several
		// times per run.
		return analyzer.getOlapData2(); 
	}

	public void setVersion(String strVersion) {
		m_strVersion = strVersion;
	}
	
	public String getVersion() {
		return m_strVersion;
	}

	public LinkedList getTuples(int iDimPos) throws DtoException {
		return getFilteredTuples(iDimPos, null);
	}
	
	/** 
	 * If filter is specified all not matching tuples 
	 * shall be removed from list
	 */	
	public LinkedList getFilteredTuples(int iDimPos, List filter) throws DtoException {
		// get requested header list (as a clone)
		if (analyzer == null)
			throw new DtoException(1, 1, false, 11050);
		// 1 selects column headers and 2 selects row headers; any other value is rejected before
		// the grid is touched.
		if (iDimPos != 1 && iDimPos != 2)
			throw new DtoException(1, 1, false, 11051);

		// A null or empty filter leaves filterHeader null, so the grid returns the headers
		// unfiltered.
		TupleHeaders filterHeader = null;
		if ( filter != null && filter.size() > 0 )
			filterHeader = new TupleHeaders(filter);
	
		TupleList tuples = null;
		if (iDimPos == 1)
			tuples = analyzer.getOlapData2().getColumnHeaders(filterHeader);
		else if (iDimPos == 2)
			tuples = analyzer.getOlapData2().getRowHeaders(filterHeader);
		// Callers get null here, not an empty list, when the grid has no header list for the axis.
		if (tuples == null)
			return null;

		// The returned list is new, but it holds the same header objects the tuples return.
		LinkedList tmp = new LinkedList();

		int i, n;
		Vector tl = tuples.getTuples();

		i = 0;
		n = tl.size();
		while (i < n) {
			tmp.add(((Tuple) tl.get(i)).getHeader());
			i++;
		}

		return tmp;
	}

	public LinkedList queryTuples(int iDimPos, List filter) throws DtoException {
		// get requested header list (as a clone)
		if (analyzer == null)
			throw new DtoException(1, 1, false, 11050);
		if (iDimPos != 1 && iDimPos != 2)
			throw new DtoException(1, 1, false, 11051);

		TupleHeaders filterHeader = null;
		if (filter != null && filter.size() > 0 )
			filterHeader = new TupleHeaders(filter);
		
		// Unlike getFilteredTuples, this returns the grid's members directly, wrapped in a new
		// list.
		return new LinkedList(analyzer.getOlapData2().getMembers(iDimPos, filterHeader));
	}
	
	public LinkedList queryAllTuples(int iDimPos) throws DtoException {
		return queryTuples(iDimPos, null);
	}

	public LinkedList filterTuples(int iDimPos, LinkedList filter) throws DtoException 	{
		// get requested header list (as a clone)
		if (analyzer == null)
			throw new DtoException(1, 1, false, 11050);
		if (iDimPos != 1 && iDimPos != 2)
			throw new DtoException(1, 1, false, 11051);
		// A null filter is an error here, whereas getFilteredTuples treats it as no filter.
		if (filter == null)
			throw new DtoException(1, 1, false, 11052);

		List tuples = analyzer.getOlapData2().getAllTuples(iDimPos);
		LinkedList headerList = new LinkedList();
		// An empty or missing axis yields an empty list rather than null.
		if ( tuples == null || tuples.size() < 1 )
			return headerList;

		TupleHeaders th = null, filteredTH = null;
		Iterator it, it2;
		Member h;
		Vector filteredHeaders;
		boolean found;

		// Projects each tuple of the axis onto the dimensions named in filter and keeps distinct
		// projections in first-seen order. Example: filter [Year] over tuples (Year=A,
		// Region=East) and (Year=A, Region=West) gives one header, Year=A.
		it = tuples.iterator();
		while (it.hasNext()) {
			th = (TupleHeaders) ((Tuple) it.next()).getHeader();

			filteredTH = new TupleHeaders();
			filteredHeaders = th.getHeaders();
			it2 = filteredHeaders.iterator();
			while (it2.hasNext()) {
				h = (Member) it2.next();
				// Matching uses filter.contains on the dimension name, so the filter list must
				// hold dimension name strings.
				if (filter.contains(h.getDimName()))
					filteredTH.addHeader(h);
			}

			// A tuple with no member in any filtered dimension contributes nothing.
			if (filteredTH.getHeaders().size() > 0) {
				found = false;
				it2 = headerList.iterator();
				// Duplicates are found with tuplesMatch, which tests containment, so a projection
				// already contained in an earlier kept header is skipped.
				while (it2.hasNext() && ! found) {
					if ( tuplesMatch((TupleHeaders) it2.next(), filteredTH) )
						found = true;
				}
				if ( ! found  )
					headerList.add(filteredTH);
			}
		}

		return headerList;
	}

	public LinkedList remapTuples(LinkedList tuples) {
		Vector dataHeaders;
		TupleHeaders th;
		Member hRemapped;
		int i;
		Iterator it;

		// do a) remove all href from tuples, b) collect all tuples which need to be applied
		Member m;
		LinkedList headers = null;
		LinkedList references = null;
		LinkedList members = null;
		LinkedList remappedTuples = null;
		java.util.HashMap hm = null;

		// First pass over every data header: members of type 1 or with a resolved sub variable
		// name go to references unchanged; all others are collected once each into members for
		// lookup.
		if ( tuples != null ) {
			members = new LinkedList();
			it = tuples.iterator();
			while (it.hasNext()) {
				th = (TupleHeaders) it.next();
				dataHeaders = th.getDataHeaders();
				i = 0;
				while ( i < dataHeaders.size() ) {
					m = (Member) dataHeaders.get(i);
					if ( m.getMemberType().intValue() == 1 || m.hasResolvedSubVarName() ) {
						if ( references == null )
							references = new LinkedList();
						references.add(m);
					} else
						if ( ! members.contains(m) )
							members.add(m);
					i++;
				}
			}
		}
		// All distinct members are looked up in one call; a failure is only logged and leaves
		// headers null, so only references get mapped.
		if ( members != null && members.size() > 0 ) {
			try {
				headers = applyFilter(members);
			} catch (Exception e) {
				HYAUtil.logException(e);
			}
		}
		// Pairing is by position, which needs findMembers2 to return exactly one result per input
		// in the same order; on a size mismatch the whole lookup is discarded.
		if ( members != null && headers != null && members.size() == headers.size() ) {
			if ( hm == null )
				hm = new HashMap();
			for ( i = 0; i < members.size(); i++ )
				hm.put(members.get(i), headers.get(i));
		}
		// References map to themselves, so they stay unchanged but still make the map non-empty
		// and let the second pass run.
		if ( references != null ) {
			if ( hm == null )
				hm = new HashMap();
			for ( i = 0; i < references.size(); i++ )
				hm.put(references.get(i), references.get(i));
		}

		// Second pass replaces data headers in place inside each tuple's own vector, so the
		// caller's TupleHeaders objects are changed and the result holds those same objects.
		// Example: data headers [A, R] with R a reference and A found as A2 become [A2, R]. With
		// nothing mapped, or null input, the result is null.
		if (hm != null && hm.size() > 0) {
			it = tuples.iterator();
			while (it.hasNext()) {
				th = (TupleHeaders) it.next();
				dataHeaders = th.getDataHeaders();
				for ( i=0; i < dataHeaders.size(); i++ ) {
					hRemapped = (Member) hm.get((Member) dataHeaders.get(i));
					if ( hRemapped != null ) {
						dataHeaders.remove(i);
						dataHeaders.add(i, hRemapped);
					}
				}
				if ( remappedTuples == null )
					remappedTuples = new LinkedList();
				remappedTuples.add(th);
			}
		}

		return remappedTuples;
	}

	public LinkedList applyFilter(LinkedList members) throws HYAException {
		// Works on clones so the caller's members keep their selection mode; each clone gets mode
		// 0 unless its mode is 14, then all clones are resolved in one findMembers2 call.
		Iterator it = members.iterator();
		LinkedList recreatedMembers = new LinkedList();
		Member messageMember, actualMember;

		while (it.hasNext()) {
			messageMember = (Member) it.next();
			actualMember = (Member) messageMember.clone();
			if (actualMember.getSelMode().intValue() != 14)
				actualMember.setSelMode(0);
			recreatedMembers.add(actualMember);
		}
		return this.getAnalyzer().findMembers2(null,
				recreatedMembers);
	}

	/** Retrieves DTO by name */
	public DtoBase getDTOByName(String strDTOName) {
		// Name comparison is exact and case sensitive, unlike the type lookups, and the first
		// match in list order wins.
		if ( strDTOName == null )
			return null;
		if (m_lstDTOs == null)
			return null;
		
		Iterator it = null;
		DtoBase dto = null;
		it = m_lstDTOs.iterator();
		while ( it.hasNext() ) {
			dto = (DtoBase) it.next();
			if ( dto.getName().compareTo(strDTOName) == 0 )
				return dto;
		}

		return null;
	}

	public LinkedList getDTOs(){
		if (m_lstDTOs == null)
			return null;
		// A new list so callers can iterate while the manager changes its own list; the DTO
		// objects themselves are shared.
		return new LinkedList(m_lstDTOs);
	}
	public LinkedList getDTOsByType(String type){
		if (m_lstDTOs == null)
			return null;
		LinkedList lst = new LinkedList();
		Iterator it = m_lstDTOs.iterator();
		while ( it.hasNext() ) {
			DtoBase dto = (DtoBase)it.next();
			// Type matching ignores case.
			if ( dto.getType().equalsIgnoreCase(type))
				lst.add(dto);
		}
		return lst;
	}
	
	/** Add a DTO to list of pending DTOs.
	 *  Note: Does not apply changes to DTO set!
	 *  Call applyDTOs to activate!
	 */
	public boolean addDTO(DtoBase dtoBase, int position)
			throws HYADTOException {
		// Null is refused quietly with false rather than an exception.
		if ( dtoBase == null )
			return false;

		Iterator it = null;
		DtoBase dtoTmp = null;
		
		// Duplicates are detected by identity only; a distinct object with the same name or
		// content is accepted.
		it = m_lstDTOs.iterator();
		dtoTmp = null;
		while ( it.hasNext() ) {
			dtoTmp = (DtoBase) it.next();
			if ( dtoTmp == dtoBase )
				throw new HYADTOException(100, 1, false, 12001);
		}		

		// The manager is set before insertion so the DTO can reach it once it is in the list.
		dtoBase.setManager(this);
		// An out-of-range position, such as the -1 used by parseDTOs, appends. Example: with three
		// entries, position 3 inserts at the end through add and position 4 appends through
		// addLast.
		if ( position < 0 || position > m_lstDTOs.size() )
			m_lstDTOs.addLast(dtoBase);
		else
			m_lstDTOs.add(position, dtoBase);

		return true;
	}

	/** Removes all DTOs of the given type
	 *  from the list and applies the remaining DTOs
	 */
	public void removeDTOsByName(String name)
			throws HYADTOException, DtoException {
		// Iterates over a copy so removing from the live list cannot break the enumeration;
		// matching is on getType, ignoring case.
		Enumeration dtos = new Vector((Collection) m_lstDTOs.clone()).elements();
		DtoBase dto;
		while ( dtos.hasMoreElements() ){
			dto = (DtoBase)dtos.nextElement();
			if ( dto.getType().equalsIgnoreCase(name))
				m_lstDTOs.remove(dto);
		}
			
		// Unlike removeDTO, this applies the remaining list at once, with no listener and with
		// refresh events.
		applyDTOs((IHYADialogOnShowListener)null);
	}
	
	/** Removes the exactly matching DTO from the list of pending DTOs
	 *  Note: Does not apply changes to DTO set!
	 *  Call applyDTOs to activate!
	 */
	public boolean removeDTO(String strDTOName) {
		if (m_lstDTOs == null)
			return false;

		Iterator it = m_lstDTOs.iterator();
		DtoBase dto;
		int i = 0;
		dto = null;
		while (it.hasNext()) {
			dto = (DtoBase) it.next();
			// Returns right after removing, so the iterator is never used after the list changes;
			// only the first entry with that name goes.
			if (dto.getName().compareTo(strDTOName) == 0) {
				m_lstDTOs.remove(i);
				return true;
			}
			++i;
		}
		return false;
	}

	public int findIndexByName(String strDTOName) {
		if (m_lstDTOs == null)
			return -1;

		Iterator it = m_lstDTOs.iterator();
		int i;
		DtoBase dto;

		dto = null;
		i = 0;
		while (it.hasNext()) {
			dto = (DtoBase) it.next();
			if (dto.getName().compareTo(strDTOName) == 0)
				return i;
			++i;
		}
		return -1;
	}

	/** Returns the index of the given dto in the set.
	 *  Use getDTOByName first in order to query a dto by name
	 */
	public int indexOfDTO(DtoBase dto) {
		if ( m_lstDTOs == null ) 
			return -1;
		// indexOf compares with equals, so the caller should pass the object obtained from this
		// manager.
		return m_lstDTOs.indexOf(dto);
	}

	/** Retrieves a DTO by index position in current loaded set */
	public DtoBase getDTO(int iIndex) {
		if ( m_lstDTOs != null )
			return (DtoBase) m_lstDTOs.get(iIndex);
		return null;
	}
	
	/** removes a DTO by index position in current loaded set */
	public boolean removeDTOAt(int iIndex) {
		if ( m_lstDTOs != null ) {
			// Returns true whenever the list exists; a bad index throws from LinkedList.remove
			// instead.
			m_lstDTOs.remove(iIndex);
			return true;
		}
		return false;
	}

	/** Removes all DTOs in the current set
	 *  and applies the now empty DTO set
	 */
	public boolean clearDTOs() throws DtoException {
		if ( m_lstDTOs == null )
			return true;

		m_lstDTOs.clear();

		// Applying the empty list re-runs the generated entries so the grid no longer reflects the
		// removed DTOs.
		applyDTOs((IHYADialogOnShowListener)null);
		
		return true;
	}

	public String nextFreeName() {
		String strFree = null;
			boolean haveDTO = true;
			int i = 0;
			// Tries the decimal strings 0, 1, 2, ... and returns the first not used as a name,
			// ignoring case. Example: names 0, 1 and 3 give 2.
			while ( haveDTO ) {
				strFree = Integer.toString(i);
				haveDTO = false;
				Iterator it = getDTOs().iterator();
				while ( it.hasNext() && ! haveDTO )
					if ( strFree.equalsIgnoreCase(((DtoBase)it.next()).getName()) )
						haveDTO = true;
				++i;
			}
		return strFree;
	}

	/** Validates current list of DTOs */
	public boolean validateDTOs() throws DtoException {
		if (m_lstDTOs == null)
			throw new DtoException(100, 1,
					false, 11001);

		DtoBase dto = null;
		Iterator it = null;
		it = m_lstDTOs.iterator();
		// Stops at the first DTO whose validate returns false and reports its name in the
		// exception; true means all passed.
		while (it.hasNext()) {
			dto = (DtoBase) it.next();
			if (!dto.validate())
				throw new DtoException(100, 1, false, 11003, new Object[] { dto.getName() });
		}

		return true;
	}

	/**
	 * Applies the DTO list to the current olap data
	 * 
	 * @param context context to notify while the DTOs are applied
	 * @throws DtoException
	 */
	public boolean applyDTOs(IHYADialogOnShowListener context) throws DtoException{
		// Refresh events are always fired on this path.
		return applyDTOsInternal(context,false);
	}

	public boolean applyDTOsInternal(IHYADialogOnShowListener context, boolean bDisableRefresh)
			throws DtoException {
		Iterator it = null;
		DtoBase dto = null;

		// Forces DTOs applied in this run to read the number format settings again.
		clearUserSettings();
		
		// When the ApplyDTOs session property is present and Boolean.valueOf does not read it as
		// true, processing is skipped and success is reported, with no events fired.
		if ( analyzer.getSessionContext().getProperties().getProperty("ApplyDTOs") != null
				&& Boolean.valueOf(analyzer.getSessionContext().getProperties().getProperty("ApplyDTOs")) == false ) {
			System.out.println("skipping DTO processing per configuration");
			return true;
		}
			
		// No grid means nothing to apply; false is returned before any listener call or event.
		if (getCube() == null)
			return false;

		if (m_lstDTOs == null)
			throw new DtoException(100, 1,
					false, 11001);

		// Prevent IHYATransmitListener Changed DTO messages
		if ( context instanceof IHYATransmitListener )
			((IHYATransmitListener) context).beginUpdate();

		try {
			try {
				// The snapshot is taken before any DTO is added or run.
				getCube().snapshotHeaders();
				// Generated entries from an earlier run are dropped first, so repeated runs do not
				// pile up top/bottom or default formatting entries.
				removeTransientDTOs();

				// The order of these calls fixes the front of the list: restrict data (inserted at
				// index 0), then top/bottom, then default formatting, followed by the user's DTOs.
				addTopBottom();
				addRestrictData();
				
				addDefaultFormatting();

				getCube().resetCellState();
			} catch (Exception e) { // not critical
				HYAUtil.logException(e);
				return false;
			}


			// do preprocessing
			it = m_lstDTOs.iterator();
			dto = null;
			// Each DTO is preprocessed in list order; a failure in one is logged and the rest
			// still run.
			while (it.hasNext()) {
				dto = (DtoBase) it.next();
				try {
					dto.preprocess();
				} catch (Exception e) { // not critical
					HYAUtil.logException(e);
				}
			}

			// Default formatting exists only during preprocessing, so it is never left in the list
			// or written to XML; a top/bottom entry stays until the next run.
			removeDefaultFormatting();
			// With refresh disabled no events fire and the changed flag is left as it was.
			if ( ! bDisableRefresh ) {
				analyzer.fireDataChanged();
				analyzer.fireDataLoaded();
				analyzer.setChangedDTO(false);
			}
		} finally {
			if ( context instanceof IHYATransmitListener )
				((IHYATransmitListener) context).endUpdate();
		}

		return true;
	}

	private void addRestrictData() {
		// Driven by the RestrictFormula OLAP state: with a formula and a grid, a new
		// HYADTORestrictData is added at index 0 only when no entry named RESTRICT_DATA exists;
		// otherwise any entry with that name is removed.
		String strFormula = analyzer.getOLAPState().getStringValue("RestrictFormula",
				(String) null);
		if ( analyzer.getOlapData2() != null && strFormula != null ) {
			DtoBase dto;
			try {
				dto = getDTOByName("RESTRICT_DATA");
				if ( dto == null ) {
					dto = new HYADTORestrictData();
					addDTO(dto,0);
				}
			} catch (HYADTOException e) {
				HYAUtil.logException(e);
			}
		} else {
			try {
				DtoBase dto = getDTOByName("RESTRICT_DATA");
				if ( dto != null )
					removeDTO("RESTRICT_DATA");
			} catch (Exception e) {
				HYAUtil.logException(e);
			}
		}
		
	}
	
	private void addTopBottom() {
		DtoBase dto;

		String strTopBotFormula = analyzer.getOLAPState().getStringValue("TopBotTuple",
				(String) null);
		// A top/bottom entry is added only when both the formula and a column other than -1 are
		// stored in the OLAP state.
		int iTopBotColumn = analyzer.getOLAPState().getIntValue("TopBotColumn", "-1");

		if ( analyzer.getOlapData2() != null && strTopBotFormula != null
				&& iTopBotColumn != -1 ) {
			int i = 0;
			// Counts the leading HYADTORestrictData entries so the new entry goes right after
			// them.
			while ( i < getDTOs().size() ) {
				if (!(getDTO(i) instanceof HYADTORestrictData))
					break;
				i++;
			}
			dto = null;
			try {
				// Always a fresh object, since removeTransientDTOs has already dropped the
				// previous one.
				dto = new HYADTOTopBottom();
				addDTO(dto, i);
			} catch (HYADTOException e) {
				HYAUtil.logException(e);
			}

		}
	}

	private void addDefaultFormatting() {
		DtoBase dto1 = null;

		dto1 = new HYADTODefaultFormatting(this);
		int i = 0;
		// Skips leading top/bottom and restrict data entries. Example: [RestrictData, TopBottom,
		// Sort] gives index 2, so the list becomes [RestrictData, TopBottom, DefaultFormatting,
		// Sort].
		while (i < getDTOs().size()) {
			if (!(getDTO(i) instanceof HYADTOTopBottom)
					&& !(getDTO(i) instanceof HYADTORestrictData))
				break;
			i++;
		}
		try {
			addDTO(dto1, i);
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}

	private void removeDefaultFormatting() {
		Iterator it = null;
		DtoBase dto;
		// Iterates a clone so entries can be removed from the live list during the loop.
		LinkedList l = (LinkedList) m_lstDTOs.clone();
		it = l.iterator();
		while (it.hasNext()) {
			dto = (DtoBase) it.next();
			if (dto instanceof HYADTODefaultFormatting)
				m_lstDTOs.remove(dto);
		}
	}

	private void removeTransientDTOs() {
		Iterator it = null;
		DtoBase dto;

		// remove transient DTOs
		LinkedList l = (LinkedList) m_lstDTOs.clone();
		it = l.iterator();
		while (it.hasNext()) {
			dto = (DtoBase) it.next();
			// Restrict data is not removed here; addRestrictData decides whether it stays.
			if (dto instanceof HYADTODefaultFormatting
					|| dto instanceof HYADTOTopBottom)
				m_lstDTOs.remove(dto);
		}
	}

	/** Validates whether two tuples exactly match */
	public boolean tuplesEqual(TupleHeaders th1, TupleHeaders th2) {
		// Equal header counts plus containment amount to an exact match.
		if (th1.getHeaders().size() != th2.getHeaders().size())
			return false;
		return tuplesMatch(th1, th2);
	}

	/**
	 * Validates whether th1 & th2 share the same dimensions th1 needs to have
	 * values for th2 if th2.has<dim0>, th1 needs to have <dim0>
	 */
	public boolean tuplesMatch(TupleHeaders th1, TupleHeaders th2) {
		// Containment test: every header of th2 must be found in th1, with the comparison mode
		// chosen by the analyzer's server type.
		return th1.containsHeaders(th2, analyzer.isServerTypeTwo());
	}
	
	
	/**
	 * Parses a pivot grid dto definition from the passed Element
	 * 
	 * @param e
	 *            XML Element with DTODefintion Tags
	 */
	private Boolean parseDTOs(IHYAXMLNodeGen e) {
		try {
			// <DTODefinition>
			Iterator it = e.getChildren().iterator();
			String sType = null;
			IHYAXMLNodeGen e_sub = null;
			DtoBase dto = null;

			// <DTO ClassName=>
			while (it.hasNext()) {
				dto = null;
				e_sub = (IHYAXMLNodeGen) it.next();
				sType = e_sub.getName();

				if (sType.equalsIgnoreCase("DTOCalcDefinition")) {
					String cName = e_sub.getPropertyString("CalcClassName", "");
					// The class named in CalcClassName is loaded without initializing it, through
					// this class's loader, and must extend DtoBase; newInstance then needs an
					// accessible no-argument constructor.
					Class<?> calcClass = Class.forName(cName, false, DTOManager.class.getClassLoader());
					if (!DtoBase.class.isAssignableFrom(calcClass))
						return Boolean.FALSE;
					dto = (DtoBase) calcClass.newInstance();
					dto.setManager(this);
				}
				if (sType.equalsIgnoreCase("DTOFormatDefinition"))
					dto = new HYADTOFormat(this);
				if (sType.equalsIgnoreCase("DTOShowHideDefinition"))
					dto = new HYADTOShowHide(this);
				if (sType.equalsIgnoreCase("DTOSortDefinition"))
					dto = new HYADTOSort(this);
				if (sType.equalsIgnoreCase("DTOTrafficLightDefinition"))
					dto = new HYADTOTrafficLight(this);
				if (sType.equalsIgnoreCase("DTOBabelLink"))
					dto = new HYADTOBabelLink(this);
				if (sType.equalsIgnoreCase("HYADTOSelectedMemberFirst"))
					dto = new HYADTOSelectedMemberFirst(this);
				
				if (dto != null) {
					// The first child that fails to parse returns false, but DTOs added before it
					// stay in the list; the analyzer is set only after a successful parse, and
					// appending keeps file order.
					if (dto.objectFromXML(e_sub)) {
						dto.setAnalyzer(this.analyzer);
						addDTO(dto, -1);
					} else
						return false;
				}
			}
		} catch (HYADTOException dte) {
			System.out.println(messages.getString("ERROR_WHILE_PARSING") + dte.getMessage());
			return Boolean.FALSE;
		} catch (ClassNotFoundException dte) {
			dte.printStackTrace();
			return Boolean.FALSE;
		} catch (InstantiationException dte) {
			dte.printStackTrace();
			return Boolean.FALSE;
		} catch (IllegalAccessException dte) {
			dte.printStackTrace();
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	private Boolean upgradeFrom70(IHYAXMLNodeGen e) {
		Iterator it = e.getChildren().iterator();
		IHYAXMLNodeGen e1 = null;
		while (it.hasNext()){
			e1=(IHYAXMLNodeGen)it.next();
			if ( e1.getName().equalsIgnoreCase("DTOCalcDefinition") ){
				// Rewrites each DTOCalcDefinition in place: children of every non-TH child are
				// moved up onto the calc definition, and the child's element name picks the
				// CalcClassName. Example: HYADTOCalcDetailDivide becomes the class
				// HYADTOCalcDivide.
				for ( IHYAXMLNodeGen de : (LinkedList<IHYAXMLNodeGen>) e1.getChildren() ) {
					if ( de.getName().compareTo("TH") != 0 ) {
						for ( IHYAXMLNodeGen dde : (LinkedList<IHYAXMLNodeGen>) de.getChildren() )
							e1.appendChild(dde); 
					}

					String strClass = null;
					String strType = de.getName();
					if ( strType.compareTo("HYADTOCalcDetailAdd") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcAdd";
					if ( strType.compareTo("HYADTOCalcDetailAverage") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcAverage";
					if ( strType.compareTo("HYADTOCalcDetailCumulative") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcCumulative";
					if ( strType.compareTo("HYADTOCalcDetailDiffFromAvg") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDiffFromAvg";
					if ( strType.compareTo("HYADTOCalcDetailDivide") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcDivide";
					if ( strType.compareTo("HYADTOCalcDetailLinearRegress") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcLinearRegress";
					if ( strType.compareTo("HYADTOCalcDetailMaximum") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMaximum";
					if ( strType.compareTo("HYADTOCalcDetailMaxValue") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMaxValue";
					if ( strType.compareTo("HYADTOCalcDetailMinimum") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMinimum";
					if ( strType.compareTo("HYADTOCalcDetailMinValue") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMinValue";
					if ( strType.compareTo("HYADTOCalcDetailMultiply") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcMultiply";
					if ( strType.compareTo("HYADTOCalcDetailPctDifference") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctDifference";
					if ( strType.compareTo("HYADTOCalcDetailPctDiffFromAvg") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctDiffFromAvg";
					if ( strType.compareTo("HYADTOCalcDetailPctOfMember") == 0 )  {
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctOfMember";
						// The percent-of-member form also copies its MemberName property up to the
						// calc definition.
						e1.createPropertyString("MemberName",de.getPropertyString("MemberName", "")); 
					}
					if ( strType.compareTo("HYADTOCalcDetailPctTotal") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPctOfTotal";
					if ( strType.compareTo("HYADTOCalcDetailPercent") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcPercent";
					if ( strType.compareTo("HYADTOCalcDetailRankAscending") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcRankAscending";
					if ( strType.compareTo("HYADTOCalcDetailRankDescending") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcRankDescending";
					if ( strType.compareTo("HYADTOCalcDetailSubtract") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcSubtract";
					if ( strType.compareTo("HYADTOCalcDetailTrend") == 0 )
						strClass = "com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcTrend";
					e1.createPropertyString("CalcClassName",strClass);

				}
			}
		}
		// Marks the rewritten element as 8.0 before handing it to the current parser.
		setVersion("8.0");
		return parseDTOs(e);
	}

	/**
	 * Upgrades legacy DTO definitions
	 * 
	 * @param e
	 *            XML Element
	 * @return Boolean success
	 */
	private Boolean upgradeFromLegacy(IHYAXMLNodeGen e) {
		try {
			// Legacy Handling
			Iterator it = null;
			String fName = "HYADTODefaultFormatting";
			String cName = "HYADTOCalcs";
			String fmName = "HYADTOFormats";
			String hName = "HYADTOShowHides";
			String sName = "HYADTOSorting";
			String tName = "HYADTOTrafficLights";

			// When DTO children exist, each one whose CLASSID matches one of the six names is
			// upgraded on its own and parsed into the list; others are ignored, and the first
			// failure stops the load.
			if ((it = e.getChildrenByName("DTO").iterator()).hasNext()) {
				IHYAXMLNodeGen e_sub = null;
				String classid = null;
				while (it.hasNext()) {
					e_sub = (IHYAXMLNodeGen) it.next();
					classid = e_sub.getPropertyString("CLASSID", "");
					if (classid.equalsIgnoreCase(fName)) {
						if (upgradeFrom70(e_sub) == false)
							return Boolean.FALSE;
					} else if (classid.equalsIgnoreCase(cName)) {
						if (upgradeFrom70(e_sub) == false)
							return Boolean.FALSE;
					} else if (classid.equalsIgnoreCase(fmName)) {
						if (upgradeFrom70(e_sub) == false)
							return Boolean.FALSE;
					} else if (classid.equalsIgnoreCase(hName)) {
						if (upgradeFrom70(e_sub) == false)
							return Boolean.FALSE;
					} else if (classid.equalsIgnoreCase(sName)) {
						if (upgradeFrom70(e_sub) == false)
							return Boolean.FALSE;
					} else if (classid.equalsIgnoreCase(tName)) {
						if (upgradeFrom70(e_sub) == false)
							return Boolean.FALSE;
					}
				}
				// Set after the loop, replacing the 8.0 that each upgradeFrom70 call stored.
				setVersion("7.0");
			} else if ( getVersion().equals("6.2") || getVersion() == null ) {
				setVersion("7.0");
				// With no DTO children and version 6.2 or null, the whole element is treated as
				// 7.0 format; with any other version nothing is loaded and true is returned.
				return upgradeFrom70(e);
			}

		} catch (Exception e2) {
			System.out.println(messages.getString("ERROR_WHILE_PARSING") + e2.getMessage());
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen _e) {
		try {
			// Reset happens first, so a failed load leaves an empty or partly filled list.
			reset();

			IHYAXMLNodeGen e = findXMLNode(_e);
			if (e == null)
				return Boolean.FALSE;

			if (!super.objectFromXML(e))
				return Boolean.FALSE;

			// Only an element named DTOManager is accepted.
			if (e.getName().compareTo("DTOManager") != 0)
				return Boolean.FALSE;

			setVersion(e.getPropertyString("VERSION", ""));

			if ( getVersion() != null && getVersion().equals("8.0") )
				return parseDTOs(e);
			if ( getVersion() != null && getVersion().equals("7.0") )
				return upgradeFrom70(e);
			// Both branches take the legacy path, so any version other than 8.0 or 7.0 is handled
			// by upgradeFromLegacy.
			if ( getVersion() != null && getVersion().equals("6.2") )
				return upgradeFromLegacy(e);
			else
				return upgradeFromLegacy(e);

		} catch (Exception e2) {
			System.out.println(messages.getString("ERROR_WHILE_PARSING") + e2.getMessage());
			return Boolean.FALSE;
		}
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {

		IHYAXMLNodeGen e = super.objectToXMLNode(parent);
		if (e == null)
			return null;
			

		try {
			
			// Always written as 8.0, whatever version was read, so saving a loaded legacy report
			// stores it in the current format.
			if ( ! e.createPropertyString("VERSION", "8.0"))
				return null;

			// DTOs are written as children in list order; if any DTO returns null or an exception
			// occurs, the whole result is null.
			Iterator it = m_lstDTOs.iterator();
			DtoBase dto = null;
			while (it.hasNext()) {
				dto = (DtoBase) it.next();
				if ((dto).objectToXMLNode(e) == null)
					return null;
			}

		} catch (Exception e2) {
			return null;
		}
		return e;
	}

}
