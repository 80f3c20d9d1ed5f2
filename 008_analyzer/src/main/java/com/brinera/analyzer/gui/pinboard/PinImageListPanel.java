/*
 * Shows a pinboard's pin images in a single-selection list with add, edit and remove buttons,
 * inside a ContentDialog. The list model is filled from pinboard.getPinImages() in order. Each
 * action changes the model and that pinboard list together, so a list row index stays equal to the
 * image index that pins store. Add and edit go through the pin designer dialog, and removal also
 * renumbers the image indexes held by every pin on the board. getResult hands back the selected
 * row, and the inner renderer draws each row from a copy of its image.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.PinImageData;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.ContentDialog;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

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
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** PinImageListPanel.  Lists the pin images of a pinboard graph. */
public class PinImageListPanel extends ContentDialog {
    /**
     * Declared before the buttons because their field initializers read labels from it, and field
     * initializers run in order.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.pinImagesPanelBundle);

    PinboardData pinboard;
    /**
     * Mirrors pinboard.getPinImages() entry for entry; the add, edit and remove code keeps both in
     * step.
     */
    DefaultListModel listModel = new DefaultListModel();
    JList pinImagesList = new JList();
    JButton addButton = new JButton(res.getString("AddBtnText"));
    JButton editButton = new JButton(res.getString("EditBtnText"));
    JButton removeButton = new JButton(res.getString("DeleteBtnText"));
        
    
    public PinImageListPanel(PinboardData pgd, int selectedImage) {
        // Set the pinboard object
        pinboard = pgd;
        
        // Configure the dialog
        setPreferredSize(new java.awt.Dimension(400, 400));        
        setLayout(new BorderLayout());

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new javax.swing.border.EtchedBorder());
        mainPanel.setLayout(new BorderLayout());

