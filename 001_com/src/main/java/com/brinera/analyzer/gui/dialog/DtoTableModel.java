/*
 * Adapts a DTOManager's ordered DTO list to a three-column Swing table: an active check box, a
 * type icon with a name, and the DTO's display text. Each row n reads dtoManager.getDTO(n).
 * Toggling the active flag or moving a row changes the manager, then either reapplies the DTOs or
 * forces an analyzer refresh and reloads data with the parent dialog as owner. Errors from these
 * steps are logged, not thrown.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.calculations.common.HYADTOCalc;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.usersession_base.dto.common.DtoLabel;
import com.brinera.analyzer.usersession_base.dto.defaultformat.HYADTODefaultFormatting;
import com.brinera.analyzer.usersession_base.dto.formatting.HYADTOFormat;
import com.brinera.analyzer.usersession_base.dto.memberfirst.HYADTOSelectedMemberFirst;
import com.brinera.analyzer.usersession_base.dto.restrictdata.HYADTORestrictData;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.topbottom.HYADTOTopBottom;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.general.HYAUtil;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * A table model representing DTOs
 */
public class DtoTableModel extends AbstractTableModel {
    private DTOManager dtoManager;
    static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoManagerDlgPanelBundle);
    /**
     * Passed to loadData as the owning dialog whenever data must be reloaded.
     */
    protected ManagedAnalysisToolDialog m_parent = null;

    public DtoTableModel(DTOManager dtoManager, ManagedAnalysisToolDialog parent) {
        super();
        this.dtoManager = dtoManager;
         this.m_parent = parent;
    }

    public Object getValueAt(int row, int column) {
        DtoBase dto = dtoManager.getDTO(row);
        switch (column) {

            case 0 :
                {
                    // Column 0 reflects the DTO's active flag and is the only column that can be
                    // edited.
                    Boolean result = new Boolean(dto.isActive());
                    return result;
                }
            case 1 :
                return new DtoLabel(dto.getTypeIcon(), dto.getTypeName());
            case 2 :
                {
                    // Calculation and traffic-light DTOs show their display name; all others rely
                    // on toString.
                    if (dto instanceof HYADTOCalc
                        ||  dto instanceof HYADTOTrafficLight
                        )
                        return dto.getDisplayName();
                    return dto.toString();
                }
            default :
                return null;
        }
    }

    /**
     * Only column 0 writes anything; other columns are ignored. After the flag changes, formatting
     * DTOs reload data. Otherwise, when missing pages are suppressed, a refresh is forced and data
     * reloaded; in every other case the DTOs are reapplied in place.
     */
    public void setValueAt(Object aValue, int row, int column) {
        if (column == 0) {
            DtoBase dto = dtoManager.getDTO(row);
            dto.setActive((Boolean) aValue);
            try {
                // Calculation and show/hide changes mark the analyzer for refresh before the
                // branch below, so the later reload or apply sees that flag.
                if (dto instanceof HYADTOCalc
                    || dto instanceof HYADTOShowHide)
                    dtoManager.getAnalyzer().setRefreshNeeded(true);
                // The formatting path reloads data and skips applyDTOs.
                if (dto instanceof HYADTOFormat){
                    try{
                        dtoManager.getAnalyzer().loadData(m_parent);
                    }catch(HYAException  e){
                        HYAUtil.logException(e);
                    }
               }
                else if (
                    dtoManager
                        .getAnalyzer()
                        .getViewOptions()
                        .supressMissingPages()
                ) {
                    try{
                    dtoManager.getAnalyzer().setRefreshNeeded(true);
                        dtoManager.getAnalyzer().loadData(m_parent);
                    }catch(HYAException  e){
                        HYAUtil.logException(e);
                    }
                } else
                    dtoManager.applyDTOs((IHYADialogOnShowListener) null);
            } catch (HYADTOException e) {
                HYAUtil.logException(e);
            }catch(DtoException  e){
                    HYAUtil.logException(e);
            }
        }
    }

    /**
     * Default-formatting, selected-member-first, top/bottom and restrict-data DTOs are locked in
     * every column. Any other DTO allows editing only its active check box.
     */
    public boolean isCellEditable(int row, int column) {
        DtoBase dto = dtoManager.getDTO(row);
        if (dto instanceof HYADTODefaultFormatting
            || dto instanceof HYADTOSelectedMemberFirst)
            return false;
        else if ((dto instanceof HYADTOTopBottom
            || dto instanceof HYADTORestrictData)
            )
            return false;
        else if (column == 0)
            return true;
        return false;
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        // Any failure while reading the list is treated as an empty table.
        try {
            return dtoManager.getDTOs().size();
        } catch (Exception ex) {
            return 0;
        }
    }
    public DtoBase getDto(int row) {
        return dtoManager.getDTO(row);
    }

    /**
     * Removes the DTO and reinserts it one index lower. Example: moving row 2 up puts it at index
     * 1 and shifts the old row 1 to index 2. The analyzer is then refreshed the same way
     * setValueAt does for non-formatting DTOs, and a whole-table change is fired so every row is
     * redrawn.
     */
    public void moveUp(int row) {
        DtoBase dto = getDto(row);
        this.dtoManager.removeDTOAt(row);
        try {
            dtoManager.addDTO(dto, row - 1);
            if (
                this
                    .dtoManager
                    .getAnalyzer()
                    .getViewOptions()
                    .supressMissingPages()
            ) {
              try{
                  this.dtoManager.getAnalyzer().setRefreshNeeded(true);
                this.dtoManager.getAnalyzer().loadData(m_parent);
              }catch(HYAException  e){
                      HYAUtil.logException(e);
                }  
            }
            else
                dtoManager.applyDTOs((IHYADialogOnShowListener) null);
        } catch (HYADTOException e) {
            HYAUtil.logException(e);
        }catch(DtoException  e){
                    HYAUtil.logException(e);
        }
        this.fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Works like moveUp, but reinserts at row + 1.
     */
    public void moveDown(int row) {
        DtoBase dto = getDto(row);
        this.dtoManager.removeDTOAt(row);
        try {
            dtoManager.addDTO(dto, row + 1);
            if (
                this
                    .dtoManager
                    .getAnalyzer()
                    .getViewOptions()
                    .supressMissingPages()
            ) {
            try{
                   this.dtoManager.getAnalyzer().setRefreshNeeded(true);
                   this.dtoManager.getAnalyzer().loadData(m_parent);
             }catch(HYAException  e){
                      HYAUtil.logException(e);
             
                }  
            }
            else
                dtoManager.applyDTOs((IHYADialogOnShowListener) null);
        } catch (HYADTOException e) {
            HYAUtil.logException(e);
        }catch(DtoException  e){
                    HYAUtil.logException(e);
        
        }
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Unknown column indexes get an empty header.
     */
    public String getColumnName(int column) {
        switch (column) {
            case 0 :
                return resources.getString("Active_Col");
            case 1 :
                return resources.getString("Type_Col");
            case 2 :
                return resources.getString("Name_Col");
        }
        return "";
    }
    /**
     * JTable picks default renderers and editors from these classes; Boolean gives column 0 its
     * check box.
     */
    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0 :
                return Boolean.class;
            case 1 :
                return ImageIcon.class;
            case 2 :
                return DtoBase.class;
        }        
        return Object.class;
    }
}
