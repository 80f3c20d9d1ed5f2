/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The in-memory OLAP servers behind the stand-in. Every server name reached gets its own copy of
 * the sample content: users, applications with their cubes, each cube with its dimensions (a
 * member hierarchy each), stored leaf cell values, substitution variables, calc scripts, alias
 * tables and linked reporting objects. Upper-level cells are consolidated from the leaves on read.
 */
public class HssStore
{
    /** Native code of a failed login. */
    public static final int ERR_LOGIN = 1051293;
    /** Native code of an unknown object. */
    public static final int ERR_NOT_FOUND = 1051032;
    /** Native code of a malformed query. */
    public static final int ERR_SYNTAX = 1001005;

    private static final Map<String, ServerData> SERVERS = new TreeMap<String, ServerData>(String.CASE_INSENSITIVE_ORDER);

    /** The server of that name, created with the sample content on first use. */
    public static synchronized ServerData getServer(String name)
    {
        String key = (name == null || name.trim().length() == 0) ? "localhost" : name.trim();
        ServerData server = SERVERS.get(key);
        if (server == null)
        {
            server = createSampleServer(key);
            SERVERS.put(key, server);
        }
        return server;
    }

    // ------------------------------------------------------------------ model

    public static class UserData
    {
        public final String name;
        public String password;
        public final String type;

        UserData(String name, String password, String type)
        {
            this.name = name;
            this.password = password;
            this.type = type;
        }
    }

    public static class ServerData
    {
        public final String name;
        public final Map<String, UserData> users = new TreeMap<String, UserData>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, AppData> apps = new LinkedHashMap<String, AppData>();

        ServerData(String name)
        {
            this.name = name;
        }

        public synchronized UserData login(String user, String password) throws APException
        {
            UserData u = (user == null) ? null : users.get(user);
            if (u == null || password == null || !u.password.equals(password))
                throw new APException(ERR_LOGIN, "Login fails due to invalid login credentials for user [" + user + "] on server [" + name + "]");
            return u;
        }

        public AppData getApp(String appName)
        {
            for (AppData app : apps.values())
                if (app.name.equalsIgnoreCase(appName))
                    return app;
            return null;
        }
    }

    public static class AppData
    {
        public final String name;
        public final Map<String, CubeData> cubes = new LinkedHashMap<String, CubeData>();

        AppData(String name)
        {
            this.name = name;
        }

        public CubeData getCube(String cubeName)
        {
            for (CubeData cube : cubes.values())
                if (cube.name.equalsIgnoreCase(cubeName))
                    return cube;
            return null;
        }
    }

    public static class LroData
    {
        public String name;
        public String description = "";
        public String contents = "";
        public String objectType = "";
        public String userName = "";
        public String updateDate = "";
        public String accessLevel = "Read/Write";
        public byte[] fileContents;
    }

    public static class CubeData
    {
        public final String name;
        public final List<DimData> dims = new ArrayList<DimData>();
        public final Map<String, Double> cells = new HashMap<String, Double>();
        public final Map<String, String> subVars = new LinkedHashMap<String, String>();
        public final Map<String, String> calcScripts = new LinkedHashMap<String, String>();
        public final List<String> aliasTables = new ArrayList<String>();
        public final Map<String, List<LroData>> lros = new HashMap<String, List<LroData>>();
        public String notes = "";

        CubeData(String name)
        {
            this.name = name;
            aliasTables.add("Default");
        }

        public DimData getDim(String dimName)
        {
            for (DimData dim : dims)
                if (dim.name.equalsIgnoreCase(dimName))
                    return dim;
            return null;
        }

