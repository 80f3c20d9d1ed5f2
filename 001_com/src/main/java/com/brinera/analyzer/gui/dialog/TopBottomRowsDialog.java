package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.PropertySet;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Représente une boîte de dialogue de Top Bottom.
 */
public class TopBottomRowsDialog extends BaseDialogPanel implements IHYAOLAPTypes {

    /**
     * Classe de gestion des ressources de localisation.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmTopBotSelectDlgBundle);

    // Objet DTO géré.
    /**
     * Propriété : DTO géré.
     */
    protected ReportDataSource mDataSource;

    /**
     * Sélecteur de colonne de tri.
     */
    protected ColumnSelectionPanel msColSelector;

    /**
     * Résultat de la saisie (toujours true).
     */
    protected boolean success = true;

    /**
     * Constructeur de la boîte de dialogue. Construction du dialogue.
     */
    public TopBottomRowsDialog() {
        try {
            // Exceptions are only logged, so a dialog can exist with a partly built UI. This
            // constructor leaves msColSelector null, while validateInput4, saveState and
            // jButton1_actionPerformed all dereference it.
            buildUi();
        }
        catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Constructeur de la boîte de dialogue.
     *
     * @param initialState : état de départ.
     */
    public TopBottomRowsDialog(Object initialState) {
	this();
	// The selector is added into columnSelector, which buildUi placed at grid cell (0,0) of this
	// panel.
	msColSelector = new ColumnSelectionPanel(initialState);
	columnSelector.add(msColSelector, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
		    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 10, 10));
	// loadState must run after the selector exists, because it may select a column on it. It casts
	// initialState to ReportDataSource, so other types throw ClassCastException here.
	loadState(initialState);
    }
    
    /**
     * Vérifie puis enregistre la saisie.
     */
    public boolean validateInput() {
	    // Validation runs first, and the state is saved only when it passes.
	    boolean isValid = validateInput4();
	    if (isValid) {
	        isValid = saveState();
	    }
	    return isValid;
    }

    /**
     * Retourne la source de données.
     */
    public Object getResult() {
        return mDataSource;
    }

    /**
     * Chargement de l'état initial à partir de la source de données.
     *
     * @param state : la source de données.
     */
    public void loadState(Object state) {
        
        int value;
        mDataSource = (ReportDataSource) state;
        PropertySet mStates = mDataSource.getOLAPState();

        // top
        String topRowCount = mStates.getProperty("TopRowCount", (String) null);
        if (topRowCount != null) {
            try {
                // Parsing only proves the text is an integer, so a stored "-3" still loads and is
                // rejected at save time. On a parse failure the box stays unchecked and the field
                // keeps "10".
                value = Integer.parseInt(topRowCount);
                mtfTopCount.setText(topRowCount);
                // doClick, unlike setSelected, fires the listener that enables the count field. It
                // toggles the box, so this step assumes the box starts unchecked as buildUi leaves
                // it.
                mTopCBox.doClick();
            } catch (Exception e) {
                HYAUtil.logException(e);
	        }
        }
        
        // bottom
        String booRowCount = mStates.getProperty("BotRowCount", (String) null);
        if (booRowCount != null) {
            try {
                value = Integer.parseInt(booRowCount);
                mtfBottomCount.setText(booRowCount);
                mBottomCBox.doClick();
            } catch (Exception e) {
                HYAUtil.logException(e);
	        }
        }
        
        // sort order
        String desc = mStates.getProperty("SortDescending", (String) null);
        if (desc != null) {
            // Only "true", in any letter case, gives descending; any other stored text gives
            // ascending.
            boolean boo = new Boolean(desc).booleanValue();
            if (boo) {
                mDescendSortRadioBtn.doClick();
            } else {
                mAscendSortRadioBtn.doClick();
            }
        } else {
            // With no stored order, descending is the default.
            mDescendSortRadioBtn.doClick();
        }

        // column to sort
        String colString = mStates.getProperty("TopBotColumn", "-1");
        if (!colString.equals("-1")) {
            try {
                // The stored column is 1-based and the selector is 0-based, so a stored "3"
                // selects column index 2. "-1" means no column.
                int col = Integer.parseInt(colString) - 1;
                msColSelector.selectColumn(col);
            } catch (Exception e) {
                HYAUtil.logException(e);
            }
        }
    }

    JCheckBox mBottomCBox = new JCheckBox();
    JCheckBox mTopCBox = new JCheckBox();

