/*
 * Swing panel that edits one traffic light record held by a report data source. The user picks an
 * "apply to" member, picks a "compare to" member or the fixed-value entry, and sets limits in the
 * traffic light control, and the result is written back into the DTO manager's traffic-light list.
 * The second constructor chooses between editing, which keeps an XML snapshot and the record's
 * list position, and creating, which takes member, dimension and axis from its arguments.
 * refreshAll then fills both lists, with every axis member in advanced mode and only the resolved
 * members of the selected dimension otherwise. Selection listeners keep the two lists apart and
 * drive the percent checkbox, applySelection saves the record, and onClose restores the snapshot.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.HYATrafficLightControl;
import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Represents the Traffic Lighting edit form
 */
public class TrafficLightEditPanel extends BaseDialogPanel
{
	/**
	 * Supplies every label, border title, warning and the fixed-value list entry shown by this
	 * panel.
	 */
	private ResourceCatalog res =ResourceBundleLoader.getBundle(ResourceBundleLoader.trafficLightingDlgPanelBundle);
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;

	DefaultListModel applyToListModel = new DefaultListModel();
	DefaultListModel compareToListModel = new DefaultListModel();

	/**
	 * Stays null after the no-arg constructor; the second constructor sets it, and every
	 * list-filling and saving method reads it.
	 */
	private ReportDataSource mDataSource = null;
	/**
	 * The record being edited or created; it is changed in place and returned by getResult.
	 */
	private HYADTOTrafficLight mCurrentTL = null;
    /**
     * XML snapshot taken only in edit mode, before anything is changed; onClose restores the
     * record from it whenever it is non-null.
     */
    private String saveTL = null;
    /**
     * Index of the edited record in the DTO manager's traffic-light list; it keeps -1 when a new
     * record is created, and both applySelection and onClose pass it to replaceTrafficLight.
     */
    private int position = -1;
	/**
	 * Axis whose members fill both lists; it comes from the record in edit mode and from the
	 * constructor argument otherwise.
	 */
	private int mAxis = 0;
	/**
	 * Set only when creating; populateApplyToList uses it for an exact, case-sensitive
	 * preselection.
	 */
	private String mMemSelName;
	/**
	 * Dimension that simple mode resolves into members; applySelection also stores it in the
	 * record.
	 */
	private String mDimSelName = null;
	/**
	 * Never reassigned in this class, so canCreate always returns true.
	 */
	private boolean couldCreate = true;
	//this flag becomes true when an existing TL is edited
	private boolean mEditMode = false;

	JPanel tlPanel          = new JPanel();
    JColorChooser mColorChooser = new JColorChooser();
	BorderLayout borderLayout1 = new BorderLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Border border1;
    TitledBorder titledBorder5;
	JPanel applyToPanel = new JPanel();
	BorderLayout applyPanelLayout = new BorderLayout();
	JList applyToList = new JList();
	JScrollPane applyToScroller = new JScrollPane();
	JScrollPane compareToScroller = new JScrollPane();

	BorderLayout compareToLayout = new BorderLayout();
	JPanel compareToPanel = new JPanel();

	JList compareToList = new JList();
	JPanel assignLimitsPanel = new JPanel();
	JCheckBox pctDiffsCB = new JCheckBox();
	HYATrafficLightControl hYATrafficLightControl1 = new HYATrafficLightControl();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JButton showAvailableBtn = new JButton();
	JCheckBox advancedCB = new JCheckBox();
	JButton updateBtn = new JButton();

	public TrafficLightEditPanel()
	{
		// Exceptions from building the components are logged and not rethrown, so the panel can
		// end up only partly built.
		try
		{
			initComponents();
			initDefaults();
		}
		catch(Exception e)
		{
            HYAUtil.logException(e);
        }
    }

