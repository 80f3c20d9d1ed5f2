/*
 * A Swing panel that edits one show/hide rule (HYADTOShowHide) for a grid axis: whether matching
 * rows or columns are shown or hidden, what cells are compared (member, value, colour, calculated
 * or all), which tuples it applies to, and the relation, value or colour used. The constructor
 * either adopts an existing rule, detaching it from the DTO manager and keeping an XML snapshot,
 * or builds a new rule with one set point. setupControls fills the controls from the rule's first
 * set point, and the radio button and checkbox handlers refill the controls that depend on them.
 * onOK writes the controls back through updateShowHide, puts the rule into the manager and
 * reapplies all DTOs. onCancel restores the snapshot.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHideSetPoint;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Also a transmit listener, so it switches the cursor while data is sent.
 */
public class HYAShowHideDlgPanel extends HYAAbstractDlgPanel implements IHYATransmitListener
{

  /** holds the binary resource for internalization support */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResShowHideDlgPanel");

    // Parent component data source. Contains required objects
    private HYACSDataSource mDataSource	= null;

    // Axis index to which the Show/Hide will be applied	
    private int mAxis = 0;

    // Class main data: Show/Hide
    private HYADTOShowHide mySH = null;
    /**
     * Index the edited rule had in the manager's DTO list, passed back to addDTO on OK and cancel
     * so the rule returns to its place; stays -1 for a new rule.
     */
    private int position = -1;
    /**
     * XML snapshot of the rule as it was before editing; null for a new rule, which makes onCancel
     * skip the restore.
     */
    private String saveSH = null;
	/**
	 * Dimension whose tuple combinations fill the list when the advanced box is off.
	 */
	private String mDimSelName = null;

    // Creation properties
    private boolean couldCreate = true;

    private boolean shouldReloadData = false;

    //panel componentes
    ButtonGroup methodGroup = new ButtonGroup();
    /**
     * Holds all seven comparison-kind buttons, so exactly one kind can be selected at a time.
     */
    ButtonGroup whereGroup = new ButtonGroup();
    TitledBorder MethodTitledBorder;
    JPanel criteriaPanel = new JPanel();
    TitledBorder criteriaTitledBorder;
    JPanel wherePanel = new JPanel();
    TitledBorder whereTitledBorder;
    JRadioButton allRB = new JRadioButton();
    JRadioButton calcRB = new JRadioButton();
    JRadioButton memberRB = new JRadioButton();
    JRadioButton anyValuesRB = new JRadioButton();
    JRadioButton allValuesRB = new JRadioButton();
    JRadioButton anyColorsRB = new JRadioButton();
    JRadioButton allColorsRB = new JRadioButton();
    JPanel dimensionPanel = new JPanel();
    TitledBorder dimTitledBorder;
    BorderLayout dimPanelLayout = new BorderLayout();
    JScrollPane dimScrollPane = new JScrollPane();
    JList dimList = new JList();
    TitledBorder forTitledBorder;
    JPanel conditionPanel = new JPanel();
    TitledBorder conditionTitledBorder;
    JComboBox relationCombo = new JComboBox();
    HYATextField valueField = new HYATextField(80);
    DefaultListModel dimListModel = new DefaultListModel();
    DefaultListModel forListModel = new DefaultListModel();
    DefaultComboBoxModel relationComboBoxModel = new DefaultComboBoxModel();
    DefaultComboBoxModel booleanComboBoxModel = new DefaultComboBoxModel();
    BorderLayout mainLayout = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JRadioButton showRB = new JRadioButton();
    JRadioButton hideRB = new JRadioButton();
    JPanel methodPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    DefaultComboBoxModel colorValueComboBoxModel = new DefaultComboBoxModel();
  /**
   * A plain panel used as a colour button; its background is the chosen colour, which
   * getCompColorStr reads when the rule is saved.
   */
  JPanel colorBtn = new JPanel();
  JButton updateBtn = new JButton();
  GridLayout gridLayout2 = new GridLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  TitledBorder titledBorder1;
  GridLayout gridLayout1 = new GridLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  /**
   * When checked, the list offers every header tuple of the axis instead of only the combinations
   * of the clicked dimension.
   */
  JCheckBox advancedCB = new JCheckBox();

