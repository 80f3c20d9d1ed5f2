/*
 * Shows a pinboard's images in a single-selection list with Add, Edit and Remove buttons, and
 * applies each change to both the list model and the pinboard's image list. Because both lists are
 * kept in the same order, a list row number is also an image index. Removing an image renumbers
 * the image indices held by every pin on the board. The selected row is returned as the dialog
 * result.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.PinImage;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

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

public class PinImagesDialog extends BaseDialogPanel {
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.pinImagesDialogBundle);
   Pinboard pinboard;
   
   /**
    * Mirrors pinboard.getPinImages() row for row; add, edit and remove all update both lists so
    * positions stay equal.
    */
   DefaultListModel listModel = new DefaultListModel();
   JList pinImagesList = new JList();
   JButton addButton = new JButton(res.getString("AddBtnText"));
   JButton editButton = new JButton(res.getString("EditBtnText"));
   JButton removeButton = new JButton(res.getString("DeleteBtnText"));
   
   // Constructor
   public PinImagesDialog(Pinboard pinboard, int selectedIndex) {
      this.pinboard = pinboard;
      
      setPreferredSize(new Dimension(400, 400));
      setLayout(new BorderLayout());
      
      JPanel mainPanel = new JPanel();
      mainPanel.setBorder(new EtchedBorder());
      mainPanel.setLayout(new BorderLayout());
      
      // List
      pinImagesList.setModel(listModel);
      pinImagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      pinImagesList.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            int i = pinImagesList.getSelectedIndex();
            // getSelectedIndex is -1 when nothing is selected, so both no selection and the first
            // row (index 0) disable Edit and Remove.
            editButton.setEnabled(i > 0);
            removeButton.setEnabled(i > 0);
         }
      });
         
      pinImagesList.setCellRenderer(new ImageCellRenderer());
      int n = pinboard.getPinImages().size();
      // Filled in pinboard order, so model position i holds pinboard image i.
      for(int i = 0; i < n; i++) {
         PinImage pinImage = pinboard.getPinImage(i);
         listModel.addElement(pinImage);
      }
      
      JScrollPane scrollPane = new JScrollPane(pinImagesList);
      
      addButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            addImage();
         }
      });
      
      editButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            editImage();
         }
      });
      
      removeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            removeImage();
         }
      });
   
      JPanel buttonsPanel = new JPanel(); 
      buttonsPanel.add(addButton);
      buttonsPanel.add(editButton);
      buttonsPanel.add(removeButton);
      
      mainPanel.add(scrollPane, BorderLayout.CENTER);
      mainPanel.add(buttonsPanel, BorderLayout.SOUTH);
      
      add(mainPanel, BorderLayout.CENTER);
      
      // Set after the listener is attached, so the listener sets the button states for the initial
      // row; -1 leaves no row selected.
      pinImagesList.setSelectedIndex(selectedIndex);
	  
	  //Set names
	  addButton.setName("name_addButton"); 
	  editButton.setName("name_editButton"); 
	  removeButton.setName("name_removeButton"); 
	  mainPanel.setName("name_mainPanel"); 
	  scrollPane.setName("name_scrollPane"); 
	  buttonsPanel.setName("name_buttonsPanel"); 
   }
   
   /**
    * Adds a new image
    */
   public void addImage() {
      // A null image gives the dialog nothing to prefill. Only on success is the result appended
      // to both lists and selected as the last row; the dialog is disposed either way.
      HYAGenericAppDialog dlg = DialogFactory.createPinImageDialog(HYADialogFactory.getDefaultParent(), (PinImage) null);
      dlg.setVisible(true);
      
      if (dlg.wasSuccessful()) {
         PinImage pinImage = (PinImage) dlg.getValue();
         pinboard.getPinImages().add(pinImage);
         listModel.addElement(pinImage);
         pinImagesList.setSelectedIndex(listModel.size() - 1);
      }
      dlg.dispose();
   }
   
   /**
    * Edits an existing image
    */
   public void editImage() {
      PinImage pinImage = (PinImage) pinImagesList.getSelectedValue();
      // Without a selection, or for the placeholder image from Pinboard, nothing is edited.
      if (pinImage == null || pinImage == Pinboard.getPlaceholderImage())
         return;
            
      // The dialog receives a new PinImage built from the selection. On success the result
      // replaces the entry at the same selected index in both the model and the pinboard.
      pinImage = new PinImage(pinImage);
      HYAGenericAppDialog dlg = DialogFactory.createPinImageDialog(HYADialogFactory.getDefaultParent(), pinImage);
      dlg.setVisible(true);
      if (dlg.wasSuccessful()) {
         pinImage = (PinImage) dlg.getValue();
         listModel.set(pinImagesList.getSelectedIndex(), pinImage);
         pinboard.getPinImages().set(pinImagesList.getSelectedIndex(), pinImage);
      }
      dlg.dispose();
   }
   
   /**
    * Removes an image
    */
   public void removeImage() {
      PinImage image = (PinImage) pinImagesList.getSelectedValue();
      if (image == null || image == Pinboard.getPlaceholderImage())
         return;
         
      // Read before removeElement, because removing the row changes the list's selection.
      int index = pinImagesList.getSelectedIndex();
      
      // Remove image from list
      listModel.removeElement(image);
      
      // Reset indices of the removed image to 0 and decrement any image index greater than index
      Iterator iter = pinboard.getPins().iterator();
      while(iter.hasNext()) {
         PinData pinData = (PinData) iter.next();
         int[] indices = pinData.getImageIndices();
         
         // Example: removing index 2 sets entries of 2 to 0, turns 3 into 2 and 4 into 3, and
         // leaves 1 unchanged. This keeps every pin's indices pointing at the same images in the
         // shortened list.
         for(int i = 0; i < indices.length; i++) {
            if (indices[i] == index) 
               indices[i] = 0;
            else if (indices[i] > index)
               indices[i]--;
         }
      }
         
      // Remove image from pinboard
      pinboard.getPinImages().remove(image);
   
      // Selects the row above the removed one; removing index 1 selects row 0, and the listener
      // then disables Edit and Remove.
      pinImagesList.setSelectedIndex(index - 1);
   }
   
   public boolean validateInput() {
      return true;
   }
   
   public Object getResult() {
      // Boxes the selected row, which is -1 when nothing is selected.
      return new Integer(pinImagesList.getSelectedIndex());
   }
   
   /**
    * Renders each row as a label showing the image's label text and, when there is one, its image
    * as the icon.
    */
   class ImageCellRenderer extends DefaultListCellRenderer implements ListCellRenderer {
      // Constructor.
      ImageCellRenderer() {
         // Do nothing.
      }
      
      public Component getListCellRendererComponent(JList list,
                                                 Object value,
                                                 int index,
                                                 boolean isSelected,
                                                 boolean cellHasFocus) {
   
         setOpaque(true);
         
         PinImage pinImage = new PinImage();
         // Rebuilds a separate PinImage from the value's XML form, so the style changes below
         // apply to that copy and not to the object in the model.
         pinImage.objectFromXML(((PinImage) value).objectToXMLString());
         
         // Update fonts, colors, and icon for the label.
         pinImage.getStyle().reset();
         pinImage.getStyle().setBackgroundMode(1);
         setText(pinImage.getLabel());
         
         Image img = pinImage.getImage();
         // Clears the icon when there is no image, because the same label is reused for every row.
         if (img != null) {
            setIcon(new ImageIcon(img));
         }
         else {
            setIcon(null);
         }
                  
         // Uses the list's own selection colors so selected rows look like those in other Swing
         // lists.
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
