/*
 * Wraps one named database on a server behind an HssAdm domain handle and hands out cube wrappers
 * built from it. connect stores the server, database name and credentials, builds a bracketed
 * connect string and opens the handle. getCube and getCubeByName first search a cached list of
 * cubes and otherwise fetch the cube as a child of the handle, caching each new wrapper with a
 * back reference to this database. clear destroys the cached cubes and closes the handle, and
 * destroy also drops the list and the server, so cubes obtained earlier must not be used after
 * either call.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDatabaseExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.adm.HssAdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPHFMDatabase extends HYAOLAPBase implements IHYAOLAPDatabase, IHYAOLAPDatabaseExtended {
    protected int[] ORDINAL = new int[1];
    protected String m_strDatabaseName;
    protected String m_strUserName;
    protected String m_strPassword;
    /**
     * Cache of HYAOLAPHFMCube wrappers filled by getCubeByName; it is null until the first cube is
     * fetched, and clear empties it without discarding it.
     */
    protected LinkedList m_lCubeList;
    protected IAPDomain m_ADM;
    protected HYAOLAPHFMServer m_Server;
    /**
     * Set only after openConnection returns without throwing; while it is true, connect does
     * nothing.
     */
    protected boolean m_bConnected;
    protected String m_strRMIServerName;
    protected String DRIVER_NAME = "HsvADMDriver";

    /**
     * Empty strings rather than null let matchDatabase call equalsIgnoreCase on the stored values
     * before any connect.
     */
    public HYAOLAPHFMDatabase() {
        m_strDatabaseName="";
        m_strUserName="";
        m_strPassword="";
        m_bConnected=false;
    }

    public IHYAOLAPDatabaseExtended getExtendedInterface() {
        return this;
    }

    /**
     * Each cached cube is destroyed and the list emptied before the handle is closed, so no cached
     * cube outlives the connection.
     */
    public void clear() {
        if (m_lCubeList!=null) {
            for (Iterator itRec = m_lCubeList.iterator();itRec.hasNext();) {
                ((HYAOLAPHFMCube)itRec.next()).destroy();
            }
            m_lCubeList.clear();
        }
        // On success closeConnection has already nulled the handle and cleared the connected flag.
        // When closing fails, the handle is still dropped here so that no cube can reach it, and
        // the database is marked as not connected.
        if (closeConnection().booleanValue()==false) {
            m_ADM=null;
            m_bConnected=false;
        }
    }

    public void destroy() {
        clear();
        m_lCubeList=null;
        m_Server=null;
    }

    public String getName() {
        return m_strDatabaseName;
    }

    public String getServerName() {
        if (m_Server!=null) {
            return m_Server.getName();
        } else {
            return "";
        }
    }

    public String getUserName() {
        return m_strUserName;
    }

    /**
     * Always reports success; the value is stored exactly as given, null included.
     */
    public Boolean setUserName(String strUser) {
        m_strUserName=strUser;
        return new Boolean(true);
    }

    public String getPassword() {
        return m_strPassword;
    }

    public Boolean setPassword(String strPassword) {
        m_strPassword=strPassword;
        return new Boolean(true);
    }

    public void setRMIServerName(String strRMIServerName) {
        m_strRMIServerName=strRMIServerName;
    }

    public String getRMIServerName() {
        return m_strRMIServerName;
    }

    /**
     * A second call while connected returns true without reconnecting, even with different
     * arguments. Any null or empty argument returns false and changes nothing. An APException is
     * logged, drops the handle and is rethrown as HYAOLAPException; any other exception is logged,
     * drops the handle and returns false.
     */
    public Boolean connect(HYAOLAPHFMServer oServer,String strDatabaseName,String strUserName,String strPassword) throws HYAOLAPException {
        String strADMConnectString;
        if (m_bConnected==false) {
            try {
                if (oServer==null || strDatabaseName==null || strUserName==null ||
                    strPassword==null || strDatabaseName.equals("") ||
                    strUserName.equals("") || strPassword.equals("")) {
                    return new Boolean(false);
                }
                setServer(oServer);
                setDatabaseName(strDatabaseName);
                setUserName(strUserName);
                setPassword(strPassword);
                // For example, server "srv", database "App" and user "u" give "[srv].[App].[u]".
                strADMConnectString="["+m_Server.getName()+"].["+strDatabaseName+"].["+strUserName+"]";
                // A failure to set the licence key is ignored, so the connection attempt still
                // goes ahead.
                try {
                    HssAdm.setLicenceKey("LICENCE_KEY_PLACEHOLDER");
                } catch(Exception e) {
                }
                m_ADM=new HssAdm(strADMConnectString,4,0);
                // Uses the RMI server name from setRMIServerName, which is null if that was never
                // called.
                m_ADM.openConnection(m_strRMIServerName,DRIVER_NAME,strUserName,strPassword,m_Server.getName(),strDatabaseName);
                m_ADM.setDebugLevel(4,4);
                m_bConnected=true;
            } catch (APException e1) {
                HYAUtil.logException(e1);
                m_ADM=null;
                throw new HYAOLAPException( 100, 1, false, e1.getMessage(), e1 );
            } catch (Exception e2) {
                HYAUtil.logException(e2);
                m_ADM=null;
            }
        }
        return new Boolean(m_bConnected);
    }

    /**
     * Returns true also when there was no handle. On an APException the handle and the flag stay
     * as they were and false is returned, which clear then handles by dropping them itself.
     */
    public Boolean closeConnection() {
        boolean bRet=true;
        try {
            if (m_ADM!=null) {
                m_ADM.closeConnection();
            }
            m_ADM=null;
            m_bConnected=false;
        } catch (APException e) {
            HYAUtil.logException(e);
            bRet=false;
        }
        return new Boolean(bRet);
    }

    /**
     * The XML is read in two layers: the outer envelope yields an inner connect-info string, and
     * only the cube name taken from that string is used.
     */
    public IHYAOLAPCube getCube(String strXML) {
        HYAOLAPXMLConnect xConnect=new HYAOLAPXMLConnect();
        HYAOLAPADMConnectInfo oADMConnect=new HYAOLAPADMConnectInfo();

        xConnect.objectFromXML(strXML);
        String strConnectInfo=xConnect.getConnectInfo();
        oADMConnect.objectFromXML(strConnectInfo);
        return getCubeByName(oADMConnect.getCubeName());
    }

    /**
     * Names match ignoring case, so "Sales" finds a cached "SALES". A miss asks the handle for a
     * child of type "Cube". Any exception, including the NullPointerException raised when no
     * handle exists before connect, is logged and null is returned.
     */
    public IHYAOLAPCube getCubeByName(String strCubeName) {
        HYAOLAPHFMCube oCube=null;
        IAPMdCube oCubeRaw;
        try {
            if (m_lCubeList!=null && m_lCubeList.size()>0) {
                // The loop condition also checks oCube, so the search stops at the first match.
                for (Iterator itRec = m_lCubeList.iterator();itRec.hasNext()&&oCube==null;) {
                    HYAOLAPHFMCube oCubeStored=(HYAOLAPHFMCube)itRec.next();
                    if (oCubeStored.getName().equalsIgnoreCase(strCubeName)) {
                        oCube=oCubeStored;
                    }
                }
            }
            if (oCube==null) {
                oCubeRaw=(IAPMdCube)((IAPComposite)m_ADM).getChild(null,strCubeName,"Cube");
                if (oCubeRaw!=null) {
                    oCube=(HYAOLAPHFMCube)convertCube(oCubeRaw);
                    oCube.setDatabase(this);
                    if (m_lCubeList==null) {
                        m_lCubeList=new LinkedList();
                    }
                    m_lCubeList.add(oCube);
                }
            }
        } catch (Exception e) {
            oCube=null;
            HYAUtil.logException( e );
        }
        return oCube;
    }

    public HYAOLAPHFMServer getServer() {
        return m_Server;
    }

    /**
     * A server that is not an HYAOLAPHFMServer causes a ClassCastException before the assignment,
     * so false is returned and m_Server keeps its old value.
     */
    public Boolean setServer(IHYAOLAPServer iServer) {
        Boolean bRet;
        try {
            m_Server=(HYAOLAPHFMServer)iServer;
            bRet=new Boolean(true);
        } catch (Exception e) {
            HYAUtil.logException(e);
            bRet=new Boolean(false);
        }
        return bRet;
    }

    // Substitution variables are not supported for HFM
    public List getSubVarNames() {
        return new ArrayList<String>();
    }

    /**
     * Always null, consistent with the empty name list above.
     */
    public String getSubVar(String strVarName) {
        return null;
    }

    protected void setDatabaseName(String strDatabaseName) {
        m_strDatabaseName=strDatabaseName;
    }

    /**
     * Database and user names compare ignoring case, the password exactly: with stored "App", "U"
     * and "p", the call ("app", "u", "p") matches but ("app", "u", "P") does not.
     */
    public boolean matchDatabase(String strDatabase,String strUserName,String strPassword) {
        return m_strDatabaseName.equalsIgnoreCase(strDatabase) && m_strUserName.equalsIgnoreCase(strUserName) &&
            m_strPassword.equals(strPassword);
    }

    public IAPDomain getADM() {
        return m_ADM;
    }

    /**
     * getCubeByName casts the result to HYAOLAPHFMCube, so an override must return that type or a
     * subclass of it.
     */
    protected IHYAOLAPCube convertCube(IAPMdCube oCubeRaw) {
        HYAOLAPHFMCube oCube=new HYAOLAPHFMCube();
        oCube.setFrom(oCubeRaw);
        return oCube;
    }

}
