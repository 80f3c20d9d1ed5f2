/*
 * Edits the subset formulas of one OLAP member in a Swing panel. Each formula row holds a type, a
 * comparator, a value, an AND/OR connector and counts of open and close parentheses. setContent
 * must run before subsetInit: it stores the data source and member and, when the member's
 * selection mode is msSUBSET, parses its selection info XML into m_Subsets. subsetInit then fills
 * the type, comparator and value combos through OLAP pass-through calls to the server. Buttons, a
 * right-click popup and combo events add, update, remove, reorder and bracket rows, and each
 * change redraws the list from m_Subsets and recomputes which controls are enabled; onOK validates
 * the list and writes it back to the member.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.HYAOLAPSubset;
import com.brinera.analyzer.olap.common.HYAOLAPSubsets;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.subset.HYASubsetValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class HYAOLAPADMSubsetDlg
   extends HYAAbstractDlgPanel
   implements IHYAOLAPTypes
            , IHYATransmitListener
{
   /**
    * Labels and messages for the controls and dialogs come from this bundle, and each key passed
    * to getString below must exist in it.
    */
   private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMSubsetDlg");

   /**
    * Matches the -1 that JList.getSelectedIndex returns when no row is selected.
    */
   protected final static int NOT_SELECTED = -1;
   protected final static int ADD_BTN = 1;
   protected final static int UPDATE_BTN = 2;
   protected final static int ADVANCED_BTN = 3;
   protected final static int REMOVE_BTN = 4;
   protected final static int REMOVE_ALL_BTN = 5;
   protected final static int SUBSET_TYPE_COMBO = 6;
   protected final static int COMPARATOR_COMBO = 7;
   protected final static int SUBSET_VALUE_COMBO = 8;
   protected final static int SUBSET_VALUE_TEXT = 9;

   /**
    * Gateway for the server pass-through calls and the source of the XML parser class used to
    * build m_Subsets; getContent hands it back as it is.
    */
   protected HYACSDataSource mDataSource = null;
   protected boolean success = true;
   /**
    * Member under edit: setContent reads its dimension, selection mode and info, and applyChanges
    * writes the new mode and info back to it.
    */
   protected HYAOLAPMember m_Member;
   /**
    * Stays null until a member with subset XML is loaded or the first formula is added. While it
    * is set, list row i shows subset i, and every index-based edit relies on that.
    */
   protected HYAOLAPSubsets m_Subsets;
   protected java.util.ArrayList m_AttribDimNames;

   BorderLayout borderLayout2 = new BorderLayout();
   JPanel jPanel1 = new JPanel();
   BorderLayout borderLayout3 = new BorderLayout();
   JPanel jPanel3 = new JPanel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   JPanel jPanel2 = new JPanel();
   BorderLayout borderLayout1 = new BorderLayout();
   TitledBorder titledBorder1;
   JPanel jPanel4 = new JPanel();
   BorderLayout borderLayout4 = new BorderLayout();
   JLabel jLabel1 = new JLabel();
   /**
    * Shows the formatted applies-to message; subsetInit makes it read-only.
    */
   HYATextField subsetAppliesToTextField = new HYATextField(80);
   JPanel jPanel5 = new JPanel();
   JPanel jPanel6 = new JPanel();
   JPanel jPanel7 = new JPanel();
   JPanel jPanel8 = new JPanel();
   JPanel jPanel9 = new JPanel();
   BorderLayout borderLayout5 = new BorderLayout();
   JPanel jPanel10 = new JPanel();
   BorderLayout borderLayout6 = new BorderLayout();
   JLabel jLabel2 = new JLabel();
   JPanel jPanel11 = new JPanel();
   JPanel jPanel12 = new JPanel();
   BorderLayout borderLayout7 = new BorderLayout();
   JPanel jPanel13 = new JPanel();
   /**
    * Its indices drive the value editor. updateValueCombo looks up indices 0 to 2 on the server,
    * treats 3 as free text and treats any later index as an attribute dimension name.
    */
   JComboBox subsetTypeCombo = new JComboBox();
   JComboBox comparatorCombo = new JComboBox();
   /**
    * Holds the value choices fetched from the server. It shares a grid cell with
    * subsetValueTextField, and only one of the two is shown at a time.
    */
   JComboBox subsetValueCombo = new JComboBox();
   HYATextField subsetValueTextField = new HYATextField(80);
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   JButton addBtn = new JButton();
   JButton updateBtn = new JButton();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   JPanel jPanel14 = new JPanel();
   JPanel jPanel15 = new JPanel();
   BorderLayout borderLayout8 = new BorderLayout();
   JPanel jPanel16 = new JPanel();
   JPanel jPanel17 = new JPanel();
   BorderLayout borderLayout9 = new BorderLayout();
   JPanel jPanel18 = new JPanel();
   JPanel jPanel19 = new JPanel();
   JPanel jPanel20 = new JPanel();
   BorderLayout borderLayout10 = new BorderLayout();
   BorderLayout borderLayout11 = new BorderLayout();
   JPanel jPanel21 = new JPanel();
   JButton removeAllBtn = new JButton();
   JButton removeBtn = new JButton();
   JButton advancedBtn = new JButton();
   BorderLayout borderLayout12 = new BorderLayout();
   GridBagLayout gridBagLayout4 = new GridBagLayout();
   JPanel jPanel23 = new JPanel();
   JPanel jPanel22 = new JPanel();
   JPanel jPanel24 = new JPanel();
   JPanel jPanel25 = new JPanel();
   BorderLayout borderLayout13 = new BorderLayout();
   JLabel jLabel4 = new JLabel();
   JPanel jPanel26 = new JPanel();
   JPanel jPanel27 = new JPanel();
   JPanel jPanel28 = new JPanel();
   JScrollPane jScrollPane1 = new JScrollPane();
   /**
    * Rows come from getDisplayStrings of m_Subsets, so its selected index doubles as the index
    * into m_Subsets.
    */
   JList subsetListBox = new JList();
   /**
    * Shared by the Advanced button and a right click on the list; prepareAdvancedPopup sets its
    * enabled and checked states before each showing.
    */
   JPopupMenu jAdvancedMenu = new HYAPopupMenu();
   JMenuItem jAddMenuItem = new JMenuItem();
   JMenuItem jUpdateMenuItem = new JMenuItem();
   JMenuItem jValidateMenuItem = new JMenuItem();
   JMenuItem jRemoveMenuItem = new JMenuItem();
   JMenuItem jRemoveAllMenuItem = new JMenuItem();
   JMenuItem jSubVarMenuItem = new JMenuItem();
   JMenu jConnectMenu = new JMenu();
   JCheckBoxMenuItem jAndCheckBoxMenuItem = new JCheckBoxMenuItem();
   JCheckBoxMenuItem jOrCheckBoxMenuItem = new JCheckBoxMenuItem();
   JMenu jMoveMenu = new JMenu();
   JMenuItem jMoveUpMenuItem = new JMenuItem();
   JMenuItem jMoveDownMenuItem = new JMenuItem();
   JMenu jParenMenu = new JMenu();
   JMenuItem jAddOpenParenMenuItem = new JMenuItem();
   JMenuItem jAddCloseParenMenuItem = new JMenuItem();
   JMenuItem jRemoveOpenParenMenuItem = new JMenuItem();
   JMenuItem jRemoveCloseParenMenuItem = new JMenuItem();
   JMenuItem jRemoveAllParenMenuItem = new JMenuItem();


   /**
    * Builds the controls only. setContent and then subsetInit must still be called, because both
    * read m_Member and mDataSource.
    */
   public HYAOLAPADMSubsetDlg()
   {
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         // A layout failure is logged instead of thrown, which can leave a partly built panel.
         HYAUtil.logException(e);
      }
   }

   /**
    * Loads content before filling the combos, because subsetInit needs the member and data source
    * that setContent stores.
    */
   public HYAOLAPADMSubsetDlg(Object dataValue,
                              Object member)
   {
      this ();

      setContent(dataValue, member);
      subsetInit();
   }

   /**
    * Creates the layout and wires each control's listener to its handler method; it loads no data
    * and makes no server call.
    */
   private void jbInit()
      throws Exception
   {
      titledBorder1 = new TitledBorder("");
      this.setLayout(borderLayout2);
      jPanel1.setLayout(borderLayout3);
      jPanel3.setLayout(gridBagLayout1);
      jPanel2.setLayout(borderLayout1);
      jPanel4.setLayout(borderLayout4);
      jLabel1.setText(res.getString("jLabel1Text"));
      // The control background and etched border make the read-only applies-to field look like a
      // display field, not an input.
      subsetAppliesToTextField.setBackground(SystemColor.control);
      subsetAppliesToTextField.setBorder(BorderFactory.createEtchedBorder());
      jPanel9.setLayout(borderLayout5);
      jPanel10.setLayout(borderLayout6);
      jLabel2.setText(res.getString("jLabel2Text"));
      jPanel11.setLayout(borderLayout7);
      // Fixed at 60 pixels wide so the comparator stays narrow beside the wider type and value
      // editors.
      comparatorCombo.setMaximumSize(new Dimension(60, 21));
      comparatorCombo.setMinimumSize(new Dimension(60, 21));
      comparatorCombo.setPreferredSize(new Dimension(60, 21));
      jPanel12.setLayout(gridBagLayout2);
      subsetTypeCombo.setPreferredSize(new Dimension(129, 21));
      subsetTypeCombo.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            subsetTypeCombo_actionPerformed(e);
         }
      });
      subsetValueCombo.setPreferredSize(new Dimension(180, 21));
      subsetValueCombo.addKeyListener(new java.awt.event.KeyAdapter()
      {
         public void keyReleased(KeyEvent e)
         {
            subsetValueCombo_keyReleased(e);
         }
      });
      subsetValueCombo.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            subsetValueCombo_actionPerformed(e);
         }
      });
      subsetValueTextField.setPreferredSize(new Dimension(180, 21));
      subsetValueTextField.addKeyListener(new java.awt.event.KeyAdapter()
      {
         public void keyReleased(KeyEvent e)
         {
            subsetValueTextField_keyReleased(e);
         }
      });
      // Hidden at start; updateValueCombo shows it only for the free-text type at index 3.
      subsetValueTextField.setVisible(false);
      addBtn.setMaximumSize(new Dimension(75, 27));
      addBtn.setMinimumSize(new Dimension(75, 27));
      addBtn.setPreferredSize(new Dimension(75, 27));
      addBtn.setHorizontalTextPosition(SwingConstants.CENTER);
      addBtn.setText(res.getString("AddBtnText"));
      addBtn.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            addBtn_actionPerformed(e);
         }
      });
      updateBtn.setHorizontalTextPosition(SwingConstants.CENTER);
      updateBtn.setText(res.getString("UpdateBtnText"));
      updateBtn.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            updateBtn_actionPerformed(e);
         }
      });
      jPanel13.setLayout(gridBagLayout3);
      jPanel15.setLayout(borderLayout8);
      jPanel11.setBorder(BorderFactory.createEtchedBorder());
      jPanel17.setLayout(borderLayout9);
      jPanel18.setBorder(BorderFactory.createEtchedBorder());
      jPanel18.setLayout(borderLayout10);
      jPanel20.setLayout(borderLayout11);
      jPanel21.setLayout(gridBagLayout4);
      removeAllBtn.setText(res.getString("Remove_AllBtnText"));
      removeAllBtn.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            {
               removeAllBtn_actionPerformed(e);
            }
         }
      });
      removeBtn.setMaximumSize(new Dimension(97, 27));
      removeBtn.setMinimumSize(new Dimension(97, 27));
      removeBtn.setPreferredSize(new Dimension(97, 27));
      removeBtn.setText(res.getString("RemoveBtnText"));
      removeBtn.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            removeBtn_actionPerformed(e);
         }
      });
      advancedBtn.setMaximumSize(new Dimension(97, 27));
      advancedBtn.setMinimumSize(new Dimension(97, 27));
      advancedBtn.setPreferredSize(new Dimension(97, 27));
      advancedBtn.setText(res.getString("AdvancedBtnText"));
      advancedBtn.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            advancedBtn_actionPerformed(e);
         }
      });
      jPanel22.setLayout(borderLayout12);
      jPanel25.setBorder(BorderFactory.createEtchedBorder());
      jPanel25.setLayout(borderLayout13);
      jLabel4.setText(res.getString("jLabel4Text"));
      subsetListBox.addListSelectionListener(new javax.swing.event.ListSelectionListener()
      {
         public void valueChanged(ListSelectionEvent e)
         {
            subsetListBox_valueChanged(e);
         }
      });
      // Right clicks open the same popup as the Advanced button; see subsetListBox_mouseClicked.
      subsetListBox.addMouseListener(new java.awt.event.MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            subsetListBox_mouseClicked(e);
         }
      });
      jAddMenuItem.setText(res.getString("AddMenuItem"));
      jAddMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jAddMenuItem_actionPerformed(e);
         }
      });
      jUpdateMenuItem.setText(res.getString("UpdateMenuItem"));
      jUpdateMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jUpdateMenuItem_actionPerformed(e);
         }
      });
      jValidateMenuItem.setText(res.getString("ValidateMenuItem"));
      jValidateMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jValidateMenuItem_actionPerformed(e);
         }
      });
      jRemoveMenuItem.setText(res.getString("RemoveMenuItem"));
      jRemoveMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jRemoveMenuItem_actionPerformed(e);
         }
      });
      jRemoveAllMenuItem.setText(res.getString("Remove_AllMenuItem"));
      jRemoveAllMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jRemoveAllMenuItem_actionPerformed(e);
         }
      });
      jSubVarMenuItem.setText(res.getString("SubVarMenuItem"));
      jSubVarMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jSubVarMenuItem_actionPerformed(e);
         }
      });
      jConnectMenu.setText(res.getString("ConnectMenuText"));
      jAndCheckBoxMenuItem.setText(res.getString("AndCbxMenuItem"));
      jAndCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jAndCheckBoxMenuItem_actionPerformed(e);
         }
      });
      jOrCheckBoxMenuItem.setText(res.getString("OrCbxMenuItem"));
      jOrCheckBoxMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jOrCheckBoxMenuItem_actionPerformed(e);
         }
      });
      jMoveMenu.setText(res.getString("MoveMenuText"));
      jMoveUpMenuItem.setText(res.getString("Move_UpMenuItem"));
      jMoveUpMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jMoveUpMenuItem_actionPerformed(e);
         }
      });
      jMoveDownMenuItem.setText(res.getString("Move_DownMenuItem"));
      jMoveDownMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jMoveDownMenuItem_actionPerformed(e);
         }
      });
      jParenMenu.setText(res.getString("ParenthesisMenuText"));
      jAddOpenParenMenuItem.setText(res.getString("AddOpenParenMenuItem"));
      jAddOpenParenMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jAddOpenParenMenuItem_actionPerformed(e);
         }
      });
      jAddCloseParenMenuItem.setText(res.getString("AddCloseParenMenuItem"));
      jAddCloseParenMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jAddCloseParenMenuItem_actionPerformed(e);
         }
      });
      jRemoveOpenParenMenuItem.setText(res.getString("RemoveOpenParenMenuItem"));
      jRemoveOpenParenMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jRemoveOpenParenMenuItem_actionPerformed(e);
         }
      });
      jRemoveCloseParenMenuItem.setText(res.getString("RemoveCloseParenMenuItem"));
      jRemoveCloseParenMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jRemoveCloseParenMenuItem_actionPerformed(e);
         }
      });
      jRemoveAllParenMenuItem.setText(res.getString("Remove_AllParenMenuItem"));
      jRemoveAllParenMenuItem.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            jRemoveAllParenMenuItem_actionPerformed(e);
         }
      });
      this.add(jPanel1, BorderLayout.NORTH);
      jPanel1.add(jPanel3, BorderLayout.CENTER);
      jPanel1.add(jPanel27, BorderLayout.SOUTH);
      jPanel1.add(jPanel28, BorderLayout.NORTH);
      this.add(jPanel2, BorderLayout.CENTER);
      jPanel2.add(jPanel4, BorderLayout.NORTH);
      jPanel4.add(jLabel1, BorderLayout.NORTH);
      jPanel4.add(subsetAppliesToTextField, BorderLayout.CENTER);
      jPanel4.add(jPanel5, BorderLayout.WEST);
      jPanel4.add(jPanel6, BorderLayout.EAST);
      jPanel2.add(jPanel7, BorderLayout.WEST);
      jPanel2.add(jPanel8, BorderLayout.EAST);
      jPanel2.add(jPanel9, BorderLayout.CENTER);
      jPanel9.add(jPanel10, BorderLayout.NORTH);
      jPanel10.add(jLabel2, BorderLayout.CENTER);
      jPanel10.add(jPanel11, BorderLayout.SOUTH);
      jPanel11.add(jPanel12, BorderLayout.NORTH);
      // The type, comparator and value editors span grid columns 0-3, 4-6 and 7-11 of a single
      // row.
      jPanel12.add(subsetTypeCombo, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      jPanel12.add(comparatorCombo, new GridBagConstraints(4, 0, 3, 1, 1.0, 1.0
          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      jPanel12.add(subsetValueCombo, new GridBagConstraints(7, 0, 5, 1, 1.0, 1.0
          , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      // Placed in the same cell as subsetValueCombo, so changing which one is visible swaps the
      // editor in place.
      jPanel12.add(subsetValueTextField, new GridBagConstraints(7, 0, 5, 1, 1.0, 1.0
          , GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      jPanel11.add(jPanel13, BorderLayout.SOUTH);
      jPanel13.add(addBtn, new GridBagConstraints(0, 0, 1, 1, .5, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
      jPanel13.add(updateBtn, new GridBagConstraints(1, 0, 1, 1, 5.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
      jPanel10.add(jPanel14, BorderLayout.NORTH);
      jPanel9.add(jPanel15, BorderLayout.CENTER);
      jPanel15.add(jPanel16, BorderLayout.NORTH);
      jPanel15.add(jPanel17, BorderLayout.CENTER);
      jPanel17.add(jPanel18, BorderLayout.CENTER);
      jPanel18.add(jPanel20, BorderLayout.CENTER);
      jPanel20.add(jPanel24, BorderLayout.NORTH);
      jPanel24.add(jLabel4, null);
      jPanel20.add(jPanel25, BorderLayout.CENTER);
      jPanel25.add(jScrollPane1, BorderLayout.CENTER);
      jScrollPane1.getViewport().add(subsetListBox, null);
      jPanel18.add(jPanel22, BorderLayout.EAST);
      jPanel22.add(jPanel21, BorderLayout.CENTER);
      jPanel21.add(advancedBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
      jPanel21.add(removeBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
      jPanel21.add(removeAllBtn, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
          , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
      jPanel22.add(jPanel23, BorderLayout.NORTH);
      jPanel17.add(jPanel19, BorderLayout.SOUTH);
      jPanel17.add(jPanel26, BorderLayout.NORTH);
      // Menu order groups adding and checking, then removal, then structure (connector, move,
      // parentheses), then substitution variables, split by separators.
      jAdvancedMenu.add(jAddMenuItem);
      jAdvancedMenu.add(jUpdateMenuItem);
      jAdvancedMenu.add(jValidateMenuItem);
      jAdvancedMenu.addSeparator();
      jAdvancedMenu.add(jRemoveMenuItem);
      jAdvancedMenu.add(jRemoveAllMenuItem);
      jAdvancedMenu.addSeparator();
      jAdvancedMenu.add(jConnectMenu);
      jAdvancedMenu.add(jMoveMenu);
      jAdvancedMenu.add(jParenMenu);
      jAdvancedMenu.addSeparator();
      jAdvancedMenu.add(jSubVarMenuItem);
      jConnectMenu.add(jAndCheckBoxMenuItem);
      jConnectMenu.add(jOrCheckBoxMenuItem);
      jMoveMenu.add(jMoveUpMenuItem);
      jMoveMenu.add(jMoveDownMenuItem);
      jParenMenu.add(jAddOpenParenMenuItem);
      jParenMenu.add(jAddCloseParenMenuItem);
      jParenMenu.add(jRemoveOpenParenMenuItem);
      jParenMenu.add(jRemoveCloseParenMenuItem);
      jParenMenu.add(jRemoveAllParenMenuItem);
   }

   /**
    * Fills the read-only header and the type combo, then the dependent combos, and finally sets
    * the button states; call it only after setContent.
    */
   protected void subsetInit()
   {
      // Show which member the subset applies to
      String msg = res.getString("AppliesToMsg");
      String memberName = m_Member.getName();
      Object[] arguments = {memberName};
      // MessageFormat substitutes the member name for the {0} placeholder in the localized
      // pattern.
      String strAppliesTo = MessageFormat.format(msg, arguments);
      subsetAppliesToTextField.setText(strAppliesTo);
      subsetAppliesToTextField.setEditable(false);

      // Built-in types go in first, so they hold the fixed positions that updateValueCombo and
      // displaySelectedSubset test.
      LinkedList subsetTypes = HYAOLAPSubset.getSubsetTypes(m_Member.getDimName());
      Iterator itr = subsetTypes.iterator();
      while (itr.hasNext())
      {
         subsetTypeCombo.addItem(itr.next());
      }
      // Selects the first built-in type; the dependent combos are rebuilt below once the attribute
      // types are in the list.
      subsetTypeCombo.setSelectedIndex(0);

      // Asks the server for the attribute dimension names of the member's dimension; they are
      // appended after the built-in types.
      HYAOLAPPassThru request = new HYAOLAPPassThru();
      request.setMethodName("getAttrDimNames");
      request.addParam(m_Member.getDimName());
      String strXMLRequest = ((HYAXMLBase)request).objectToXMLString();
      String strXMLResponse;
      HYAOLAPPassThru response;
      try
      {
         strXMLResponse = mDataSource.callOLAPPassThrough(this, strXMLRequest);
         response = new HYAOLAPPassThru();
         ((HYAXMLBase)response).objectFromXML(strXMLResponse);
         // A response that is not ok adds no attribute types, but the comparator and value combos
         // are still refreshed.
         if (response.ok())
         {
            LinkedList attrDimNames = response.getParams();
            Iterator attrItr = attrDimNames.iterator();
            while (attrItr.hasNext())
            {
               subsetTypeCombo.addItem(attrItr.next());
            }
         }
         // Rebuilds the dependent combos now that the type list is complete, so they match the
         // selected type.
         updateComparatorCombo();
         updateValueCombo();
      }
      catch (HYAException ex)
      {
         // A server failure shows an error and skips the refresh, but enableButtons below still
         // runs so the buttons reflect what did load.
         HYADialogFactory.showErrorExceptionDialog(null
                                                 , null
                                                 , res.getString("SubsetRetrievalErrorMsg")
                                                 , ex);
      }
      enableButtons();
   }

   /**
    * Replaces the comparator choices with those allowed for the selected type's name and selects
    * the first one.
    */
   protected void updateComparatorCombo()
   {
      comparatorCombo.removeAllItems();
      LinkedList comparators = HYAOLAPSubset.getComparators((String)subsetTypeCombo.getSelectedItem());
      Iterator itr = comparators.iterator();
      while (itr.hasNext())
      {
         comparatorCombo.addItem(itr.next());
      }
      comparatorCombo.setSelectedIndex(0);
   }

   /**
    * Swaps in the right value editor for the selected type and, except for free text, replaces the
    * combo's items with names fetched from the server.
    */
   protected void updateValueCombo()
   {
      HYAOLAPPassThru request;
      String strXMLRequest;
      String strXMLResponse;
      HYAOLAPPassThru response;
      boolean doLookup = true;

      request = new HYAOLAPPassThru();
      // Dispatch is by position, not name: index 3 is the free-text type, and every index past it
      // is an attribute dimension whose own name is sent as the parameter instead of the member's
      // dimension.
      switch (subsetTypeCombo.getSelectedIndex())
      {
         case 0:
         {
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setMethodName("getUDAs");
            request.addParam(m_Member.getDimName());
            break;
         }
         case 1:
         {
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setMethodName("getGenerationNames");
            request.addParam(m_Member.getDimName());
            break;
         }
         case 2:
         {
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setMethodName("getLevelNames");
            request.addParam(m_Member.getDimName());
            break;
         }
         case 3:
         {
            // Free text entry; no server lookup
            doLookup = false;
            subsetValueCombo.removeAllItems();
            subsetValueCombo.setVisible(false);
            // Free text starts empty on each switch to this type, so enableButtons sees no value
            // until the user types.
            subsetValueTextField.setText("");
            subsetValueTextField.setVisible(true);
            break;
         }
         default:
         {
            subsetValueTextField.setVisible(false);
            subsetValueCombo.setVisible(true);
            request.setMethodName("getAttrDimMembers");
            request.addParam((String)subsetTypeCombo.getSelectedItem());
            break;
         }
      } // switch

      // Only the free-text branch clears this flag, so every other type makes exactly one server
      // request here.
      if (doLookup)
      {
         strXMLRequest = ((HYAXMLBase)request).objectToXMLString();
         try
         {
            strXMLResponse = mDataSource.callOLAPPassThrough(this, strXMLRequest);
            response = new HYAOLAPPassThru();
            ((HYAXMLBase)response).objectFromXML(strXMLResponse);
            // Items are replaced only on an ok response; otherwise the combo keeps the items it
            // held before.
            if (response.ok())
            {
               subsetValueCombo.removeAllItems();
               LinkedList names = response.getParams();
               Iterator itr = names.iterator();
               while (itr.hasNext())
               {
                  subsetValueCombo.addItem(itr.next());
               }
            }
         }
         catch (HYAException ex)
         {
            HYADialogFactory.showErrorExceptionDialog(null
                                                    , null
                                                    , res.getString("SubsetRetrievalErrorMsg")
                                                    , ex);
         }
      }
   }

   /**
    * Called when the dialog is confirmed. It returns false when validation fails, and in that case
    * the member is left as it was.
    */
   public boolean onOK()
   {
      return applyChanges();
   }

   /**
    * Returns the data source, not the edited subsets; the edits go to the member passed to
    * setContent.
    */
   public Object getContent()
   {
      return mDataSource;
   }

   /**
    * Stores the data source and member and loads any existing subset formulas. It does not touch
    * the combos, which subsetInit fills.
    */
   public void setContent(Object      dataValue,
                          Object      member)
   {
      mDataSource = (HYACSDataSource)dataValue;

      m_Member = (HYAOLAPMember)member;
      String strXMLSubsets = null;

      // msSUBSET marks a member whose selection info holds subset XML. Any other mode, or
      // blank XML, leaves m_Subsets unset, and the list starts empty.
      if (m_Member.getSelMode().intValue() == msSUBSET)
      {
         strXMLSubsets = m_Member.getSelModeInfo();
      }
      if (   (strXMLSubsets != null)
          && (strXMLSubsets.trim().length() >  0))
      {
         // The parser class comes from the data source's OLAP state, the same source addFormula
         // uses when it creates the list.
         m_Subsets = new HYAOLAPSubsets(((HYAXMLBase)mDataSource.getOLAPState()).getXMLParserClass());
         ((HYAXMLBase)m_Subsets).objectFromXML(strXMLSubsets);
      }
      // Draws the loaded rows. enableButtons runs here before the combos are filled, and
      // verifySubset turns any exception from the empty editors into false.
      updateListDisplay(true);
   }

   /**
    * An absent list counts as valid; a validation exception is shown as a warning and reported as
    * false.
    */
   protected boolean validateChanges()
   {
      boolean result = true;

      if (m_Subsets != null)
      {
         try
         {
            result = m_Subsets.validate();
         }
         catch(HYASubsetValidationException e)
         {
            HYADialogFactory.showWarningDialog(null,
                                               this,
                                               e.getMessage(),
                                               res.getString("WarningDialog_Title"));
            result = false;
         }
      }
      return result;
   }

   /**
    * Writes the edited list back to the member only after validation passes. A failed validation
    * returns false and leaves both the selection mode and the info untouched.
    */
   protected boolean applyChanges()
   {
      boolean result = validateChanges();

      if (result)
      {
         if (   (m_Subsets != null)
             && (m_Subsets.getCount() > 0))
         {
            String strXMLSubsets = ((HYAXMLBase)m_Subsets).objectToXMLString();

            // This must mirror setContent. msSUBSET with XML is written only when at least one
            // formula exists. An empty or absent list resets the member to msMEMBER with no info.
            m_Member.setSelMode(new Integer(msSUBSET));
            m_Member.setSelModeInfo(strXMLSubsets);
         }
         else
         {
            m_Member.setSelMode(new Integer(msMEMBER));
            m_Member.setSelModeInfo(null);
         }
      }
      return result;
   }

   /**
    * Redraws the list from m_Subsets and clears the selection, so after any edit no row is
    * selected and Update and Remove stay disabled until the user picks a row again. Callers that
    * run enableButtons themselves pass false so it does not run twice.
    */
   protected void updateListDisplay(boolean updateButtons)
   {
      subsetListBox.removeAll();
      subsetListBox.clearSelection();
      if (m_Subsets != null)
      {
         subsetListBox.setListData(m_Subsets.getDisplayStrings());
      }
      if (updateButtons)
      {
         enableButtons();
      }
   }

   /**
    * Reads the value from the text field for the free-text type at index 3 and from the value
    * combo for every other type.
    */
   protected String getSubsetValue()
   {
      String result;
      if (subsetTypeCombo.getSelectedIndex() != 3)
      {
         result = (String)subsetValueCombo.getSelectedItem();
      }
      else
      {
         result = subsetValueTextField.getText();
      }
      return result;
   }

   /**
    * Appends a formula built from the editor fields, with an AND connector and no parentheses, and
    * creates the list on first use. Invalid input shows a warning and adds nothing.
    */
   protected void addFormula()
   {
      if (verifySubset(true))
      {
         HYAOLAPSubset subset = new HYAOLAPSubset();
         subset.setType((String)subsetTypeCombo.getSelectedItem());
         subset.setComparator(comparatorCombo.getSelectedIndex());
         subset.setValue(getSubsetValue());
         subset.setAnd();
         subset.setOpenParenCount(0);
         subset.setCloseParenCount(0);
         if (m_Subsets == null)
         {
            m_Subsets = new HYAOLAPSubsets(((HYAXMLBase)mDataSource.getOLAPState()).getXMLParserClass());
         }
         m_Subsets.add(subset);
         updateListDisplay(false);
      }
      this.enableButtons();
   }

   /**
    * Overwrites the type, comparator and value of the selected row but keeps its connector and
    * parenthesis counts. Nothing changes when no row is selected, the index is past the list, or
    * the editor fields fail verifySubset.
    */
   protected void updateFormula()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (subsetListBox.getSelectedIndex() < m_Subsets.getCount())
          && (verifySubset(true)))
      {
         HYAOLAPSubset subset = m_Subsets.getSubset(subsetListBox.getSelectedIndex());
         subset.setType((String)subsetTypeCombo.getSelectedItem());
         subset.setComparator(comparatorCombo.getSelectedIndex());
         subset.setValue(getSubsetValue());
         updateListDisplay(false);
      }
      enableButtons();
   }

   /**
    * Runs the list's parenthesis validation and shows its exception message as a warning. The
    * popup item that calls this is enabled only with a row selected, so m_Subsets is set whenever
    * it runs from there.
    */
   protected boolean checkParens()
   {
      boolean result;

      try
      {
         result = m_Subsets.validateParens();
      }
      catch(HYASubsetValidationException e)
      {
         HYADialogFactory.showWarningDialog(null,
                                            this,
                                            e.getMessage(),
                                            res.getString("WarningDialog_Title"));
         result = false;
      }
      return result;
   }

   /**
    * Removes the selected row after a bounds check; with no selection it only redraws.
    */
   protected void removeFormula()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int removeIx = subsetListBox.getSelectedIndex();
         if (removeIx < m_Subsets.getCount())
         {
            m_Subsets.remove(removeIx);
         }
      }
      updateListDisplay(true);
   }

   /**
    * Empties the list but keeps the m_Subsets object, so applyChanges then sees a count of 0 and
    * resets the member to msMEMBER.
    */
   protected void removeAllFormulas()
   {
      if (m_Subsets != null)
      {
         m_Subsets.removeAll();
      }
      updateListDisplay(true);
   }

   /**
    * Sets the selected row's connector to AND; onOrSubset below is the OR counterpart, with the
    * same guard.
    */
   protected void onAndSubset()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.getSubset(index).setAnd();
      }
      updateListDisplay(true);
   }

   protected void onOrSubset()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.getSubset(index).setOr();
      }
      updateListDisplay(true);
   }

   /**
    * Swaps the selected row with the one above, and row 0 cannot move up. For example, selecting
    * row 2 swaps rows 2 and 1. updateListDisplay then clears the selection, so the moved row is
    * not reselected.
    */
   protected void onMoveUpSubset()
   {
      if (   (subsetListBox.getSelectedIndex() > 0)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.swap(index, index-1);
      }
      updateListDisplay(true);
   }

   /**
    * Swaps the selected row with the one below. With 3 rows, selecting row 1 swaps rows 1 and 2,
    * while row 2 fails the count-1 test and nothing moves.
    */
   protected void onMoveDownSubset()
   {
      if (   (subsetListBox.getSelectedIndex() < m_Subsets.getCount()-1)
          && (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.swap(index, index+1);
      }
      updateListDisplay(true);
   }

   /**
    * Adds one open parenthesis to the selected row; the close-parenthesis and removal variants
    * below follow the same guard and redraw.
    */
   protected void onAddOpenParen()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.getSubset(index).addOpenParen();
      }
      updateListDisplay(true);
   }

   protected void onAddCloseParen()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.getSubset(index).addCloseParen();
      }
      updateListDisplay(true);
   }

   protected void onRemoveOpenParen()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.getSubset(index).removeOpenParen();
      }
      updateListDisplay(true);
   }

   protected void onRemoveCloseParen()
   {
      if (   (subsetListBox.getSelectedIndex() != NOT_SELECTED)
          && (m_Subsets != null))
      {
         int index = subsetListBox.getSelectedIndex();
         m_Subsets.getSubset(index).removeCloseParen();
      }
      updateListDisplay(true);
   }

   /**
    * Clears the parentheses of every row, not only the selected one, even though its menu item is
    * enabled only when a row is selected.
    */
   protected void onRemoveAllParen()
   {
      if (m_Subsets != null)
      {
         m_Subsets.removeAllParens();
      }
      updateListDisplay(true);
   }

   /**
    * Fetches the substitution variable names from the server. A response that is not ok, or a
    * server exception, yields an empty list.
    */
   protected LinkedList getSubVarList(String strXMLParserClass)
   {
      HYAOLAPPassThru request;
      String strXMLRequest;
      String strXMLResponse;
      HYAOLAPPassThru response;
      LinkedList result;

      request = new HYAOLAPPassThru();
      request.setMethodName("getSubVarNames");
      strXMLRequest = ((HYAXMLBase)request).objectToXMLString();
      try
      {
         strXMLResponse = mDataSource.callOLAPPassThrough(null, strXMLRequest);
         response = new HYAOLAPPassThru();
         ((HYAXMLBase)response).objectFromXML(strXMLResponse);
         if (response.ok())
         {
            result = response.getParams();
         }
         else
         {
            result = new LinkedList();
         }
      }
      catch (HYAException ex)
      {
         HYADialogFactory.showErrorExceptionDialog(null, null, "", ex);
         result = new LinkedList();
      }
      return result;
   }

   /**
    * Lets the user pick a substitution variable and puts a reference to it in the visible value
    * editor; with no variables, no dialog is shown.
    */
   protected void onSubVar()
   {
      LinkedList lstSubVars = getSubVarList(((HYAXMLBase)m_Member).getXMLParserClass());
      String subVarName;

      if (lstSubVars.size() > 0)
      {
         HYAGenericAppDialog subVarDlg = HYADialogFactory.MakeSubVarsDlg(null,
                                                                         lstSubVars,
                                                                         0);
         if (subVarDlg != null)
         {
            subVarDlg.show();
         }
         if (subVarDlg != null && subVarDlg.wasSuccessful())
         {
            // Substitution variables are referenced with a leading '$'
            subVarName = "$" + (String)((HYAComboChoiceDlg)subVarDlg.getContentPanel()).getValue();
            // For example, choosing CurMonth gives $CurMonth, which fills the text field for free
            // text, or else is inserted and selected as the first combo item.
            if (subsetValueTextField.isVisible())
            {
               subsetValueTextField.setText(subVarName);
            }
            else
            {
               subsetValueCombo.insertItemAt(subVarName, 0);
               subsetValueCombo.setSelectedIndex(0);
               // Setting the editor's item as well keeps the displayed text in step when the combo
               // is editable.
               subsetValueCombo.getEditor().setItem(subVarName);
            }
            // Needed mainly for the text-field path, where setText raises no key event to trigger
            // the recheck.
            enableButtons();
         }
      }
   }

   /**
    * Builds a throwaway subset from the editor fields, with the same defaults addFormula uses, and
    * returns whether it validates. Any exception counts as invalid, and passing false for
    * showMessage lets enableButtons and prepareAdvancedPopup check silently on every keystroke.
    */
   protected boolean verifySubset(boolean showMessage)
   {
      boolean result = true;
      try
      {
         HYAOLAPSubset subset = new HYAOLAPSubset();
         String subsetTypeName = (String)subsetTypeCombo.getSelectedItem();
         subset.setType(subsetTypeName);
         int comparatorIx = comparatorCombo.getSelectedIndex();
         subset.setComparator(comparatorIx);
         subset.setValue(getSubsetValue());
         subset.setAnd();
         subset.setOpenParenCount(0);
         subset.setCloseParenCount(0);
         result = subset.validate();
      }
      catch (HYASubsetValidationException e)
      {
         if (showMessage)
         {
            HYADialogFactory.showWarningDialog(null,
                                               this,
                                               e.getMessage(),
                                               res.getString("WarningDialog_Title"));
         }
         result = false;
      }
      catch (Exception e)
      {
         if (showMessage)
         {
            HYADialogFactory.showWarningDialog(null,
                                               this,
                                               e.getMessage(),
                                               res.getString("WarningDialog_Title"));
         }
         result = false;
      }
      return result;
   }

   /**
    * Copies the selected row back into the editors; nothing happens when no row is selected or the
    * index is past the list.
    */
   protected void displaySelectedSubset()
   {
      HYAOLAPSubset subset;
      int typeIx;
      int compIx;
      String strValue;

      if (m_Subsets != null)
      {
         subset = null;
         int subsetIx = subsetListBox.getSelectedIndex();
         if (   (subsetIx != NOT_SELECTED)
             && (subsetIx < m_Subsets.getCount()))
         {
            subset = m_Subsets.getSubset(subsetIx);
         }
         if (subset != null)
         {
            // A missing type or comparator falls back to index 0.
            typeIx = 0;
            if (subset.getType() != null)
            {
               typeIx = subset.getType().intValue();
            }
            // Type 4 stands for an attribute subset, whose position in the combo is not fixed, so
            // it is selected by its dimension name instead of by index.
            if (typeIx != 4)
            {
               subsetTypeCombo.setSelectedIndex(typeIx);
            }
            else
            {
               subsetTypeCombo.setSelectedItem(subset.getAttrDimName());
            }
            // The type is set first because the type combo's action listener rebuilds the
            // comparator and value combos and resets the comparator to index 0. Setting the
            // comparator and value after it keeps them from being overwritten.
            compIx = 0;
            if (subset.getComparator() != null)
            {
               compIx = subset.getComparator().intValue();
            }
            comparatorCombo.setSelectedIndex(compIx);

            strValue = subset.getValue();
            // A null type is treated as a combo value, matching the index 0 fallback above.
            if (subset.getType() == null || subset.getType().intValue() != 3)
            {
               subsetValueCombo.setSelectedItem(strValue);
            }
            else
            {
               subsetValueTextField.setText(strValue);
            }
         }
      }
   }

   /**
    * Recomputed after every edit, keystroke and selection change. Add needs valid editor fields,
    * Update also needs a selected row, Remove needs a selected row in a non-empty list, and Remove
    * All needs any rows at all.
    */
   protected void enableButtons()
   {
      boolean removeOk;
      boolean updateEnabled;

      addBtn.setEnabled(verifySubset(false));
      updateEnabled = (   verifySubset(false)
                       && (subsetListBox.getSelectedIndex() != NOT_SELECTED));
      updateBtn.setEnabled(updateEnabled);
      removeOk = (   (subsetListBox.getModel().getSize() > 0)
                  && (subsetListBox.getSelectedIndex() != NOT_SELECTED));
      removeBtn.setEnabled(removeOk);
      removeAllBtn.setEnabled(   (subsetListBox.getModel().getSize() > 0));
   }

   /**
    * Sets the popup's enabled and checked states from the current selection and the selected row.
    * With no selection, the connector shows AND and both remove-parenthesis items are off.
    */
   protected void prepareAdvancedPopup()
   {
      boolean andSelected;
      int openParenCount;
      int closeParenCount;
      HYAOLAPSubset subset;

      boolean itemselect = (subsetListBox.getSelectedIndex() != NOT_SELECTED);
      andSelected = true;
      openParenCount = 0;
      closeParenCount = 0;
      // The count check keeps a stale selection index from reaching past the end of m_Subsets.
      if (   itemselect
          && (subsetListBox.getSelectedIndex() < m_Subsets.getCount()))
      {
         subset = m_Subsets.getSubset(subsetListBox.getSelectedIndex());
         // A connector value of 0 is read as AND; any other value checks the OR item instead.
         andSelected = (subset.getConnector().intValue() == 0);
         openParenCount  = subset.getOpenParenCount();
         closeParenCount = subset.getCloseParenCount();
      }
      jAddMenuItem.setEnabled(verifySubset(false));
      jUpdateMenuItem.setEnabled(itemselect);
      jValidateMenuItem.setEnabled(itemselect);

      jRemoveMenuItem.setEnabled(itemselect);
      jRemoveAllMenuItem.setEnabled(subsetListBox.getModel().getSize() > 0);

      jMoveMenu.setEnabled(itemselect);
      // With no selection the index is -1, which enables these items, but the Move menu itself is
      // disabled then. With 3 rows and row 2 selected, Move Down is off because 2 equals 3 - 1.
      jMoveUpMenuItem.setEnabled(subsetListBox.getSelectedIndex() != 0);
      jMoveDownMenuItem.setEnabled(subsetListBox.getSelectedIndex() != (subsetListBox.getModel().getSize()-1));

      jConnectMenu.setEnabled(itemselect);
      jAndCheckBoxMenuItem.setSelected(andSelected);
      jOrCheckBoxMenuItem.setSelected(!andSelected);

      jParenMenu.setEnabled(itemselect);
      jRemoveOpenParenMenuItem.setEnabled(openParenCount > 0);
      jRemoveCloseParenMenuItem.setEnabled(closeParenCount > 0);
      // Remove All Parentheses depends only on a selection, even when no row has parentheses.
      jRemoveAllParenMenuItem.setEnabled(itemselect);
   }

   /**
    * Opens the popup just below the Advanced button, aligned with its left edge: for a
    * 27-pixel-high button the menu starts 27 pixels down.
    */
   protected void doAdvanced()
   {
      prepareAdvancedPopup();
      int popup_x = 0;
      int popup_y = advancedBtn.getHeight();
      jAdvancedMenu.show(advancedBtn, popup_x, popup_y);
   }

   /**
    Interface event thrown just before transmitting data to the server
    */
   public void beforeTransmit()
   {
      HYAGUIUtil.setTransmitCursor(getClass(), this);
   }

   /**
    Interface event thrown just after returning data from the server
    */
   public void afterTransmit()
   {
      HYAGUIUtil.clearTransmitCursor(getClass(), this);
   }

   void subsetValueTextField_keyTyped(KeyEvent e)
   {
   }

   /**
    * Ignores events while the selection is still changing, so the editors and buttons follow only
    * the final selection. The clearSelection in updateListDisplay also arrives here, and
    * displaySelectedSubset then does nothing.
    */
   void subsetListBox_valueChanged(ListSelectionEvent e)
   {
      if (!e.getValueIsAdjusting())
      {
         displaySelectedSubset();
         enableButtons();
      }
   }

   /**
    * Choosing a value changes what verifySubset sees, so Add and Update are rechecked.
    */
   void subsetValueCombo_actionPerformed(ActionEvent e)
   {
      enableButtons();
   }

   void subsetValueCombo_keyReleased(KeyEvent e)
   {
      enableButtons();
   }

   /**
    * The text field has no action hook here, so each key release rechecks the buttons against the
    * free-text value.
    */
   void subsetValueTextField_keyReleased(KeyEvent e)
   {
      enableButtons();
   }

   /**
    * isMetaDown is true for a right-button click, so only right clicks open the popup, at the
    * click point inside the list.
    */
   void subsetListBox_mouseClicked(MouseEvent e)
   {
      if (e.isMetaDown())
      {
         prepareAdvancedPopup();
         jAdvancedMenu.show((Component)e.getSource(),
                            e.getX(), e.getY());
      }
   }

   void removeBtn_actionPerformed(ActionEvent e)
   {
      removeFormula();
   }

   void removeAllBtn_actionPerformed(ActionEvent e)
   {
      removeAllFormulas();
   }

   void advancedBtn_actionPerformed(ActionEvent e)
   {
      doAdvanced();
   }

   /**
    * The button and the Add popup item both route to addFormula, so both paths behave the same.
    */
   void addBtn_actionPerformed(ActionEvent e)
   {
      addFormula();
   }

   void updateBtn_actionPerformed(ActionEvent e)
   {
      updateFormula();
   }

   /**
    * Order matters: the comparators depend on the type name, the value editor on the type index,
    * and enableButtons validates all three.
    */
   void subsetTypeCombo_actionPerformed(ActionEvent e)
   {
      updateComparatorCombo();
      updateValueCombo();
      enableButtons();
   }

   void jAddMenuItem_actionPerformed(ActionEvent e)
   {
      addFormula();
   }

   void jUpdateMenuItem_actionPerformed(ActionEvent e)
   {
      updateFormula();
   }

   /**
    * The returned result is dropped, so a validation warning is the only feedback shown.
    */
   void jValidateMenuItem_actionPerformed(ActionEvent e)
   {
      checkParens();
   }

   void jRemoveMenuItem_actionPerformed(ActionEvent e)
   {
      removeFormula();
   }

   void jRemoveAllMenuItem_actionPerformed(ActionEvent e)
   {
      removeAllFormulas();
   }

   void jAndCheckBoxMenuItem_actionPerformed(ActionEvent e)
   {
      onAndSubset();
   }

   void jOrCheckBoxMenuItem_actionPerformed(ActionEvent e)
   {
      onOrSubset();
   }

   void jMoveUpMenuItem_actionPerformed(ActionEvent e)
   {
      onMoveUpSubset();
   }

   void jMoveDownMenuItem_actionPerformed(ActionEvent e)
   {
      onMoveDownSubset();
   }

   void jAddOpenParenMenuItem_actionPerformed(ActionEvent e)
   {
      onAddOpenParen();
   }

   void jAddCloseParenMenuItem_actionPerformed(ActionEvent e)
   {
      onAddCloseParen();
   }

   void jRemoveOpenParenMenuItem_actionPerformed(ActionEvent e)
   {
      onRemoveOpenParen();
   }

   void jRemoveCloseParenMenuItem_actionPerformed(ActionEvent e)
   {
      onRemoveCloseParen();
   }

   void jRemoveAllParenMenuItem_actionPerformed(ActionEvent e)
   {
      onRemoveAllParen();
   }

   void jSubVarMenuItem_actionPerformed(ActionEvent e)
   {
      onSubVar();
   }
}