        /** Key of a cell: the member names, in dimension order. */
        public static String key(Mbr[] coordinate)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < coordinate.length; i++)
            {
                if (i > 0)
                    sb.append('\u0001');
                sb.append(coordinate[i].name);
            }
            return sb.toString();
        }

        /** Value of a cell, null when missing. Upper levels are consolidated from the leaves. */
        public synchronized Double getValue(Mbr[] coordinate)
        {
            for (int i = 0; i < coordinate.length; i++)
            {
                Mbr m = coordinate[i];
                if (!m.children.isEmpty())
                {
                    Double total = null;
                    Mbr[] sub = coordinate.clone();
                    for (Mbr child : m.children)
                    {
                        if (child.consolidation == '~')
                            continue;
                        sub[i] = child;
                        Double v = getValue(sub);
                        if (v == null)
                            continue;
                        double t = (total == null) ? 0.0 : total.doubleValue();
                        switch (child.consolidation)
                        {
                            case '-': t -= v.doubleValue(); break;
                            case '*': t *= v.doubleValue(); break;
                            default:  t += v.doubleValue(); break;
                        }
                        total = Double.valueOf(t);
                    }
                    return total;
                }
            }
            return cells.get(key(coordinate));
        }

        /** Stores a leaf cell; null clears it. */
        public synchronized void setValue(Mbr[] coordinate, Double value) throws APException
        {
            for (int i = 0; i < coordinate.length; i++)
                if (!coordinate[i].children.isEmpty())
                    throw new APException(1020011, "Cannot write to the upper-level member [" + coordinate[i].name + "]");
            if (value == null)
                cells.remove(key(coordinate));
            else
                cells.put(key(coordinate), value);
        }

        public synchronized List<LroData> getLros(Mbr[] coordinate)
        {
            List<LroData> list = lros.get(key(coordinate));
            return (list == null) ? Collections.<LroData>emptyList() : new ArrayList<LroData>(list);
        }

        public synchronized void addLro(Mbr[] coordinate, LroData lro)
        {
            String k = key(coordinate);
            List<LroData> list = lros.get(k);
            if (list == null)
            {
                list = new ArrayList<LroData>();
                lros.put(k, list);
            }
            list.add(lro);
        }

        public synchronized void removeLro(Mbr[] coordinate, LroData lro)
        {
            List<LroData> list = lros.get(key(coordinate));
            if (list != null)
                list.remove(lro);
        }
    }

    public static class DimData
    {
        public final String name;
        /** "None Dimension", "Account Dimension", "Time Dimension", "Attribute Dimension", ... */
        public final String type;
        public final Mbr root;
        public final List<String> udas = new ArrayList<String>();
        public final List<String> attributeDims = new ArrayList<String>();
        public String attributeDataType = "";
        public String baseDim = "";

        DimData(String name, String type)
        {
            this.name = name;
            this.type = type;
            this.root = new Mbr(name, null, this);
        }

        /** Members in hierarchy order, parents before children. */
        public List<Mbr> allMembers()
        {
            List<Mbr> list = new ArrayList<Mbr>();
            root.collect(list);
            return list;
        }

        public Mbr find(String memberName)
        {
            if (memberName == null)
                return null;
            for (Mbr m : allMembers())
                if (m.name.equalsIgnoreCase(memberName))
                    return m;
            return null;
        }

        public int depth()
        {
            int max = 0;
            for (Mbr m : allMembers())
                max = Math.max(max, m.generation());
            return max;
        }
    }

    public static class Mbr
    {
        public final String name;
        public final Mbr parent;
        public final DimData dim;
        public final List<Mbr> children = new ArrayList<Mbr>();
        public final Map<String, String> aliases = new HashMap<String, String>();
        public final List<String> udas = new ArrayList<String>();
        public char consolidation = '+';
        public String storage = "Store Data";

        Mbr(String name, Mbr parent, DimData dim)
        {
            this.name = name;
            this.parent = parent;
            this.dim = dim;
            if (parent != null)
                parent.children.add(this);
        }

        Mbr add(String childName)
        {
            return new Mbr(childName, this, dim);
        }

        void collect(List<Mbr> list)
        {
            list.add(this);
            for (Mbr child : children)
                child.collect(list);
        }

        /** Generation: 1 for the dimension root. */
        public int generation()
        {
            return (parent == null) ? 1 : parent.generation() + 1;
        }

        /** Level: 0 for a leaf, else one more than the deepest child. */
        public int level()
        {
            int level = 0;
            for (Mbr child : children)
                level = Math.max(level, child.level() + 1);
            return level;
        }

        public boolean isAncestorOf(Mbr other)
        {
            for (Mbr p = other.parent; p != null; p = p.parent)
                if (p == this)
                    return true;
            return false;
        }

        public String alias(String table)
        {
            String alias = aliases.get(table);
            return (alias == null) ? name : alias;
        }
    }

    // ------------------------------------------------------------------ sample content

    private static ServerData createSampleServer(String name)
    {
        ServerData server = new ServerData(name);
        server.users.put("admin", new UserData("admin", "password", "Supervisor"));
        server.users.put("analyst", new UserData("analyst", "password", "User"));

        AppData sample = new AppData("Sample");
        sample.cubes.put("Basic", createBasic());
        server.apps.put(sample.name, sample);

        AppData demo = new AppData("Demo");
        demo.cubes.put("Basic", createBasic());
        server.apps.put(demo.name, demo);
        return server;
    }

    private static CubeData createBasic()
    {
        CubeData cube = new CubeData("Basic");
        cube.aliasTables.add("Long Names");

        DimData year = new DimData("Year", "Time Dimension");
        year.root.storage = "Dynamic Calc";
        String[][] quarters = { { "Qtr1", "Jan", "Feb", "Mar" }, { "Qtr2", "Apr", "May", "Jun" },
                                { "Qtr3", "Jul", "Aug", "Sep" }, { "Qtr4", "Oct", "Nov", "Dec" } };
        for (String[] q : quarters)
        {
            Mbr qm = year.root.add(q[0]);
            qm.storage = "Dynamic Calc";
            qm.aliases.put("Long Names", "Quarter " + q[0].substring(3));
            for (int i = 1; i < q.length; i++)
                qm.add(q[i]);
        }

        DimData measures = new DimData("Measures", "Account Dimension");
        measures.root.storage = "Label Only";
        Mbr profit = measures.root.add("Profit");
        profit.aliases.put("Long Names", "Gross Profit");
        profit.add("Sales");
        Mbr cogs = profit.add("COGS");
        cogs.consolidation = '-';
        cogs.aliases.put("Long Names", "Cost of Goods Sold");

        DimData product = new DimData("Product", "None Dimension");
        product.udas.add("Caffeinated");
        Mbr colas = product.root.add("100");
        colas.aliases.put("Default", "Colas");
        colas.add("100-10").aliases.put("Default", "Cola");
        colas.add("100-20").aliases.put("Default", "Diet Cola");
        Mbr rootBeer = product.root.add("200");
        rootBeer.aliases.put("Default", "Root Beer");
        rootBeer.add("200-10").aliases.put("Default", "Old Fashioned");
        rootBeer.add("200-20").aliases.put("Default", "Birch Beer");
        colas.children.get(0).udas.add("Caffeinated");
        colas.children.get(1).udas.add("Caffeinated");

        DimData market = new DimData("Market", "None Dimension");
        market.udas.add("Major Market");
        market.udas.add("Small Market");
        Mbr east = market.root.add("East");
        east.add("New York").udas.add("Major Market");
        east.add("Boston").udas.add("Small Market");
        Mbr west = market.root.add("West");
        west.add("California").udas.add("Major Market");
        west.add("Oregon").udas.add("Small Market");

        cube.dims.add(year);
        cube.dims.add(measures);
        cube.dims.add(product);
        cube.dims.add(market);

        // Leaf values: sales by month, product and market, with costs at 45% of sales.
        List<Mbr> months = leaves(year.root);
        List<Mbr> products = leaves(product.root);
        List<Mbr> markets = leaves(market.root);
        Mbr sales = profit.children.get(0);
        for (int t = 0; t < months.size(); t++)
            for (int p = 0; p < products.size(); p++)
                for (int m = 0; m < markets.size(); m++)
                {
                    double s = 100.0 * (p + 1) + 10.0 * (m + 1) + 5.0 * t;
                    cube.cells.put(CubeData.key(new Mbr[] { months.get(t), sales, products.get(p), markets.get(m) }), Double.valueOf(s));
                    cube.cells.put(CubeData.key(new Mbr[] { months.get(t), cogs, products.get(p), markets.get(m) }), Double.valueOf(Math.round(s * 45.0) / 100.0));
                }

        cube.subVars.put("CurMonth", "Jan");
        cube.subVars.put("CurQtr", "Qtr1");
        cube.calcScripts.put("CalcAll", "CALC ALL;");
        cube.notes = "Sample cube of the in-memory provider";
        return cube;
    }

    static List<Mbr> leaves(Mbr m)
    {
        List<Mbr> list = new ArrayList<Mbr>();
        if (m.children.isEmpty())
            list.add(m);
        for (Mbr child : m.children)
            list.addAll(leaves(child));
        return list;
    }
}
