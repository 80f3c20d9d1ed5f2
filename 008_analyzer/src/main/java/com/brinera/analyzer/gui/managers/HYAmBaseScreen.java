/*
 * Base screen that holds an OLAP data source, its paging model and an analysis context, and
 * answers page, member and drill requests from them. Paging queries go to the paging model and
 * return -1, an empty string, null or false while that model is absent or not ready. Drill
 * requests check the cube view's capabilities, call the data source, and turn the returned status
 * or exception into a message through the report's callback. When a GUI peer is set, drillLink,
 * dataLoaded and refresh go to the peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.event.ScreenChangedEvent;
import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.client.ReportCallback;
import com.brinera.analyzer.usersession_base.client.ClientSession2;
import com.brinera.analyzer.utils.exception.HyperionException;

import java.util.List;

public class HYAmBaseScreen extends HYAmImagePanel implements IHYABaseScreen {

	/**
	 * All four are transient, so Java serialization skips them and they come back null after
	 * deserialization, which the null checks below treat as not ready.
	 */
	private transient DataSource2 olapSession;
	private transient PagingModel pagingModel;
	private transient ClientSession2 cubeView;
	private transient RequestListener analysisContext;

	public HYAmBaseScreen() {
		olapSession = null;
		pagingModel = null;
		cubeView = null;
		analysisContext = null;
		guiPeer = null;
	}

	public HYAmBaseScreen(IHYAGUIPeer iguipeer) {
		this();
		setGuiPeer(iguipeer);
	}

	/**
	 * Unlike the peer constructor this one does not chain to this(), so it repeats the null resets
	 * before installing the session and model.
	 */
	public HYAmBaseScreen(PagingModel xPagingModel, DataSource2 xOlapSession) {
		olapSession = null;
		pagingModel = null;
		cubeView = null;
		analysisContext = null;
		setOlapSession(xOlapSession);
		setPagingModel(xPagingModel);
		guiPeer = null;
	}

	public void setOlapSession(DataSource2 xolapSession) {
		olapSession = xolapSession;
	}

	public DataSource2 getOlapSession() {
		return olapSession;
	}

	public void setPagingModel(PagingModel xPagingModel) {
		pagingModel = xPagingModel;
	}

	public PagingModel getPagingModel() {
		return pagingModel;
	}

	public void setAnalysisContext(RequestListener xAnalysisContext) {
		analysisContext = xAnalysisContext;
	}

	public RequestListener getAnalysisContext() {
		return analysisContext;
	}

	/**
	 * -1 marks a screen that is not ready, as distinct from a count of 0.
	 */
	public int getPageCount() {
		if (isReady())
			return getPagingModel().getPageCount();
		else
			return -1;
	}

	public String getMemberName(int iRowOrColumn) {
		if (isReady())
			return getPagingModel().getMemberName(iRowOrColumn);
		else
			return "";
	}

	public List getMembers(String sType) {
		if (isReady())
			return getPagingModel().getMembers(sType);
		else
			return null;
	}

	public int getDimensionIndex(String sType) {
		if (isReady())
			return getPagingModel().getDimensionIndex(sType);
		else
			return -1;
	}

	public boolean setPage(Integer iPageNumber) {
		return gotoPage(iPageNumber.intValue());
	}

	/**
	 * Gate for the paging calls: false for a null model or one whose own isReady is false.
	 */
	public boolean isReady() {
		return getPagingModel() != null && getPagingModel().isReady();
	}

	public boolean gotoPage(int iPageNumber) {
		if (isReady())
			return getPagingModel().gotoPage(iPageNumber);
		else
			return false;
	}

	public boolean setSelectedMembers(List listMembers) {
		if (isReady()) {
			getPagingModel().setSelectedMembers(listMembers);
			return true;
		} else {
			return false;
		}
	}

	public String getPageTitle() {
		if (isReady())
			return getPagingModel().getPageTitle();
		else
			return "";
	}

	/**
	 * These four check only for a null model, not readiness, so an unready model is still asked
	 * and 0 comes back only when no model is set.
	 */
	public int getRowCount() {
		return getPagingModel() != null ? getPagingModel().getRowCount() : 0;
	}

	public int getColumnCount() {
		return getPagingModel() != null ? getPagingModel().getColumnCount() : 0;
	}

	public int getDimensionCount() {
		return getPagingModel() != null ? getPagingModel().getDimensionCount() : 0;
	}

	public int getPageOffset() {
		return getPagingModel() != null ? getPagingModel().getPageOffset() : 0;
	}

	/**
	 * -1 without a session. With paging enabled the count comes from the paging model, which must
	 * then be set; otherwise the session's own axis members are counted.
	 */
	public int getMemberCount(int iRowOrColumn) {
		int iMemberCount = -1;
		if (getOlapSession() != null) {
			if (getOlapSession().isPagingEnabled())
				iMemberCount = getPagingModel().getAxisMembers(iRowOrColumn).size();
			else
				iMemberCount = getOlapSession().getAxisMembers(
						iRowOrColumn).size();
		}
		return iMemberCount;
	}

	/**
	 * Each capability check is false while there is no session, since getCubeView then returns
	 * null.
	 */
	public boolean canDrillDown() {
		return getCubeView() != null
				&& getCubeView().getCapabilities().canDrillDown();
	}

	public boolean canDrillUp() {
		return getCubeView() != null
				&& getCubeView().getCapabilities().canDrillUp()
				&& getOlapSession() != null;
	}

	public boolean canSwap() {
		return getCubeView() != null
				&& getCubeView().getCapabilities().canSwap();
	}

	public boolean canDrillAcross() {
		return getCubeView() != null
				&& getCubeView().getCapabilities().canDrillAcross();
	}

	public boolean drillLink(com.brinera.analyzer.olap.common.DataCell ag1) {
		// With a peer, the peer handles the link and true is returned without touching the
		// session; the peer must implement IHYABaseScreen for the cast.
		if (guiPeer != null) {
			((IHYABaseScreen) guiPeer).drillLink(ag1);
			return true;
		}
		if (getOlapSession() != null && ag1!=null) {
			int iStatus = getOlapSession().drillLink(null, ag1, getPagingModel());
			// Any status other than 2 counts as success; status 2 returns false, and shows the
			// calculation error only when the row or column header has kind 1.
			if (iStatus != 2)
				return true;
			if (ag1.getRowHeader().getKind().intValue() == 1
					|| ag1.getColumnHeader().getKind().intValue() == 1) {
				ResourceCatalog catalog = ResourceManager
						.getCatalog(ResourceManager.DRILL_BUNDLE);
				showExceptionMessage(catalog
						.getString("Error_Drill_Link_Calculation"),
						(HyperionException) null);
			}
		}
		return false;
	}

	/**
	 * Scans the paging model's member grid for the dimension row by row and returns the first
	 * member whose name or alias equals sMemberName ignoring case, or null. The session check does
	 * not cover the paging model, which must be set.
	 */
	public Member findCellByName(int iDim, String sMemberName) {
		Member member = null;
		if (getOlapSession() != null) {
			Object aobj[][] = getPagingModel().getMemberGrid(iDim);
			boolean bFound = false;
			for (int i = 0; i < aobj.length; i++) {
				for (int j = 0; j < aobj[i].length; j++) {
					if (((Member) aobj[i][j]).getName().equalsIgnoreCase(
							sMemberName)
							|| ((Member) aobj[i][j]).getAlias()
									.equalsIgnoreCase(sMemberName)) {
						bFound = true;
						member = (Member) aobj[i][j];
					} else if (((Member) aobj[i][j]).isUnresolved()) {
						// unresolved members are looked up through the session before comparing
						try {
							// A failed lookup is ignored and the scan moves on; member may then
							// hold a non-matching result, but it is returned only once bFound is
							// set.
							member = getOlapSession().findMember(
									null,
									((Member) aobj[i][j])
											.getName(),
									((Member) aobj[i][j])
											.getDimension());
							if (member.getName()
									.equalsIgnoreCase(
											sMemberName)
									|| member
											.getAlias().equalsIgnoreCase(
													sMemberName))
								bFound = true;
						} catch (Exception exception) {
						}
					}
					if (bFound)
						break;
				}
				if (bFound) {
					return member;
				}
			}
		}
		return null;
	}

	public ClientSession2 getCubeView() {
		if (getOlapSession() != null) {
			return getOlapSession().getCubeView();
		}
		return null;
	}

	public void drillByName(RequestListener analysisContext, Member member,
			String member2, boolean drillDown) {
		if (getOlapSession() == null)
			return;
		DimensionSelection dimensionSelection = getOlapSession().getDimensionSelection(
				member2);
		drillByMember(analysisContext, member, dimensionSelection, drillDown);
	}

	public void drillByMember(RequestListener analysisContext, Member md1,
			DimensionSelection dsFrom, boolean drillDown) {
		// Returns silently on a null session, member or selection, or when the cube view does not
		// allow the requested direction.
		if (getOlapSession() == null || md1 == null || dsFrom == null)
			return;
		if (drillDown && !canDrillDown()) {
			return;
		} else {
			if (!drillDown && !canDrillUp())
				return;
			ResourceCatalog resourcecatalog = ResourceManager
					.getCatalog(ResourceManager.DRILL_BUNDLE);
			int status = 2;
			try {
				// Drill type 2 requests a drill down and 1 a drill up.
				status = getOlapSession().drill(analysisContext, md1, dsFrom,
						getPagingModel(), drillDown ? 2 : 1);
			} catch (HyperionException interopexception) {
				// Message id 10046 shows the error and sets status 1, which ends the method at the
				// bit test below; any other id shows the same error and returns at once.
				if (interopexception.getMsgId() == 10046) {
					showExceptionMessage(resourcecatalog
							.getString("DrillErrorMsg2"),
							(HyperionException) null);
					status = 1;
				} else {
					showExceptionMessage(resourcecatalog
							.getString("DrillErrorMsg2"),
							(HyperionException) null);
					return;
				}
			}
			// Any odd status, such as 1 or 3, ends here with no message; only 2 and 4 produce a
			// message, and other even values pass silently.
			if ((status & 1) != 0)
				return;
			if (status == 2) {
				// For status 2 the message depends on the member: member type 14 first, then a
				// member flagged CALC_MEMBER, else the generic drill error.
				if (md1.getMemberType().intValue() == 14)
					showMessage(resourcecatalog
							.getString("DrillDTSErrorMsg"), resourcecatalog
							.getString("Drill_MessageDialog_Title"));
				else if (md1
						.getBooleanProperty("CALC_MEMBER", false))
					showMessage(resourcecatalog
							.getString("DrillOnCalcErrorMsg"),
							resourcecatalog
									.getString("Drill_MessageDialog_Title"));
				else
					showMessage(resourcecatalog
							.getString("DrillErrorMsg2"), resourcecatalog
							.getString("Drill_MessageDialog_Title"));
			} else if (status == 4)
				showMessage(resourcecatalog.getString("DrillErrorMsg"),
						resourcecatalog
								.getString("Drill_MessageDialog_Title"));
		}
	}

	public boolean drillIntoMemberName(RequestListener analysisContext,
			String member) {
		if (getOlapSession() == null)
			return false;
		DimensionSelection dsFrom = getOlapSession()
				.getDimensionSelection(member);
		return drillIntoMember(analysisContext, dsFrom);
	}

	/**
	 * Gated on canDrillUp, not canDrillDown. Drill type 3 is sent with no member and no paging
	 * model, and data is reloaded only if the drill call does not throw.
	 */
	public boolean drillIntoMember(RequestListener analysisContext,
			DimensionSelection dsFrom) {
		if (getOlapSession() == null)
			return false;
		else if (!canDrillUp())
			return false;
		try {
			getOlapSession().drill(analysisContext, null, dsFrom, null, 3);
			getOlapSession().loadData(analysisContext);
			return true;
		} catch (HyperionException interopexception) {
			showExceptionMessage(ResourceManager.getCatalog(
					ResourceManager.DRILL_BUNDLE).getString(
					"DrillErrorMsg2"), (HyperionException) null);
		}
		return false;
	}

	public List getSelectedMembers() {
		if (getPagingModel() != null && getPagingModel().isReady())
			return getPagingModel().getSelectedMembers();
		else
			return null;
	}

	public void handleDataEvent(DataEvent dataevent) {
		boolean pagesChanged = false;
		// Neither the paging model nor the session is null-checked here, so both must be set;
		// pages are replaced only when the session's page selection differs from the model's.
		if (getPagingModel().isReady()
				&& getOlapSession().getPageSelection(null) != null) {
				if (!getPagingModel().matchesPages(getOlapSession()
						.getPageSelection(null))) {
					pagesChanged = true;
					getPagingModel().setPages(getOlapSession()
						.getPageSelection(null));
				}
		}
		refresh();
		// The screen change is fired only after refresh has run.
		if (pagesChanged)
			getPagingModel().fireScreenChanged(new ScreenChangedEvent(this));
	}

	public void dataLoaded(DataEvent dataevent) {
		// Does nothing when no peer is set.
		if (guiPeer != null)
			((IHYABaseScreen) guiPeer).dataLoaded(dataevent);
	}

	public void refresh() {
		if (guiPeer != null)
			((IHYABaseScreen) guiPeer).refresh();
	}

	protected void showMessage(String msg, String title) {
		// Messages are dropped without a callback, so every error shown above is silent unless the
		// cube view has a report.
		if (getSessionCallback() != null)
			getSessionCallback().showMessage(msg, title);
	}

	protected void showExceptionMessage(String msg,
			HyperionException exception) {
		if (getSessionCallback() != null)
			getSessionCallback().showError(msg, exception);
	}

	protected ReportCallback getSessionCallback() {
		// Follows session, cube view, report and callback in turn; null if any link is missing.
		if (getCubeView() != null && getCubeView().getReport() != null)
			return getCubeView().getReport().getCallback();
		else
			return null;
	}
}
