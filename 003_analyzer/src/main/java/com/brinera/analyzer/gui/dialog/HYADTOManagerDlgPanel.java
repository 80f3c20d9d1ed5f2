/*
 * A Swing panel that lists the definitions held by one managed DTO of a data source and lets the
 * user add, edit, remove, clear and reorder them. The DTO is one of five collection kinds (calcs,
 * traffic lights, sorting, show/hides, formats), chosen by comparing a name string
 * case-insensitively. Construction fetches that DTO from the data source's DTO manager, or creates
 * and registers one, then fills the list and sets the button states. Each button handler branches
 * on the same name, usually opens a dialog from HYADialogFactory, and changes the DTO. It then
 * calls applyAllDTOs, fires the data-changed and data-loaded events, and rebuilds the list from
 * the DTO, so the DTO and not the list model holds the real state. During an edit, saveDTO holds
 * an XML snapshot of the definition so a cancelled dialog can be rolled back.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.calculations.HYADTOCalcs;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOManagedObject;
import com.brinera.analyzer.usersession_base.dto.common.IHYADTOObject;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormats;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHides;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSorting;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * getContent returns null and onOK/onClose return true because every change is pushed to the data
 * source as soon as it is made; closing the dialog has nothing left to commit or undo.
 */
public class HYADTOManagerDlgPanel extends HYAAbstractDlgPanel
{
    /**
     * Shared by all instances; the handlers read the keys Add, Edit, Remove, Remove_All,
     * AppliedBorderTitle, Traffic_Light_Error, Validation_Error, Not_Unique and General_Error from
     * it.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDTOManagerDlgPanel");
    
    /**
     * Only the five-argument constructor assigns this; the other two constructors leave it null.
     */
    private HYACSDataSource mDataSource = null;    
    /**
     * The collection shown in the list. Each handler casts it to the concrete class that matches
     * mDTOName, so the name and the object's class must agree.
     */
    private IHYADTOManagedObject mDTO = null;
    /**
     * Passed on to the dialogs wrapped in an Integer; stays -1 until the five-argument constructor
     * sets it.
     */
    private int mAxis = -1;
    /**
     * The dimension selection name handed to the traffic light, calc and show/hide dialogs when a
     * new definition is added.
     */
    private String mDimSelName = null;
    /**
     * Chooses the branch in every handler. A value that matches none of the five names skips all
     * branches, so the list stays empty and the handlers only reapply the DTOs and refresh.
     */
    private String mDTOName = null;
    /**
     * XML snapshot of the definition being edited, taken before its dialog opens. It is reset to
     * null at the start of each add and each edit, after a rollback, and after an in-place calc
     * edit is accepted.
     */
    private String saveDTO = null;
    /**
     * Read by jbInit to decide whether the up and down arrows are placed in the layout; with false
     * they are never shown.
     */
    private boolean sortable = true; // default, some not sortable
    
    /**
     * Wraps appliedList in its viewport (see jbInit) and carries the titled border.
     */
    JScrollPane appliedScroller = new JScrollPane();
    /**
     * Created in jbInit rather than at declaration.
     */
    TitledBorder titledBorder1;
    // definitions currently applied
    JList appliedList = new JList();
    /**
     * Add, Edit, Remove and Remove All sit in row 2 under the list; only Edit and Remove are
     * enabled and disabled by selection. Remove All is never disabled.
     */
    JButton addBtn = new JButton();
    JButton editBtn = new JButton();
    JButton removeBtn = new JButton();
    JButton removeAllBtn = new JButton();
    /**
     * The up and down arrows start disabled and are enabled only by updateMoveUpBtn and
     * updateMoveDownBtn once there is a suitable selection.
     */
    JButton moveUpBtn = new JButton();
    JButton moveDownBtn = new JButton();
    /**
     * Shared layout for the panel; jbInit installs it and adds all children with explicit
     * GridBagConstraints.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * The list model holds the DTO's definition objects themselves, not strings. That lets
     * handlers cast selected values back to definition types, while the default renderer displays
     * each object's toString.
     */
    DefaultListModel appliedListModel = new DefaultListModel();

    /**
     * Constructor for the HYADTOManagerDlgPanel object
     */
    public HYADTOManagerDlgPanel()
    {
        // Delegates with sortable set to true, so the arrow buttons are laid out.
        this(true);
    }
    
    /**
     * Constructor for the HYADTOManagerDlgPanel object
     * 
     * @param sortable boolean flag
     */
    public HYADTOManagerDlgPanel(boolean sortable)
    {
        // Builds only the widgets; no data source or DTO is attached here.
        super();
        
        // Must be assigned before jbInit runs, because jbInit reads it to decide whether the arrow
        // buttons are added.
        this.sortable = sortable;

        try
        {
            // Any exception from building the controls is reported and swallowed, so the panel can
            // come up partly built.
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.DebugExceptionOut(e);
        }
    }

    /**
     * Constructor for the HYADTOManagerDlgPanel object
     * 
     * @param dataSource HYACSDataSource
     * @param dimSelectionName Object
     * @param axis Integer
     * @param DTOName String
     * @param sortable boolean flag
     */
    public HYADTOManagerDlgPanel(HYACSDataSource dataSource, Object dimSelectionName, Integer axis, String DTOName, boolean sortable)
    {
        // Builds the widgets first, so the list and buttons exist before they are filled below.
        this(sortable);
        mDataSource = dataSource;
        // Unboxing means a null axis throws NullPointerException here, before any DTO lookup.
        mAxis = axis.intValue();
        // The cast requires dimSelectionName to be a String or null; anything else throws
        // ClassCastException.
        mDimSelName = (String)dimSelectionName;
        // Kept for the name-based branching that every handler uses.
        mDTOName = DTOName;

        // Get the DTO that will be managed        
        try
        {
            // Looks the collection up by name. Only when none exists is a new one created below,
            // and only the five recognised names produce one; any other name leaves mDTO null.
            mDTO = mDataSource.getDTOManager().getDTO(DTOName);
    
            // If there wasn't an existing DTO, then create a new one
            if (mDTO == null)
            {
                // $j-
                if (DTOName.equalsIgnoreCase("HYADTOCalcs"))
                    mDTO = new HYADTOCalcs(((HYAXMLBase)mDataSource).getXMLParserClass());
                else if (DTOName.equalsIgnoreCase("HYADTOTrafficLights"))
                    mDTO = new HYADTOTrafficLights(((HYAXMLBase)mDataSource).getXMLParserClass());
                else if (DTOName.equalsIgnoreCase("HYADTOSorting"))
                    mDTO = new HYADTOSorting(((HYAXMLBase)mDataSource).getXMLParserClass());
                else if (DTOName.equalsIgnoreCase("HYADTOShowHides"))
                    mDTO = new HYADTOShowHides(((HYAXMLBase)mDataSource).getXMLParserClass());
                else if (DTOName.equalsIgnoreCase("HYADTOFormats"))
                    mDTO = new HYADTOFormats(((HYAXMLBase)mDataSource).getXMLParserClass());
                // $j+
    
                // Attach this new DTO to the manager
                if (mDTO != null)
                {
                    ((IHYADTOObject)mDTO).setDTOName(DTOName);
                    // The new collection is bound to the data source's current OLAP dataset before
                    // it is handed to the manager.
                    mDTO.setOLAPDataset(mDataSource.getData());
                    // Registering it with the manager means later applyAllDTOs calls include it.
                    mDataSource.getDTOManager().addDTO(mDTO, 0);
                }
            }
        }
        catch (Exception ex)
        {
            // Failures in lookup or creation are reported and swallowed, so construction goes on
            // to fill the list with whatever mDTO holds.
            HYAUtil.DebugExceptionOut(ex);
        }
            
        // Set up the list and the controls
        populateAppliedList();

        // No item is selected yet, so Edit, Remove and both arrows all start disabled.
        setUpControls();
    }

