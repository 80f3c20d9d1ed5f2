/*
 * French texts for the spreadsheet display settings panel, picked by getBundle for French locales.
 * It covers every key of the default bundle, so no English text shows through.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSpreadSettingsPanel_fr extends ListResourceBundle {
    /**
     * Twin keys share one French text exactly, so a wording change has to be copied to both rows.
     * The pairs are Banding_Color_BtnText and Band_ColorBtnText, Cell_Font_BtnText and
     * Cell_FontBtnText, Header_Font_BtnText and Header_FontBtnText, and the two background image
     * keys. Colon labels such as Align_Text_Label and Look_and_FeelBorderTitle put a space before
     * the colon, in line with French typography.
     */
    static final Object contents[][] = new String[][] {
        {"Select_ColorDialog_Title","S\u00E9lectionner une couleur"},
        {"Background_ImageBtnText","Image d'arri\u00E8re-plan..."},
        {"Look_and_FeelBorderTitle","Apparence : Feuille de calcul"},
        {"DisplayBorderTitle","Afficher"},
        {"HeadersBorderTitle","En-t\u00EAtes"},
        {"DataBorderTitle","Donn\u00E9es"},
        {"Column_SizingBorderTitle","Taille de colonne"},
        {"TransparentCxText","Transparent"},
        {"GridlinesCxText","Quadrillage"},
        {"GapsCxText","Vides"},
        {"BandingCxText","Bande"},
        {"Stationary_HeadersCxText","Figer les en-t\u00EAtes"},
        {"Indent_RowsCxText","Indentation des lignes"},
        {"Row_TitlesCxText","En-t\u00EAtes de ligne"},
        {"Banding_Color_BtnText","Couleur de la bande..."},
        {"Background_Color_BtnText","Couleur d'arri\u00E8re-plan..."},
        {"Background_Image_BtnText","Image d'arri\u00E8re-plan..."},
        {"Cell_Font_BtnText","Police de la cellule..."},
        {"Header_Font_BtnText","Police de l'en-t\u00EAte..."},
        {"Sample_CellLabel","Exemple de cellule"},
        {"Sample_HeaderLabel","Exemple d'en-t\u00EAte"},
        {"Sample_BandingLabel","Exemple de bandes"},
        {"Align_Text_Label","Aligner le texte :"},
        {"Align_Values_Label","Aligner les valeurs :"},
        {"AutosizeRdText","Ajustement automatique"},
        {"Variable_widthRdText","Largeur variable"},
        {"Fixed_width_RdText","Largeur fixe :"},
        {"Header_BackgroundBtnText","Couleur d'arri\u00E8re-plan de l'en-t\u00EAte..."},
        {"Cell_Background_ColorBtnText","Couleur d'arri\u00E8re-plan de la cellule..."},
        {"Band_ColorBtnText","Couleur de la bande..."},
        {"RowGroupTitle","Alignement de groupe de lignes"},
        {"RowHeaderTitle","Alignement d'en-t\u00EAte de ligne"},
        {"Cell_FontBtnText","Police de la cellule..."},
        {"Header_FontBtnText","Police de l'en-t\u00EAte..."}
    };
    /**
     * Returns the same static array on every call. Because it was created as String[][], writing
     * any non-String into it raises ArrayStoreException.
     */
    public Object[][] getContents(){
        return contents;
    }
}