        pinImagesList.setModel(listModel);
        pinImagesList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        pinImagesList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int selectedIndex = pinImagesList.getSelectedIndex();
                // Row 0 can never be edited or removed; having no selection gives -1, which also
                // disables both buttons.
                editButton.setEnabled(selectedIndex > 0);
                removeButton.setEnabled(selectedIndex > 0);           
            }
        }); 
        pinImagesList.setCellRenderer( new PinImageCellRenderer() );
 
        int len = pgd.getPinImages().size();
        // Copied in order so that row i is pin image i.
        for (int i=0; i<len; i++) {
            PinImageData pid = pgd.getPinImage(i);
            listModel.addElement(pid);
        }
        JScrollPane scrollPane = new JScrollPane(pinImagesList);

        // 'Add' button
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                addImage();
            }
        });
         
        // 'Edit' button
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                editImage();
            }
        });
        
        // 'Remove' button
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                removeImage();
            }
        });
        
        // New panel for the buttons
        JPanel buttons = new JPanel();
        buttons.add(addButton);
        buttons.add(editButton);
        buttons.add(removeButton);
       
        // Place the panes
        mainPanel.add(scrollPane, BorderLayout.CENTER);
        mainPanel.add(buttons, BorderLayout.SOUTH);        
        add(mainPanel, BorderLayout.CENTER);
        // Set after the selection listener is added, so a change of selection here also updates
        // the edit and remove buttons.
        pinImagesList.setSelectedIndex(selectedImage);

        // Set component names
        addButton.setName("name_addButton");                
        editButton.setName("name_editButton");                
        removeButton.setName("name_removeButton");                
        mainPanel.setName("name_mainPanel");                
        scrollPane.setName("name_scrollPane");                
        buttons.setName("name_buttonsPanel");                
    }
    
    public void addImage() {        
        PinImageData pid = null;
        // A null image asks the designer for a new one; on success it is appended to both lists
        // and selected, and the dialog is disposed either way.
        HYAGenericAppDialog settingsDialog = DialogFactory.createPinDesignerDialog(DialogFactory.getDefaultFrame(), pid);
        settingsDialog.setVisible(true);
        if (settingsDialog.wasSuccessful()) {
            pid = (PinImageData)settingsDialog.getDialogData();
            pinboard.getPinImages().add(pid);   
            listModel.addElement(pid);
            pinImagesList.setSelectedIndex(listModel.size()-1);
        }
        settingsDialog.dispose();
    }
    
    public void editImage() {        
        PinImageData pid = (PinImageData)pinImagesList.getSelectedValue();
        if (pid != null && pid != PinboardData.createDefaultPinImage()) {
            // Edit a copy of the PinImageData so that the changes can be cancelled
            PinImageData clonedPid = new PinImageData(pid); 
            
            HYAGenericAppDialog editDialog = DialogFactory.createPinDesignerDialog(DialogFactory.getDefaultFrame(), clonedPid);
            editDialog.setVisible(true);               
                
            if (editDialog.wasSuccessful()) {
                PinImageData newPid = (PinImageData) editDialog.getDialogData();
                // The same selected row is replaced in the model and in the pinboard list, keeping
                // their indexes aligned.
                listModel.set(pinImagesList.getSelectedIndex(), newPid);            
                pinboard.getPinImages().set(pinImagesList.getSelectedIndex(), newPid);            
            }
            editDialog.dispose();               
        }
    }
    
    public void removeImage() {
        PinImageData pid = (PinImageData)pinImagesList.getSelectedValue();
        if (pid != null && pid != PinboardData.createDefaultPinImage()) {
            // Taken before removeElement, since removing the selected row changes the selection.
            int oldIndex = pinImagesList.getSelectedIndex();
            listModel.removeElement(pid);
            
            // Set any references to the deleted image to the default and reset
            // indices for those greater than the deleted one
            Iterator pins = pinboard.getPins().iterator();
            while (pins.hasNext()) {
                PinData pd = (PinData)pins.next();
                int[] pil = pd.getPinImageList();
                // Example: removing row 2 turns pin indexes of 2 into 0, 3 into 2 and 4 into 3,
                // and leaves 0 and 1 as they are. The arrays are changed in place because
                // getPinImageList returns each pin's own array.
                for (int i = 0; i < pil.length; ++i) {
                    if (pil[i] == oldIndex)
                        pil[i] = 0;
                    else if (pil[i] > oldIndex)
                        pil[i]--;
                }
            }
            
            // The pinboard list drops the same object that the model dropped.
            pinboard.getPinImages().remove(pid);
            // Selects the row above, so removing row 2 selects row 1; because the remove button is
            // off for row 0, the result is at least 0 when reached through that button.
            pinImagesList.setSelectedIndex(oldIndex-1);
        }
    }
    
    /** Nothing to apply; always returns true */
    public boolean applyChanges() {
        return true;        
    }
    
    /** Get the resulting selected index. */    
    public Object getResult() {
        // Gives -1 when no row is selected.
        return new Integer(pinImagesList.getSelectedIndex());
    }
    
    /** Custom cell renderer for the pin images list */
    class PinImageCellRenderer extends DefaultListCellRenderer implements ListCellRenderer {
      
      public PinImageCellRenderer() {
        super();
        
      }
      /** Return the customized renderer for the pin image list cell */
      public Component getListCellRendererComponent( JList list,
                                                     Object value,        // value to display
                                                     int index,           // cell index
                                                     boolean isSelected,  // is the cell selected
                                                     boolean cellHasFocus) {
        // Made opaque so the selection and list background colours set below are painted.
        setOpaque(true);
        
        // Render a copy of the pin image rebuilt from its XML
        PinImageData pid2 = new PinImageData();
        // A fresh PinImageData is rebuilt from the value's XML on every call, so reloading the
        // image and changing its background mode affect only this copy, not the object held in the
        // list and pinboard.
        pid2.objectFromXML(((PinImageData)value).objectToXMLString());
        pid2.getImage().reload();
        pid2.getImage().setBackgroundMode(1);
        
        setText( pid2.getName() );
        Image iconImage = pid2.getAwtImage();
        // The renderer component is reused for every row, so the icon is cleared when there is no
        // image instead of keeping the previous row's icon.
        if( iconImage != null)
            setIcon( new ImageIcon( iconImage ));
        else
            setIcon( null );
        // Colours are set in both branches for the same reuse reason.
        if (isSelected) {
            
            setForeground( list.getSelectionForeground() );
            setBackground( list.getSelectionBackground() );
        }
        else {
            setForeground( list.getForeground() );
            setBackground( list.getBackground() );
        }
        return this;
      }
    }
}
