/*
 * Builds a three-pane Swing editor in which the user picks OLAP tuple headers that act as
 * selections for format editing: dimensions on the left, candidate member combinations top right,
 * and chosen selections bottom right. Basic mode is used when a tuple header is supplied and lists
 * that header's prefix combinations directly. Advanced mode groups the axis's members by
 * dimension, and ticking dimensions rebuilds the candidate list as their cross product. Clicking a
 * candidate toggles its check mark and adds or removes a clone in the selection list. The
 * selection list survives mode switches, and check marks are re-derived from it by unique header.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

/**
 * Lets selections act as filters for the Format Editor.
 */
public class HYAFormatEditSelectionsPanel extends HYAAbstractDlgPanel
{

    /**
     * Supplies every border title and button caption used in jbInit, including the text the
     * advanced button swaps between.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResFormatEditSelectionsPanel");

    //***jbInit manual init controls
    TitledBorder dimensionTB;
    TitledBorder relationshipTB;
    TitledBorder selectionsTB;
    JPanel splitPane1Pnl = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JSplitPane splitPane1 = new JSplitPane();
    JPanel dimensionPnl = new JPanel();
    JPanel relationshipPnl = new JPanel();
    JPanel splitPane2Pnl = new JPanel();
    JSplitPane splitPane2 = new JSplitPane();
    JPanel selectionsPnl = new JPanel();
    JPanel buttonsPnl = new JPanel();
    JScrollPane dimensionSP = new JScrollPane();
    JScrollPane relationshipSP = new JScrollPane();
    JScrollPane selectionsSP = new JScrollPane();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JButton removeBtn = new JButton();
    JButton removeAllBtn = new JButton();
    JButton advancedBtn = new JButton();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    /**
     * Each list is backed by its own DefaultListModel. Several methods cast getModel() back to
     * DefaultListModel, so these models must stay in place. The mouse adapters also reach these
     * fields directly through their owner reference.
     */
    DefaultListModel dimListModel = new DefaultListModel();
    JList dimList = new JList(dimListModel);
    DefaultListModel relationshipListModel = new DefaultListModel();
    JList relationshipList = new JList(relationshipListModel);
    DefaultListModel selectionListModel = new DefaultListModel();
    JList selectionList = new JList(selectionListModel);
    //***jbInit manual init controls end

    //***Class Variables
    protected LinkedList m_listDim = null;
    /**
     * Axis index passed to getAxisHeaderTuples when the dimension list is built. It is unboxed
     * with intValue, so advanced mode needs it set.
     */
    protected Integer m_iAxis;
    protected HYACSDataSource m_dataSource;
    /**
     * True while the dimension list drives the candidates. The advanced button reads it to decide
     * which way to switch.
     */
    protected boolean m_bAdvanced;
    /**
     * Holds the header with its page members already stripped by setTupleHdr. Null means no basic
     * mode exists, and the panel stays advanced.
     */
    protected HYAOLAPTupleHeader m_tupleHdr;
    /**
     * Member that the basic view checks against the header. If the stripped header's only member
     * is this one, the header goes straight into the selection list.
     */
    protected HYAOLAPMember m_tupleMbr;

