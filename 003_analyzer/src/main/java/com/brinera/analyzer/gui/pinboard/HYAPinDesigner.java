/*
 * Provides a dialog panel for building a pin image: the user loads a jpg or gif into the single
 * HYAPinImage held in mPinImage, names it, and picks its hot spot and active color by
 * right-clicking cells of the pixel map. The pin can be written to a .pin file as XML and read
 * back. Every handler works on mPinImage. setPinImage copies its name, hot spot and active color
 * into the text fields and color swatch and repaints both image views, so any code that replaces
 * or reloads the image must go through it. The right-click location is stored by the mouse handler
 * and read later by the popup items. onOK requires an image and a name before getContent hands the
 * pin image back.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAFileFilter;
import com.brinera.analyzer.gui.HYAGridlinesPanel;
import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.gui.HYAPinSizeException;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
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
import java.util.ResourceBundle;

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
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class HYAPinDesigner
    extends HYAAbstractDlgPanel {

  /**
   * Supplies every label, title and message text. ResourceBundle.getString throws
   * MissingResourceException for an absent key, so a missing key surfaces while jbInit runs.
   */
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.pinboard.HYAResPinDesigner");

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
  Border etchedBorder;
  JButton loadBtn = new JButton();
  JPanel propertiesPanel = new JPanel();
  JLabel numFrameLabel = new JLabel();
  JLabel hotSpotLable = new JLabel();
  JPanel imageEnclosurePanel = new JPanel();
  Border imageEnclosureBorder;
  JColorChooser colorChooser = new JColorChooser();
  Border activeColorBorder;
  JFileChooser imageChooser = new JFileChooser();
  HYAFileFilter imageFileFilter = new HYAFileFilter();
  JFileChooser pinSaver = new JFileChooser();
  HYAFileFilter pinFileFilter = new HYAFileFilter();
  /**
   * Last file chosen in any of the three choosers: loaded image, opened pin or save target. Each
   * handler overwrites it, and none reads it back after its own use.
   */
  File mFile;
  Border compoundBorder;
  HYAPixMapGrid mPixMap = new HYAPixMapGrid();
  BorderLayout pixMapLayout = new BorderLayout();
  /**
   * Shown only by mPixMap_mouseClicked, for a right-click that lands on a grid cell; its two items
   * act on the stored click location.
   */
  JPopupMenu mPixMapPopup = new HYAPopupMenu();
  JMenuItem hotspotItem = new JMenuItem();
  JMenuItem activeItem = new JMenuItem();
  Border pixMapBorder;
  /**
   * Pixel coordinates of the most recent click on mPixMap, set on every click. The popup actions
   * read them later, so they act on the cell where the popup was opened.
   */
  int clickLocX;
  int clickLocY;
  JPanel mGridHolder = new JPanel();
  HYAGridlinesPanel mImageGridPanel = new HYAGridlinesPanel();
  GridBagLayout editPaneGridBag = new GridBagLayout();
  JFileChooser pinChooser = new JFileChooser();
  /**
   * Always replaced through setPinImage, which substitutes a fresh HYAPinImage for null, so the
   * handlers never null-check this field.
   */
  HYAPinImage mPinImage = new HYAPinImage();
  GridBagLayout imageSourceLayout = new GridBagLayout();
  GridBagLayout controlsGridBag = new GridBagLayout();
  JLabel activeColorLabel = new JLabel();
  HYATextField nameField = new HYATextField(80);
  JLabel hotSpotLabel = new JLabel();
  JPanel controlsPanel = new JPanel();
  JPanel activeColorPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  /**
   * Read-only display; it is filled only by setPinImage and hotspotItem_actionPerformed.
   */
  HYATextField hotSpotEditField = new HYATextField(80);
  BorderLayout borderLayout = new BorderLayout();

  /**
   * Any exception from jbInit is only logged, so the panel can end up partly built rather than
   * failing construction.
   */
  public HYAPinDesigner() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      jbInit();
    }
    catch (Exception e) {
      HYAUtil.DebugExceptionOut(e);
    }
  }

  /**
   * Builds the components first, then shows the given image; null yields an empty HYAPinImage.
   */
  public HYAPinDesigner(HYAPinImage pinImage) {
    this();
    setPinImage(pinImage);
  }

  /**
   * Creates borders, wires menu, button, mouse and popup listeners, and lays out the panel. It
   * must run before setPinImage, which writes into these components.
   */
  private void jbInit() throws Exception {
    etchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134));
    imageEnclosureBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white,
        new Color(134, 134, 134), new Color(93,
        93, 93));
    activeColorBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white,
        new Color(134, 134, 134), new Color(93,
        93, 93));
    compoundBorder = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder
                                                            (BevelBorder.LOWERED, Color.white, Color.white,
         new Color(178, 178, 178), new Color(124, 124, 124)),
                                                            BorderFactory.createEmptyBorder(8,8,8,8));
    this.setLayout(topLevelLayout);
    this.setSize(new Dimension(640, 420));
    fileMenu.setMnemonic('F');
    fileMenu.setText(res.getString("FileMenuTitle"));
    exitFileItem.setMnemonic('X');
    exitFileItem.setText(res.getString("ExitMenuItem"));
    exitFileItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    newFileItem.setMnemonic('N');
    newFileItem.setText(res.getString("NewMenuItem"));
    openFileItem.setMnemonic('O');
    openFileItem.setText(res.getString("Open_MenuItem"));
    openFileItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openFileItem_actionPerformed(e);
      }
    });
    saveFileItem.setMnemonic('S');
    saveFileItem.setText(res.getString("SaveMenuItem"));
    saveFileItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveFileItem_actionPerformed(e);
      }
    });
    saveAsFileItem.setMnemonic('A');
    saveAsFileItem.setText(res.getString("Save_As_MenuItem"));
    saveAsFileItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveAsFileItem_actionPerformed(e);
      }
    });
    editPanel.setLayout(editPaneGridBag);
    imageSourcePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134,
                  134)), res.getString("Pin_ImageBorderTitle")));
    imageSourcePanel.setLayout(imageSourceLayout);
    loadBtn.setText(res.getString("Load_BtnText"));
    loadBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadBtn_actionPerformed(e);
      }
    });
    propertiesPanel.setLayout(borderLayout);
    propertiesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(134, 134,
                  134)), res.getString("Pin_PropertiesBorderTitle")));
    imageEnclosurePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white,
        new Color(134, 134,
                  134), new Color(93, 93, 93)));
    imageEnclosurePanel.setToolTipText("");
    imageEnclosurePanel.setLayout(pixMapLayout);
    imageChooser.setFileFilter(imageFileFilter);
    pinSaver.setFileFilter(pinFileFilter);
    pinChooser.setFileFilter(pinFileFilter);

    mPixMap.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        mPixMap_mouseClicked(e);
      }
    });
    mPixMap.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        mPixMap_mouseClicked(e);
      }

    });
    hotspotItem.setText(res.getString("HotspotItem"));
    hotspotItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        hotspotItem_actionPerformed(e);
      }
    });
    activeItem.setText(res.getString("Active_ColorItem"));
    activeItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        activeItem_actionPerformed(e);
      }
    });
    mPixMap.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        mPixMap_mouseClicked(e);
      }
    });
    mPixMapPopup.setBorder(BorderFactory.createRaisedBevelBorder());
    mPixMapPopup.setToolTipText("");
    imageFileFilter.setDescription("");
    // Marks the chooser as a save dialog, so its approve button and behaviour match
    // showSaveDialog.
    pinSaver.setDialogType(JFileChooser.SAVE_DIALOG);
    pinSaver.setDialogTitle(res.getString("Save_PinDialog_Title"));
    pinChooser.setFileFilter(pinFileFilter);
    mImageGridPanel.setToolTipText("");
    activeColorLabel.setRequestFocusEnabled(false);
    activeColorLabel.setText(res.getString("Active_ColorLabel"));
    hotSpotLabel.setRequestFocusEnabled(false);
    hotSpotLabel.setText(res.getString("Pin_Hot_SpotLabel"));
    controlsPanel.setLayout(controlsGridBag);
    activeColorPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white,
        new Color(134, 134,
                  134), new Color(93, 93, 93)));
    activeColorPanel.setRequestFocusEnabled(false);
    activeColorPanel.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        activeColorPanel_mouseClicked(e);
      }
    });
    nameLabel.setText(res.getString("Pin_NameLabel"));
    hotSpotEditField.setRequestFocusEnabled(false);
    hotSpotEditField.setEditable(false);
    hotSpotEditField.setHorizontalAlignment(JTextField.CENTER);
    fileMenu.add(newFileItem);
    fileMenu.add(openFileItem);
    fileMenu.add(saveFileItem);
    fileMenu.add(saveAsFileItem);
    fileMenu.addSeparator();
    fileMenu.add(exitFileItem);
    mainMenuBar.add(fileMenu);

    // Left column stacks the image-source box (row 0) above the properties box (row 1). The
    // pixel-map enclosure occupies column 1 across both rows, and its ipadx/ipady of 329 and 358
    // widen its minimum size so the map gets most of the space.
    add(editPanel, BorderLayout.CENTER);
    editPanel.add(propertiesPanel, new GridBagConstraints(0, 1, 1, 1, 0.9, 0.9,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 10, 13, 0), 80, 52));
    propertiesPanel.add(controlsPanel, BorderLayout.NORTH);
    controlsPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
    controlsPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 5));
    controlsPanel.add(hotSpotLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
    controlsPanel.add(hotSpotEditField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 5));
    controlsPanel.add(activeColorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
    controlsPanel.add(activeColorPanel, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 14));
    propertiesPanel.add(mGridHolder, BorderLayout.CENTER);
    // With null constraints GridBagLayout uses its defaults (no fill, centered), so the gridlines
    // panel keeps its preferred size and sits centred instead of stretching.
    mGridHolder.setLayout(new GridBagLayout());
    mGridHolder.add(mImageGridPanel, null);
    editPanel.add(imageEnclosurePanel, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 13, 13), 329, 358));
    imageEnclosurePanel.add(mPixMap, BorderLayout.CENTER);
    mPixMap.add(mPixMapPopup);
    editPanel.add(imageSourcePanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 73, -1));
    imageSourcePanel.add(loadBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 2, 2));

    mPixMapPopup.add(hotspotItem);
    mPixMapPopup.add(activeItem);
    // Limits the image chooser to jpg and gif files and both pin choosers to the pin extension.
    imageFileFilter.addExtension("jpg");
    imageFileFilter.addExtension("gif");
    pinFileFilter.addExtension("pin");
    // A typed name reaches mPinImage only when the field loses focus; setText calls from
    // setPinImage change the field without going through this listener.
    nameField.addFocusListener(
        new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            mPinImage.setName(nameField.getText());
          }

        });
  }

  /**
   * On approval the chosen file becomes the pin's image. A HYAPinSizeException shows an error
   * titled from the bundle and skips setPinImage, so the fields and views are not refreshed from
   * that attempt.
   */
  void loadBtn_actionPerformed(ActionEvent e) {

    int result = imageChooser.showOpenDialog(this);
    boolean success = result == JFileChooser.APPROVE_OPTION;

    if (success) {
      mFile = imageChooser.getSelectedFile();
      try {
        mPinImage.setImage(mFile);

        //default to image file name
        if (mPinImage.getName().length() == 0) {
          String name = mFile.getName();
          // Strips the last extension: "arrow.gif" gives "arrow", "my.pin.gif" gives "my.pin", and
          // a name without a dot is kept whole. ".gif" has its dot at index 0, yielding an empty
          // name that onOK will still reject.
          int dot = name.lastIndexOf('.');
          if (dot >= 0) {
            name = name.substring(0, dot);
          }
          mPinImage.setName(name);
        }
        // Same object passed back in; the call refreshes the name field, hot spot, swatch and both
        // views from it.
        setPinImage(mPinImage);

      }
      catch (HYAPinSizeException pse) {
        HYADialogFactory.showErrorDialog(null, this.getTopLevelAncestor(), pse.toString(), res.getString("ErrorDialog_Title"));
      }
    }

  }

  void activeColorPanel_mouseClicked(MouseEvent e) {
    JColorChooser.showDialog(this, res.getString("Select_Active_ColorDialog_Title"), activeColorPanel.getBackground());

  }

  /**
   * Reads the chosen pin file as text into xmlStr and rebuilds mPinImage from it through
   * objectFromXML, then refreshes the views with setPinImage.
   */
  public void openFileItem_actionPerformed(ActionEvent e) {
    String xmlStr = "";

    int result = pinChooser.showOpenDialog(this);
    boolean success = result == JFileChooser.APPROVE_OPTION;

    if (success) {
      mFile = pinChooser.getSelectedFile();
      int size = (int) mFile.length();
      int chars_read = 0;
      try {
        FileReader in = new FileReader(mFile);
        // Buffer length is the file's size in bytes, taken from File.length.
        char data[] = new char[size];

        try {
        // Each read fills from the current offset up to the end of the buffer and advances
        // chars_read by the count returned. A 300-character file read in one call ends with
        // chars_read at 300, and ready() then reports false.
        while (in.ready()) {
          chars_read += in.read(data, chars_read, size - chars_read);
        }
        }
        finally {
          in.close();
        }
        // Only the characters actually read are kept, so any unfilled tail of the buffer is
        // dropped.
        xmlStr = new String(data, 0, chars_read);
      }
      catch (IOException ioe) {
        HYAUtil.DebugExceptionOut(ioe);
      }
    }
    mPinImage.objectFromXML(xmlStr);
    setPinImage(mPinImage);
  }

  /**
   * Installs the pin image every other method works on and pushes its properties into the name
   * field, hot spot field, swatch and both image views before repainting them.
   */
  public void setPinImage(HYAPinImage pinImage) {
    mPinImage = pinImage == null ? new HYAPinImage() : pinImage;
    mImageGridPanel.setImage(mPinImage);
    mPixMap.setImage(mPinImage);
    nameField.setText(mPinImage.getName());
    hotSpotEditField.setText(mPinImage.getHotSpotAsStr());
    activeColorPanel.setBackground(mPinImage.getActiveColor());
    mImageGridPanel.repaint();
    mPixMap.repaint();
  }

  /**
   * Records the click position for the popup items, then opens the popup only for a right-click
   * that maps to a grid cell.
   */
  void mPixMap_mouseClicked(MouseEvent e) {
    clickLocX = e.getX();
    clickLocY = e.getY();
    // 4 is InputEvent.BUTTON3_MASK. Because the test is equality rather than a bit check, holding
    // Shift or Ctrl adds further bits and the popup does not open.
    if (e.getModifiers() == 4) { // right mouse button only
      // A null cell means the click fell outside the grid, so no popup is shown there.
      if (mPixMap.pointToCellLoc(clickLocX, clickLocY) != null) {
        mPixMapPopup.show(mPixMap, clickLocX, clickLocY);
      }
    }

  }

  /**
   * Makes the cell under the stored click location the hot spot. It returns early when that
   * location is off the grid, and it refreshes the read-only field and the gridlines panel.
   */
  void hotspotItem_actionPerformed(ActionEvent e) {
    Point pt = mPixMap.pointToCellLoc(clickLocX, clickLocY);
    if (pt == null) {return;}
    mPinImage.setHotSpot(pt);
    hotSpotEditField.setText(mPinImage.getHotSpotAsStr());
    mImageGridPanel.repaint();
  }

  /**
   * Uses the color of the cell under the stored click as the active color and shows it in the
   * swatch. A null color leaves everything unchanged.
   */
  void activeItem_actionPerformed(ActionEvent e) {

    Color color = mPixMap.getColorAtLoc(clickLocX, clickLocY);
    if (color == null) {return;}
    mPinImage.setActiveColor(color);
    activeColorPanel.setBackground(mPinImage.getActiveColor());
  }

  /**
   * Save always asks for a target by delegating to Save As, rather than reusing mFile.
   */
  void saveFileItem_actionPerformed(ActionEvent e) {
    saveAsFileItem_actionPerformed(e);
  }

  /**
   * Writes the pin's XML to the chosen file; the finally block closes the writer even when the
   * write fails, and any IOException is only logged.
   */
  void saveAsFileItem_actionPerformed(ActionEvent e) {
    int result = pinSaver.showSaveDialog(this);
    boolean success = result == JFileChooser.APPROVE_OPTION;
    if (success) {
      mFile = pinSaver.getSelectedFile();
      try {
        FileWriter myWriter = new FileWriter(mFile);
        try {
          myWriter.write(mPinImage.objectToXMLString());
        }
        finally {
          myWriter.close();
        }
        // Reached only after a successful write. Nothing in this class enables the Save item
        // again.
        saveFileItem.disable();
      }
      catch (IOException ioe) {
        HYAUtil.DebugExceptionOut(ioe);
      }
    }
  }

  /**
   * Checks the image first and the name second, so at most one message appears. It returns false
   * after showing the message and true when both are present.
   */
  public boolean onOK() {
    if (mPinImage.getImage() == null) {
      HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyImageMsg"), res.getString("ErrorDialog_Title"));
      return false;
    }
    else if (mPinImage.getName().length() == 0) {
      HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyNameMsg"), res.getString("ErrorDialog_Title"));
      return false;
    }
    return true;
  }

  /**
   * Returns the working HYAPinImage itself, including any edits made in this panel.
   */
  public Object getContent() {
    return mPinImage;
  }
}
