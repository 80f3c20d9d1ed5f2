/*
 * Declares the settings of a service dispatcher panel: service name, query id, data-source,
 * dimension and domain names, a dimension filter array, button colour, font and action command,
 * display name and label, a ReportIDwithNames property, a ClientSession2, two boolean flags and
 * two int counters. Each value has a setter and a getter; loadService is the only member that is
 * neither.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.usersession_base.ReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.ClientSession2;

import java.awt.Color;
import java.awt.Font;

/**
 * This is the interface of control classes for Service Dispatcher,
 * allowing for separation between the different variations of Service Dispatcher.
 *
 */
public interface IHYAFDServiceDispatcher extends IHYAImagePanel {

    public abstract String getServiceName();

    public abstract String getQueryId();

    public abstract String getDataSourceName();

    /**
     * The dimension filter list is passed as a String array rather than a List.
     */
    public abstract String[] getDimensionFilterList();

    public abstract void setDimensionFilterList(String[] sDimFilterList);

    public abstract String getDimensionName();

    public abstract Color getServiceButtonForeground();

    public abstract Font getServiceButtonFont();

    public abstract ReportIDwithNames getProperty();

    public abstract String getServiceButtonActionCommand();

    public abstract String getServiceDisplayName();

    public abstract String getServiceLabel();

    public abstract void setServiceName(String sServiceName);

    public abstract void setQueryId(String sQueryId);

    public abstract void setDataSourceName(String sDataSourceName);

    public abstract void setDimensionName(String sDimensionName);

    public abstract void setServiceButtonForeground(Color colTemp);

    public abstract void setServiceButtonFont(Font fntResize);

    public abstract void setProperty(ReportIDwithNames det);

    /**
     * The action command, display name and label setters all name their parameter sServiceName,
     * yet each one is paired with its own getter.
     */
    public abstract void setServiceButtonActionCommand(String sServiceName);

    public abstract void setServiceDisplayName(String sServiceName);

    public abstract void setClientSession(ClientSession2 jsessClient);

    public abstract void setServiceLabel(String sServiceName);

    public abstract ClientSession2 getClientSession();

    public abstract void setPassCurrentSelectionAsUESDefault(boolean passCurrentSelectionAsUESDefault);

    public abstract boolean isPassCurrentSelectionAsUESDefault();

    public abstract String getDomainName();

    public abstract void setDomainName(String sDomainName);

    public abstract void loadService();

    /**
     * The service index and dimension member count are plain ints with no range stated here.
     */
    public abstract void setServiceIndex(int nServiceIndex);

    public abstract int getServiceIndex();

    public abstract void setDimensionMemberCount(int nDimMemCount);

    public abstract int getDimensionMemberCount();

    public abstract void setPromptForDomain(boolean aPromptForDomain);

    public abstract boolean isPromptForDomain();

}//end IHYAFDServiceDispatcher