  /**
   * Builds the layout only; a failure there is logged and not thrown, leaving a partly built
   * panel.
   */
  public HYAShowHideDlgPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    /**
     * Constructor
     *
     * @param myDataSource the data source
     * @param show2Edit the Show to edit, or null if new
     * @param DimName the name of the dimension selected by the user
     * @param whichAxis the axis to apply a new Show/Hide to
     */
	public HYAShowHideDlgPanel(HYACSDataSource myDataSource, HYADTOShowHide show2Edit, Object DimName, Integer whichAxis)
    {
    	// Components must exist before the data below is pushed into them.
    	this();

    	//setup data source
    	mDataSource = myDataSource ;	
		// DimName must be a String or null, otherwise this cast throws.
		mDimSelName = (String)DimName;
		
		if (show2Edit != null) {

		  mySH = show2Edit;
		  // The index is taken before the rule is removed, so it still reflects the rule's
		  // original slot.
		  position = mDataSource.getDTOManager().getDTOs() .indexOf(mySH);
		  mDataSource.getDTOManager().removeDTO( mySH.getDTOName());
		  // Snapshot of the untouched rule, read back by onCancel.
		  saveSH = ((HYAXMLBase)mySH).objectToXMLString();
		  mAxis = mySH.getApplyToAxis();
		  LinkedList lst = mySH.getCompareToTuples();
		  if (lst != null) {
            if (lst.size() > 0) {
    		  // A first compare tuple with more than one member, for example members from two
    		  // dimensions, can only come from the full header list, so advanced mode is switched
    		  // on; this must happen before populateDims reads the box.
    		  advancedCB.setSelected(((HYAOLAPTupleHeader)lst.get(0)).getTupleMembers().size() > 1);
  	    	}
		  }
		  //the DTO was removed from the management array above
		  //so changes in the row/column panel of the grid do
		  //not apply while the user is working.

		} else {

			try {
	
				// The new rule gets a manager-unique name but is not added to the manager until
				// onOK.
				mySH = new HYADTOShowHide(mDataSource.getDTOManager(), mDataSource.getDTOManager().createUniqueDTOName());
				mAxis = whichAxis.intValue() ;
				mySH.setApplyToAxis(mAxis);
				
				//create the first set point
				HYADTOShowHideSetPoint prp = new HYADTOShowHideSetPoint();
				// The set point list is still empty here, so createUniqueSPName yields "1".
				prp.setDTOName(createUniqueSPName(mySH));
				mySH.addSetPoint( prp );
			
			} catch (Exception e) {
			}

		}

		// The list holds tuple header objects, so it gets a renderer for them.
		dimList.setCellRenderer(new HYAMemberListRenderer());

		//install all radio button groups
		methodGroup.add(showRB);
		methodGroup.add(hideRB);
		
		whereGroup.add(allRB);
		whereGroup.add(calcRB);
		whereGroup.add(memberRB);
		whereGroup.add(anyValuesRB);
		whereGroup.add(allValuesRB);
		whereGroup.add(anyColorsRB);
		// Colour comparisons are enabled only if at least one traffic-light definition supplies a
		// colour name.
		anyColorsRB.setEnabled(this.getTLColors().size() > 0);
		whereGroup.add(allColorsRB);
		allColorsRB.setEnabled(this.getTLColors().size() > 0);
		
		// populateDims clears the list first, so calling it again from setupControls does not
		// duplicate entries.
		populateDims();
	
		//fill the controls from the Show/Hide data
        setupControls();
        
    }