    private void buildUi() throws Exception {
	
	mBottomCBox.setName("name_mBottomCBox");
	this.mBottomCBox.setText(res.getString("BottomCboxText"));
	this.mBottomCBox.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		mBottomCBox_actionPerformed(e);
	    }
	});
	mTopCBox.setName("name_mTopCBox");
	mTopCBox.setText(res.getString("TopCboxText"));
	mTopCBox.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		mTopCBox_actionPerformed(e);
	    }
	});
        // The group makes ascending and descending mutually exclusive.
        radioButtonGroup.add(mAscendSortRadioBtn);
        radioButtonGroup.add(mDescendSortRadioBtn);

	jLabel1.setName("name_jLabel1");
	jPanel2.setName("name_jPanel2");
	jPanel3.setName("name_jPanel3");
	jPanel5.setName("name_jPanel5");
	jPanel4.setName("name_jPanel4");
	mtfBottomCount.setName("name_mtfBottomCount");
	mtfTopCount.setName("name_mtfTopCount");
	jPanel7.setName("name_jPanel7");
	jPanel12.setName("name_jPanel12");
	jButton1.setName("name_jButton1");

	titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("ShowBorderTitle"));
	titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("SortingBorderTitle"));

	this.setLayout(new GridBagLayout());

	this.jLabel1.setText(res.getString("jLabel1Text"));

	jPanel2.setLayout(new GridBagLayout());

	jPanel4.setLayout(new GridBagLayout());

	mtfBottomCount.setHorizontalAlignment(SwingConstants.TRAILING);
	// Both counts default to "10" and start disabled, and their check boxes enable them.
	// Component.disable is the same as setEnabled(false).
	mtfBottomCount.setText("10");
	mtfBottomCount.setMinimumSize(new Dimension(39, 21));
	mtfBottomCount.disable();

	mtfTopCount.setMinimumSize(new Dimension(39, 21));
	mtfTopCount.setText("10");
	mtfTopCount.setHorizontalAlignment(SwingConstants.TRAILING);
	mtfTopCount.disable();

	jPanel7.setLayout(new GridLayout());
	jPanel5.setLayout(new GridBagLayout());
	jPanel5.setBorder(titledBorder2);
	jPanel5.setMinimumSize(new Dimension(114, 60));
	jPanel5.setPreferredSize(new Dimension(114, 60));
	jPanel4.setBorder(titledBorder1);
	jPanel4.setMinimumSize(new Dimension(150, 100));
	jPanel4.setPreferredSize(new Dimension(150, 100));
	jPanel4.setToolTipText("");
	jPanel3.setLayout(borderLayout3);
	jPanel12.setLayout(new GridBagLayout());
	jButton1.setText(res.getString("Remove_AllBtnText"));
	this.mAscendSortRadioBtn.setName("name_mAscendSortRadioBtn");
	this.mAscendSortRadioBtn.setEnabled(true);
	this.mAscendSortRadioBtn.setText(res.getString("AscendingSortRBtnText"));
	this.mAscendSortRadioBtn.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		mAscendSortRadioBtn_actionPerformed(e);
	    }
	});
	this.mDescendSortRadioBtn.setName("name_mDescendSortRadioBtn");
	this.mDescendSortRadioBtn.setEnabled(true);
	this.mDescendSortRadioBtn.setText(res.getString("DescendingSortRBtnText"));
	this.mDescendSortRadioBtn.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		mDescendSortRadioBtn_actionPerformed(e);
	    }
	});
	// This panel stays empty until the one-argument constructor adds msColSelector to it.
	columnSelector.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),res.getString("SelectColumn")));

	jPanel4.add(mtfTopCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.2
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
	jPanel4.add(mtfBottomCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.2
		, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	jPanel3.add(jPanel12, BorderLayout.EAST);

	this.add(jPanel2, new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
		, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 100, 0));
	jPanel2.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 25, 0));
	jPanel4.add(mTopCBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	jPanel4.add(mBottomCBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	jPanel2.add(jPanel5, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.1
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 61, 0));
	jPanel5.add(mAscendSortRadioBtn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 15), 9, 0));
	jPanel5.add(mDescendSortRadioBtn, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 10, 15), 0, 0));
	this.add(columnSelector, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 10, 10));
	this.add(jPanel3, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
		, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 400, 0));
	jPanel3.add(jPanel12, BorderLayout.EAST);
	jPanel12.add(jButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));

	jButton1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButton1_actionPerformed(e);
	    }
	});
    }

    /**
     * Comportement en cas de clic sur le bouton de retour par défaut.
     * Réinitialisation des composants de saisie.
     *
     * @param e : l'événement déclencheur.
     */
    void jButton1_actionPerformed(ActionEvent e) {
	// Réinitialisation de l'état des composants.
	if (mTopCBox.isSelected()) {
	    // Clicking only the boxes that are checked unchecks them through their listeners, which
	    // also disables the count fields. The sort order is not reset here.
	    mTopCBox.doClick();
	}
	if (mBottomCBox.isSelected()) {
	    mBottomCBox.doClick();
	}
	mtfBottomCount.setText("10");
	mtfTopCount.setText("10");
	// The counts go back to "10" and the column selection is cleared.
	msColSelector.clearColumnSelection();
    }

    /**
     * Comportement en cas de clic sur la tickbox du nombre de lignes du haut.
     * Activation et désactivation.
     *
     * @param e : l'événement déclencheur.
     */
    void mTopCBox_actionPerformed(ActionEvent e) {
       	mtfTopCount.setEnabled(mTopCBox.isSelected());
    }

    /**
     * Comportement en cas de clic sur la tickbox du nombre de lignes du bas.
     * Activation et désactivation.
     *
     * @param e : l'événement déclencheur.
     */
    void mBottomCBox_actionPerformed(ActionEvent e) {
        mtfBottomCount.setEnabled(mBottomCBox.isSelected());
    }

    /**
     * Comportement en cas de clic su le radio pour le tri ascendant.
     * Aucun traitement.
     *
     * @param e : l'événement déclencheur.
     */
    void mAscendSortRadioBtn_actionPerformed(ActionEvent e) {
    }

    /**
     * Comportement en cas de clic su le radio pour le tri descendant.
     * Aucun traitement.
     *
     * @param e : l'événement déclencheur.
     */
    void mDescendSortRadioBtn_actionPerformed(ActionEvent e) {
    }

    JLabel jLabel1 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel4 = new JPanel();
    HYATextField mtfBottomCount = new HYATextField(80);
    HYATextField mtfTopCount = new HYATextField(80);
    JPanel jPanel7 = new JPanel();
    ButtonGroup radioButtonGroup = new ButtonGroup();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel12 = new JPanel();
    JButton jButton1 = new JButton();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JRadioButton mAscendSortRadioBtn = new JRadioButton();
    JRadioButton mDescendSortRadioBtn = new JRadioButton();
    TitledBorder titledBorder3;

    JPanel columnSelector = new JPanel();
    JScrollPane mColumnScrollPane = new JScrollPane();

    /**
     * Vérifier que la saisie sur cette boîte de dialogue est bien valide.
     *
     * @return true si la saisie est bien valide, false sinon.
     */
    protected boolean validateInput4() {
        
        String errorMsg = null;
	boolean isValid = true;

        // -1 from getSelectedColumn means no column is selected. A column is required only when
        // top or bottom is checked.
        boolean select_unit1 = msColSelector.getSelectedColumn() != Integer.parseInt("-1");
        
        // Vérification de la sélection effectuée.
	if (isValid && mTopCBox.isSelected()) {
            // Top is checked before bottom, and the bottom check runs only while the state is
            // still valid, so only the first error is reported.
            if(select_unit1){
                try {
                    int count = (new Integer(mtfTopCount.getText().trim())).intValue();
                    // "0" or "-2" give the range message. Empty text or "abc" makes the Integer
                    // constructor throw, which gives the invalid-number message instead.
                    if (count <= 0) {
                        errorMsg = res.getString("Top_CountErrorMsg");
                        isValid = false;
                    }
                }
                catch (Exception ex) {
                    errorMsg = res.getString("Top_CountInvalidErrorMsg");
                    isValid = false;
                    HYAUtil.logException(ex);
                }
            }
            else {
  		errorMsg = res.getString("SelectColumnErrorMsg");
	  	isValid = false;
            }
	}
 
	if (isValid && mBottomCBox.isSelected()) {
            if(select_unit1){
                try {
                    int count = (new Integer(mtfBottomCount.getText().trim())).intValue();
                    if (count <= 0) {
                        errorMsg = res.getString("Bottom_CountErrorMsg");
                        isValid = false;
                    }
                }
                catch (Exception ex) {
                    errorMsg = res.getString("Bottom_CountInvalidErrorMsg");
                    isValid = false;
                    HYAUtil.logException(ex);
                }
            }
            else {
  		errorMsg = res.getString("SelectColumnErrorMsg");
	  	isValid = false;
            }
	}
      
        // S'il y a une incohérence, on affiche un message.
	if (!isValid && errorMsg != null) {
	    // Only one warning is shown, for the first problem found.
	    DialogFactory.showWarningDialog((IHYADialogOnShowListener) null, 
		    (Component) this, 
		    (Object) errorMsg,
		    res.getString("WarningErrorDialog_Title"));
	}
        
        return isValid;
    }

    /**
     * Sauvegarder de l'état actuel des saisies effectuées sur la boîte de dialogue.
     *
     * @return true si la sauvegarde effectuée avec succès, false sinon.
     */
    protected boolean saveState() {
        
        PropertySet mStates = mDataSource.getOLAPState();

        // Récupération de l'état actuel.
	boolean isTopSelected = this.mTopCBox.isSelected();
	boolean isBottomSelected = this.mBottomCBox.isSelected();
	boolean select_unit1 = msColSelector.getSelectedColumn() != Integer.parseInt("-1");

        // if top or bottom is selected, there must also be a column selected for sorting
        boolean selectuzerres = isTopSelected || isBottomSelected;
        if (selectuzerres) {

 	    // Vérification que l'unité à trier a bien été choisie.
	    if (!select_unit1) {
                DialogFactory.showWarningDialog(
                    (IHYADialogOnShowListener) null,
                    (Component) this,
                    (Object) res.getString("SelectColumnErrorMsg"),
                    res.getString("WarningErrorDialogTitle"));
	        return false;
            }
            
            // on sauvegarde la sélection sur la colonne de tri.
	    mStates.setProperty("TopBotColumn",
                new Integer(msColSelector.getSelectedColumn() + 1).toString());
            // The header tuple is resolved through resolveTuple and then passed to resolveTuples
            // again. The first element of that result, or the already resolved tuple when that
            // result is null or empty, is serialised as XML.
            TupleHeaders columnTuple =
                resolveTuple(msColSelector.getColumnHeader(msColSelector.getSelectedColumn()));
            LinkedList<TupleHeaders> amdsTuple = new LinkedList<TupleHeaders>();
            amdsTuple.add(columnTuple);
            amdsTuple = mDataSource.getDTOManager().resolveTuples(amdsTuple);
            if (amdsTuple != null && !amdsTuple.isEmpty()) {
                columnTuple = (TupleHeaders) amdsTuple.get(0);
            }
            mStates.setProperty("TopBotTuple", columnTuple.objectToXMLString());
  	} else {
	    // With neither box checked, the column, tuple, counts and sort order are all removed, so
	    // no top or bottom filter remains in the state.
	    mStates.removeProperty("TopBotColumn");
	    mStates.removeProperty("TopBotTuple");
	}

        // on sauvegarde la TopCount.
	if (isTopSelected) {
	    // The count text is stored trimmed, exactly as validateInput4 accepted it.
	    mStates.setProperty("TopRowCount",  this.mtfTopCount.getText().trim());
	} else {
	    mStates.removeProperty("TopRowCount");
	}
        
        // on sauvegarde la BotCount.
	if (isBottomSelected) {
            mStates.setProperty("BotRowCount", this.mtfBottomCount.getText().trim());
	} else {
	    mStates.removeProperty("BotRowCount");
	}

        // on sauvegarde le critères de tri.
        if (selectuzerres) {
            // The sort order is saved only when top or bottom is active, and it is stored as
            // "true" or "false".
            mStates.setProperty("SortDescending", 
                    new Boolean(this.mDescendSortRadioBtn.isSelected()).toString());
        } else {
                    mStates.removeProperty("SortDescending");
        }
        return true;
    }

    /**
     * Résolution d'un tuple via le gestionnaire de la source de données.
     *
     * @param anolddTuple : le tuple à résoudre.
     * @return le tuple résolu, ou le tuple d'origine si la résolution échoue.
     */
    protected TupleHeaders resolveTuple(TupleHeaders anolddTuple) {
        LinkedList<TupleHeaders> amdsTuple = new LinkedList<TupleHeaders>();
        amdsTuple.add(anolddTuple);
        amdsTuple = mDataSource.getDTOManager().resolveTuples(amdsTuple);
        // If resolution returns null or anything other than exactly one tuple, the tuple passed in
        // is returned unchanged.
        if (amdsTuple != null && amdsTuple.size() == 1) {
            anolddTuple = (TupleHeaders) amdsTuple.get(0);
        }
        return anolddTuple;
    }
}
