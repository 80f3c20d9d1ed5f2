/*
 * Builds a Swing panel for editing one pin image: the operator loads a JPEG or GIF, names the pin,
 * picks a hotspot cell and an activation color, and saves or reopens the pin as XML in a .pin
 * file. One HYAPinImage in mPinImage is the shared model, and setPinImage hands that same object
 * to the pixel-map view and the gridlines view, then copies its name, hotspot text and color into
 * the property controls. A click on the pixel map stores its position in clickLocX and clickLocY,
 * and the popup's hotspot and color items later read that stored position, so each popup action
 * works on the most recent click. onOK checks that an image and a name are set before getContent
 * hands the model back.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.ExtensionFileFilter;
import com.brinera.analyzer.gui.HYAGridlinesPanel;
import com.brinera.analyzer.gui.HYAPinImage;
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
import java.io.InputStreamReader;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
* HYAPinDesigner provides a visual interface for creating pin images from a GIF 
* or JPEG loaded by the operator.
* <p>
* Limited image editing capabilities are provided, consisting principally of 
* "activation color" (used to highlight the pin) and hotspot position selection.
*/
public class HYAPinDesigner extends HYAAbstractDlgPanel {
	/*==================================================  INSTANCE VARIABLES  ====================================================*/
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
	 * Last file approved in any of the three choosers (image load, pin open, pin save); each
	 * approval overwrites it just before it is used.
	 */
	File mFile;
	/**
	 * Enlarged cell view of the pin image that turns mouse coordinates into a cell location or a
	 * color; callers treat a null result as a click on no cell and do nothing.
	 */
	HYAPixMapGrid mPixMap = new HYAPixMapGrid();
	BorderLayout pixMapLayout = new BorderLayout();
	JPopupMenu mPixMapPopup = new HYAPopupMenu();
	JMenuItem hotspotItem = new JMenuItem();
	JMenuItem activeItem = new JMenuItem();	
	/**
	 * Pixel position of the last click on mPixMap, in mPixMap's coordinates; every click rewrites
	 * it and the popup items read it, so a popup action always uses the click that opened the
	 * popup.
	 */
	int clickLocX, clickLocY;
	JPanel mGridHolder = new JPanel();
	HYAGridlinesPanel mImageGridPanel = new HYAGridlinesPanel();
	GridBagLayout editPaneGridBag = new GridBagLayout();
	JFileChooser pinChooser = new JFileChooser();
	/**
	 * Model being edited, shared by reference with both image views; the load, open and popup
	 * actions change it in place, so the views see changes after a repaint.
	 */
	HYAPinImage mPinImage = new HYAPinImage();
	GridBagLayout imageSourceLayout = new GridBagLayout();
	GridBagLayout controlsGridBag = new GridBagLayout();
	JLabel activeColorLabel = new JLabel();
	/**
	 * Text typed here reaches the model only through the focus listener added at the end of
	 * jbInit.
	 */
	HYATextField nameField = new HYATextField(80);
	JLabel hotSpotLabel = new JLabel();
	JPanel controlsPanel = new JPanel();
	JPanel activeColorPanel = new JPanel();	
	JLabel nameLabel = new JLabel();
	/**
	 * Display-only hotspot text, rewritten from getHotSpotAsStr whenever the hotspot or the whole
	 * pin changes.
	 */
	HYATextField hotSpotEditField = new HYATextField(80);
	BorderLayout borderLayout = new BorderLayout();
		
	/*========================================================  METHODS  =========================================================*/
	/************************************************************************************************************************************
	* Creates a new HYAPinDesigner.
	************************************************************************************************************************************/
	public HYAPinDesigner() {
		// Asks AWT to deliver window events to this component even though no window listener is
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Any exception from jbInit is only logged, so construction still returns with whatever
		// layout was built before the failure.
		try {
			jbInit();
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}
		
	}
	/************************************************************************************************************************************
	* Creates a new HYAPinDesigner that edits the specified HYAPinImage.
	************************************************************************************************************************************/
	public HYAPinDesigner(HYAPinImage pin) {
		// Full initialization runs first so setPinImage fills controls that are already placed in
		// the layout.
		this();
		setPinImage(pin);
	}

