package branorel.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One chart definition read from the chart definition language: "Name = value;" statements. A
 * "ChartType = ...;" statement starts a new template, so one text can hold several charts.
 * The statements are kept by name in state; ChartType, ChartName and ChartSize are also read
 * into their own fields.
 */
public class ChartTemplate
{
    /** Chart type names and the type index each chart class reports. */
    private static final String[] TYPE_NAMES = { "BARCHART", "BOXCHART", "COMBOCHART", "PIECHART", "XYCHART",
        "LINECHART", "BUBBLECHART" };
    private static final int[] TYPE_INDEXES = { 1, 2, 3, 5, 9, 10, 14 };

    /** The type index of the chart, or -1 when the text names no known chart type. */
    public int chartType = -1;

    public String chartName = null;

    public int width = 400;

    public int height = 400;

    /** The statements of the template, value text by name, in the order they were read. */
    public Hashtable state = new Hashtable();

    private Vector names = new Vector();

    /** Reads all the templates of the stream into the list. */
    public static void readAll(InputStream in, Vector templates) throws IOException
    {
        Reader r = new InputStreamReader(in, "UTF-8");
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        int n;
        while ((n = r.read(buf)) != -1)
            sb.append(buf, 0, n);
        parseAll(sb.toString(), templates);
    }

    /** Parses all the templates of the text into the list. */
    public static void parseAll(String text, Vector templates)
    {
        ChartTemplate current = null;
        Vector statements = splitStatements(text);
        for (int i = 0; i < statements.size(); i++)
        {
            String st = (String) statements.elementAt(i);
            int eq = st.indexOf('=');
            if (eq <= 0)
            {
                ErrorLog.warning("Statement without a value ignored: " + st);
                continue;
            }
            String name = st.substring(0, eq).trim();
            String value = st.substring(eq + 1).trim();
            if (name.equalsIgnoreCase("ChartType") || current == null)
            {
                if (current == null || name.equalsIgnoreCase("ChartType") && current.chartType != -1)
                {
                    current = new ChartTemplate();
                    templates.addElement(current);
                }
            }
            current.set(name, value);
        }
    }

    private void set(String name, String value)
    {
        if (!state.containsKey(name))
            names.addElement(name);
        state.put(name, value);
        if (name.equalsIgnoreCase("ChartType"))
        {
            chartType = -1;
            for (int i = 0; i < TYPE_NAMES.length; i++)
                if (TYPE_NAMES[i].equalsIgnoreCase(value))
                    chartType = TYPE_INDEXES[i];
        }
        else if (name.equalsIgnoreCase("ChartName"))
        {
            chartName = stripQuotes(value);
        }
        else if (name.equalsIgnoreCase("ChartSize"))
        {
            String v = value;
            if (v.startsWith("(") && v.endsWith(")"))
                v = v.substring(1, v.length() - 1);
            int comma = v.indexOf(',');
            try
            {
                if (comma > 0)
                {
                    width = Integer.parseInt(v.substring(0, comma).trim());
                    height = Integer.parseInt(v.substring(comma + 1).trim());
                }
            }
            catch (NumberFormatException e)
            {
                ErrorLog.log("ChartSize " + value + " ", e);
            }
        }
    }

    /**
     * Copies the template's statements into the chart parameters, by name, and lists the names
     * applied.
     */
    public void apply(Hashtable parameters, Vector applied)
    {
        for (Enumeration e = names.elements(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            parameters.put(name, state.get(name));
            applied.addElement(name);
        }
    }

    private static String stripQuotes(String s)
    {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        return s;
    }

    /**
     * Splits the text at the semicolons outside quotes and parentheses. Lines starting with "//"
     * are comments.
     */
    static Vector splitStatements(String text)
    {
        Vector out = new Vector();
        StringBuffer cur = new StringBuffer();
        boolean quoted = false;
        int depth = 0;
        int len = text.length();
        for (int i = 0; i < len; i++)
        {
            char c = text.charAt(i);
            if (!quoted && c == '/' && i + 1 < len && text.charAt(i + 1) == '/' && cur.toString().trim().length() == 0)
            {
                while (i < len && text.charAt(i) != '\n')
                    i++;
                continue;
            }
            if (c == '"')
                quoted = !quoted;
            else if (!quoted && c == '(')
                depth++;
            else if (!quoted && c == ')' && depth > 0)
                depth--;
            if (c == ';' && !quoted && depth == 0)
            {
                String st = cur.toString().trim();
                if (st.length() > 0)
                    out.addElement(st);
                cur.setLength(0);
            }
            else
            {
                cur.append(c);
            }
        }
        String st = cur.toString().trim();
        if (st.length() > 0)
            out.addElement(st);
        return out;
    }
}
