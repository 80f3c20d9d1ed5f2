/*
 * English default texts for the spreadsheet display settings panel: section borders, checkbox and
 * radio labels, color and font buttons, sample labels and alignment titles. Locale bundles fall
 * back here for any key they lack.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSpreadSettingsPanel extends ListResourceBundle {
    /**
     * Keys match exactly, so near-twins are separate entries that each need a text in every
     * locale. Examples are Background_ImageBtnText and Background_Image_BtnText, Cell_FontBtnText
     * and Cell_Font_BtnText, and Band_ColorBtnText and Banding_Color_BtnText. Their English values
     * are equal or differ only in spacing before the ellipsis or in wording. Labels such as
     * Fixed_width_RdText and Align_Text_Label carry their trailing colon inside the text.
     */
    static final Object contents[][] = new String[][] {
        {"Select_ColorDialog_Title","Select Color"},
        {"Background_ImageBtnText","Background Image..."},
        {"Look_and_FeelBorderTitle","Look and Feel: Spreadsheet"},
        {"DisplayBorderTitle","Display"},
        {"HeadersBorderTitle","Headers"},
        {"DataBorderTitle","Data"},
        {"Column_SizingBorderTitle","Column Sizing"},
        {"TransparentCxText","Transparent"},
        {"GridlinesCxText","Gridlines"},
        {"GapsCxText","Gaps"},
        {"BandingCxText","Banding"},
        {"Stationary_HeadersCxText","Freeze Headers"},
        {"Indent_RowsCxText","Indent Rows"},
        {"Row_TitlesCxText","Row Titles"},
        {"Banding_Color_BtnText","Banding Color ..."},
        {"Background_Color_BtnText","Background Color ..."},
        {"Background_Image_BtnText","Background Image..."},
        {"Cell_Font_BtnText","Cell Font ..."},
        {"Header_Font_BtnText","Header Font ..."},
        {"Sample_CellLabel","Sample Cell"},
        {"Sample_HeaderLabel","Sample Header"},
        {"Sample_BandingLabel","Sample Banding"},
        {"Align_Text_Label","Align Text:"},
        {"Align_Values_Label","Align Values:"},
        {"AutosizeRdText","Autosize"},
        {"Variable_widthRdText","Variable Width"},
        {"Fixed_width_RdText", "Fixed Width:"},
        {"Header_BackgroundBtnText","Header Background Color..."},
        {"Cell_Background_ColorBtnText","Cell Background Color..."},
        {"Band_ColorBtnText","Band Color..."},
        {"RowGroupTitle","Row Group Alignment"},
        {"RowHeaderTitle","Row Header Alignment"},
        {"Cell_FontBtnText","Cell Font..."},
        {"Header_FontBtnText","Header Font..."}
    };
    public Object[][] getContents(){
        return contents;
    }
}