	/**
	* Component initialization.
	*
	* @exception Exception the exception
	**/
	private void jbInit() throws Exception {	
		setLayout(topLevelLayout);
		setSize(new Dimension(640, 420));	
					
		fileMenu.setMnemonic('F');
		fileMenu.setText(res.getString("FileMenuTitle"));
		
		exitFileItem.setMnemonic('X');
		exitFileItem.setText(res.getString("ExitMenuItem"));
		exitFileItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) { }
			}
		);	
			
		newFileItem.setMnemonic('N');
		newFileItem.setText(res.getString("NewMenuItem"));
		
		openFileItem.setMnemonic('O');
		openFileItem.setText(res.getString("Open_MenuItem"));
		openFileItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openFileItem_actionPerformed(e);
				}
			}
		);
		
		saveFileItem.setMnemonic('S');
		saveFileItem.setText(res.getString("SaveMenuItem"));
		saveFileItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveFileItem_actionPerformed(e);
				}
			}
		);
			
			saveAsFileItem.setMnemonic('A');
			saveAsFileItem.setText(res.getString("Save_As_MenuItem"));
			saveAsFileItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveAsFileItem_actionPerformed(e);
				}
			});									
									
			editPanel.setLayout(editPaneGridBag);

			imageSourcePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),res.getString("Pin_ImageBorderTitle")));
			imageSourcePanel.setLayout(imageSourceLayout);
			
			loadBtn.setText(res.getString("Load_BtnText"));
			loadBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					loadBtn_actionPerformed(e);
				}
			});	 	
	
			propertiesPanel.setLayout(borderLayout);
			propertiesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),res.getString("Pin_PropertiesBorderTitle")));
		 	
			imageEnclosurePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93)));
			imageEnclosurePanel.setLayout(pixMapLayout);

			// The image chooser lists only jpg and gif files, and both pin dialogs share one
			// filter limited to pin; the extensions are added at the end of jbInit.
			imageChooser.setFileFilter(imageFileFilter);
			pinSaver.setFileFilter(pinFileFilter);					
			pinChooser.setFileFilter(pinFileFilter);
					
			 
			// Every click on the pixel map goes to mPixMap_mouseClicked, which records the
			// position and may show the popup.
			mPixMap.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					mPixMap_mouseClicked(e);
				}
			});
			
			hotspotItem.setText(res.getString("HotspotItem"));
			hotspotItem.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) { hotspotItem_actionPerformed(e); }
					}
			);		
			
			activeItem.setText(res.getString("Active_ColorItem"));
			activeItem.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) { activeItem_actionPerformed(e); }
					}
			);		

			mPixMapPopup.setBorder(BorderFactory.createRaisedBevelBorder());

			// Saving uses its own chooser rather than pinChooser, so opening and saving each keep
			// their own current directory between uses.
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
		 	
		 	activeColorPanel.addMouseListener(new MouseAdapter() { 
		 		public void mouseClicked(MouseEvent e) { activeColorPanel_mouseClicked(e); }
			 	}
				);

			nameLabel.setText(res.getString("Pin_NameLabel"));
			// The hotspot field cannot be typed into or focused; the hotspot changes only through
			// the popup's hotspot item or by loading a pin.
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
			// Grid of editPanel: image source at column 0 row 0, properties at column 0 row 1, and
			// the image enclosure at column 1 spanning both rows; column weights are 0.9 (largest
			// in column 0) and 1.0, so 190 spare pixels split about 90 to column 0 and 100 to
			// column 1.
			editPanel.add(propertiesPanel, new GridBagConstraints(0, 1, 1, 1, 0.9, 0.9
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 13, 0), 80, 52));
			propertiesPanel.add(controlsPanel,  BorderLayout.NORTH);
			// Rows are name, hotspot and active color; labels in column 0 have no weight while the
			// fields in column 1 have weightx 1.0, so the fields take all spare width.
			controlsPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
			controlsPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 5));
			controlsPanel.add(hotSpotLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
			controlsPanel.add(hotSpotEditField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 5));
			controlsPanel.add(activeColorLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
			// The color swatch has no content of its own, so its ipady of 14 gives it visible
			// height.
			controlsPanel.add(activeColorPanel,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 10, 6, 10), 0, 14));

			propertiesPanel.add(mGridHolder, BorderLayout.CENTER);
			mGridHolder.setLayout(new GridBagLayout());
			// With null constraints GridBagLayout uses its defaults, so the gridlines panel sits
			// centered at its preferred size inside mGridHolder.
			mGridHolder.add(mImageGridPanel, null);
			
			editPanel.add(imageEnclosurePanel, 
				new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 13, 13), 329, 358));
			imageEnclosurePanel.add(mPixMap, BorderLayout.CENTER);
			
			mPixMap.add(mPixMapPopup);
			editPanel.add(imageSourcePanel, 
				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 73, -1));
			imageSourcePanel.add(loadBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 2, 2));
			mPixMapPopup.add(hotspotItem);
			mPixMapPopup.add(activeItem);
			
			imageFileFilter.addExtension("jpg");
			imageFileFilter.addExtension("gif");
			pinFileFilter.addExtension("pin");
			
			// The model's name changes only when the field loses focus; setPinImage writes the
			// other way, from model to field.
			nameField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					mPinImage.setName(nameField.getText());
				}
			});			
 	}

	/************************************************************************************************************************************
	* Displays a file load dialog that accepts GIF and JPEG image files and displays the loaded image for editing.
	************************************************************************************************************************************/
	void loadBtn_actionPerformed(ActionEvent e) {
		// Only APPROVE_OPTION continues; cancel or a dialog error leaves everything unchanged.
		boolean approved = imageChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION;
	
		if(approved) {
			mFile = imageChooser.getSelectedFile();
			String fileName = mFile.getName();
			
			// The chosen file is checked again against the extension filter; a file that fails it
			// gets the error dialog and the model is left as it was.
			if(imageFileFilter.accept(mFile)) {
				mPinImage.setImage(mFile);

				// A default name is set only when the pin has none, taken from the text before the
				// last dot, e.g. "arrow.large.gif" gives "arrow.large".
				if(mPinImage.getName().length() == 0) {
					String tmp = fileName.substring(0, fileName.lastIndexOf('.'));
					mPinImage.setName(tmp);
				}
			
				// Passing the same object back refreshes both views and all three property
				// controls from the newly loaded image.
				setPinImage(mPinImage);
			}
			else
				HYADialogFactory.showErrorDialog(null, getTopLevelAncestor(), res.getString("InvalidFileType_Error"), res.getString("ErrorDialog_Title"));
		}
	}

	/************************************************************************************************************************************
	* Displays a color selection dialog that allows the user to select the activation color for the edited pin.
	************************************************************************************************************************************/
	void activeColorPanel_mouseClicked(MouseEvent e) {
		// The dialog opens with the current activation color preselected; it returns null on
		// cancel, which leaves model and swatch unchanged.
		Color newColor = JColorChooser.showDialog(this, res.getString("Select_Active_ColorDialog_Title"), mPinImage.getActiveColor());
			
		if(newColor != null) {
			mPinImage.setActiveColor(newColor);
			activeColorPanel.setBackground(newColor);
		}
	}

	/************************************************************************************************************************************
	* Displays a file load dialog that accepts files with the ".pin" extension and loads them for editing by the designer.
	************************************************************************************************************************************/
	public void openFileItem_actionPerformed(ActionEvent e) {
		// This local int shadows the ResourceBundle field of the same name for the rest of the
		// method.
		int res = pinChooser.showOpenDialog(this) ;
		String xmlPin = "";
	
		if(res == JFileChooser.APPROVE_OPTION) {
			mFile = pinChooser.getSelectedFile();
			
			int numRead = 0;
			
			// The buffer is sized from the file's length in bytes and each read appends at numRead
			// until the reader reports not ready; for a 300-byte file the buffer holds 300 chars
			// and the string keeps only the numRead characters actually read.
			int fLen = (int) mFile.length();
			char[] pinBuff = new char[fLen];
			
			try {
				InputStreamReader isr = new FileReader(mFile);
				
				try {
				while(isr.ready())
					numRead += isr.read(pinBuff, numRead, fLen - numRead);
				} finally {
					// The reader is closed even when a read throws, before the exception reaches
					// the catch below.
					isr.close();
				}
				xmlPin = new String(pinBuff, 0, numRead);
			}		
			catch(IOException ex) {
				// On a read failure the method returns before the model is touched, so the pin
				// already shown stays as it was.
				HYAUtil.logException(ex);
				return;
			}
		}
		else
			return;
			
		// The XML is parsed into the existing model object, which the views already hold, and
		// setPinImage then refreshes the controls and repaints.
		mPinImage.objectFromXML(xmlPin);
		setPinImage(mPinImage);
	}

	/************************************************************************************************************************************
	* Sets the image to edit by the designer to the specified pin.
	************************************************************************************************************************************/
	public void setPinImage(HYAPinImage pin) {
		// A null pin is replaced with a new empty HYAPinImage, so every later method can
		// dereference mPinImage.
		mPinImage = (pin == null) ?  new HYAPinImage() : pin;		

		// Both views receive the same instance, so a hotspot or color set through one is what the
		// other draws.
		mImageGridPanel.setImage(mPinImage);
		mPixMap.setImage(mPinImage);

		nameField.setText(mPinImage.getName());
		hotSpotEditField.setText(mPinImage.getHotSpotAsStr());
		activeColorPanel.setBackground(mPinImage.getActiveColor());
				
		mImageGridPanel.repaint();
		mPixMap.repaint();
	}

	/************************************************************************************************************************************
	* Displays the pin image edit popup menu when the right mouse button is clicked over a cell of the source image.
	************************************************************************************************************************************/
	void mPixMap_mouseClicked(MouseEvent e) {
		// The position is stored before the button test, so clicks with any button overwrite it.
		clickLocX = e.getX();
		clickLocY = e.getY();
		
		// getModifiers must equal BUTTON3_MASK exactly, so the popup opens only for a right click
		// with no Shift, Ctrl, Alt or Meta key held.
		if(e.getModifiers() == MouseEvent.BUTTON3_MASK) {
			// No popup appears over a point that maps to no cell, which keeps the popup items from
			// acting on a position outside the image.
			if(mPixMap.pointToCellLoc(clickLocX, clickLocY) == null)
				return;
			
			mPixMapPopup.show(mPixMap, clickLocX, clickLocY);
		}
	}

	/************************************************************************************************************************************
	* Sets the edited HYAPinImage hotspot to the currently selected image cell.
	************************************************************************************************************************************/
	void hotspotItem_actionPerformed(ActionEvent e) {
		// The cell is recomputed from the stored click position, the same point the popup was
		// opened at.
		Point hotPt = mPixMap.pointToCellLoc(clickLocX, clickLocY);
		
		if(hotPt == null) return;
		
		mPinImage.setHotSpot(hotPt);
		
		hotSpotEditField.setText(mPinImage.getHotSpotAsStr());
		// The gridlines view holds the same pin, so it is repainted to show the new hotspot.
		mImageGridPanel.repaint();
	}

	/************************************************************************************************************************************
	* Sets the edited HYAPinImage activation color to the color under the clicked image cell.
	************************************************************************************************************************************/
	void activeItem_actionPerformed(ActionEvent e) {
		// Takes the color of the cell under the last click; a null color means no cell there and
		// nothing changes.
		Color c = mPixMap.getColorAtLoc(clickLocX, clickLocY);

		if(c == null)
			return;
		
		mPinImage.setActiveColor(c);
		// The swatch is set from the value read back from the model rather than from the picked
		// color directly.
		activeColorPanel.setBackground(mPinImage.getActiveColor());
	}
	
	/************************************************************************************************************************************
	* Saves the current edited image by displaying the file save dialog.
	************************************************************************************************************************************/
	void saveFileItem_actionPerformed(ActionEvent e) {
		// Save always goes through the Save As dialog, so the user picks the target file every
		// time.
		saveAsFileItem_actionPerformed(e);
	}

	/************************************************************************************************************************************
	* Displays a file save dialog to select the the file to save the edited pin image to.
	************************************************************************************************************************************/
	void saveAsFileItem_actionPerformed(ActionEvent e) {
		// This local boolean shadows the ResourceBundle field, which is why the error path uses
		// this.res.
		boolean res = pinSaver.showSaveDialog(this) == JFileChooser.APPROVE_OPTION;
	
		if(res) {
			mFile = pinSaver.getSelectedFile();	
			
			try {
				// FileWriter replaces any existing file content and writes with the platform
				// default charset.
				FileWriter fw = new FileWriter(mFile);
				try {
					fw.write(mPinImage.objectToXMLString());
				} finally {
					fw.close();
				}
				// The Save item is disabled only after a successful write; Save As stays
				// available.
				saveFileItem.disable();
			}
			catch(IOException ex) {
				// On failure the exception is logged and its message is shown in an error dialog;
				// the Save item stays enabled.
				HYAUtil.logException(ex);
				HYADialogFactory.showErrorDialog(null, getTopLevelAncestor(), ex.getMessage(), this.res.getString("ErrorDialog_Title"));
			}
		}
	}
	
	/************************************************************************************************************************************
	* Displays an error dialog if all of the required parameters for a pin have not been specified.
	************************************************************************************************************************************/
	public boolean onOK() {
		
		// The image is checked before the name, so a pin missing both reports only the missing
		// image.
		if(mPinImage.getAWTImage() == null) {
			HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyImageMsg"), res.getString("ErrorDialog_Title"));
			return false;
		}
		
		if(mPinImage.getName().length() == 0) {
			HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyNameMsg"), res.getString("ErrorDialog_Title"));
			return false;
		}
		
		// True only when the pin has an AWT image and a non-empty name.
		return true;	
	}

	/************************************************************************************************************************************
	* Returns the edited pin image.
	************************************************************************************************************************************/
	public Object getContent() {
		// Returns the live model object that the designer has been editing.
		return mPinImage;
	}	
}
