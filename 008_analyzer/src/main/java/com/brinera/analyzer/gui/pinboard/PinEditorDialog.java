/*
 * A dialog for editing a pin image, held in one shared PinImageData model. The user loads a jpg or
 * gif into the model, names it, and sets its hotspot and active colour by right-clicking the
 * rendered image or by picking a colour from a chooser. The model is read from and written to .pin
 * files as XML text. Every load or open ends in setPinImage, which hands the same model to the
 * pixel view and the grid panel and refreshes the text fields and colour swatch from it. A
 * right-click stores its coordinates in fields that the popup menu actions read later.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.ExtensionFileFilter;
import com.brinera.analyzer.gui.ImageGridPanel;
import com.brinera.analyzer.gui.PinImageData;
import com.brinera.analyzer.gui.dialog.ContentDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.ScreenAwarePopupMenu;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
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

public class PinEditorDialog extends ContentDialog {
	/**
	 * Localized strings for every menu, label, border and dialog title come from the pin designer
	 * bundle.
	 */
	private ResourceCatalog res = ResourceBundleLoader.getBundle (ResourceBundleLoader.pinDesignerBundle);
	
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
	 ExtensionFileFilter imageFileFilter = new ExtensionFileFilter();
	 JFileChooser pinSaver = new JFileChooser();
	 ExtensionFileFilter pinFileFilter = new ExtensionFileFilter();
	 /**
	  * Last file chosen in any of the three choosers; loadImage, openPin and savePinAs each
	  * overwrite it.
	  */
	 File mFile;
	 PinImagePanel mPixMap = new PinImagePanel();
	 BorderLayout pixMapLayout = new BorderLayout();
	 JPopupMenu mPixMapPopup = new ScreenAwarePopupMenu();
	 JMenuItem hotspotItem = new JMenuItem();
	 JMenuItem activeItem = new JMenuItem();
	 /**
	  * Coordinates of the last click on mPixMap, in panel space; the popup actions convert them
	  * again when chosen, so they must be set by onPixMapClicked first.
	  */
	 int clickLocX, clickLocY;
	 JPanel mGridHolder = new JPanel();
	 ImageGridPanel mImageGridPanel = new ImageGridPanel();
	  GridBagLayout editPaneGridBag = new GridBagLayout();
	  JFileChooser pinChooser = new JFileChooser();
	  /**
	   * The model being edited; setPinImage replaces it, and the panels and field handlers all act
	   * on whichever object it currently refers to.
	   */
	  PinImageData mPinImage = new PinImageData();
	  GridBagLayout imageSourceLayout = new GridBagLayout();
	GridBagLayout controlsGridBag = new GridBagLayout();
	JLabel activeColorLabel = new JLabel();
	HYATextField nameField = new HYATextField (80);
	JLabel hotSpotLabel = new JLabel();
	JPanel controlsPanel = new JPanel();
	JPanel activeColorPanel = new JPanel();
	JLabel nameLabel = new JLabel();
	HYATextField hotSpotEditField = new HYATextField (80);
	BorderLayout borderLayout = new BorderLayout();
  
	// Construction
    public PinEditorDialog ()
    {
		// Window events are enabled so this component receives them even with no window listener
		// registered.
		enableEvents (AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// Any exception while building the components is only logged, so the dialog can still
			// be returned partly built.
			initComponents();
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
    }

    public PinEditorDialog(PinImageData psd)
    {
        // Components must exist before setPinImage fills them, so the no-argument constructor runs
        // first.
        this();
        setPinImage(psd);
    }

    private void initComponents() throws Exception
    {
           setLayout(topLevelLayout);
        setSize(new Dimension(640, 420));
  fileMenu.setMnemonic('F');
  fileMenu.setText(res.getString("FileMenuTitle"));
  exitFileItem.setMnemonic('X');
  exitFileItem.setText(res.getString("ExitMenuItem"));
  exitFileItem.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent e)
     {
        
     }
  });
  newFileItem.setMnemonic('N');
  newFileItem.setText(res.getString("NewMenuItem"));
  openFileItem.setMnemonic('O');
  openFileItem.setText(res.getString("Open_MenuItem"));
  openFileItem.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent e)
     {
        openPin(e);
     }
  });
  saveFileItem.setMnemonic('S');
  saveFileItem.setText(res.getString("SaveMenuItem"));
  saveFileItem.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent e)
     {
        savePin(e);
     }
  });
  saveAsFileItem.setMnemonic('A');
  saveAsFileItem.setText(res.getString("Save_As_MenuItem"));
  saveAsFileItem.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent e)
     {
        savePinAs(e);
     }
  });
  editPanel.setLayout(editPaneGridBag);
  imageSourcePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),res.getString("Pin_ImageBorderTitle")));
  imageSourcePanel.setLayout(imageSourceLayout);
  loadBtn.setText(res.getString("Load_BtnText"));
  loadBtn.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent e)
     {
        loadImage(e);
     }
  });
  propertiesPanel.setLayout(borderLayout);
  propertiesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),res.getString("Pin_PropertiesBorderTitle")));
  imageEnclosurePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93)));
  imageEnclosurePanel.setLayout(pixMapLayout);
  imageChooser.setFileFilter(imageFileFilter);
  pinSaver.setFileFilter(pinFileFilter);
  // The open chooser and the save chooser share one filter, which is set up below to accept the
  // pin extension.
  pinChooser.setFileFilter(pinFileFilter);
  mPixMap.addMouseListener(new MouseAdapter()
  {
     public void mouseClicked(MouseEvent e)
     {
        onPixMapClicked(e);
     }
  });
  hotspotItem.setText(res.getString("HotspotItem"));
  hotspotItem.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent e)
     {
        assignHotspot(e);
     }
  });
  activeItem.setText(res.getString("Active_ColorItem"));
  activeItem.addActionListener(new ActionListener()
  {
     public void actionPerformed(ActionEvent e)
     {
        assignActiveColor(e);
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
  activeColorPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93)));
  activeColorPanel.setRequestFocusEnabled(false);
  activeColorPanel.addMouseListener(new MouseAdapter()
  {
     public void mouseClicked(MouseEvent e)
     {
        pickActiveColor(e);
     }
  });
  nameLabel.setText(res.getString("Pin_NameLabel"));
  hotSpotEditField.setRequestFocusEnabled(false);
  // The hotspot field is display-only; its text is set only from the model after a load, open or
  // hotspot assignment.
  hotSpotEditField.setEditable(false);
  hotSpotEditField.setHorizontalAlignment(SwingConstants.CENTER);
  fileMenu.add(newFileItem);
  fileMenu.add(openFileItem);
  fileMenu.add(saveFileItem);
  fileMenu.add(saveAsFileItem);
  fileMenu.addSeparator();
  fileMenu.add(exitFileItem);
  mainMenuBar.add(fileMenu);
  add(editPanel, BorderLayout.CENTER);
  // Layout is a two-column grid: image source (0,0) and properties (0,1) on the left, with the
  // image enclosure at column 1 spanning both rows so the preview takes the full height.
  editPanel.add(propertiesPanel, new GridBagConstraints(0, 1, 1, 1, 0.9, 0.9
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 13, 0), 80, 52));
  propertiesPanel.add(controlsPanel, BorderLayout.NORTH);
  controlsPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
  controlsPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 5));
  controlsPanel.add(hotSpotLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
  controlsPanel.add(hotSpotEditField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 5));
  controlsPanel.add(activeColorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
  controlsPanel.add(activeColorPanel, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 14));
  propertiesPanel.add(mGridHolder,  BorderLayout.CENTER);
  mGridHolder.setLayout(new GridBagLayout());
  mGridHolder.add(mImageGridPanel, null);
  editPanel.add(imageEnclosurePanel, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 13, 13), 329, 358));
  imageEnclosurePanel.add(mPixMap, BorderLayout.CENTER);
  // The popup is added to the pixel panel, and onPixMapClicked shows it there at the click point.
  mPixMap.add(mPixMapPopup);
  editPanel.add(imageSourcePanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 73, -1));
  imageSourcePanel.add(loadBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 2, 2));
  mPixMapPopup.add(hotspotItem);
  mPixMapPopup.add(activeItem);
        imageFileFilter.addExtension("jpg");
        imageFileFilter.addExtension("gif");
        pinFileFilter.addExtension("pin");


  // The typed name reaches the model only when the field loses focus, so text still being edited
  // is not yet in mPinImage.
  nameField.addFocusListener(new FocusAdapter()
  {
     public void focusLost(FocusEvent e)
     {
        mPinImage.setName(nameField.getText());
     }
  });
    }


    void loadImage (ActionEvent e) {
        // Anything but approval, such as cancel or a chooser error, leaves the dialog unchanged.
        boolean done = (imageChooser.showOpenDialog (this) == JFileChooser.APPROVE_OPTION);
        if (done) {
            mFile = imageChooser.getSelectedFile();
            String fileName = mFile.getName();
            // The selected file is checked again against the image filter, and an error dialog is
            // shown instead of loading when the filter rejects it.
            if (imageFileFilter.accept(mFile)) {
                mPinImage.loadImageFromFile(mFile);
                // A default name is taken from the file name only when the model has none, so a
                // name already typed is kept.
                if (mPinImage.getName().length() == 0) {
                    // The text after the last dot is dropped, e.g. "arrow.gif" becomes "arrow".
                    fileName = fileName.substring(0, fileName.lastIndexOf('.'));
                    mPinImage.setName(fileName);
                }
                
                // The same model object is passed back so both panels and the fields redraw with
                // the new image.
                setPinImage(mPinImage);
            }
            else {
                 DialogFactory.showError(null, getTopLevelAncestor(),res.getString("InvalidFileType_Error"),res.getString("ErrorDialog_Title"));
            }
        }
    }

    void pickActiveColor (MouseEvent e) {
        // The current active colour is the chooser's starting value, and a null result from cancel
        // keeps it.
        Color c = JColorChooser.showDialog (this, res.getString("Select_Active_ColorDialog_Title"), mPinImage.getActiveColor());
        if (c != null) {
            mPinImage.setActiveColor (c);
            activeColorPanel.setBackground (c);
        }
    }

