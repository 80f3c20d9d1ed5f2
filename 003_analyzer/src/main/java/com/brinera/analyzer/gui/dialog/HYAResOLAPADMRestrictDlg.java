/*
 * Supplies the English text for the restriction dialog: comparison operator symbols, the choices
 * for what a rule compares against, button and menu labels, and the warnings shown when a rule is
 * incomplete or invalid. ResourceBundle.getBundle loads it by class name and serves its rows as
 * strings by key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMRestrictDlg
        extends ListResourceBundle
{

        /**
         * ResourceBundle.getBundle creates the bundle through a public no-argument constructor, so
         * making this constructor non-public would stop the bundle from loading.
         */
        public HYAResOLAPADMRestrictDlg()
        {
        }

        public Object[][] getContents()
        {
                // The same static array is returned each time, and ListResourceBundle copies its
                // rows into a lookup map on first use.
                return contents;
        }

        /**
         * The operator values carry a space on each side, so joining a column, an operator and a
         * value gives readable text: "Sales" + " >= " + "100" gives "Sales >= 100". Keys are
         * case-sensitive, so the row spelled ANDTExt is found only under that exact spelling.
         * Pairs such as AddText and AddBtnText hold equal text but are separate keys, so editing
         * one leaves the other unchanged.
         */
        static final Object[][] contents = new String[][] {
                {
                        "less_than", " < "
                }, {
                        "less_than_equal", " <= "
                }, {
                        "greater_than", " > "
                }, {
                        "greater_than_equal", " >= "
                }, {
                        "equal", " = "
                }, {
                        "not_equal", " <> "
                }, {
                        "valueOf", "A Value Of"
                }, {
                        "dataValueOfColumn", "The Data Value Of Column"
                }, {
                        "missingValue", "A Missing Value"
                }, {
                        "AddText", "Add"
                }, {
                        "UpdateText", "Update"
                }, {
                        "ANDTExt",  "AND"
                }, {
                        "RemoveText", "Remove"
                }, {
                        "Remove_AllText", "Remove All"
                }, {
                        "ORText", "OR"
                }, {
                        "Move_UpText", "Move Up"
                }, {
                        "Move_DownText", "Move Down"
                }, {
                        "WarningMsg", "You cannot compare a column against itself."
                }, {
                        "WarningDialog_Title", "Warning"
                }, {
                        "MissingTestedEqualityMsg", "#Missing can only be tested for equality ( = or <> )."
                }, {
                        "mTargetTextFieldText", "#Missing"
                }, {
                        "Selection_RuleLabel", "Selection Rule"
                }, {
                        "UpdateBtnText", "Update"
                }, {
                        "AddBtnText", "Add"
                }, {
                        "RestrictionDefinitionLabel", "Restriction Definition (A Combination of All Rules)"
                }, {
                        "Remove_AllBtnText", "Remove All"
                }, {
                        "RemoveBtnText", "Remove"
                }, {
                        "AdvancedBtnText", "Advanced ..."
                }, {
                        "SelectColumnBtnText", "Select Column..."
                }, {
                        "ConnectMenuText", "Connect"
                }, {
                        "MoveMenuText", "Move"
                }, {
                        "SelectColumnMsg", "You need to select a column first."
                }, {
                        "ComparisonOperatorMsg", "You need to select a comparison operator first."
                }, {
                        "SpecifyComparisonMsg", "You need to specify what to compare against first."
                }, {
                        "SpecifyNumberMsg", "You need to specify a number to compare against."
                }, {
                        "ChooseColumnMsg", "You must choose a column to compare against."
                }, {
                        "InvalidColumnComparisonMsg", "You cannot compare a column against itself"
                }
        };

}
