package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.sql.Dimension2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.DefaultTableModel;

/**
 * Action de gestion de dimensions par une syntaxe SQL, au sein de la boîte de 
 * dialogue de sélection des dimensions.
 */
class DimensionSqlAction extends AbstractAction {

    /**
     * Les actions de sélection des dimensions.
     */
    private final DimensionSelectionActions this$0;

    /**
     * Construction de l'action.
     *
     * @param dimensionSelectionActions : les actions de sélection.
     * @param s : le libellé associé au bouton.
     */
    DimensionSqlAction(DimensionSelectionActions dimensionSelectionActions, String s) {
        super(s);
        this$0 = dimensionSelectionActions;
    }

    /**
     * Comportement de l'action lorsqu'on clique sur le bouton associé. Affichage
     * d'une nouvelle boîte de dialogue de sélection des membres au sein de la
     * dimension SQL sélectionnée..
     *
     * @param e : la source de l'action.
     */
    public void actionPerformed(ActionEvent e) {

        // récupération de la dimension SQL sélectionnée.
        Dimension2 dimension =
            new Dimension2(DimensionSelectionActions.getDialog(this$0).acube);
        // The name comes from column 0 of the selected row. getSelectedRow returns -1 when no row
        // is selected, so a row has to be selected before this action runs.
        dimension.setName(
            (String) ((DefaultTableModel)
                DimensionSelectionActions.getDialog(this$0).selectedDimensionsTable.getModel()).getValueAt(
                DimensionSelectionActions.getDialog(this$0).selectedDimensionsTable.getSelectedRow(),
                0));

        // affichage du dialogue.
        HYAGenericAppDialog appDialog =
            DialogFactory.createSqlDimensionDialog(
                null,
                DimensionSelectionActions.getDialog(this$0).dataSource,
                DimensionSelectionActions.getDialog(this$0).acube,
                dimension);
        // isSuccess is read as soon as show returns.
        appDialog.show();
        if (appDialog.wasSuccessful()) {
            // A result is stored only on success, keyed by the dimension name, so a cancelled
            // dialog leaves any earlier selection for that dimension as it was.
            DimensionSelectionDialog.getSqlDimensionSelections(DimensionSelectionActions.getDialog(this$0)).put(
                dimension.getName(),
                appDialog.getContent().getResult());
        }
    }
}
