package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * HYAPinImagesPanel Add, edit, remove, and enumerate images to be positioned on
 * the pinboard
 */

public class HYAPinImagesPanel extends HYAAbstractDlgPanel {
  /**
   * Keys for the button labels and the default pin name are read from this bundle.
   */
  private ResourceBundle res = HYAResourceFactory
      .getBundle("com.brinera.analyzer.gui.pinboard.HYAResPinImagesPanel");

  // data members
  HYAPinboardData pinboard;

  // GUI members
  DefaultListModel listModel = new DefaultListModel();
  JList pinImagesList = new JList();

  JButton addButton = new JButton(res.getString("AddBtnText"));
  JButton editButton = new JButton(res.getString("EditBtnText"));
  JButton removeButton = new JButton(res.getString("DeleteBtnText"));

  /**
   * Index 0 is the shared built-in default image, and -1 means nothing is selected. In both cases
   * edit and remove stay disabled.
   */
  class SelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent evt) {
      int index = pinImagesList.getSelectedIndex();

      // can't delete or edit default pin image, index #0
      editButton.setEnabled(index > 0);
      removeButton.setEnabled(index > 0);
    }
  }

  public HYAPinImagesPanel(HYAPinboardData data, int nSelectImageNum) {
    pinboard = data;

    setPreferredSize(new Dimension(400, 400));
    setLayout(new BorderLayout());

    JPanel mainpanel = new JPanel();
    mainpanel.setBorder(new EtchedBorder());
    mainpanel.setLayout(new BorderLayout());

    // set up list box
    pinImagesList.setModel(listModel);
    pinImagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The listener is attached before the initial selection is made below, so the first selection
    // event already sets the button states.
    pinImagesList.addListSelectionListener(new SelectionListener());
    pinImagesList.setCellRenderer(new CellRenderer(this));

    // load list from pinboard
    int nImages = data.getPinImages().size();

    // add all the images, starting with #0, the default image
    for (int i = 0; i < nImages; i++) {
      HYAPinImage image = data.getPinImage(i);
      listModel.addElement(image);
    }

    // place list and buttons in panel
    JScrollPane listScrollPane = new JScrollPane(pinImagesList);
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doAddPinImage();
      }
    });
    editButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doEditPinImage();
      }
    });
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        doRemovePinImage();
      }
    });

    JPanel buttons = new JPanel();
    buttons.add(addButton);
    buttons.add(editButton);
    buttons.add(removeButton);

    mainpanel.add(listScrollPane, BorderLayout.CENTER);
    mainpanel.add(buttons, BorderLayout.SOUTH);

    add(mainpanel, BorderLayout.CENTER);

    // JList ignores an index at or past the end of the list, and then nothing is selected.
    pinImagesList.setSelectedIndex(nSelectImageNum);

    // component names
    addButton.setName("name_addButton");
    editButton.setName("name_editButton");
    removeButton.setName("name_removeButton");
    mainpanel.setName("name_mainPanel");
    listScrollPane.setName("name_scrollPane");
    buttons.setName("name_buttonsPanel");

  }

  /**
   * brings up pindesigner in sub-dlg
   */

  public void doAddPinImage() {
    HYAGenericAppDialog pindlg = HYADialogFactory.MakePinDesigner(
        HYADialogFactory.getDefaultParent(), null);
    pindlg.setVisible(true);
    if (pindlg.wasSuccessful()) {
      HYAPinImage image = (HYAPinImage) pindlg.getDialogData();
      pinboard.getPinImages().add(image);
      listModel.addElement(image);
      // The new image sits at the last index in both lists, so the two stay aligned.
      pinImagesList.setSelectedIndex(listModel.size() - 1);
    }
    pindlg.dispose();
  }

  /**
   * brings up dlg to edit the selected element in listbox
   */
  public void doEditPinImage() {
    HYAPinImage image = (HYAPinImage) pinImagesList.getSelectedValue();
    if (image != null
        && image != HYAPinboardData.getDefaultPinImage()) { // can't edit
                                                            // builtin pin
                                                            // #0
      image = new HYAPinImage(image); // make copy to allow user to
                                      // cancel out
      HYAGenericAppDialog pindlg = HYADialogFactory.MakePinDesigner(
          HYADialogFactory.getDefaultParent(), image);
      pindlg.setVisible(true);
      if (pindlg.wasSuccessful()) {
        image = (HYAPinImage) pindlg.getDialogData(); // now grab other
                                                      // copy
        listModel.set(pinImagesList.getSelectedIndex(), image);
        pinboard.getPinImages().set(pinImagesList.getSelectedIndex(), image);
      }
      pindlg.dispose();
    }
  }

  /**
   * removes the selected element in listbox permanently
   */
  public void doRemovePinImage() {
    HYAPinImage image = (HYAPinImage) pinImagesList.getSelectedValue();
    if (image != null
        && image != HYAPinboardData.getDefaultPinImage()) { // can't
                                                            // delete
                                                            // builtin pin
                                                            // #0
      int index = pinImagesList.getSelectedIndex();
      listModel.removeElement(image);
      //need to go through all the pins on the board & reindex the locations
      Iterator itor = pinboard.getPins().iterator();
      while (itor.hasNext()) {
        HYAPinData pin = (HYAPinData) itor.next();
        int[] indices = pin.getPinImageList();
        // Pins that used the removed image fall back to the default (0). Higher indices shift down
        // by one. Example: removing index 2 from [default, A, B, C] turns a pin list [3, 2, 1]
        // into [2, 0, 1].
        for (int i = 0; i < indices.length; i++) {
          int idx = indices[i];
          if (idx == index) {
            indices[i] = 0;
          }
          else if (idx > index) {
            indices[i] = idx - 1;
          }
        }
      }
      pinboard.getPinImages().remove(image);
      // The index is at least 1 here, so index-1 is at least 0. The entry before the removed one
      // becomes selected, and that may be the default.
      pinImagesList.setSelectedIndex(index-1);
    }
  }

  /**
   * called when dlg user presses ok
   */
  public boolean onOK() {
    return true;
  }

  /**
   * called when content data is retrieved preferably shouldn't do anything
   * presentation-related at this point
   */
  public Object getContent() {
    // index of the selected pin image
    return new Integer(pinImagesList.getSelectedIndex());
  }

  /**
   * Renders each entry from an XML round-trip copy, so the display changes made below never reach
   * the object held in the list. The copy is made on every paint of every cell.
   */
  static class CellRenderer extends DefaultListCellRenderer implements
      ListCellRenderer<Object> {
    HYAPinImagesPanel owner;

    CellRenderer(HYAPinImagesPanel owner) {
      this.owner = owner;
    }

    public Component getListCellRendererComponent(JList list, Object value, // value
                                                                            // to
                                                                            // display
        int index, // cell index
        boolean isSelected, // is the cell selected
        boolean hasFocus) { // is the value the focus
      // Makes the background colour set below actually paint.
      setOpaque(true);

      //need to clone the image so when user hits cancel from editing, don't
      // refresh screen with image being edited
      //then use the clone when drawing
      HYAPinImage image = new HYAPinImage();
      image.objectFromXML(((HYAPinImage) value).objectToXMLString());

      //do this processing to the clone
      image.getImage().updateImage();
      image.getImage().setBackgroundMode(HYAImage.BACKGROUND_CENTER);
      setText(image.getName());
      Image bgImage = image.getAWTImage();
      if (bgImage != null) {
        setIcon(new ImageIcon(bgImage));
      }
      else {
        setIcon(null);
      }
      if (isSelected) {
        setForeground(list.getSelectionForeground());
        setBackground(list.getSelectionBackground());
      }
      else {
        setForeground(list.getForeground());
        setBackground(list.getBackground());
      }
      return this;
    }
  }

}
