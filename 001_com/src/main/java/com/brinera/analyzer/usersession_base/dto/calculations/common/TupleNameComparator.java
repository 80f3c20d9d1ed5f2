/*
 * Orders OLAP tuples by header member names, compared position by position, and then by toString
 * when every name matches. An argument that is not a Tuple sorts first.
 */
package com.brinera.analyzer.usersession_base.dto.calculations.common;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;

import java.util.Comparator;

/**
 * Compares tuples by their header names, then by their string form.
 */
public class TupleNameComparator implements Comparator {

    public int compare(Object obj1, Object obj2) {
        
        if (!(obj1 instanceof Tuple))
            return -1;
        if (!(obj2 instanceof Tuple))
            return 1;
            
        TupleHeaders t1 =  ((Tuple)obj1).getHeader();
        TupleHeaders t2 =  ((Tuple)obj2).getHeader();

        // The loop length comes from the first tuple, so the second needs at least as many header
        // members. For example, [Year, Q1] against [Year, Q2] returns "Q1".compareTo("Q2"), which
        // is negative.
        int sz1 = t1.getHeaders().size();
        for (int j = 0; j < sz1; j++) {
                
            String name1 = ((Member)t1.getHeaders().get(j)).getName();
            String name2 = ((Member)t2.getHeaders().get(j)).getName();

            if (!name1.equals(name2)) {
                return name1.compareTo(name2);
            } 
        }       
        return obj1.toString().compareTo(obj2.toString());
            
    }
}
