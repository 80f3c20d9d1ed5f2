/*
 * A list-choice dialog that draws its entries with HYAMemberListRenderer, configured by the
 * label-mode flag, and allows only one selection. The two constructors pick the default entry by
 * index or by item.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;

import java.util.List;

import javax.swing.ListSelectionModel;

public class HYAMemberListChoiceDlg extends HYAListChoiceDlg
{
    private boolean mLabelMode = false;
    
    public HYAMemberListChoiceDlg(List choices, int defaultIndex, String title, String desc, boolean labelMode){
        super(choices, defaultIndex, title, desc);
        
        mLabelMode = labelMode;
    }
    
    public HYAMemberListChoiceDlg(List choices, Object defaultItem, String title, String desc, boolean labelMode){
        super(choices, defaultItem, title, desc);
        
        mLabelMode = labelMode;
    }
    
    /**
     * Sets the renderer and single selection, then runs the parent's init.
     */
    public void init(){
        lstValue.setCellRenderer( new HYAMemberListRenderer(mLabelMode) );
        
        lstValue.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        super.init();
    }
}
