/*
 * Keeps a ClassFactory configuration's repository, security and JDBC pool-manager entries
 * consistent, and holds the settings derived from them. A constructor loads the configuration and
 * clears the fields. detectTypes then reads the REPOS and SECURITY groups for one matching stub
 * and implementation pair each, marks implementations of other repository types with a "NotUsed: "
 * id prefix, and fills the JDBC settings from the pool-manager entry. configureRepository instead
 * writes a new pair for a chosen type and then the standard security entries. Call setUserName
 * before setUserPassword, and give a JNDI name or run buildJdbcProperties before
 * updateJdbcProperties, which writes pool settings and credentials into the pool-manager entry.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.jdbc.datasource.IHYADataSourcePropertySettings;

import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Title:        RepositorySettings
 * Description: Configures repository, security and JDBC pool settings in the class configuration
 *
 */

public class RepositorySettings implements IHYADataSourcePropertySettings
{


   /**
    * The loaded class configuration that every lookup and addClass call here goes through; a
    * constructor sets it once and resetFields leaves it in place.
    */
   protected ClassFactory config = null;
   protected Properties properties = null;
   /**
    * Pool settings built by buildJdbcProperties and merged by updateJdbcProperties; null after
    * buildJdbcProperties finds no pool-manager entry.
    */
   protected Properties  jdbcProperties = null;
   protected String  userName = null;
   /**
    * Holds the encoded value produced by setUserPassword, or null; once that method returns it
    * never holds the raw text.
    */
   protected String  userPassword = null;
   /**
    * One of the labels listed by getSupportedRepositoryTypes once detected or configured,
    * otherwise the empty string left by resetFields.
    */
   protected String  reposType = null;
   /**
    * Null until detectTypes succeeds or configureSecurity accepts the standard label; resetFields
    * does not clear it.
    */
   protected String  securityType = null;
   /**
    * Empty after resetFields; buildJdbcProperties replaces it with "NO JNDI" when it finds a
    * pool-manager entry, and that makes hasJndiName true.
    */
   protected String  jndiName = null;

   // Constructor uses Internal Class Config
   public RepositorySettings () {
      try
      {
         // The built-in Classes.xml is loaded from the classpath. If loading throws, the message
         // is printed and the failure is thrown on as the cause.
         this.config = new ClassFactory(true,"/com/brinera/analyzer/XML.properties",
                                        "/com/brinera/analyzer/Classes.xml");
      }
      catch (Throwable e)          {
        System.out.println(e.getMessage());
        throw new RuntimeException(e);
      }
      // resetFields must come before detectTypes, because detection writes reposType,
      // securityType, userName, jndiName and jdbcProperties and a later reset would wipe them. The
      // boolean from detectTypes is not checked, so a failed detection only prints a message and
      // leaves whatever fields it had reached.
      this.resetFields();
      this.detectTypes();

   }

   // Constructor uses External Classes.xml
   public RepositorySettings(String path) {

      try
      {
         // Loads the same properties file as the no-argument constructor, but reads the class list
         // from the given path; a failure is printed and rethrown wrapped in a RuntimeException.
         this.config = new ClassFactory(false,true,
                                        "/com/brinera/analyzer/XML.properties",
                                        path);
      }
      catch (Throwable e)          {
        System.out.println(e.getMessage());
        throw new RuntimeException(e);
      }
      // As in the other constructor, the reset has to precede detection.
      this.resetFields();
      this.detectTypes();

   }

   /**
    * securityType and config are left untouched. userPassword stays null until setUserPassword
    * succeeds.
    */
   protected void resetFields() {
      // New Properties objects are created rather than cleared, so a Properties object returned
      // earlier by buildJdbcProperties keeps its contents.
      this.properties = new Properties();
      this.jdbcProperties = new Properties();
      // Empty strings rather than null, so hasUserName, hasReposType and hasJndiName report false,
      // and equals calls on these fields do not fail.
      this.userName = new String();
      this.userPassword = null;
      this.reposType = new String();
      this.jndiName = new String();

   }

   /**
    * Returns the shared ClassFactory itself, so entries changed through it are the ones this
    * object reads and marks.
    */
   public ClassFactory getConfig() {
      return  config;
   }

