/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;
import com.brinera.ap.EAPVersion;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPQryCubeView;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.dataquery.CubeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A domain: a connection to one application of an OLAP server. Its children are the cubes of the
 * application ("Cube") and the driver's capabilities ("DriverCapabilities").
 */
public class HssAdm extends HssCompositeObject implements IAPDomain, IAPMdAdm
{
    private static String s_licenseKey;

    private final int m_javaDebugLevel;
    private int m_nativeDebugLevel;
    private HssStore.ServerData m_server;
    private HssStore.AppData m_app;
    private List<IAPBase> m_cubes;

    public HssAdm(String domainName, int javaDebugLevel, int nativeDebugLevel)
    {
        super(domainName, "Domain", null);
        m_javaDebugLevel = javaDebugLevel;
        m_nativeDebugLevel = nativeDebugLevel;
    }

    /** Records the licence key handed to the provider. */
    public static synchronized void setLicenseKey(String key) throws APException
    {
        s_licenseKey = key;
    }

    public static void setLicenceKey(String key) throws APException
    {
        setLicenseKey(key);
    }

    public IAPConnectionURL createURL()
    {
        return new HssConnectionURL();
    }

    public void openConnection(IAPConnectionURL url) throws APException
    {
        openConnection(url.toString(), null);
    }

    public void openConnection(String url, Object[] args) throws APException
    {
        HssConnectInfo info = HssConnectInfo.parse(url);
        open(info.olapServer(""), info.application, info.param("user"), info.param("password"));
    }

    public void openConnection(String driver, String user, String password, String server, String application) throws APException
    {
        open(server, application, user, password);
    }

    public void openConnection(String remoteServer, String driver, String user, String password, String server, String application) throws APException
    {
        open(server, application, user, password);
    }

    private void open(String server, String application, String user, String password) throws APException
    {
        HssStore.ServerData data = HssStore.getServer(server);
        data.login(user, password);
        HssStore.AppData app = data.getApp(application);
        if (app == null)
            throw new APException(HssStore.ERR_NOT_FOUND, "Application [" + application + "] does not exist on server [" + data.name + "]");
        m_server = data;
        m_app = app;
        m_cubes = null;
    }

    public void closeConnection() throws APException
    {
        m_server = null;
        m_app = null;
        m_cubes = null;
    }

    HssStore.AppData app() throws APException
    {
        if (m_app == null)
            throw new APException(1042012, "Domain [" + getName() + "] is not connected");
        return m_app;
    }

    public void setDebugLevel(int level)
    {
        m_nativeDebugLevel = level;
    }

    public void setDebugLevel(int javaLevel, int nativeLevel)
    {
        m_nativeDebugLevel = nativeLevel;
    }

    public IAPTransaction createTransaction() throws APException
    {
        app();
        return new HssTransaction();
    }

    public IAPIterator getCubes() throws APException
    {
        return getChildIterator("Cube");
    }

    public IAPQryCubeView createCubeView() throws APException
    {
        app();
        return new CubeView(null);
    }

    protected List<IAPBase> loadChildren(String type) throws APException
    {
        HssStore.AppData app = app();
        if ("Cube".equalsIgnoreCase(type))
        {
            if (m_cubes == null)
            {
                m_cubes = new ArrayList<IAPBase>();
                for (HssStore.CubeData cube : app.cubes.values())
                    m_cubes.add(new HssCube(cube, this));
            }
            return m_cubes;
        }
        if ("DriverCapabilities".equalsIgnoreCase(type))
        {
            List<IAPBase> list = new ArrayList<IAPBase>();
            HssCompositeObject caps = new HssCompositeObject("DriverCapabilities", "DriverCapabilities", this);
            caps.writeProperty("Server's Version", EAPVersion.VERSION_STRING);
            caps.writeProperty("Driver's Version", EAPVersion.VERSION_STRING);
            list.add(caps);
            return list;
        }
        return super.loadChildren(type);
    }
}
