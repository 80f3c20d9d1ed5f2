package com.brinera.analyzer.olap.sql;

import java.util.Iterator;
import java.util.List;

/**
 * One SQL condition text tagged with the level position it belongs to. The position decides
 * whether the condition survives the precedence filter in joinConditions.
 */
public class SqlPredicate {
    /** String text of the predicate server select where parameter
     *
     *==============================================================================*/
    protected String text = null;

    /** Level of the where predicate  sequence
     *==============================================================================*/
    protected int position = -1;

    public SqlPredicate(String iText, int iLevel) {
        super();

        // reset runs first, so the given level and text always overwrite the defaults.
        reset();
        setPosition(iLevel);
        setText(iText);
    } // end constructor

    /** Clears all instance members and sets them to null or relevant default state.
     *==============================================================================*/
    protected void reset() {
        setText(null);
        setPosition(-1);
    } // end reset

    public String getText() {
        return (text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPosition() {
        return (position);
    }

    public void setPosition(int aLevel) {
        this.position = aLevel;
    }

    /** Joins the texts of the predicates up to the given precedence with OR;
     * returns null when no predicate applies.
     *==============================================================================*/
    public static String joinConditions(List iPredicates, Integer iPrecedence) {

        if ((iPredicates == null) || iPredicates.isEmpty()) {
            return (null);
        }

        StringBuffer aText = new StringBuffer();
        boolean aFirstTime = true;
        SqlPredicate aPredicate = null;
        for (Iterator aIter = iPredicates.iterator(); aIter.hasNext();) {
            aPredicate = (SqlPredicate) aIter.next();
            // A predicate is skipped when its position is above the precedence, or when its text
            // is null or empty. Example: positions 0, 1 and 2 with precedence 1 give " ( a OR b )
            // ". A null precedence keeps every position.
            if (((iPrecedence != null) && (aPredicate.getPosition() > iPrecedence.intValue()))
                    || (aPredicate.getText() == null) || (aPredicate.getText().length() <= 0)) {
                continue;
            }

            if (aFirstTime) {
                aText.append(" ( ");
                aFirstTime = false;
            } else {
                aText.append(" OR ");
            }

            aText.append(aPredicate.getText());
        }

        // If nothing survived the filter, the result is null rather than empty parentheses.
        if (aFirstTime) {
            return (null);
        }

        aText.append(" ) ");

        return (aText.toString());
    }

} // end SqlPredicate