	/**
	 * @param mda selected datasource
	 * @param mcurrentTL traffic light to edit, or null to create a new one
	 * @param memberName selected member name
	 * @param dimensionName selected dimension name
	 * @param ax axis
	 */
	public TrafficLightEditPanel(ReportDataSource mda, HYADTOTrafficLight mcurrentTL,
			  Object memberName,Object dimensionName,Integer ax)
	{
		//must invoke the no-arg constructor!!!!
		this();
		// mda must be non-null, because it is dereferenced on the next line.
		mDataSource=mda;
		//assume version 8.0 by default
		if (mDataSource.getDTOManager().getVersion()==null)
			mDataSource.getDTOManager().setVersion("8.0");
		// A non-null record means edit mode, and the remaining arguments are then ignored.
		if (mcurrentTL!=null)
		{
			mEditMode = true;
			mCurrentTL = mcurrentTL;
            // Remembers where the record sits so that saving and restoring replace it at that same
            // slot.
            position = mDataSource.getDTOManager().getTrafficLights().indexOf(mCurrentTL);
			mDataSource.getDTOManager().setSelectedName(mCurrentTL.getUniqueName());
            // The snapshot is taken before refreshAll or the user can change the record, so
            // onClose can undo every edit.
            saveTL = mCurrentTL.objectToXMLString();
			mDimSelName = mCurrentTL.getDimName();
			mAxis = mCurrentTL.getAxis();
            try
            {
                // Advanced mode starts on when the record's apply-to item holds more than one
                // entry; any exception leaves the checkbox unselected.
                advancedCB.setSelected((mCurrentTL.findApplyToItem().getItems().size()>1));
            }
            catch(Exception exc){}
        }
		else
		{
			// When creating, memberName and dimensionName must be Strings or null, or the casts
			// throw, and ax must be non-null because intValue is called on it.
			mCurrentTL = new HYADTOTrafficLight(mDataSource.getDTOManager());
			mDimSelName = (String) dimensionName;
			mMemSelName = (String) memberName;
			mAxis = ax.intValue();
		}

		// Must run last, because list filling reads mAxis, mDimSelName, mMemSelName and the record
		// set above.
		refreshAll();
	}


	//Component initialization
	private void initComponents() throws Exception
	{
        this.border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        this.titledBorder5 = new TitledBorder(border1,res.getString("Create_Criteria"));

        // The two list panels get a title on an empty border, while the criteria and limits panels
        // use etched borders.
        Border b = BorderFactory.createEmptyBorder();
        this.titledBorder1 = BorderFactory.createTitledBorder(b,res.getString("Apply_TrafficBorderTitle"));
        this.titledBorder2 = BorderFactory.createTitledBorder(b,res.getString("ComparingBorderTitle"));

        this.titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
                    res.getString("Assign_LimitsBorderTitle"));
        this.setLayout(borderLayout1);
        tlPanel.setLayout(gridBagLayout2);
        tlPanel.setBorder(titledBorder5);
		tlPanel.setPreferredSize(new Dimension(660, 400));

        applyToPanel.setLayout( applyPanelLayout );
        applyToPanel.setBorder(titledBorder1);

        applyToPanel.setPreferredSize(new Dimension(200, 0));
        applyToList.setModel(applyToListModel);
		applyToList.setCellRenderer(new MemberCellRenderer());

