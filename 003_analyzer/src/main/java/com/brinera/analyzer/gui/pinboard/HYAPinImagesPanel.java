/*
 * Shows a pinboard's pin images in a list and lets the user add, edit or remove them through the
 * pin designer dialog. The list model is filled from pinboard.getPinImages() in order, and each
 * action writes to both the model and that list at the same position so the two stay aligned.
 * Removing an image also renumbers the image indices held by every pin of the pinboard. The
 * selection listener enables edit and remove only for entries after the first, and getContent
 * hands back the selected index.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.HYAPinSizeException;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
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

public class HYAPinImagesPanel extends HYAAbstractDlgPanel {

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.pinboard.HYAResPinImagesPanel");

    /**
     * Created lazily by getDefaultPinImage and shared by every panel; edit and remove compare the
     * selection against it by identity and leave that object untouched. Stays null until
     * getDefaultPinImage is first called.
     */
    static HYAPinImage defaultPinImage;

    HYAPinboardData pinboard;

    /**
     * Holds HYAPinImage objects only, because CellRenderer casts every value it receives to that
     * type.
     */
    DefaultListModel listModel = new DefaultListModel();
    JList pinImagesList = new JList();
    JButton addButton = new JButton(res.getString("AddBtnText"));
    JButton editButton = new JButton(res.getString("EditBtnText"));
    JButton removeButton = new JButton(res.getString("DeleteBtnText"));

    /**
     * One renderer component is reused for every row, so each call must reset text, icon and both
     * colors or a previous row's values would show through.
     */
    static class CellRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object> {
        private final HYAPinImagesPanel pinImagesPanel;
        CellRenderer(HYAPinImagesPanel pinImagesPanel) {
            this.pinImagesPanel = pinImagesPanel;
        }
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Without opacity the background colors set below would not be painted.
            this.setOpaque(true);
            HYAPinImage pinImage = (HYAPinImage) value;
            setText(pinImage.getName());
            setIcon(new ImageIcon((pinImage).getImage()));
            if (isSelected) {
                setForeground(list.getSelectionForeground());
                setBackground(list.getSelectionBackground());
            } else {
                setForeground(list.getForeground());
                setBackground(list.getBackground());
            }
            return this;
        }
    }
    
    class SelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            int index = pinImagesList.getSelectedIndex();
            // Index 0 and -1 (nothing selected) both disable the buttons; for example, selecting
            // the first row greys out edit and remove.
            editButton.setEnabled(index > 0);
            removeButton.setEnabled(index > 0);
        }
    }

    public HYAPinImagesPanel(HYAPinboardData pinboard, int pinImageIndex) {
        this.pinboard = pinboard;
        setPreferredSize(new Dimension(400, 400));
        setLayout(new BorderLayout());

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EtchedBorder());
        mainPanel.setLayout(new BorderLayout());

        pinImagesList.setModel(listModel);
        pinImagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener is attached before the initial selection at the end of the constructor, so
        // the button states match that first selection.
        pinImagesList.addListSelectionListener(new SelectionListener());
        pinImagesList.setCellRenderer(new CellRenderer(this));
        int count = pinboard.getPinImages().size();
        for (int i=0; i<count; i++) {
            HYAPinImage pinImage = pinboard.getPinImage(i);
            listModel.addElement(pinImage);
        }
        JScrollPane scrollPane = new JScrollPane(pinImagesList);

        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {doAddPinImage();}});
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {doEditPinImage();}});
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {doRemovePinImage();}});

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.add(addButton);
        buttonsPanel.add(editButton);
        buttonsPanel.add(removeButton);

        mainPanel.add(scrollPane, BorderLayout.CENTER);
        mainPanel.add(buttonsPanel, BorderLayout.SOUTH);

        add(mainPanel, BorderLayout.CENTER);

        pinImagesList.setSelectedIndex(pinImageIndex);
    }

    public void doAddPinImage() {
        // Called with null where edit passes the selected image.
        HYAGenericAppDialog newPinDlg = HYADialogFactory.MakePinDesigner(HYADialogFactory.getDefaultParent(), null);
        newPinDlg.setVisible(true);
        // On cancel nothing changes; on success the new image is appended to both lists, so it
        // gets the same last index in each, and is then selected.
        if (newPinDlg.wasSuccessful()) {
            HYAPinImage newPinImg = (HYAPinImage)newPinDlg.getDialogData();
            pinboard.getPinImages().add(newPinImg);
            listModel.addElement(newPinImg);
            pinImagesList.setSelectedIndex(listModel.size()-1);
        }
        // Disposed whether or not the user confirmed.
        newPinDlg.dispose();
    }

    public void doEditPinImage() {
        // The identity check skips the shared default image as well as an empty selection.
        HYAPinImage pinImage = (HYAPinImage)pinImagesList.getSelectedValue();
        if ((pinImage != null) && (pinImage != defaultPinImage)) {
            HYAGenericAppDialog editPinDlg = HYADialogFactory.MakePinDesigner(HYADialogFactory.getDefaultParent(), pinImage);
            editPinDlg.setVisible(true);
            if (editPinDlg.wasSuccessful()) {
                pinImage = (HYAPinImage)editPinDlg.getDialogData();
                // Replacing an element does not move the selection, so both writes use the same
                // index and the model and pinboard list stay in step.
                listModel.set(pinImagesList.getSelectedIndex(), pinImage);
                pinboard.getPinImages().set(pinImagesList.getSelectedIndex(), pinImage);
            }
            editPinDlg.dispose();
        }
    }

    public void doRemovePinImage() {
        HYAPinImage pinImage = (HYAPinImage)pinImagesList.getSelectedValue();
        if ((pinImage != null) && (pinImage != defaultPinImage)) {
            // Taken before removal because removing the element changes the selection.
            int index = pinImagesList.getSelectedIndex();
            listModel.removeElement(pinImage);
            // Each pin stores positions in the image list, so every pin is scanned. For a removed
            // index 2, entries equal to 2 become 0, entries of 3 become 2 and entries of 0 or 1
            // stay as they are.
            Enumeration enumeration = pinboard.getPins().elements();
            while (enumeration.hasMoreElements()) {
                HYAPinData pinData = (HYAPinData)enumeration.nextElement();
                int[] pinImageList = pinData.getPinImageList();
                for (int i=0; i<pinImageList.length; i++) {
                    if (pinImageList[i] == index) {
                        pinImageList[i] = 0;    // substitute
                    } else if (pinImageList[i] > index) {
                        pinImageList[i]--;
                    }
                }
            }
            // Done after the renumbering, which relies on the index captured above.
            pinboard.getPinImages().remove(pinImage);
            // Selects the previous entry; removing index 1 selects index 0.
            pinImagesList.setSelectedIndex(index-1);
        }
    }

    /**
     * No validation is needed, so the dialog always accepts.
     */
    public boolean onOK() {
        return true;
    }

    public Object getContent() {
        // Boxes the selected index, which is -1 when no row is selected.
        return new Integer(pinImagesList.getSelectedIndex());
    }

    ////////////////////////////////////////////////////////////////////
    // Static Methods
    ////////////////////////////////////////////////////////////////////

    public static HYAPinImage getDefaultPinImage() {
        // Built once on first use and reused afterwards, which keeps the identity checks in edit
        // and remove valid.
        if (defaultPinImage == null) {
            defaultPinImage = new HYAPinImage();
            defaultPinImage.setName(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.pinboard.HYAResPinImagesPanel").getString("DefaultText"));
            ImageIcon icon = AnalyzerResource.res.getIcon("PIN_DEFAULT_IMG");
            // If the icon resource cannot be found the default image keeps only its name, with no
            // image, hot spot or active color.
            if (icon != null) {
                Image image = icon.getImage();
                // A size exception is logged, and the hot spot and color are still set afterwards.
                try {defaultPinImage.setImage(image);}
                catch (HYAPinSizeException e) {
                    HYAUtil.logException(e);
                }
                defaultPinImage.setHotSpot(new Point(1, 33));
                defaultPinImage.setActiveColor(new Color(75, 115, 166));
            }
        }
        return defaultPinImage;
    }

}
