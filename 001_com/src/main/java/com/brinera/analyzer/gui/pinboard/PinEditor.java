/*
 * A Swing dialog panel for editing a PinData: attaching a jpg or gif image, naming the pin,
 * picking its hotspot and active colour, and reading or writing the pin as XML in a ".pin" file.
 * Menu items, the load button, clicks on the PixMapPanel and its popup menu, and clicks on the
 * colour swatch each lead to a handler that changes the shared mPinImage and then refreshes the
 * widgets. setPinImage is the one place that pushes a pin into the grid panel, the pixmap panel
 * and the three property widgets, and both the load and open paths end by calling it. The popup
 * handlers read the click position that handleMouseClick stored, so they rely on that right-click
 * having come first.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.ImageFileFilter;
import com.brinera.analyzer.gui.ImageGridPanel;
import com.brinera.analyzer.gui.PinData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class PinEditor extends BaseDialogPanel {

  /**
   * Every label, menu text and dialog message below is looked up by key in this bundle.
   */
  private ResourceCatalog res = ResourceBundleLoader
    .getBundle(ResourceBundleLoader.pinDesignerBundle);
  JMenuBar mainMenuBar = new JMenuBar();
  JMenu fileMenu = new JMenu();
  JMenuItem exitFileItem = new JMenuItem();
  BorderLayout topLevelLayout = new BorderLayout();
  JMenuItem newFileItem = new JMenuItem();
  JMenuItem openFileItem = new JMenuItem();
  JMenuItem saveFileItem = new JMenuItem();
  JMenuItem saveAsFileItem = new JMenuItem();
  ImageIcon helpIcon = new ImageIcon();
  JPanel editPanel = new JPanel();
  JPanel imageSourcePanel = new JPanel();
  JButton loadBtn = new JButton();
  JPanel propertiesPanel = new JPanel();
  JLabel numFrameLabel = new JLabel();
  JLabel hotSpotLable = new JLabel();
  JPanel imageEnclosurePanel = new JPanel();
  JColorChooser colorChooser = new JColorChooser();
  JFileChooser imageChooser = new JFileChooser();
  ImageFileFilter imageFileFilter = new ImageFileFilter();
  /**
   * Save and open choosers share pinFileFilter, which is given only the "pin" extension in
   * initComponents.
   */
  JFileChooser pinSaver = new JFileChooser();
  ImageFileFilter pinFileFilter = new ImageFileFilter();
  /**
   * Holds the file last chosen by any of the three choosers; loading an image, opening a pin and
   * saving all overwrite it.
   */
  File mFile;
  PixMapPanel mPixMap = new PixMapPanel();
  BorderLayout pixMapLayout = new BorderLayout();
  JPopupMenu mPixMapPopup = new HYAPopupMenu();
  JMenuItem hotspotItem = new JMenuItem();
  JMenuItem activeItem = new JMenuItem();
  /**
   * Position of the most recent click on mPixMap, in mPixMap's own coordinates; every click
   * updates it, not only right-clicks, and the popup item handlers read it later.
   */
  int clickLocX, clickLocY;
  JPanel mGridHolder = new JPanel();
  ImageGridPanel mImageGridPanel = new ImageGridPanel();
  GridBagLayout editPaneGridBag = new GridBagLayout();
  JFileChooser pinChooser = new JFileChooser();
  /**
   * The pin being edited; setPinImage replaces it, and every handler changes this object in place.
   */
  PinData mPinImage = new PinData();
  GridBagLayout imageSourceLayout = new GridBagLayout();
  GridBagLayout controlsGridBag = new GridBagLayout();
  JLabel activeColorLabel = new JLabel();
  HYATextField nameField = new HYATextField(80);
  JLabel hotSpotLabel = new JLabel();
  JPanel controlsPanel = new JPanel();
  JPanel activeColorPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  HYATextField hotSpotEditField = new HYATextField(80);
  BorderLayout borderLayout = new BorderLayout();

  /**
   * Any exception from building the components is passed to HYAUtil.a and not rethrown, so
   * construction still completes even if the layout was left partly built.
   */
  public PinEditor() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      initComponents();
    } catch (Exception t) {
      HYAUtil.a(t);
    }
  }

  /**
   * Builds the components through this() first, because setPinImage writes into those widgets; a
   * null init is replaced by a new PinData.
   */
  public PinEditor(PinData init) {
    this();
    setPinImage(init);
  }

  /** This method contains code to initialize the properties of all components */
  private void initComponents() throws Exception {
    this.setLayout(topLevelLayout);
    this.setSize(new Dimension(640, 420));
    fileMenu.setMnemonic('F');
    fileMenu.setText(res.getString("FileMenuTitle"));
    exitFileItem.setMnemonic('X');
    exitFileItem.setText(res.getString("ExitMenuItem"));
    exitFileItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
      }
    });
    newFileItem.setMnemonic('N');
    newFileItem.setText(res.getString("NewMenuItem"));
    openFileItem.setMnemonic('O');
    openFileItem.setText(res.getString("Open_MenuItem"));
    openFileItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        openPinFile(e);
      }
    });
    saveFileItem.setMnemonic('S');
    saveFileItem.setText(res.getString("SaveMenuItem"));
    saveFileItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        saveFile(e);
      }
    });
    saveAsFileItem.setMnemonic('A');
    saveAsFileItem.setText(res.getString("Save_As_MenuItem"));
    saveAsFileItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        savePinFile(e);
      }
    });

    editPanel.setLayout(editPaneGridBag);
    imageSourcePanel.setBorder(new TitledBorder(BorderFactory
      .createEtchedBorder(Color.white, new Color(134, 134, 134)), res
      .getString("Pin_ImageBorderTitle")));
    imageSourcePanel.setLayout(imageSourceLayout);
    loadBtn.setText(res.getString("Load_BtnText"));
    loadBtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        loadImageFile(e);
      }
    });
    propertiesPanel.setLayout(borderLayout);
    propertiesPanel.setBorder(new TitledBorder(BorderFactory
      .createEtchedBorder(Color.white, new Color(134, 134, 134)), res
      .getString("Pin_PropertiesBorderTitle")));
    imageEnclosurePanel.setBorder(BorderFactory.createBevelBorder(
      BevelBorder.RAISED, Color.white, Color.white, new Color(134, 134, 134),
      new Color(93, 93, 93)));
    imageEnclosurePanel.setLayout(pixMapLayout);
    imageChooser.setFileFilter(imageFileFilter);
    pinSaver.setFileFilter(pinFileFilter);
    pinChooser.setFileFilter(pinFileFilter);
    // Every click on the pixmap goes to handleMouseClick, which records the position and decides
    // whether to show the popup.
    mPixMap.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        handleMouseClick(e);
      }
    });
    hotspotItem.setText(res.getString("HotspotItem"));
    hotspotItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        setHotspotFromClick(e);
      }
    });
    activeItem.setText(res.getString("Active_ColorItem"));
    activeItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        pickActiveColorAtClick(e);
      }
    });
    mPixMapPopup.setBorder(BorderFactory.createRaisedBevelBorder());
    pinSaver.setDialogType(JFileChooser.SAVE_DIALOG);
    pinSaver.setDialogTitle(res.getString("Save_PinDialog_Title"));
    pinChooser.setFileFilter(pinFileFilter);
    activeColorLabel.setRequestFocusEnabled(false);
    activeColorLabel.setText(res.getString("Active_ColorLabel"));
    hotSpotLabel.setRequestFocusEnabled(false);
    hotSpotLabel.setText(res.getString("Pin_Hot_SpotLabel"));
    controlsPanel.setLayout(controlsGridBag);
    activeColorPanel.setBorder(BorderFactory.createBevelBorder(
      BevelBorder.LOWERED, Color.white, Color.white,
      new Color(134, 134, 134), new Color(93, 93, 93)));
    activeColorPanel.setRequestFocusEnabled(false);
    activeColorPanel.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        chooseActiveColor(e);
      }
    });
    nameLabel.setText(res.getString("Pin_NameLabel"));
    // The hotspot field is read-only; its text changes only through setHotspotFromClick or
    // setPinImage.
    hotSpotEditField.setRequestFocusEnabled(false);
    hotSpotEditField.setEditable(false);
    hotSpotEditField.setHorizontalAlignment(SwingConstants.CENTER);
    fileMenu.add(newFileItem);
    fileMenu.add(openFileItem);
    fileMenu.add(saveFileItem);
    fileMenu.add(saveAsFileItem);
    fileMenu.addSeparator();
    fileMenu.add(exitFileItem);
    mainMenuBar.add(fileMenu);
    this.add(editPanel, BorderLayout.CENTER);
    // The edit panel grid puts the image source panel at column 0 row 0, the properties panel
    // below it, and the image enclosure in column 1 spanning both rows.
    editPanel.add(propertiesPanel, new GridBagConstraints(0, 1, 1, 1, 0.9, 0.9,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 13,
        0), 80, 52));
    propertiesPanel.add(controlsPanel, BorderLayout.NORTH);
    controlsPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10,
        0, 0), 0, 0));
    controlsPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(6, 10, 6, 10), 0, 5));
    controlsPanel.add(hotSpotLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10,
        0, 0), 0, 0));
    controlsPanel.add(hotSpotEditField, new GridBagConstraints(1, 1, 1, 1, 1.0,
      0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10,
        6, 10), 0, 5));
    controlsPanel.add(activeColorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
      0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
        0, 10, 0, 0), 0, 0));
    controlsPanel.add(activeColorPanel, new GridBagConstraints(1, 2, 1, 1, 1.0,
      0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10,
        6, 10), 0, 14));
    propertiesPanel.add(mGridHolder, BorderLayout.CENTER);
    mGridHolder.setLayout(new GridBagLayout());

    // add the image grid panel with no constraints
    mGridHolder.add(mImageGridPanel, null);
    editPanel.add(imageEnclosurePanel, new GridBagConstraints(1, 0, 1, 2, 1.0,
      1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0,
        13, 13), 329, 358));
    imageEnclosurePanel.add(mPixMap, BorderLayout.CENTER);
    // The popup is a child of mPixMap, so show() places it using mPixMap's click coordinates.
    mPixMap.add(mPixMapPopup);
    editPanel.add(imageSourcePanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0),
      73, -1));
    imageSourcePanel.add(loadBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4),
      2, 2));
    mPixMapPopup.add(hotspotItem);
    mPixMapPopup.add(activeItem);
    // The image chooser lists jpg and gif files; loadImageFile still checks the chosen file with
    // accept, because the dialog can return a file outside the filter.
    imageFileFilter.addExtension("jpg");
    imageFileFilter.addExtension("gif");
    pinFileFilter.addExtension("pin");
    nameField.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        // The name reaches the pin when the field loses focus; validateInput and getResult also
        // copy it across, so text typed without leaving the field is not lost.
        mPinImage.setName(nameField.getText());
      }
    });

  }

  /**
   * Lets the user pick an image file, attaches it to the current pin and, if the pin has no name
   * yet, names the pin after the file.
   */
  void loadImageFile(ActionEvent e) {
    if (imageChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      mFile = imageChooser.getSelectedFile();
      String fileName = mFile.getName();
      if (imageFileFilter.accept(mFile)) {
        mPinImage.setImageFile(mFile);
        if (mPinImage.getName().length() == 0) {
          // there is not a name yet, so create one for this pin
          String name = fileName.substring(0, fileName.lastIndexOf('.'));
          mPinImage.setName(name);
        }
        // Passing the same pin back through setPinImage refreshes the name field, hotspot, swatch
        // and both image views.
        setPinImage(mPinImage);
      } else {
        HYADialogFactory.showErrorDialog(null, this.getTopLevelAncestor(), res
          .getString("InvalidFileType_Error"), res.getString("ErrorDialog_Title"));
      }

    }
  }

  /**
   * The colour dialog opens on the pin's current active colour; cancelling returns null, which
   * leaves both the pin and the swatch unchanged.
   */
  void chooseActiveColor(MouseEvent evt) {
    Color chosen = JColorChooser.showDialog(this, res
      .getString("Select_Active_ColorDialog_Title"), mPinImage.getActiveColor());
    if (chosen != null) {
      mPinImage.setActiveColor(chosen);
      activeColorPanel.setBackground(chosen);
    }
  }

  /**
   * Reads the whole chosen pin file into a string, parses it into the current pin with
   * objectFromXML, then refreshes the widgets from it.
   */
  public void openPinFile(ActionEvent de) {
    // open a pin file and fill up the image based on its contents
    String stuff = "";
    if (pinChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      mFile = pinChooser.getSelectedFile();
      // The file's byte length sizes the char buffer, and each read continues at numRead with only
      // the remaining room as its limit.
      int fileSize = (int) mFile.length();
      int numRead = 0;
      try {
        InputStreamReader fr = new FileReader(mFile);
        char[] cbuf = new char[fileSize];
        try {
        while (fr.ready()) {
          numRead += fr.read(cbuf, numRead, fileSize - numRead);
        }
        }
        finally {
          fr.close();
        }
        // Only the numRead characters actually read are used, so if a 120-byte file decodes to 118
        // chars the string holds 118 and no trailing zeros.
        stuff = new String(cbuf, 0, numRead);
        // objectFromXML fills the existing pin object in place rather than creating a new one, and
        // setPinImage then shows the loaded values.
        mPinImage.objectFromXML(stuff);
        setPinImage(mPinImage);
      } catch (IOException ioe) {
        HYAUtil.a(ioe);
      }
    }
  }

  /**
   * Makes pin the edited pin and copies its data into every view and field; the other handlers
   * call it to refresh the display after a change.
   */
  public void setPinImage(PinData pin) {
    if (pin == null)
      pin = new PinData();
    mPinImage = pin;
    mImageGridPanel.setPinData(mPinImage);
    mPixMap.setPinData(mPinImage);
    nameField.setText(mPinImage.getName());
    hotSpotEditField.setText(mPinImage.getHotSpot());
    activeColorPanel.setBackground(mPinImage.getActiveColor());
    mImageGridPanel.repaint();
    mPixMap.repaint();
  }

  void handleMouseClick(MouseEvent e) {
    clickLocX = e.getX();
    clickLocY = e.getY();
    // Modifiers are compared for equality, so only a plain right-click matches; a right-click with
    // Shift or Ctrl held adds bits and does not open the popup.
    if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
      // The popup appears only where getPointAt maps the click to a point, so its items normally
      // see a non-null result.
      if (mPixMap.getPointAt(clickLocX, clickLocY) != null)
        mPixMapPopup.show(mPixMap, clickLocX, clickLocY);
    }
  }

  /**
   * Turns the stored click position into a point with getPointAt, stores it as the hotspot and
   * repaints the grid panel so the new hotspot shows.
   */
  void setHotspotFromClick(ActionEvent e) {
    // get point from last mouse click
    Point p = mPixMap.getPointAt(clickLocX, clickLocY);
    if (p == null)
      return;
    mPinImage.setHotSpot(p);
    hotSpotEditField.setText(mPinImage.getHotSpot());
    mImageGridPanel.repaint();
  }

  /**
   * Takes the colour that mPixMap reports at the stored click position and makes it the active
   * colour; a null result leaves everything as it was.
   */
  void pickActiveColorAtClick(ActionEvent e) {
    Color c = mPixMap.getColorAt(clickLocX, clickLocY);
    if (c == null)
      return;
    mPinImage.setActiveColor(c);
    activeColorPanel.setBackground(mPinImage.getActiveColor());
  }

  /**
   * Save delegates to savePinFile, so it always asks for a target file, just as Save As does.
   */
  void saveFile(ActionEvent e) {
    savePinFile(e);
  }

  // save to an xml pin file
  void savePinFile(ActionEvent e) {
    // Writes the pin's XML form to the file chosen in the save dialog; cancelling the dialog
    // writes nothing.
    if (pinSaver.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
      // get file
      mFile = pinSaver.getSelectedFile();
      try {
        // FileWriter replaces any existing content of the chosen file.
        FileWriter writer = new FileWriter(mFile);
        try {
          writer.write(mPinImage.objectToXMLString());
        }
        finally {
          writer.close();
        }
        // This line runs only after the write and close succeed; an IOException jumps to the catch
        // and skips it.
        saveFileItem.disable();
      } catch (IOException ioe) {
        HYAUtil.a(ioe);
      }
    }
  }

  /**
   * Checks that an image and a name have been given for the pin.
   */
  public boolean validateInput() {
    mPinImage.setName(nameField.getText());
    if (mPinImage.getImage() == null) {
      HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyImageMsg"), res
        .getString("ErrorDialog_Title"));
      return false;
    }
    if (mPinImage.getName().length() == 0) {

      HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyNameMsg"), res
        .getString("ErrorDialog_Title"));
      return false;
    }
    return true;
  }

  /**
   * Returns the pin being edited.
   */
  public Object getResult() {
    // Copies the name field into the pin before returning it, so a name typed without leaving the
    // field is still included.
    mPinImage.setName(nameField.getText());
    return mPinImage;
  }
}