   // Detects Repository Type and Security Type Assuming only 1 found
   public boolean detectTypes() {

      boolean  success = false;
      String   foundRepos = null;
      String   matchRepos = null;
      String   foundSec = null;
      String   matchSec = null;

      // Both groups are read once. The REPOS list is walked twice: first for the generator stub,
      // then for implementations, because an implementation can only be judged once the stub's
      // label is known.
      AbstractSequentialList resList = this.config.getClassesOfGroup("REPOS");
      AbstractSequentialList secList = this.config.getClassesOfGroup("SECURITY");

      ClassObject classObject = null;
      Iterator iter = resList.iterator();

      // Verify Gen Stub Class
      while ( iter.hasNext())        {
         classObject = (ClassObject)iter.next();
         if (classObject == null)                {
            continue;
         }
         if ( classObject.getCLSID().equals("IHYAReposGen"))                {
            if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposmssql.HYAReposMSSQLStub")) {
               foundRepos = "MSSQL 7-2000";
            }
            else if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposdb2.HYAReposDB2Stub")) {
               foundRepos = "DB2 7-8";
            }
            else if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposoracle.HYAReposOracleStub")) {
               foundRepos = "Oracle 8-9";
            }
         }
       }

       // Verify Impl Class
       classObject = null;
       // An implementation whose label equals the stub's sets matchRepos, and any other recognized
       // implementation is marked unused. With no stub found, foundRepos is null, so every
       // recognized implementation gets marked. Example: with the DB2 stub, foundRepos is "DB2
       // 7-8", an IHYAReposMSSQL entry becomes "NotUsed: IHYAReposMSSQL", and the DB2
       // implementation sets matchRepos to the same label. Marked ids no longer equal the plain
       // ids, so a later call skips them.
       iter = resList.iterator();
       while ( iter.hasNext()) {
          classObject = (ClassObject)iter.next();
          if (classObject == null)                {
             continue;
          }
          if ( classObject.getCLSID().equals("IHYAReposMSSQL")) {
             if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL")) {
                if  ( "MSSQL 7-2000".equals(foundRepos)) {
                   matchRepos = "MSSQL 7-2000";
                }
                else       {   // Not Configured
                   this.markUnused(classObject);
                }
             }
          }
          else if ( classObject.getCLSID().equals("IHYAReposDB2")) {
             if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposdb2.reposdb2impl.HYAReposDB2")) {
                if  ( "DB2 7-8".equals(foundRepos)) {
                   matchRepos = "DB2 7-8";
                }
                else       {   // Not Configured
                   this.markUnused(classObject);
                }
             }
          }
          else if ( classObject.getCLSID().equals("IHYAReposOracle")) {
             if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposoracle.reposoracleimpl.HYAReposOracle")) {
                if  ( "Oracle 8-9".equals(foundRepos)) {
                   matchRepos = "Oracle 8-9";
                }
                else        {   // Not Configured
                  this.markUnused(classObject);
                }
             }
          }
       }

       // Verify AuthTypes if Repos Found
       if ( foundRepos != null && foundRepos.equals(matchRepos)) {
          // reposType is stored before security is checked, so it stays set even when the security
          // step below fails.
          this.reposType = foundRepos;
          iter = secList.iterator();
          classObject = null;

          // Check Stub
          while ( iter.hasNext()) {
             classObject = (ClassObject)iter.next();
             if (classObject != null && classObject.getCLSID().equals("IHYASecGen")) {
                if ( classObject.getClassName().equals("com.brinera.analyzer.security.securitystd.HYASecStdStub")) {
                   foundSec = "Standard Security";
                }
                else if ( classObject.getClassName().equals("com.brinera.analyzer.security.securityessbase.HYASecEssbaseStub")) {
                   foundSec = "Essbase Authentication";
                }
                else if ( classObject.getClassName().equals("com.brinera.analyzer.security.securityldap.HYASecLDAPStub")) {
                   foundSec = "LDAP Security";
                }
             }
          }

             // Check Implementation Classes
             classObject = null;
             // Each IHYASecStd entry carries a repository implementation class name. Only the one
             // for the detected reposType counts as standard security; the others are marked
             // unused. Essbase and LDAP implementations match whatever the repository is. matchSec
             // keeps the label of the last matching entry in list order, so a standard entry
             // followed by an LDAP entry leaves "LDAP Security".
             iter = secList.iterator();
             while ( iter.hasNext())           {
                classObject = (ClassObject)iter.next();
                if (classObject == null)                {
                   continue;
                }
                if ( classObject.getCLSID().equals("IHYASecStd")) {
                   if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL")) {
                      if  ( this.reposType.equals("MSSQL 7-2000")) {
                         matchSec = "Standard Security";
                      }
                      else    {   // Not Configured
                         this.markUnused(classObject);
                      }
                   }
                   else if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposdb2.reposdb2impl.HYAReposDB2")) {
                      if  ( this.reposType.equals("DB2 7-8")) {
                         matchSec = "Standard Security";
                      }
                      else         {   // Not Configured
                         this.markUnused(classObject);
                      }
                   }
                   else if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposoracle.reposoracleimpl.HYAReposOracle")) {
                      if  ( this.reposType.equals("Oracle 8-9")) {
                         matchSec = "Standard Security";
                      }
                      else   {   // Not Configured
                         this.markUnused(classObject);
                      }
                   }
                }
                else if ( classObject.getCLSID().equals("IHYASecEssbase")) {
                   if ( classObject.getClassName().equals("com.brinera.analyzer.security.securityessbase.securityessbaseimpl.HYASecEssbase")) {
                         matchSec = "Essbase Authentication";
                   }
                }
                else if ( classObject.getCLSID().equals("IHYASecLDAP")) {
                   if ( classObject.getClassName().equals("com.brinera.analyzer.security.securityldap.securityldapimpl.HYASecLDAP")) {
                         matchSec = "LDAP Security";
                   }
                }
             }

          // Repositories and Securities Found
          if (foundSec != null && foundSec.equals(matchSec)) {
             this.securityType = foundSec;
             // Besides the pool settings, this also overwrites userName and jndiName from the
             // pool-manager entry.
             this.buildJdbcProperties();
             success = true;
          }
          else                       {
             System.out.println("Unable to Find Security Type");
          }
       }
       else           {
          System.out.println("Unable to Find Repository Type");
       }
       return success;
   }

   public LinkedList<String> getSupportedRepositoryTypes() {
      // Builds a new list on each call, holding exactly the three labels configureRepository
      // accepts.
      LinkedList<String> list = new LinkedList<String>();
      list.add("Oracle 8-9");
      list.add("DB2 7-8");
      list.add("MSSQL 7-2000");
      return list;
   }


   /**
    * The empty string when no repository type has been detected or configured.
    */
   public String getReposType() {
      return this.reposType;
   }

   /**
    * False for null and for the empty string set by resetFields.
    */
   protected boolean hasJndiName()    {
      boolean foundName = false;
      if ( (this.jndiName != null) && (!this.jndiName.equals("")))
          foundName = true;
      return foundName;
   }

   protected boolean hasReposType() {
     boolean foundType = false;
     if ( (this.reposType != null) && (!this.reposType.equals("")))
         foundType = true;
     return foundType;
  }


   /**
    * Labels are compared as exact strings, so a label not in getSupportedRepositoryTypes returns
    * false with nothing changed, and a null label throws NullPointerException.
    */
   public boolean configureRepository(String reposType) {
      boolean  success = false;
      ClassObject classObject1 = null;
      ClassObject classObject2 = null;
      boolean gen = false;
      boolean imp = false;


     if ( reposType.equals("DB2 7-8")) {

         // reposType is set first because configureSecurity reads it to choose the standard
         // security implementation. It stays set even if an addClass call below fails.
         this.reposType = reposType;
         classObject1 = new ClassObject(this.config);
         classObject1.setCLSCat("REPOS");
         classObject1.setCLSID("IHYAReposGen");
         classObject1.setClassName("com.brinera.analyzer.repository.reposdb2.HYAReposDB2Stub");
         classObject1.setIID("IHYAReposGen");
         classObject1.setJNDICtxtFactory("");
         classObject1.setJNDIObjectName("");
         classObject1.setJNDIServer("");
         classObject1.setName("HYAReposDB2Stub");
         classObject1.setCreateLocal(Boolean.TRUE);
         gen = this.config.addClass(classObject1);

         classObject2 = new ClassObject(this.config);
         classObject2.setCLSCat("REPOS");
         classObject2.setCLSID("IHYAReposDB2");
         classObject2.setClassName("com.brinera.analyzer.repository.reposdb2.reposdb2impl.HYAReposDB2");
         classObject2.setIID("IHYAReposDB2");
         classObject2.setJNDICtxtFactory("");
         classObject2.setJNDIObjectName("");
         classObject2.setJNDIServer("");
         classObject2.setName("HYAReposDB2");
         classObject2.setCreateLocal(Boolean.TRUE);
         imp = this.config.addClass(classObject2);

         // Standard security is added, and implementations of other types marked unused, only when
         // both entries were stored. The results of those two calls do not affect success.
         if ( gen && imp ) {
            this.configureSecurity("Standard Security");  // Update Security
            this.removeUnusedRepositories();
            success = true;
         }

      }

      else if ( reposType.equals("Oracle 8-9")) {

         // Same steps as the first branch, using this label's stub and implementation classes.
         this.reposType = reposType;
         classObject1 = new ClassObject(this.config);
         classObject1.setCLSCat("REPOS");
         classObject1.setCLSID("IHYAReposGen");
         classObject1.setClassName("com.brinera.analyzer.repository.reposoracle.HYAReposOracleStub");
         classObject1.setIID("IHYAReposGen");
         classObject1.setJNDICtxtFactory("");
         classObject1.setJNDIObjectName("");
         classObject1.setJNDIServer("");
         classObject1.setName("HYAReposOracleStub");
         classObject1.setCreateLocal(Boolean.TRUE);
         gen = this.config.addClass(classObject1);

         classObject2 = new ClassObject(this.config);
         classObject2.setCLSCat("REPOS");
         classObject2.setCLSID("IHYAReposOracle");
         classObject2.setClassName("com.brinera.analyzer.repository.reposoracle.reposoracleimpl.HYAReposOracle");
         classObject2.setIID("IHYAReposOracle");
         classObject2.setJNDICtxtFactory("");
         classObject2.setJNDIObjectName("");
         classObject2.setJNDIServer("");
         classObject2.setName("HYAReposOracle");
         classObject2.setCreateLocal(Boolean.TRUE);
         imp = this.config.addClass(classObject2);

         if ( gen && imp ) {
            this.configureSecurity("Standard Security");  // Update Security
            this.removeUnusedRepositories();
            success = true;
         }

      }

      else if ( reposType.equals("MSSQL 7-2000")) {

         // Same steps as the first branch, using this label's stub and implementation classes.
         this.reposType = reposType;
         classObject1 = new ClassObject(this.config);
         classObject1.setCLSCat("REPOS");
         classObject1.setCLSID("IHYAReposGen");
         classObject1.setClassName("com.brinera.analyzer.repository.reposmssql.HYAReposMSSQLStub");
         classObject1.setIID("IHYAReposGen");
         classObject1.setJNDICtxtFactory("");
         classObject1.setJNDIObjectName("");
         classObject1.setJNDIServer("");
         classObject1.setName("HYAReposMSSQLStub");
         classObject1.setCreateLocal(Boolean.TRUE);
         gen = this.config.addClass(classObject1);

         classObject2 = new ClassObject(this.config);
         classObject2.setCLSCat("REPOS");
         classObject2.setCLSID("IHYAReposMSSQL");
         classObject2.setClassName("com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL");
         classObject2.setIID("IHYAReposMSSQL");
         classObject2.setJNDICtxtFactory("");
         classObject2.setJNDIObjectName("");
         classObject2.setJNDIServer("");
         classObject2.setName("HYAReposMSSQL");
         classObject2.setCreateLocal(Boolean.TRUE);
         imp = this.config.addClass(classObject2);

         if ( gen && imp ) {
            this.configureSecurity("Standard Security");  // Update Security
            this.removeUnusedRepositories();
            success = true;
         }

      }

      return success;
   }

   /**
    * The name may come from setUserName or from the SecurityPrincipal that buildJdbcProperties
    * read.
    */
   public String getUserName() {
      return  this.userName;
   }

   /**
    * A name counts only when it is non-null and non-empty.
    */
   protected boolean hasUserName() {
      boolean foundName = false;
      if  (this.userName != null)         {
         if ( !this.userName.equals(""))         {
            foundName = true;
         }
      }
      return foundName;
   }

   /**
    * Any non-null value counts, including an empty string.
    */
   protected boolean hasUserPassword()  {
      boolean foundPassword = false;
      if ( this.userPassword != null)         {
         foundPassword = true;
      }
      return foundPassword;
   }

   /**
    * Both must hold; updateJdbcProperties checks this before it writes SecurityPrincipal and
    * SecurityCredential.
    */
   public boolean hasCredentials() {
      boolean foundCred = false;
      if (this.hasUserName())         {
         if (this.hasUserPassword())         {
            foundCred = true;
         }
      }
      return foundCred;
   }

   /**
    * The value is stored even when it is null or empty. That clears the name and makes
    * hasCredentials false, which only the return value reports.
    */
   public boolean setUserName(String name)     {
      boolean gotName = false;
      this.userName = name;
      if ( this.hasUserName())       {
         gotName = true;
      }
      return gotName;
   }

   /**
    * The raw password is stored first because hasCredentials checks it. It is then encoded with
    * the current user name, so setUserName must come first. Returns false, leaving no password,
    * when no user name is set or when encoding throws.
    */
   public boolean setUserPassword(String password)     {
      boolean gotPassword = false;
      this.userPassword = password;
      if (this.hasCredentials() )         {
        try
        {
           this.userPassword = HYAUtil.encryptPassword(this.userName,password);
           gotPassword  = true;
        }
        catch (Exception e)      {
          System.out.println(e.getMessage());
        }
      }
      if (!gotPassword)
         this.userPassword = null;
      return gotPassword;
   }


   /**
    * The name is stored without checks. The pool-manager entry is registered in the JDBC group
    * either way, and the result reports only addClass. Any non-empty name lets
    * updateJdbcProperties proceed; a later buildJdbcProperties replaces it with "NO JNDI".
    */
   public boolean setJndiName(String name)     {
      boolean gotJndi = false;
      this.jndiName = name;
      // Register the pool manager class
      ClassObject classObject = new ClassObject(this.config);
      classObject.setCLSCat("JDBC");
      classObject.setCLSID("IHYAReposPoolManager");
      classObject.setClassName("com.brinera.analyzer.utils.jdbc.datasource.HYAReposPoolManagerImplBase");
      classObject.setIID("IHYAReposPoolManager");
      classObject.setJNDICtxtFactory("");
      classObject.setJNDIObjectName("");
      classObject.setJNDIServer("");
      classObject.setName("HYAReposPoolManagerImplBase");
      classObject.setCreateLocal(Boolean.TRUE);
      gotJndi = this.config.addClass(classObject);
      return gotJndi;
   }

   /**
    * Only the standard label changes anything. Essbase and LDAP labels return false with no
    * message; any other label returns false after printing one.
    */
   protected boolean configureSecurity(String securityType) {
       boolean  success = false;
       ClassObject classObject1 = null;
       ClassObject classObject2 = null;
       boolean gen = false;
       boolean imp = false;

       // Standard Security - Default
       if ( securityType.equals("Standard Security")) {

          // Stored before the entries are added, so it stays even if addClass fails.
          this.securityType = securityType;
          classObject1 = new ClassObject(this.config);
          classObject1.setCLSCat("SECURITY");
          classObject1.setCLSID("IHYASecGen");
          classObject1.setClassName("com.brinera.analyzer.security.securitystd.HYASecStdStub");
          classObject1.setIID("IHYASecGen");
          classObject1.setJNDICtxtFactory("");
          classObject1.setJNDIObjectName("");
          classObject1.setJNDIServer("");
          classObject1.setName("HYASecStdStub");
          classObject1.setCreateLocal(Boolean.TRUE);
          gen = this.config.addClass(classObject1);

          classObject2 = new ClassObject(this.config);
          classObject2.setCLSCat("SECURITY");
          classObject2.setCLSID("IHYASecStd");
          // The standard implementation entry names the repository implementation class for the
          // current reposType. With no recognized reposType a message is printed, but the entry is
          // still passed to addClass without a class name.
          if (this.reposType.equals("MSSQL 7-2000")) {
             classObject2.setClassName("com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL");
          }
          else if (this.reposType.equals("DB2 7-8"))            {
            classObject2.setClassName("com.brinera.analyzer.repository.reposdb2.reposdb2impl.HYAReposDB2");
          }
          else if (this.reposType.equals("Oracle 8-9"))            {
           classObject2.setClassName("com.brinera.analyzer.repository.reposoracle.reposoracleimpl.HYAReposOracle");
          }
          else         {
             System.out.println("Repos Type Not Set: Unable to Update Security Classes");
          }
          classObject2.setIID("IHYASecStd");
          classObject2.setJNDICtxtFactory("");
          classObject2.setJNDIObjectName("");
          classObject2.setJNDIServer("");
          classObject2.setName("HYASecStd");
          classObject2.setCreateLocal(Boolean.TRUE);
          imp = this.config.addClass(classObject2);

          // Both the stub and the implementation must have been stored.
          if ( gen && imp )          {
             success = true;
          }
       }

       // Unknown security type (Essbase and LDAP are left unchanged)
       else if (!securityType.equals("Essbase Authentication") && !securityType.equals("LDAP Security"))
       {
          System.out.println("Security Type Not Set: Unable to Update Security Classes");
       }

       return success;
   }


   /**
    * Scans the JDBC group for the IHYAReposPoolManager entry and derives pool settings from its
    * properties. When an entry is found, the returned object is also stored in jdbcProperties.
    * When none is found, the method returns an empty Properties and sets jdbcProperties to null.
    * With several matching entries, each writes the same goodProps keys, so the last entry's
    * values remain.
    */
   public Properties  buildJdbcProperties() {
      Properties props = null;
      AbstractSequentialList classes = this.config.getClassesOfGroup("JDBC");
      Iterator iter = classes.iterator();
      Properties goodProps = new Properties();
      String goodVal = null;
      String goodMax = "";
      int foundProps = 0;
      while (iter.hasNext())        {
         ClassObject classObject = (ClassObject)iter.next();
         // Expect Only One JDBC Impl Class
         if (classObject != null)                {
            if (classObject.getCLSID().equals("IHYAReposPoolManager"))            {
               // Marks that a pool manager exists, so hasJndiName turns true and
               // updateJdbcProperties can run.
               this.jndiName = "NO JNDI";

               props = classObject.getProperties();
               // A non-empty entry keeps its own values and uses defaults only for missing keys;
               // an empty entry gets the fixed defaults in the else branch.
               if ( props.size() > 0)               {
                  // Current Configuration
                  if (this.reposType.equals("DB2 7-8"))                  {
                     goodProps.setProperty("Driver", props.getProperty("Driver","COM.ibm.db2.jdbc.net.DB2Driver"));
                     goodProps.setProperty("DbURL", props.getProperty("DbURL","jdbc:db2://localhost/analyz60"));
                  }
                  else if (this.reposType.equals("Oracle 8-9"))               {
                     goodProps.setProperty("Driver", props.getProperty("Driver","oracle.jdbc.driver.OracleDriver"));
                     goodProps.setProperty("DbURL", props.getProperty("DbURL","jdbc:oracle:thin:@localhost:1521:ORCL"));
                  }
                  else if (this.reposType.equals("MSSQL 7-2000")) {
                     goodProps.setProperty("Driver", props.getProperty("Driver","com.microsoft.jdbc.sqlserver.SQLServerDriver"));
                     goodProps.setProperty("DbURL", props.getProperty("DbURL","jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=Analyzer60;SelectMethod=cursor"));
                  }
                  else           {
                     goodProps.setProperty("Driver", props.getProperty("Driver"));
                     goodProps.setProperty("DbURL", props.getProperty("DbURL"));
                  }
                  // Overwrites userName with SecurityPrincipal or "Analyzer", replacing any name
                  // set earlier with setUserName; userPassword is not touched.
                  this.userName = props.getProperty("SecurityPrincipal","Analyzer");
                  goodProps.setProperty("ValidationQuery",props.getProperty("ValidationQuery","SELECT COUNT(AuthTypeID) FROM tblAuthType WHERE AuthTypeID < 5"));
                  goodProps.setProperty("MaxConnections", props.getProperty("MaxConnections","100"));
                  // Managed for Cases of Invalid Integer
                  try
                  {
                     // An explicit MaxIdleConnections is used as given. Otherwise it is a third of
                     // MaxConnections by integer division: "100" gives 33 and "10" gives 3. A
                     // non-numeric value such as "abc" throws, and the fallback is "30". A missing
                     // MaxConnections therefore yields 33, while an empty entry gets 30.
                     goodVal = props.getProperty("MaxIdleConnections");
                     if ( goodVal == null || goodVal.equals("")) {
                        goodVal = String.valueOf(( Integer.parseInt(props.getProperty("MaxConnections","100")))/3);
                     }
                  }
                  catch (NumberFormatException nfe)
                  {
                     goodVal = "30";
                  }
                  goodProps.setProperty("MaxIdleConnections", goodVal);
               }

               else              {
                  // With an empty entry, fixed defaults apply for the current reposType; with no
                  // recognized type, Driver and DbURL get the empty string held in goodMax.
                  if (this.reposType.equals("DB2 7-8"))                  {
                     goodProps.setProperty("Driver", "COM.ibm.db2.jdbc.net.DB2Driver");
                     goodProps.setProperty("DbURL", "jdbc:db2://localhost/analyz60");
                  }
                  else if (this.reposType.equals("Oracle 8-9"))               {
                     goodProps.setProperty("Driver", "oracle.jdbc.driver.OracleDriver");
                     goodProps.setProperty("DbURL", "jdbc:oracle:thin:@localhost:1521:ORCL");
                  }
                  else if (this.reposType.equals("MSSQL 7-2000")) {
                     goodProps.setProperty("Driver", "com.microsoft.jdbc.sqlserver.SQLServerDriver");
                     goodProps.setProperty("DbURL", "jdbc:microsoft:sqlserver://localhost:1433;DatabaseName=Analyzer60;SelectMethod=cursor");
                  }
                  else           {
                     goodProps.setProperty("Driver", goodMax);
                     goodProps.setProperty("DbURL", goodMax);
                  }
                  this.userName = "Analyzer";
                  goodProps.setProperty("MaxConnections", "100");
                  goodProps.setProperty("MaxIdleConnections", "30");
                  goodProps.setProperty("ValidationQuery","SELECT COUNT(AuthTypeID) FROM tblAuthType WHERE AuthTypeID < 5");
               }
               foundProps = 1;
            }
         }
      }
      // Set Properties
      if ( foundProps != 0 )     {
         this.jdbcProperties = goodProps;
      }
      else        {
        this.jdbcProperties = null;
        System.out.println("Unable to set JDBC Type Props");
      }
      return goodProps;
   }


   /**
    * Requires a JNDI name, from setJndiName or the "NO JNDI" marker; otherwise it prints a message
    * and returns false. Only DbURL, Driver, MaxConnections, MaxIdleConnections and ValidationQuery
    * are copied, each only when present in props. Other keys are ignored, and absent keys keep
    * their current values.
    */
   public boolean updateJdbcProperties(Properties props) {
      boolean success = false;
      String key = null;
      int foundProps = 0;
      if ( this.hasJndiName())     {
         // Recreated when buildJdbcProperties found no pool manager.
         if ( this.jdbcProperties == null)
            this.jdbcProperties = new Properties();
         key = props.getProperty("DbURL");
         if ( key != null)         {
            this.jdbcProperties.setProperty("DbURL", key);
          }
          key = props.getProperty("Driver");
          if ( key != null)
          {
             this.jdbcProperties.setProperty("Driver", key);
          }
          key = props.getProperty("MaxConnections");
          if ( key != null)
          {
             this.jdbcProperties.setProperty("MaxConnections", key);
          }
          key = props.getProperty("MaxIdleConnections");
          if ( key != null)
          {
             this.jdbcProperties.setProperty("MaxIdleConnections", key);
          }

          key = props.getProperty("ValidationQuery");
          if ( key != null)
          {
             this.jdbcProperties.setProperty("ValidationQuery", key);
          }

         // Set User Security
         if ( this.hasCredentials())         {
             this.jdbcProperties.setProperty("SecurityPrincipal", this.userName);
             // This is the value setUserPassword stored encoded.
             this.jdbcProperties.setProperty("SecurityCredential", this.userPassword);
             foundProps = 1;
         }
         else         {
            System.out.println("UserName and UserPasswd Must be set Before Updating Properties");
         }


         // Set Properties
         if ( foundProps != 0)         {
             // Each IHYAReposPoolManager entry receives the whole jdbcProperties object and is
             // stored again. success reflects the last such addClass and stays false if the group
             // holds no pool-manager entry.
             LinkedList<ClassObject> classes = (LinkedList<ClassObject>) this.config.getClassesOfGroup("JDBC");
             Iterator<ClassObject> iter = classes.iterator();
             ClassObject classObject = null;
             while (iter.hasNext())            {
                classObject = iter.next();
                // Expect Only One JDBC Impl Class
                if (classObject != null)                {
                   if (classObject.getCLSID().equals("IHYAReposPoolManager"))                  {
                      classObject.setProps(this.jdbcProperties);
                      success = this.config.addClass(classObject);
                   }
                }
             }
         }
      }

      else      {
         System.out.println("JDBC Type Must be set Before Updating Properties");
      }

      return success;
   }


   /**
    * Only reports what validateXml returns for the file; no field of this object changes.
    */
   public boolean selectRepository(String fileName) {
      boolean success = false;
      success = this.config.validateXml(fileName);
      return success;
   }


   /**
    * Needs a non-empty reposType, and marks recognized implementations of other types unused. It
    * returns the result of the last markUnused, so it is false when nothing needed marking;
    * configureRepository ignores it. Entries already prefixed with "NotUsed: " no longer match and
    * are skipped.
    */
   protected boolean removeUnusedRepositories() {

      boolean success = false;

      if ( this.hasReposType())       {
          AbstractSequentialList resList = this.config.getClassesOfGroup("REPOS");
          ClassObject classObject = null;
          Iterator iter = resList.iterator();

          while ( iter.hasNext())         {
             classObject = (ClassObject)iter.next();
             if (classObject != null)                {
                 if ( classObject.getCLSID().equals("IHYAReposMSSQL"))                {
                     if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposmssql.reposmssqlimpl.HYAReposMSSQL")) {
                        if  (  !this.reposType.equals("MSSQL 7-2000")) // Not Configured
                        {
                           success = this.markUnused(classObject);
                        }
                    }
                 }
                 else if ( classObject.getCLSID().equals("IHYAReposDB2")) {
                     if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposdb2.reposdb2impl.HYAReposDB2")) {
                        if  (  !this.reposType.equals("DB2 7-8")) // Not Configured
                        {
                           success = this.markUnused(classObject);
                        }
                     }
                 }
                 else if ( classObject.getCLSID().equals("IHYAReposOracle")) {
                     if ( classObject.getClassName().equals("com.brinera.analyzer.repository.reposoracle.reposoracleimpl.HYAReposOracle")) {
                        if  (  !this.reposType.equals("Oracle 8-9")) // Not Configured
                        {
                           success = this.markUnused(classObject);
                        }
                     }
                 }
             }
         }
     }
     else     {
        // Warn if no Repos set
        System.out.println("Repos Type not Set");
     }
     return success;
   }


   // Prefixes the class id with "NotUsed: " and stores the class again
   protected boolean markUnused(ClassObject classObject) {
      // The object passed in is changed in place before it is stored, so any caller holding it
      // sees the new id. Example: "IHYAReposDB2" becomes "NotUsed: IHYAReposDB2", which no lookup
      // here matches again. Marking the same object twice adds the prefix twice.
      classObject.setCLSID("NotUsed: " + classObject.getCLSID());
      return this.config.addClass(classObject);
   }

}
