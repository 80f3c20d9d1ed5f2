/* Stand-in for the OLAP servers' provider API (com.brinera.ap): not served anywhere; written from the project's callers, backed by a small in-memory cube. */
package com.brinera.ap.adm;

import com.brinera.ap.APException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the provider's query text. A member query is
 *   SELECT label FROM "Dimension" WHERE f(...), f(...)
 * and a cube view query is
 *   SELECT value FROM "Cube" [WHERE options] [ORDER BY TUPLE n ASC|DESC] [GROUP BY x]
 *   PROJECT ON EDGE COLUMN|ROW|PAGE|SLICER WITH ( member query ), ( member query ) ...
 * Member functions: Member, Children, Descendants, Parent, Ancestors, Siblings, TopOfHierarchy,
 * BottomOfHierarchy, OnSameLevelAs, OfSameGeneration, Property; Duplicate is an option.
 */
public class HssQueryParser
{
    /** A token: kind 'S' quoted string, 'I' word, or the punctuation character itself. */
    static class Token
    {
        final char kind;
        final String text;

        Token(char kind, String text)
        {
            this.kind = kind;
            this.text = text;
        }

        boolean is(String word)
        {
            return kind == 'I' && text.equalsIgnoreCase(word);
        }

        public String toString()
        {
            return text;
        }
    }

    /** A function call: name and its arguments as text. */
    public static class Call
    {
        public final String name;
        public final List<String> args = new ArrayList<String>();

        Call(String name)
        {
            this.name = name;
        }

        public String arg(int i)
        {
            return (i < args.size()) ? args.get(i) : null;
        }

        public boolean flag(int i, boolean deflt)
        {
            String a = arg(i);
            return (a == null) ? deflt : Boolean.valueOf(a.trim()).booleanValue();
        }
    }

    /** One sub-query: the dimension and its member functions. */
    public static class MemberQuery
    {
        public String label;
        public String dimension;
        public final List<Call> calls = new ArrayList<Call>();
    }

    /** A parsed cube view query. */
    public static class CubeQuery
    {
        public String cube;
        public final List<Call> options = new ArrayList<Call>();
        public int orderTuple = -1;
        public boolean orderDescending;
        /** Edge types in order: 0 row, 1 column, 2 page, 3 slicer. */
        public final List<Integer> edgeTypes = new ArrayList<Integer>();
        public final List<List<MemberQuery>> edges = new ArrayList<List<MemberQuery>>();
    }

    private final List<Token> m_tokens;
    private int m_pos;

    private HssQueryParser(String text) throws APException
    {
        m_tokens = tokenize(text);
    }

    static List<Token> tokenize(String text) throws APException
    {
        List<Token> tokens = new ArrayList<Token>();
        int i = 0;
        int n = text.length();
        while (i < n)
        {
            char c = text.charAt(i);
            if (Character.isWhitespace(c))
            {
                i++;
            }
            else if (c == '"')
            {
                int end = text.indexOf('"', i + 1);
                if (end < 0)
                    throw new APException(HssStore.ERR_SYNTAX, "Unclosed quote in query: " + text);
                tokens.add(new Token('S', text.substring(i + 1, end)));
                i = end + 1;
            }
            else if (c == '(' || c == ')' || c == ',' || c == '*')
            {
                tokens.add(new Token(c, String.valueOf(c)));
                i++;
            }
            else
            {
                int start = i;
                while (i < n && !Character.isWhitespace(text.charAt(i)) && "()\",".indexOf(text.charAt(i)) < 0)
                    i++;
                tokens.add(new Token('I', text.substring(start, i)));
            }
        }
        return tokens;
    }

    private Token peek()
    {
        return (m_pos < m_tokens.size()) ? m_tokens.get(m_pos) : null;
    }

    private boolean peekIs(String word)
    {
        Token t = peek();
        return t != null && t.is(word);
    }

    private boolean peekKind(char kind)
    {
        Token t = peek();
        return t != null && t.kind == kind;
    }

    private Token next() throws APException
    {
        Token t = peek();
        if (t == null)
            throw new APException(HssStore.ERR_SYNTAX, "Unexpected end of query");
        m_pos++;
        return t;
    }

    private void expect(String word) throws APException
    {
        Token t = next();
        if (!t.is(word))
            throw new APException(HssStore.ERR_SYNTAX, "Expected " + word + " but found [" + t + "]");
    }

    private void expectKind(char kind) throws APException
    {
        Token t = next();
        if (t.kind != kind)
            throw new APException(HssStore.ERR_SYNTAX, "Expected " + kind + " but found [" + t + "]");
    }