		applyToList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		// When the apply selection settles, the compare list is rebuilt and members that
		// isValidPair accepts together with the chosen apply member are left out.
		applyToList.addListSelectionListener
		(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// Intermediate events, for example while the mouse drags across the list, are
					// ignored.
					if (!e.getValueIsAdjusting())
					{
						try
						{
							 TupleHeaders applyTo =
                                        (TupleHeaders)applyToList.getSelectedValue();

							 // The compare selection is saved before refreshCompareList clears the
							 // model. A value that is neither a TupleHeaders nor a String would
							 // throw on the cast and end up in the error dialog below.
							 Object compareTo = null;
							 if ((compareToList.getSelectedValue()) instanceof TupleHeaders)
								 compareTo =(TupleHeaders)compareToList.getSelectedValue();
							 else
								 compareTo =(String)compareToList.getSelectedValue();
                            //repopulate the compare to list
                            refreshCompareList(TrafficLightEditPanel.this);
							 if (applyTo!=null)
							 {
								 // The entries are copied out first because the model is cleared
								 // and then refilled from this copy.
								 DefaultListModel temp = new DefaultListModel();
								 for (Enumeration enum1 = ((DefaultListModel)compareToList.getModel()).elements();
                                enum1.hasMoreElements();)
								 {
								 	temp.addElement(enum1.nextElement());
								 }

								 ((DefaultListModel)compareToList.getModel()).clear();
								 for (Enumeration enum1 = temp.elements();enum1.hasMoreElements();)
								 {
									 Object tmpObj = enum1.nextElement();
								 	 // Only member entries go through the pair check; the
								 	 // fixed-value string is always put back.
								 	 if (tmpObj instanceof TupleHeaders)
								 	 {
								 	 	//check if the members are the same
								 	 	if (! getDataSource(TrafficLightEditPanel.this).getDTOManager().isValidPair(applyTo,(TupleHeaders)tmpObj))
											((DefaultListModel)compareToList.getModel()).addElement(tmpObj);
								 	 }
								 	 else
								 	 	((DefaultListModel)compareToList.getModel()).addElement(tmpObj);
								 }
							 }

							 // If the earlier compare value is no longer in the model, JList
							 // clears the selection, and a null value also clears it.
							 compareToList.setSelectedValue(compareTo,true);
                        } // try
						catch(Exception oops)
						{
							// Any failure while rebuilding is shown in a 300 by 100 error dialog
							// and is not rethrown.
							DialogFactory.createErrorDialog(null,
                res.getString("Traffic_Light_Error"),res.getString(
                        "Validation_Error"),oops,300,100).show();
                            }
					}	//if
				}	// valueChanged
			}	//anon ListSelectionListener
		);	//applyToList.addListSelectionListener

        compareToPanel.setBorder(titledBorder2);
        compareToPanel.setLayout(compareToLayout);
        compareToPanel.setPreferredSize(new Dimension(200, 0));
        compareToList.setModel(compareToListModel);
		compareToList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		compareToList.setCellRenderer(new MemberCellRenderer());

		compareToList.addListSelectionListener
		(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					if (!e.getValueIsAdjusting())
					{
						// Delegates through a static helper so the anonymous listener can reach
						// the private updatePctDiffsState.
						handleCompareSelection(TrafficLightEditPanel.this,e);
					}	//if
				}	// valueChanged
			}	//anon ListSelectionListener
		);	//compareToList.addListSelectionListener


		assignLimitsPanel.setBorder(titledBorder4);
		assignLimitsPanel.setLayout(gridBagLayout1);

		pctDiffsCB.setOpaque(false);
		// The percent option starts disabled; it is enabled only when a member, not the fixed
		// value, is selected as the compare target.
		pctDiffsCB.setEnabled(false);
		pctDiffsCB.setText(res.getString("_DifferencesRBText"));
		pctDiffsCB.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onPctDiffsChanged(e);
				}	// actionPerformed
			}	//anon ActionListener
		);	//pctDiffsCB.addactionListener

		showAvailableBtn.setText(res.getString("ShowAvailableBtnText"));

		advancedCB.setText(res.getString("AdvancedCBText"));
		// Switching mode rebuilds both lists through refreshAll, moving between every axis member
		// and only the dimension's resolved members.
		advancedCB.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent _e)
				{
					onAdvancedChanged(_e);
				}	// actionPerformed
			}	//anon actionListener
		);	//advancedCB.addactionListener

		updateBtn.setToolTipText("");
		updateBtn.setText(res.getString("UpdateBtnText"));
		// Saves the current selection without closing the panel.
		updateBtn.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent _e)
				{
					onUpdate(_e);
				}	// actionPerformed
			}	//anon actionListener
		);	//updateBtn.addactionListener

		applyToPanel.add( applyToScroller, BorderLayout.CENTER );
		applyToScroller.getViewport().add(applyToList, null);
		compareToPanel.add(compareToScroller,  BorderLayout.CENTER );
		compareToScroller.getViewport().add(compareToList, null);

		assignLimitsPanel.add( hYATrafficLightControl1,
                        new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 5, 0, 8), 0, 0));

		assignLimitsPanel.add( pctDiffsCB, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE
                            ,new Insets(0, 5, 0, 8), 0, 0));

		hYATrafficLightControl1.setNextFocusableComponent(pctDiffsCB);

		Container container = new JPanel();

		container.setLayout(new FlowLayout(FlowLayout.LEFT));
    container.add(advancedCB);
		container.add(updateBtn);


		tlPanel.add(applyToPanel, new GridBagConstraints(0, 0, 1, 1, 1.2, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets
            (0, 0, 0, 0), 0, 0));

		tlPanel.add(compareToPanel, new GridBagConstraints(1, 0, 1, 1,1.2, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0
            , 0, 0, 0), 0, 0));

		// The limits panel spans two rows and has weight 2.0 against 1.2 for each list panel, so
		// it takes the largest share of extra width.
		tlPanel.add(assignLimitsPanel, new GridBagConstraints(3, 0, 1, 2, 2.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
             0, 0, 0), 0, 0));

		// Advanced checkbox and update button go in a row under both lists, spanning their two
		// columns.
		tlPanel.add(container,
                    new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 0, 0, 0),
                                            0, 0));

		this.add(tlPanel, BorderLayout.CENTER);
		applyToPanel.setNextFocusableComponent(compareToPanel);
		compareToPanel.setNextFocusableComponent(pctDiffsCB);
		pctDiffsCB.setNextFocusableComponent(advancedCB);

		tlPanel.setName("name_tlPanel");
		mColorChooser.setName("name_mColorChooser");

		applyToScroller.setName("name_applyToScroller");

		compareToPanel.setName("name_compareToPanel");
		compareToScroller.setName("name_compareToScroller");
			compareToList.setName("name_compareToList");
		assignLimitsPanel.setName("name_assignLimitsPanel");
		pctDiffsCB.setName("name_pctDiffsCB");
			hYATrafficLightControl1.setName("name_hYATrafficLightControl1");

		showAvailableBtn.setName("name_showAvailableBtn");
		advancedCB.setName("name_advancedCB");
		updateBtn.setName("name_updateBtn");

	}

	/**
	 * The initDefaults() method must be invoked after initComponents()
	 */
	private void initDefaults()
	{
	}

	/**
	 * Returns the same record instance that applySelection changed in place, or the new record
	 * when creating.
	 */
	public Object getResult()
	{
		return mCurrentTL;
	}

	/**
	 *	Here we validate user selections - user must select applyTo and compareTo
	 */
	public boolean validateInput()
	{
		return applySelection();
	}

	/**
	 * to save user selections and update the TL
	 */

	protected boolean applySelection()
	{
		// Both lists need a selection; otherwise the user is warned and nothing is changed.
		if (applyToList.getSelectedValue()==null)
		{
            DialogFactory.showWarning(this,res.getString("NoApplySelected"));
			return false;
		}

		if (compareToList.getSelectedValue()==null)
		{
            DialogFactory.showWarning(this,res.getString("NoCompareSelected"));
			return false;
        }

		// When no record exists, the field updates and limit resolution are skipped and the
		// replacement below still runs.
		if (mCurrentTL!=null)
		{
        // The unique name is the two display strings joined by the localized "vs" text, for
        // example apply "Sales" and compare "Budget" give "Sales", then that text, then "Budget".
        mCurrentTL.setUniqueName(applyToList.getSelectedValue().toString()+res
                    .getString("vsText")+compareToList.getSelectedValue()
                    .toString());

			mCurrentTL.setDimName(mDimSelName);
			mCurrentTL.setApplyToMbr((TupleHeaders)applyToList.getSelectedValue());
			// Percent-based comparison is kept only against a member; choosing the fixed value
			// clears the compare member and forces the flag to false.
			if (compareToList.getSelectedValue() instanceof TupleHeaders)
			{
				mCurrentTL.setCompareToMbr((TupleHeaders)compareToList.getSelectedValue());
				mCurrentTL.setPercentBased(pctDiffsCB.isSelected());
			}
			else
			{
				// The cast on null selects the setCompareToMbr overload that takes TupleHeaders.
				mCurrentTL.setCompareToMbr((TupleHeaders)null);
				mCurrentTL.setPercentBased(false);
			}

			// If the members cannot be resolved, the method returns false before the record is
			// stored.
			if (!resolveLimits())
				return false;
        }

		//replace old TL on given position
		try
		{
			// On success the data source is marked changed and the manager's context is cleared;
			// any exception is logged and reported as false.
			mDataSource.getDTOManager().replaceTrafficLight(mCurrentTL,position);
			mDataSource.setChangedDTO(true);
			mDataSource.getDTOManager().setContext((IHYADialogOnShowListener)null);
			return true;
		}
		catch(Exception ex)
		{
            HYAUtil.logException(ex);
			return false;
		}
	}

    /**
    * Restores our Traffic Light to the
    * previous state
    */
	public void onClose()
    {
        //if there is a saved state
        if (saveTL!=null)
        {
			// The record is rebuilt from the snapshot, its members are re-applied from the data
			// source, and it is put back at its original position.
			mCurrentTL.objectFromXML(saveTL);
			mCurrentTL.applyMembers(mDataSource);
			try
			{
				mDataSource.getDTOManager().replaceTrafficLight(mCurrentTL,position);
			}
			catch(Exception e)
			{
                HYAUtil.logException(e);
			}
        }
		try
		{
			// The context is cleared in both edit and create modes, and failures are only logged.
			mDataSource.getDTOManager().setContext((IHYADialogOnShowListener)null);
		}
		catch(Exception e)
		{
            HYAUtil.logException(e);
        }
    }

    /**
    * performs some cleanup
    */
	public void onReset()
    {
		// The record is restored before the base class reset runs.
		onClose();
		super.onReset();
    }


	/**
	 * Resolves the applyTo and compareTo members of the current TL
	 * through the DTO manager
	 */
	protected boolean resolveLimits()
	{
		// Resolution succeeds only when the resolver returns exactly one result per non-null
		// member. For example, an apply member with a fixed compare gives one request, and one
		// result replaces applyTo. Any other size, no members at all, or an exception gives false.
		boolean validVals = false;
		int validValsNumber = 0;
		try
		{
			//create the list of members TupleHeaders that should be resolved
			LinkedList itemsToBeResolved = new LinkedList();
			// Order matters: the apply member is added first, so result 0 maps to applyTo and
			// result 1 to compareTo.
			if (mCurrentTL.getApplyToMbr()!=null)
			{
				itemsToBeResolved.add(mCurrentTL.getApplyToMbr());
				validValsNumber++;
			}
			if (mCurrentTL.getCompareToMbr()!=null)
			{
				itemsToBeResolved.add(mCurrentTL.getCompareToMbr());
				validValsNumber++;
			}

			LinkedList resolved = mDataSource.getDTOManager().resolveMembers(
									itemsToBeResolved);

			if (resolved!=null)
			{
				if (resolved.size()==2&&validValsNumber==2)
				{
					mCurrentTL.setApplyToMbr((TupleHeaders)resolved.get(0));
					mCurrentTL.setCompareToMbr((TupleHeaders)resolved.get(1));
					validVals=true;
				}
				//compare to was Fixed value, we should/can only resolve applyTo
				if (resolved.size()==1&&validValsNumber==1)
				{
					mCurrentTL.setApplyToMbr((TupleHeaders)resolved.get(0));
					validVals=true;
				}
			}
		}
		catch(Exception e)
		{
            HYAUtil.logException(e);
        }

		return validVals;
	}


    /**
    *	this method will enable pctDIffsRB if compareToList has headers
    *   selected
    */
    private void updatePctDiffsState(final ListSelectionEvent e)
    {
	      // Picking a compare member enables the percent option and checks it by default. The
	      // fixed value, an empty selection or an event from another source disables and clears
	      // it. Only the checkbox changes here; the record takes the flag when it is saved or
	      // through onPctDiffsChanged.
	      if (e.getSource()==compareToList&&
	          compareToList.getSelectedValue() instanceof TupleHeaders)
	      {
	      	  pctDiffsCB.setEnabled(true);
	      	  //default checked as true
		  	  pctDiffsCB.setSelected(true);
          }
          else
          {
          	  pctDiffsCB.setEnabled(false);
		  	  pctDiffsCB.setSelected(false);
          }
    }

    /**
     * Sets the checkbox from the record: it is enabled only when a compare member exists and its
     * check follows isPercentBased. This undoes the defaults that updatePctDiffsState applies
     * while the lists are being filled.
     */
    private void refreshPctDiffs()
    {
    	if (mCurrentTL!=null)
    	{
    		pctDiffsCB.setEnabled(!(mCurrentTL.getCompareToMbr()==null));
    		pctDiffsCB.setSelected(mCurrentTL.isPercentBased());
        }
        else
        {
        	pctDiffsCB.setEnabled(false);
        }
    }


	/**
	 * The compare list is filled before the apply list because preselecting the apply member
	 * rebuilds and trims the compare list. refreshPctDiffs comes last so the record's stored
	 * percent flag wins over the selection listeners' defaults.
	 */
	private void refreshAll()
	{
		hYATrafficLightControl1.setTrafficLight(mCurrentTL);
    populateCompareToList();
		populateApplyToList();
		refreshPctDiffs();
	}

	/**
	 * Adds all the given members to the list model
	 * @param applyToListModel
	 * @param members
	 */
	private void fillModel(DefaultListModel applyToListModel, LinkedList members)
	{
		Iterator it = members.iterator();
		while (it.hasNext())
			applyToListModel.addElement(it.next());
    }


	/**
	 * populates the ApplyTo list depending on
	 * TL dialog is in Advanced or Simplified mode
	 */
	private void populateApplyToList()
	{
		((DefaultListModel)applyToList.getModel()).clear();

		// Tracks whether any preselection matched; if none did, the first entry is selected.
		boolean HaveTLSelectionBeenSetup=false;

		// Advanced mode lists every member on the axis. Simple mode lists only the resolved
		// members of the selected dimension, and errors there are logged, leaving the list
		// empty.
		if (advancedCB.isSelected())
		{
			//fetch the whole list of members on the axis
			try
			{
				// In advanced mode the list gets every axis member, and the record's apply-to item
				// is then matched by its text, ignoring case.
				AbstractList l = mDataSource.getDTOManager().fetchAxisMembers(mAxis
						,mDataSource.getDataSourceFor(TrafficLightEditPanel.this));
				mDataSource.getDTOManager().setDefinitionName("DTOTrafficLightDefinition");
				for (ListIterator it = l.listIterator();it.hasNext();)
				{
					TupleHeaders next = (TupleHeaders)it.next();
					((DefaultListModel)applyToList.getModel()).addElement(next);
				}
				if (this.mCurrentTL!=null && this.mCurrentTL.findApplyToItem()!=null)
        {
          for (int i = 0; i < applyToList.getModel().getSize(); i++)
          {
              if (applyToList.getModel().getElementAt(i).toString()
                          .equalsIgnoreCase(mCurrentTL.findApplyToItem().toString()))
              {
                  applyToList.setSelectedValue(applyToList.getModel()
                              .getElementAt(i),true);
                  break;
              }
          }
        }

	  }
      catch(Exception ex)
      {
            HYAUtil.logException(ex);
      }
	}
	else
	{
      try
		  {
		  	// In simple mode the members come from resolving a one-element list that holds only
		  	// the selected dimension name.
		  	AbstractList l = mDataSource.getDTOManager().fetchAxisMembers(mAxis
						,mDataSource.getDataSourceFor(TrafficLightEditPanel.this));

			  mDataSource.getDTOManager().setDefinitionName("DTOTrafficLightDefinition");

		  	//resolve the members of the selected dimension
		  	LinkedList itemsToResolve = new LinkedList();
		  	itemsToResolve.add(mDimSelName);
			  fillModel((DefaultListModel)applyToList.getModel()
						,mDataSource.getDTOManager().resolveAxisMembers(mAxis,itemsToResolve));
		  }
		  catch(Exception ex)
		  {
            HYAUtil.logException(ex);
		  }
      }

      // The record's apply member is matched by case-insensitive text. Any compare entry with the
      // same text is then removed, and k-- re-checks the slot that the removal shifted into.
      if (this.mCurrentTL!=null && this.mCurrentTL.getApplyToMbr()!=null)
      {
        for (int i = 0; i < applyToList.getModel().getSize(); i++)
        {
            if (applyToList.getModel().getElementAt(i).toString()
                        .equalsIgnoreCase(mCurrentTL.getApplyToMbr()
                        .toString()))
            {
                applyToList.setSelectedValue(applyToList.getModel()
                            .getElementAt(i),true);
                HaveTLSelectionBeenSetup=true;
                break;
            }
        }
        //make combo lists non-overlapped
        if (applyToList.getSelectedValue()!=null)
          for(int k=0;k<compareToList.getModel().getSize();k++)
          {
            if (compareToList.getModel().getElementAt(k).toString().equalsIgnoreCase(applyToList.getSelectedValue().toString()))
              ((DefaultListModel)compareToList.getModel()).remove(k--);
          }

      }
      else
      {
        // Without a stored apply member, the member name given when creating is matched exactly
        // and case-sensitively, and the last match wins because the loop does not break.
        if (this.mMemSelName!=null)
          for(int k=0;k<applyToList.getModel().getSize()&&mMemSelName!=null;k++)
          {
            if (this.mMemSelName.compareTo(applyToList.getModel().getElementAt(k).toString())==0)
            {
              applyToList.setSelectedIndex(k);
              HaveTLSelectionBeenSetup=true;
            }
          }
      }
		  // On an empty list setSelectedIndex(0) changes nothing, so nothing is selected.
		  if (!HaveTLSelectionBeenSetup)
		    applyToList.setSelectedIndex(0);
	}

	/**
	 * populates the compareTo list
	 */
	private void populateCompareToList()
	{
		// The localized fixed-value entry is appended after the members in both modes, so it is
		// always the last element.
		final String VALUE_STRING=res.getString("Fixed_ValueListElement");
    	((DefaultListModel)compareToList.getModel()).clear();
    	if (advancedCB.isSelected())
    	{
			//get default list of members on the axis
	    	try
	    	{
	        	fillModel((DefaultListModel)compareToList.getModel()
                                     ,mDataSource.getDTOManager().fetchAxisMembers(mAxis
                    				,mDataSource.getDataSourceFor(TrafficLightEditPanel.this)));

				((DefaultListModel)compareToList.getModel()).addElement(VALUE_STRING);
			}
			catch(Exception ex)
			{
                HYAUtil.logException(ex);
			}

      	}
		else
		{
			//put only one field with the list of members resolved
		    try
		  	{
		  		LinkedList itemsToResolve = new LinkedList();
		  		itemsToResolve.add(mDimSelName);
		  		//resolve the members of the selected dimension
		  		fillModel((DefaultListModel)compareToList.getModel(),
                                mDataSource.getDTOManager().resolveAxisMembers(mAxis
                            ,itemsToResolve));
				((DefaultListModel)compareToList.getModel()).addElement(VALUE_STRING);

		  	}
		  	catch(Exception ex)
		  	{
                HYAUtil.logException(ex);
		  	}
		}
		// The record's compare member is selected by case-insensitive text, returning at the first
		// match. With no compare member the fixed-value entry is selected, and a member that
		// cannot be found leaves nothing selected.
		if (mCurrentTL!=null)
		{
			if (mCurrentTL.getCompareToMbr()!=null)
			{
				for (int i = 0; i < compareToList.getModel().getSize(); i++)
				{
					if (compareToList.getModel().getElementAt(i).toString()
                                .equalsIgnoreCase(mCurrentTL.getCompareToMbr()
					             .toString()))
					{
						compareToList.setSelectedValue(compareToList.getModel()
                                    .getElementAt(i),true);
						return;
					}
				}
            }
            else
				compareToList.setSelectedValue(VALUE_STRING,true);
        }
	}

	/**
	 * @return whether this wizard is correctly input to perform
	 * creation or modification of the TL
	 */
	public boolean canCreate()
	{
		return couldCreate;
	}