    /**
     * Builds only the controls. No data source or header is set, so the lists stay empty. Any
     * setup failure is logged rather than thrown.
     */
    public HYAFormatEditSelectionsPanel()
    {
        try
        {
            jbInit();
        } catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    /**
     * The setters run before any populating, because populateBasicSelections and populateDimList
     * read the header, member, data source and axis through their getters. Failures are logged,
     * leaving a partly filled panel.
     */
    public HYAFormatEditSelectionsPanel(HYACSDataSource dataSource,
                                        HYAOLAPTupleHeader hdr,
                                        HYAOLAPMember mbr,
                                        Integer axis)
    {
        try
        {
            jbInit();

            setDataSource(dataSource);
            setTupleHdr(hdr);
            setTupleMbr(mbr);
            setAxis(axis);

            // A header selects basic mode with the dimension pane hidden. Without one, the panel
            // opens in advanced mode and fills the dimension list from the axis.
            if (getTupleHdr() != null)
            {
                setDimListVisible(false);
                setAdvanced(false);
                populateBasicSelections();
            } else
            {
                setAdvanced(true);
                populateDimList();
            }


        } catch (Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    //***jbInit###################################################################
    public void jbInit()
    {
        // splitPane1 puts the dimension panel on the left and splitPane2Pnl on the right;
        // JSplitPane.TOP on a horizontal split means the left side. splitPane2 stacks the
        // relationship panel above the selections panel, which also carries the three buttons.
        splitPane1Pnl.setName("name_splitPane1Pnl");
        splitPane1Pnl.setLayout(gridBagLayout1);
        // The three titled borders share the same etched colours and differ only in their resource
        // titles.
        dimensionTB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Dimension_BorderTitle"));

        relationshipTB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Relationship_BorderTitle"));

        selectionsTB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("SelectionsBorderTitle"));

        dimensionPnl.setBorder(dimensionTB);
        dimensionPnl.setMinimumSize(new Dimension(130, 100));
        dimensionPnl.setLayout(gridBagLayout3);
        relationshipPnl.setBorder(relationshipTB);
        relationshipPnl.setToolTipText("");
        relationshipPnl.setLayout(gridBagLayout5);
        selectionsPnl.setBorder(selectionsTB);
        splitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane1.setName("name_splitPane1");
        splitPane1.setPreferredSize(new Dimension(607, 502));
        dimensionPnl.setName("name_dimensionPnl");
        relationshipPnl.setName("name_relationshipPnl");
        splitPane2Pnl.setName("name_splitPane2Pnl");
        splitPane2Pnl.setPreferredSize(new Dimension(400, 400));
        splitPane2Pnl.setLayout(gridBagLayout4);
        splitPane2.setName("name_splitPane2");
        selectionsPnl.setName("name_selectionsPnl");
        selectionsPnl.setLayout(gridBagLayout2);
        dimensionSP.setName("name_dimensionSP");
        relationshipSP.setName("name_relationshipSP");
        selectionsSP.setName("name_selectionsSP");
        advancedBtn.setName("name_advancedBtn");
        advancedBtn.setText(res.getString("AdvancedBtnTitle"));
        removeBtn.setName("name_removeBtn");
        removeBtn.setText(res.getString("RemoveBtnTitle"));
        removeAllBtn.setName("name_removeAllBtn");
        removeAllBtn.setText(res.getString("RemoveAllBtnTitle"));
        splitPane1Pnl.add(splitPane1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        splitPane1.add(dimensionPnl, JSplitPane.TOP);
        // The dimension and relationship lists each get their own EditListRenderer, which draws a
        // check box from the item's selected flag. The selection list uses a plain label renderer
        // instead.
        dimList.setCellRenderer(new EditListRenderer(this));
        dimensionSP.getViewport().add(dimList);
        dimensionPnl.add(dimensionSP, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        splitPane1.add(splitPane2Pnl, JSplitPane.BOTTOM);
        splitPane2Pnl.add(splitPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
        relationshipList.setCellRenderer(new EditListRenderer(this));
        relationshipSP.getViewport().add(relationshipList);
        splitPane2.add(relationshipPnl, JSplitPane.TOP);
        relationshipPnl.add(relationshipSP, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        selectionList.setCellRenderer(new SelectionListRenderer(this));
        selectionsSP.getViewport().add(selectionList);
        splitPane2.add(selectionsPnl, JSplitPane.BOTTOM);
        buttonsPnl.add(advancedBtn);
        buttonsPnl.add(removeBtn);
        buttonsPnl.add(removeAllBtn, null);
        selectionsPnl.add(selectionsSP, new GridBagConstraints(0, 0, 6, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 40, 5), 0, 0));
        selectionsPnl.add(buttonsPnl, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.1, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(splitPane1Pnl, null);
        // Only mouse listeners are registered on the lists, so changing a list's selection with
        // the keyboard toggles no check mark.
        dimList.addMouseListener(new DimListMouseAdapter(this));
        relationshipList.addMouseListener(new RelationListMouseAdapter(this));
        advancedBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                advancedBtn_actionPerformed(e);
            }
        });
        removeAllBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeAllBtn_actionPerformed(e);
            }
        });
        removeBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeBtn_actionPerformed(e);
            }
        });
    }

    //***jbInit###################################################################

    //***UI Methods###############################################################

    //-- Advanced / Basic Button
    protected void advancedBtn_actionPerformed(ActionEvent e)
    {
        try
        {
            // Going from basic to advanced clears the candidate and dimension lists and rebuilds
            // dimensions from the axis. The selection list is left intact, so earlier choices
            // carry over. The caption only turns to the basic title when a header exists, since
            // without one there is no basic mode to return to.
            if (!getAdvanced())
            {
                clearAllLists();
                populateDimList();

                setAdvanced(true);

                setDimListVisible(true);
                // resetToPreferredSizes lets the split pane recompute its divider now that the
                // dimension panel's visibility has changed.
                splitPane1.resetToPreferredSizes();

                if (getTupleHdr() != null)
                {
                    advancedBtn.setText(res.getString("BasicBtnTitle"));
                }
            } else
            {
                //-- is in advanced mode

                if (getTupleHdr() != null)
                {
                    // Going back to basic first rebuilds the prefix combinations.
                    // updateExistingSelectionList must follow populateBasicSelections, because it
                    // only ticks entries already in the relationship model.
                    clearAllLists();
                    populateBasicSelections();
                    updateExistingSelectionList();

                    setAdvanced(false);

                    setDimListVisible(false); //***Hide Dim
                    splitPane1.resetToPreferredSizes(); //***Resize
                    advancedBtn.setText(res.getString("AdvancedBtnTitle"));

                } else
                {
                    // With no header the panel cannot leave advanced mode, so this branch just
                    // reloads the dimension list. Dimension ticks are lost because new
                    // FormatDimSelection objects are created, and the candidate list stays empty
                    // until a dimension is clicked.
                    clearAllLists();
                    populateDimList();

                    setAdvanced(true);

                    setDimListVisible(true); //***Show Dim
                    splitPane1.resetToPreferredSizes(); //***Resize
                    advancedBtn.setText(res.getString("AdvancedBtnTitle"));
                }

            }
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    //-- Remove All Button
    protected void removeAllBtn_actionPerformed(ActionEvent e)
    {
        try
        {
            // Clearing the selections means no candidate is selected any more, so
            // updateRelationshipList resets every check mark to match.
            DefaultListModel model = (DefaultListModel) (selectionList.getModel());
            model.clear();
            updateRelationshipList();
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    //-- Remove Button
    protected void removeBtn_actionPerformed(ActionEvent e)
    {
        try
        {
            Object[] objs;
            // getSelectedValues returns the highlighted selection entries. For each one, any
            // candidate with the same unique header is unticked first, and then the entry is
            // removed from the model by equals.
            objs = selectionList.getSelectedValues();

            for (int i = 0; i < objs.length; i++)
            {
                updateRelationship((HYAOLAPTupleHeader) objs[i]);
                DefaultListModel model = (DefaultListModel) (selectionList.getModel());
                model.removeElement(objs[i]);
            }
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    //***UI Methods End###########################################################

    //***Class Methods###############################################################
    public boolean onOK()
    {
        // The dirty state is applied only when set. The result is the dirty flag negated after
        // applying, and onApply clears that flag.
        if (isDirty())
        {
            onApply();
        }
        return !isDirty();
    }

    public void onApply()
    {
        // Applying only clears the dirty flag. The chosen headers are exposed through
        // getSelectionsList rather than stored here.
        setDirty(false);
    }

    public void onCancel()
    {
        setDirty(false);
    }

    public Object getContent()
    {
        // Returns a new empty Object on every call. It carries none of the selections, which come
        // from getSelectionsList.
        return new Object();
    }

    public LinkedList getSelectionsList()
    {
        // Copies the selection model into a fresh list in display order. Every element must be an
        // HYAOLAPTupleHeader, or the cast throws. Changing the returned list does not touch the
        // model.
        LinkedList selections = new LinkedList();

        for (int i = 0; i < selectionList.getModel().getSize(); i++)
        {
            selections.add((HYAOLAPTupleHeader) selectionList.getModel().getElementAt(i));
        }

        return selections;

    }

//###########
//Processors
//###########
    protected void clearAllLists()
    {
        // Nulling m_listDim makes the next populateDimList start a new grouping. The selection
        // model is not cleared, which is why selections persist across mode switches.
        m_listDim = null;
        DefaultListModel model = (DefaultListModel) relationshipList.getModel();
        model.clear();

        model = (DefaultListModel) dimList.getModel();
        model.clear();

    }

    protected void setDimListVisible(boolean bVis)
    {
        // Hides or shows the whole dimension panel. Callers follow with resetToPreferredSizes so
        // the split pane lays out again.
        dimensionPnl.setVisible(bVis);
    }

    /**
     * Unticks every candidate whose unique header string equals that of the removed selection.
     * Matching is by getUniqueHeader, not identity, because selection entries are separate objects
     * from the candidates. Every relationship element is cast to FormatTupleHeader.
     */
    protected void updateRelationship(HYAOLAPTupleHeader oldHdr)
    {
        try
        {
            for (int i = 0; i < relationshipList.getModel().getSize(); i++)
            {
                FormatTupleHeader newHdr = (FormatTupleHeader) relationshipList.getModel().getElementAt(i);
                if (newHdr.getUniqueHeader().equals(oldHdr.getUniqueHeader()))
                {
                    newHdr.setSelected(false);
                    relationshipList.repaint();
                }
            }
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    protected void updateRelationshipList()
    {
        try
        {
            // Clears every candidate's check mark, then repaints once after the loop.
            for (int i = 0; i < relationshipList.getModel().getSize(); i++)
            {
                FormatTupleHeader newHdr = (FormatTupleHeader) relationshipList.getModel().getElementAt(i);
                newHdr.setSelected(false);
            }
            relationshipList.repaint();
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    /**
     * Re-derives check marks after the candidate list is rebuilt by comparing each selection with
     * every candidate by unique header, a selections-times-candidates scan. It only sets marks and
     * never clears them, so it relies on freshly built candidates starting unticked.
     */
    protected void updateExistingSelectionList()
    {
        try
        {
            if (selectionList.getModel().getSize() >= 1)
            {
                for (int i = 0; i < selectionList.getModel().getSize(); i++)
                {
                    HYAOLAPTupleHeader hdr = (HYAOLAPTupleHeader) selectionList.getModel().getElementAt(i);
                    if (relationshipList.getModel().getSize() >= 1)
                    {
                        for (int j = 0; j < relationshipList.getModel().getSize(); j++)
                        {
                            FormatTupleHeader relhdr =
                                    (FormatTupleHeader) relationshipList.getModel().getElementAt(j);
                            if (hdr.getUniqueHeader().equals(
                                    relhdr.getUniqueHeader()))
                            {
                                relhdr.setSelected(true);
                            }
                        }
                    }

                }
            }
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    /**
     * Ticks a freshly built candidate if any existing selection has the same unique header. It
     * returns the same object so the caller can insert it directly. On an exception the failure is
     * logged and the header is still returned, possibly unticked.
     */
    protected FormatTupleHeader updateExistingRelationshipList(FormatTupleHeader newHdr)
    {
        try
        {
            if (selectionList.getModel().getSize() >= 1)
            {
                for (int i = 0; i < selectionList.getModel().getSize(); i++)
                {
                    HYAOLAPTupleHeader hdr = (HYAOLAPTupleHeader) selectionList.getModel().getElementAt(i);
                    if (hdr.getUniqueHeader().equals(newHdr.getUniqueHeader()))
                    {
                        newHdr.setSelected(true);
                    }

                }
            }
            return newHdr;
        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
            return newHdr;
        }

    }

    /**
     * Searches m_listDim by dimension name and returns the stored grouping rather than the
     * argument, so callers add members to the existing one. Returns null for a null argument or
     * before any grouping list exists.
     */
    protected FormatDimSelection doesFormatDimSelectionExist(FormatDimSelection dim)
    {
        if (dim == null || m_listDim == null)
        {
            return null;
        }

        for (Iterator i = m_listDim.iterator(); i.hasNext();)
        {
            FormatDimSelection dim2 = (FormatDimSelection) i.next();
            if (dim2.getDimName().equals(dim.getDimName()))
            {
                return dim2;
            }
        }

        return null;
    }

    protected boolean doesSelectionExist(HYAOLAPTupleHeader hdr)
    {
        // A null header or an empty selection list short-circuits to false. Membership here uses
        // HYAOLAPTupleHeader.match, not unique header strings.
        if (hdr == null || !(selectionList.getModel().getSize() >= 1))
        {
            return false;
        }

        //-- has selections

        for (int i = 0; i < selectionList.getModel().getSize(); i++)
        {
            HYAOLAPTupleHeader seleHdr =
                    (HYAOLAPTupleHeader) selectionList.getModel().getElementAt(i);
            if (hdr.match(seleHdr))
            {
                return true;
            }
        }

        return false;
    }

    protected void populateBasicSelections()
    {
        try
        {
            // Does nothing unless both the header and the member are set. Page members are
            // stripped before deciding, so only non-page members count toward the size test.
            if (getTupleHdr() == null || getTupleMbr() == null)
            {
                return;
            }

            Vector vTuple = getTupleHdr().getTupleMembersWithoutPages(); //***remove all pages
            // When the stripped header's single member is the given member, there are no
            // sub-combinations, so the header itself is added to the selection list at most once.
            // Any other shape goes to buildBasicCombinations: members A and B give three
            // candidates, one other member gives one, and none gives an empty list.
            if (vTuple.size() <= 1 && vTuple.contains(getTupleMbr()))
            {
                if (!doesSelectionExist(getTupleHdr()))
                {
                    DefaultListModel model = (DefaultListModel) selectionList.getModel();
                    model.addElement(getTupleHdr());
                }
            } else
            {
                buildBasicCombinations(vTuple);
            }

        } catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    /**
     * Walks the members in order while keeping a running prefix header, lastHdr. The first member
     * adds a one-member candidate. Each later member adds the prefix extended by that member, then
     * grows the prefix, then adds the member alone. For members A, B, C, the candidates are A,
     * A+B, B, A+B+C, C in that order, all unticked.
     */
    protected void buildBasicCombinations(Vector vTuple)
    {
        FormatTupleHeader lastHdr = null;

        for (Iterator i = vTuple.iterator(); i.hasNext();)
        {
            HYAOLAPMember mbr = (HYAOLAPMember) i.next();

            if (lastHdr != null)
            {
                FormatTupleHeader bldHdr = new FormatTupleHeader(this, lastHdr.getTupleMembersWithoutPages());
                bldHdr.addMember(mbr);
                DefaultListModel model = (DefaultListModel) relationshipList.getModel();
                model.addElement(bldHdr);

                // The prefix is extended only after the combined candidate is added, so the next
                // member pairs with every member seen so far.
                lastHdr.addMember(mbr);

                bldHdr = new FormatTupleHeader(this);
                bldHdr.addMember(mbr);
                model.addElement(bldHdr);
            } else
            {
                lastHdr = new FormatTupleHeader(this);
                lastHdr.addMember(mbr);

                FormatTupleHeader bldHdr = new FormatTupleHeader(this);
                bldHdr.addMember(mbr);
                DefaultListModel model = (DefaultListModel) relationshipList.getModel();
                model.addElement(bldHdr);
            }
        }
    }

    /**
     * Groups the members of every header tuple on the axis by dimension name into
     * FormatDimSelection objects, dropping members whose name repeats within a dimension. The
     * groups are then appended to the dimension model. The model is not cleared here, so callers
     * that refill it clear it first.
     */
    protected void populateDimList()
    {
        if (m_listDim == null)
        {
            m_listDim = new LinkedList();
        }

        // Both branches run the same grouping loop; the header only decides which branch is taken.
        if (getTupleHdr() != null)
        {
            try
            {
                for (Iterator i = getDataSource().getDTOManager().getAxisHeaderTuples(getAxis().intValue()).iterator(); i.hasNext();)
                {
                    HYAOLAPTupleHeader hdr = (HYAOLAPTupleHeader) i.next();
                    Vector vTuple = hdr.getTupleMembersWithoutPages(); //***remove all pages

                    for (Iterator j = vTuple.iterator(); j.hasNext();)
                    {
                        HYAOLAPMember mbr = (HYAOLAPMember) j.next();
                        FormatDimSelection dim = new FormatDimSelection(mbr.getDimName());
                        FormatDimSelection uniqueDim = doesFormatDimSelectionExist(dim);
                        if (uniqueDim == null)
                        {
                            dim.addMbr(mbr);
                            m_listDim.add(dim);
                        } else
                        {
                            // Removing and re-adding an existing group moves it to the end, so the
                            // final order follows the last member seen for each dimension. For
                            // tuples (Q1, East) and (Q2, West), the first tuple gives Time,
                            // Region. Q2 then reorders it to Region, Time, and West reorders it to
                            // Time, Region.
                            m_listDim.remove(uniqueDim);
                            uniqueDim.addMbr(mbr);
                            m_listDim.add(uniqueDim);
                        }
                    }
                }
            } catch (Exception ex)
            {
                HYAUtil.logException(ex);
                // A failure anywhere drops every partial grouping, so the dimension list ends up
                // empty rather than half filled.
                m_listDim.clear();
            }
        } else
        {
            try
            {
                for (Iterator i = getDataSource().getDTOManager().getAxisHeaderTuples(getAxis().intValue()).iterator(); i.hasNext();)
                {
                    HYAOLAPTupleHeader hdr = (HYAOLAPTupleHeader) i.next();
                    Vector vTuple = hdr.getTupleMembersWithoutPages(); //***remove all pages

                    for (Iterator j = vTuple.iterator(); j.hasNext();)
                    {
                        HYAOLAPMember mbr = (HYAOLAPMember) j.next();
                        FormatDimSelection dim = new FormatDimSelection(mbr.getDimName());
                        FormatDimSelection uniqueDim = doesFormatDimSelectionExist(dim);
                        if (uniqueDim == null)
                        {
                            dim.addMbr(mbr);
                            m_listDim.add(dim);
                        } else
                        {
                            m_listDim.remove(uniqueDim);
                            uniqueDim.addMbr(mbr);
                            m_listDim.add(uniqueDim);
                        }
                    }
                }
            } catch (Exception ex)
            {
                HYAUtil.logException(ex);
                m_listDim.clear();
            }
        }

        // Items are inserted at indices 0 to n-1, following m_listDim's order.
        if (m_listDim.size() >= 1)
        {
            for (int i = 0; i < m_listDim.size(); i++)
            {
                dimListModel.add(i, m_listDim.get(i));
            }
        }
    }

    /**
     * Builds the cross product of the member lists of the given dimensions, taken in list order.
     * For dimensions {a, b} then {x, y}, the first pass yields a, b. The second pass yields a+x,
     * b+x, a+y, b+y, because its outer loop runs over the new dimension's members. Returns null
     * for no dimensions and an empty list when any dimension has no members.
     */
    protected LinkedList buildCombinations(LinkedList selections)
    {
        LinkedList tupleHdrs = null;

        for (Iterator i = selections.iterator(); i.hasNext();)
        {
            FormatDimSelection dim = (FormatDimSelection) i.next();
            AbstractSequentialList listMbrs = getMemsForDim(dim);

            if (tupleHdrs != null)
            {
                LinkedList newTupleHdrs = new LinkedList();

                for (Iterator k = listMbrs.iterator(); k.hasNext();)
                {
                    HYAOLAPMember mbr = (HYAOLAPMember) k.next();

                    for (Iterator j = tupleHdrs.iterator(); j.hasNext();)
                    {
                        FormatTupleHeader hdr = (FormatTupleHeader) j.next();
                        Vector vTuple = hdr.getTupleMembersWithoutPages(); //***remove all pages
                        FormatTupleHeader newTupleHdr = new FormatTupleHeader(this, vTuple);
                        newTupleHdr.addMember(mbr);
                        newTupleHdrs.add(newTupleHdr);
                    }
                }
                tupleHdrs = newTupleHdrs;
            } else
            {
                tupleHdrs = new LinkedList();
                for (Iterator k = listMbrs.iterator(); k.hasNext();)
                {
                    HYAOLAPMember mbr = (HYAOLAPMember) k.next();
                    FormatTupleHeader newTupleHdr = new FormatTupleHeader(this);
                    newTupleHdr.addMember(mbr);
                    tupleHdrs.add(newTupleHdr);
                }
            }
        }

        return tupleHdrs;
    }

    /**
     * Returns the dimension's own member list, not a copy, or null if reading it throws.
     */
    protected LinkedList getMemsForDim(FormatDimSelection dim)
    {
        LinkedList listMbrs = null;
        try
        {
            listMbrs = dim.getTupleMbrs();
        } catch (Exception ex)
        {
            listMbrs = null;
        }

        return listMbrs;
    }

    //****Properties**************************************

    protected HYACSDataSource getDataSource()
    {
        return m_dataSource;
    }

    protected void setDataSource(HYACSDataSource m_dataSource)
    {
        this.m_dataSource = m_dataSource;
    }

    protected void setAxis(Integer m_iAxis)
    {
        this.m_iAxis = m_iAxis;
    }

    protected Integer getAxis()
    {
        return m_iAxis;
    }

    protected void setTupleMbr(HYAOLAPMember m_tupleMbr)
    {
        this.m_tupleMbr = m_tupleMbr;
    }

    protected HYAOLAPMember getTupleMbr()
    {
        return m_tupleMbr;
    }

    protected void setTupleHdr(HYAOLAPTupleHeader m_tupleHdr)
    {
        // Page members are stripped once here, so every later getTupleHdr call sees the header
        // without pages. A null header is stored as is.
        if (m_tupleHdr != null)
        {
            m_tupleHdr = m_tupleHdr.getTupleHeaderWithoutPages();
        }
        this.m_tupleHdr = m_tupleHdr;
    }

    protected HYAOLAPTupleHeader getTupleHdr()
    {
        return m_tupleHdr;
    }

    protected void setAdvanced(boolean m_bAdvanced)
    {
        this.m_bAdvanced = m_bAdvanced;
    }

    protected boolean getAdvanced()
    {
        return m_bAdvanced;
    }

//##############Sub-Classes

    class FormatDimSelection
    {
        /**
         * Inner class that groups one dimension's members for the dimension list. Its selected
         * flag is the check mark toggled by DimListMouseAdapter, and equality is object identity
         * because equals is not overridden.
         */
        LinkedList m_listMbrs = null;
        String m_strDimName = null;
        boolean m_bisSelected = false;

        /**
         * init runs first and resets the member list, name and flag; the given name is stored
         * after it.
         */
        public FormatDimSelection(String aDimName)
        {
            init();
            setDimName(aDimName);
        }

        protected void init()
        {
            m_listMbrs = new LinkedList();
            m_strDimName = "";
            m_bisSelected = false;
        }

        public LinkedList getTupleMbrs()
        {
            return m_listMbrs;
        }

        public void addMbr(HYAOLAPMember mbr)
        {
            // Members are deduplicated by name, so a member reached through several axis tuples is
            // listed once.
            if (!doesTupleMemberExist(mbr))
            {
                m_listMbrs.add(mbr);
            }
        }

        protected boolean doesTupleMemberExist(HYAOLAPMember mbr)
        {
            for (Iterator i = m_listMbrs.iterator(); i.hasNext();)
            {
                String name = mbr.getName();
                HYAOLAPMember tempMbr = (HYAOLAPMember) i.next();
                if (name.equals(tempMbr.getName()))
                {
                    return true;
                }
            }
            return false;
        }

        public void setDimName(String m_strDimName)
        {
            this.m_strDimName = m_strDimName;
        }

        public String getDimName()
        {
            return m_strDimName;
        }

        /**
         * The renderer's label shows this dimension name.
         */
        public String toString()
        {
            return m_strDimName;
        }

        public void setSelected(boolean m_bisSelected)
        {
            this.m_bisSelected = m_bisSelected;
        }

        public boolean isSelected()
        {
            return m_bisSelected;
        }

    }

    /**
     * Adds a check-mark flag to an OLAP tuple header, so relationship entries can show whether
     * they are already selected.
     */
    static class FormatTupleHeader extends HYAOLAPTupleHeader
    {
        boolean m_bisSelected;
        private final HYAFormatEditSelectionsPanel owner;


        public FormatTupleHeader(HYAFormatEditSelectionsPanel aFormatEditSelectionsPanel)
        {

            super();
            owner = aFormatEditSelectionsPanel;
            init();
        }

        public FormatTupleHeader(HYAFormatEditSelectionsPanel aFormatEditSelectionsPanel, Vector members)
        {
            super(members);
            owner = aFormatEditSelectionsPanel;
            init();
        }

        protected void init()
        {
            m_bisSelected = false;
        }

        public void setSelected(boolean m_bisSelected)
        {
            this.m_bisSelected = m_bisSelected;
        }

        public boolean isSelected()
        {
            return m_bisSelected;
        }


        /**
         * Overrides getTupleMembers so that any caller of it gets the member list without pages.
         */
        public Vector getTupleMembers()
        {
            return super.getTupleMembersWithoutPages();
        }

        public String getUniqueHeader()
        {
            return super.getUniqueHeader();
        }

        /**
         * The clone is what goes into the selection list, so a selection is a separate object from
         * its candidate.
         */
        public Object clone()
        {
            return super.clone();
        }

        public void addMember(HYAOLAPMember mbr)
        {
            super.addMember(mbr);
        }


    }

    /**
     * On a single click, toggles a dimension and rebuilds the candidate list from all currently
     * ticked dimensions.
     */
    static class DimListMouseAdapter extends MouseAdapter
    {
        private final HYAFormatEditSelectionsPanel owner;


        DimListMouseAdapter(HYAFormatEditSelectionsPanel aFormatEditSelectionsPanel)
        {
            owner = aFormatEditSelectionsPanel;
        }

        public void mouseClicked(MouseEvent e)
        {
            // Reads the list's selected value rather than working out the row under the pointer.
            FormatDimSelection en =
                    (FormatDimSelection) owner.dimList.getSelectedValue();
            int count = e.getClickCount();

            // Only a click count of one acts, so the second event of a double click does not
            // toggle the dimension back.
            if (count == 1 && en != null)
            {
                LinkedList selections = new LinkedList();

                for (int i = 0; i < owner.dimList.getModel().getSize(); i++)
                {
                    FormatDimSelection dim = (FormatDimSelection) owner.dimList.getModel().getElementAt(i);
                    // An identity check finds the clicked group. The same pass collects every
                    // ticked group in display order, and that order sets the member order in each
                    // combination.
                    if (dim.equals(en))
                    {
                        dim.setSelected(!en.isSelected());
                    }

                    if (dim.isSelected())
                    {
                        selections.add(dim);
                    }
                }

                //-- build combos
                LinkedList tupleHdrs = owner.buildCombinations(selections);

                // Null means no dimension is ticked; either way the old candidates are dropped.
                // Each new candidate is ticked if a selection with the same unique header already
                // exists.
                if (tupleHdrs != null)
                {
                    owner.relationshipListModel.clear();

                    for (int i = 0; i < tupleHdrs.size(); i++)
                    {
                        FormatTupleHeader hdr = (FormatTupleHeader) tupleHdrs.get(i);
                        FormatTupleHeader hdr2 = owner.updateExistingRelationshipList(hdr);
                        owner.relationshipListModel.add(i, hdr2);
                    }

                } else
                {
                    owner.relationshipListModel.clear();
                }
            }
            // Repaints so the toggled check box is drawn.
            owner.dimList.repaint();
        }
    }

    static class RelationListMouseAdapter extends MouseAdapter
    {
        private final HYAFormatEditSelectionsPanel owner;


        RelationListMouseAdapter(HYAFormatEditSelectionsPanel aFormatEditSelectionsPanel)
        {
            owner = aFormatEditSelectionsPanel;
        }

        public void mouseClicked(MouseEvent e)
        {
            FormatTupleHeader en =
                    (FormatTupleHeader) owner.relationshipList.getSelectedValue();
            int count = e.getClickCount();

            // As in the dimension adapter, only a single-click event acts, and only on the list's
            // selected value.
            if (count == 1 && en != null)
            {
                //-- add or remove
                if (!en.isSelected())
                {
                    // The tick is what keeps a candidate from being added twice, because only an
                    // unticked candidate is cloned and appended.
                    en.setSelected(true);
                    HYAOLAPTupleHeader selectionHdr = (HYAOLAPTupleHeader) (en.clone());

                    owner.selectionListModel.addElement(selectionHdr);

                    owner.relationshipList.repaint();
                } else
                {
                    // Unticking removes by equals against a fresh clone. Removal therefore depends
                    // on HYAOLAPTupleHeader equality treating that clone as equal to the one added
                    // earlier.
                    en.setSelected(false);
                    HYAOLAPTupleHeader selectionHdr = (HYAOLAPTupleHeader) (en.clone());

                    owner.selectionListModel.removeElement(selectionHdr);

                    owner.relationshipList.repaint();
                }
            }
        }
    }

    /**
     * Draws a check box and a label for both dimension groups and candidates. It uses the list's
     * normal colours whether or not the row is selected, so only the check box shows state.
     */
    static class EditListRenderer extends DefaultListCellRenderer
    {

        protected JCheckBox cb;
        protected JLabel label;
        protected JPanel panel;
        private final HYAFormatEditSelectionsPanel owner;


        public EditListRenderer(HYAFormatEditSelectionsPanel aFormatEditSelectionsPanel)
        {
            super();
            owner = aFormatEditSelectionsPanel;

            cb = new JCheckBox();
            label = new JLabel();
            panel = new JPanel();
            panel.setOpaque(true);
            panel.setLayout(new BorderLayout());
            panel.add(cb, BorderLayout.WEST);
            panel.add(label, BorderLayout.CENTER);

        }

        public Component getListCellRendererComponent(
                JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus)
        {
            // The superclass call configures the default label, but the component returned is the
            // panel. Afterwards only setEnabled is applied to that label.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            setEnabled(list.isEnabled());

            if (value instanceof FormatDimSelection)
            {
                FormatDimSelection dim = (FormatDimSelection) value;

                panel.setBackground(list.getBackground());
                panel.setForeground(list.getForeground());

                cb.setBackground(list.getBackground());
                cb.setForeground(list.getForeground());

                cb.setVisible(true);
                cb.setSelected(dim.isSelected());
                label.setText(dim.toString());
            }

            if (value instanceof FormatTupleHeader)
            {
                FormatTupleHeader hdr = (FormatTupleHeader) value;

                panel.setBackground(list.getBackground());
                panel.setForeground(list.getForeground());

                cb.setBackground(list.getBackground());
                cb.setForeground(list.getForeground());

                cb.setVisible(true);
                cb.setSelected(hdr.isSelected());
                label.setText((hdr).toString());

            }


            // The same panel instance is returned for every cell; Swing paints one renderer
            // component per cell in turn.
            return panel;
        }
    }

    /**
     * Plain label renderer for the selection list. It swaps to the list's selection colours for
     * highlighted rows.
     */
    static class SelectionListRenderer extends JLabel implements ListCellRenderer
    {
        private final HYAFormatEditSelectionsPanel owner;


        public SelectionListRenderer(HYAFormatEditSelectionsPanel aFormatEditSelectionsPanel)
        {
            super();
            owner = aFormatEditSelectionsPanel;
            setOpaque(true);
        }

        public Component getListCellRendererComponent(
                JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus)
        {
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            // The header's toString becomes the row text.
            setText(value.toString());

            return this;
        }
    }


//##############Sub-Classes end
}