public void openPin (java.awt.event.ActionEvent evt)
{
   String xmlStr = "";
  boolean done = (pinChooser.showOpenDialog (this) == JFileChooser.APPROVE_OPTION);
  if (done)
  {
    mFile = pinChooser.getSelectedFile();
	// The buffer is sized from the file's length in bytes, read as chars.
	int numbToRead = (int)mFile.length();
    int numRead = 0;
      try
      {
	    InputStreamReader r = new FileReader(mFile);
        try
        {
        char[] cbuf = new char[numbToRead];
        // Each read appends at offset numRead, asking for the space left, and the loop stops once
        // the reader reports nothing ready; e.g. reads of 200 then 100 chars from a 300-byte file
        // give numRead 300.
        while (r.ready())
        {
          numRead += r.read(cbuf, numRead, numbToRead - numRead);
        }
        // Only the chars actually read become the XML text.
        xmlStr = new String(cbuf, 0, numRead);
        }
        finally
        {
          r.close();
        }
      }
    catch (IOException e)
    {
		HYAUtil.logException(e);
    }

  }
      // The XML is parsed into the existing model object, not a new one, and the view is then
      // refreshed from it.
      mPinImage.objectFromXML(xmlStr);
    setPinImage(mPinImage);
   }

	public void setPinImage (PinImageData p) {
		// A null argument is replaced by a fresh empty model, so the rest of the dialog never sees
		// a null mPinImage.
		mPinImage = p==null ? new PinImageData() : p;
		// Both panels receive the same object, so a change made through either is seen by the
		// other and by this dialog.
		mImageGridPanel.setImage(mPinImage);
 		mPixMap.setPinImage (mPinImage);
		nameField.setText(mPinImage.getName());
		hotSpotEditField.setText(mPinImage.getHotspotText());
		activeColorPanel.setBackground(mPinImage.getActiveColor());
 		mImageGridPanel.repaint();
		mPixMap.repaint();
	}

   void onPixMapClicked (MouseEvent e) {
      clickLocX = e.getX();
      clickLocY = e.getY();
      // The exact equality on the modifiers matches only a right-button click with no keyboard
      // modifiers held.
      if (e.getModifiers() == e.BUTTON3_MASK) {
        
          // only show popup if they clicked on the image
          // not in the padding.
          if (mPixMap.toImagePoint (clickLocX, clickLocY) != null)
              mPixMapPopup.show (mPixMap, clickLocX, clickLocY);
      }
   }

   void assignHotspot (ActionEvent e) {
      // The stored click is converted again, and a null point means the click was outside the
      // image, so nothing changes.
      Point p = mPixMap.toImagePoint (clickLocX, clickLocY);
      if (p == null)
          return;

      mPinImage.setHotspot (p);
      hotSpotEditField.setText (mPinImage.getHotspotText ());
      // The grid panel is repainted because it renders the hotspot held in the shared model.
      mImageGridPanel.repaint();
   }

   void assignActiveColor (ActionEvent e) {
      // A null colour from getColorAt means no pixel was found at the stored click, and the
      // current active colour is kept.
      Color c = mPixMap.getColorAt (clickLocX, clickLocY);
      if (c == null)
          return;

      mPinImage.setActiveColor (c);
      // The swatch is set from the model after the update, not from the picked pixel directly.
      activeColorPanel.setBackground (mPinImage.getActiveColor());
   }

   void savePin (ActionEvent e) {
      // Save has no remembered target and always asks for a file through the same path as Save As.
      savePinAs (e);
   }

   void savePinAs (ActionEvent e) {
      boolean done = (pinSaver.showSaveDialog (this) == JFileChooser.APPROVE_OPTION);
      if (done) {
         mFile = pinSaver.getSelectedFile();
         try {
            FileWriter fw = new FileWriter (mFile);
            try {
               // The whole model is written as one XML string, and the finally block closes the
               // writer even when writing fails.
               fw.write (mPinImage.objectToXMLString());
            }
            finally {
               fw.close();
            }
            // The Save item is disabled only after a write completes; an IOException skips this
            // and is logged.
            saveFileItem.disable();
         }
         catch (IOException ioe) {
	    		HYAUtil.logException(ioe);
         }
      }
   }
	
	/**
	 * Checks run in order, image first and then name, and each failure shows its own error and
	 * returns false before any later check.
	 */
	public boolean validateInput() {		
		if (mPinImage.getAwtImage() == null) {
			DialogFactory.showErrorDialog(null, this, res.getString("SpecifyImageMsg"),res.getString("ErrorDialog_Title"));
			return false;
		}
		
		// The name check reads the model, so a name still in the field without a focus change is
		// not counted.
		if (mPinImage.getName().length() == 0) {
			DialogFactory.showErrorDialog(null,this, res.getString("SpecifyNameMsg"),res.getString("ErrorDialog_Title"));
			return false;
		}
	   
		return true;
	}
		
	/**
	 * Returns the live model being edited, typed as Object, not a copy.
	 */
	public Object getPinImage()
	{
		return mPinImage;
	}

}
