/*
 * German texts for the spreadsheet display settings panel, chosen by getBundle for German locales.
 * It lists all thirty-four keys of the default bundle, so none of them fall back to English.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSpreadSettingsPanel_de extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"Select_ColorDialog_Title","Farbe ausw\u00E4hlen"},
        {"Background_ImageBtnText","Hintergrundbild..."},
        {"Look_and_FeelBorderTitle","Erscheinungsbild: Tabelle"},
        {"DisplayBorderTitle","Anzeige"},
        {"HeadersBorderTitle","Kopfzeilen"},
        {"DataBorderTitle","Daten"},
        {"Column_SizingBorderTitle","Spaltengr\u00F6\u00DFe"},
        {"TransparentCxText","Transparent"},
        {"GridlinesCxText","Rasterlinien"},
        {"GapsCxText","L\u00FCcken"},
        {"BandingCxText","Farbunterlegung"},
        {"Stationary_HeadersCxText","Feststehende Kopfzeilen"},
        {"Indent_RowsCxText","Zeilen einr\u00FCcken"},
        {"Row_TitlesCxText","Zeilentitel"},
        {"Banding_Color_BtnText","Farbe f\u00FCr Farbunterlegung ..."},
        {"Background_Color_BtnText","Hintergrundfarbe ..."},
        {"Background_Image_BtnText","Hintergrundbild..."},
        {"Cell_Font_BtnText","Zellenschriftart ..."},
        {"Header_Font_BtnText","Schriftart der Kopfzeilen ..."},
        {"Sample_CellLabel","Beispielzelle"},
        {"Sample_HeaderLabel","Beispielkopfzeile"},
        {"Sample_BandingLabel","Beispiel f\u00FCr Farbunterlegung"},
        {"Align_Text_Label","Text ausrichten:"},
        {"Align_Values_Label","Werte ausrichten:"},
        {"AutosizeRdText","Optim. Gr\u00F6\u00DFe"},
        {"Variable_widthRdText","Variable Breite"},
        {"Fixed_width_RdText","Feste Breite:"},
        {"Header_BackgroundBtnText","Hintergrundfarbe f\u00FCr Kopfzeile..."},
        {"Cell_Background_ColorBtnText","Hintergrundfarbe f\u00FCr Zelle..."},
        {"Band_ColorBtnText","Farbe f\u00FCr Farbunterlegung..."},
        {"RowGroupTitle","Ausrichtung der Zeilengruppe"},
        {"RowHeaderTitle","Ausrichtung der Zeilentitel"},
        {"Cell_FontBtnText","Zellenschriftart..."},
        {"Header_FontBtnText","Schriftart der Kopfzeilen..."}
    };
    /**
     * Hands back the static array each call. The bundle reads it when it first builds its key
     * table.
     */
    public Object[][] getContents(){
        return contents;
    }
}
