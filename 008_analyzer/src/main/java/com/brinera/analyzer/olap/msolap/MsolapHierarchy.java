/*
 * Holds one hierarchy's levels, indexed both by level name in a TreeMap and by level number in an
 * ArrayList, and addLevel fills both. objectFromXML reads the "Levels/Level" children into
 * MsolapLevel objects in any order, because addLevel places each one at its level number.
 * objectToXMLNode writes them back in level-number order. MsolapDimension reads levels through
 * getLevel, getSecondList and getFirstList.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapListSource;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * Defines a hierarchy catalog object
 */

public class MsolapHierarchy extends HYAXMLBase
    implements OlapListSource {

    protected String     	m_strVersionRecvd = "1.0.0";
    protected String     	m_strHierName;
    /**
     * Returned by getName. MsolapDimension.findHierarchy matches against this value.
     */
    protected String     	m_strHierNameUnique;
    /**
     * Position equals level number. Skipped numbers are held as null slots.
     */
    protected ArrayList     m_arrLevelList;
    /**
     * Keyed by level name, so a second level with the same name replaces the first here.
     */
    protected TreeMap       m_treLevelList;
    protected LinkedList   	m_lMemberList;
    protected MsolapDimension m_Dim = null;

    /**
     * Constructor
     */

    public MsolapHierarchy() {
        super("Hier");
        resetFields();
    }

    /**
     * Constructor
     */


     public MsolapHierarchy(MsolapDimension a_Dim) {
        super("Hier");
        resetFields();
        setDimension(a_Dim);
    }

    /**
     * Resetting all fields to initial(default) values
     */

    protected void resetFields() {
        m_strHierName = "";
        m_strHierNameUnique = "";
		// The collections are replaced rather than cleared, so a reload never mixes in levels from
		// an earlier load.
		m_arrLevelList = new ArrayList();
		m_treLevelList = new TreeMap();
        m_lMemberList = new LinkedList();
        m_strVersionRecvd = "1.0.0";
    }

    public MsolapDimension getDimension() {
		return m_Dim;
    }

     public void setDimension(MsolapDimension a_Dim) {
		m_Dim = a_Dim;
    }

    public String getVersion() {
        return m_strVersionRecvd;
    }

    public void setVersion(String a_strVersionRecvd) {
        m_strVersionRecvd = a_strVersionRecvd;
    }

    /**
     * Returns the unique name of the hierarchy.
     */

    public String getName() {
        return m_strHierNameUnique;
    }

    public void setUniqueName(String a_strHierNameUnique) {
    	m_strHierNameUnique = a_strHierNameUnique;
    }

    public String getName6() {
    	return m_strHierName;
    }

    public void setName(String a_strHierName) {
    	m_strHierName = a_strHierName;
    }

    /**
     * Adds a level to this hierarchy
     * @param[in]	a_OLAPMDLevel
     */

    protected void addLevel(MsolapLevel a_OLAPMDLevel) {

        if (a_OLAPMDLevel == null) {
            return;
        }

        m_treLevelList.put(a_OLAPMDLevel.getName(), a_OLAPMDLevel);

        // For example, on an empty array, level number 2 pads indices 0 and 1 with null and then
        // sets index 2. A later level 0 fills slot 0 without growing the array. A repeated number
        // overwrites its slot, and a negative number makes set throw IndexOutOfBoundsException.
        int lIndex = a_OLAPMDLevel.getLevelNumber();
        if (m_arrLevelList.size() < (lIndex + 1)) {
            for (int iterC = m_arrLevelList.size();
                 iterC < (lIndex + 1); iterC++) {
                m_arrLevelList.add(null);
            }
        }

        m_arrLevelList.set(lIndex, a_OLAPMDLevel);
    }

    /**
     * Obtain a level with specified index
     * @param[in]	a_lIndex
     * @return		a MsolapLevel.
     */

    public MsolapLevel getLevel(int a_lIndex) {
        // Numbers past the end give null, and slots inside the range can also be null padding.
        if (m_arrLevelList.size() <= a_lIndex) {
            return null;
        }
        return (MsolapLevel)m_arrLevelList.get(a_lIndex);
    }

    /**
     * Returns the levels of this hierarchy.
     */

    public List getSecondList() {
        // This returns the live array, not a copy, so callers see and can change the hierarchy's
        // levels.
        return m_arrLevelList;
    }

    /**
     * Returns the names of the levels of this hierarchy.
     */

    public List getFirstList() {
		Iterator it;
        List arrLevels;
        LinkedList lLevels;
        String strLevelName;
        MsolapLevel OLAPLevel;

        arrLevels = getSecondList();
        // resetFields always creates the array, so this is null only if a subclass replaces it.
        if (arrLevels == null) {
            return null;
        }

        lLevels = new LinkedList();
        for (it = arrLevels.iterator(); it.hasNext();) {
            // Null slots left by addLevel padding are skipped.
            OLAPLevel = (MsolapLevel)it.next();
            if (OLAPLevel != null) {
                strLevelName = OLAPLevel.getName();
                lLevels.add(strLevelName);
            }
        }
        return lLevels;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen a_treNode) {
        resetFields();

        if (!super.objectFromXML(a_treNode)) {
            return Boolean.FALSE;
        }

        if (!"Hier".equals(a_treNode.getName())) {
            return Boolean.FALSE;
        }

        setVersion(a_treNode.getPropertyString("Version",
                                       "1.0.0"));

        setUniqueName(a_treNode.getPropertyString("UniqueName",
                                          ""));

        // The default is the unique name just set, so a missing Name attribute falls back to it.
        setName(a_treNode.getPropertyString("Name",
                                    getName()));

        IHYAXMLNodeGen Node;
        Node = a_treNode.getChild("Levels");
        if (Node == null) {
            return Boolean.TRUE;
        }

        LinkedList Nodes = null;
        Iterator   Iter = null;
        Nodes = (LinkedList) Node.getChildren("Level");
        for (Iter = Nodes.iterator(); Iter.hasNext(); ) {
            Node = (IHYAXMLNodeGen)Iter.next();
            MsolapLevel Level = new MsolapLevel(this);
            // A failing level stops the load with FALSE, and the levels added before it are kept.
            if (!Level.objectFromXML(Node)) {
                return Boolean.FALSE;
        	}
            addLevel(Level);
    	}
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen a_NodeParent) {
        IHYAXMLNodeGen Node, Node2;
        List       LevelsColn;
        Iterator   Iter;

        Node = super.objectToXMLNode(a_NodeParent);
        if (Node == null) {
            return null;
        }

        Node.createPropertyString("Version", getVersion());

        Node.createPropertyString("UniqueName", getName());

        Node.createPropertyString("Name", getName6());

        // The Levels element is written even when there are no levels.
        Node2 = Node.createChild("Levels");
        LevelsColn = getSecondList();
        // The array is written in level-number order; null padding slots are skipped.
        for (Iter = LevelsColn.iterator(); Iter.hasNext(); ) {
            MsolapLevel OLAPLevel = (MsolapLevel)Iter.next();
            if (OLAPLevel != null) {
                OLAPLevel.objectToXMLNode(Node2);
            }
        }
        return Node;
    }
}