    private String value() throws APException
    {
        Token t = next();
        if (t.kind != 'S' && t.kind != 'I' && t.kind != '*')
            throw new APException(HssStore.ERR_SYNTAX, "Expected a name but found [" + t + "]");
        return t.text;
    }

    private boolean atClauseEnd()
    {
        Token t = peek();
        return t == null || t.kind == ')' || t.is("ORDER") || t.is("GROUP") || t.is("PROJECT");
    }

    private List<Call> calls() throws APException
    {
        List<Call> calls = new ArrayList<Call>();
        while (!atClauseEnd())
        {
            Token name = next();
            if (name.kind != 'I')
                throw new APException(HssStore.ERR_SYNTAX, "Expected a function but found [" + name + "]");
            Call call = new Call(name.text);
            expectKind('(');
            while (!peekKind(')'))
            {
                call.args.add(value());
                if (peekKind(','))
                    next();
            }
            expectKind(')');
            calls.add(call);
            if (peekKind(','))
                next();
        }
        return calls;
    }

    private MemberQuery memberQuery() throws APException
    {
        MemberQuery q = new MemberQuery();
        expect("SELECT");
        q.label = value();
        expect("FROM");
        q.dimension = value();
        if (peekIs("WHERE"))
        {
            next();
            q.calls.addAll(calls());
        }
        return q;
    }

    /** Parses a member query. */
    public static MemberQuery parseMemberQuery(String text) throws APException
    {
        HssQueryParser p = new HssQueryParser(text);
        MemberQuery q = p.memberQuery();
        if (p.peek() != null)
            throw new APException(HssStore.ERR_SYNTAX, "Unexpected [" + p.peek() + "] in query: " + text);
        return q;
    }

    /** Parses a cube view query. */
    public static CubeQuery parseCubeQuery(String text) throws APException
    {
        HssQueryParser p = new HssQueryParser(text);
        CubeQuery q = new CubeQuery();
        p.expect("SELECT");
        p.value();
        p.expect("FROM");
        q.cube = p.value();
        while (p.peek() != null)
        {
            if (p.peekIs("WHERE"))
            {
                p.next();
                q.options.addAll(p.calls());
            }
            else if (p.peekIs("ORDER"))
            {
                p.next();
                p.expect("BY");
                p.expect("TUPLE");
                q.orderTuple = Integer.parseInt(p.value());
                if (p.peekIs("DESC") || p.peekIs("ASC"))
                    q.orderDescending = p.next().is("DESC");
            }
            else if (p.peekIs("GROUP"))
            {
                p.next();
                p.expect("BY");
                p.value();
            }
            else if (p.peekIs("PROJECT"))
            {
                p.next();
                p.expect("ON");
                p.expect("EDGE");
                String edge = p.value();
                p.expect("WITH");
                int type;
                if (edge.equalsIgnoreCase("ROW"))
                    type = 0;
                else if (edge.equalsIgnoreCase("COLUMN"))
                    type = 1;
                else if (edge.equalsIgnoreCase("PAGE"))
                    type = 2;
                else if (edge.equalsIgnoreCase("SLICER"))
                    type = 3;
                else
                    throw new APException(HssStore.ERR_SYNTAX, "Unknown edge [" + edge + "]");
                List<MemberQuery> layers = new ArrayList<MemberQuery>();
                while (p.peekKind('('))
                {
                    p.next();
                    layers.add(p.memberQuery());
                    p.expectKind(')');
                    if (p.peekKind(','))
                        p.next();
                }
                q.edgeTypes.add(Integer.valueOf(type));
                q.edges.add(layers);
            }
            else
            {
                throw new APException(HssStore.ERR_SYNTAX, "Unexpected [" + p.peek() + "] in query");
            }
        }
        return q;
    }

    // ------------------------------------------------------------------ evaluation

    /** The members a member query selects, in order and without repeats. */
    public static List<HssStore.Mbr> select(HssDimension dim, List<Call> calls) throws APException
    {
        Set<HssStore.Mbr> result = new LinkedHashSet<HssStore.Mbr>();
        for (Call call : calls)
            result.addAll(evaluate(dim, call));
        return new ArrayList<HssStore.Mbr>(result);
    }

