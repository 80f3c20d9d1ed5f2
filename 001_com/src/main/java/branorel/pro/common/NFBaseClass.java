package branorel.pro.common;

/**
 * Common base of the chart object definitions: change tracking,
 * user data and CDL value checking.
 */
public abstract class NFBaseClass implements Cloneable {

    // ---- data setup, tracking, and processing ----

    /**
     * Internal property change tracking (necessary to determine if we have
     * a partial description or not).
     */
    protected boolean modified = false;

    /**
     * User assignable object.
     */
    private Object userData = null;

    /**
     * Sets whether there are relevant values. If the status is modified, it may
     * be appropriate to process.
     *
     * @param b true/false for modified status.
     */
    public void setModified(boolean b) {
        // Nothing resets this automatically. It stays true until set false.
        modified = b;
    }

    /**
     * Returns true if some property was changed, false if not.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * User assignable property.
     */
    public void setUserData(Object ud) {
        this.userData = ud;
    }

    /**
     * User-available property.
     *
     * @return the previously set user data, or null if not set
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Clone method that performs a shallow copy. Derived classes that
     * will handle the copy of non-primitive objects will need to override
     * this method.
     */
    public synchronized Object clone() throws CloneNotSupportedException {
        // Being shallow, the copy shares userData and every object field with the original.
        return super.clone();
    }

    /**
     * Returns whether a parsed value is present: not null, not empty
     * and not "null" once quotes are stripped.
     */
    protected boolean isValidValue(String s) {
        if (s == null)
            return false;
        // A value counts as absent when it is null, empty, or "null" in any case, quoted or not.
        s = branorel.pro.util.TextUtil.stripQuotes(s);
        if( s.toLowerCase().equals("null") ||
            s.length() < 1 )
            return false;
        return true;
    }
}
