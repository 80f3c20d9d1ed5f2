package branorel.util;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import branorel.pro.util.TextUtil;

/**
 * The parameters loaded into a graph: each chart parameter name holds its CDL value text (for
 * example "DataSet1" holds "100, 125, 245.78"). Parameters that carry objects (an image region)
 * hold the object vector instead. Statements are loaded as "Name = value;" text.
 */
public class NFLoadParams extends Hashtable
{
    /** Set by every load; the graph clears it once it has laid out the new values. */
    private boolean changed = false;

    public NFLoadParams()
    {
    }

    /**
     * Loads the parameters of p: CDL statement text, a table of name/value pairs, a vector of
     * NameValuePair or a single NameValuePair.
     * @return true when an "Update" statement was among them
     */
    public boolean loadParams(Object p) throws ChartException
    {
        if (p == null)
            return false;
        if (p instanceof String)
            return loadCDL((String) p);
        if (p instanceof NameValuePair)
        {
            NameValuePair nv = (NameValuePair) p;
            putParam(nv.name, nv.value);
            return false;
        }
        if (p instanceof Map)
        {
            for (Object o : ((Map) p).entrySet())
            {
                Map.Entry e = (Map.Entry) o;
                putParam(String.valueOf(e.getKey()), e.getValue());
            }
            return false;
        }
        if (p instanceof Vector)
        {
            boolean update = false;
            for (Enumeration e = ((Vector) p).elements(); e.hasMoreElements();)
                update |= loadParams(e.nextElement());
            return update;
        }
        throw new ChartException("Invalid parameter object: " + p.getClass().getName());
    }

    /**
     * Stores each "Name = value" statement of the text (split as chart templates are, see
     * ChartTemplate.splitStatements). A statement without "=" (such as "Update") is a command.
     */
    private boolean loadCDL(String cdl) throws ChartException
    {
        boolean update = false;
        Vector statements = ChartTemplate.splitStatements(cdl);
        for (int i = 0; i < statements.size(); i++)
        {
            String st = (String) statements.elementAt(i);
            int eq = st.indexOf('=');
            if (eq < 0)
            {
                if (st.equalsIgnoreCase("Update"))
                    update = true;
                else
                    throw new ChartException("Unknown command: " + st);
                continue;
            }
            putParam(getParamDef(st.substring(0, eq).trim()), st.substring(eq + 1).trim());
        }
        return update;
    }

    private void putParam(String name, Object value)
    {
        if (value == null)
            remove(name);
        else
            put(name, value);
        changed = true;
    }

    public boolean isChanged()
    {
        return changed;
    }

    public void setChanged(boolean changed)
    {
        this.changed = changed;
    }

    /** The table that holds the parameter definitions: the names are checked by this table. */
    public NFLoadParams getParam()
    {
        return this;
    }

    /**
     * The definition of a parameter: its name, checked to be a word of letters and digits.
     */
    public String getParamDef(String name) throws ChartException
    {
        if (name == null || name.length() == 0 || !Character.isLetter(name.charAt(0)))
            throw new ChartException("Invalid Parameter Name (" + name + ")");
        for (int i = 0; i < name.length(); i++)
            if (!Character.isLetterOrDigit(name.charAt(i)))
                throw new ChartException("Invalid Parameter Name (" + name + ")");
        return name;
    }

    /**
     * The CDL text of a value for the parameter: strings stand as written, colors by their CDL
     * name, vectors and arrays as a parenthesized list.
     */
    public String getCDLForDef(String def, Object value) throws ChartException
    {
        if (def == null)
            throw new ChartException("Invalid Parameter Name (null)");
        return toCDL(value, true);
    }

