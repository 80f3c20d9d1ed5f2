package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.ExtensionFileFilter;
import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/******************************************
 *  HYALoadGraphicPanel
 *
 *  This class is a peer of the Dialog Content Panel that offers the User
 *  the opportunity to load graphics onto the Desktop Pane background.
 *  It offers a choice among four possible modes of appearance.
 * *******************************************************/
public class HYALoadGraphicPanel extends HYAAbstractDlgPanel
	implements ItemListener {

	private ResourceBundle res =
		HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel");

	//Designates style of image: can be Center, Tile, TopLeft, or Strech.
	protected int mStyle = 0;

	//Memorize the File name
	protected String mPath = "";

	protected ImageIcon mImage = null;

	HYApImagePanel pnlPreview = new HYApImagePanel();
	JPanel pnlStyle = new JPanel();
	JRadioButton rdCenter = new JRadioButton();
	JRadioButton rdStretch = new JRadioButton();
	JRadioButton rdTile = new JRadioButton();
	JRadioButton rdTopLeft = new JRadioButton();
	ButtonGroup rdGroup = new ButtonGroup();
	JButton btnLoad = new JButton();
	JButton btnClear = new JButton();
	JButton btnSelectColor = new JButton();
	// Variable declarations
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	//The Background color, if it is one.
	Color mBGColor = null;

	HYAAbstractDlgPanel self;

	private File file;

    /**
     * No image, style 0 and no background: Center is preselected and no Select Color button is
     * shown.
     */
    public HYALoadGraphicPanel(){
			this(null, 0, null);
  	}

  	public HYALoadGraphicPanel(Object image, int style){
    		this(image, style, null);
  	}


	/**
	 * The image must be an ImageIcon or null, or the cast throws ClassCastException. A non-null
	 * background both presets the preview color and adds the Select Color button. Both fields are
	 * set before jbInit() because it reads them.
	 */
	public HYALoadGraphicPanel(Object image, int style, Color background) {
		pnlPreview.setImagePersistable(false);
        pnlPreview.setOpaque(true);
		mStyle = style;

	    mImage = (ImageIcon)image;
		mBGColor = background;
		try {
			jbInit();
	    }
		catch (Exception e) {
			HYAUtil.logException(e);
	    }
		// Assigned after jbInit(), even when it failed. The actions read owner.self only when a
		// button is pressed, so it is set by then.
		self = this;
	  }

    void jbInit() throws Exception {
    	 pnlPreview.setName("name_pnlPreview");
		 pnlStyle.setName("name_pnlStyle");
		 rdCenter.setName("name_rdCenter");
		 rdStretch.setName("name_rdStretch");
		 rdTile.setName("name_rdTile");
		 rdTopLeft.setName("name_rdTopLeft");
		btnLoad.setName("name_btnLoad");
		btnClear.setName("name_btnClear");
		btnSelectColor.setName("name_btnSelectColor");

		pnlPreview.setImagePersistable(false);
		pnlPreview.setBorder(BorderFactory.createEtchedBorder());
		//If a background Color is specified, add it to the preview box as the default.
		if(mBGColor!= null){
			pnlPreview.setBackground(mBGColor);
		}

		this.setLayout(gridBagLayout1);
		pnlStyle.setBorder(
			BorderFactory.createTitledBorder(
				res.getString("StyleBorderText")));
        pnlStyle.setLayout(gridBagLayout2);
		rdCenter.setText(res.getString("CenterRdText"));
		rdStretch.setText(res.getString("StretchRdText"));
		rdTile.setText(res.getString("TileRdText"));
		rdTopLeft.setText(res.getString("TopLeftRdText"));

		//ButtonGroup which both keeps the Choices mutually exclusive and makes Arrow keys work for stepping among them.
		rdGroup.add(rdCenter);
		rdGroup.add(rdStretch);
		rdGroup.add(rdTile);
		rdGroup.add(rdTopLeft);

		rdCenter.addItemListener(this);
		rdStretch.addItemListener(this);
		rdTile.addItemListener(this);
		rdTopLeft.addItemListener(this);

		//Set the image and style choice here if passed from client.
		if (mImage != null)
		{
		    // The style is applied before the image, so the scaling check below sees the requested
		    // mode.
		    setStyleOption(mStyle);
		  	setImage(mImage);
		  	//make sure the image is stored as a Scaled Image.
		  	if( (pnlPreview.getBackgroundMode() != HYAImage.BACKGROUND_NONE) && (pnlPreview.getImageIcon() != null))
				pnlPreview.setImageIcon(getScaledImage());
		}
		else{
		  	// With no image, Center is preselected for a later load.
		  	setStyleOption(1);
		}

		//Set the main dialog button actions.
		btnSelectColor.setAction(new SelectColorAction(this));

		btnLoad.setAction(new LoadAction(this));

		btnClear.setAction(new ClearAction(this));

		// Fixed at 200x125, which matches the 200-pixel width cap in getScaledImage().
		pnlPreview.setPreferredSize(new Dimension(200,125));
		pnlPreview.setMaximumSize(new Dimension(200,125));
		pnlPreview.setMinimumSize(new Dimension(200,125));

        // Layout: the preview fills column 0 across rows 0 to 3, and the style box and buttons
        // stack in column 1.
        this.add(pnlStyle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 10, 0));

        pnlStyle.add(rdCenter, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 11, 0, 10), 5, 0));
        pnlStyle.add(rdStretch, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 0, 10), 5, 0));
        pnlStyle.add(rdTile, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 0, 10), 5, 0));
        pnlStyle.add(rdTopLeft, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 11, 7, 10), 5, 0));

        //See if the specscrean wants us to add a Default Color.
  		if(mBGColor != null){
		    // With a background color, the buttons go in rows 1 to 3 as Color, Load, Clear.
		    // Without one they go in rows 1 and 2 as Load, Clear.
		    this.add(btnSelectColor, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
	            	,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 10, 0));
  			this.add(btnLoad, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		                ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 10, 0));
  			this.add(btnClear, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
	            	,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 10, 0));
	  	}
	  	else{
	    this.add(btnLoad, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 10, 0));
	    this.add(btnClear, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 10, 0));
	  	}

        this.add(pnlPreview, new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0
                    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 100, 100));
	}



	//**************************************************
	// Set which of the four Style choice radio
	// buttons is selected based on the desktop
	// graphic style.  Default is Center.
	//**************************************************/
	public void setStyleOption(int style)
	{
		//See if we should hide the TopLeft button.
		if (!rdTopLeft.isVisible() && style == 5) style = 1;

		// Style codes are 0 none, 1 Center, 3 Tile, 4 Stretch and 5 TopLeft. Any other code
		// selects Center.
		switch(style)
		{
			case 1:
				rdCenter.setSelected(true);

				break;

			case 3:
				rdTile.setSelected(true);

				break;

			case 4:
				rdStretch.setSelected(true);

				break;

			case 5:
				rdTopLeft.setSelected(true);

				break;

			default:
				//if Background Mode was not set, choose the default.
				rdCenter.setSelected(true);
				style = 1;


		}
		//Update the preview's background mode.
		pnlPreview.setBackgroundMode(style);
	}

    //Get the Scaled image loaded and ready.
    public Image getScaledImage(){
    	// Only Center, Tile and TopLeft images wider than 200 are shrunk, keeping the aspect
    	// ratio. For example, 400x300 scales by 0.5 to 200x150. Stretch and narrow images keep
    	// their own size. The preview must already hold an icon.
    	if( ((pnlPreview.getBackgroundMode() == HYAImage.BACKGROUND_TILED)
    	        || (pnlPreview.getBackgroundMode() == HYAImage.BACKGROUND_CENTER)
    	        || (pnlPreview.getBackgroundMode() == HYAImage.BACKGROUND_TOPLEFT))
            &&  (pnlPreview.getImageIcon().getIconWidth() > 200 )){
    		int newHeight = (int)(pnlPreview.getImageIcon().getIconHeight() * ( ((float)200)/ pnlPreview.getImageIcon().getIconWidth()));
    		return pnlPreview.getImageIcon().getImage().getScaledInstance(200,
                            newHeight, Image.SCALE_REPLICATE);
    	}
    	else{
    		//Intrinsic size is thumbnail size.
    		return pnlPreview.getImageIcon().getImage();
    	}
    }

  //*******************************************
  // For extending the class - hidden field.
  //*******************************************
  public void removeTopLeft()
  {
	  //Gets rid of the "top-left" ("Mosaic") radio button.
	  rdTopLeft.setVisible(false);
	  // Taken out of the group as well as hidden. setStyleOption() then turns TopLeft into Center
	  // while it is hidden.
	  if (rdTopLeft.isSelected()) rdCenter.setSelected(true);
	  rdGroup.remove(rdTopLeft);
  }

  // remove styles.
  public void removeStyles() {
      // remove the top left button.
      rdTopLeft.setVisible(false);
      // The buttons stay in the group, so getStyleOption() still reports whichever one was
      // selected before they were hidden.
      rdCenter.setVisible(false);
      rdStretch.setVisible(false);
      rdTile.setVisible(false);
      pnlStyle.setVisible(false);
  }

	//***************************************
	// Find out which Style radio button is
	// selected.
	//***************************************/
	public int getStyleOption()
	{
		// This overwrites mStyle, so the style given to the constructor only lasts until the first
		// call. The ButtonGroup keeps at most one button selected.
		mStyle = 0;
		if(rdCenter.isSelected())
			mStyle = 1;
		if (rdTile.isSelected())
			mStyle = 3;
		if (rdStretch.isSelected())
			mStyle = 4;
		if (rdTopLeft.isSelected())
			mStyle = 5;

		//Make sure we return "NONE" if there is no Image.
		if(mImage == null)
			mStyle = 0;

		return mStyle;
	}

	//************************************************
	// Retrieve the loaded image
	// if it exists.
	//************************************************
	public ImageIcon getImage()
	{
		return mImage;
	}

	   //************************************************
	 	// Retrieve the Background Color
	 	// if it exists. Otherwise null.
	 	//************************************************
	 	public Color getBGColor()
	 	{
	 		return mBGColor;
	 	}

	//*******************************************
	//set the image after construction
	//*******************************************/
	public void setImage(ImageIcon image)	{
	  //Save the image so we can retrieve it later.
		mImage = image;

		//Pass along the image so our preview class can put it up to start.
		pnlPreview.setImageIcon(image);
	}

	/**
	 * This sets mBGColor to the gray below, so getBGColor() returns gray rather than null after a
	 * clear.
	 */
	public void clearImage()
	{
		mImage = null;
		pnlPreview.setBackgroundMode(HYAImage.BACKGROUND_NONE);
		Color btnColor = new Color(0xCC,0xCC,0xCC);

		//Reset the preview to the default gray background.
		pnlPreview.setBackground(btnColor);
		mBGColor = btnColor;
	}

	//**************************************************
	// Nothing to validate.
	//**************************************************/
    public boolean onOK() {
       // Always accepts, so the dialog can close with no image loaded.
       return true;
  }

  //**************************************************
  // See onOK - cancel requires no action
  //**************************************************
  public void onCancel()  { }

  //**************************************************
  // Not involving object yet
  //**************************************************
  public Object getContent() {
   		  // Carries nothing. The choices are exposed through getImage(), getStyleOption() and
   		  // getBGColor().
   		  return new Object();
   	  }

  public void setContent(Object i) {
  }

  //***********************************
  // Implement Preview response to event
  //***********************************/
  public void itemStateChanged(ItemEvent e) {
	    //Change the preview class's image and the style.
  		pnlPreview.setBackgroundMode(getStyleOption());
  		// Runs on every select and deselect of a style button, and recomputes the mode from
  		// whichever button is selected at that moment.
  		if (getFile() != null);
  		//Center, Tile, and Top-Left ("MOSAIC") styles are replaced with a "Scaled" image.
  		if((pnlPreview.getBackgroundMode() != HYAImage.BACKGROUND_NONE)
  		    &&  (pnlPreview.getImageIcon() != null))
  			pnlPreview.setImageIcon(getScaledImage());
  }

  ///Inner class for setting the Action for the Select Color button on this dialog
  public static class SelectColorAction extends AbstractAction{
  	private final HYALoadGraphicPanel owner;

  	public SelectColorAction(HYALoadGraphicPanel parent){
  		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel").getString("SelectColorBtn"));
  		owner = parent;
  	}

  	public void actionPerformed(ActionEvent e){
   		JColorChooser brush = new JColorChooser();
   		brush.setName("name_colorChooser");
   		final Color selected = JColorChooser.showDialog(owner.self,
			owner.res.getString("SelectColorTitle"), owner.mBGColor);

    	// showDialog returns null on cancel, so the previous color stays.
    	if(selected != null){
    		owner.mBGColor = selected;

    		//If a background Color is specified, add it to the preview box as the default.
  			owner.pnlPreview.setBackground(owner.mBGColor);
    	}
  	}
  }

  //Inner class for setting the Action for the Load button on this dialog
  public static class LoadAction extends AbstractAction{
      private final HYALoadGraphicPanel owner;

  	public LoadAction(HYALoadGraphicPanel parent){
  		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel").getString("LoadText"));
  		owner = parent;
  	}

  	public void actionPerformed(ActionEvent e){
  	     JFileChooser jFileChooser = null;
  	     jFileChooser = new JFileChooser();
  	     // The filter only offers .gif and .jpg, but the user can still type any name, so the
  	     // choice is checked again below.
  	     jFileChooser.setFileFilter(new ExtensionFileFilter(new String[] {"gif","jpg"}, owner.res.getString("Image_FilesDialog_Title")));
  	     boolean returnHit = jFileChooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION;
  	     if(returnHit){
  	    	 boolean accepted = jFileChooser.getFileFilter().accept(jFileChooser.getSelectedFile());
  	    	 // The size check comes before the type check, so an oversized file of any type gets
  	    	 // the too-big message. A missing file has length 0 and passes.
  	    	 if ( jFileChooser.getSelectedFile().length() > MAX_IMAGE_SIZE ) {
  	    	     JOptionPane.showMessageDialog(owner, owner.res.getString("tooBig_errorMsg"),
                        owner.res.getString("Error"), JOptionPane.ERROR_MESSAGE);
  	    	     return;
  	    	 }
  	    	 if(accepted){
    	    	 // setFile runs before loading, so the file stays remembered even when loading it
    	    	 // fails.
    	    	 try{
    	    		//Remember the selected file.
    	    		owner.setFile(jFileChooser.getSelectedFile()) ;
    	    	   	//Load the image into the preview panel.
    	    	  	owner.pnlPreview.setImageIcon(owner.getFile());
    	    	  	//Set the return value.
    	    	  	owner.mImage = owner.pnlPreview.getImageIcon();
      			 	// This must follow setting mImage, because getStyleOption() returns 0 while
      			 	// mImage is null.
      			 	owner.pnlPreview.setBackgroundMode(owner.getStyleOption());
    	    	 }
    	    	 catch(Exception ex)
    	    	 {
                    // BACKGROUND_NONE after a failed load makes the scaling step below skip the missing
                    // icon.
                    HYADialogFactory.showErrorDialog(null,owner.self,
		        	        owner.res.getString("Invalid_fileErrorMsg"),
			                owner.res.getString("Invalid_File_TypeErrorDialog_title"));
    				//Make sure there's at least one displayable style.
    				owner.pnlPreview.setBackgroundMode(HYAImage.BACKGROUND_NONE);
    	    	 }
    	    	 //Have to handle the case of NO image. In case it was cleared.
    	    	 if (owner.pnlPreview.getBackgroundMode() != HYAImage.BACKGROUND_NONE )
    	    		 owner.pnlPreview.setImageIcon(owner.getScaledImage());
  	    	 }
    		 else
    		 {
    		     HYADialogFactory.showErrorDialog(null,owner.self,
    		        	        owner.res.getString("Invalid_fileErrorMsg"),
    			                owner.res.getString("Invalid_File_TypeErrorDialog_title"));
				}
  	     }
  	}
  }


  //Inner class for setting the Action for the Clear button on this dialog
  public static class ClearAction extends AbstractAction{
      private final HYALoadGraphicPanel owner;

  	public ClearAction(HYALoadGraphicPanel parent){
  		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel").getString("ClearText"));
  		owner = parent;
  	}

  	public void actionPerformed(ActionEvent e){owner.clearImage();}
  }

  /**
 * @param file The file to set.
 */
  public void setFile(final File file) {
        this.file = file;
    }

  /**
 *     Max size of image to open in the dialog.
 */
  public static long MAX_IMAGE_SIZE = 1024 * 1024 / 2 * 3;

  /**
 * @return Returns the file.
 */
  public File getFile() {
        return file;
    }
}
