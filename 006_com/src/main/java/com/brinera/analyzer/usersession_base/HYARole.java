package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * The HYARole class encapsulates a CSS (Common Security Services) role.
 * A Role contains a name and a list of object permissions, and can be
 * assigned to users and user groups. Instances are used to add, rename
 * and delete roles in the Analyzer repository.
 * <p>
 * Here is how you would get a list of all roles that are in the Analyzer repository:
 * <blockquote><pre>
 * try
 * {
 *      HYARole[] roles = HYARole.listAll( false, session, null );
 *
 *      for ( int i = 0; i < roles.length; i++ )
 *          System.out.println( roles[i].getName() );
 * }
 * catch( HYAException he )
 * {
 *      he.printStackTrace();
 * }
 * </pre></blockquote>
 * <p>
 * Unless auto-commit is enabled, name and permission changes are kept
 * pending until they are committed.
 */
public class        HYARole
    extends         HYAAdminObject
{
    ///////////////////////////////
    // Static members
    ///////////////////////////////

    static int mDefaultAutoCommit = -1;
    /**
     * The default masks are read only when a role is loaded or created, so changing them affects
     * instances built afterwards. The -1 for auto-commit has every bit of the int set; the 0 for
     * auto-refresh has none.
     */
    static int mDefaultAutoRefresh = 0;
    /**
     * Shared by every HYARole in the process, whatever session loaded it. null means listAll() has
     * not run yet; create() and deleteThis() keep it in step only once it exists.
     */
    static HashSet mAllRoles;
    /**
     * Filled once by listAllPermissions() and never refreshed. It stays null while the server
     * returns no permissions.
     */
    static HYASecObjTypePerm[] mAllPermissions;

    /**
     * Supplies the error messages thrown by create() and commitGeneralInfo(). It is loaded once
     * per instance.
     */
    protected ResourceBundle res = ResourceBundle.getBundle("com.brinera.analyzer.usersession_base.HYAResRole");


    ///////////////////////////////
    // Instance members
    ///////////////////////////////

    boolean mNameDirty = false;
    /**
     * Permissions as last read from or written to the server. null means not fetched yet, so the
     * next getPermissions() or hasPermission() call reads them.
     */
    TreeSet mPerms;
    /**
     * Pending additions and removals, used while auto-commit bit 16 is off. All three sets order
     * and compare by permission name, so two permissions with the same name count as one entry.
     */
    TreeSet mNewPerms = new TreeSet( new PermComparitor() );
    TreeSet mDeletedPerms = new TreeSet( new PermComparitor() );


    /*////////////////////////////////////////////////////////////////////////////
    / Public Methods
    ////////////////////////////////////////////////////////////////////////////*/
    //--------------------------------------------------------------------------//
    //                              Constructors                                //
    //--------------------------------------------------------------------------//

    /**
     * Creates an instance of this class (HYARole) for a role that is not yet
     * in the repository. The name is empty and the ID is -1.
     * <p>
     * @param session -- An instance of HYACSAdminSession
     */
    public      HYARole( HYACSAdminSession session, IHYATransmitListener listener )
    {
        super( session, listener, false, 33, 0, 0 );

        // While mPerms is non-null and auto-refresh bit 16 is clear, getPermissions() does not
        // query the server for this role, which has no ID yet.
        mPerms = new TreeSet( new PermComparitor() );

        mName = "";
        // -1 marks a role without a server ID. It stays until create() succeeds.
        mID = -1;
    }


    /**
     * Creates a new instance for an existing role, using the default
     * auto-commit and auto-refresh settings.
     * <p>
     * @param secRole The CSS role object
     * @param session -- An instance of HYACSAdminSession
     */
    protected   HYARole( HYASecRole secRole, HYACSAdminSession session, IHYATransmitListener listener )
    {
        // mPerms is left null, so permissions are read from the server on first use.
        super( session, listener, true, 33, getDefaultAutoCommit(),
               getDefaultAutoRefresh()
        );

        mName = secRole.getRoleName();
        // Role IDs travel as strings but are held as an int. A non-numeric ID throws
        // NumberFormatException here.
        mID = Integer.parseInt( secRole.getRoleID() );
    }


    /**
     * Creates a new instance and adds a role with the given name
     * to the repository.
     * <p>
     * @param roleName The name of the new role
     * @param session -- An instance of HYACSAdminSession
     */
    protected   HYARole( String roleName, HYACSAdminSession session, IHYATransmitListener listener ) throws HYAException
    {
        super( session, listener, false, 33, 0, 0 );

        // A null name is stored as "", which create() rejects with NoRoleNameErrorMsg.
        mName = roleName == null ? "" : roleName;

        // create() throws only when no listener is registered. Otherwise the failure goes to the
        // edit event, and the constructor still returns an instance that was never added.
        create();
    }


    //--------------------------------------------------------------------------//
    //                              Public members                              //
    //--------------------------------------------------------------------------//

    /*---------------------------------------------------
    / Create()
    /
    / Creates a new role in the repository.
    /
    /---------------------------------------------------*/

    /**
     * Creates a new instance of class HYARole and returns its reference.
     * <p>
     * @param roleName The name of the role
     * @param session -- An instance of HYACSAdminSession
     * @exception -- Errors thrown during creation
     */
    public static HYARole   create( String roleName, HYACSAdminSession session, IHYATransmitListener listener ) throws HYAException
    {
        // Same error handling as the constructor: with listeners registered, a failed creation
        // still returns an instance.
        return new HYARole( roleName, session, listener );
    }


    /*---------------------------------------------------
    / listAllPermissions()
    /
    / Gets a list of all available HYASecObjTypePerm(ission)
    / settings for Roles.
    /
    /---------------------------------------------------*/

    /**
     * Gets a list of all Permission settings for a Role. The list
     * is fetched once and then kept in a static member.
     *
     * <p>Example of listing all available Permissions:
     *
     * <blockquote><pre>
     *  HYASecObjTypePerm[] permissions = HYARole.listAllPermissions( session, null );
     *
     *  for ( int i = 0; i < permissions.length; i++ )
     *      System.out.println( permissions[ i ].getObjectTypePermissionName() );
     * </pre></blockquote>
     *
     * <p>
     * @param session -- An instance of HYACSAdminSession
     * @exception -- Errors thrown while retrieving the permissions
     */
    public static HYASecObjTypePerm[]   listAllPermissions( HYACSAdminSession session, IHYATransmitListener listener ) throws HYAException
    {
        // After the first non-empty answer the result is cached for all sessions. An empty server
        // list leaves the cache null, so this returns null and the next call asks the server
        // again.
        if ( mAllPermissions == null )
        {
            List permissions = session.getObjTypePerms( listener );

            if ( permissions.size() > 0 )
            {
                mAllPermissions = new HYASecObjTypePerm[ permissions.size() ];

                for ( int i = 0; i < mAllPermissions.length; i++ )
                    mAllPermissions[ i ] = (HYASecObjTypePerm) permissions.get( i );
            }
        }

        return mAllPermissions;
    }


    /**
     * Calls listAllPermissions( HYACSAdminSession, IHYATransmitListener )
     * with this instance's session and listener.
     * <p>
     * @exception -- Errors thrown while retrieving the permissions
     */
    public HYASecObjTypePerm[]  listAllPermissions() throws HYAException
    {
        return listAllPermissions( mAdminSession, mListener );
    }


    /*---------------------------------------------------
    / listAll()
    /
    / Returns a list of all the Role shells contained
    / in the currently configured Analyzer Server.
    /
    /---------------------------------------------------*/

    /**
     * Returns a list of all of the Roles shells contained in the currently
     * configured Analyzer Server (defined by the HYACSAdminSession).
     * <p>
     * @param forceRefresh If 'true', this first refreshes the current list of
     * Roles from the Analyzer Server
     * @param session -- An instance of HYACSAdminSession
     * @exception -- Errors thrown while getting the Roles
     */
    public static HYARole[] listAll( boolean forceRefresh, HYACSAdminSession session, IHYATransmitListener listener ) throws HYAException
    {
        //
        // fetch the list if refresh or first access
        //

        if ( forceRefresh || mAllRoles == null )
        {
            // The list is fetched before the cache is cleared, so if getRoles() throws, the old
            // cache stays intact.
            List roles = session.getRoles( listener );

            // A refresh replaces every cached instance with a new one. Instances handed out
            // earlier are no longer in the cache and keep their own state.
            if ( mAllRoles != null )
                mAllRoles.clear();
            else
                mAllRoles = new HashSet();

            // Cached instances keep the session and listener of the call that loaded them.
            for ( int i = 0; i < roles.size(); i++ )
                mAllRoles.add( new HYARole( (HYASecRole) roles.get( i ),
                                            session, listener ) );
        }

        HYARole[] roles = new HYARole[ mAllRoles.size() ];

        mAllRoles.toArray( roles );
        // Sorts by the natural ordering of HYARole, which therefore has to be Comparable. The
        // cache is a HashSet and holds no order.
        Arrays.sort( roles );

        return roles;
    }


    /*---------------------------------------------------
    / exists()
    /
    / Check if a role already exists
    /
    /---------------------------------------------------*/

    /**
     * This checks if a role with the same given role name exists within the repository or memory cache.
     * <p>
     * @param session -- An instance of HYACSAdminSession
     * @param roleName The name of the Role that is to be checked as being existing
     * @param searchCache If true, look in the cached list of HYARoles instead of querying the server
     * @exception -- Errors thrown while checking the role name
     */
    public static boolean   exists( HYACSAdminSession session, String roleName, IHYATransmitListener listener, boolean searchCache ) throws HYAException
    {
        boolean ok = false;

        //
        // check the cache or the server?
        //

        if ( searchCache )
        {
            // Cache mode compares names exactly and case-sensitively, so a null roleName never
            // matches. Server mode relies on isUniqueRoleName() instead.
            HYARole[] roles = listAll( false, session, listener );

            for ( int i = 0; i < roles.length; i++ )
                if ( roles[ i ].getName().equals( roleName ) )
                {
                    ok = true;
                    break;
                }
        }
        else
        {
            //
            // query the server for uniqueness
            //

            ok = !session.isUniqueRoleName( listener, roleName );
        }

        return ok;
    }

    
    /*---------------------------------------------------
    / getRole()
    /
    / Gets a role from the system for a specific name
    /
    /---------------------------------------------------*/

    /**
     * Gets a Role object from the system for a specific name.  If it does not exist,
     * null is returned.
     *
     * <p>Example of retrieving an existing Role from the system:
     * <blockquote><pre>
     *   HYARole role = HYARole.getRole( session, "foo", null, true );
     * </pre></blockquote>
     *
     * <p>
     * @param session -- An instance of HYACSAdminSession
     * @param roleName The specific name of the Role data to retrieve
     * @param searchLocalCacheOnly If true, then only look in the local cache for the role
     * @exception -- Errors thrown while retrieving the Role
     */
    public static HYARole getRole( HYACSAdminSession session, String roleName, IHYATransmitListener listener, boolean searchLocalCacheOnly ) throws HYAException
    {
        HYARole role = null;

        //
        // check the cache or the server?
        //

        if ( searchLocalCacheOnly )
        {
            // Cache mode returns the cached instance itself.
            HYARole[] roles = listAll( false, session, listener );

            for ( int i = 0; i < roles.length; i++ )
                if ( roles[ i ].getName().equals( roleName ) )
                {
                    role = roles[ i ];
                    break;
                }
        }
        else
        {
            // Server mode stops at the first exact name match and builds a new instance, which is
            // not added to the cache. The result is null when nothing matches.
            Iterator i = session.getRoles( listener ).iterator();

            while ( role == null && i.hasNext() )
            {
                HYASecRole secRole = (HYASecRole) i.next();

                if ( secRole.getRoleName().equals( roleName ) )
                    role = new HYARole( secRole, session, listener );
            }
        }

        return role;
    }


    /*---------------------------------------------------
    / setDefaultAutoCommit()
    /
    / Set and get the default auto-commit setting. All
    / HYARole objects will have this initial setting.
    /
    /---------------------------------------------------*/

    /**
     * Set and get the default auto-commit setting. All
     * HYARole objects will have this initial setting.
     */
    public static void  setDefaultAutoCommit( int mask )
    {
        // Affects only roles loaded or created after this call. Existing instances keep their own
        // settings.
        HYARole.mDefaultAutoCommit = mask;
    }


    public static int   getDefaultAutoCommit()
    {
        return mDefaultAutoCommit;
    }

    
    /*---------------------------------------------------
    / setDefaultAutoRefresh()
    /
    / Set and get the default auto-refresh setting. All
    / HYARole objects will have this initial setting.
    /
    /---------------------------------------------------*/

    /**
     * Set and get the default auto-refresh setting. All
     * HYARole objects will have this initial setting.
     */
    public static void  setDefaultAutoRefresh( int mask )
    {
        // Same rule as setDefaultAutoCommit(): only later instances pick up the new value.
        HYARole.mDefaultAutoRefresh = mask;
    }


    public static int   getDefaultAutoRefresh()
    {
        return mDefaultAutoRefresh;
    }


    //--------------------------------------------------------------------------//
    //                              User members                                //
    //--------------------------------------------------------------------------//

    /*---------------------------------------------------
    / create()
    /
    / Step two of creating a new role by committing the
    / name of the role to the Analyzer Server.
    /
    / Note. This method is implicitly called by the constructor.
    /
    /---------------------------------------------------*/

    /**
     * Commits the new role to the currently configured Analyzer Server.
     * The constructor already calls this method implicitly.
     * <p>
     * @exception -- General errors in creating the Role
     */
    protected void      create() throws HYAException
    {
        HYAException he = null;

        try
        {
            //
            // check if the name was set
            //

            if ( mName == null ||
                 mName.trim().equals( "" ) )
            {
                // Null, empty and whitespace-only names are rejected before anything is sent to
                // the server.
                throw new HYAException( 0, 0, false, res.getString( "NoRoleNameErrorMsg" ) );
            }

            //
            // check for uniqueness
            //

            if ( !mAdminSession.isUniqueRoleName( mListener, mName ) )
                throw new HYAException( 0, 0, false, res.getString( "RoleNameAlreadyExists" ) );

            //
            // try and commit the role name to the server
            //

            HYASecRole sr = new HYASecRole();

            // The uniqueness check above runs first, so a duplicate name fails with
            // RoleNameAlreadyExists and nothing is added.
            sr.setRoleName( mName );

            // The server assigns the ID. mExists and the cache entry are set only after addRole()
            // has returned.
            mID = Integer.parseInt( mAdminSession.addRole( mListener, sr ).getRoleID() );
            mExists = true;
            // The name is marked clean before the masks are applied, so setAutoCommit() below
            // finds nothing pending. The defaults replace the 0 masks only after a successful add;
            // a failed create keeps the 0 masks.
            mNameDirty = false;

            //
            // set the default commit and refresh settings
            //

            setAutoCommit( mDefaultAutoCommit );
            setAutoRefresh( mDefaultAutoRefresh );

            //
            // Add this to the static set if it is available in order to
            // indicate that it has been created.
            //

            if ( mAllRoles != null )
                mAllRoles.add( this );

        }
        catch( HYAException thrown )
        {
            //
            // delegate the exception
            //

            if ( mListenerList.getListenerCount() <= 0 )
                throw thrown;
            else
                he = thrown;
        }

        // With listeners registered, the edit event fires on both success and failure, and he is
        // null on success.
        if ( mListenerList.getListenerCount() > 0 )
            fireEditEvent( 1, null, he );
    }


    /*---------------------------------------------------
    / delete()
    /
    / Deletes a Role with the currently configured Analyzer
    / Server.
    /
    /---------------------------------------------------*/

    /**
     * Deletes a Role with the currently configured Analyzer Server.
     * This causes the role to no longer be in the Analyzer Server,
     * and there by causes it to removed from the list of role shells
     * would have been returned given a call to listAll( boolean, session, null ).
     * <p>
     * @exception -- Errors that ocurr while deleting the Role
     */
    public void         delete() throws HYAException
    {
        // Only a role known to the server is deleted. For a role never created this does nothing.
        if ( mExists )
        {
            super.delete();

            // Marks the name pending whenever one is held, so generalInfoDirty() reports true
            // after deletion.
            mNameDirty = ( mName != null );
        }
    }


    /*---------------------------------------------------
    / getName()
    /
    / gets the name of the Role
    /
    /---------------------------------------------------*/

    /**
     * Gets the currently assigned name to the Role. Note,
     * if auto-refresh is set on, then this returns the current Role name
     * as it is defined in the Analyzer Server.
     *
     * @exception -- Errors that ocurr while retrieving the role name
     */
    public String       getName() throws HYAException
    {
        //
        // on first access, get the name from the server
        //

        if ( mName == null ||
             isBitSet( mAutoRefresh, 16 ) )
        {
            // Reloads when rollbackGeneralInfo() cleared the name or auto-refresh bit 16 is set.
            // Roles are matched by numeric ID; if none matches, mName keeps its previous value,
            // which can be null.
            List roles = mAdminSession.getRoles( mListener );

            for ( HYASecRole role : (List<HYASecRole>) roles )
                if ( Integer.parseInt( role.getRoleID() ) == mID )
                {
                    mName = role.getRoleName();
                    break;
                }

            // Any pending rename is dropped here, even when the server had no matching role.
            mNameDirty = false;
        }


        return mName;
    }


    /*---------------------------------------------------
    / commitGeneralInfo()
    /
    / Commits HYARole info, such as name and permissions.
    /
    /---------------------------------------------------*/

    /**
     * Commits any changes made to the Role information, such as
     * Name and Permission.
     * <p>
     * @exception -- Errors that ocurr while commiting any changes
     */
    protected void      commitGeneralInfo() throws HYAException
    {
        // Runs only when something is pending and the commit has not been cancelled. Otherwise no
        // edit event fires.
        if ( generalInfoDirty() && !mCancelCommit )
        {
            HYAException he = null;

            try
            {
                //
                // update the role for the new name
                //

                if ( mNameDirty )
                {
                    // Same name rule as create(). The name is checked only at commit time, not in
                    // setName().
                    if ( mName == null ||
                         mName.trim().equals( "" ) )
                    {
                        throw new HYAException( 0, 0, false, res.getString( "NoRoleNameErrorMsg" ) );
                    }

                    HYASecRole role = new HYASecRole();

                    // The update is keyed by ID, so the role keeps its ID across renames.
                    role.setRoleID( Integer.toString( mID ) );
                    role.setRoleName( mName );
                    mAdminSession.updateRole( mListener, role );

                    mNameDirty = false;
                }
                
                // Permissions are committed after the name, and not at all if the rename throws.
                commitPermissions();
            }
            catch( HYAException thrown )
            {
                //
                // delegate the exception
                //

                if ( mListenerList.getListenerCount() <= 0 )
                    throw thrown;
                else
                    he = thrown;
            }

            // Fires even with no listener registered. A failure reaches this point only with
            // listeners, because otherwise the exception was rethrown.
            fireEditEvent( 3, null, he );
        }
    }


    /*---------------------------------------------------
    / setName()
    /
    / Sets the name for the role.
    /
    /---------------------------------------------------*/

    /**
     * Sets the name for the Role. The name cannot be null nor
     * the empty string.
     * <p>
     * @exception -- Errors that ocurr while changing the name of the Role
     */
    public void         setName( String name ) throws HYAException
    {
        String oldName = mName;

        // No validation here; a null or blank name is rejected only when committed.
        mName = name;
        mNameDirty = true;

        //
        // flush the new name if auto-commit
        //

        if ( isBitSet( mAutoCommit, 16 ) )
        {
            try
            {
                commitGeneralInfo();
            }
            catch( HYAException e )
            {
                // On a failed commit the previous name comes back, mNameDirty is left false, and
                // the exception is rethrown.
                mName = oldName;
                mNameDirty = false;

                throw e;
            }
        }
    }


    /*---------------------------------------------------
    / getPermissions()
    /
    / Gets all of the HYASecObjTypePerm(ission)s for the
    / role.
    /
    /---------------------------------------------------*/

    /**
     * Gets all of the HYASecObjTypePerm(ission)s for the
     * role, including pending additions and excluding pending removals.
     * <p>
     * @exception -- Errors that ocurr while retrieving the Permissions
     */
    public HYASecObjTypePerm[]  getPermissions() throws HYAException
    {
        //
        // Get the role's permissions from the server
        //

        if ( mPerms == null ||
             isBitSet( mAutoRefresh, 16 ) )
        {
            // Reloaded when not fetched yet or when auto-refresh bit 16 is set.
            mPerms = new TreeSet( new PermComparitor() );
            mPerms.addAll( mAdminSession.getObjTypePermsForRole( mListener, Integer.toString( mID ) ) );

            // Without auto-commit, a reload discards all pending additions and removals.
            if ( !isBitSet( mAutoCommit, 16 ) )
            {
                mNewPerms.clear();
                mDeletedPerms.clear();
            }
        }

        //
        // generate the list of what we actually want
        //

        HYASecObjTypePerm[] roles = new HYASecObjTypePerm[ ( mPerms.size() +
                                                                    mNewPerms.size() ) -
                                                                mDeletedPerms.size() ];
        // The array is sized as fetched + pending additions - pending removals. This holds only
        // while every pending removal is in mPerms and no pending addition is. Example: mPerms {A,
        // B, C}, mNewPerms {D} and mDeletedPerms {B} give 3 + 1 - 1 = 3 slots and return [A, C,
        // D].
        int x;
        HYASecObjTypePerm role = null;
        Iterator r = null;

        for ( x = 0, r = mPerms.iterator();
              r.hasNext(); )
        {
            role = (HYASecObjTypePerm) r.next();
            if ( !mDeletedPerms.contains( role ) )
            {
                roles[ x ] = role;
                x++;
            }
        }

        // Pending additions follow the fetched permissions, and each group is in name order.
        for ( r = mNewPerms.iterator();
              r.hasNext(); x++ )
        {
            roles[ x ] = (HYASecObjTypePerm) r.next();
        }

        return roles;
    }


    /*---------------------------------------------------
    / hasPermission()
    /
    / Checks to see if the role has the permission given it
    /
    /---------------------------------------------------*/

    /**
     * Checks to see if the Role has the given HYASecObjTypePerm(ission).
     *
     * @param perm -- Any one of the Permissions (retrieved from the listAllPermissions() method)
     * @exception -- Errors that ocurr while retrieving the Permissions
     */
    public boolean      hasPermission( HYASecObjTypePerm perm ) throws HYAException
    {
        // Looks only at the fetched set, so a pending addition counts as absent and a pending
        // removal as present.
        if ( mPerms == null )
            getPermissions();

        return mPerms.contains( perm );
    }


    /*---------------------------------------------------
    / addPermission()
    /
    / Assigns the given HYASecObjTypePerm(ission) to the
    / role.
    /
    /---------------------------------------------------*/

    /**
     * Assigns the given HYASecObjTypePerm(ission) to the
     * Role.
     * <p>
     * @exception -- Errors that ocurr while adding or modifying the Permissions
     */
    public void         addPermission( HYASecObjTypePerm perm ) throws HYAException
    {
        // A null perm is ignored, as is a permission already in mPerms and not pending removal.
        if ( perm != null && ( !hasPermission( perm ) || mDeletedPerms.contains( perm ) ) )
            if ( isBitSet( mAutoCommit, 16 ) )
            {
                // The server call comes first, so if it throws, the local set is left unchanged.
                mAdminSession.addObjTypePermToRole( mListener, Integer.toString( mID ), perm.getObjectTypePermissionID() );
                mPerms.add( perm );
            }
            else
            {
                // Queues the addition and cancels any pending removal of the same permission.
                if ( !mPerms.contains( perm ) )
                    mNewPerms.add( perm );

                mDeletedPerms.remove( perm );
            }
    }


    /*---------------------------------------------------
    / removePermission()
    /
    / Removes the given HYASecObjTypePerm(ission) for the
    / role.
    /
    /---------------------------------------------------*/

    /**
     * Removes the given HYASecObjTypePerm(ission) for the
     * role. This method is the opposite of addPermission().
     * <p>
     * @exception -- Errors that ocurr while removing or modifying the Permissions
     */
    public void         removePermission( HYASecObjTypePerm perm ) throws HYAException
    {
        if ( hasPermission( perm ) || mNewPerms.contains( perm ) )
            if ( isBitSet( mAutoCommit, 16 ) )
            {
                // The server is updated first, then the local set, as in addPermission().
                mAdminSession.deleteObjTypePermForRole( mListener, Integer.toString( mID ), perm.getObjectTypePermissionID() );
                mPerms.remove( perm );
            }
            else
            {
                // A permission that is only a pending addition is unqueued rather than marked for
                // removal.
                if ( !mNewPerms.contains( perm ) )
                    mDeletedPerms.add( perm );
                else
                    mNewPerms.remove( perm );
            }
    }


    /*---------------------------------------------------
    / commitPermissions()
    /
    / Commits Permission assignments to the Analyzer Server
    /
    /---------------------------------------------------*/

    /**
     * Commit pending Permission changes to the
     * Analyzer Server
     * <p>
     * @exception -- Errors that ocurr while committing changes to the Permissions
     */
    protected void      commitPermissions() throws HYAException
    {
        // A failure is rethrown, so commitGeneralInfo throws it or, with listeners, reports it.
        try
        {
            HYASecObjTypePerm perm = null;

            //
            // find new assignments to commit
            //

            for ( Iterator i = mNewPerms.iterator(); i.hasNext(); )
            {
                // Each entry is sent, applied to mPerms and only then removed from the pending
                // set. On failure, the failing entry and all later ones stay pending.
                perm = (HYASecObjTypePerm) i.next();
                mAdminSession.addObjTypePermToRole( mListener, Integer.toString( mID ), perm.getObjectTypePermissionID() );
                mPerms.add( perm );
                i.remove();
            }

            //
            // find deleted assignments to commit
            //

            for ( Iterator i = mDeletedPerms.iterator(); i.hasNext(); )
            {
                // Removals are sent only after every addition went through.
                perm = (HYASecObjTypePerm) i.next();
                mAdminSession.deleteObjTypePermForRole( mListener, Integer.toString( mID ), perm.getObjectTypePermissionID() );
                mPerms.remove( perm );
                i.remove();
            }
        }

        catch ( HYAException thrown )
        {
            //
            // delegate the exception
            //

            throw thrown;
        }
    }


    /*---------------------------------------------------
    / setAutoCommit()
    /
    / Controls whether general information / relationships
    / are automatically committed to CSS as they are modified.
    /
    /---------------------------------------------------*/

    /**
     * Controls whether general information / relationships
     * are automatically committed to the Analyzer Server as they are modified.
     * The default value is set using setDefaultAutoCommit() and can be queried by getDefaultAutoCommit()
     * <p>
     * @param mask -- Mask that defines whether the commit is immediate or lazy
     * @exception -- Errors that ocurr while committing general information
     */
    public void         setAutoCommit( int mask ) throws HYAException
    {
        // Turning bit 16 on from off first commits pending changes. The new mask is stored only
        // after that, so a commit that throws leaves the old mask.
        if ( ( mExists || mask == 0 ) &&
             ( isBitSet( mask, 16 ) && !isBitSet( mAutoCommit, 16 ) ) )
            commitGeneralInfo();

        super.setAutoCommit( mask );
    }


    /*---------------------------------------------------
    / rollbackGeneralInfo()
    /
    / Performs a rollback all modifications to Role
    /
    /---------------------------------------------------*/

    /**
     * Performs a rollback of all modifications to the current Role. The
     * rollback is performed even if commits are turned on.
     */
    protected void      rollbackGeneralInfo()
    {
        // A role not yet on the server is reset to empty. An existing role has its name and
        // permissions set to null, so the next getName() or getPermissions() reads them from the
        // server.
        if ( !mExists )
        {
            mName = "";
            mPerms.clear();
        }
        else
        {
            //
            // force a refresh
            //

            mName = null;
            mPerms = null;
        }

        mNameDirty = false;

        // Pending permission changes are dropped in both cases, and nothing is sent to the server.
        mNewPerms.clear();
        mDeletedPerms.clear();
    }


    /*---------------------------------------------------
    / generalInfoDirty()
    /
    / Check if the data has been dirtied
    /
    /---------------------------------------------------*/

    /**
     * Check to see if Role information needs to be committed
     */
    protected boolean   generalInfoDirty()
    {
        return ( mNameDirty ||
                 mNewPerms.size() > 0 ||
                 mDeletedPerms.size() > 0 );
    }


    //--------------------------------------------------------------------------//
    //                            Link management                               //
    //--------------------------------------------------------------------------//

    /**
     * Overrides HYAAdminObject.getUserGroupLinks()
     */
    protected List      getUserGroupLinks() throws HYAException
    {
        // IDs are passed as decimal strings.
        return mAdminSession.getUserGroupsForRole( mListener, Integer.toString( mID ) );
    }

    /**
     * Overrides HYAAdminObject.getUserLinks()
     */
    protected List      getUserLinks() throws HYAException
    {
        return mAdminSession.getUsersForRole( mListener, Integer.toString( mID ) );
    }


    /**
     * Overrides HYAAdminObject.addLink
     */
    protected void      addLink( HYAUser obj ) throws HYAException
    {
        // The user ID comes first, then the role ID. The group methods below use the same order.
        mAdminSession.addRoleToUser( mListener, Integer.toString( obj.mID ), Integer.toString( mID ) );
    }


    /**
     * Overrides HYAAdminObject.removeLink
     */
    protected void      removeLink( HYAUser obj ) throws HYAException
    {
        mAdminSession.deleteRoleFromUser( mListener, Integer.toString( obj.mID ), Integer.toString( mID ) );
    }


    /**
     * Overrides HYAAdminObject.addLink
     */
    protected void      addLink( HYAUserGroup obj ) throws HYAException
    {
        mAdminSession.addRoleToUserGrp( mListener, Integer.toString( obj.mID ), Integer.toString( mID ) );
    }


    /**
     * Overrides HYAAdminObject.removeLink
     */
    protected void      removeLink( HYAUserGroup obj ) throws HYAException
    {
        mAdminSession.deleteRoleFromUserGrp( mListener, Integer.toString( obj.mID ), Integer.toString( mID ) );
    }


    //--------------------------------------------------------------------------//
    //                          Inherited methods                               //
    //--------------------------------------------------------------------------//

    /**
     * Overrides HYAAdminObject.deleteThis(). Note, this method should
     * never be called directly.
     */
    protected void      deleteThis() throws HYAException
    {
        // The server delete comes first; if it throws, the role stays in the cache.
        mAdminSession.deleteRole( mListener, Integer.toString( mID ) );

        //
        // remove from the static collection if it is
        // available in order to indicate that it has
        // been removed
        //

        if ( mAllRoles != null )
            mAllRoles.remove( this );

    }


    //--------------------------------------------------------------------------//
    //                              User groups                                 //
    //--------------------------------------------------------------------------//

    /**
     * Adds a user group assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user group assignments
     */
    public void         addUserGroup( HYAUserGroup obj ) throws HYAException
    {
        // The public user and group methods here only delegate to HYAAdminObject.
        super.addUserGroup( obj );
    }


    /**
     * Gets a user group assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user group assignments
     */
    public HYAUserGroup[]       getUserGroups() throws HYAException
    {
        return super.getUserGroups();
    }


    /**
     * Checks for the existence of a user group assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user group assignments
     */
    public boolean      hasUserGroup( HYAUserGroup obj ) throws HYAException
    {
        return super.hasUserGroup( obj );
    }


    /**
     * Removes a user group assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user group assignments
     */
    public void         removeUserGroup( HYAUserGroup obj ) throws HYAException
    {
        super.removeUserGroup( obj );
    }


    //--------------------------------------------------------------------------//
    //                                  Users                                   //
    //--------------------------------------------------------------------------//

    /**
     * Adds a user assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user assignments
     */
    public void         addUser( HYAUser obj ) throws HYAException
    {
        super.addUser( obj );
    }


    /**
     * Gets a user assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user assignments
     */
    public HYAUser[]    getUsers() throws HYAException
    {
        return super.getUsers();
    }


    /**
     * Checks for the existence of a user assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user assignments
     */
    public boolean      hasUser( HYAUser obj ) throws HYAException
    {
        return super.hasUser( obj );
    }


    /**
     * Removes a user assignment link for the Role.
     * <p>
     * @exception -- Errors that ocurr while adding or removing user assignments
     */
    public void         removeUser( HYAUser obj ) throws HYAException
    {
        super.removeUser( obj );
    }


    /*////////////////////////////////////////////////////////////////////////////
    / Internal classes
    ////////////////////////////////////////////////////////////////////////////*/
    /**
     * Used to sort the collection of permissions by name.
     *
     */
    class PermComparitor
        implements Comparator

    {
        /**
         * This is an inner, non-static class, so every comparator holds a reference to its
         * HYARole. String.compareTo is case-sensitive, so "Read" and "read" are separate entries,
         * and a null name throws NullPointerException.
         */
        public int compare( Object o1, Object o2 )
            {
                HYASecObjTypePerm p1 = (HYASecObjTypePerm) o1;
                HYASecObjTypePerm p2 = (HYASecObjTypePerm) o2;
                return p1.getObjectTypePermissionName().compareTo( p2.getObjectTypePermissionName() );
            }
    }
}
