/*
 * Renders each OLAP data cell of the table. For every cell, getTableCellRendererComponent resets
 * the reused renderer to its defaults, then applies the user settings (opacity, font, colors,
 * alignment, banding), then the traffic-light background, then the text and the link icon, so
 * later steps override earlier ones. Banding flags for the whole table are rebuilt only when cell
 * (0,0) is rendered, and the per-cell steps read them. mTable and mSSProps are refreshed on every
 * call, while the grid API flag is read once per renderer instance.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class HYAOLAPCellRenderer
    extends DefaultTableCellRenderer
{
    private HYASpreadsheetData mSSProps = null;
    /**
     * Row-by-column flags filled by setupBanding; doBanding checks the bounds because the table
     * may have more rows or columns than when the flags were last built.
     */
    private boolean[][] bandingFlags = null;
    private HYAOLAPTable mTable = null;
    /**
     * Read only on the first render, guarded by initialized, so later changes to the server
     * setting are not seen by this instance.
     */
    private boolean mUseGridAPI;
    private boolean initialized = false;

    /**
     * A numeric cell shows its value times the "multiplier" property, formatted with the cell's
     * FORMAT or the default locale format, while its tooltip keeps the unscaled string; e.g. value
     * 0.25 with multiplier "100" displays as 25. A multiplier that is not numeric makes
     * parseDouble throw NumberFormatException.
     */
    protected void setValue(HYADisplayData disData, HYAOLAPDataCell data)
    {
        HYAOLAPCell cell = ((data == null) ? null : data.getCell());
        DecimalFormat formatter = (cell == null) ? null : (DecimalFormat)((HYAOLAPPropertiedObject)cell).getPropertyObject("FORMAT",
            (DecimalFormat) NumberFormat.getInstance(Locale.getDefault()));

        // Only cells flagged with negFORMAT take their fgCOLOR, falling back to the foreground
        // already set by doFontOptions.
        if ( cell != null && ((HYAOLAPPropertiedObject)cell).getProperty("negFORMAT", false) )
        {
            this.setForeground((Color)((HYAOLAPPropertiedObject)cell).getPropertyObject("fgCOLOR", this.getForeground()));
        }

        if (cell == null)
        {
            this.setText("");
        }
        else
        {
            if ( cell.getIsTextCell() )
            {
                this.setToolTipText( cell.getDisplayString() );
                this.setText(cell.getDisplayString());
            }
            else
            {
                this.setToolTipText(cell.getValueAsString());
                // Scale cell value by its multiplier before displaying
                double value = cell.getValueAsDouble();
                // The default value for multiplier is 1
                value *= Double.parseDouble(((HYAOLAPPropertiedObject)cell).getProperty("multiplier", "1.0"));

                this.setText(formatter.format(value));
            }
        }
    }

    /**
     * Walks every cell in row-major order and flips the band each time the row tuple's grouping
     * member changes name, so consecutive cells under the same group share a band. For groups
     * East, East, West, the first change from the empty name makes East true and West false. Cells
     * without a tuple keep the current band.
     */
    protected void setupBanding(JTable table)
    {
        String holdStr = "";
        boolean band = false;
        bandingFlags = new boolean[ table.getRowCount() ][ table.getColumnCount() ];
        for(int row=0; row < table.getRowCount(); row++)
        {
           for(int column=0; column < table.getColumnCount(); column++)
            {
                HYAOLAPDataCell data = (HYAOLAPDataCell)table.getValueAt(row, column);
                 if( data != null && data.getRowTuple() != null && data.getRowTuple().getTupleMembers() != null)
                 {
                     Vector members = data.getRowTuple().getTupleMembers();
                     // Picks the second-to-last tuple member, or the only one; e.g. members [Year,
                     // Quarter, Month] give index 1, Quarter.
                     int memDepth = ( members.size() > 1 ) ? members.size()-2 : 0;
                     String newStr = HYAOLAPSupport.getDisplayName(false, true, (HYAOLAPMember) members.get(memDepth));
                     if (newStr.compareTo(holdStr) != 0)
                     {
                        holdStr = HYAOLAPSupport.getDisplayName(false, true, (HYAOLAPMember) members.get(memDepth));
                        band = !band;
                     }
                 }
                 bandingFlags[row][column]=band;
            }
        }
    }


    /**
     * Runs after doFontOptions, so for flagged cells the banding color replaces the cell
     * background color. Unflagged cells keep their current background.
     */
    protected void doBanding(int row, int col)
    {
       if (mSSProps.getBanding())
       {
            if( bandingFlags != null && row < bandingFlags.length && col < bandingFlags[row].length && bandingFlags[row][col])
            {
                this.setOpaque(true);
                this.setBackground( mSSProps.getBandingColor() );
            }
            else
            {
                this.setBackground(this.getBackground());
            }
        }
    }

    protected void doFontOptions(HYAOLAPDataCell data)
    {
        HYAOLAPCell cell = ((data == null) ? null : data.getCell());
        this.setBackground( (mSSProps.getCellBackColor()!= null) ? mSSProps.getCellBackColor() : this.getBackground());

        // Starts from the label font, or Dialog, and forces its foreground attribute to the label
        // color, or to the current foreground when no label color is set.
        Font userFont = (mSSProps.getCellLabel().getFont() != null) ? mSSProps.getCellLabel().getFont() : Font.decode("Dialog");

        Map fontMap = userFont.getAttributes();
        fontMap.put(TextAttribute.FOREGROUND, (mSSProps.getCellLabel().getColor() != null) ? mSSProps.getCellLabel().getColor() : this.getForeground());

        Color fgColor = (Color)fontMap.get(TextAttribute.FOREGROUND);

        Color negFGColor = mTable.getOwner().getDataSource().getCSCache().getUserProps().getUserSettings().getDisplayData().getNegFormatColor();


        Font defaultFont = null;
        // A FONT property on the cell takes precedence over the user font built above.
        Font cellFont = (cell == null) ? null : (Font)((HYAOLAPPropertiedObject)cell).getPropertyObject("FONT", null);
        if(cellFont == null )
        {
            defaultFont = new Font(fontMap);
        }
        else
        {
            defaultFont = cellFont;
        }

        // The negative color is used only when it is exactly red by RGB and the cell value is
        // below zero; otherwise the foreground comes from the chosen font's attributes.
        if ( negFGColor.getRGB() == Color.red.getRGB() && cell != null && cell.getValueAsDouble() < 0 )
        {
            fgColor = negFGColor;

        }
        else
        {
            fgColor = (Color)defaultFont.getAttributes().get(TextAttribute.FOREGROUND);
        }
        this.setForeground(fgColor);
        this.setFont(defaultFont);

        // data cells use the data alignment; missing cells replaced with text use the text alignment
        // Non-missing cells use the data alignment, and so do missing cells when replace-with-text
        // is off. Codes are 0 left, 1 center and 2 right; any other code means left.
        int align = (cell != null && (!cell.getMissing() || !mTable.getOwner().getDataSource().getCSCache().getUserProps().getUserSettings().getDisplayData().getReplaceWithText() ) )? mSSProps.getAlignDataType() : mSSProps.getAlignTextType();
        switch (align)
        {
            case 0: this.setHorizontalAlignment(SwingConstants.LEFT); break;
            case 1: this.setHorizontalAlignment(SwingConstants.CENTER); break;
            case 2: this.setHorizontalAlignment(SwingConstants.RIGHT); break;
            default: this.setHorizontalAlignment(SwingConstants.LEFT); break;
        }
    }

    /**
     * Does nothing before user settings are loaded. Opacity is set first, then font and colors,
     * then banding, so each can override the previous step.
     */
    protected void doUserSettings(HYAOLAPDataCell data, int row, int col)
    {
        if( mSSProps != null )
        {
            this.setOpaque( ! mSSProps.getShowTransparent() );
            doFontOptions(data);
            doBanding(row, col);
        }
    }

    /**
     * The "bgCOLOR" property holds a packed RGB integer as a decimal string; new Color(int) keeps
     * the low 24 bits with full alpha, e.g. "-65536" gives red. A missing property defaults to the
     * current background, which leaves it unchanged, and a value that is not an integer falls back
     * to it too. Any different value also makes the renderer opaque.
     */
    protected void doTrafficLighting(HYAOLAPDataCell data)
    {
        HYAOLAPCell cell = ((data == null) ? null : data.getCell());
        String tl = (cell == null) ? Integer.toString(this.getBackground().getRGB()) : ((HYAOLAPPropertiedObject)cell).getProperty("bgCOLOR", Integer.toString(this.getBackground().getRGB()));

        if( tl.compareTo(Integer.toString(this.getBackground().getRGB())) != 0 )
        {
            this.setOpaque(true);
        }
        int colorIntVal = 0;

        try
        {
            colorIntVal = new Integer(tl).intValue();
        }
        catch(Exception e)
        {
            colorIntVal = this.getBackground().getRGB();
            HYAUtil.DebugExceptionOut(e);
        }
        this.setBackground(new Color(colorIntVal));
    }

    /**
     * The single renderer instance is reused for every cell, so colors, border and opacity are
     * reset here before the per-cell settings run.
     */
    protected void setDefaults(boolean isSelected, boolean hasFocus, int row, int column)
    {
        this.setFont(Font.getFont("Dialog"));

        if (isSelected)
        {
            super.setForeground(mTable.getSelectionForeground());
            super.setBackground(mTable.getSelectionBackground());
        }
        else
        {
            super.setForeground(mTable.getForeground());
            super.setBackground(mTable.getBackground());
        }

        if (hasFocus) // highlight the current cell
        {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            // Focus colors replace the selection or plain colors only for editable cells; other
            // focused cells get just the border.
            if (mTable.isCellEditable(row, column))
            {
              super.setForeground(UIManager.getColor("Table.focusCellForeground"));
              super.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
          }
          else
          {
            setBorder(noFocusBorder);
          }
        this.setOpaque(true);
    }


    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column)
    {
        mTable = (HYAOLAPTable)table;
        // Cell (0,0) is taken as the start of a paint pass, so the flags are rebuilt from the
        // model before the other cells read them.
        if(row == 0 && column == 0)
        {
            this.setupBanding(mTable);
        }

        this.setDefaults(isSelected, hasFocus, row, column);
        // Refreshed on every call, so settings changed on the owner take effect on the next
        // repaint.
        mSSProps = mTable.getOwner().getUserSettings();

        if (!initialized)
        {
            mUseGridAPI = mTable.getOwner().getDataSource().getCSCache().getUserProps().getUserSettings().getOLAPServerSettings().getUseGridAPI();
            initialized = true;
        }

        HYAOLAPDataCell data = (HYAOLAPDataCell) value;

        //Apply user settings: opacity, font, colors and banding
        this.doUserSettings(data, row, column);

        //Set traffic lighting colors
        this.doTrafficLighting(data);

        this.setValue(mTable.getOwner().getDataSource().getCSCache().getUserProps().getUserSettings().getDisplayData(), data);
        this.setIcon(getIcon(data));

        return this;
    }

    /**
     * Returns null when the grid API is off, when there is no cell, or when the "lro" property is
     * false. Otherwise it counts the file, URL, note and drill-through flags. With exactly one, it
     * returns that kind's icon. With more than one, e.g. file and note, the count 2 selects the
     * multi icon. If lro is true but none of the four is set, the result stays null.
     */
    public Icon getIcon(HYAOLAPDataCell data)
    {
        Icon result = null;

        if ( !mUseGridAPI || data == null || data.getCell() == null )
        {
            return result;
        }

        HYAOLAPCell cell = data.getCell();

        boolean hasLRO = ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean(
                "lro", "false");
        if (!hasLRO)
        {
            return null;
        }

        boolean hasFileLRO = ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean(
            "fileLRO", "false");
        boolean hasURLLRO = ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean(
            "urlLRO", "false");
        boolean hasCellNoteLRO = ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean(
            "noteLRO", "false");
        boolean hasDrillThrough = ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean(
            "drillThru", "false");
        int numLROs = 0;

        if (hasFileLRO)
        {

			// there is File LRO
            numLROs++;
            // Each later kind sets the icon only if no earlier kind did, so file, URL, note and
            // drill-through take priority in that order.
            if (result == null)
            {
                result = AnalyzerResource.res.getIcon("LRO_SS_FILE");
            }
        }
        if (hasURLLRO)
        {
			// there is URL LRO
            numLROs++;
            if (result == null)
            {
                result = AnalyzerResource.res.getIcon("LRO_SS_URL");
            }
        }
        if (hasCellNoteLRO)
        {
			// there is Cell note
            numLROs++;
            if (result == null)
            {
                result = AnalyzerResource.res.getIcon("LRO_SS_NOTE");
            }
        }
        if (hasDrillThrough)
        {
            numLROs++;
            if (result == null)
            {
                result = AnalyzerResource.res.getIcon("LRO_SS_DRILL");
            }
        }

        if (numLROs > 1)
        {
			 // there is multiple LROs
            result = AnalyzerResource.res.getIcon("LRO_SS_MULTI");
        }

        return result;
    }
}