    static List<HssStore.Mbr> evaluate(HssDimension dim, Call call) throws APException
    {
        HssStore.DimData data = dim.getData();
        List<HssStore.Mbr> list = new ArrayList<HssStore.Mbr>();
        String f = call.name.toUpperCase();
        if (f.equals("DUPLICATE") || f.equals("SUPPRESSSHAREDMEMBERS"))
            return list;
        if (f.equals("TOPOFHIERARCHY"))
        {
            list.add(data.root);
            return list;
        }
        if (f.equals("BOTTOMOFHIERARCHY"))
            return HssStore.leaves(data.root);
        if (f.equals("PROPERTY"))
        {
            String property = call.arg(0);
            String value = call.arg(1);
            for (HssStore.Mbr m : data.allMembers())
            {
                if (property.equals("*") || property.equalsIgnoreCase("Member Name"))
                {
                    if (m.name.equalsIgnoreCase(value))
                        list.add(m);
                }
                else if (property.equalsIgnoreCase("UDA"))
                {
                    if (m.udas.contains(value))
                        list.add(m);
                }
                else if (m.aliases.containsKey(property) && m.alias(property).equalsIgnoreCase(value))
                {
                    list.add(m);
                }
            }
            return list;
        }
        HssStore.Mbr m = dim.member(call.arg(0));
        if (f.equals("MEMBER"))
        {
            list.add(m);
        }
        else if (f.equals("CHILDREN"))
        {
            if (call.flag(2, false))
                list.add(m);
            list.addAll(m.children);
        }
        else if (f.equals("DESCENDANTS"))
        {
            List<HssStore.Mbr> sub = new ArrayList<HssStore.Mbr>();
            for (HssStore.Mbr d : data.allMembers())
                if (m.isAncestorOf(d))
                    sub.add(d);
            if (call.flag(2, false))
                list.add(m);
            list.addAll(sub);
        }
        else if (f.equals("PARENT"))
        {
            if (m.parent != null)
                list.add(m.parent);
            if (call.flag(2, false))
                list.add(m);
        }
        else if (f.equals("ANCESTORS"))
        {
            List<HssStore.Mbr> chain = new ArrayList<HssStore.Mbr>();
            for (HssStore.Mbr p = m.parent; p != null; p = p.parent)
                chain.add(0, p);
            list.addAll(chain);
            if (call.flag(2, false))
                list.add(m);
        }
        else if (f.equals("SIBLINGS"))
        {
            boolean self = call.flag(2, false);
            if (m.parent == null)
            {
                if (self)
                    list.add(m);
            }
            else
            {
                for (HssStore.Mbr s : m.parent.children)
                    if (s != m || self)
                        list.add(s);
            }
        }
        else if (f.equals("ONSAMELEVELAS"))
        {
            int level = m.level();
            for (HssStore.Mbr o : data.allMembers())
                if (o.level() == level)
                    list.add(o);
        }
        else if (f.equals("OFSAMEGENERATION"))
        {
            int gen = m.generation();
            for (HssStore.Mbr o : data.allMembers())
                if (o.generation() == gen)
                    list.add(o);
        }
        else
        {
            throw new APException(HssStore.ERR_SYNTAX, "Unsupported member function [" + call.name + "]");
        }
        return list;
    }

    /**
     * Runs a member report script: &lt;CHILDRENOF m or &lt;DESCENDANTSOF m, with a &lt;FORMAT {...}
     * of MBRNAMES, ALTNAMES, TABSEPARATED and NEWLINESEPARATED. Each member gives one line.
     */
    static String runReportScript(HssDimension dim, String script) throws APException
    {
        String s = script.trim();
        String format = "";
        int f = s.toUpperCase().indexOf("<FORMAT");
        if (f >= 0)
        {
            format = s.substring(f).toUpperCase();
            s = s.substring(0, f).trim();
        }
        boolean children;
        if (s.toUpperCase().startsWith("<CHILDRENOF"))
            children = true;
        else if (s.toUpperCase().startsWith("<DESCENDANTSOF"))
            children = false;
        else
            throw new APException(HssStore.ERR_SYNTAX, "Unsupported report script: " + script);
        String name = s.substring(s.indexOf(' ') + 1).trim();
        if (name.startsWith("\"") && name.endsWith("\"") && name.length() > 1)
            name = name.substring(1, name.length() - 1);
        HssStore.Mbr m = dim.member(name);
        List<HssStore.Mbr> members = new ArrayList<HssStore.Mbr>();
        if (children)
            members.addAll(m.children);
        else
            for (HssStore.Mbr d : dim.getData().allMembers())
                if (m.isAncestorOf(d))
                    members.add(d);
        boolean names = format.length() == 0 || format.indexOf("MBRNAMES") >= 0;
        boolean alts = format.indexOf("ALTNAMES") >= 0;
        String fieldSep = format.indexOf("TABSEPARATED") >= 0 ? "\t" : " ";
        String table = dim.getCube().getCurrentAliasTable();
        StringBuilder sb = new StringBuilder();
        for (HssStore.Mbr d : members)
        {
            if (names)
                sb.append(d.name);
            if (names && alts)
                sb.append(fieldSep);
            if (alts)
                sb.append(d.alias(table));
            sb.append('\n');
        }
        return sb.toString();
    }
}
