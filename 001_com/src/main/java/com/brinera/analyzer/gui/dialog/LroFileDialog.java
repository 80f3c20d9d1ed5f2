package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.ByteEncoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Représente une boîte de dialogue d'ajout d'une LRO à partir d'un fichier
 * sur le disque.
 */
public class LroFileDialog extends BaseDialogPanel {

    /**
     * Classe de gestion des ressources de localisation.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle);
    
    // LRO associée au fichier.

    /**
     * Propriété : LRO associé au fichier.
     */
    protected HYAOLAPLRO mLRO = null;
    
    /**
     * Propriété : fichier associé.
     */
    protected File mFile = null;
    
    /**
     * Indique si la lecture du fichier a échoué lors du dernier enregistrement.
     */
    private boolean mReadFailed = false;
    
    // Composants de l'interface graphique.
    
    /**
     * Panneau de sélection du fichier.
     */
    JPanel pnlFile = new JPanel(new GridBagLayout());
    /**
     * Label d'affichage du nom du fichier sélectionné.
     */
    JTextArea lblFileNameDisplay = new JTextArea(2, 10);

    /**
     * Label : nom du fichier.
     */
    JLabel lblFileName = new JLabel();
    /**
     * Label : description.
     */
    JLabel lblDesc = new JLabel("");
    /**
     * Bouton "Parcourir".
     */
    JButton btnBrowse = new JButton();
    
    /**
     * Champ de saisie de description de la LRO.
     */
    HYATextField txtDescription = new HYATextField(80);

    /**
     * Construction du dialogue.
     */
    public LroFileDialog() {

        // The LRO exists before the components are built, so getResult and saveToLRO have an
        // object to work on even if initComponents throws; any such exception is only logged and
        // the dialog is still created.
        try {
            mLRO = new HYAOLAPLRO();

            initComponents();

            // The action gets its label from a fresh lookup of the same bundle that res uses.
            btnBrowse.setAction(new AbstractAction(
                ResourceBundleLoader.getBundle(ResourceBundleLoader.cellContentStringsBundle).getString("Browse")) {
                public void actionPerformed(ActionEvent e) {
                    // open file chooser and get the file to import
                    JFileChooser fc = new JFileChooser();
                    fc.setName("name_fileChooser");
                    // With a null parent the chooser is tied to no window. Cancelling leaves mFile
                    // unchanged, so a file picked earlier is kept.
                    boolean onSuccess = (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION);
                    if (onSuccess) {
                        try {
                            mFile = fc.getSelectedFile();
                            if (mFile != null) {
                                // The full path is shown in the read-only text area.
                                lblFileNameDisplay.setText(mFile.getPath());
                            }
                        }
                        catch (Exception ex) {
                        }
                    }
                }
            });
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

    /**
     * Initialisation des composants.
     *
     * @throws Exception
     */
    void initComponents() throws Exception {

        lblFileNameDisplay.setName("name_lblFileNameDisplay");
   	    lblFileName.setName("name_lblFileName");
   	    lblDesc.setName("name_lblDesc");
   	    btnBrowse.setName("name_btnBrowse");
   	    txtDescription.setName("name_txtDescription");
  
        // Agencement du panneau principal.
         
        this.setLayout(new BorderLayout());
   
        // Disabled and given the label's background, the text area reads as a label that shows the
        // chosen path without letting it be edited.
        lblFileNameDisplay.setEnabled(false);
        lblFileNameDisplay.setBackground(lblFileName.getBackground());
        lblFileNameDisplay.setWrapStyleWord(false);
        
        pnlFile.setBorder(BorderFactory.createTitledBorder(res.getString("File")));
        lblFileName.setText(res.getString("FileName"));
        lblDesc.setText(res.getString("Description"));
      
        this.add(pnlFile, BorderLayout.CENTER);
        
        // Rows 0 to 3 span both grid columns, and ipadx 300 widens their minimum size.
        pnlFile.add(lblDesc, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
            300, 0));
         
        // The description field is the only component with a horizontal weight, so it receives the
        // extra width.
        pnlFile.add(txtDescription, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
            300, 0));

        pnlFile.add(lblFileName, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
            300, 0));
            
        pnlFile.add(lblFileNameDisplay, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
            300, 0));
           
        // The browse button sits alone in column 1 of row 4 and is anchored right, under the path
        // display.
        pnlFile.add(btnBrowse, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5),
            30, 0));
    }

    /**
     * Pour vérifier si la saisie est bien valide.
     *
     * @return true si la saisie est bien valide, false sinon.
     */
    public boolean isInputValid() {
        boolean isValid = true;
       
	    // A description made only of spaces counts as missing. It is checked first, and the file
	    // check only runs when it passes, so at most one error dialog appears.
	    if (txtDescription.getText().trim().length() <= 0)  {
		    isValid = false;
		    DialogFactory.showErrorDialog(null, this, res.getString("MissingFileDescription"),
			    res.getString("IncompleteLRO"));
	    }
      
	    if (isValid && mFile == null) {
		    isValid = false;
		    DialogFactory.showErrorDialog(null, this, res.getString("MissingFile"),
			    res.getString("IncompleteLRO"));
	    }
        
        return isValid;
    }

    /**
     * Enregistrement de la saisie dans l'objet LRO.
     */
    public void saveToLRO() {
        
	    // Clearing first means data or an extension from an earlier save cannot stay on the LRO.
	    // With no file chosen, the LRO holds only the trimmed description.
	    mLRO.clear();
	    mReadFailed = false;
 	    mLRO.setDescription(this.txtDescription.getText().trim());

	    if (mFile != null) {
	        try (FileInputStream fis = new FileInputStream(mFile)) {
   	            // The file bytes are encoded by ByteEncoder before they are stored as LRO data.
   	            byte fileBytes[] = new byte[fis.available()];
   	            new DataInputStream(fis).readFully(fileBytes);
        	    mLRO.setData(ByteEncoder.encode(fileBytes));
        	    mLRO.setFileExtension(HYAUtil.getFileExtension(mFile.getPath()));
	        }
	        catch (Exception ex) {
		        // On a read failure the exception is logged and the failure recorded. The description
		        // is already set, so the LRO may be left without data or extension.
		        HYAUtil.logException(ex);
		        mReadFailed = true;
            }
        }
    }

    /**
     * Retourne la LRO construite.
     */
    public Object getResult() {
        return mLRO;
    }

    /**
     * Enregistre la saisie dans la LRO.
     */
    public boolean validateInput() {

        if (!isInputValid())
            return false;
        saveToLRO();
        // This reports failure when saveToLRO could not read the file.
        return !mReadFailed;
    }
}
