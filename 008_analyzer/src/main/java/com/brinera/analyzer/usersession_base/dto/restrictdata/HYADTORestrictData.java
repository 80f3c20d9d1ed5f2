/*
 * A data-restriction session item that holds no state and changes nothing. applyTo, setParent and
 * setTitle are empty, save and validate always return true, and isEnabled always returns false.
 * Only the unique name, description, localized title and icon return values.
 */
package com.brinera.analyzer.usersession_base.dto.restrictdata;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.dto.SessionParent;
import com.brinera.analyzer.usersession_base.dto.common.SessionItemBase;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.ExtendedDtoException;

import javax.swing.Icon;

public class HYADTORestrictData extends SessionItemBase
{
    static ResourceCatalog resources = ResourceManager.getCatalog(ResourceManager.DTO_RESOURCES);
    
    public HYADTORestrictData() 
    {
        super("HYADTORestrictData");
    }


    
    public void applyTo(DataSource2 dataSource)
    {
    }
    
    public String getUniqueName()
    {
        return "RESTRICT_DATA";
    }
    
    public String getDescription()
    {
        return "HYADTORestrictData";
    }

    public Icon getIcon() 
    {
        // The small restrict icon comes from the shared LocalizedResources image set, not from the
        // DTO resource catalog.
        return LocalizedResources.instance.getImageIcon("DTO_RESTRICT_SM_IMG");

    }
    
    public String getTitle()
    {
        return resources.getString("RESTRICT_DATA");
    }
    
    public void setTitle(String aTitle) 
    {
    }

    public void setParent(SessionParent sessionUserData) 
    {
    }
    
    /**
     * Writes nothing, yet reports success to the caller.
     */
    public boolean save() throws DtoException 
    {
        return true;
    }

    public boolean validate() throws ExtendedDtoException 
    {
        return true;
    }    

    
    /**
     * Always reports the item as disabled, whatever the session state.
     */
    public boolean isEnabled()
    {
        return false;
    }
    
    public String toString()
    {
        return getTitle();
    }
}
