package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This panel lets the user compose an email.
 * The user can specify the from, to, subject and body of the email.
 */
public class MailComposePanel extends BaseDialogPanel {
  /**
   * Resources for internationalization.
   */
    private ResourceCatalog resources = 
    ResourceBundleLoader.getBundle(ResourceBundleLoader.memberSearchPanelBundle);
    
  /** The dialog's text fields. */
  HYATextField toField = new HYATextField();
  HYATextField fromField = new HYATextField();
  HYATextField subjectField = new HYATextField();
  
  /** The body field. */
  JTextArea bodyField = new JTextArea();
  
  /** The scroller for the body field. */
  JScrollPane bodyFieldScrollPane = new JScrollPane(bodyField);
  
  /** The buttons of the dialog. */
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  
  /** The list model for the to list. */
  DefaultListModel toListModel = new DefaultListModel();
  
  /** The to list. */
  JList toList = new JList(toListModel);
  
  /** The container for the to list */
  JScrollPane toListScrollPane = new JScrollPane(toList);
  
  
  /**
   * The constructor.
   * 
   * @param subject The subject of the email.
   * @param body The body of the email.
   * @param from The from address of the email.
   */
  public MailComposePanel(String subject, String body, String from) {
    // Components must exist before the initial texts are set on them.
    initComponents();
    
    bodyField.setText(body);
    subjectField.setText(subject);
    fromField.setText(from);
  }
  
  /**
   * Initializes the dialog components before display.
   */
  public void initComponents() {
    setLayout(new GridBagLayout());
    
    /** Create panels */
    JPanel toPanel = new JPanel(new GridBagLayout());
    JPanel fromPanel = new JPanel(new GridBagLayout());
    JPanel subjectPanel = new JPanel(new GridBagLayout());
    JPanel bodyPanel = new JPanel(new GridBagLayout());
    
    /** Add borders to the panels */
    toPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("ToAddresses")));
    fromPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("FromAddress")));
    subjectPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("Subject")));
    bodyPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("Body")));
    
    /** Add the text to the buttons */
    addButton.setText(resources.getString("Add"));
    removeButton.setText(resources.getString("Remove"));
   
    /** Set the body field properties */
    bodyField.setLineWrap(true);
    bodyField.setWrapStyleWord(true);
    bodyField.setBorder(BorderFactory.createEtchedBorder());
    
    /** Lay out from, and subject fields. */
    fromPanel.add(fromField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 5, 5), 0, 0));
    subjectPanel.add(subjectField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 5, 5), 0, 0));
    
    /** Lay out body field. */
    bodyPanel.add(bodyField, new GridBagConstraints(0, 0, 1, 8, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 5, 5, 5), 0, 0));
    
    /** Lay out to panel. */
    toPanel.add(toListScrollPane, new GridBagConstraints(0, 0, 4, 2, 1.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.BOTH,
        new Insets(0, 5, 5, 5), 0, 70));
    // Both buttons start disabled. Add is enabled by the key listener on toField, and Remove by
    // the list selection listener.
    toPanel.add(addButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
        new Insets(0, 5, 5, 5), 0, 0));
    toPanel.add(removeButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
        new Insets(0, 5, 5, 5), 0, 0));
    toPanel.add(toField, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 5, 5), 0, 0));
    
    
    /** Lay out the dialog */
    add(toPanel, new GridBagConstraints(0, 0, 2, 6, 1.0, 0.5,
        GridBagConstraints.NORTH, GridBagConstraints.BOTH,
        new Insets(0, 5, 0, 5), 40, 0));
    add(fromPanel, new GridBagConstraints(0, 7, 2, 1, 1.0, 0.5,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    // The negative top inset pulls the subject panel 5 pixels up toward the from panel.
    add(subjectPanel, new GridBagConstraints(0, 8, 2, 1, 1.0, 0.5,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(-5, 5, 0, 5), 0, 0));
    add(bodyPanel, new GridBagConstraints(0, 9, 2, 8, 1.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.BOTH,
        new Insets(0, 5, 0, 5), 0, 60));
    
    /** Initialize the buttons */
    addButton.setEnabled(false);
    removeButton.setEnabled(false);
    
    // Add listeners for the add and remove buttons.
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Needed because Add stays enabled after the field is cleared below until the next key
        // release. An address is added again even when it is already in the list.
        if (toField.getText().length() == 0) {
          return;
        } else {
          toListModel.addElement(toField.getText());
          toField.setText("");
        }
      }
    });
    removeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (toList.getSelectedIndex() == -1) {
          return;
        }
        
        toListModel.remove(toList.getSelectedIndex());
        // Removing an item can move or clear the list selection, so the button state is worked out
        // again.
        removeButton.setEnabled(toList.getSelectedIndex() != -1);
      }
    });
    toList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        removeButton.setEnabled(toList.getSelectedIndex() != -1);
      }
    });
    toField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        // Whitespace-only text does not enable Add.
        addButton.setEnabled(toField.getText().trim().length() > 0);
      }
    });
  
  }
  
  /* (non-Javadoc)
   * @see com.brinera.analyzer.gui.dialog.BaseDialogPanel#getResult()
   */
  public Object getResult() {
    // Fixed order: index 0 is from, 1 is subject, 2 is body, then one entry per recipient. Two
    // recipients give a list of size 5.
    ArrayList result = new ArrayList();
    
    // Add the from field
    result.add(fromField.getText());
    
    // Add the subject field
    result.add(subjectField.getText());
    
    // Add the body field
    result.add(bodyField.getText());
    
    // Add the to addresses
    for (int i = 0; i < toListModel.size(); i ++) {
      result.add(toListModel.get(i));
    }

    return result;
  }

  /* (non-Javadoc)
   * @see com.brinera.analyzer.gui.dialog.BaseDialogPanel#validateInput()
   */
  public boolean validateInput() {
    // From must be non-empty, and at least one recipient must be in the list. Subject and body may
    // be empty. From is not trimmed, so spaces alone pass.
    if (fromField.getText().length() == 0) {
      return false;
    }
    if (toListModel.size() < 1) {
      return false;
    }
    return true;
  }
  
}
