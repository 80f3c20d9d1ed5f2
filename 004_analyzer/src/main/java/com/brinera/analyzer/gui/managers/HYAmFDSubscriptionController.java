/*
 * Drives a selection control (radio, checkbox, slider or tab group, chosen by guiType) that
 * filters one dimension across a report's data sources. The configured entries in memberSelections
 * are expanded by generateBrokenDownMemberSelections into the display list
 * brokenDownMemberSelections, which resolves advanced selection modes and personal variables
 * through the report's data source. selectedIndex and selectedIndices are positions in that
 * expanded list. loadSubscription builds the list when needed, restores the current choice from a
 * drill-link cell or an enabled user setting, and then hands off to the GUI peer. selectMember,
 * removeMember, selectPersonalVariable and removePersonalVariable write the choice into the
 * selection dimension of the listed data sources and optionally reload them; selectMember also
 * repopulates the slave controls named in slaveSubscriptions.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.MemberFormatter;
import com.brinera.analyzer.gui.MemberProperties;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.UserSettingsManager;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportCallback;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.utils.exception.HYAException;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.JTabbedPane;

public class HYAmFDSubscriptionController extends
		com.brinera.analyzer.gui.managers.HYAmJComponent implements
		IHYAFDSubscriptionController
{

	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.GUI_MANAGERS_BUNDLE);
	/**
	 * Compared case-insensitively against "SLIDER", "TABGROUP" and "CHECKBOX". CHECKBOX makes
	 * loadSubscription track several picks in selectedIndices, and every other value uses the
	 * single selectedIndex.
	 */
	private String guiType = "RADIO"; //$NON-NLS-1$
	private boolean ignoreUndo = false;
	private boolean initialized = false;
	private boolean showIndent = false;
	private boolean extendedMode = false;
	private String buttonName = ""; //$NON-NLS-1$
	/**
	 * This is a cached value. setOrientation writes it only when there is no peer, and
	 * propertyChange refreshes it from "sliderOrientation" events; synchGUIPeer pushes it back
	 * out.
	 */
	private int orientation = JSlider.HORIZONTAL;
	private int tabOrientation = JTabbedPane.BOTTOM;
	/**
	 * The dimension this control drives. If it is null or empty,
	 * generateBrokenDownMemberSelections fills it from the first entry of memberSelections.
	 */
	private String dimensionSelectionName = null;
	private java.util.List dataSourceList = new ArrayList();
	/**
	 * Configured entries as MemberProperties. Each entry carries a member, or a personal variable
	 * name together with a dimension name.
	 */
	private java.util.List memberSelections = new ArrayList();
	/**
	 * The expanded list that the peer shows. Every selected index in this class points into it, so
	 * reordering or clearing it invalidates selectedIndex and selectedIndices.
	 */
	private java.util.List brokenDownMemberSelections = new ArrayList();
	private String dataSourceName = null;
	/**
	 * Not serialized. It must be set again after deserialization before generate, load or select
	 * is called, because those methods dereference it directly.
	 */
	transient HYACSReport csReport = null;
	transient HYAmGUIReport guiReport = null;
	transient Boolean wasSuccessful = Boolean.TRUE;
	/**
	 * -1 means nothing is chosen. loadSubscription returns early on -1 when doApply is false, and
	 * it skips selectMember when the index is -1.
	 */
	private int selectedIndex = -1;
	private java.util.List selectedIndices = new ArrayList();
	/**
	 * The constructor forces this to true. In this class it is only stored and returned.
	 */
	private boolean isMaster;
	/**
	 * Passed to resolveMembers2 as a Boolean during expansion. Slave controls get false from
	 * selectMember and clearSlaveControls.
	 */
	private boolean isSelectParent = true;
	/**
	 * Holds control names, not objects. They are matched against getName() of the controls that
	 * HYAmGUIReport.collectControls finds in guiReport. The field initializer leaves this null,
	 * but the constructor replaces it with an empty list.
	 */
	private java.util.List slaveSubscriptions;
	private boolean paintTicks = true;
	private boolean paintTrack = true;
	private boolean paintLabels = true;
	private boolean snapToTicks = true;

	/**
	 * Re-sets every field to its default, and unlike the initializers it also gives
	 * slaveSubscriptions an empty list and sets isMaster to true, so getSlaveSubscriptions does
	 * not return null on a freshly built instance.
	 */
	public HYAmFDSubscriptionController()
	{
		super();

		guiType = "RADIO"; //$NON-NLS-1$
		ignoreUndo = false;
		initialized = false;
		showIndent = false;
		extendedMode = false;
		isMaster = true;
		isSelectParent = true;
		buttonName = ""; //$NON-NLS-1$
		orientation = JSlider.HORIZONTAL;
		tabOrientation = JTabbedPane.BOTTOM;
		dimensionSelectionName = null;
		dataSourceList = new ArrayList();
		memberSelections = new ArrayList();
		brokenDownMemberSelections = new ArrayList();
		slaveSubscriptions = new ArrayList();
		dataSourceName = null;
		csReport = null;
		guiReport = null;
		wasSuccessful = Boolean.TRUE;
		selectedIndices = new ArrayList();

		// peer is inherited. Leaving it null makes setOrientation and setTabOrientation store
		// their values locally until setPeer is called.
		peer = null;

		setOpaque(true);
	}

	/**
	 * Runs the no-argument constructor first so that all defaults exist before setPeer attaches
	 * the peer.
	 */
	public HYAmFDSubscriptionController(IHYAGUIPeer newPeer)
	{
		this();
		setPeer(newPeer);
	}

	/**
	 * After the superclass sync, the cached orientation is re-sent through its setter. Because the
	 * setter forwards to the peer whenever one is attached, this is how a slider or tab group peer
	 * receives the stored value.
	 */
	public void synchGUIPeer()
	{
		super.synchGUIPeer();
		if (getGUIType().equalsIgnoreCase("SLIDER")) //$NON-NLS-1$
			setOrientation(orientation);
		else if (getGUIType().equalsIgnoreCase("TABGROUP")) //$NON-NLS-1$
			setTabOrientation(tabOrientation);
	}

	/**
	 * Decides whether an entry must be resolved against the data source during expansion. It
	 * returns false for a null entry and for an entry that has neither a personal variable nor a
	 * member. It returns true for any personal variable, whatever its member is.
	 */
	public boolean doesMemberHaveAdvancedSelectionMode(
			MemberProperties curProp)
	{

		if (curProp == null)
			return false;

		// personal variables always count as an advanced selection
		if (curProp.getPersonalVariable() != null)
			return true;

		if (curProp.getMember() == null)
			return false;

		// Selection-mode codes in this list count as plain and return false; any other code
		// returns true. Example: mode 0 gives false and the entry is copied as it is, while mode 1
		// is absent from the list and gives true, so that entry is resolved.
		if (curProp.getMember().getSelectionMode().intValue() == 14
				|| curProp.getMember().getSelectionMode().intValue() == 21
				|| curProp.getMember().getSelectionMode().intValue() == 14
				|| curProp.getMember().getSelectionMode().intValue() == 19
				|| curProp.getMember().getSelectionMode().intValue() == 17
				|| curProp.getMember().getSelectionMode().intValue() == 18
				|| curProp.getMember().getSelectionMode().intValue() == 16
				|| curProp.getMember().getSelectionMode().intValue() == 20
				|| curProp.getMember().getSelectionMode().intValue() == 15
				|| curProp.getMember().getSelectionMode().intValue() == 0)
			return false;

		return true;
	}

	/**
	 * Works in two passes over memberSelections that must visit entries in the same order. Pass
	 * one collects the members to resolve, and pass two consumes the resolver's per-member result
	 * lists by a running counter z. Entries that need no resolution are formatted and copied
	 * directly. Any exception is printed, and the list keeps whatever had been added before the
	 * failure.
	 */
	public void generateBrokenDownMemberSelections()
	{
		int i;
		int ii;
		// The default applies only when the name is null or empty and at least one entry exists. A
		// member entry contributes its member's dimension name, and a personal-variable entry
		// contributes its stored dimension name.
		if ((getDimensionSelectionName() == null)
				|| (getDimensionSelectionName().equalsIgnoreCase("")))
			if (getMemberSelections().size() > 0)
			{
				if (((MemberProperties) getMemberSelections().get(0))
						.getMember() != null)
				{
					setDimensionSelectionName(((MemberProperties) getMemberSelections()
							.get(0)).getMember().getDimName());
				}
				else if (((MemberProperties) getMemberSelections().get(0))
						.getPersonalVariable() != null)
				{

					setDimensionSelectionName(((MemberProperties) getMemberSelections()
							.get(0)).getDimension());
				}

			}

		// The list is cleared before the data source lookup, so a missing data source leaves the
		// list empty rather than stale.
		getBrokenDownMemberSelections().clear();

		// This line sits outside the try block, so a null report raises a NullPointerException to
		// the caller instead of being printed.
		HYACSDataSource cs = getCSReport()
				.getDataSource(getDataSourceName());
		if (cs == null)
			return;
		try
		{

			// Despite its name, getMemberByName returns the Dimension2 for the selection dimension
			// here. That dimension is attached to each member and used for the POV lookups below.
			Dimension2 dim = cs.getMemberByName(getDimensionSelectionName());

			java.util.List unbrokenDownMembers = new ArrayList();

			// Pass one. Every member entry is first re-pointed at the selection dimension,
			// including entries that are not resolved afterwards.
			for (i = 0; i < getMemberSelections().size(); i++)
			{

				if ((((MemberProperties) getMemberSelections().get(i))
						.getMember() != null))
				{
					((MemberProperties) getMemberSelections().get(i))
							.getMember().setDimension(dim);
				}
				// Only advanced entries with DYNAMIC_OFF are collected. The number of members each
				// one adds must equal the number of result lists pass two reads for it.
				if (doesMemberHaveAdvancedSelectionMode((MemberProperties) getMemberSelections()
						.get(i))
						&& ((MemberProperties) getMemberSelections().get(i))
								.getDynamic() == MemberProperties.DYNAMIC_OFF)
				{

					if (((MemberProperties) getMemberSelections().get(i))
							.getPersonalVariable() != null)
					{
						// The variable is looked up by name among the POV nodes of the selection
						// dimension. Each node's user object is a HYAPersonalVar.
						java.util.List pov = cs.getPOVForMember(dim);
						boolean found = false;
						for (int s = 0; s < pov.size(); s++)
							if (((HYAPersonalVar) ((HYABaseNode) pov
									.get(s)).getUserObject()).getName()
									.equals(
											((MemberProperties) getMemberSelections()
													.get(i))
													.getPersonalVariable()))
							{
								java.util.List pVM = ((HYAPersonalVar) ((HYABaseNode) pov
										.get(s)).getUserObject()).getMembers();
								for (int z = 0; z < pVM.size(); z++)
									unbrokenDownMembers.add(pVM.get(z));

								found = true;
								break;
							}

						if (!found)
						{
							Member m = cs
									.getMemberByName(
											((MemberProperties) getMemberSelections()
													.get(i)).getDimension())
									.getRootMember();
							m.setRelation(0);
							unbrokenDownMembers.add(m);
						}
					}
					else
					{
						unbrokenDownMembers
								.add(((MemberProperties) getMemberSelections()
										.get(i)).getMember());
					}
				}
			}

			// list stays null when nothing was collected. Pass two indexes it only for the same
			// entries that added members, so it is never read in that case. Example: entries [A
			// advanced, V a variable with 2 members, B plain] collect [A, v1, v2]; pass two reads
			// list[0] for A, list[1] and list[2] for V, and copies B directly.
			java.util.List list = null;
			if (unbrokenDownMembers != null && unbrokenDownMembers.size() > 0)
				list = cs.resolveMembers2(null, unbrokenDownMembers,
						new Boolean(isSelectParent()));

			int z;
			// Pass two. z counts how many result lists have been consumed so far.
			for (z = 0, i = 0; i < getMemberSelections().size(); i++)
			{
				if (doesMemberHaveAdvancedSelectionMode((MemberProperties) getMemberSelections()
						.get(i))
						&& ((MemberProperties) getMemberSelections().get(i))
								.getDynamic() == MemberProperties.DYNAMIC_OFF)
				{

					if (((MemberProperties) getMemberSelections().get(i))
							.getPersonalVariable() == null)
					{
						// Each collected member yields one list of resolved members, which may
						// hold several entries.
						java.util.List newList = (java.util.List) list.get(z);
						z++;

						// The peer, or null when there is none, is passed along with the resolved
						// list for variable resolution.
						cs.resolveVariables(
								getGUIPeer() == null ? null
										: getGUIPeer(),
								newList);

						// A null result is treated as an empty list, so that entry adds nothing to
						// the display list.
						if (newList == null)
						{
							newList = new ArrayList();
						}

						for (ii = 0; ii < newList.size(); ii++)
						{

							String displayName = ""; //$NON-NLS-1$

							// The display name is chosen in order. Display type 1 uses the raw
							// name, and selection mode 10 formats the label together with the
							// measure alias. Any other case goes through MemberFormatter.format,
							// with the alias standing in for the name when the dimension type is
							// 1.
							if (((Member) newList.get(ii)).getDisplayType() == 1)
							{
								displayName = ((Member) newList.get(ii)).getName();
							}
							else if (((Member) newList.get(ii)).getSelectionMode()
									.intValue() == 10)
							{
								String aliasO = ((Member) newList.get(ii))
										.getMeasureAlias();
								Object boundObj[] = {
										((Member) newList.get(ii)).getLabel(),
										aliasO };
								displayName = MemberFormatter
										.formatWithAlias(((Member) newList.get(ii)),
												boundObj);
							}
							else
							{
								// include the alias
								int dType = getCSReport().getDataSource(
										getDataSourceName()).getMemberByName(
										getDimensionSelectionName()).getDimensionType();
								String aliasN = ""; //$NON-NLS-1$
								// The name is swapped for the alias only while formatting runs and
								// is restored straight after, so the member keeps its real name
								// for later matching.
								if (dType == 1)
								{
									// format with the alias in place of the name, then restore the name
									String mName = ((Member) newList.get(ii))
											.getName();
									((Member) newList.get(ii))
											.setName(((Member) newList.get(ii)).getAlias());
									displayName = MemberFormatter
											.format(((Member) newList.get(ii)));
									((Member) newList.get(ii)).setName(mName);
								}
								else
									displayName = MemberFormatter
											.format(((Member) newList.get(ii)));
							}
							// Expanded entries are created as DYNAMIC_ON. When the list is
							// regenerated, they fall into the plain branch and are not resolved a
							// second time.
							MemberProperties newMember = new MemberProperties(
									((Member) newList.get(ii)), displayName,
									MemberProperties.DYNAMIC_ON);

							// An entry is skipped when an existing one has the same display name
							// and an equal selection mode. Example: two resolved members that both
							// format to the same text with the same mode appear only once.
							boolean found = false;
							for (int x = 0; x < getBrokenDownMemberSelections()
									.size(); x++)
								if (((MemberProperties) getBrokenDownMemberSelections()
										.get(x))
										.getDisplayName()
										.equals(newMember.getDisplayName())
										&& ((MemberProperties) getBrokenDownMemberSelections()
												.get(x)).getMember().getSelectionMode()
												.equals(
														newMember.getMember()
																.getSelectionMode()))
								{
									found = true;
									break;
								}

							if (!found)
							{
								getBrokenDownMemberSelections().add(newMember);

							}

						}
					}
					else
					{
						// For a personal variable, the number of result lists to consume is the
						// variable's member count, recomputed the same way pass one did it.
						java.util.List pov = cs.getPOVForMember(dim);
						// len stays 1 when the variable is not among the POV nodes, matching the
						// root member that pass one collected in its place.
						int len = 1;
						for (int gg = 0; gg < pov.size(); gg++)
							if (((HYAPersonalVar) ((HYABaseNode) pov
									.get(gg)).getUserObject()).getName()
									.equals(
											((MemberProperties) getMemberSelections()
													.get(i))
													.getPersonalVariable()))
							{
								len = ((HYAPersonalVar) ((HYABaseNode) pov
										.get(gg)).getUserObject()).getMembers().size();
								break;
							}

						// Each of the variable's members has its own result list, and all of them
						// are formatted and deduplicated exactly like a single advanced member.
						for (int yy = 0; yy < len; yy++)
						{

							java.util.List newList = (java.util.List) list
									.get(z);
							z++;

							cs.resolveVariables(
									getGUIPeer() == null ? null
											: getGUIPeer(),
									newList);

							if (newList == null)
								newList = new ArrayList();

							for (ii = 0; ii < newList.size(); ii++)
							{

								String displayName = ""; //$NON-NLS-1$

								if (((Member) newList.get(ii)).getDisplayType() == 1)
									displayName = ((Member) newList.get(ii))
											.getName();
								else if (((Member) newList.get(ii)).getSelectionMode()
										.intValue() == 10)
								{
									String aliasO = ((Member) newList.get(ii))
											.getMeasureAlias();
									Object boundObj[] = {
											((Member) newList.get(ii))
													.getLabel(),
											aliasO };
									displayName = MemberFormatter
											.formatWithAlias(((Member) newList.get(ii)),
													boundObj);
								}
								else
								{
									// include the alias
									int dType = getCSReport()
											.getDataSource(getDataSourceName())
											.getMemberByName(
													getDimensionSelectionName())
											.getDimensionType();
									String aliasN = ""; //$NON-NLS-1$
									if (dType == 1)
									{
										String mName = ((Member) newList
												.get(ii)).getName();
										((Member) newList.get(ii))
												.setName(((Member) newList.get(ii))
														.getAlias());
										displayName = MemberFormatter
												.format(((Member) newList.get(ii)));
										((Member) newList.get(ii))
												.setName(mName);
									}
									else
										displayName = MemberFormatter
												.format(((Member) newList.get(ii)));
								}
								MemberProperties newMember = new MemberProperties(
										((Member) newList.get(ii)),
										displayName,
										MemberProperties.DYNAMIC_ON);

								boolean found = false;
								for (int x = 0; x < getBrokenDownMemberSelections()
										.size(); x++)
									if (((MemberProperties) getBrokenDownMemberSelections()
											.get(x))
											.getDisplayName()
											.equals(
													newMember
															.getDisplayName())
											&& ((MemberProperties) getBrokenDownMemberSelections()
													.get(x))
													.getMember()
													.getSelectionMode()
													.equals(
															newMember
																	.getMember()
																	.getSelectionMode()))
									{
										found = true;
										break;
									}

								if (!found)
								{
									getBrokenDownMemberSelections().add(
											newMember);

								}

							}
						}
					}
				}
				else
				{
					// This branch handles plain entries and entries with DYNAMIC_ON. It skips the
					// entry if an existing one is the same member according to
					// MemberUtil.isSameMember, or names the same personal variable.
					boolean found = false;
					for (int hh = 0; hh < getBrokenDownMemberSelections()
							.size(); hh++)
					{
						if (MemberUtil.isSameMember(
								((MemberProperties) getBrokenDownMemberSelections()
										.get(hh)).getMember(),
								((MemberProperties) getMemberSelections()
										.get(i)).getMember()))
						{
							found = true;
							break;
						}
						else if (((MemberProperties) getBrokenDownMemberSelections()
								.get(hh)).getPersonalVariable() != null
								&& ((MemberProperties) getMemberSelections()
										.get(i)).getPersonalVariable() != null
								&& ((MemberProperties) getBrokenDownMemberSelections()
										.get(hh)).getPersonalVariable()
										.equals(
												((MemberProperties) getMemberSelections()
														.get(i))
														.getPersonalVariable()))
						{
							found = true;
							break;
						}
					}

					// usedInOtherDS becomes true if any POV node of any dimension in any listed
					// data source carries this variable's name. Listed sources that cannot be
					// found are skipped.
					if (!found)
					{
						// is the personal variable defined for any dimension of the listed data sources
						boolean usedInOtherDS = false;
						for (int kk = 0; kk < getDataSourceList().size(); kk++)
						{
							HYACSDataSource otherCS = getCSReport()
									.getDataSource(
											(String) getDataSourceList()
													.get(kk));

							if (otherCS == null)
								continue;
							java.util.List dims = otherCS.getOLAPState()
									.getDimensions().getDimensionList();

							Iterator it = dims.iterator();
							while (it.hasNext())
							{
								Dimension2 curDim = (Dimension2) it.next();
								java.util.List pov = otherCS
										.getPOVForMember(curDim);
								for (int p = 0; p < pov.size(); p++)
								{
									if (((MemberProperties) getMemberSelections()
											.get(i)).getPersonalVariable() != null
											&& ((MemberProperties) getMemberSelections()
													.get(i))
													.getPersonalVariable()
													.equals(
															((HYAPersonalVar) ((HYABaseNode) pov
																	.get(p))
																	.getUserObject())
																	.getName()))
									{
										usedInOtherDS = true;
									}
								}
							}
						}
						// A member entry is resolved on its own as a one-element list. Its display
						// name is then rebuilt unless the user named it, and the same
						// MemberProperties object is added, so both lists share it.
						if (((MemberProperties) getMemberSelections()
								.get(i)).getPersonalVariable() == null)
						{
							String displayName = ((MemberProperties) getMemberSelections()
									.get(i)).getDisplayName();
							((MemberProperties) getMemberSelections().get(i))
									.getMember().getAlias();
							((MemberProperties) getMemberSelections().get(i))
									.getMember().getUniqueName();
							((MemberProperties) getMemberSelections().get(i))
									.getMember().getName();
							((MemberProperties) getMemberSelections().get(i))
									.getMember().getLabel();

							java.util.List toRes = new ArrayList();
							toRes
									.add(((MemberProperties) getMemberSelections()
											.get(i))
											.getMember());
							cs
									.resolveVariables(
											getGUIPeer() == null ? null
													: getGUIPeer(),
											toRes);

							// A user-defined name keeps the display name that was read before
							// resolution.
							if (!((MemberProperties) getMemberSelections()
									.get(i)).isUserDefinedName())
							{

								// Selection modes 10 and 12 are both formatted with the label and
								// measure alias. In pass two, only mode 10 takes that path.
								if (((MemberProperties) getMemberSelections()
										.get(i)).getMember().getSelectionMode()
										.intValue() == 10
										|| ((MemberProperties) getMemberSelections()
												.get(i))
												.getMember()
												.getSelectionMode()
												.intValue() == 12)
								{
									String aliasO = ((MemberProperties) getMemberSelections()
											.get(i))
											.getMember()
											.getMeasureAlias();
									Object boundObj[] = {
											((MemberProperties) getMemberSelections()
													.get(i))
													.getMember()
													.getLabel(),
											aliasO };
									displayName = MemberFormatter
											.formatWithAlias(((MemberProperties) getMemberSelections()
													.get(i))
													.getMember(),
													boundObj);
								}
								else
								{
									// include the alias
									int dType = getCSReport()
											.getDataSource(
													getDataSourceName())
											.getMemberByName(
													getDimensionSelectionName())
											.getDimensionType();
									String aliasN = ""; //$NON-NLS-1$
									if (dType == 1)
									{
										String mName = ((MemberProperties) getMemberSelections()
												.get(i))
												.getMember()
												.getName();
										((MemberProperties) getMemberSelections()
												.get(i))
												.getMember()
												.setName(
														((MemberProperties) getMemberSelections()
																.get(i))
																.getMember()
																.getAlias());
										displayName = MemberFormatter
												.format(((MemberProperties) getMemberSelections()
														.get(i))
														.getMember());
										((MemberProperties) getMemberSelections()
												.get(i))
												.getMember()
												.setName(
														mName);
									}
									else
										displayName = MemberFormatter
												.format(((MemberProperties) getMemberSelections()
														.get(i))
														.getMember());
								}
							}
							((MemberProperties) getMemberSelections()
									.get(i)).setDisplayName(displayName);

							// The entry is added by reference. Later changes to its display name
							// or member show in memberSelections as well.
							getBrokenDownMemberSelections().add(
									((MemberProperties) getMemberSelections()
											.get(i)));

						}
						else
						{
							// A variable found in some listed data source's POV is kept as a
							// variable entry. Otherwise the dimension's root member stands in for
							// it.
							if (usedInOtherDS)
							{
								getBrokenDownMemberSelections().add(
										((MemberProperties) getMemberSelections()
												.get(i)));
							}
							else if (!usedInOtherDS)
							{
								// The root member is added only if no existing entry already is
								// that root. Duplicates are avoided when several unknown variables
								// share a dimension.
								boolean matchesDim = false;
								for (int ss = 0; ss < getBrokenDownMemberSelections()
										.size(); ss++)
								{
									if (((MemberProperties) getBrokenDownMemberSelections()
											.get(ss)).getMember() != null)
									{
										Member m = cs
												.getMemberByName(
														((MemberProperties) getMemberSelections()
																.get(i))
																.getDimension())
												.getRootMember();
										m.setRelation(0);

										if (MemberUtil.isSameMember(
												m,
												((MemberProperties) getBrokenDownMemberSelections()
														.get(ss))
														.getMember()))
										{
											matchesDim = true;
											break;
										}
									}
								}

								if (!matchesDim)
								{
									Member m = cs.getMemberByName(
											((MemberProperties) getMemberSelections()
													.get(i)).getDimension()).getRootMember();
									m.setRelation(0);
									MemberProperties newMember = new MemberProperties(
											m, MemberFormatter.formatDimension(m, true),
											MemberProperties.DYNAMIC_ON);
									getBrokenDownMemberSelections().add(
											newMember);
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Exceptions are only printed. Callers cannot tell a partial list from a complete one,
			// except by its contents.
			ex.printStackTrace(System.err);
		}

	}

	/**
	 * Returns the first expanded entry whose member's name or alias equals id, in list order, or
	 * null if there is none. Entries without a member, such as variable entries, are skipped.
	 */
	public Member getMemberByIDorAlias(String id)
	{
		int i;

		for (i = 0; i < getBrokenDownMemberSelections().size(); i++)
		{
			Member m = ((MemberProperties) getBrokenDownMemberSelections()
					.get(i)).getMember();
			if (m != null && (m.getName().equals(id) || m.getAlias().equals(id)))
				return m;
		}
		return null;
	}

	/**
	 * Loads the listed sources, then the linked ones. The first HYAException shows an error
	 * and returns false, and the sources after it are not loaded.
	 */
	public boolean loadData(IHYATransmitListener ctx)
	{
		int i;
		// Only HYAException is caught and reported. Any other exception thrown while loading
		// propagates to the caller.
		for (i = 0; i < getDataSourceList().size(); i++)
		{
			try
			{

				getCSReport().getDataSource(
						(String) getDataSourceList().get(i)).loadData(
						ctx);
			}
			catch (HYAException csEx)
			{
				showErrorDialog(res.getString("LoadingErrorMsg"),
						csEx);
				return false;
			}
		}

		// In this class, getLinkedDataSources returns an empty list, so this second loop adds work
		// only when a subclass overrides that method.
		java.util.List linked = getLinkedDataSources();
		for (i = 0; i < linked.size(); i++)
		{
			try
			{
				getCSReport().getDataSource((String) linked.get(i))
						.loadData(ctx);
			}
			catch (HYAException csEx)
			{
				showErrorDialog(res.getString("LoadingErrorMsg"),
						csEx);
				return false;
			}
		}
		return true;
	}

	/**
	 * The value is not validated. Any string other than the three recognised types behaves like a
	 * single-selection control.
	 */
	public void setGUIType(String guiType)
	{
		this.guiType = guiType;
	}

	public String getGUIType()
	{
		return guiType;
	}

	/**
	 * Same as loadSubscription(false, true, false): it applies the restored choice, does not force
	 * regeneration, and passes applyToSlave as false.
	 */
	public void loadSubscription()
	{
		loadSubscription(false);
	}

	/**
	 * doApply defaults to true and force to false here.
	 */
	public void loadSubscription(boolean applyToSlave)
	{
		loadSubscription(applyToSlave, true, false);
	}

	/**
	 * The list is regenerated only when forced or empty. A control that has slaves only forwards
	 * to its peer. For the others, the choice is restored, applied to the data sources when
	 * allowed, and then forwarded to the peer. Every exception in the restore step is dropped, and
	 * the peer is still called afterwards.
	 */
	public void loadSubscription(boolean applyToSlave,
			boolean doApply, boolean force)
	{

		// A null or empty expanded list triggers regeneration even when force is false.
		if (force
				|| getBrokenDownMemberSelections() == null
				|| getBrokenDownMemberSelections().size() == 0)
		{
			generateBrokenDownMemberSelections();
		}

		// A control with slaves does not restore or apply a selection itself. The peer is told to
		// load and the method returns.
		if (getSlaveSubscriptions() != null
				&& getSlaveSubscriptions().size() > 0)
		{
			if (getGUIPeer() != null)
			{
				((IHYAFDSubscriptionController) getGUIPeer())
						.loadSubscription(applyToSlave, doApply, force);
			}
			return;
		}

		HYACSDataSource cs = null;
		try
		{
			// This is the data source for this control's own dataSourceName. The listed data
			// sources are only used later through selectMember.
			cs = getCSReport().getDataSource(getDataSourceName());

			// User settings are looked up by the cube id written as a string. An enabled setting
			// for that cube is what drives restoration outside drill-link targets.
			java.util.List userSettings = getCSReport().getUserSession()
					.getUserProfile().getSettings().getSettingList();
			UserSettingsManager manager = new UserSettingsManager(userSettings);
			if (doApply
					&& manager.findEnabledSetting(String.valueOf(cs
							.getCubeInfo().getCubeId())) != null
					&& !cs.isUsePOV())
			{
				doApply = true;
			}
			else if (doApply
					&& manager.findEnabledSetting(String.valueOf(cs
							.getCubeInfo().getCubeId())) == null)
			{
				doApply = true;
			}

			// A saved selection is restored for a drill-link target, or when an enabled setting
			// exists and the data source uses POV.
			if (cs.isDrillLinkTarget()
					|| (manager.findEnabledSetting(String
							.valueOf(cs.getCubeInfo().getCubeId())) != null && cs
							.isUsePOV()))
			{
				Cell c = new Cell();
				// A drill-link target supplies its current dimension set. Otherwise the cell is
				// parsed from the enabled setting's XML.
				if (cs.isDrillLinkTarget())
					c = cs.getDimensionSet();
				else
					c.objectFromXML(manager
							.findEnabledSetting(
									String.valueOf(cs
											.getCubeInfo().getCubeId()))
							.getSettingXML());

				// The saved cell is searched for the dimension this control drives, using the same
				// name as the live data sources.
				Dimension2 dim = c
						.getDimension(getDimensionSelectionName());
				// Checkbox mode rebuilds selectedIndices in place. Every expanded entry that
				// matches any saved member is marked, so one saved member can select several
				// entries.
				if (getGUIType().equalsIgnoreCase("CHECKBOX")) //$NON-NLS-1$
				{
					getSelectedIndices().clear();
					for (int i = 0; i < dim.getSelectedMembers().size(); i++)
					{
						boolean found = false;
						Member m = (Member) dim.getSelectedMembers().get(i);
						for (int x = 0; x < getBrokenDownMemberSelections()
								.size(); x++)
						{
							if (MemberUtil
									.matchesMember(
											m,
											((MemberProperties) getBrokenDownMemberSelections()
													.get(x))
													.getMember()))
							{
								getSelectedIndices().add(new Integer(x));
								found = true;
							}
						}
						// A saved member with no matching entry is appended as a disabled entry,
						// shown in brackets, and selected. Example: list [A,B,C] with saved {B,D}
						// gives indices [1,3], where D is the new entry 3.
						if (!found)
						{
							MemberProperties newMember = new MemberProperties(
									m, "[" + m.toDisplayString(true, true) + "]", MemberProperties.DYNAMIC_ON); //$NON-NLS-1$ //$NON-NLS-2$
							newMember.setEnabled(false);
							getBrokenDownMemberSelections().add(newMember);
							getSelectedIndices().add(
									new Integer(
											getBrokenDownMemberSelections()
													.size() - 1));

						}
					}
				}
				else
				{
					boolean found = false;
					// Single-selection types stop at the first match, taking saved members in
					// order and entries in order within each.
					for (int i = 0; i < dim.getSelectedMembers().size() && !found; i++)
					{
						Member m = (Member) dim.getSelectedMembers().get(i);
						for (int x = 0;
								x < getBrokenDownMemberSelections().size() &&
										!found;
								x++)
						{
							if (MemberUtil
									.matchesMember(
											m,
											((MemberProperties) getBrokenDownMemberSelections()
													.get(x))
													.getMember()))
							{
								setSelectedIndex(x);
								found = true;
							}
						}
					}
					// If nothing matches, every saved member is appended disabled and in brackets,
					// and only the first appended one becomes the selected index.
					if (!found)
					{
						boolean first = false;
						for (int i = 0; i < dim.getSelectedMembers().size(); i++)
						{
							Member m = (Member) dim.getSelectedMembers().get(i);
							{
								MemberProperties newMember = new MemberProperties(
										m, "[" + m.toDisplayString(true, true) + "]", MemberProperties.DYNAMIC_ON); //$NON-NLS-1$ //$NON-NLS-2$
								newMember.setEnabled(false);
								getBrokenDownMemberSelections()
										.add(newMember);
								if (!first)
								{
									setSelectedIndex(getBrokenDownMemberSelections()
											.size() - 1);
									first = true;
								}

							}
						}
					}
				}
			}

			// With no choice and no request to apply, only the peer is updated.
			if (selectedIndex == -1 && !doApply)
			{
				if (getGUIPeer() != null)
				{
					((IHYAFDSubscriptionController) getGUIPeer())
							.loadSubscription(applyToSlave, doApply, force);
				}
				return;
			}

			// selectMember runs only when doApply is true and the data source reports a modifier
			// as applied. Its own doApply argument is false, so this step changes selections
			// without reloading data.
			if (cs.isDataSourceModifierApplied() ||
					!doApply)
			{
				if (doApply)
				{

					if (getGUIType()
							.equalsIgnoreCase("CHECKBOX")) //$NON-NLS-1$
					{
						// For checkboxes, only the first pick passes applyToSlave as true. The
						// first call clears the dimension's selected and drill members, and later
						// picks are added to it.
						java.util.List indices = getSelectedIndices();
						for (int i = 0; i < indices.size(); i++)
						{
							selectMember(
									((MemberProperties) getBrokenDownMemberSelections()
											.get(
													((Integer) indices
															.get(i)))).getMember(),
									i == 0, false);
						}
					}
					else if (getSelectedIndex() != -1)
						selectMember(
								((MemberProperties) getBrokenDownMemberSelections()
										.get(getSelectedIndex())).getMember(),
								true, false);
				}
			}

		}
		catch (Exception ex)
		{}

		// The peer is refreshed in every path that reaches here, including after a swallowed
		// exception.
		if (getGUIPeer() != null)
			((IHYAFDSubscriptionController) getGUIPeer())
					.loadSubscription(applyToSlave, doApply, force);

	}

	/**
	 * Without a peer this does nothing. Display state lives in the peer, not in this component.
	 */
	public void updateDisplay()
	{
		if (getGUIPeer() != null)
			((IHYAFDSubscriptionController) getGUIPeer()).updateDisplay();
	}

	/**
	 * This too is forwarded only to the peer; this class's selectedIndex and selectedIndices are
	 * left untouched.
	 */
	public void clearSubscriptionSelection()
	{
		if (getGUIPeer() != null)
			((IHYAFDSubscriptionController) getGUIPeer())
					.clearSubscriptionSelection();
	}

	public void setInitialized(boolean initialized)
	{
		this.initialized = initialized;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	/**
	 * The list is stored by reference. clearSlaveControls and selectMember clear and refill a
	 * slave's list in place, so a list passed in here is modified by those calls.
	 */
	public void setMemberSelections(java.util.List memberSelections)
	{
		this.memberSelections = memberSelections;
	}

	public java.util.List getMemberSelections()
	{
		return memberSelections;
	}

	/**
	 * Replacing this list does not reset selectedIndex or selectedIndices, which may then point
	 * past its end.
	 */
	public void setBrokenDownMemberSelections(
			java.util.List brokenDownMemberSelections)
	{
		this.brokenDownMemberSelections = brokenDownMemberSelections;
	}

	public java.util.List getBrokenDownMemberSelections()
	{
		return brokenDownMemberSelections;
	}

	/**
	 * Stored by reference. Slaves receive their master's list object itself, so changing it in one
	 * control changes it for all of them.
	 */
	public void setDataSourceList(java.util.List dataSourceList)
	{
		this.dataSourceList = dataSourceList;
	}

	public java.util.List getDataSourceList()
	{

		return dataSourceList;
	}

	public void setDimensionSelectionName(String dimensionSelectionName)
	{
		this.dimensionSelectionName = dimensionSelectionName;
	}

	public String getDimensionSelectionName()
	{
		return dimensionSelectionName;
	}

	public void setDataSourceName(String dataSourceName)
	{
		this.dataSourceName = dataSourceName;
	}

	public String getDataSourceName()
	{
		return dataSourceName;
	}

	public void setCSReport(HYACSReport csReport)
	{
		this.csReport = csReport;
	}

	public HYACSReport getCSReport()
	{
		return csReport;
	}

	public void setWasSuccessful(Boolean wasSuccessful)
	{
		this.wasSuccessful = wasSuccessful;
	}

	public Boolean getWasSuccessful()
	{
		return wasSuccessful;
	}

	/**
	 * There is no range check. loadSubscription uses the value directly as an index into the
	 * expanded list.
	 */
	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	/**
	 * loadSubscription clears and refills this list in place, so a list passed in here is mutated.
	 */
	public void setSelectedIndices(java.util.List selectedIndices)
	{
		this.selectedIndices = selectedIndices;
	}

	public java.util.List getSelectedIndices()
	{
		return selectedIndices;
	}

	/**
	 * Returns a new empty list on every call, so the linked-source loops in this class do no work
	 * unless a subclass overrides this.
	 */
	public java.util.List getLinkedDataSources()
	{
		return new ArrayList();
	}

	public int getOrientation()
	{
		return orientation;
	}

	/**
	 * With a peer attached, the value goes only to the peer and the local field stays as it was.
	 * The local field changes through propertyChange, or directly when there is no peer.
	 */
	public void setOrientation(int orientation)
	{
		if (peer != null)
			((IHYAFDSubscriptionController) peer)
					.setOrientation(orientation);
		else
			this.orientation = orientation;

	}

	public boolean getShowIndent()
	{
		return showIndent;
	}

	public void setShowIndent(boolean showIndent)
	{
		this.showIndent = showIndent;
	}

	public boolean isExtendedMode()
	{
		return extendedMode;
	}

	public void setExtendedMode(boolean extendedMode)
	{
		this.extendedMode = extendedMode;
	}

	public boolean isMaster()
	{
		return isMaster;
	}

	public void setMaster(boolean isMaster)
	{
		this.isMaster = isMaster;
	}

	public boolean isSelectParent()
	{
		return isSelectParent;
	}

	public void setSelectParent(boolean isSelectParent)
	{
		this.isSelectParent = isSelectParent;
	}

	public java.util.List getSlaveSubscriptions()
	{
		return slaveSubscriptions;
	}

	public void setSlaveSubscriptions(java.util.List slaves)
	{
		this.slaveSubscriptions = slaves;
	}

	public String getButtonName()
	{
		return buttonName;
	}

	public void setButtonName(String buttonName)
	{
		this.buttonName = buttonName;
	}

	public void setGUIReport(HYAmGUIReport guiReport)
	{
		this.guiReport = guiReport;
	}

	public HYAmGUIReport getGUIReport()
	{
		return guiReport;
	}

	public int getTabOrientation()
	{
		return tabOrientation;
	}

	/**
	 * Follows the same rule as setOrientation: the peer receives the value if present, otherwise
	 * it is stored locally.
	 */
	public void setTabOrientation(int tabOrientation)
	{
		if (peer != null)
			((IHYAFDSubscriptionController) peer)
					.setTabOrientation(tabOrientation);
		else
			this.tabOrientation = tabOrientation;

	}

	/**
	 * Removes the variable and reloads the data sources, because doApply defaults to true.
	 */
	public void removePersonalVariable(String varName)
	{
		removePersonalVariable(varName, true);
	}

	/**
	 * The variable is looked up in the POV of this control's own data source and dimension. Its
	 * data-filter members are removed from the selection dimension of every listed and linked
	 * source. An unknown name removes nothing, but the root fallback and the optional reload still
	 * run.
	 */
	public void removePersonalVariable(String varName, boolean doApply)
	{
		java.util.List linkedDataSources = getLinkedDataSources();

		// Calling varName.equals below means a null varName raises a NullPointerException once the
		// POV has at least one node.
		java.util.List pov = getCSReport()
				.getDataSource(getDataSourceName())
				.getPOVForMember(
						getCSReport().getDataSource(
								getDataSourceName()).getMemberByName(
								getDimensionSelectionName()));

		for (int s = 0; s < pov.size(); s++)
		{
			if (varName.equals(((HYAPersonalVar) ((HYABaseNode) pov
					.get(s)).getUserObject()).getName()))
			{
				HYAOLAPPersonalVar dataFilter = ((HYAPersonalVar) ((HYABaseNode) pov
						.get(s)).getUserObject()).getDataFilter();

				// Each filter member is removed from every listed source before the next member is
				// handled. The same dimension name is used in all sources.
				for (int p = 0; p < dataFilter.getMembers().size(); p++)
				{
					for (int k = 0; k < getDataSourceList().size(); k++)
					{
						getCSReport()
								.getDataSource(
										(String) getDataSourceList().get(
												k))
								.getMemberByName(
										getDimensionSelectionName())
								.removeMember(
										(Member) dataFilter.getMembers().get(p));
					}

					for (int ii = 0; ii < linkedDataSources.size(); ii++)
					{
						getCSReport()
								.getDataSource(
										(String) linkedDataSources.get(ii))
								.getMemberByName(
										getDimensionSelectionName())
								.removeMember(
										(Member) dataFilter.getMembers().get(p));
					}

				}
			}
		}

		// a dimension left without selected members falls back to its root member
		for (int i = 0; i < getDataSourceList().size(); i++)
		{
			Dimension2 tempDimension = getCSReport()
					.getDataSource(
							(String) getDataSourceList().get(i))
					.getMemberByName(getDimensionSelectionName());
			if (tempDimension.getSelectionState().intValue() == 0)
				tempDimension.addSelectedMember(tempDimension.getRootMember());
		}

		for (int ii = 0; ii < linkedDataSources.size(); ii++)
		{
			Dimension2 tempDimension = getCSReport()
					.getDataSource(
							(String) linkedDataSources.get(ii))
					.getMemberByName(getDimensionSelectionName());
			if (tempDimension.getSelectionState().intValue() == 0)
				tempDimension.addSelectedMember(tempDimension.getRootMember());
		}

		// Reload errors are shown one source at a time and the loop continues, unlike loadData,
		// which stops at the first failure.
		if (doApply)
		{
			for (int k = 0; k < getDataSourceList().size(); k++)
				try
				{
					getCSReport()
							.getDataSource(
									(String) getDataSourceList().get(
											k))
							.loadData(
									getGUIPeer() == null ? null
											: getGUIPeer());
				}
				catch (HYAException csEx)
				{
					showErrorDialog(res.getString("LoadingErrorMsg"),
							csEx);
				}

			for (int k = 0; k < linkedDataSources.size(); k++)
				try
				{
					getCSReport()
							.getDataSource(
									(String) linkedDataSources.get(k))
							.loadData(
									getGUIPeer() == null ? null
											: getGUIPeer());
				}
				catch (HYAException csEx)
				{
					showErrorDialog(res.getString("LoadingErrorMsg"),
							csEx);
				}
		}

	}

	/**
	 * Recursively resets the slaves of parent, and then their slaves. For each slave name, only
	 * the first control with that name is reset. The slave takes over the parent's data source
	 * list, data source name and dimension, and loses its member selections.
	 */
	public void clearSlaveControls(IHYAFDSubscriptionController
							parent, java.util.List controls)
	{

		// These are names, matched against getName() of the collected controls. A slave name with
		// no matching control is ignored.
		java.util.List mySlaves = parent.getSlaveSubscriptions();
		for (int j = 0; j < mySlaves.size(); j++)
		{
			String slaveName = (String) mySlaves.get(j);
			for (int k = 0; k < controls.size(); k++)
			{
				// A slave's own slaves are reset right after it, depth first, before the parent's
				// next slave name is handled.
				if (slaveName
						.equals(((IHYAFDSubscriptionController)
						controls.get(k)).getName()))
				{
					IHYAFDSubscriptionController slaveGroup = (IHYAFDSubscriptionController) controls
							.get(k);

					// Clear all its sub slave selections.

					slaveGroup.setSelectedIndex(0);

					// The parent's list object is shared with the slave rather than copied.
					slaveGroup.setDataSourceList(parent.getDataSourceList());
					slaveGroup.setDataSourceName(parent.getDataSourceName());
					slaveGroup.setDimensionSelectionName(parent
							.getDimensionSelectionName());
					slaveGroup.setSelectParent(false);
					slaveGroup.getMemberSelections().clear();

					// force is false here, so the slave's expanded list is regenerated only if it
					// is already empty.
					slaveGroup.loadSubscription(false);
					slaveGroup.updateDisplay();

					// Recursing through the slave handles a chain of any depth.
					clearSlaveControls(slaveGroup, controls);
					break;
				}
			}

		}
	}

	/**
	 * Pushes member into this control's data sources. When the control has slaves, and either aso
	 * is true or the member has children, each slave is first given that member as its only entry.
	 * Only the first listed source carrying the member's dimension triggers the update, after
	 * which the method returns.
	 */
	public void selectMember(Member member, boolean applyToSlave,
			boolean doApply)
	{

		// aso is true when the cube's storage type code for this control's data source is 2. That
		// code alone lets slaves be repopulated even for a member without children.
		boolean aso = getCSReport()
				.getDataSource(getDataSourceName())
				.getCubeInfo().getStorageType()
				.intValue() == 2;

		if (getSlaveSubscriptions() != null
				&& getSlaveSubscriptions().size() > 0
				&& (aso || member.getChildCount().intValue() != 0))
		{
			java.util.List controls = new ArrayList();
			HYAmGUIReport.collectControls(getGUIReport(),
					IHYAFDSubscriptionController.class, controls);
			// Unlike clearSlaveControls, this loop does not stop at the first match, so every
			// control with a slave's name is repopulated.
			for (int i = 0; i < getSlaveSubscriptions().size(); i++)
			{
				IHYAFDSubscriptionController slaveGroup = null;
				for (int j = 0; j < controls.size(); j++)
				{
					if (((IHYAFDSubscriptionController)
							controls.get(j)).getName()
							.equals(
									(String) getSlaveSubscriptions()
											.get(i)))
					{
						slaveGroup = (IHYAFDSubscriptionController) controls
								.get(j);

						// Each slave starts at index 0 and inherits this control's data source
						// list, data source name and dimension, with parent selection turned off.
						slaveGroup.setSelectedIndex(0);

						slaveGroup.setDataSourceList(getDataSourceList());
						slaveGroup.setDataSourceName(getDataSourceName());
						slaveGroup
								.setDimensionSelectionName(getDimensionSelectionName());
						slaveGroup.setSelectParent(false);
						slaveGroup.getMemberSelections().clear();

						// A duplicate is used so that setting relation 1 does not change the
						// member the caller passed in.
						Member pushDown = member.duplicate();
						pushDown.setRelation(1);
						MemberProperties newMember = new MemberProperties(
								pushDown, pushDown.toDisplayString(true, true),
								MemberProperties.DYNAMIC_OFF);

						slaveGroup.getMemberSelections().add(newMember);
						// The slave's applyToSlave receives this call's doApply, and force is
						// true, so its expanded list is rebuilt from the single new entry.
						slaveGroup.loadSubscription(doApply, true, true);
						slaveGroup.updateDisplay();

						// Any slaves of that slave are reset to mirror it, one level further down.
						clearSlaveControls(slaveGroup, controls);

					}
				}
			}

		}

		HYACSDataSource cs = null;
		// This outer loop only finds the first listed source whose dimension has member's
		// dimension name. Sources without that dimension are skipped.
		for (int k = 0; k < getDataSourceList().size(); k++)
		{

			cs = getCSReport().getDataSource(
					(String) getDataSourceList().get(k));

			Dimension2 tempStaticDim = cs.getOLAPState().getDimensions()
					.getDimension(member.getDimName());
			if (tempStaticDim == null)
				continue;
			if (tempStaticDim != null)
			{
				if (!member.getDimName().equals(
						tempStaticDim.getName()))
				{
					continue;
				}

				// applyToSlave replaces the selection: existing selected and drill members are
				// cleared before the member is applied. Without it, the member is added to the
				// current selection.
				if (applyToSlave)
				{
					tempStaticDim.clearSelectedMembers();
					tempStaticDim.clearDrillMembers();
				}
				// After this, the update is applied again in the loop below to every listed
				// source, including this one.
				cs.applyDrillMember(tempStaticDim, member, member
						.getSelectionMode());

				// apply the change to every listed data source
				java.util.List dataSources = getDataSourceList();
				// Every listed source that has the dimension gets the drill member. When doApply
				// is true, each source is reloaded right away, and errors are shown without
				// stopping the loop.
				for (int j = 0; j < dataSources.size(); j++)
				{

					cs = getCSReport()
							.getDataSource(
									(String) dataSources.get(j));

					Dimension2 tempDimension = cs.getOLAPState()
							.getDimensions()
							.getDimension(member.getDimName());
					if (tempDimension == null)
						continue;
					if (applyToSlave)
					{
						tempDimension.clearSelectedMembers();

						tempDimension.clearDrillMembers();
					}
					cs.applyDrillMember(tempDimension, member,
							member.getSelectionMode());
					// The reload happens for each source in turn, so an error on one source does
					// not prevent the rest from loading.
					if (doApply)
						try
						{
							cs
									.loadData(getGUIPeer() == null ? null
											: getGUIPeer());
						}
						catch (HYAException csEx)
						{
							showErrorDialog(res.getString("LoadingErrorMsg"),
									csEx);
						}
				}
			}

			// Linked sources get the same treatment. No null check is made on their dimension
			// here.
			java.util.List linkedDataSources = getLinkedDataSources();

			for (int j = 0; j < linkedDataSources.size(); j++)
			{
				cs = getCSReport()
						.getDataSource(
								(String) linkedDataSources.get(j));

				Dimension2 tempDimension = cs.getOLAPState()
						.getDimensions()
						.getDimension(member.getDimName());
				if (applyToSlave)
				{
					tempDimension.clearSelectedMembers();

					tempDimension.clearDrillMembers();
				}
				cs.applyDrillMember(tempDimension, member,
						member.getSelectionMode());
				if (doApply)

					try
					{
						cs.loadData(getGUIPeer() == null ? null
								: getGUIPeer());
					}
					catch (HYAException csEx)
					{
						showErrorDialog(res.getString("LoadingErrorMsg"),
								csEx);
					}
			}

			// Returning inside the loop means the remaining listed sources are not searched again.
			// If no listed source has the dimension, nothing is applied.
			return;
		}

	}

	/**
	 * Removes the member and reloads, because doApply defaults to true.
	 */
	public void removeMember(Member member)
	{
		removeMember(member, true);
	}

	/**
	 * Like selectMember, the first listed source that carries member's dimension triggers the
	 * update. Removal, however, targets each source's dimension named by dimensionSelectionName.
	 * If no listed source has member's dimension, nothing changes.
	 */
	public void removeMember(Member member, boolean doApply)
	{
		for (int i = 0; i < getDataSourceList().size(); i++)
		{

			HYACSDataSource cs = getCSReport()
					.getDataSource(
							(String) getDataSourceList().get(i));

			// The check matches against member's own dimension name, while removal below uses the
			// control's selection dimension.
			Dimension2 tempStaticDim = cs.getOLAPState().getDimensions()
					.getDimension(member.getDimName());
			if (tempStaticDim != null && member.getDimName().equals(
					tempStaticDim.getName()))
			{
				for (int j = 0; j < getDataSourceList().size(); j++)
				{

					cs = getCSReport()
							.getDataSource(
									(String) getDataSourceList().get(
											j));

					cs.getOLAPState().getDimensions().getDimension(
							member.getDimName());

					// Each listed source loses the member from its selection dimension. With
					// doApply, the source is reloaded in this loop, before the root fallback below
					// runs.
					Dimension2 selected = cs
							.getMemberByName(getDimensionSelectionName());
					selected.removeMember(member);

					// Reload errors are shown one source at a time, and the loop moves on.
					if (doApply)
						try
						{
							cs.loadData(getGUIPeer() == null ? null
									: getGUIPeer());
						}
						catch (HYAException csEx)
						{
							showErrorDialog(res.getString("LoadingErrorMsg"),
									csEx);
						}
				}

				// A listed source whose selection state is 0 after removal gets its root member
				// selected.
				for (int j = 0; j < getDataSourceList().size(); j++)
				{
					Dimension2 tempDimension = getCSReport()
							.getDataSource(
									(String) getDataSourceList().get(j))
							.getMemberByName(
									getDimensionSelectionName());
					if (tempDimension.getSelectionState().intValue() == 0)
						tempDimension.addSelectedMember(tempDimension.getRootMember());
				}

				for (int j = 0; j < getLinkedDataSources().size(); j++)
				{
					Dimension2 tempDimension = getCSReport()
							.getDataSource(
									(String) getLinkedDataSources()
											.get(j))
							.getMemberByName(
									getDimensionSelectionName());
					if (tempDimension.getSelectionState().intValue() == 0)
						tempDimension.addSelectedMember(tempDimension.getRootMember());
				}

				java.util.List linkedDataSources = getLinkedDataSources();

				for (int j = 0; j < linkedDataSources.size(); j++)
				{
					cs = getCSReport()
							.getDataSource(
									(String) linkedDataSources.get(j));
					cs.getMemberByName(getDimensionSelectionName())
							.removeMember(member);
					if (doApply)
						try
						{
							cs.loadData(getGUIPeer() == null ? null
									: getGUIPeer());
						}
						catch (HYAException csEx)
						{
							showErrorDialog(res.getString("LoadingErrorMsg"),
									csEx);
						}
				}
				return;
			}
		}
	}

	/**
	 * Meant to be called once per chosen variable. The call with firstPass true clears the
	 * selection dimension in every listed and linked source, and the call with lastPass true
	 * reloads them all. Example: for variables X then Y, call (X,true,false) and then
	 * (Y,false,true).
	 */
	public void selectPersonalVariable(String varName,
			boolean firstPass, boolean lastPass)
	{
		java.util.List linkedDataSources = getLinkedDataSources();

		// Listed sources reach the dimension through getMemberByName, and linked sources through
		// the OLAP state's dimension list. Both are looked up by dimensionSelectionName.
		if (firstPass)
		{
			for (int k = 0; k < getDataSourceList().size(); k++)
			{
				Dimension2 t = getCSReport()
						.getDataSource(
								(String) getDataSourceList().get(k))
						.getMemberByName(
								getDimensionSelectionName());
				t.clearSelectedMembers();
				t.clearDrillMembers();
			}

			for (int k = 0; k < linkedDataSources.size(); k++)
			{
				Dimension2 t = getCSReport()
						.getDataSource(
								(String) linkedDataSources.get(k))
						.getOLAPState().getDimensions().getDimension(
								getDimensionSelectionName());
				t.clearSelectedMembers();
				t.clearDrillMembers();
			}
		}

		// The variable is found in the POV of this control's own data source. Its data-filter
		// members are then applied to all sources.
		java.util.List pov = getCSReport()
				.getDataSource(getDataSourceName())
				.getPOVForMember(
						getCSReport().getDataSource(
								getDataSourceName()).getMemberByName(
								getDimensionSelectionName()));

		for (int s = 0; s < pov.size(); s++)
		{
			if (varName.equals(((HYAPersonalVar) ((HYABaseNode) pov
					.get(s)).getUserObject()).getName()))
			{
				HYAOLAPPersonalVar dataFilter = ((HYAPersonalVar) ((HYABaseNode) pov
						.get(s)).getUserObject()).getDataFilter();

				// Each filter member is applied with its own selection mode, so the members of one
				// variable can use different modes.
				for (int p = 0; p < dataFilter.getMembers().size(); p++)
				{
					for (int k = 0; k < getDataSourceList().size(); k++)
					{
						HYACSDataSource temp = getCSReport()
								.getDataSource(
										(String) getDataSourceList()
												.get(k));
						temp.applyDrillMember(temp
								.getMemberByName(
										getDimensionSelectionName()),
								(Member) dataFilter.getMembers().get(p),
								((Member) dataFilter.getMembers().get(p)).getSelectionMode());
					}

					for (int ii = 0; ii < linkedDataSources.size(); ii++)
					{
						HYACSDataSource temp = getCSReport()
								.getDataSource(
										(String) linkedDataSources
												.get(ii));
						temp.applyDrillMember(temp
								.getOLAPState().getDimensions()
								.getDimension(getDimensionSelectionName()),
								(Member) dataFilter.getMembers().get(p),
								((Member) dataFilter.getMembers().get(p)).getSelectionMode());
					}

				}
			}
		}

		// Reload errors are shown one source at a time without stopping the reload of the others.
		if (lastPass)
		{
			for (int k = 0; k < getDataSourceList().size(); k++)
				try
				{
					getCSReport()
							.getDataSource(
									(String) getDataSourceList().get(
											k))
							.loadData(
									getGUIPeer() == null ? null
											: getGUIPeer());
				}
				catch (HYAException csEx)
				{
					showErrorDialog(res.getString("LoadingErrorMsg"),
							csEx);
				}

			for (int k = 0; k < linkedDataSources.size(); k++)
				try
				{
					getCSReport()
							.getDataSource(
									(String) linkedDataSources.get(k))
							.loadData(
									getGUIPeer() == null ? null
											: getGUIPeer());
				}

				catch (HYAException csEx)
				{
					showErrorDialog(res.getString("LoadingErrorMsg"),
							csEx);
				}
		}
	}

	/**
	 * When no callback is available, the message and exception are dropped without any output.
	 */
	protected void showErrorDialog (String msg, HYAException ex)
	{
		if (getUserSessionCallback() != null)
			getUserSessionCallback().showError(msg,
				ex);
	}

	/**
	 * Returns null when either the report or its user session is missing, which silences
	 * showErrorDialog.
	 */
	protected ReportCallback getUserSessionCallback ()
	{
		if ((this.getCSReport() != null) && (this.getCSReport()
				.getUserSession() != null))
			return this.getCSReport()
					.getUserSession().getCallback();
		else
			return null;
	}

	/**
	 * Updates only the cached orientation fields and does not forward them to the peer. The new
	 * value must be an Integer, or the cast fails. All other property names are handled by the
	 * superclass.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getPropertyName().equalsIgnoreCase(
				"sliderOrientation")) //$NON-NLS-1$
			orientation = ((Integer) evt.getNewValue()).intValue();
		else if (evt.getPropertyName().equalsIgnoreCase(
				"tabOrientation")) //$NON-NLS-1$
			tabOrientation = ((Integer) evt.getNewValue()).intValue();
		else
			super.propertyChange(evt);
	}

	/**
	 * Together with paintLabels, paintTicks and paintTrack, this flag defaults to true and is only
	 * stored and returned here; no method in this class reads them.
	 */
	public void setSnapToTicks(boolean snapToTicks)
	{
		this.snapToTicks = snapToTicks;
	}

	public boolean getSnapToTicks()
	{
		return snapToTicks;
	}

	public void setPaintLabels(boolean paintLabels)
	{
		this.paintLabels = paintLabels;
	}

	public boolean getPaintLabels()
	{
		return paintLabels;
	}

	public void setPaintTicks(boolean paintTicks)
	{
		this.paintTicks = paintTicks;
	}

	public boolean getPaintTicks()
	{
		return paintTicks;
	}

	public void setPaintTrack(boolean paintTrack)
	{
		this.paintTrack = paintTrack;
	}

	public boolean getPaintTrack()
	{
		return paintTrack;
	}

}