    /**
     * Builds the controls and lays them out
     * 
     * @exception Exception if the controls cannot be set up
     */
    private void jbInit() throws Exception
    {
        // Each button's label comes from the resource bundle, and its listener forwards to the
        // matching handler method below.
        addBtn.setText(res.getString("Add"));
        addBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addBtn_actionPerformed(e);
            }
        });
        
        // An etched border titled with the AppliedBorderTitle text; it is attached to the
        // scroller, so the title frames the list.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("AppliedBorderTitle"));
        // The layout must be installed before the add calls at the end of this method, which pass
        // GridBagConstraints.
        this.setLayout(gridBagLayout1);
        appliedScroller.setBorder(titledBorder1);
        editBtn.setText(res.getString("Edit"));
        editBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editBtn_actionPerformed(e);
            }
        });
        
        removeBtn.setText(res.getString("Remove"));
        removeBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeBtn_actionPerformed(e);
            }
        });
        
        removeAllBtn.setText(res.getString("Remove_All"));
        removeAllBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeAllBtn_actionPerformed(e);
            }
        });
        
        // populateAppliedList casts appliedList.getModel() to DefaultListModel, so it relies on
        // this model being the one installed.
        appliedList.setModel(appliedListModel);
        appliedList.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // A double click opens the editor on the selected value, the same as pressing
                // Edit; the event argument is passed as null.
                if (e.getClickCount() == 2)
                {
                    editBtn_actionPerformed(null);
                }
            }
        });
        
        // Selection changes drive the enabled state of Edit, Remove and the arrows through
        // appliedList_valueChanged.
        appliedList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                appliedList_valueChanged(e);
            }
        });
        
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        // Starts disabled and is switched on only by updateMoveUpBtn once a selected item can move
        // up.
        moveUpBtn.setEnabled(false);
        // super.getClass() returns the same runtime class as getClass(); the image is then loaded
        // from the jar by its resource path.
        moveUpBtn.setIcon(HYAUtil.loadImageFromJar(super.getClass(), "com/brinera/analyzer/images/analyzerclient/up_arrow.gif"));
        moveUpBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                moveUpBtn_actionPerformed(e);
            }
        });
        
        // The down arrow also gets a fixed minimum and maximum size so the layout cannot stretch
        // or shrink it.
        moveDownBtn.setEnabled(false);
        moveDownBtn.setMaximumSize(new Dimension(57, 23));
        moveDownBtn.setMinimumSize(new Dimension(57, 23));
        moveDownBtn.setIcon(HYAUtil.loadImageFromJar(super.getClass(), "com/brinera/analyzer/images/analyzerclient/down_arrow.gif" ));
        moveDownBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                moveDownBtn_actionPerformed(e);
            }
        });
        
        // The list spans the first two rows
        this.add(appliedScroller, new GridBagConstraints(0, 0, 4, 2, 5.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 9, 0, 0), 114, 121));
        // Row 2 holds Add, Edit, Remove and Remove All in columns 0 to 3, under the list. The list
        // spans those four columns with weightx 5.0, so it takes most of any extra width.
        this.add(addBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 17, 0), 42, 0));
        this.add(removeAllBtn, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 47, 17, 0), 0, 0));
        this.add(removeBtn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 48, 17, 0), 16, 0));
        this.add(editBtn, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 47, 17, 0), 42, 0));
        
        // The up arrow sits in row 0 anchored south and the down arrow in row 1 anchored north, so
        // the pair meet beside the list's middle. When sortable is false, column 4 stays empty.
        if (sortable)
        {
            this.add(moveUpBtn, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(67, 3, 0, 3), 0, 0));
            this.add(moveDownBtn, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(71, 3, 76, 3), 0, 0));
        }
        
        // The list goes into the scroller's viewport so a long list scrolls.
        appliedScroller.getViewport().add(appliedList, null);
    }

    /** Populate the applied list control. */
    private void populateAppliedList()
    {
        // Clear out the list
        ((DefaultListModel)appliedList.getModel()).clear();

        // $j-        
        // Populate the list with the right type of objects
        if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
        {
            // Definitions are appended in the DTO's own order, so a list index equals the
            // definition's index in the DTO. The move handlers rely on this when they reinsert at
            // the selected index plus or minus one.
            appendToList((DefaultListModel)appliedList.getModel(), ((HYADTOCalcs)mDTO).getCalcDefns());
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOTrafficLights"))
        {
            appendToList((DefaultListModel)appliedList.getModel(), ((HYADTOTrafficLights)mDTO).getTrafficLights());
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
        {
            appendToList((DefaultListModel)appliedList.getModel(), ((HYADTOSorting)mDTO).getSortDefns());
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
        {
            appendToList((DefaultListModel)appliedList.getModel(), ((HYADTOShowHides)mDTO).getShowHideDefns());
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
        {
            appendToList((DefaultListModel)appliedList.getModel(), ((HYADTOFormats)mDTO).getFormatDefns());
        }
        // $j+
    }

    /**
     * Setup the controls as needed when the HYADTOManagerDlgPanel is shown
     */
    private void setUpControls()
    {
        // This is called after every rebuild of the list as well as on each selection change,
        // because clearing the model also clears the selection.
        updateEditBtn();
        updateRemoveBtn();
        updateMoveUpBtn();
        updateMoveDownBtn();
    }

    /**
     * Update the Edit button as appropiate for the state of the application
     */
    private void updateEditBtn()
    {
        // With the default selection mode several items can be selected; getSelectedValue returns
        // the first one, and that is what Edit opens.
        editBtn.setEnabled(appliedList.getSelectedValue() != null);
    }

    /**
     * Update the Remove button as appropiate for the state of the application
     */
    private void updateRemoveBtn()
    {
        // Remove acts on every selected item, but it is enabled on the same rule as Edit: any
        // selection at all.
        removeBtn.setEnabled(appliedList.getSelectedValue() != null);
    }
    
    /** Update the Up Arrow button as appropiate for the state of the application */
    private void updateMoveUpBtn()
    {
        // Enabled when an item other than the first one is selected
        moveUpBtn.setEnabled((appliedList.getSelectedValue() != null && appliedList.getModel().getSize() > 1) && (appliedList.getSelectedIndex() != 0));
    }

    /**
     * Update the Down Arrow button as appropiate for the state of the application
     */
    private void updateMoveDownBtn()
    {
        // Enabled when an item other than the last one is selected
        moveDownBtn.setEnabled((appliedList.getSelectedValue() != null && appliedList.getModel().getSize() > 1) && (appliedList.getSelectedIndex() != appliedList.getModel().getSize() - 1));
    }

    /**
     * Appends all elements of the source list to the list model
     * 
     * @param dest DefaultListModel
     * @param src LinkedList
     */
    private void appendToList(DefaultListModel dest, LinkedList src)
    {
        // Adds the same objects, in source order, to the end of dest. An empty source leaves dest
        // unchanged; dest is not cleared here.
        Iterator srcIt = src.iterator();
        while (srcIt.hasNext()) dest.addElement(srcIt.next());
    }

    /**
     * Updates the controls when the list selection changes
     * 
     * @param e ListSelectionEvent
     */
    void appliedList_valueChanged(ListSelectionEvent e)
    {
        // Events sent while a mouse drag is still changing the selection are ignored, so the
        // buttons are recomputed once, on the final event.
        if (!e.getValueIsAdjusting())
        {
            setUpControls();            
        }
    }

    /**
     * Add needed something to the list - trigger off which source gave us this DTO
     * 
     * @param e ActionEvent
     */
    void addBtn_actionPerformed(ActionEvent e)
    {   
        // $j-
        if (mDTOName.equalsIgnoreCase("HYADTOTrafficLights"))
        {
            // Adding has nothing to roll back, so any snapshot left over from an earlier edit is
            // dropped.
            HYADTOTrafficLight newTrafficLight = null;
            saveDTO = null;
            try 
            {
                // Only this branch parents its dialog on the window that contains this panel; the
                // other branches pass null.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeTrafficLightDlg(SwingUtilities.windowForComponent(this),
                                                               mDataSource,
                                                               mDimSelName,
                                                               new Integer(mAxis),
                                                               false);
                // A null dialog from the factory is the only early return in this handler; it
                // skips the reapply and list refresh at the end.
                if (myDlg == null)
                    return;
                else
                {
                    myDlg.show();
                    // wasSuccessful is read right after show returns. On success the dialog
                    // panel's content is cast to a traffic light and added to the collection.
                    if (myDlg.wasSuccessful())
                    {
                        // Add the new Traffic Light definition
                        ((HYADTOTrafficLights)mDTO).addTrafficLight((HYADTOTrafficLight)((HYATrafficLightingDlgPanel)myDlg.getContentPanel()).getContent(), -1);
                    }
                }
            }
            catch (Exception ex)            
            {        
                // The failure is printed and also shown in a 300 by 100 error dialog. The handler
                // then still reaches the reapply and refresh at the end.
                ex.printStackTrace(System.err);
                
                // Report the failure
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeErrorExceptionDlg(null, 
                                                                     res.getString("Traffic_Light_Error"),
                                                                     res.getString("Validation_Error"),
                                                                     ex,                       
                                                                     300,
                                                                     100);
                myDlg.show();                
            } // end of a single attempt to add a TL Def
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
        {
            // Declared outside the try so the validation catch below can reopen the editor on the
            // same object.
            HYADTOCalc newCalc = null;
            saveDTO = null;

            try
            {
                // Create a new instance of the calc defn and launch the editor               
                newCalc = ((HYADTOCalcs)mDTO).createCalcDefn("");
                // The calc dialog receives both the collection and the new calc, along with the
                // panel's dimension name and axis.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeCalcDefnDialog(null,
                                                                 mDataSource,         
                                                                 (HYADTOCalcs)mDTO,   
                                                                 newCalc,             
                                                                 mDimSelName,
                                                                 new Integer(mAxis));
                myDlg.show();
                // checkName runs before addCalcDefn, so a clash with a header member name throws
                // and the calc is not added.
                if (myDlg.wasSuccessful())
                {
                    //  Check that the calc name is unique, then add it to the list
                    checkName(newCalc);
                    ((HYADTOCalcs)mDTO).addCalcDefn(newCalc, -1);
                }
            }
            catch (HYADTOValidationException ex)
            {
                // 12038 is the message id that checkName throws. The calc goes back through the
                // two-argument edit handler; it is not yet in the collection, so pos stays -1
                // there. If that dialog succeeds, checkName and addCalcDefn run again. If it is
                // cancelled, the calc is restored from its snapshot but is not added.
                if (((HYAException)ex).getMessageID()==12038)  // non-unique calc name
                {                    
                    // Show the error   
                    HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Not_Unique"), ex);                    
                    
                    // Try to edit again (prompting for new name) 
                    editBtn_actionPerformed(e, newCalc);
                }
                else
                {
                    // Show the error
                    HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("General_Error"), ex);
                }
            }
            catch (Exception ex)            {        }
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
        {
            // No snapshot is needed when adding a sort.
            saveDTO = null;
            
            try 
            {
                // The sort dialog is opened without an existing definition; the new sort is built
                // from its panel only after a successful close.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeSortDlg(null,
                                                            mDataSource,
                                                            new Integer(mAxis),
                                                            false);
                myDlg.show();
                // createNewSort must run before getContent, which can still return null; a null
                // result adds nothing.
                if (myDlg.wasSuccessful())
                {
                    // Construct a new sort from the panel and add to sort DTO
                    ((HYASortDlgPanel) myDlg.getContentPanel()).createNewSort();
                    
                    // The panel may return no content
                    if (((HYASortDlgPanel) myDlg.getContentPanel()).getContent() != null)
                    {
                        // Check existing sort names here and don't add if not-uniquised 
                        HYADTOSort sort = (HYADTOSort)((HYASortDlgPanel) myDlg.getContentPanel()).getContent();                        
                        // The duplicate test compares the toString of every existing sort with the
                        // new one, ignoring case. For example, an existing "Region" and a new
                        // "REGION" match, so the new sort is silently dropped.
                        boolean badName = false;
                        // The scan does not stop at the first match; it only sets the flag.
                        for (int i=0; i < ((HYADTOSorting)mDTO).getSortDefns().size(); i++) 
                            if (((HYADTOSort)(((HYADTOSorting)mDTO).getSortDefns().get(i))).toString().equalsIgnoreCase(sort.toString()))
                                badName = true;                        
                        if (!badName) ((HYADTOSorting)mDTO).addSortDefn(sort, -1);  
                    }
                }
            }
            catch (Exception ex)            
            {        
                ex.printStackTrace(System.err);
            }
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
        {
            // Same flow as sorting: open the dialog, build the content on success, then test it
            // for a duplicate before adding.
            saveDTO = null;
            
            try 
            {
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeShowHideDlg(null
                								, mDataSource
                								, mDimSelName
                								, new Integer(mAxis)
                								, false);
                myDlg.show();
                if (myDlg.wasSuccessful())
                {
                    // Construct a new ShowHide from the panel and add to ShowHide DTO
                    ((HYAShowHideDlgPanel) myDlg.getContentPanel()).createNewShowHide();
                    
                    // The panel may return no content
                    if (((HYAShowHideDlgPanel) myDlg.getContentPanel()).getContent() != null)
                    {
                        // Check existing show hide names here and don't add if not-uniquised 
                    	HYADTOShowHide showHide = (HYADTOShowHide)((HYAShowHideDlgPanel) myDlg.getContentPanel()).getContent();                        
                        // Unlike sorting, show/hides are compared by getDTOName rather than
                        // toString, still ignoring case.
                        boolean badName = false;
                        for (int i=0; i < ((HYADTOShowHides)mDTO).getShowHideDefns().size(); i++) 
                            if (((HYADTOShowHide)(((HYADTOShowHides)mDTO).getShowHideDefns().get(i))).getDTOName().equalsIgnoreCase(showHide.getDTOName()))
                                badName = true;                        
                        if (!badName) ((HYADTOShowHides)mDTO).addShowHideDefn(showHide, -1);  
                    }                    
                }
            }
            catch (Exception ex)            
            {        
                ex.printStackTrace(System.err);
            }
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
        {
            // Format definitions follow the same add flow.
            saveDTO = null;
            
            try 
            {
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeDataFormatDlg(null
                									, mDataSource
                									, new Integer(mAxis)
                									, false);
                myDlg.show();
                if (myDlg.wasSuccessful())
                {
                    // Construct a new Format from the panel and add to format DTO
                    ((HYADataFormatDlgPanel) myDlg.getContentPanel()).createNewFormat();
                    
                    // The panel may return no content
                    if (((HYADataFormatDlgPanel) myDlg.getContentPanel()).getContent() != null)
                    {
                        // Unlike sorts and show/hides, a new format is added without any
                        // duplicate-name test.
                        HYADTOFormat format = (HYADTOFormat)((HYADataFormatDlgPanel) myDlg.getContentPanel()).getContent();                        
                        ((HYADTOFormats)mDTO).addFormatDefn(format, -1);
                    }                    
                }
            }
            catch (Exception ex)            
            {        
                ex.printStackTrace(System.err);
            }
        }    
        // $j+
        
        // Push the changes through the manager
        try
        {        
            // This runs after every branch, including a cancelled dialog or a failed add.
            // Exceptions from the reapply are swallowed so the refresh below still happens.
            mDataSource.getDTOManager().applyAllDTOs(mDataSource, null);
        }
        catch (Exception ex)
        {        
        }

        // Change messaging
        mDataSource.fireDataChanged();        
        // The data-changed event is fired first, then data-loaded, so listeners see both even when
        // nothing was added.
        mDataSource.fireDataLoaded();
        // The list is rebuilt from the DTO, so it shows exactly what the collection now holds.
        populateAppliedList();
        // The rebuild dropped the selection, so the button states are recomputed.
        setUpControls();
    }

    /**
     * The standard way for the dialog to get the content of the panel
     * 
     * @return Object always null
     */
    public Object getContent()
    {
        // Returns null because the panel's changes have already been applied to the data source;
        // the dialog has nothing to collect.
        return null;
    }

    /**
     * Called when the user clicks OK
     * 
     * @return boolean flag
     */
    public boolean onOK()
    {
        // OK has no extra work beyond closing.
        return onClose();
    }

    /**
     * Called when the dialog is closed
     * 
     * @return boolean flag
     */
    public boolean onClose()
    {
        // Always lets the dialog close, and never rolls back changes that were already applied.
        return true;
    }

    /**
     * Remove something from the list
     * 
     * @param e ActionEvent
     */
    void removeBtn_actionPerformed(ActionEvent e)
    {
        // A single try covers every removal and the refresh. An exception stops the remaining
        // removals and skips the reapply and list rebuild.
        try
        {
            // $j-
            if (mDTOName.equalsIgnoreCase("HYADTOTrafficLights"))
            {
                // Remove Traffic Light definition(s)
                Object selDefns[] = appliedList.getSelectedValues();
                // Every selected value is removed. Traffic lights and calcs are looked up by
                // toString; sorts, show/hides and formats are looked up by getDTOName. With three
                // items selected, three removal calls are made.
                for (int i = 0; i < selDefns.length; i++)
                	((HYADTOTrafficLights)mDTO).removeTrafficLight(selDefns[i].toString());
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
            {
                // Remove Calc(s)
                Object selDefns[] = appliedList.getSelectedValues();
                for (int i = 0; i < selDefns.length; i++)
                	((HYADTOCalcs)mDTO).removeCalcDefn(selDefns[i].toString());
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
            {
                // Remove Sort(s)
                Object selDefns[] = appliedList.getSelectedValues();
                for (int i = 0; i < selDefns.length; i++)
                	((HYADTOSorting)mDTO).removeSortDefn(((HYADTOSort)selDefns[i]).getDTOName());
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
            {
                // Remove Show / Hide(s)
                Object selDefns[] = appliedList.getSelectedValues();
                for (int i = 0; i < selDefns.length; i++)
                	((HYADTOShowHides)mDTO).removeShowHideDefn(((HYADTOShowHide)selDefns[i]).getDTOName());
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
            {
                // Remove Format(s)
                Object selDefns[] = appliedList.getSelectedValues();
                for (int i = 0; i < selDefns.length; i++)
                	((HYADTOFormats)mDTO).removeFormatDefn(((HYADTOFormat)selDefns[i]).getDTOName());
            }
            // $j+
    
            // Push the changes through the manager
            mDataSource.getDTOManager().applyAllDTOs(mDataSource, null);
            // Events are fired only after the reapply succeeds; the same applies in
            // removeAllBtn_actionPerformed and the edit handler.
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
            // The rebuild clears the selection, and setUpControls then disables Edit, Remove and
            // the arrows.
            populateAppliedList();
            setUpControls();
        }
        catch (Exception ex)
        {
            // Failures are reported and swallowed, so the list can lag behind a partly changed DTO
            // until the next refresh.
            HYAUtil.DebugExceptionOut(ex);
        }
    }

    /**
     * Remove all from the list
     * 
     * @param e ActionEvent
     */
    void removeAllBtn_actionPerformed(ActionEvent e)
    {
        // Clears the whole collection with no confirmation. The button is never disabled, so this
        // also runs on an empty list, where it only reapplies and refreshes.
        try
        {
            // $j-
            if (mDTOName.equalsIgnoreCase("HYADTOTrafficLights"))
            {
                // Remove all Traffic Light definitions
                ((HYADTOTrafficLights)mDTO).removeAllTrafficLights();
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
            {
                ((HYADTOCalcs)mDTO).removeAllCalcDefns();
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
            {
                ((HYADTOSorting)mDTO).removeAllSortDefns();
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
            {
                ((HYADTOShowHides)mDTO).removeAllShowHideDefns();
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
            {
                ((HYADTOFormats)mDTO).removeAllFormatDefns();
            }
            // $j+
    
            // Push the changes through the manager
            mDataSource.getDTOManager().applyAllDTOs(mDataSource, null);
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
            populateAppliedList();
            setUpControls();
        }
        catch (Exception ex)
        {
            HYAUtil.DebugExceptionOut(ex);
        }
    }

    /**
     * Opens the Edit dialog on the given DTO - also used after adding a new definition
     * 
     * @param e ActionEvent
     * @param editDTO DTO to edit
     */
    void editBtn_actionPerformed(ActionEvent e, IHYADTOObject editDTO)
    {
        // Shared by the Edit button, double click and the calc-add retry. editDTO may not be in
        // the collection yet, as for a new calc in that retry.
        try
        {
            // Position of the definition in the collection, found by equals through indexOf. It
            // stays -1 when the definition is absent, and it is used to put a restored or
            // replacement definition back in the same slot.
            int pos = -1;
            // $j-
            if (mDTOName.equalsIgnoreCase("HYADTOTrafficLights"))
            {
                // The check runs before the dialog opens, so pos records where the definition sat
                // before editing.
                if (((HYADTOTrafficLights)mDTO).getTrafficLights().contains(editDTO))
                    pos = ((HYADTOTrafficLights)mDTO).getTrafficLights().indexOf(editDTO);
                
                // Keep a copy in case we need to put it back
                saveDTO = ((IHYAXMLTranslator)editDTO).objectToXMLString();    
                // The dialog edits the traffic light in place, which is why a cancel has to undo
                // the changes from the snapshot.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeTrafficLightDlg(null, mDataSource, (HYADTOTrafficLight)editDTO, mDimSelName, new Integer(mAxis));
                // The snapshot above is taken before show, so it holds the pre-edit state.
                myDlg.show();
                // On cancel the definition is removed by its current text, restored from XML, and
                // reinserted at pos. On success nothing more is done, because the edit already
                // changed the stored object.
                boolean canceled = !myDlg.wasSuccessful();
                
                // replace changed object if cancelled, then put the original back
                if (canceled && saveDTO != null)
                {
                    ((HYADTOTrafficLights)mDTO).removeTrafficLight(((Object)(editDTO)).toString());
                    ((IHYAXMLTranslator)editDTO).objectFromXML(saveDTO);
                    ((HYADTOTrafficLights)mDTO).addTrafficLight((HYADTOTrafficLight)editDTO, pos);                    
                    // Clearing the snapshot marks the rollback as done.
                    saveDTO = null;
                }
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
            {
                // For a calc that came from the add retry, contains is false and pos stays -1.
                if (((HYADTOCalcs)mDTO).getCalcDefns().contains(editDTO))
                    pos = ((HYADTOCalcs)mDTO).getCalcDefns().indexOf(editDTO);
                
                // Keep a copy in case we need to put it back
                saveDTO = ((IHYAXMLTranslator)editDTO).objectToXMLString();    
                // Unlike the other kinds, the calc dialog gets the calc's own dimension name and
                // axis instead of the panel's mDimSelName and mAxis.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeCalcDefnDialog(null, mDataSource, (HYADTOCalcs)mDTO, (HYADTOCalc)editDTO, ((HYADTOCalc)editDTO).getDimensionName(), new Integer(((HYADTOCalc)editDTO).getApplyToAxis()));
                myDlg.show();
                // A cancel restores the calc from XML first. Only a calc already in the collection
                // (pos not -1) is then removed and re-added at pos, so a cancelled new calc is
                // left out.
                boolean canceled = !myDlg.wasSuccessful();
                
                // replace changed object if cancelled, then put the original back
                if (canceled && saveDTO != null)
                {  
                    ((IHYAXMLTranslator)editDTO).objectFromXML(saveDTO);
                    // Because the restore came first, the removal uses the text of the restored
                    // calc.
                    if (pos != -1)
                    {
                        ((HYADTOCalcs)mDTO).removeCalcDefn(((Object)(editDTO)).toString());
                        ((HYADTOCalcs)mDTO).addCalcDefn((HYADTOCalc)editDTO, pos);
                    }
                    // Clearing the snapshot marks the rollback as done.
                    saveDTO = null;
                }
                else           
                {
                    // Check name and add back if unique
                    if (!((HYADTOCalcs)mDTO).getCalcDefns().contains(editDTO))
                    {
                        // Reached only for a calc not yet in the collection, as in the add retry.
                        // A name clash throws before addCalcDefn, and the validation catch below
                        // reopens this editor.
                        checkName((HYADTOCalc)editDTO);
                        ((HYADTOCalcs)mDTO).addCalcDefn((HYADTOCalc)editDTO, pos);  
                    }
                    else
                    {
	                    // The calc was edited in place and is already stored, so the snapshot is
	                    // no longer needed.
	                    saveDTO = null;
                    }
                } 
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
            {
                // Records the sort's position before the dialog can change it.
                if (((HYADTOSorting)mDTO).getSortDefns().contains(editDTO))
                    pos = ((HYADTOSorting)mDTO).getSortDefns().indexOf(editDTO);

                // Keep a copy in case we need to put it back
                saveDTO = ((IHYAXMLTranslator)editDTO).objectToXMLString();    
                // Passes the existing sort, so the dialog starts from its settings.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeSortDlg(null, mDataSource, (HYADTOSort)editDTO, new Integer(mAxis));
                myDlg.show();
                // On cancel the sort is removed by its current name, restored from XML and
                // reinserted at pos.
                boolean canceled = !myDlg.wasSuccessful();

                // replace changed object if cancelled, then put the original back
                if (canceled && saveDTO != null)
                {  
                	((HYADTOSorting)mDTO).removeSortDefn(editDTO.getDTOName());
                    ((IHYAXMLTranslator)editDTO).objectFromXML(saveDTO);
                	((HYADTOSorting)mDTO).addSortDefn((HYADTOSort)editDTO, pos);
                    // Clearing the snapshot marks the rollback as done.
                    saveDTO = null;
                }
                else
                {
                    // Check names here and don't process if not-uniquised
                    ((HYASortDlgPanel) myDlg.getContentPanel()).createNewSort();
                    
                    // The panel may return no content
                    if (((HYASortDlgPanel) myDlg.getContentPanel()).getContent() != null)
                    {
                    	// After a successful edit the panel builds a new sort object, which
                    	// replaces the edited one at pos.
                    	HYADTOSort sort = (HYADTOSort)((HYASortDlgPanel) myDlg.getContentPanel()).getContent();                        
                        // The scan covers every stored sort, including the one being edited, and
                        // compares toString while ignoring case. Any match skips the replacement.
                        boolean badName = false;
                        for (int i=0; i < ((HYADTOSorting)mDTO).getSortDefns().size(); i++) 
                            if (((HYADTOSort)(((HYADTOSorting)mDTO).getSortDefns().get(i))).toString().equalsIgnoreCase(sort.toString()))
                                badName = true;                        
                        // The replacement removes the old sort by its DTO name and then adds the
                        // new one at the old position.
                        if (!badName) 
                        {
                        	((HYADTOSorting)mDTO).removeSortDefn(editDTO.getDTOName());
                        	((HYADTOSorting)mDTO).addSortDefn(sort, pos);
                        }  
                    }                        
                }
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
            {
                // Show/hides follow the sorting edit flow, but compare names with getDTOName.
                if (((HYADTOShowHides)mDTO).getShowHideDefns().contains(editDTO))
                    pos = ((HYADTOShowHides)mDTO).getShowHideDefns().indexOf(editDTO);

                // Keep a copy in case we need to put it back
                saveDTO = ((IHYAXMLTranslator)editDTO).objectToXMLString();    
                // Passes the existing show/hide together with the panel's dimension name and axis.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeShowHideDlg(null
                								, mDataSource
                								, (HYADTOShowHide)editDTO
                								, mDimSelName
                								, new Integer(mAxis));
                myDlg.show();
                // Cancel restores from the snapshot; success builds a replacement and tests its
                // name against every stored show/hide.
                boolean canceled = !myDlg.wasSuccessful();

                // replace changed object if cancelled, then put the original back
                if (canceled && saveDTO != null)
                {  
                	((HYADTOShowHides)mDTO).removeShowHideDefn(editDTO.getDTOName());
                    ((IHYAXMLTranslator)editDTO).objectFromXML(saveDTO);
                	((HYADTOShowHides)mDTO).addShowHideDefn((HYADTOShowHide)editDTO, pos);
                    // Clearing the snapshot marks the rollback as done.
                    saveDTO = null;
                }
                else
                {
                    // Check names here and don't process if not-uniquised
                    ((HYAShowHideDlgPanel) myDlg.getContentPanel()).createNewShowHide();
                    
                    // The panel may return no content
                    if (((HYAShowHideDlgPanel) myDlg.getContentPanel()).getContent() != null)
                    {
                    	// A new object replaces the edited one at the same position, unless its
                    	// name matches a stored one.
                    	HYADTOShowHide showHide = (HYADTOShowHide)((HYAShowHideDlgPanel) myDlg.getContentPanel()).getContent();                        
                        // Names are compared case-insensitively by getDTOName against every stored
                        // show/hide, the edited one included.
                        boolean badName = false;
                        for (int i=0; i < ((HYADTOShowHides)mDTO).getShowHideDefns().size(); i++) 
                            if (((HYADTOShowHide)(((HYADTOShowHides)mDTO).getShowHideDefns().get(i))).getDTOName().equalsIgnoreCase(showHide.getDTOName()))
                                badName = true;                        
                        // The old show/hide is removed by its DTO name, then the replacement is
                        // added at pos.
                        if (!badName) 
                        {
                        	((HYADTOShowHides)mDTO).removeShowHideDefn(editDTO.getDTOName());
                        	((HYADTOShowHides)mDTO).addShowHideDefn(showHide, pos);
                        }  
                    }                        
                }
            }
            else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
            {
                // Formats follow the same edit flow as show/hides.
                if (((HYADTOFormats)mDTO).getFormatDefns().contains(editDTO))
                    pos = ((HYADTOFormats)mDTO).getFormatDefns().indexOf(editDTO);

                // Keep a copy in case we need to put it back
                saveDTO = ((IHYAXMLTranslator)editDTO).objectToXMLString();    
                // Passes the existing format and the panel's axis.
                HYAGenericAppDialog myDlg = HYADialogFactory.MakeDataFormatDlg(null
                								, mDataSource
                								, (HYADTOFormat)editDTO
                								, new Integer(mAxis));
                myDlg.show();
                // Cancel restores from the snapshot; success builds a replacement format.
                boolean canceled = !myDlg.wasSuccessful();

                // replace changed object if cancelled, then put the original back
                if (canceled && saveDTO != null)
                {  
                	((HYADTOFormats)mDTO).removeFormatDefn(editDTO.getDTOName());
                    ((IHYAXMLTranslator)editDTO).objectFromXML(saveDTO);
                	((HYADTOFormats)mDTO).addFormatDefn((HYADTOFormat)editDTO, pos);
                    // Clearing the snapshot marks the rollback as done.
                    saveDTO = null;
                }
                else
                {
                    // Check names here and don't process if not-uniquised
                    ((HYADataFormatDlgPanel) myDlg.getContentPanel()).createNewFormat();
                    
                    // The panel may return no content
                    if (((HYADataFormatDlgPanel) myDlg.getContentPanel()).getContent() != null)
                    {                        
                    	// The replacement format comes from the dialog panel after
                    	// createNewFormat.
                    	HYADTOFormat dataFormat = (HYADTOFormat)((HYADataFormatDlgPanel) myDlg.getContentPanel()).getContent();                        
                    	// Unlike adding, editing a format does test for a name match, by
                    	// getDTOName while ignoring case, against every stored format.
                    	boolean badName = false;
                    	for (int i=0; i < ((HYADTOFormats)mDTO).getFormatDefns().size(); i++) 
                    		if (((HYADTOFormat)(((HYADTOFormats)mDTO).getFormatDefns().get(i))).getDTOName().equalsIgnoreCase(dataFormat.getDTOName()))
                    			badName = true;                        
                        // The old format is removed by its DTO name, then the replacement is added
                        // at pos.
                        if (!badName) 
                        {
                        	((HYADTOFormats)mDTO).removeFormatDefn(editDTO.getDTOName());
                        	((HYADTOFormats)mDTO).addFormatDefn(dataFormat, pos);
                        }  
                    }                        
                }
            }
            // $j+
    
            // Push the changes through the manager
            mDataSource.getDTOManager().applyAllDTOs(mDataSource, null);
            // Reached only when no exception was thrown. The data-changed and data-loaded events
            // follow the reapply.
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
            // The list is rebuilt from the collection, so it shows the restored or replaced
            // definition.
            populateAppliedList();
            setUpControls();
        }
        catch (HYADTOValidationException ex)
        {
            // Show the error
            HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Not_Unique"), ex);

            // Try to edit again (prompting for new name) 
            editBtn_actionPerformed(e, editDTO);
            // Printed only after the reopened editor returns. Each further validation failure
            // nests one more call of this handler, and the innermost call that completes does the
            // reapply and refresh.
            ex.printStackTrace(System.err);
        }
        catch (Exception ex)  
        {
        	// Any other failure is printed and reported; the collection may already be partly
        	// changed while the list has not been rebuilt.
        	ex.printStackTrace(System.err);
        	HYAUtil.DebugExceptionOut(ex);
        }
    }

    /**
     * Opens the Edit dialog on the selected DTO
     * 
     * @param e ActionEvent
     */
    void editBtn_actionPerformed(ActionEvent e)
    {
        // $j-
        if (mDTOName.equalsIgnoreCase("HYADTOTrafficLights"))
        {
            // The snapshot is reset before each edit, so a rollback can only use a snapshot taken
            // during that edit.
            saveDTO = null;
            // getSelectedValue returns the first selected item, or null when nothing is selected;
            // the cast must match the collection kind.
            HYADTOTrafficLight editTrafficLight = (HYADTOTrafficLight)appliedList.getSelectedValue();
            // Hands off to the shared editor, which records the position, takes the snapshot and
            // handles cancel.
            editBtn_actionPerformed(e, editTrafficLight);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
        {
            // The snapshot is reset before the calc edit starts.
            saveDTO = null;
            // The first selected calc is the one edited.
            HYADTOCalc editCalc = (HYADTOCalc)appliedList.getSelectedValue();
            // Hands the calc to the shared editor.
            editBtn_actionPerformed(e, editCalc);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
        {
            // The snapshot is reset before the sort edit starts.
            saveDTO = null;
            // The first selected sort is the one edited.
            HYADTOSort editSort = (HYADTOSort)appliedList.getSelectedValue();
            // Hands the sort to the shared editor.
            editBtn_actionPerformed(e, editSort);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
        {
            // The snapshot is reset before the show/hide edit starts.
            saveDTO = null;
            // The first selected show/hide is the one edited.
            HYADTOShowHide editSH = (HYADTOShowHide)appliedList.getSelectedValue();
            // Hands the show/hide to the shared editor.
            editBtn_actionPerformed(e, editSH);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
        {
            // The snapshot is reset before the format edit starts.
            saveDTO = null;
            // The first selected format is the one edited.
            HYADTOFormat editFormat = (HYADTOFormat)appliedList.getSelectedValue();
            // Hands the format to the shared editor.
            editBtn_actionPerformed(e, editFormat);
        }
        // $j+
    }

    /**
     * Move the selected item up the list
     * 
     * @param e ActionEvent
     */
    void moveUpBtn_actionPerformed(ActionEvent e)
    {
        // $j-
        if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
        {
            // Relies on list order matching collection order. There is no traffic-light branch, so
            // for traffic lights the arrows only reapply and refresh.
            HYADTOCalc moveCalc = (HYADTOCalc)appliedList.getSelectedValue();
            // For the first selected item in [A, B, C] with C selected, index is 2. C is removed,
            // leaving [A, B], and added again with position 1.
            int index = appliedList.getSelectedIndex();
            // Calcs are removed by toString, while the other kinds are removed by getDTOName.
            try
            {
                ((HYADTOCalcs)mDTO).removeCalcDefn(moveCalc.toString());
                ((HYADTOCalcs)mDTO).addCalcDefn(moveCalc, index - 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed; the list is still rebuilt from whatever
                // the collection holds.
                HYAUtil.DebugExceptionOut(ex);
            }
    
            // The rebuild clears the selection. setSelectedValue then reselects the moved object
            // and scrolls it into view, which fires valueChanged and refreshes the buttons.
            populateAppliedList();
            // Move the selection up one
            appliedList.setSelectedValue(moveCalc, true);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
        {
            // The selected sort's index is taken before the collection changes.
            HYADTOSort moveSort = (HYADTOSort)appliedList.getSelectedValue();
            // The sort is removed first and then added one position earlier.
            int index = appliedList.getSelectedIndex();
            // Sorts are removed by getDTOName.
            try
            {
            	((HYADTOSorting)mDTO).removeSortDefn(moveSort.getDTOName());
            	((HYADTOSorting)mDTO).addSortDefn(moveSort, index - 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed.
                HYAUtil.DebugExceptionOut(ex);
            }
            
            // Reselecting by value follows the sort to its new row.
            populateAppliedList();
            // Move the selection up one
            appliedList.setSelectedValue(moveSort, true);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
        {
            // The selected show/hide's index is taken before the collection changes.
            HYADTOShowHide moveShowHide = (HYADTOShowHide)appliedList.getSelectedValue();
            // The show/hide is removed first and then added one position earlier.
            int index = appliedList.getSelectedIndex();
            // Show/hides are removed by getDTOName.
            try
            {
            	((HYADTOShowHides)mDTO).removeShowHideDefn(moveShowHide.getDTOName());
            	((HYADTOShowHides)mDTO).addShowHideDefn(moveShowHide, index - 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed.
                HYAUtil.DebugExceptionOut(ex);
            }
            
            // Reselecting by value follows the show/hide to its new row.
            populateAppliedList();
            // Move the selection up one
            appliedList.setSelectedValue(moveShowHide, true);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
        {
            // The selected format's index is taken before the collection changes.
            HYADTOFormat moveFormat = (HYADTOFormat)appliedList.getSelectedValue();
            // The format is removed first and then added one position earlier.
            int index = appliedList.getSelectedIndex();
            // Formats are removed by getDTOName.
            try
            {
            	((HYADTOFormats)mDTO).removeFormatDefn(moveFormat.getDTOName());
            	((HYADTOFormats)mDTO).addFormatDefn(moveFormat, index - 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed.
                HYAUtil.DebugExceptionOut(ex);
            }
            
            // Reselecting by value follows the format to its new row.
            populateAppliedList();
            // Move the selection up one
            appliedList.setSelectedValue(moveFormat, true);
        }
        // $j+

        try
        {
            // Push the change through
            mDataSource.getDTOManager().applyAllDTOs(mDataSource, null);
            // The moved order reaches the data source through the reapply, then the change events
            // are fired.
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
            // The selection was already restored above, so the up arrow's state reflects the
            // item's new row.
            updateMoveUpBtn();
        }
        catch (Exception ex)
        {
            // A failed reapply or event is printed and swallowed; the list already shows the new
            // order.
            ex.printStackTrace(System.err);
        }
    }

    /**
     * Move the selected item down the list
     * 
     * @param e ActionEvent
     */
    void moveDownBtn_actionPerformed(ActionEvent e)
    {
        // $j-
        if (mDTOName.equalsIgnoreCase("HYADTOCalcs"))
        {
            // With [A, B, C] and A selected, index is 0. A is removed, leaving [B, C], and added
            // again with position 1 in that shortened collection.
            HYADTOCalc moveCalc = (HYADTOCalc)appliedList.getSelectedValue();
            // The index is taken from the list, which mirrors the collection's order.
            int index = appliedList.getSelectedIndex();
            // Calcs are removed by toString before they are reinserted.
            try
            {
                ((HYADTOCalcs)mDTO).removeCalcDefn(moveCalc.toString());
                ((HYADTOCalcs)mDTO).addCalcDefn(moveCalc, index + 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed.
                HYAUtil.DebugExceptionOut(ex);
            }
            
            // The rebuild clears the selection, and the reselection below restores it on the moved
            // object.
            populateAppliedList();
            // Move the selection down one
            appliedList.setSelectedValue(moveCalc, true);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOSorting"))
        {
            // The selected sort's index is taken before the collection changes.
            HYADTOSort moveSort = (HYADTOSort)appliedList.getSelectedValue();
            // The sort is removed by getDTOName and then added one position later.
            int index = appliedList.getSelectedIndex();
            try
            {
            	((HYADTOSorting)mDTO).removeSortDefn(moveSort.getDTOName());
            	((HYADTOSorting)mDTO).addSortDefn(moveSort, index + 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed.
                HYAUtil.DebugExceptionOut(ex);
            }
            
            // Reselecting by value follows the sort to its new row.
            populateAppliedList();
            // Move the selection down one
            appliedList.setSelectedValue(moveSort, true);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOShowHides"))
        {
            // The selected show/hide's index is taken before the collection changes.
            HYADTOShowHide moveShowHide = (HYADTOShowHide)appliedList.getSelectedValue();
            // The show/hide is removed by getDTOName and then added one position later.
            int index = appliedList.getSelectedIndex();
            try
            {
            	((HYADTOShowHides)mDTO).removeShowHideDefn(moveShowHide.getDTOName());
            	((HYADTOShowHides)mDTO).addShowHideDefn(moveShowHide, index + 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed.
                HYAUtil.DebugExceptionOut(ex);
            }
            
            // Reselecting by value follows the show/hide to its new row.
            populateAppliedList();
            // Move the selection down one
            appliedList.setSelectedValue(moveShowHide, true);
        }
        else if (mDTOName.equalsIgnoreCase("HYADTOFormats"))
        {
            // The selected format's index is taken before the collection changes.
            HYADTOFormat moveFormat = (HYADTOFormat)appliedList.getSelectedValue();
            // The format is removed by getDTOName and then added one position later.
            int index = appliedList.getSelectedIndex();
            try
            {
            	((HYADTOFormats)mDTO).removeFormatDefn(moveFormat.getDTOName());
            	((HYADTOFormats)mDTO).addFormatDefn(moveFormat, index + 1);
            }
            catch (Exception ex)
            {
                // A failed move is reported and swallowed.
                HYAUtil.DebugExceptionOut(ex);
            }
            
            // Reselecting by value follows the format to its new row.
            populateAppliedList();
            // Move the selection down one
            appliedList.setSelectedValue(moveFormat, true);
        }
        // $j+
        
        try
        {
            // Push the change through
            mDataSource.getDTOManager().applyAllDTOs(mDataSource, null);
            // The moved order reaches the data source through the reapply, then the change events
            // are fired.
            mDataSource.fireDataChanged();
            mDataSource.fireDataLoaded();
            updateMoveUpBtn();
        }
        catch (Exception ex)
        {
            // A failed reapply or event is printed and swallowed.
            ex.printStackTrace(System.err);
        }
    }

    /**
     * Check that calc name is unique
     * 
     * @param calc calc DTO
     * @exception HYADTOValidationException if a member on the calc's axis has the same name
     */
    private void checkName(HYADTOCalc calc) throws HYADTOValidationException
    {
        // Axis 1 selects the column header tuples; any other axis value selects the row headers of
        // the current dataset.
        Iterator iterTpl =((calc.getApplyToAxis()==1)?mDataSource.getData().getColHdrs().getTuples():mDataSource.getData().getRowHdrs().getTuples()).iterator(); 
        // Every member of every tuple on that axis is checked. With no match the method returns
        // normally and the caller goes on to add the calc.
        while (iterTpl.hasNext())
        {
            // Each tuple can hold several members, and all of them are compared.
            Iterator iterMem = ((HYAOLAPTuple)iterTpl.next()).getTupleMembers().iterator();
            while(iterMem.hasNext())
            {
                HYAOLAPMember mem = (HYAOLAPMember)iterMem.next();
                // The comparison ignores case. For example, a calc named "Total" on axis 1 clashes
                // with a column member named "TOTAL".
                if (mem.getName().equalsIgnoreCase(calc.getDTOName()))
                {
                    String calcDef = calc.getDTOName();
                    Object[] arg = {calcDef};
                    // The first match throws at once. Message id 12038 is what
                    // addBtn_actionPerformed checks for, and the calc's name is passed as the
                    // message argument.
                    throw new HYADTOValidationException(100, 1, false, 12038, arg);
                }
            }
        }
    }
}