    private static String toCDL(Object value, boolean top)
    {
        if (value == null)
            return "null";
        if (value instanceof Color)
            return ColorFormat.format((Color) value);
        if (value instanceof Object[])
        {
            Vector v = new Vector();
            Object[] a = (Object[]) value;
            for (int i = 0; i < a.length; i++)
                v.addElement(a[i]);
            value = v;
        }
        if (value instanceof Vector)
        {
            StringBuffer sb = new StringBuffer();
            Vector v = (Vector) value;
            if (!top)
                sb.append('(');
            for (int i = 0; i < v.size(); i++)
            {
                if (i > 0)
                    sb.append(", ");
                sb.append(toCDL(v.elementAt(i), false));
            }
            if (!top)
                sb.append(')');
            return sb.toString();
        }
        if (value instanceof String && !top)
        {
            String s = (String) value;
            return s.startsWith("\"") ? s : "\"" + s + "\"";
        }
        return value.toString();
    }

    /* ***** Editing single elements of a list parameter ***** */

    /** The parameter carries the objects themselves (for example a region holding an image). */
    public void setAttr(String pName, Vector objects) throws ChartException
    {
        putParam(getParamDef(pName), objects);
    }

    /** Replaces element elementNum of the tuple list of pName. */
    public void setAttr(String pName, int elementNum, Object value) throws ChartException
    {
        Vector elems = getElements(pName);
        setAt(elems, elementNum, toCDL(value, false));
        putParam(pName, joinTuples(elems));
    }

    /** Replaces attribute attrNum of element elementNum of the tuple list of pName. */
    public void setAttr(String pName, int elementNum, int attrNum, Object value) throws ChartException
    {
        Vector elems = getElements(pName);
        while (elems.size() <= elementNum)
            elems.addElement("()");
        Vector attrs = getAttributes((String) elems.elementAt(elementNum));
        setAt(attrs, attrNum, toCDL(value, false));
        elems.setElementAt(joinAttributes(attrs), elementNum);
        putParam(pName, joinTuples(elems));
    }

    /** Replaces the element of pName whose first attribute is key. */
    public void setAttr(String pName, Object key, Object value) throws ChartException
    {
        setAttr(pName, indexOfKey(pName, key), value);
    }

    /** Replaces the attribute at the position named attrKey of the element whose key is key. */
    public void setAttr(String pName, Object key, Object attrKey, Object value) throws ChartException
    {
        int attrNum;
        try
        {
            attrNum = Integer.parseInt(String.valueOf(attrKey).trim());
        }
        catch (NumberFormatException e)
        {
            throw new ChartException("Invalid attribute key " + attrKey + " for " + pName);
        }
        setAttr(pName, indexOfKey(pName, key), attrNum, value);
    }

    private int indexOfKey(String pName, Object key) throws ChartException
    {
        Vector elems = getElements(pName);
        String k = TextUtil.stripQuotes(String.valueOf(key));
        for (int i = 0; i < elems.size(); i++)
        {
            Vector attrs = getAttributes((String) elems.elementAt(i));
            if (attrs.size() > 0 && k.equals(TextUtil.stripQuotes((String) attrs.elementAt(0))))
                return i;
        }
        throw new ChartException("No element " + key + " in " + pName);
    }

    private Vector getElements(String pName) throws ChartException
    {
        Object v = get(getParamDef(pName));
        Vector out = new Vector();
        if (!(v instanceof String))
            return out;
        String s = ((String) v).trim();
        if (s.startsWith("("))
        {
            String[] t = TextUtil.parseTuples(s);
            for (int i = 0; t != null && i < t.length; i++)
                out.addElement("(" + t[i] + ")");
        }
        else
        {
            out = getAttributes(s);
        }
        return out;
    }

    private static Vector getAttributes(String s)
    {
        Vector out = new Vector();
        String[] a = TextUtil.parseAttributes(s);
        for (int i = 0; a != null && i < a.length; i++)
            out.addElement(a[i].trim());
        return out;
    }

    private static void setAt(Vector v, int i, Object value)
    {
        while (v.size() <= i)
            v.addElement("");
        v.setElementAt(value, i);
    }

    private static String joinTuples(Vector v)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++)
        {
            if (i > 0)
                sb.append(", ");
            sb.append(v.elementAt(i));
        }
        return sb.toString();
    }

    private static String joinAttributes(Vector v)
    {
        return "(" + joinTuples(v) + ")";
    }
}
