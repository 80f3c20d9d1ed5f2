/*
 * Lets a report designer place a control on a report form that drives the member selection of one
 * dimension across one or more data sources. editComponent runs the configuration dialogs, which
 * fill the data source list, the dimension name and the member selections. updateDisplay then
 * flattens those selections into brokenDownMemberSelections and rebuilds the panel as radio
 * buttons, a combo box, tabs, a single button, a slider or check boxes, depending on guiType. At
 * run time the event handlers map the chosen widget back to a flattened entry and call
 * selectMember or selectPersonalVariable, which rewrite the dimension selection on the listed and
 * linked data sources and reload them, wrapped in before/after undo snapshots of each source's
 * OLAP state as XML. loadSubscription rebuilds the widgets with undo suppressed and replays the
 * previous choice by matching display text.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAOLAPMemberWrapper;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAUndoManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.usersession_base.usersettings.HYAPointOfView;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/****************************************************************************
 *
 * The HYAFDSubscriptionController is a custom editor for report forms.  Using this, report designers are able to automatically
 * subscript an entire cube from a pulldown box, a set of radio buttons, a slider, etc.  A report may also feature multiple subscription
 * controllers at the same time.
 *
 ****************************************************************************/

public class     HYAFDSubscriptionController
       extends   JPanel
       implements IHYACustomEditor, HYADesignMenuCreator, ActionListener, ChangeListener, MouseListener, IHYATransmitListener
{
	/**
	 * Localized strings for the design menu labels and for the error dialogs shown when member
	 * resolution or data loading fails, looked up by key.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController");
	/** RADIO string is used to represent the gui style for radio button subscription UI component **/
	public static String RADIO    = "RADIO";		// -GUI style string
	/** COMBOBOX string is used to represent the gui style for combo box subscription UI component **/
	public static String COMBOBOX = "COMBOBOX";		// -GUI style string
	/** TABGROUP string is used to represent the gui style for tabbed pane subscription UI component **/
	public static String TABGROUP = "TABGROUP";		// -GUI style string
	/** BUTTON string is used to represent the gui style for button subscription UI component **/
	public static String BUTTON   = "BUTTON";		// -GUI style string
	/** SLIDER string is used to represent the gui style for slider subscription UI component **/
	public static String SLIDER   = "SLIDER";		// -GUI style string
	/** CHECKBOX string is used to represent the gui style for checkbox subscription UI component **/
	public static String CHECKBOX   = "CHECKBOX";		// -GUI style string
	/**
	 * Current widget style, compared case-insensitively against the constants above by
	 * updateDisplay, getDesignMenu and loadSubscription; a value matching none of them makes
	 * updateDisplay add no new widgets.
	 */
	private String     guiType    = RADIO;

	/**
	 * While false, editComponent runs the full data source, dimension and member dialog chain;
	 * once true it opens only the member dialog.
	 */
	private boolean    initialized       = false;
	/**
	 * Name of the dimension selection this controller drives; used to find the dimension on each
	 * data source and to decide which subscribed sources count as linked in getLinkedDataSources.
	 */
	private String     dimensionSelectionName = null;
	/**
	 * Names of the data sources whose selection is rewritten directly; each name is turned into a
	 * data source through getCSReport().getDataSource on every use, so the report must be
	 * reachable.
	 */
	private List  dataSourceList          = new ArrayList();
	/**
	 * Configured selections as HYAOLAPMemberWrapper entries, which may hold a member, a personal
	 * variable name, or both; the raw input to generateBrokenDownMemberSelections.
	 */
	private List  memberSelections        = new ArrayList();
	/**
	 * Flattened, de-duplicated list built from memberSelections; its order is the order of the
	 * radio buttons, combo items, tabs, slider positions and check boxes, so a widget index maps
	 * straight to an entry.
	 */
	private List  brokenDownMemberSelections = new ArrayList();
	/**
	 * The one data source used where a single source is needed: personal variable nodes, default
	 * members, label mode, member resolution and the point-of-view check.
	 */
	private String     dataSourceName     = null;
	/**
	 * Set by loadSubscription while it replays a selection, so the before helpers return an empty
	 * sequence and the after helpers return at once, leaving nothing registered for undo.
	 */
	private boolean    ignoreUndo         = false;

	/**
	 * Configuration widgets exposed through the accessors at the end of the class; transient, so
	 * Java serialization of the panel skips them.
	 */
	transient JList         dataSourceJList      = null;
	transient DefaultListModel dataSourceListModel = null;
	transient JList         dimensionJList       = null;
	transient DefaultListModel dimensionListModel  = null;
	transient JTable        memberJTable         = null;

	/**
	 * Cached client report, set by editComponent from its parameter table or by setCsReport; when
	 * null, getCSReport looks the report up through the enclosing form on every call.
	 */
	transient HYACSReport   csReport         = null;              // -do not persist
	/**
	 * Enclosing report form, cached by getGUIReport once found.
	 */
	transient HYAGUIReport guiReport       = null;              // -do not persist
	/**
	 * Holds a dialog outcome for its accessors; editComponent itself reports the outcome in its
	 * parameter table under "wasSuccessful".
	 */
	transient Boolean       wasSuccessful    = Boolean.TRUE; // -do not persist
	/**
	 * When false, selectMember and selectPersonalVariable still change selections but skip
	 * reloading; loadSubscription sets it from its argument and puts it back to true at the end.
	 */
	transient boolean       loadData         = true;              // -do not persist

    /**
     * Index of the widget choice last applied; updateDisplay resets it to 0, the before undo
     * helpers read it as the old position, and loadSubscription reads it to find the previous tab
     * or slider entry.
     */
    private int selectedIndex;


	/*****************************************************************************************************************************************
	 *
	 * @param member The HYAOLAPMemberWrapper for which the advanced selection will be determined
	 * @return true if the passed in HYAOLAPMemberWrapper object has a selection mode that is advanced and doesn't have a 1 to 1 relationship
	 * with basic HYAOLAPedCubes members.  This method is needed in order to know if the passed in HYAOLAPMemberWrapper object will
	 * evaluate to one or more members.
	 *
	 *****************************************************************************************************************************************/
	public static boolean doesMemberHaveAdvancedSelectionMode (HYAOLAPMemberWrapper member)
	{
		// A null wrapper counts as not advanced.
		if( member == null ) return false;

		// Any wrapper carrying a personal variable name counts as advanced, before the member is
		// even looked at.
		if( member.getPersonalVariable() != null ) return true;

		// With no personal variable and no member there is nothing to expand, so it is not
		// advanced.
		if( member.getMember() == null ) return false;

		// Selection modes in the listed set, including 0, return false; any mode outside the set
		// returns true. For example mode 15 gives false, and a mode absent from the list gives
		// true.
		if(  member.getMember().getSelMode().intValue() != 14 &&
			 member.getMember().getSelMode().intValue() != 21 &&
			 member.getMember().getSelMode().intValue() != 14 &&
			 member.getMember().getSelMode().intValue() != 19 &&
			 member.getMember().getSelMode().intValue() != 17 &&
			 member.getMember().getSelMode().intValue() != 18 &&
			 member.getMember().getSelMode().intValue() != 16 &&
			 member.getMember().getSelMode().intValue() != 20 &&
			 member.getMember().getSelMode().intValue() != 15 &&
			 member.getMember().getSelMode().intValue() != 0 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/*****************************************************************************************************************************************
	 *
	 * Intelligently parses members in the memberSelections list and places them into the brokenDownMemberSelections list.
	 *
	 *****************************************************************************************************************************************/
	public void generateBrokenDownMemberSelections ()
	{
		// The list is emptied first, so each call rebuilds it from scratch and repeated calls
		// don't accumulate entries.
		getBrokenDownMemberSelections().clear();

		// Entries are handled in configured order; when two produce the same result, the first one
		// kept wins and later ones are dropped.
		for( int i = 0; i < getMemberSelections().size(); i++)
		{
			// Entries take this direct path unless they are both advanced and DYNAMIC; those are
			// expanded into concrete members in the else branch. For example, a STATIC wrapper
			// with a personal variable stays here as one entry.
			if( !doesMemberHaveAdvancedSelectionMode((HYAOLAPMemberWrapper)getMemberSelections().get(i)) ||
			 	((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getMemberType() != HYAOLAPMemberWrapper.DYNAMIC )
			{


				// Duplicate test against entries already kept: the same member by name and
				// selection mode, or the same personal variable name ignoring case.
				boolean found = false;
				for( int j = 0; j < getBrokenDownMemberSelections().size(); j++)
				{
					// Compares the wrapped members by name and selection mode through
					// HYAOLAPSupport; personal-variable-only wrappers are matched by the second
					// test below instead.
					if( HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode(((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(j)).getMember(), ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getMember()) )
					{
						found = true;
						break;
					}
					else if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(j)).getPersonalVariable() != null &&
							 ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable() != null &&
							  ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(j)).getPersonalVariable().equalsIgnoreCase(((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable()) )
					{
						found = true;
						break;
					}
				}
				// New entry: it is either kept as configured or, for an unknown personal variable,
				// replaced by the dimension's default member.
				if( !found )
				{
					// Becomes true when the wrapper's personal variable name matches, ignoring
					// case, a personal variable node on any dimension of any listed data source.
					boolean hasPV = false;
					for( int z = 0; z < dataSourceList.size(); z++)
					{
						HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(z));

						// All dimensions of each listed source are searched, not only
						// dimensionSelectionName, so a variable defined on another dimension still
						// counts as known.
						List dimensions = dataSource.getOLAPState().getDimSet().getDimSelections();
						for( Iterator dimIt = dimensions.iterator(); dimIt.hasNext(); )
						{
							HYAOLAPDimSelection dimSelection = (HYAOLAPDimSelection)dimIt.next();

							// Personal variable nodes for this dimension; each node's user object
							// is an HYAPersonalVar whose name is compared.
							List list = dataSource.getPVNodes(dimSelection);
							for( int x = 0; x < list.size(); x++)
							{
								if( ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable() != null &&
								    ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable().equalsIgnoreCase(((HYAPersonalVar)((HYABaseNode)list.get(x)).getUserObject()).getName()) )
								{
									hasPV = true;
								}
							}
						}
					} // for z

					// an unknown personal variable falls back to the dimension's default member
					if( !hasPV && ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable() != null )
					{
						if( !hasPV )
						{
							// Stops the fallback default member from being added twice when
							// several unknown personal variables point at the same dimension.
							boolean alreadyHasMemberOnBrokenDownList = false;
							for (int z = 0; z < getBrokenDownMemberSelections().size(); z++)
							{
								// Only kept entries that wrap a member can equal the default
								// member; personal-variable-only entries are skipped.
								if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(z)).getMember() != null )
								{
									// The default member is fetched from dataSourceName for the
									// wrapper's dimension and its selection mode set to 0, so it
									// compares equal to a fallback entry added earlier in the same
									// way.
									HYACSDataSource ds = getCSReport().getDataSource(getDataSourceName());
									HYAOLAPMember mem  = ds.getDimSelection(((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getDimName()).getDefaultMember();
									mem.setSelMode(0);

									// A match means the fallback member is already present, so
									// nothing further is added for this entry.
									if( HYAOLAPSupport.membersAreEqualUsingNameAndSelectionMode( mem, ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(z)).getMember() ) )
									{
										alreadyHasMemberOnBrokenDownList = true;
										break;
									}
								}
							}

							// Fallback entry: the dimension's default member with mode 0, wrapped
							// as STATIC and labelled by getMemberSelectionDescription, which uses
							// labels when the data source label mode is non-zero.
							if( !alreadyHasMemberOnBrokenDownList )
							{
								HYACSDataSource ds = getCSReport().getDataSource(getDataSourceName());
								HYAOLAPMember mem  = ds.getDimSelection(((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getDimName()).getDefaultMember();
								mem.setSelMode(0);
								HYAOLAPMemberWrapper memWrap = new HYAOLAPMemberWrapper(mem,
																						HYAGUIOLAPSupport.getMemberSelectionDescription(mem, (getCSReport().getDataSource(getDataSourceName()).getLabelMode() != 0)),
																						HYAOLAPMemberWrapper.STATIC);
								getBrokenDownMemberSelections().add(memWrap);
							}
						}
					}
					else
					{
						// Known personal variables and ordinary members are kept as configured,
						// wrapper object included.
						getBrokenDownMemberSelections().add((HYAOLAPMemberWrapper) getMemberSelections().get(i));
					}
				} // if !found
			}
			else
			{
				// Dynamic advanced entries are expanded into concrete members; an HYAException
				// shows an error dialog and skips only this entry, keeping whatever was already
				// added.
				try {
					List resolvedList = new ArrayList();

					// A personal variable is expanded to its stored member list, searched by name
					// only on dimensionSelectionName of dataSourceName.
					if( ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable() != null )
					{
						HYAOLAPDimSelection dimSel = getCSReport().getDataSource(getDataSourceName()).getDimSelection(getDimensionSelectionName());
						List list = getCSReport().getDataSource(getDataSourceName()).getPVNodes(dimSel);

						boolean hasPv = false;
						// Stops at the first node whose name matches, ignoring case, and takes
						// that variable's member list.
						for( int x = 0; x < list.size(); x++)
						{
							if( ((HYAPersonalVar)((HYABaseNode)list.get(x)).getUserObject()).getName().equalsIgnoreCase(((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getPersonalVariable()) )
							{
								resolvedList = ((HYAPersonalVar)((HYABaseNode)list.get(x)).getUserObject()).getMembers();
								hasPv = true;
								break;
							}
						}

						// Unknown variable: the result is just the dimension's default member with
						// mode 0, matching the fallback on the direct path.
						if( !hasPv )
						{
							resolvedList = new ArrayList();

							HYACSDataSource ds = getCSReport().getDataSource(getDataSourceName());
							HYAOLAPMember mem  = ds.getDimSelection(((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getDimName()).getDefaultMember();
							mem.setSelMode(0);
							resolvedList.add(mem);
						}
					}
					else
					{
						// Any other dynamic member is expanded by the data source into a list of
						// concrete members.
						resolvedList = getCSReport().getDataSource(getDataSourceName()).resolveMember(this, ((HYAOLAPMemberWrapper)getMemberSelections().get(i)).getMember(), Boolean.TRUE);
					}

					// Substitution variables in the resolved members are filled in against the
					// enclosing report form before descriptions are built from them.
					getCSReport().getDataSource(getDataSourceName()).resolveSubVars(getGUIReport(), resolvedList);

					// A null result from resolution adds nothing for this entry.
					if( resolvedList != null )
					{
						for( int k = 0; k < resolvedList.size(); k++)
						{
							String desc = "";

							// Members in mode 10 carry extra text in getSelModeInfo, so their
							// description is built from the display name plus that text; other
							// modes use the plain description with the label-mode flag.
							if( ((HYAOLAPMember)resolvedList.get(k)).getSelMode().intValue() == 10 )
							{
								String strDefValue = ((HYAOLAPMember)resolvedList.get(k)).getSelModeInfo();
								Object args [] = { HYAOLAPSupport.getDisplayName( (getCSReport().getDataSource(getDataSourceName()).getLabelMode() != 0), true, (HYAOLAPMember)resolvedList.get(k)), strDefValue };
								desc = HYAGUIOLAPSupport.getMemberSelectionDescription( (HYAOLAPMember)resolvedList.get(k), args);
							}
							else
							{
								desc = HYAGUIOLAPSupport.getMemberSelectionDescription( (HYAOLAPMember)resolvedList.get(k), (getCSReport().getDataSource(getDataSourceName()).getLabelMode() != 0));
							}

							// Each resolved member becomes its own STATIC wrapper, so the
							// flattened list holds only concrete entries from dynamic expansions.
							HYAOLAPMemberWrapper memberWrapper = new HYAOLAPMemberWrapper((HYAOLAPMember)resolvedList.get(k),
																						   desc,
																						   HYAOLAPMemberWrapper.STATIC);

							// De-duplicates on display name ignoring case plus equal selection
							// mode. For example, if two entries expand to [A, B] and [B, C], the
							// list receives A, B and C once each.
							boolean found = false;
							for( int j = 0; j < getBrokenDownMemberSelections().size(); j++)
							{
								if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(j)).getDisplayName().equalsIgnoreCase(memberWrapper.getDisplayName()) &&
								    ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(j)).getMember().getSelMode().equals(memberWrapper.getMember().getSelMode()) )
								{
									found = true;
									break;
								}
							}
							if( !found )
							{
								getBrokenDownMemberSelections().add(memberWrapper);
							}
						}
					}
				} catch (HYAException ex) {
					// The error dialog is attached through the report cache's dialog listener and
					// uses a localized message.
					HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
														  res.getString("ResolvingMemberErrorMsg"), ex);
				}
			}
		} // for
	}


	/*****************************************************************************************************************************************
	 *
	 * Rebuilds the subscription UI components and repaints contents by calling the invalidate method and then the updateUI method.
	 *
	 *****************************************************************************************************************************************/
	public void updateDisplay ()
	{
		// Detaches this panel from the button, combo box and slider widgets currently shown before
		// new widgets are built.
		Component [] components = getComponents();
		for( int i = 0; i < components.length; i++)
		{
			if( components[i] instanceof JButton )
			{
				((JButton)components[i]).removeActionListener(this);
			}
			else if( components[i] instanceof JComboBox )
			{
				((JComboBox)components[i]).removeActionListener(this);
			}
			else if( components[i] instanceof JSlider )
			{
				((JSlider)components[i]).removeChangeListener(this);
			}
		}

 		// Every rebuild records the first position as selected; loadSubscription reads the old
 		// index before calling here.
 		setSelectedIndex(0);

		// Radio style: one button per flattened entry in a vertical box, all in one ButtonGroup so
		// only one can be on.
		if( getGuiType().equalsIgnoreCase(RADIO) )
		{
			removeAll();

			// An etched border is added only when none is set, so a border chosen in the designer
			// is kept; the tab, button, slider and check box styles do the same.
			if( getBorder() == null )
			{
				setBorder(BorderFactory.createEtchedBorder());
			}

			// The group is local; only the buttons keep it alive, and it enforces the single
			// choice among them.
			ButtonGroup bg = new ButtonGroup();
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			// The list is regenerated before widgets are created, so button i always corresponds
			// to flattened entry i.
			generateBrokenDownMemberSelections();
			for( int i = 0; i < getBrokenDownMemberSelections().size(); i++)
			{
				HYAOLAPMemberWrapper memberWrapper = (HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i);
				JRadioButton radioButton = new JRadioButton( memberWrapper.getDisplayName() );

				radioButton.setFont(getFont());
				radioButton.setForeground(getForeground());

				bg.add( radioButton );
				add( radioButton );
				// The action command is the entry's display name, which actionPerformed matches
				// back to the entry ignoring case.
				radioButton.setActionCommand(memberWrapper.getDisplayName());
				radioButton.addActionListener(this);
			}

		}
		else if( getGuiType().equalsIgnoreCase(COMBOBOX) )
		{
			// Combo style: the box is filled with the wrapper objects themselves, so the text
			// shown is whatever the wrapper's toString returns and getSelectedItem gives the
			// wrapper back.
			removeAll();

			setBorder(null);
			setLayout(new BorderLayout());

			generateBrokenDownMemberSelections();
			// toArray is a snapshot; regenerating the list later does not change the items in this
			// box.
			JComboBox comboBox = new JComboBox( getBrokenDownMemberSelections().toArray() );

			comboBox.setFont(getFont());
			comboBox.setForeground(getForeground());
			comboBox.addActionListener(this);

			add(comboBox, BorderLayout.CENTER);
		}
		else if( getGuiType().equalsIgnoreCase(TABGROUP) )
		{
			// Created before removeAll because getTabbedPane searches the current children; the
			// new pane keeps the old placement, or uses bottom when there was no pane.
			JTabbedPane tabPane = new JTabbedPane( getTabbedPane() == null ? SwingConstants.BOTTOM : getTabbedPane().getTabPlacement() );

			tabPane.setFont(getFont());
			tabPane.setForeground(getForeground());

			// Old children are removed only after the previous tab placement has been read.
			removeAll();

			if( getBorder() == null )
			{
				setBorder(BorderFactory.createEtchedBorder());
			}

			setLayout(new BorderLayout());

			generateBrokenDownMemberSelections();
			for( int i = 0; i < getBrokenDownMemberSelections().size(); i++)
			{
				HYAOLAPMemberWrapper memberWrapper = (HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i);
				// Tabs carry titles only, with no content component; mouseClicked matches the
				// selected title back to an entry.
				tabPane.addTab( memberWrapper.getDisplayName(), null );
			}

			// Tabs react to mouse clicks, not change events, so selecting a tab in code does
			// nothing until mouseClicked is called, as loadSubscription does.
			tabPane.addMouseListener(this);

			add( tabPane, BorderLayout.CENTER );
		}
		else if( getGuiType().equalsIgnoreCase(BUTTON) )
		{
			// Button style shows only the first flattened entry; clicking it always applies that
			// entry.
			removeAll();

			if( getBorder() == null )
			{
				setBorder(BorderFactory.createEtchedBorder());
			}

			setLayout(new BorderLayout());

			generateBrokenDownMemberSelections();
			// An empty list leaves the panel with no button.
			if( getBrokenDownMemberSelections().size() > 0 )
			{
				JButton button = new JButton( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(0)).getDisplayName() );

				button.setFont(getFont());
				button.setForeground(getForeground());
				button.setBorder(null);
				button.addActionListener(this);

				add(button, BorderLayout.CENTER);
			}
		}
		else if( getGuiType().equalsIgnoreCase(SLIDER) )
		{
			// Slider style builds the new slider before removeAll because it copies orientation
			// and paint flags from the slider still shown; with no old slider it is horizontal
			// with labels, ticks and snapping on.
			generateBrokenDownMemberSelections();
			if( getBrokenDownMemberSelections().size() > 0 )
			{
				// Positions run from 0 to size-1 starting at 0; for example 4 entries give
				// positions 0 to 3, one tick apart, with the value indexing the flattened list.
				JSlider slider = new JSlider( getSlider() == null ? JSlider.HORIZONTAL : getSlider().getOrientation(), 0, getBrokenDownMemberSelections().size()-1, 0);

				slider.setFont(getFont());
				slider.setForeground(getForeground());
				slider.setPaintLabels(getSlider() == null ? true : getSlider().getPaintLabels());
				slider.setMajorTickSpacing(1);
				slider.setPaintTicks(getSlider() == null ? true : getSlider().getPaintTicks());
				slider.setSnapToTicks(getSlider() == null ? true : getSlider().getSnapToTicks());

				// Children are cleared only after the old slider's settings have been read.
				removeAll();

				// The label table maps each position index to a label holding the display name of
				// the entry at that index.
				Hashtable labelTable = new Hashtable();
				for( int i = 0; i < getBrokenDownMemberSelections().size(); i++)
				{
					JLabel label = new JLabel( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getDisplayName() );

					label.setFont(getFont());
					label.setForeground(getForeground());

					labelTable.put(new Integer(i), label);
				}
				slider.setLabelTable(labelTable);

				slider.addChangeListener(this);

				setLayout(new BorderLayout());
				add(slider, BorderLayout.CENTER);
			}
			else
			{
				// With no entries the old slider is removed and nothing takes its place.
				removeAll();
			}

			// The border check runs for both the filled and empty cases.
			if( getBorder() == null )
			{
				setBorder(BorderFactory.createEtchedBorder());
			}
		}
		else if( getGuiType().equalsIgnoreCase(CHECKBOX) )
		{
			// Check box style: boxes are not grouped, so several can be on; actionPerformed
			// combines every checked box into one selection.
			removeAll();

			if( getBorder() == null )
			{
				setBorder(BorderFactory.createEtchedBorder());
			}
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			generateBrokenDownMemberSelections();
			for( int i = 0; i < getBrokenDownMemberSelections().size(); i++)
			{
				HYAOLAPMemberWrapper memberWrapper = (HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i);
				// Box i corresponds to flattened entry i; actionPerformed relies on this pairing
				// by index.
				JCheckBox checkBox = new JCheckBox( memberWrapper.getDisplayName() );

				checkBox.setFont(getFont());
				checkBox.setForeground(getForeground());

				add( checkBox );
				checkBox.setActionCommand(memberWrapper.getDisplayName());
				checkBox.addActionListener(this);
			}
		}

		// Re-applies the current opacity so the overridden setOpaque pushes it down to the newly
		// created children.
		setOpaque(isOpaque());

		// Children were swapped on a panel that may already be laid out and shown, so layout is
		// invalidated and the UI refreshed to show the new widgets.
		invalidate();
		updateUI();
	}


	/*****************************************************************************************************************************************
	 *
	 * Caches and returns a reference to the GUI report form
	 *
	 * @return HYAGUIReport reference
	 *
	 *****************************************************************************************************************************************/
	public HYAGUIReport getGUIReport ()
	{
		// Once found the form is kept; nothing here resets the cache if the panel moves to another
		// form.
		if( guiReport != null ) return guiReport;

		// Walks up the parent chain to the nearest HYAGUIReport ancestor. Outside any form the
		// walk reaches a null parent, the resulting exception is logged and null is returned.
		try {
			Container parent = getParent();
			while( !(parent instanceof HYAGUIReport) )
			{
				parent = parent.getParent();
				if( parent instanceof HYAGUIReport )
				{
					break;
				}
			}

			// Assigned only when the walk stopped on an HYAGUIReport.
			guiReport = (HYAGUIReport)parent;

		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		return guiReport;
	}


	/*****************************************************************************************************************************************
	 *
	 * Returns a reference to the client report.
	 *
	 * @return HYACSReport object reference
	 *
	 *****************************************************************************************************************************************/
	public HYACSReport getCSReport ()
	{
		// A report set through editComponent or setCsReport is returned directly; otherwise it is
		// looked up through the enclosing form on each call without being cached.
		if( csReport != null ) return csReport;

		try {
			Container parent = getParent();
			while( !(parent instanceof HYAGUIReport) )
			{
				parent = parent.getParent();
				if( parent instanceof HYAGUIReport )
				{
					break;
				}
			}

			// Same ancestor walk as getGUIReport; the report comes from the form.
			return ((HYAGUIReport)parent).getReport();

		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		// Reached only when the walk failed; callers that chain on the result then fail in turn.
		return null;
	}


    /**
     * Returns the object held as the cache's applet when it is an AnalyzerClient, else null; the
     * handlers treat null as not being in design mode, so events are then applied.
     */
    public AnalyzerClient getAnalyzerClient () {
		try {
			Object obj = getCSReport().getCSCache().getApplet();
			if( obj instanceof AnalyzerClient )
			{
				return (AnalyzerClient)obj;
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
        }
        return null;
    }


	/*****************************************************************************************************************************************
	 *
	 * MouseEvent event mouse event handler
	 *
	 *****************************************************************************************************************************************/
	public void mouseEntered (MouseEvent e){}

	/*****************************************************************************************************************************************
	 *
	 * MouseEvent event mouse event handler
	 *
	 *****************************************************************************************************************************************/
	public void mouseExited (MouseEvent e){}

	/*****************************************************************************************************************************************
	 *
	 * MouseEvent event mouse event handler
	 *
	 *****************************************************************************************************************************************/
	public void mousePressed (MouseEvent e){}

	/*****************************************************************************************************************************************
	 *
	 * MouseEvent event mouse event handler
	 *
	 *****************************************************************************************************************************************/
	public void mouseReleased (MouseEvent e){}


	/*****************************************************************************************************************************************
	 *
	 * Returns the first combo box found in this subscription controller, or null if none were found
	 *
	 * @return JComboBox object reference or null if none found
	 *
	 *****************************************************************************************************************************************/
	public JComboBox getComboBox ()
	{
		// Searches direct children only, which is where updateDisplay places its widgets; returns
		// the first match.
		for( int i = 0; i < getComponents().length; i++)
		{
			if( getComponents()[i] instanceof JComboBox )
			{
				return (JComboBox)getComponents()[i];
			}
		}

		// no combo found:
		return null;
	}


	/*****************************************************************************************************************************************
	 *
	 * Returns a list of JRadioButton references found in this subscription control.
	 *
	 * @return List of JRadioButton object references
	 *
	 *****************************************************************************************************************************************/
	public ArrayList getRadioButtonList ()
	{
		// Collected in child order, which after updateDisplay matches the flattened list order, so
		// list index j pairs with entry j.
		ArrayList radioButtonList = new ArrayList();

		for( int i = 0; i < getComponents().length; i++)
		{
			if( getComponents()[i] instanceof JRadioButton )
			{
				radioButtonList.add((JRadioButton)getComponents()[i]);
			}
		}

		return radioButtonList;
	}

	/*****************************************************************************************************************************************
	 *
	 * Returns a list of JCheckBox references found in this subscription control.
	 *
	 * @return List of JCheckBox object references
	 *
	 *****************************************************************************************************************************************/
	public ArrayList getCheckBoxList ()
	{
		// Child order matches flattened list order, which the check box branch of actionPerformed
		// uses to pair box i with entry i.
		ArrayList checkBoxList = new ArrayList();

		for( int i = 0; i < getComponents().length; i++)
		{
			if( getComponents()[i] instanceof JCheckBox )
			{
				checkBoxList.add((JCheckBox)getComponents()[i]);
			}
		}

		return checkBoxList;
	}


	/*****************************************************************************************************************************************
	 *
	 * Returns the first slider found in this subscription controller, or null if none were found
	 *
	 * @return JSlider object reference or null if none found
	 *
	 *****************************************************************************************************************************************/
	public JSlider getSlider ()
	{
		// Null when the current style built no slider; getDesignMenu and updateDisplay read
		// settings from this result.
		JSlider slider = null;

		for( int i = 0; i < getComponents().length; i++)
		{
			if( getComponents()[i] instanceof JSlider )
			{
				return (JSlider)getComponents()[i];
			}
		}

		return slider;
	}


	/*****************************************************************************************************************************************
	 *
	 * Returns the first tabbed pane found in this subscription controller, or null if none were found
	 *
	 * @return JTabbedPane object reference or null if none found
	 *
	 *****************************************************************************************************************************************/
	public JTabbedPane getTabbedPane ()
	{
		// Null when no tab pane is present; updateDisplay then falls back to bottom placement.
		JTabbedPane tabbedPane = null;

		for( int i = 0; i < getComponents().length; i++)
		{
			if( getComponents()[i] instanceof JTabbedPane )
			{
				return (JTabbedPane)getComponents()[i];
			}
		}

		return tabbedPane;
	}


	/*****************************************************************************************************************************************
	 *
	 * Gets the list of linked dataSource that is linked through the currently selected dimension selection
	 *
	 * @return List of data source names
	 *
	 *****************************************************************************************************************************************/
	public List getLinkedDataSources()
	{
		// A subscribed source is linked when a view showing one of this controller's sources
		// subscribes to it, the source is not itself listed, and its link dimensions include
		// dimensionSelectionName. For example, a view on A subscribing to B with link dimensions
		// {B: [Time]} makes B linked when this controller drives Time.
		ArrayList linkedDataSources = new ArrayList();

		for (int i = 0; i < getGUIReport().getViewDisplays().size(); i++)
		{
			HYAViewDisplay viewDisplay = (HYAViewDisplay) getGUIReport().getViewDisplays().get(i);

			// Only views whose own data source is driven by this controller and which have a
			// subscription list are considered.
			if ((dataSourceList.contains(viewDisplay.getDataSourceName())) && (viewDisplay.getDataSourceSubscriptionList() != null))
			{
				for (int j = 0; j < viewDisplay.getDataSourceSubscriptionList().size(); j++)
				{
					// Sources already in dataSourceList are skipped; they are updated directly.
					if (!dataSourceList.contains((String) viewDisplay.getDataSourceSubscriptionList().get(j)))
					{
						// now check for link dimension list...
						if ( (viewDisplay.getDatasourceLinkDimensions() != null) &&
							 (viewDisplay.getDatasourceLinkDimensions().get((String) viewDisplay.getDataSourceSubscriptionList().get(j)) != null )  &&
							 ((List) viewDisplay.getDatasourceLinkDimensions().get((String) viewDisplay.getDataSourceSubscriptionList().get(j))).contains( getDimensionSelectionName() ) )
						{
							// Each name is added once, even when several views link it.
							if( !linkedDataSources.contains( (String)viewDisplay.getDataSourceSubscriptionList().get(j)) )
							{
								linkedDataSources.add(viewDisplay.getDataSourceSubscriptionList().get(j));
							}
						}
					}
				}
			}
		}

		return linkedDataSources;
	}


	/*****************************************************************************************************************************************
	 *
	 * This method creates an undo sequence for a radio subscription change
	 *
	 *****************************************************************************************************************************************/
	public HYAUndoSequence doRadioSubscriptionSelectionUndoSequenceBefore()
	{
		// Must run before the change: it records re-selecting the radio button at the current
		// selectedIndex, then for each listed and linked source records getOLAPState,
		// objectFromXML with the state's present XML, and loadData with this panel as listener.
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));
		// With undo suppressed an empty sequence is returned, so callers never need a null check;
		// the after helper then registers nothing.
		if( ignoreUndo ) return sequenceBefore;

		// getRadioButtonList is read at call time, so it must still match selectedIndex.
		sequenceBefore.addMethod(false, getRadioButtonList().get(getSelectedIndex()), "setSelected", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			// The OLAP state is serialized to XML now, so the sequence holds the state as it is
			// before the change.
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			// A reload is recorded after each state restore, so undoing also refreshes that
			// source's data.
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		// Linked sources are captured too, since selectMember and selectPersonalVariable also
		// rewrite them.
		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		return sequenceBefore;
	}

	/*****************************************************************************************************************************************
	 *
	 * This method creates the after sequence for a radio subscription change
	 *
	 *****************************************************************************************************************************************/
	public void doRadioSubscriptionSelectionUndoSequenceAfter( HYAUndoSequence sequenceBefore )
	{
		// Mirrors the before helper with the post-change state; callers must update selectedIndex
		// first so the recorded button is the new one.
		if( ignoreUndo ) return;

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));

		// After the change this points at the newly selected radio button.
		sequenceAfter.addMethod(false, getRadioButtonList().get(getSelectedIndex()), "setSelected", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		// Attaches the after snapshot to the before sequence, which is the single object
		// registered below.
		sequenceBefore.setCurrentState(sequenceAfter);

        // With no report or undo manager nothing is registered and both snapshots are dropped.
        if( getCSReport() != null && getCSReport().getUndoManager() != null )
	        getCSReport().getUndoManager().addUndo(sequenceBefore);
    }


	/*****************************************************************************************************************************************
	 *
	 * This method creates an undo sequence for a checkbox subscription change
	 *
	 *****************************************************************************************************************************************/
	public HYAUndoSequence doCheckboxSubscriptionSelectionUndoSequenceBefore(JCheckBox checkBox)
	{
		// Check box undo, called after Swing has already toggled the box.
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));
		if( ignoreUndo ) return sequenceBefore;

		// The box has already toggled, so its old state is the inverse; for example, a box now
		// checked is recorded as setSelected(false).
		sequenceBefore.addMethod(false, checkBox, "setSelected", new Class[]{boolean.class}, new Object[]{checkBox.isSelected() ? Boolean.FALSE : Boolean.TRUE});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		return sequenceBefore;
	}

	/*****************************************************************************************************************************************
	 *
	 * This method creates the after sequence for a checkbox subscription change
	 *
	 *****************************************************************************************************************************************/
	public void doCheckboxSubscriptionSelectionUndoSequenceAfter( HYAUndoSequence sequenceBefore, JCheckBox checkBox )
	{
		// Returns without registering when undo is suppressed; the before sequence was empty in
		// that case anyway.
		if( ignoreUndo ) return;

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));

		// Records the box's current, post-toggle state.
		sequenceAfter.addMethod(false, checkBox, "setSelected", new Class[]{boolean.class}, new Object[]{checkBox.isSelected() ? Boolean.TRUE : Boolean.FALSE});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		sequenceBefore.setCurrentState(sequenceAfter);

        if( getCSReport() != null && getCSReport().getUndoManager() != null )
	        getCSReport().getUndoManager().addUndo(sequenceBefore);
    }


	/*****************************************************************************************************************************************
	 *
	 * This method creates an undo sequence for a combobox subscription change
	 *
	 *****************************************************************************************************************************************/
	public HYAUndoSequence doComboSubscriptionSelectionUndoSequenceBefore( JComboBox comboBox )
	{
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));
		if( ignoreUndo ) return sequenceBefore;

		// selectedIndex still holds the old combo index here because actionPerformed updates it
		// only after applying the new selection.
		sequenceBefore.addMethod(false, comboBox, "setSelectedIndex", new Class[]{int.class}, new Object[]{new Integer(getSelectedIndex())});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		return sequenceBefore;
	}

	/*****************************************************************************************************************************************
	 *
	 * This method creates the after sequence for a combobox subscription change
	 *
	 *****************************************************************************************************************************************/
	public void doComboSubscriptionSelectionUndoSequenceAfter( HYAUndoSequence sequenceBefore, JComboBox comboBox )
	{
		if( ignoreUndo ) return;

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));

		// Called after setSelectedIndex, so this records the new index.
		sequenceAfter.addMethod(false, comboBox, "setSelectedIndex", new Class[]{int.class}, new Object[]{new Integer(getSelectedIndex())});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		sequenceBefore.setCurrentState(sequenceAfter);


        if( getCSReport() != null && getCSReport().getUndoManager() != null )
	        getCSReport().getUndoManager().addUndo(sequenceBefore);
    }


	/*****************************************************************************************************************************************
	 *
	 * This method creates an undo sequence for a slider subscription change
	 *
	 *****************************************************************************************************************************************/
	public HYAUndoSequence doSliderSubscriptionSelectionUndoSequenceBefore( JSlider slider )
	{
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));
		if( ignoreUndo ) return sequenceBefore;

		// Old slider position, taken from selectedIndex before stateChanged updates it.
		sequenceBefore.addMethod(false, slider, "setValue", new Class[]{int.class}, new Object[]{new Integer(getSelectedIndex())});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		return sequenceBefore;
	}

	/*****************************************************************************************************************************************
	 *
	 * This method creates the after sequence for a slider subscription change
	 *
	 *****************************************************************************************************************************************/
	public void doSliderSubscriptionSelectionUndoSequenceAfter( HYAUndoSequence sequenceBefore, JSlider slider )
	{
		if( ignoreUndo ) return;

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));

		// New slider position, recorded after stateChanged has updated selectedIndex.
		sequenceAfter.addMethod(false, slider, "setValue", new Class[]{int.class}, new Object[]{new Integer(getSelectedIndex())});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		sequenceBefore.setCurrentState(sequenceAfter);

        if( getCSReport() != null && getCSReport().getUndoManager() != null )
	        getCSReport().getUndoManager().addUndo(sequenceBefore);
    }


	/*****************************************************************************************************************************************
	 *
	 * This method creates an undo sequence for a button subscription change
	 *
	 *****************************************************************************************************************************************/
	public HYAUndoSequence doButtonSubscriptionSelectionUndoSequenceBefore()
	{
		// No widget state is recorded because the button always applies the first entry; only data
		// source states are captured.
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));
		if( ignoreUndo ) return sequenceBefore;

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		return sequenceBefore;
	}

	/*****************************************************************************************************************************************
	 *
	 * This method creates the after sequence for a button subscription change
	 *
	 *****************************************************************************************************************************************/
	public void doButtonSubscriptionSelectionUndoSequenceAfter( HYAUndoSequence sequenceBefore )
	{
		// Registers the button pair like the other styles, unless undo is suppressed.
		if( ignoreUndo ) return;

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		sequenceBefore.setCurrentState(sequenceAfter);

        if( getCSReport() != null && getCSReport().getUndoManager() != null )
	        getCSReport().getUndoManager().addUndo(sequenceBefore);
    }


	/*****************************************************************************************************************************************
	 *
	 * This method creates an undo sequence for a tab subscription change
	 *
	 *****************************************************************************************************************************************/
	public HYAUndoSequence doTabSubscriptionSelectionUndoSequenceBefore( JTabbedPane tabPane )
	{
		HYAUndoSequence sequenceBefore = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));
		if( ignoreUndo ) return sequenceBefore;

		// Old tab index, taken from selectedIndex before mouseClicked updates it.
		sequenceBefore.addMethod(false, tabPane, "setSelectedIndex", new Class[]{int.class}, new Object[]{new Integer(getSelectedIndex())});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceBefore.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceBefore.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceBefore.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		return sequenceBefore;
	}

	/*****************************************************************************************************************************************
	 *
	 * This method creates the after sequence for a tab subscription change
	 *
	 *****************************************************************************************************************************************/
	public void doTabSubscriptionSelectionUndoSequenceAfter( HYAUndoSequence sequenceBefore, JTabbedPane tabPane )
	{
		if( ignoreUndo ) return;

		HYAUndoSequence sequenceAfter = new HYAUndoSequence(HYAUndoManager.res.getString("Subscription Selection"));

		// New tab index, recorded after mouseClicked has updated selectedIndex.
		sequenceAfter.addMethod(false, tabPane, "setSelectedIndex", new Class[]{int.class}, new Object[]{new Integer(getSelectedIndex())});

		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)linkedDataSources.get(i));

			sequenceAfter.addMethod(true, dataSource, "getOLAPState", new Class[]{}, new Object[]{});
			sequenceAfter.addMethod(false, true, "objectFromXML", new Class[]{String.class}, new Object[]{((HYAXMLBase)dataSource.getOLAPState()).objectToXMLString()});
			sequenceAfter.addMethod(false, dataSource, "loadData", new Class[]{IHYATransmitListener.class}, new Object[]{this});
		}

		sequenceBefore.setCurrentState(sequenceAfter);

        if( getCSReport() != null && getCSReport().getUndoManager() != null )
	        getCSReport().getUndoManager().addUndo(sequenceBefore);
    }


	/*****************************************************************************************************************************************
	 *
	 * mouseClickedEvent
	 *
	 *****************************************************************************************************************************************/
	public void mouseClicked (MouseEvent e)
	{
		// Ignored in design mode and for any source other than a tab pane; without an
		// AnalyzerClient host, clicks are handled.
		if( (getAnalyzerClient() != null && getAnalyzerClient().getDesignMode()) || !(e.getSource() instanceof JTabbedPane) ) return;

		// Regenerates the flattened list lazily when it is empty, the same guard used by the other
		// handlers.
		if( getBrokenDownMemberSelections() == null || getBrokenDownMemberSelections().size() == 0 )
		{
		 	generateBrokenDownMemberSelections();
		}

		for( int i = 0; i < getBrokenDownMemberSelections().size(); i++)
		{
			// Finds the entry whose display name equals the selected tab's title ignoring case;
			// entries with the same name resolve to the first one.
			if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getDisplayName().equalsIgnoreCase(((JTabbedPane)e.getSource()).getTitleAt(((JTabbedPane)e.getSource()).getSelectedIndex())) )
			{
				// Fixed order: before snapshot, apply the selection, update selectedIndex, after
				// snapshot; the helpers rely on selectedIndex changing between them.
				HYAUndoSequence undoSequence = doTabSubscriptionSelectionUndoSequenceBefore((JTabbedPane)e.getSource());

				// A personal variable takes precedence over the member here, and clear=true
				// replaces the current dimension selection.
				if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getPersonalVariable() != null )
				{
					selectPersonalVariable( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getPersonalVariable(), true );
				}
				else
				{
					selectMember( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getMember(), true );
				}
                // Stored before the after snapshot so it records the new tab index.
                setSelectedIndex( ((JTabbedPane)e.getSource()).getSelectedIndex() );

				doTabSubscriptionSelectionUndoSequenceAfter(undoSequence, (JTabbedPane)e.getSource());
				break;
			}
		}
		return;
	}


	/*****************************************************************************************************************************************
	 *
	 * Handles a change of the slider value
	 *
	 *****************************************************************************************************************************************/
	public void stateChanged (ChangeEvent e)
	{
		// Slider changes are handled only once dragging ends; the slider value indexes the
		// flattened list directly. Unlike the other handlers, no design-mode test is made here.
		if( e.getSource() instanceof JSlider )
		{
			// Lazy regeneration, as in the other handlers.
			if( getBrokenDownMemberSelections() == null || getBrokenDownMemberSelections().size() == 0 )
			{
			 	generateBrokenDownMemberSelections();
			}

			// Intermediate positions during a drag are skipped, so only the final position reloads
			// data.
			if( !((JSlider)e.getSource()).getValueIsAdjusting() )
			{
				HYAUndoSequence undoSequence = doSliderSubscriptionSelectionUndoSequenceBefore((JSlider)e.getSource());

				// A personal variable takes precedence over the member, with the dimension
				// selection replaced.
				if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(((JSlider)e.getSource()).getValue())).getPersonalVariable() != null )
				{
					selectPersonalVariable(((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(((JSlider)e.getSource()).getValue())).getPersonalVariable(), true);
				}
				else
				{
					selectMember( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(((JSlider)e.getSource()).getValue())).getMember(), true );
				}
                // Updated between the two undo helpers so the after snapshot sees the new
                // position.
                setSelectedIndex( ((JSlider)e.getSource()).getValue() );

				doSliderSubscriptionSelectionUndoSequenceAfter(undoSequence, (JSlider)e.getSource());
			}
		}
	}

	/*****************************************************************************************************************************************
	 *
	 * ActionEvent event handler
	 *
	 *****************************************************************************************************************************************/
	public void actionPerformed (ActionEvent e)
	{
		// Regenerates the flattened list when empty before any source-specific handling.
		if( brokenDownMemberSelections == null || brokenDownMemberSelections.size() == 0 )
		{
		 	generateBrokenDownMemberSelections();
		}

		if( e.getSource() instanceof JComboBox )
		{
			// In design mode the combo only changes its display; data source selections are
			// untouched.
			if ( getAnalyzerClient() != null && getAnalyzerClient().getDesignMode() )
			{
				return;
			}
			else
			{
                // The before snapshot is taken before the empty-model test, so an empty combo
                // returns without registering anything.
                HYAUndoSequence undoSequence = doComboSubscriptionSelectionUndoSequenceBefore((JComboBox)e.getSource());

                JComboBox b = (JComboBox)e.getSource();
                // No items means nothing to apply.
                if( b.getModel().getSize() == 0 ) return;

                // The selected item is the wrapper itself, since updateDisplay filled the combo
                // with wrappers; a personal variable takes precedence over the member.
                if( ((HYAOLAPMemberWrapper)((JComboBox)e.getSource()).getSelectedItem()).getPersonalVariable() != null )
                {
                	selectPersonalVariable( ((HYAOLAPMemberWrapper)((JComboBox)e.getSource()).getSelectedItem()).getPersonalVariable(), true);
                }
                else
                {
                	selectMember( ((HYAOLAPMemberWrapper)((JComboBox)e.getSource()).getSelectedItem()).getMember(), true );
                }
                // Taken from the combo so the after snapshot records the new index.
                setSelectedIndex(((JComboBox)e.getSource()).getSelectedIndex());
                doComboSubscriptionSelectionUndoSequenceAfter(undoSequence, (JComboBox)e.getSource());
            }
		}
		else if( e.getSource() instanceof JRadioButton )
		{
			if ( getAnalyzerClient() != null && getAnalyzerClient().getDesignMode() )
			{
				return;
			}
			else
			{
				// Matches the action command, the entry's display name, against the list ignoring
				// case; the first match is applied.
				for( int i = 0; i < getBrokenDownMemberSelections().size(); i++)
				{
					if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getDisplayName().equalsIgnoreCase(e.getActionCommand()) )
					{
						HYAUndoSequence undoSequence = doRadioSubscriptionSelectionUndoSequenceBefore();

						// Here the member takes precedence over a personal variable, the reverse
						// of the tab, slider, combo and button paths.
						if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getMember() != null )
						{
							selectMember( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getMember(), true );
						}
						else if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getPersonalVariable() != null )
						{
							selectPersonalVariable( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getPersonalVariable(), true );
						}

						// Position of the source button among the radio buttons; stays 0 when the
						// button is not found.
						int index = 0;
						for( int j = 0; j < getRadioButtonList().size(); j++)
						{
							if( getRadioButtonList().get(j) == e.getSource() )
							{
								index = j;
								break;
							}
						}

                        // Updated before the after snapshot so it re-selects the button just
                        // clicked.
                        setSelectedIndex(index);
                        doRadioSubscriptionSelectionUndoSequenceAfter(undoSequence);
						break;
					}
				}
			}
		}
		else if( e.getSource() instanceof JCheckBox )
		{
			if ( getAnalyzerClient() != null && getAnalyzerClient().getDesignMode() )
			{
				return;
			}
			else
			{
				// Rebuilds the whole selection from all checked boxes: the first checked entry
				// clears the dimension, later ones add to it, and loading waits until all are
				// applied. For example, with boxes 1 and 3 checked, entry 1 is selected with
				// clear, entry 3 is added, then one reload runs.
				HYAUndoSequence undoSequence = doCheckboxSubscriptionSelectionUndoSequenceBefore((JCheckBox)e.getSource());
				boolean         found        = false;

				// Box i is paired with flattened entry i, relying on updateDisplay's matching
				// order.
				for( int i = 0; i < getCheckBoxList().size(); i++)
				{
					if( ((JCheckBox)getCheckBoxList().get(i)).isSelected() )
					{
						// A member takes precedence over a personal variable; found turns false
						// into true after the first checked box, so only that one clears.
						if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getMember() != null )
						{
							selectMember( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getMember(), !found, false);
							found = true;
						}
						else
						{
							selectPersonalVariable( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getPersonalVariable(), !found, false);
							found = true;
						}
					}
				}

                // One reload of listed and linked sources after all checked entries are applied;
                // with no box checked nothing is cleared and the current selection is simply
                // reloaded.
                loadData();

                doCheckboxSubscriptionSelectionUndoSequenceAfter(undoSequence, (JCheckBox)e.getSource());
			}
		}
		else if( e.getSource() instanceof JButton )
		{
			if ( getAnalyzerClient() != null && getAnalyzerClient().getDesignMode() )
			{
				return;
			}
			else if( getBrokenDownMemberSelections().size() > 0 )
			{
				// The button always applies the first flattened entry, replacing the dimension
				// selection.
				HYAUndoSequence undoSequence = doButtonSubscriptionSelectionUndoSequenceBefore();

				// A personal variable takes precedence over the member, as on the tab and slider
				// paths.
				if( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(0)).getPersonalVariable() != null )
				{
					selectPersonalVariable( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(0)).getPersonalVariable(), true );
				}
				else
				{
					selectMember( ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(0)).getMember(), true );
				}

				doButtonSubscriptionSelectionUndoSequenceAfter(undoSequence);
			}
		}
	}


	/******************************************************************************************************************************
     *
     *  Edits the component UI.  Normally, the Swing component will present a set of dialogs that will configure the object
     *  in some way.
     *
     *  @param param Hashtable holding the client report and receiving the dialog result under "wasSuccessful".
     *****************************************************************************************************************************/
    public void    editComponent          ( Hashtable param )
    {
		// The report from the parameter table is used only when none has been set yet.
		if( csReport == null )
		{
			csReport = (HYACSReport)param.get("csReport");
		}

		HYAGenericAppDialog dialog = null;

		// First configuration runs three dialogs in turn: data source, dimension, then members.
		// Cancelling any step stops the chain and puts FALSE under "wasSuccessful". Later edits
		// open only the member dialog.
		if( !isInitialized() )
		{
			dialog = HYADialogFactory.MakeSubscriptionControllerSelectDataSourceDialog((Frame)SwingUtilities.getRoot(this), this, csReport);
			dialog.show();

			// Each dialog is disposed before the next one is created.
			if( dialog.wasSuccessful() )
			{
				dialog.dispose();
				dialog = HYADialogFactory.MakeSubscriptionControllerSelectDimensionDialog((Frame)SwingUtilities.getRoot(this), this, csReport);
				dialog.show();

				if( dialog.wasSuccessful() )
				{
					dialog.dispose();
					dialog = HYADialogFactory.MakeSubscriptionControllerSelectMemberDialog((Frame)SwingUtilities.getRoot(this), this, csReport);
					dialog.show();
					// The member dialog's result becomes the outcome of the whole chain.
					param.put("wasSuccessful", dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
				}
				else
				{
					param.put("wasSuccessful", dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
				}

				dialog.dispose();
			}
			else
			{
				dialog.dispose();
				param.put("wasSuccessful", dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
			}
		}
		else
		{
			// Already configured: only the member list is edited.
			dialog = HYADialogFactory.MakeSubscriptionControllerSelectMemberDialog((Frame)SwingUtilities.getRoot(this), this, csReport);
			dialog.show();

			param.put("wasSuccessful", dialog.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
		}

		// Disposes whichever dialog was shown last, on every path.
		if( dialog != null ) dialog.dispose();
    }


	/******************************************************************************************************************************
	 *
	 * Method to return a menu that can be used in the design mode to configure the component.  These menus are added
	 * to the "Design" main menu.   Typically, these menus contain a list of options specific to the actual component that
	 * is being manipulated.
	 *
	 * @return A menu that interacts with the selected component, or null if the gui style has no custom settings
	 *****************************************************************************************************************************/
	public JMenu    getDesignMenu()
	{
		// Only the slider and tab styles have settings; other styles return null. The menu reads
		// the current widget when built, and each item acts on the widget present at click time
		// through getSlider or getTabbedPane.
		JMenu menu = null;

		// Expects a slider to be present, since its current settings are read below to preset the
		// menu items.
		if( getGuiType().equalsIgnoreCase(SLIDER) )
		{
			menu = new JMenu(res.getString("Custom Settings"));
			JMenu orientationJMenu = new JMenu(res.getString("Orientation"));
			menu.add(orientationJMenu);

			ButtonGroup orientationBG  = new ButtonGroup();
			JRadioButtonMenuItem horz = new JRadioButtonMenuItem(res.getString("Horizontal"));
			JRadioButtonMenuItem vert = new JRadioButtonMenuItem(res.getString("Vertical"));

			orientationBG.add(horz);
			orientationBG.add(vert);

			// The orientation items start out mirroring the slider.
			if( getSlider().getOrientation() == SwingConstants.HORIZONTAL ) horz.setSelected(true);
			else vert.setSelected(true);

			// Listeners call getSlider again when clicked, so they act on whatever slider is shown
			// at that moment.
			horz.addActionListener(new ActionListener ()
			{
				public void actionPerformed(ActionEvent e) { getSlider().setOrientation(SwingConstants.HORIZONTAL); }
			});
			vert.addActionListener(new ActionListener ()
			{
				public void actionPerformed(ActionEvent e) { getSlider().setOrientation(SwingConstants.VERTICAL); }
			});

			orientationJMenu.add(horz);
			orientationJMenu.add(vert);

			JMenu sortingJMenu = new JMenu(res.getString("Sorting"));
			menu.add(sortingJMenu);
			ButtonGroup sortingBG  = new ButtonGroup();
			JRadioButtonMenuItem inc = new JRadioButtonMenuItem(res.getString("Ascending"));
				inc.addActionListener(new ActionListener ()
				{
					public void actionPerformed(ActionEvent e) { getSlider().setInverted(false); }
				});
			JRadioButtonMenuItem dec = new JRadioButtonMenuItem(res.getString("Descending"));
				dec.addActionListener(new ActionListener ()
				{
					public void actionPerformed(ActionEvent e) { getSlider().setInverted(true); }
				});

			sortingBG.add(inc);
			sortingBG.add(dec);

			// Inverted maps to Descending and not inverted to Ascending, for either orientation.
			if(      getSlider().getOrientation() == SwingConstants.HORIZONTAL && getSlider().getInverted() == true ) dec.setSelected(true);
			else if( getSlider().getOrientation() == SwingConstants.HORIZONTAL && getSlider().getInverted() == false ) inc.setSelected(true);
			else if( getSlider().getOrientation() == SwingConstants.VERTICAL && getSlider().getInverted() == true ) dec.setSelected(true);
			else if( getSlider().getOrientation() == SwingConstants.VERTICAL && getSlider().getInverted() == false ) inc.setSelected(true);

			// Descending is listed first in the submenu.
			sortingJMenu.add(dec);
			sortingJMenu.add(inc);

			// Each check item flips the slider's own flag rather than reading the item, so it
			// stays in step as long as the item starts from the slider's value, as it does here.
			JCheckBoxMenuItem paintTicks = new JCheckBoxMenuItem(res.getString("Show Ticks"), getSlider().getPaintTicks());
				paintTicks.addActionListener(new ActionListener ()
				{
					public void actionPerformed(ActionEvent e) { getSlider().setPaintTicks(!getSlider().getPaintTicks()); }
				});
			JCheckBoxMenuItem paintTrack = new JCheckBoxMenuItem(res.getString("Show Track"), getSlider().getPaintTrack());
				paintTrack.addActionListener(new ActionListener ()
				{
					public void actionPerformed(ActionEvent e) { getSlider().setPaintTrack(!getSlider().getPaintTrack()); }
				});
			JCheckBoxMenuItem paintLabels = new JCheckBoxMenuItem(res.getString("Show Labels"), getSlider().getPaintLabels());
				paintLabels.addActionListener(new ActionListener ()
				{
					public void actionPerformed(ActionEvent e) { getSlider().setPaintLabels(!getSlider().getPaintLabels()); }
				});
			JCheckBoxMenuItem snapToTicks = new JCheckBoxMenuItem(res.getString("Snap to Ticks"), getSlider().getSnapToTicks());
				snapToTicks.addActionListener(new ActionListener ()
				{
					public void actionPerformed(ActionEvent e) { getSlider().setSnapToTicks(!getSlider().getSnapToTicks()); }
				});

			menu.add(paintTicks);
			menu.add(paintTrack);
			menu.add(paintLabels);
			menu.add(snapToTicks);
		}
		else if( getGuiType().equalsIgnoreCase(TABGROUP) )
		{
			menu = new JMenu(res.getString("Custom Settings"));
			JMenu orientationJMenu = new JMenu(res.getString("Orientation"));
			menu.add(orientationJMenu);

			ButtonGroup bg  = new ButtonGroup();
			JRadioButtonMenuItem top = new JRadioButtonMenuItem(res.getString("Top"));
			JRadioButtonMenuItem bottom = new JRadioButtonMenuItem(res.getString("Bottom"));
			JRadioButtonMenuItem left = new JRadioButtonMenuItem(res.getString("Left"));
			JRadioButtonMenuItem right = new JRadioButtonMenuItem(res.getString("Right"));

			// The placement items start out mirroring the current tab pane.
			if(      getTabbedPane().getTabPlacement() == SwingConstants.TOP ) top.setSelected(true);
			else if( getTabbedPane().getTabPlacement() == SwingConstants.BOTTOM ) bottom.setSelected(true);
			else if( getTabbedPane().getTabPlacement() == SwingConstants.LEFT ) left.setSelected(true);
			else if( getTabbedPane().getTabPlacement() == SwingConstants.RIGHT ) right.setSelected(true);

			// Placement changes act on the live tab pane; updateDisplay carries the placement over
			// when it rebuilds.
			top.addActionListener(new ActionListener ()
			{
				public void actionPerformed(ActionEvent e) { getTabbedPane().setTabPlacement(SwingConstants.TOP); }
			});
			bottom.addActionListener(new ActionListener ()
			{
				public void actionPerformed(ActionEvent e) { getTabbedPane().setTabPlacement(SwingConstants.BOTTOM); }
			});
			left.addActionListener(new ActionListener ()
			{
				public void actionPerformed(ActionEvent e) { getTabbedPane().setTabPlacement(SwingConstants.LEFT); }
			});
			right.addActionListener(new ActionListener ()
			{
				public void actionPerformed(ActionEvent e) { getTabbedPane().setTabPlacement(SwingConstants.RIGHT); }
			});

			bg.add(top);
			bg.add(bottom);
			bg.add(left);
			bg.add(right);

			orientationJMenu.add(top);
			orientationJMenu.add(bottom);
			orientationJMenu.add(left);
			orientationJMenu.add(right);
		}

		// return the menu:
		return menu;
	}


	/**
	 * Only the widgets are rebuilt; data source selections are not changed, because neither
	 * selectMember nor selectPersonalVariable is called.
	 */
	public void    clearSubscriptionSelection()
	{
		updateDisplay();
	}


	/**
	 * Reloads data while replaying the selection.
	 */
	public void    loadSubscription()
	{
		loadSubscription(true);
	}


	/**
	 * Rebuilds the widgets and replays the previous choice with undo suppressed; the argument
	 * controls whether the replayed selection reloads data.
	 */
	public void    loadSubscription( boolean loadData )
	{
		// if the data source is being point of viewed, skip...
		for( int i = 0; i < getCSReport().getCSCache().getUserProps().getUserSettings().getPOVs().size(); i++)
		{
			// A point of view applies when it is active, its database matches the connection id of
			// dataSourceName, and that source uses points of view.
			HYAPointOfView pov = (HYAPointOfView)getCSReport().getCSCache().getUserProps().getUserSettings().getPOVs().get(i);
			if( pov.isActive() &&
				getCSReport().getDataSource(getDataSourceName()).getConnection().getID().equals(Integer.valueOf(pov.getDatabase())) &&
				getCSReport().getDataSource(getDataSourceName()).getUsePOV() == true )
			{
				// A disconnected source under an applicable point of view is left alone entirely.
				if( getCSReport().getDataSource(getDataSourceName()).isConnected() == false )
				{
					return;
				}
				else
				{
					// The point-of-view definition is parsed from XML into a fresh dimension set
					// only to inspect this controller's dimension.
					HYAOLAPDimSet dimSet = new HYAOLAPDimSet();
					((HYAXMLBase)dimSet).objectFromXML( pov.getDefinition() );

					HYAOLAPDimSelection dimSelection = dimSet.getDimSelection(getDimensionSelectionName());
					// If the point of view already selects members or personal variables on this
					// dimension, it wins and nothing is rebuilt.
					if( dimSelection.getMemberCount().intValue() > 0 || dimSelection.getPVCount().intValue() > 0 )
					{
						return;
					}
				}
			}
		}

		// Read by selectMember and selectPersonalVariable during the replay below.
		this.loadData = loadData;

		// Undo is suppressed in two ways: ignoreUndo silences this panel's helpers, and the undo
		// manager's in-progress flag is forced on, its previous value saved for restoring at the
		// end.
		ignoreUndo = true;
		boolean undoInProgress = false;
		if( getCSReport() != null && getCSReport().getUndoManager() != null )
		{
			undoInProgress = getCSReport().getUndoManager().isUndoInProgress();
			getCSReport().getUndoManager().setUndoInProgress(true);
		}

		// The button style has no selected state, so it is only rebuilt, with no replay.
		if( getGuiType().equalsIgnoreCase(BUTTON) )
		{
			updateDisplay();
		}
		else if( getGuiType().equalsIgnoreCase(COMBOBOX) )
		{
			// The old combo is captured before updateDisplay replaces it, so its selected item can
			// be found in the new one.
			JComboBox beforeComboBox = getComboBox();

			updateDisplay();

			JComboBox afterComboBox = getComboBox();
			// -1 when there was no combo before or nothing was selected.
			int i = beforeComboBox == null ? -1 : beforeComboBox.getSelectedIndex();
			if( i >= 0 )
			{
				// The new item is found by display name ignoring case, not by index, since the
				// flattened list may have changed.
				for( int j = 0; j < afterComboBox.getItemCount(); j++)
				{
					if( ((HYAOLAPMemberWrapper)afterComboBox.getItemAt(j)).getDisplayName().equalsIgnoreCase( ((HYAOLAPMemberWrapper)beforeComboBox.getItemAt(i)).getDisplayName()) )
					{
						afterComboBox.setSelectedIndex(j);
						break;
					}
				}
			}

			// The selection is applied by calling actionPerformed directly, which now records no
			// undo; when no combo existed before, nothing is replayed.
			if( beforeComboBox != null && afterComboBox != null )
				actionPerformed(new ActionEvent(afterComboBox, ActionEvent.ACTION_PERFORMED, ""));
		}
		else if( getGuiType().equalsIgnoreCase(CHECKBOX) )
		{
            boolean anySelected = false;

			// The old boxes are captured before updateDisplay discards them so their checked state
			// and text can be carried over.
			List   beforeCheckBoxList = getCheckBoxList();

			updateDisplay();

			List   afterCheckBoxList  = getCheckBoxList();

			// Every previously checked box is carried over, since several may be on.
			for( int i = 0; i < beforeCheckBoxList.size(); i++)
			{
				JCheckBox beforeCheckBox = (JCheckBox)beforeCheckBoxList.get(i);

				for( int j = 0; j < afterCheckBoxList.size(); j++)
				{
					JCheckBox afterCheckBox = (JCheckBox)afterCheckBoxList.get(j);

					// Matched by text ignoring case; a box whose entry no longer exists is
					// dropped.
					if( beforeCheckBox.isSelected() && beforeCheckBox.getText().equalsIgnoreCase(afterCheckBox.getText()) )
					{
						afterCheckBox.setSelected(true);
						// Each replay rebuilds the selection from all boxes checked so far, so the
						// last call reflects the full set.
						actionPerformed( new ActionEvent(afterCheckBox, ActionEvent.ACTION_PERFORMED, afterCheckBox.getActionCommand()) );
						anySelected = true;
						break;
					}
				}
			}
		}
		else if( getGuiType().equalsIgnoreCase(RADIO) )
		{
            boolean anySelected = false;

			// The old buttons are captured before the rebuild so the selected one can be found by
			// text.
			List   beforeRadioButtonList = getRadioButtonList();

			updateDisplay();

			List   afterRadioButtonList = getRadioButtonList();

			for( int i = 0; i < beforeRadioButtonList.size(); i++)
			{
				JRadioButton beforeRadioButton = (JRadioButton)beforeRadioButtonList.get(i);

				for( int j = 0; j < afterRadioButtonList.size(); j++)
				{
					JRadioButton afterRadioButton = (JRadioButton)afterRadioButtonList.get(j);

					// Matched by text ignoring case; in design mode the replayed actionPerformed
					// returns without touching data.
					if( beforeRadioButton.isSelected() && beforeRadioButton.getText().equalsIgnoreCase(afterRadioButton.getText()) )
					{
						afterRadioButton.setSelected(true);
						actionPerformed( new ActionEvent(afterRadioButton, ActionEvent.ACTION_PERFORMED, afterRadioButton.getActionCommand()) );
						anySelected = true;
						break;
					}
				}
				// Stops after the first previously selected button that reappears, since only one
				// radio button can be on.
				if( anySelected ) break;
			}
		}
		else if( getGuiType().equalsIgnoreCase(TABGROUP) )
		{
			// The selected tab's title is read through selectedIndex before updateDisplay resets
			// that index to 0.
			JTabbedPane beforeTabPanel = getTabbedPane();
			// Null when there was no tab pane; the search below is then skipped.
			String tabTitle = beforeTabPanel == null ? null : beforeTabPanel.getTitleAt(getSelectedIndex());

			updateDisplay();

			JTabbedPane afterTabPanel = getTabbedPane();

			// The tab with the matching title, ignoring case, is selected in the new pane.
			if( beforeTabPanel != null )
			{
				for( int i = 0; i < afterTabPanel.getTabCount(); i++)
				{
					if( tabTitle.equalsIgnoreCase(afterTabPanel.getTitleAt(i)) )
					{
						afterTabPanel.setSelectedIndex(i);
						// A synthetic click replays the tab through mouseClicked, which ignores it
						// in design mode.
						mouseClicked(new MouseEvent(afterTabPanel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, 0, 0, 0, false));
						break;
					}
				}
			}
		}
		else if( getGuiType().equalsIgnoreCase(SLIDER) )
		{
			// The slider is captured before the rebuild; the old choice is identified by text, not
			// by index.
			JSlider beforeSlider = getSlider();
			// The display name at selectedIndex in the old flattened list, or empty when the index
			// is out of range; it must be read before updateDisplay regenerates the list.
			String beforeSliderTitle = getSelectedIndex() < getBrokenDownMemberSelections().size() ? ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(getSelectedIndex())).getDisplayName() : "";

			updateDisplay();

			JSlider afterSlider = getSlider();

			// Null when the new list is empty and no slider was built.
			if( afterSlider != null )
			{
				String afterSliderTitle = "";
				// Scans positions 0 to maximum, which is the new list size minus one, and replays
				// the first match through stateChanged.
				for( int i = 0; i < afterSlider.getMaximum()+1; i++)
				{
					afterSliderTitle = ((HYAOLAPMemberWrapper)getBrokenDownMemberSelections().get(i)).getDisplayName();
					if( beforeSliderTitle.equalsIgnoreCase(afterSliderTitle) )
					{
						afterSlider.setValue(i);
						// The synthetic event comes from the new slider, whose value was just set,
						// so stateChanged applies that entry.
						stateChanged(new ChangeEvent(afterSlider));	// trigger state change
						break;
					}
				}

				// The slider is made visible and enabled and its look refreshed whether or not a
				// match was found.
				afterSlider.setVisible(true);
				afterSlider.setEnabled(true);
				afterSlider.updateUI();
			}
		}

		// Restores the defaults so later user events reload data and record undo.
		this.loadData = true;

		// The undo manager gets back its saved in-progress value rather than a forced false.
		ignoreUndo = false;
		if( getCSReport() != null && getCSReport().getUndoManager() != null )
		{
			getCSReport().getUndoManager().setUndoInProgress(undoInProgress);
		}
	}


	/**
	 * Reloads each listed source, then each linked one, with this panel as transmit listener; a
	 * failure on one shows an error dialog and moves on to the next.
	 */
	public void    loadData()
	{
		for( int i = 0; i < dataSourceList.size(); i++)
		{
			try {
				getCSReport().getDataSource((String)dataSourceList.get(i)).loadData(this);
	    	} catch (HYAException ex) {
				HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
													  res.getString("LoadingErrorMsg"), ex);
    		}
		}

		// Linked sources are recomputed from the current view displays on every call.
		List linkedDataSources = getLinkedDataSources();
		for( int i = 0; i < linkedDataSources.size(); i++)
		{
			try {
				getCSReport().getDataSource((String)linkedDataSources.get(i)).loadData(this);
			} catch (HYAException ex) {
				HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
													  res.getString("LoadingErrorMsg"), ex);
    		}
		}
	}


	/**
	 * Reloads data by default.
	 */
	public void    selectPersonalVariable( String pv, boolean clear )
	{
		selectPersonalVariable( pv, clear, true);
	}


	/**
	 * Optionally clears the controller's dimension on listed and linked sources, then adds every
	 * member of the named personal variable, each with its own selection mode. The name is matched
	 * ignoring case among dataSourceName's personal variable nodes; an unknown name adds nothing.
	 */
	public void    selectPersonalVariable( String pv, boolean clear, boolean loadData )
	{
		// Computed once and used for both clearing and adding.
		List linkedDataSources = getLinkedDataSources();

		// When clear is true, the clearing happens even if the variable is then not found, leaving
		// the dimension empty.
		if( clear )
		{
			for( int i = 0; i < dataSourceList.size(); i++)
			{
				HYACSDataSource dataSource     = getCSReport().getDataSource((String)dataSourceList.get(i));
				HYAOLAPDimSelection dimSelection = dataSource.getDimSelection(getDimensionSelectionName());

				dimSelection.clearMembers();
			}
			for( int i = 0; i < linkedDataSources.size(); i++)
			{
				HYACSDataSource linkedDataSource     = getCSReport().getDataSource((String)linkedDataSources.get(i));
				HYAOLAPDimSelection linkDimSelection = linkedDataSource.getOLAPState().getDimSet().getDimSelection(getDimensionSelectionName());

				linkDimSelection.clearMembers();
			}
		}

		// The variable is searched only on dataSourceName, but its members are applied to every
		// listed and linked source.
		List list = getCSReport().getDataSource(getDataSourceName()).getPVNodes( getCSReport().getDataSource(getDataSourceName()).getDimSelection(getDimensionSelectionName()) );
		for( int k = 0; k < list.size(); k++)
		{
			if( pv.equalsIgnoreCase(((HYAPersonalVar)((HYABaseNode)list.get(k)).getUserObject()).getName()) )
			{
				// The OLAP form of the variable supplies the members; the node's user object only
				// supplies the name.
				HYAOLAPPersonalVar myPV = ((HYAPersonalVar)((HYABaseNode)list.get(k)).getUserObject()).getOLAPPV();

				// Members are added source by source; for example, 3 members and 2 listed sources
				// give 6 addSelectedMember calls, plus the same for each linked source.
				for( int j = 0; j < myPV.getMembers().size(); j++)
				{
					for( int i = 0; i < dataSourceList.size(); i++)
					{
						HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));
						dataSource.addSelectedMember(dataSource.getDimSelection(getDimensionSelectionName()), (HYAOLAPMember)myPV.getMembers().get(j), ((HYAOLAPMember)myPV.getMembers().get(j)).getSelMode());
					}

					for( int z = 0; z < linkedDataSources.size(); z++)
					{
						HYACSDataSource linkedDataSource = getCSReport().getDataSource((String)linkedDataSources.get(z));
						linkedDataSource.addSelectedMember( linkedDataSource.getOLAPState().getDimSet().getDimSelection(getDimensionSelectionName()), (HYAOLAPMember)myPV.getMembers().get(j), ((HYAOLAPMember)myPV.getMembers().get(j)).getSelMode());
					}
				}
			}
		}

		// Both the argument and the loadData field must allow loading; the check box path passes
		// false here and reloads once afterwards.
		if( loadData && this.loadData )
		{
			for( int i = 0; i < dataSourceList.size(); i++)
			{
				try {
					getCSReport().getDataSource((String)dataSourceList.get(i)).loadData(this);
				} catch (HYAException ex) {
					HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
														  res.getString("LoadingErrorMsg"), ex);
				}
			}

			for( int i = 0; i < linkedDataSources.size(); i++)
			{
				try {
					getCSReport().getDataSource((String)linkedDataSources.get(i)).loadData(this);
				} catch (HYAException ex) {
					HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
														  res.getString("LoadingErrorMsg"), ex);
				}
			}
		}
	}


	/**
	 * Reloads data by default.
	 */
	public void    selectMember( HYAOLAPMember selectedMember, boolean clear )
	{
		selectMember( selectedMember, clear, true);
	}


	/**
	 * Applies the member to the first listed source whose OLAP state has a dimension selection
	 * named like the member's dimension, then to every listed source and every linked source. Each
	 * of these reloads right after its own change when loading is allowed. The break after the
	 * match means this runs at most once.
	 */
	public void    selectMember( HYAOLAPMember selectedMember, boolean clear, boolean loadData )
	{
		for( int i = 0; i < dataSourceList.size(); i++)
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));
			// The dimension is looked up by the member's own dimension name, not by
			// dimensionSelectionName.
			HYAOLAPDimSelection dimSelection = dataSource.getOLAPState().getDimSet().getDimSelection(selectedMember.getDimName());

			// Dimension names are compared ignoring case; only a matching source triggers the
			// update.
			if( selectedMember.getDimName().equalsIgnoreCase(dimSelection.getDimName()) )
			{
				// With clear, the member replaces the current selection; without it, the member is
				// added to it.
				if( clear )
				{
					dimSelection.clearMembers();
				}
				// The member's own selection mode is passed along unchanged.
				dataSource.addSelectedMember(dimSelection, selectedMember, selectedMember.getSelMode());

				// place code to hook other scenarios here
				List dataSourceList = getDataSourceList();

				for( int j = 0; j < dataSourceList.size(); j++)
				{
					HYACSDataSource hookedDataSource     = getCSReport().getDataSource((String)dataSourceList.get(j));
					HYAOLAPDimSelection hookedDimSelection = hookedDataSource.getOLAPState().getDimSet().getDimSelection(selectedMember.getDimName());

					if( clear )
					{
						hookedDimSelection.clearMembers();
					}
					hookedDataSource.addSelectedMember(hookedDimSelection, selectedMember, selectedMember.getSelMode());

					// Each source reloads right after its own change, unless loading is suppressed
					// by the argument or by loadSubscription.
					if( loadData && this.loadData )
					{
						try {
							hookedDataSource.loadData(this);
						} catch (HYAException ex) {
							HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
																  res.getString("LoadingErrorMsg"), ex);
						}
					}
				}

				// Linked sources receive the same clear-and-add on the member's dimension.
				List linkedDataSources = getLinkedDataSources();
				for( int j = 0; j < linkedDataSources.size(); j++)
				{
					HYACSDataSource linkedDataSource     = getCSReport().getDataSource((String)linkedDataSources.get(j));
					HYAOLAPDimSelection linkDimSelection = linkedDataSource.getOLAPState().getDimSet().getDimSelection(selectedMember.getDimName());

					if( clear )
					{
						linkDimSelection.clearMembers();
					}
					linkedDataSource.addSelectedMember(linkDimSelection, selectedMember, selectedMember.getSelMode());

					if( loadData && this.loadData )
					{
						try {
							linkedDataSource.loadData(this);
						} catch (HYAException ex) {
							HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
																  res.getString("LoadingErrorMsg"), ex);
						}
					}
				}

				// Stops after the first matching source, so the listed and linked loops run only
				// once.
				break;
			}
		}
	}


	/**
	 * Removes each member of the named personal variable from the controller's dimension on listed
	 * and linked sources, then always reloads all of them; loadData flags are not consulted.
	 */
	public void    removePersonalVariable( String pv )
	{
		List linkedDataSources = getLinkedDataSources();

		// The variable is looked up by name, ignoring case, on dataSourceName only.
		List list = getCSReport().getDataSource(getDataSourceName()).getPVNodes(getCSReport().getDataSource(getDataSourceName()) .getDimSelection(getDimensionSelectionName()));
		for( int k = 0; k < list.size(); k++)
		{
			if( pv.equalsIgnoreCase(((HYAPersonalVar)((HYABaseNode)list.get(k)).getUserObject()).getName()) )
			{
				HYAOLAPPersonalVar myPV = ((HYAPersonalVar)((HYABaseNode)list.get(k)).getUserObject()).getOLAPPV();

				for( int j = 0; j < myPV.getMembers().size(); j++)
				{
					for( int i = 0; i < dataSourceList.size(); i++)
					{
						HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));
						dataSource.getDimSelection(getDimensionSelectionName()).removeMember((HYAOLAPMember)myPV.getMembers().get(j));
					}
					for( int z = 0; z < linkedDataSources.size(); z++)
					{
						HYACSDataSource linkedDataSource = getCSReport().getDataSource((String)linkedDataSources.get(z));
						linkedDataSource.getDimSelection(getDimensionSelectionName()).removeMember((HYAOLAPMember)myPV.getMembers().get(j));
					}
				}
			}
		}

		// The reload runs even if the name matched no variable.
		for( int i = 0; i < dataSourceList.size(); i++)
		{
			try {
				getCSReport().getDataSource((String)dataSourceList.get(i)).loadData(this);
			} catch (HYAException ex) {
				HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
													  res.getString("LoadingErrorMsg"), ex);
			}
		}

		for( int i = 0; i < linkedDataSources.size(); i++)
		{
			try {
				getCSReport().getDataSource((String)linkedDataSources.get(i)).loadData(this);
			} catch (HYAException ex) {
				HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
													  res.getString("LoadingErrorMsg"), ex);
			}
		}
	}


	/**
	 * Removes the member from dimensionSelectionName's selection on each listed source and then
	 * each linked one, reloading each right after its removal. The member's dimension only chooses
	 * which source triggers the update.
	 */
	public void    removeMember( HYAOLAPMember selectedMember )
	{
		for( int i = 0; i < dataSourceList.size(); i++ )
		{
			HYACSDataSource dataSource = getCSReport().getDataSource((String)dataSourceList.get(i));
			HYAOLAPDimSelection dimSelection = dataSource.getOLAPState().getDimSet().getDimSelection(selectedMember.getDimName());

			// The trigger is the first listed source having a dimension named like the member's,
			// compared ignoring case.
			if( selectedMember.getDimName().equalsIgnoreCase(dimSelection.getDimName()) )
			{
				// place code to hook other scenarios here
				dataSource.getDimSelection(getDimensionSelectionName()).removeMember(selectedMember);
				// Same list as the field, taken from the getter; the matched source is visited
				// again inside this loop.
				List dataSourceList = getDataSourceList();

				for( int j = 0; j < dataSourceList.size(); j++)
				{
					HYACSDataSource hookedDataSource     = getCSReport().getDataSource((String)dataSourceList.get(j));
					HYAOLAPDimSelection hookedDimSelection = hookedDataSource.getOLAPState().getDimSet().getDimSelection(selectedMember.getDimName());

					// Removal targets dimensionSelectionName's selection, not the member's own
					// dimension.
					hookedDataSource.getDimSelection(getDimensionSelectionName()).removeMember(selectedMember);

					try {
						hookedDataSource.loadData(this);
					} catch (HYAException ex) {
						HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
															  res.getString("LoadingErrorMsg"), ex);
					}
				}

				// Linked sources are recomputed and then updated and reloaded one by one.
				List linkedDataSources = getLinkedDataSources();
				for( int j = 0; j < linkedDataSources.size(); j++)
				{
					HYACSDataSource linkedDataSource = getCSReport().getDataSource((String)linkedDataSources.get(j));

					linkedDataSource.getDimSelection(getDimensionSelectionName()).removeMember(selectedMember);

					try {
						linkedDataSource.loadData(this);
					} catch (HYAException ex) {
						HYADialogFactory.showErrorExceptionDialog( getCSReport().getCSCache().getDialogOnShowListener(), null,
															  res.getString("LoadingErrorMsg"), ex);
					}
				}
				// Stops after the first matching source.
				break;
			}
		}
	}


	/**
	 * The style is stored only; the widgets change when updateDisplay next runs.
	 */
	public void    setGuiType( String newGuiType ){ guiType = newGuiType; }
	public String  getGuiType() { return guiType; }

	/**
	 * Decides whether editComponent runs the full dialog chain or only the member dialog.
	 */
	public void    setInitialized( boolean newInitialized ){ initialized = newInitialized; }
	public boolean isInitialized() { return initialized; }

	/**
	 * Stores the given list itself; the flattened list stays as it was until
	 * generateBrokenDownMemberSelections or updateDisplay runs.
	 */
	public void    setMemberSelections( List newMemberSelections ){ memberSelections = newMemberSelections; }
	public List    getMemberSelections() { return memberSelections; }

	/**
	 * Replaces the flattened list directly; widget indexes assume it still matches the widgets
	 * shown.
	 */
	public void    setBrokenDownMemberSelections( List newBrokenDownMemberSelections ){ brokenDownMemberSelections = newBrokenDownMemberSelections; }
	public List    getBrokenDownMemberSelections() { return brokenDownMemberSelections; }

	/**
	 * Stores the given list itself, so later changes to that list change which sources are driven.
	 */
	public void    setDataSourceList( List newDataSourceList ){ dataSourceList = newDataSourceList; }
	public List    getDataSourceList() { return dataSourceList; }

	/**
	 * Changing the name redirects all later selection, personal variable and link lookups to
	 * another dimension.
	 */
	public void    setDimensionSelectionName( String newDimensionSelectionName ){ dimensionSelectionName = newDimensionSelectionName; }
	public String  getDimensionSelectionName() { return dimensionSelectionName; }

	/**
	 * Changes the source used for personal variable nodes, default members, label mode and the
	 * point-of-view check.
	 */
	public void    setDataSourceName( String newDataSourceName ){ dataSourceName = newDataSourceName; }
	public String  getDataSourceName() { return dataSourceName; }


    /**
     * Pushes opacity down to each direct JComponent child, so the widgets follow the panel's
     * transparency.
     */
    public void    setOpaque (boolean opaque)
    {
    	// The panel's own flag is set first, then copied to the children.
    	super.setOpaque(opaque);

    	// Only direct children are changed; nested parts such as a combo's inner components keep
    	// their own settings.
    	for( int i = 0; i < getComponents().length; i++)
    	{
    		if( getComponent(i) instanceof JComponent )
    		{
    			((JComponent)getComponent(i)).setOpaque(opaque);
    		}
		}
    }
    /**
     * Plain delegate; updateDisplay reads it and writes it back to push the value onto new
     * children.
     */
    public boolean isOpaque() { return super.isOpaque(); }


	/**
	 * Called when a data source loaded with this panel as listener starts transmitting; shows the
	 * transmit cursor on this panel.
	 */
	public void beforeTransmit()
	{
		HYAGUIUtil.setTransmitCursor( getClass(), this );
	}

	/**
	 * Called when transmission ends; removes the transmit cursor from this panel.
	 */
	public void afterTransmit()
	{
		HYAGUIUtil.clearTransmitCursor( getClass(), this );
	}


	/**
	 * Accessors for the transient configuration widgets and their list models.
	 */
	public void setDataSourceJList( JList newDataSourceJList ){ dataSourceJList = newDataSourceJList; }
	public JList getDataSourceJList(){ return dataSourceJList; }

	public void setDataSourceListModel( DefaultListModel newDataSourceListModel ){ dataSourceListModel = newDataSourceListModel; }
	public DefaultListModel getDataSourceListModel(){ return dataSourceListModel; }

	public void setDimensionJList( JList newDimensionJList ){ dimensionJList = newDimensionJList; }
	public JList getDimensionJList(){ return dimensionJList; }

	public void setDimensionListModel( DefaultListModel newDimensionListModel ){ dimensionListModel = newDimensionListModel; }
	public DefaultListModel getDimensionListModel(){ return dimensionListModel; }

	public void setMemberJTable( JTable newMemberJTable ){ memberJTable = newMemberJTable; }
	public JTable getMemberJTable(){ return memberJTable; }

	/**
	 * Setting a report here makes getCSReport return it without walking the parent chain;
	 * getCsReport returns the field alone and may be null where getCSReport would find one.
	 */
	public void setCsReport( HYACSReport newCsReport ){ csReport = newCsReport; }
	public HYACSReport getCsReport(){ return csReport; }

	/**
	 * Stores the outcome flag for callers that read it through getWasSuccessful.
	 */
	public void setWasSuccessful( Boolean newWasSuccessful ){ wasSuccessful = newWasSuccessful; }
	public Boolean getWasSuccessful(){ return wasSuccessful; }

    /**
     * Only the stored index changes; no widget is selected and nothing is applied.
     */
    public void setSelectedIndex( int newSelectedIndex ){ selectedIndex = newSelectedIndex; }
	public int getSelectedIndex(){ return selectedIndex; }
}