////////////////////Events handlers
	void onAdvancedChanged(ActionEvent e)
	{
		refreshAll();
	}

	/**
	 * The flag goes straight into the record before any save; in edit mode onClose can undo it
	 * from the snapshot.
	 */
	void onPctDiffsChanged(ActionEvent ae)
	{
		JCheckBox pctRB = (JCheckBox)ae.getSource();
		if (mCurrentTL!=null)
		{
			final boolean isPct = pctRB.isSelected();
			mCurrentTL.setPercentBased(isPct);
		}
	}


	/**
	 * The result of validateInput is ignored. The manager's selected name is set from the record
	 * either way, which is the new joined name if the save ran.
	 */
	void onUpdate(ActionEvent e)
	{
		validateInput();
		mDataSource.getDTOManager().setSelectedName(mCurrentTL.getUniqueName());
	}

	/**
	 * Static helpers like this give the anonymous listeners access to private members and fields.
	 */
	static void refreshCompareList(TrafficLightEditPanel panel)
	{
		panel.populateCompareToList();
	}

	static ReportDataSource getDataSource(TrafficLightEditPanel panel)
	{
		return panel.mDataSource;
	}

	static ResourceCatalog getResource(TrafficLightEditPanel panel)
	{
		return panel.res;
	}

	static void handleCompareSelection(TrafficLightEditPanel panel, final ListSelectionEvent e)
	{
		panel.updatePctDiffsState(e);
	}
}