    /**
     * This function is called by the visual editor to create and position
     * component on the panel.
     *
     * @exception Exception This throws an object instantiation exception
     */
  private void jbInit() throws Exception
  {

    // Every titled border uses the same etched look, with titles from the resource bundle.
    MethodTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Choose_MethodBorderTitle"));	 //$NON-NLS-1$
    criteriaTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Create_CriteriaBorderTitle")
    );	 //$NON-NLS-1$
    whereTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("WhereBorderTitle"));	 //$NON-NLS-1$
    dimTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Dimension_AttributesBorderTitle"));	 //$NON-NLS-1$
    forTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("ForBorderTitle"));	 //$NON-NLS-1$
    conditionTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Set_ConditionBorderTitle")); //$NON-NLS-1$
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("AppliedBorderTitle"));	 //$NON-NLS-1$
    this.setLayout(mainLayout);
    criteriaPanel.setBorder(criteriaTitledBorder);
    criteriaPanel.setLayout(gridBagLayout1);
    wherePanel.setBorder(whereTitledBorder);
    wherePanel.setLayout(gridLayout2);
    allRB.setText(res.getString("AllRBText"));	 //$NON-NLS-1$
    // Every comparison-kind button shares methodRBs_actionPerformed, which refreshes the controls
    // that depend on the kind.
    allRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        methodRBs_actionPerformed(e);
      }
    });
    calcRB.setText(res.getString("CalcRBText"));	 //$NON-NLS-1$
    calcRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        methodRBs_actionPerformed(e);
      }
    });
    memberRB.setText(res.getString("MemberRBText"));	 //$NON-NLS-1$
    memberRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        methodRBs_actionPerformed(e);
      }

    });
    anyValuesRB.setText(res.getString("Any_ValuesRBText"));	 //$NON-NLS-1$
    anyValuesRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        methodRBs_actionPerformed(e);
      }
    });
    allValuesRB.setText(res.getString("All_ValuesRBText"));	 //$NON-NLS-1$
    allValuesRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        methodRBs_actionPerformed(e);
      }
    });
    anyColorsRB.setText(res.getString("Any_ColorsRBText"));	 //$NON-NLS-1$
    anyColorsRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        methodRBs_actionPerformed(e);
      }
    });
    allColorsRB.setText(res.getString("All_ColorsRBText"));	 //$NON-NLS-1$
    allColorsRB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        methodRBs_actionPerformed(e);
      }
    });
    dimensionPanel.setBorder(dimTitledBorder);
    dimensionPanel.setMaximumSize(new Dimension(272, 160));
    dimensionPanel.setMinimumSize(new Dimension(272, 160));
    dimensionPanel.setLayout(dimPanelLayout);
    conditionPanel.setLayout(gridBagLayout3);
    conditionPanel.setBorder(conditionTitledBorder);
    conditionPanel.setMaximumSize(new Dimension(131, 117));
    dimList.setModel(dimListModel);
    relationCombo.setMaximumSize(new Dimension(125, 21));
    relationCombo.setMinimumSize(new Dimension(125, 21));
    relationCombo.setPreferredSize(new Dimension(111, 21));
    relationCombo.setModel(relationComboBoxModel);
    
    
    showRB.setText(res.getString("ShowRBText"));	 //$NON-NLS-1$
    hideRB.setText(res.getString("HideRBText"));	 //$NON-NLS-1$
    methodPanel.setBorder(MethodTitledBorder);
    methodPanel.setLayout(gridBagLayout2);
    jPanel1.setLayout(borderLayout2);
    // These titles replace the ones given when the borders were created; the dimension border ends
    // up with the Dimensions_AttributesBorderTitle text.
    whereTitledBorder.setTitle(res.getString("WhereBorderTitle"));
	dimTitledBorder.setTitle(res.getString("Dimensions_AttributesBorderTitle"));
	colorBtn.setBorder(BorderFactory.createEtchedBorder());
	colorBtn.setForeground(Color.black);
    JLabel cl = new JLabel(res.getString("ColorBtnText"));	 //$NON-NLS-1$
    cl.setHorizontalTextPosition(SwingConstants.CENTER);
    colorBtn.add(cl);
	// A JPanel fires no action events, so a mouse click stands in for a button press; the other
	// mouse callbacks do nothing.
	colorBtn.addMouseListener(new MouseListener() {
      public void mouseClicked(MouseEvent e)
      {
        colorBtn_actionPerformed(e);
      }
      public void mousePressed(MouseEvent e)
      {
      }
      public void mouseReleased(MouseEvent e)
      {
      }
      public void mouseEntered(MouseEvent e)
      {
      }
      public void mouseExited(MouseEvent e)
      {
      }
    });
    this.setMinimumSize(new Dimension(500, 450));
    this.setPreferredSize(new Dimension(500, 450));
    dimScrollPane.setMinimumSize(new Dimension(260, 132));
    updateBtn.setText(res.getString("UpdateBtnText"));	 //$NON-NLS-1$
    valueField.setMaximumSize(new Dimension(111, 27));
    updateBtn.setText(res.getString("UpdateBtnText"));	 //$NON-NLS-1$
    updateBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        updateBtn_actionPerformed(e);
      }
    });
    // Six rows in one column, one per button added to wherePanel below.
    gridLayout2.setRows(6);
    gridLayout2.setColumns(1);
    
    advancedCB.setText(res.getString("AdvancedCBxText"));	 //$NON-NLS-1$
    advancedCB.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        advancedCB_actionPerformed(e);
      }
    });
      
    // Final layout: method choice at the top, the criteria area in the centre with the kind
    // buttons and condition controls above the tuple list, and the update button at the bottom.
    this.add(criteriaPanel, BorderLayout.CENTER);
    // Replaces gridBagLayout1 set earlier so the BorderLayout positions used below take effect.
    criteriaPanel.setLayout(new BorderLayout());
    criteriaPanel.add(dimensionPanel, BorderLayout.CENTER);
    dimensionPanel.add(dimScrollPane, BorderLayout.CENTER);
    dimensionPanel.add(advancedCB, BorderLayout.SOUTH);

    JPanel p = new JPanel();
    p.setLayout(new BorderLayout());
    p.add(wherePanel, BorderLayout.WEST);
    p.add(conditionPanel, BorderLayout.CENTER);
    criteriaPanel.add(p, BorderLayout.NORTH);
    
    // Condition controls stack in one column: relation in row 0, value in row 1, colour in row 2.
    conditionPanel.add(relationCombo, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.3
                                                              , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(-2, 7, 0, 12), -11, 0));
    conditionPanel.add(colorBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
  , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(22, 7, 10, 12), 27, 4));
    conditionPanel.add(valueField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
  , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(26, 7, 0, 12), 96, 0));
    wherePanel.add(calcRB, null);
    wherePanel.add(memberRB, null);
    wherePanel.add(anyValuesRB, null);
    wherePanel.add(allValuesRB, null);
    wherePanel.add(anyColorsRB, null);
    wherePanel.add(allColorsRB, null);
    dimScrollPane.getViewport().add(dimList, null);
    this.add(jPanel1, BorderLayout.NORTH);
    JPanel p1 = new JPanel(new GridBagLayout());
    p1.add(updateBtn);
    this.add(p1, BorderLayout.SOUTH);
    jPanel1.add(methodPanel, BorderLayout.CENTER);
    methodPanel.add(showRB, new GridBagConstraints(0, 0, 7, 1, 0.1, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 3), 33, 0));
    methodPanel.add(hideRB, new GridBagConstraints(7, 0, 1, 1, 0.1, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 48, 0, 23), 353, 0));
    criteriaPanel.setName("name_criteriaPanel"); //$NON-NLS-1$
    wherePanel.setName("name_wherePanel"); //$NON-NLS-1$
    allRB.setName("name_allRB "); //$NON-NLS-1$
    calcRB.setName("name_calcRB"); //$NON-NLS-1$
    memberRB.setName("name_memberRB"); //$NON-NLS-1$
    anyValuesRB.setName("name_anyValuesRB"); //$NON-NLS-1$
    allValuesRB.setName("name_allValuesRB"); //$NON-NLS-1$
    anyColorsRB.setName("name_anyColorsRB"); //$NON-NLS-1$
    allColorsRB.setName("name_allColorsRB"); //$NON-NLS-1$
    dimensionPanel.setName("name_dimensionPanel"); //$NON-NLS-1$
    dimScrollPane.setName("name_dimScrollPane"); //$NON-NLS-1$
    dimList.setName("name_dimList"); //$NON-NLS-1$
    conditionPanel.setName("name_conditionPanel"); //$NON-NLS-1$
    relationCombo.setName("name_relationCombo"); //$NON-NLS-1$
    valueField.setName("name_valueField"); //$NON-NLS-1$
    jPanel1.setName("name_jPanel1"); //$NON-NLS-1$
    showRB.setName("name_showRB"); //$NON-NLS-1$
    hideRB.setName("name_hideRB"); //$NON-NLS-1$
    methodPanel.setName("name_methodPanel"); //$NON-NLS-1$
    colorBtn.setName("name_colorBtn"); //$NON-NLS-1$
    updateBtn.setName("name_updateBtn"); //$NON-NLS-1$
    advancedCB.setName("name_advancedCB"); //$NON-NLS-1$
    
  }

    /**
     * Sets the content of all the controls added from data on the objects
     */
    private void setupControls()
    {
    	// Order matters: populateWhere selects the kind first, because populateDims enables the
    	// list and populateRelations picks the relation choices and enables fields based on that
    	// selection.
    	populateMethod();
    	populateWhere();
    	populateDims();
    	populateRelations();
    }
    
    private void populateMethod()
    {
		// Hide is the default, kept when there is no rule.
		hideRB.setSelected(true);    	
    	if (mySH != null) {
    		if (mySH.getHide()) {
    			hideRB.setSelected(true);
    		} else {
    			showRB.setSelected(true);
    		}
    	}
    }
    
    private void populateWhere()
    {
		// Member is the default, kept when there is no set point or the stored code matches no
		// case.
		memberRB.setSelected(true);
    	if (mySH != null) {
    		try {
    			// Only the first set point is read; updateShowHide always stores exactly one.
    			HYADTOShowHideSetPoint sp = mySH.getSetPoint(0);
    			if (sp != null) {
    				//0 member, 1 value, 2 color, 3 calculated, 4 all
    				switch (sp.getCellPropertyToCompare())
					{
    					case 0:
    						memberRB.setSelected(true);
    						break;
    					case 1:
    						// The any-cell flag is what tells the any-values button apart from the
    						// all-values one; the colour case below works the same way.
    						if (mySH.getAnyCellCausesShowHide()) {
    							anyValuesRB.setSelected(true);
    						} else {
    							allValuesRB.setSelected(true);
    						}
    						break;
    					case 2:
    						if (mySH.getAnyCellCausesShowHide()) {
    							anyColorsRB.setSelected(true);
    						} else {
    							allColorsRB.setSelected(true);
    						}
    						break;
    					case 3:
    						calcRB.setSelected(true);
    						break;
    					case 4:
    						allRB.setSelected(true);
    						break;
					}
    				
    			}
    		} catch (Exception e) {
				HYAUtil.logException(e);
			}
    	}
    }
    
    /**
     * Rebuilds the tuple list from the axis, then merges in and selects the tuples already stored
     * in the rule, so a saved choice stays visible even if the current axis no longer offers it.
     */
    private void populateDims()
    {
		((DefaultListModel)dimList.getModel()).clear();

		try {
				
			if (advancedCB.isSelected()) {
				// Advanced mode lists every header tuple of the axis for the current data page.
				appendToList((DefaultListModel)dimList.getModel(), mDataSource.getDTOManager().getAxisHeaderTuples(mAxis, mDataSource.getDataPage(this)));
			} else {
				// This local list shadows the dimList field, so the field is reached below through
				// this.dimList.
				LinkedList dimList = new LinkedList();
				dimList.add(mDimSelName);
				// Only combinations for the dimension the user clicked are offered.
				appendToList((DefaultListModel)this.dimList.getModel() ,mDataSource.getDTOManager().getAxisHeaderTupleCombinations(mAxis, dimList));
				//we want only the one the user clicked!
			}

		} catch (Exception e) {
			HYAUtil.logException(e);
		}
                             
		//add the tuples stored in the current DTO and select them
		if (mySH != null) {
			LinkedList lst = mySH.getCompareToTuples();
			Iterator i =  lst.iterator();
			while (i.hasNext()) {
				Object cmp = i.next();
				boolean found = false;
				// Stored and listed tuples are matched by their toString text, not by object
				// identity.
				for (int l = 0; l < dimList.getModel().getSize() && !found; l++) {
					Object o = dimList.getModel().getElementAt(l);
					if (!found && (cmp.toString().compareTo(o.toString()) == 0)) { found = true; }
				}
				if (!found) {
					((DefaultListModel)dimList.getModel()).addElement(cmp);
				}
			}                                                     
			// One slot per stored tuple; each was appended above if missing, so each finds an
			// index. Example: stored [A, B] and listed [X, A] gives B appended at 2 and selection
			// {1, 2}.
			int selList[] = new int[lst.size()];
			int thisIdx = 0;                         
			i =  lst.iterator(); 
			while (i.hasNext()) {
				Object cmp = i.next();
				boolean found = false;
				for (int l = 0; l < dimList.getModel().getSize() && !found; l++) {
					if ((cmp.toString().compareTo(dimList.getModel().getElementAt(l).toString()) == 0)) {
						found = true;
						selList[thisIdx++] = l;
					}
				}
			}
			dimList.setSelectedIndices(selList);
		}
		// Tuple choice is disabled for the all and calculated kinds.
		dimList.setEnabled(!allRB.isSelected() && !calcRB.isSelected());
    
    }
    
    /**
     * Relation choices are filled first, then the value field and the colour, each enabled
     * according to the selected kind.
     */
    private void populateRelations()
    {
    	populateRelationSelection();
    	populateRelationsValue();
    	populateColorsValue();
    }
    
    private void populateColorsValue()
    {
		//populate the color panel now.
		if (mySH != null) {
			try {
				HYADTOShowHideSetPoint osp = mySH.getSetPoint(0);
				if (osp != null) {
					// The colour is stored as the decimal string of an ARGB int and read with its
					// alpha kept, matching getCompColorStr; for example "-65536" gives opaque red.
					// A null or non-numeric string ends in the light grey fallback.
					Color c = new Color(Integer.parseInt(osp.getCellColor(), 10), true);
					colorBtn.setBackground(c);
				}
			} catch (Exception e) {
				colorBtn.setBackground(Color.lightGray);
			}
		}
		// Only the two colour kinds use the colour.
		colorBtn.setEnabled(anyColorsRB.isSelected() || allColorsRB.isSelected());
    }
    
    private void populateRelationSelection()
    {
		//now populate the relation combo.
		//value comparisons offer >, >=, =, <=, <, <>; color comparisons
		//offer = and <>; anything else disables the combo
		relationCombo.setEnabled(true);
		((DefaultComboBoxModel)relationCombo.getModel()).removeAllElements();
		if (anyValuesRB.isSelected() || allValuesRB.isSelected()) {
			relationCombo.addItem(res.getString("Greater_ThanText"));	 //$NON-NLS-1$
			relationCombo.addItem(res.getString("GreaterThanEqualText"));	 //$NON-NLS-1$
			relationCombo.addItem(res.getString("Equal_ToText"));	 //$NON-NLS-1$
			relationCombo.addItem(res.getString("LessThanEqualText"));	 //$NON-NLS-1$
			relationCombo.addItem(res.getString("Less_ThanText"));	 //$NON-NLS-1$
			relationCombo.addItem(res.getString("Not_EqualText"));	 //$NON-NLS-1$
			if (mySH != null) {
				try {
					HYADTOShowHideSetPoint osp = mySH.getSetPoint(0);
					if (osp != null) {
						// Maps the stored operator code to a combo index: 2 to 0 (greater than), 1
						// to 1, 0 to 2 (equal), -1 to 3, -2 to 4, -99 to 5 (not equal);
						// getRelation does the reverse. Any other code leaves the first item
						// selected.
						switch( osp.getComparisonOperator() )
						{
							case 2:
							relationCombo.setSelectedIndex(0);
							break;
							case 1:
							relationCombo.setSelectedIndex(1);
							break;
							case 0:
							relationCombo.setSelectedIndex(2);
							break;
							case -1:
							relationCombo.setSelectedIndex(3);
							break;
							case -2:
							relationCombo.setSelectedIndex(4);
							break;
							case -99:
							relationCombo.setSelectedIndex(5);
							break;
						}
					}
				} catch (Exception e) {
					HYAUtil.logException(e);
				}
			}
		} else {
			if (anyColorsRB.isSelected() || allColorsRB.isSelected()) {
				relationCombo.addItem(res.getString("Equal_ToText"));	 //$NON-NLS-1$
				relationCombo.addItem(res.getString("Not_EqualText"));	 //$NON-NLS-1$
				if (mySH != null) {
					try {
						HYADTOShowHideSetPoint osp = mySH.getSetPoint(0);
						if (osp != null) {
							// For colours only equal (0) and not equal (-99) exist, at indices 0
							// and 1.
							switch( osp.getComparisonOperator() )
							{
								case 0:
								relationCombo.setSelectedIndex(0);
								break;
								case -99:
								relationCombo.setSelectedIndex(1);
								break;
							}
						}
					} catch (Exception e) {
						HYAUtil.logException(e);
					}
				}
			} else {
				relationCombo.setEnabled(false);
			}
		}
    }
    private void populateRelationsValue()
    {
		// Default shown when there is no set point.
		valueField.setText("0.0");
		if (mySH != null) {
			try {
				HYADTOShowHideSetPoint osp = mySH.getSetPoint(0);
				if (osp != null) {
					Double d = new Double(osp.getValueSetPoint());
					// A NaN set point is shown as 0.0 rather than "NaN".
					if (!d.isNaN()) {
						valueField.setText(d.toString());
					} else {
						valueField.setText("0.0");
					}
				}
			} catch (Exception e) {
				HYAUtil.logException(e);
			}
		}
		// Only the two value kinds use the number.
		valueField.setEnabled(anyValuesRB.isSelected() || allValuesRB.isSelected());
    }

    /**
     * Collects the distinct colour names from every set point of every traffic-light definition,
     * in first-seen order; it returns an empty list when there are none.
     */
    private LinkedList getTLColors()
    {
      LinkedList ctrs = new LinkedList();
      Iterator ithr = mDataSource.getDTOManager().getDTOs("DTOTrafficLightDefinition").iterator();
      while(ithr.hasNext())
      {
      	HYADTOTrafficLight tl = (HYADTOTrafficLight)ithr.next();

        Iterator itr = tl.getTrafficLightSetPoints().iterator();
        while (itr.hasNext()) {
          HYADTOTrafficLightSetPoint ltsp
              = (HYADTOTrafficLightSetPoint) itr.next();
          String cc = ltsp.getCellProperty(); //same thing as TL Color name
          if (!ctrs.contains(cc)) {
            ctrs.add(cc);
          }
        }
      }
      return ctrs;

    }
    
    protected String getCompColorStr()
    {
		// Decimal form of the ARGB int, for example "-65536" for opaque red, parsed back by
		// populateColorsValue.
		return Integer.toString( colorBtn.getBackground().getRGB() );
    }

    /**
     * Text that does not parse as a double, for example "abc", returns 0.0 and the field is
     * rewritten to "0.0"; forms like "1e3" parse as 1000.0.
     */
    protected double getCompValue()
    {
    	double valueSetPoint = 0.0;
    	try {
    		valueSetPoint = (new Double(this.valueField.getText())).doubleValue();
    	} catch (Exception e) {
    		this.valueField.setText(Double.toString(valueSetPoint));  			
    	}
    	return valueSetPoint;
    }


    /**
     * The same index means different codes for the two combo layouts: with a colour kind, index 0
     * gives 0 and index 1 gives -99; with a value kind, indices 0 to 5 give 2, 1, 0, -1, -2, -99.
     * Index -1, when nothing is selected, falls through to 0.
     */
    protected int getRelation()
    {
		int relationValue = 0;    	
    	switch (relationCombo.getSelectedIndex()) {
			case 0:
			relationValue = 2;
			if (anyColorsRB.isSelected() || allColorsRB.isSelected())
			{
				relationValue = 0;
			}				
			break;
			case 1:
			relationValue = 1;
			if (anyColorsRB.isSelected() || allColorsRB.isSelected())
			{
				relationValue = -99;
			}				
			break;
			case 2:
			relationValue = 0;
			break;
			case 3:
			relationValue = -1;
			break;
			case 4:
			relationValue = -2;
			break;
			case 5:
			relationValue = -99;
			break;
        }
        return relationValue;
    }

    /**
     * Codes follow the table in populateWhere; member (0) is the fallback when none of the other
     * buttons is selected.
     */
    public int getCompType()
    {
    	if (anyValuesRB.isSelected() || allValuesRB.isSelected()) {
			return 1;
    	} else {
    		if (anyColorsRB.isSelected() || allColorsRB.isSelected()) {
    			return 2;
    		} else {
    			if (allRB.isSelected()) {
    				return 4;
    			} else {
    				if (calcRB.isSelected()) {
    					return 3;
    				} else {
						return 0;
    				}
    			}
    		}
    	}
    }

    /**
     * False only for the all-values and all-colours buttons, or when no button is selected.
     */
    public boolean getAnyCell()
    {
		return (
		  anyValuesRB.isSelected() ||
		  anyColorsRB.isSelected() ||
		  memberRB.isSelected() ||
		  allRB.isSelected() ||
		  calcRB.isSelected()
		);
    }

    /**
     * Returns false without changing anything when no tuple is selected, unless the kind is
     * calculated (3). Otherwise it writes the controls into the rule, reinserts it at its recorded
     * position, marks the data source changed and reapplies all DTOs. Any exception is logged and
     * gives false.
     */
    public boolean onOK()
    {
        boolean bRetVal = false;
        
        try
        {
            if ( ((getCompType() != 3)) && (dimList.getSelectedIndices() == null || dimList.getSelectedIndices().length < 1) )
            {
                return false;
            }

            // Build up the content of the Show/Hide object
            updateShowHide();

            // position is -1 for a new rule.
            this.mDataSource.getDTOManager().addDTO(mySH, position);
            this.mDataSource.setDTOChanged(true);

            this.mDataSource.getDTOManager().applyAllDTOs(null);

            bRetVal = true;

        }
        catch ( Exception dbE)
        {
            HYAUtil.logException(dbE);
        }

        return bRetVal;        
        
    }
    
    /**
     * Only an edited rule was detached and snapshotted, so only it is rebuilt from XML and put
     * back; a new rule was never added. All DTOs are reapplied either way so the grid shows the
     * restored state.
     */
    public void onCancel()
    {
		//if this was a list of tuples, we need to restore them
    	if (saveSH != null) { //restore the DTO from the saved string
    		((HYAXMLBase)mySH).objectFromXML(saveSH);
    		//need to return this to the list		
    		try {
				mDataSource.getDTOManager().addDTO(mySH, position);
			} catch (Exception e) {
				HYAUtil.logException(e);
			}
    	}
    	
    	//now apply what it was
		try {
			mDataSource.getDTOManager().applyAllDTOs(null);
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
        
    }
    
	/**
	* The user closed the window with the controlbox.
	**/
	public void onWindowClosing()
	{
		// Closing the window counts as cancel, so the rule is restored before the base class
		// closes.
		onCancel();
		super.onWindowClosing();
	}
    
    public Object getContent()
    {
        return this.mySH;
    }
    
    public boolean getCouldCreate()
    {
      return this.couldCreate;
    }

    /**
     * Skips elements already in the model by equals, unlike the toString matching in populateDims.
     */
    private void appendToList(DefaultListModel lst, LinkedList append)
    {
    	Iterator i = append.iterator();
    	while (i.hasNext())
    	{
    		Object o = i.next();
            if (!lst.contains(o)) {
      			lst.addElement(o);
	        }
        }
    }

	/**
	 * Returns one more than the largest set point name that parses as an int; other names are
	 * ignored. Names "1", "5" and "x" give "6", and no set points give "1".
	 */
	public String createUniqueSPName(HYADTOShowHide sh) {
		
		int Id = 0;
		Iterator ndx = sh.getSetPoints().iterator();
		while (ndx.hasNext())
		{
			String ndxName = ((HYADTOShowHideSetPoint)ndx.next()).getDTOName();
			try {
				int newId = (new Integer(ndxName)).intValue();
				if (newId > Id) { Id = newId; }
			} catch (Exception e) {
				//no worries it wasn't an int anyway
			}
		}
		Id++;
		return Integer.toString(Id);
	}

    /**
     * Update the Show/Hide object according to the input of the users
     *
     */
    protected void updateShowHide()
    {
        try
        {
            // The axis is fixed for the dialog's lifetime: it comes from the edited rule or from
            // the constructor argument.
            mySH.setApplyToAxis(mAxis);

            // Load the selected columns view tuples
            Object[] oLeftList = dimList.getSelectedValues();
            // Stored tuples are cleared with removeAllApplyToTuples, then each selected entry is
            // added as a compare tuple; every entry must be a HYAOLAPTupleHeader or the cast
            // throws and the error dialog appears.
            this.mySH.removeAllApplyToTuples();
            for (int nI = 0;nI < oLeftList.length; nI++)
            {
                HYAOLAPTupleHeader nextTH = (HYAOLAPTupleHeader) oLeftList[nI];
                
                this.mySH.addCompareToTuple( nextTH );
            }

            this.mySH.setHide( hideRB.isSelected() );
            this.mySH.setAnyCellCausesShowHide(getAnyCell());

            // The name is computed before the old set points are removed, so it is one above the
            // highest numeric name so far, for example "1" becomes "2". Value, colour, relation
            // and kind are all taken from the controls, even the ones the chosen kind does not
            // use.
            HYADTOShowHideSetPoint newsp = 
    	    new HYADTOShowHideSetPoint(createUniqueSPName(this.mySH) ,
						                     getCompValue(),
						                     getCompColorStr(),
						                     getRelation(),
						                     getCompType() );
            // The rule always ends with a single set point, the one populateWhere and the other
            // fill methods read back.
            this.mySH.removeAllSetPoints();
    	    this.mySH.addSetPoint( newsp );

            //clean up the selections
            dimList.setSelectedIndices(new int[0]);

        }
        catch (Exception ade)
        {
            HYADialogFactory.showErrorExceptionDialog( null,
                                                      null, 
                                                      res.getString("Add_Error"), 
                                                      ade);
        }
    }

	//apply button clicked... let's put it in.. 
	void updateBtn_actionPerformed(ActionEvent e)
	{
		// Saves and applies the rule like OK, then detaches it again as the constructor does, so
		// the dialog keeps editing it and a later OK or cancel can reinsert it; setupControls then
		// shows the updated rule.
		this.onOK();
		this.mDataSource.getDTOManager().removeDTO(mySH.getDTOName());
		setupControls();
	}

	//one of the method rb's changed... set the rest of data as needed
	void methodRBs_actionPerformed(ActionEvent e)
	{
		//populate the relation combo.
		this.populateRelationSelection();
    	// Reloads the stored value, so a number typed but not yet saved is replaced by the rule's
    	// value.
    	populateRelationsValue();
    	populateDims();
		colorBtn.setEnabled(anyColorsRB.isSelected() || allColorsRB.isSelected());
	}

  void colorBtn_actionPerformed(MouseEvent e)
  {

    // The chooser starts from the current colour and offers the traffic-light colour names.
    HYAGenericAppDialog dlg =HYADialogFactory.MakeTLColorChooser( HYADialogFactory.getDefaultParent(), colorBtn.getBackground(), this.getTLColors() );
    dlg.show();
    if (dlg.wasSuccessful())
    {

      //start repaint
      Color temp = Color.lightGray;
      // Painting grey at once makes the panel visibly repaint before the chosen colour is set.
      colorBtn.setBackground(temp);
      colorBtn.paintImmediately(0, 0, colorBtn.getWidth(), colorBtn.getHeight());
      //end repaint
      HYATLColorChooserPanel cpan
              = (HYATLColorChooserPanel) dlg.getContentPanel();
      temp = cpan.getColor();
      colorBtn.setBackground(temp);
    }
	}
    //Added for interface
    public void beforeTransmit()
    {
       // Shows the transmit cursor over this panel while data is sent; afterTransmit clears it.
       HYAGUIUtil.setTransmitCursor( this.getClass(), this );
    }

    public void afterTransmit()
    {
       HYAGUIUtil.clearTransmitCursor( this.getClass(), this );
    }
    
  void advancedCB_actionPerformed(ActionEvent e)
  {
    // Toggling advanced mode switches the list source; populateDims keeps the rule's stored tuples
    // selected.
    populateDims();
  }
}
