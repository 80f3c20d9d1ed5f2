-- Analyzer repository, MS SQL Server implementation: tables of repository version 6.5.001.
-- Read by HYAReposCreation: one command per line, each ended by a semicolon.
-- Columns are those the repository classes (reposmssql/reposmssqlimpl) read and write.
CREATE TABLE tblObjects (ObjID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, OTID int NOT NULL);
CREATE TABLE tblObjTypes (OTID int NOT NULL PRIMARY KEY, Descrip varchar(255) NULL);
CREATE TABLE tblUsers (USRID int NOT NULL PRIMARY KEY, LoginID varchar(255) NOT NULL, LoginPwd varchar(255) NULL, Name varchar(255) NULL, Perms varchar(2048) NULL, PwdChange bit NULL, LastPwdDate datetime NULL);
CREATE TABLE tblUserGroups (UGID int NOT NULL PRIMARY KEY, Name varchar(255) NOT NULL, Descrip varchar(1024) NULL);
CREATE TABLE tblUsersInUserGroupMap (USRID int NOT NULL, UGID int NOT NULL, PRIMARY KEY (USRID, UGID));
CREATE TABLE tblRoles (RID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, Name varchar(255) NOT NULL);
CREATE TABLE tblObjTypePermissions (PID int NOT NULL PRIMARY KEY, Name varchar(255) NULL);
CREATE TABLE tblPermsInRolesMap (RID int NOT NULL, PID int NOT NULL, PRIMARY KEY (RID, PID));
CREATE TABLE tblUserAndGroupHasRoleMap (ObjID int NOT NULL, RID int NOT NULL, PRIMARY KEY (ObjID, RID));
CREATE TABLE tblObjInstancePermissions (IPID int NOT NULL PRIMARY KEY, Name varchar(255) NULL);
CREATE TABLE tblObjLinkProps (LPID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, Prop text NULL);
CREATE TABLE tblObjLinks (LID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, ObjID int NOT NULL, AssignedToID int NOT NULL, IPID int NULL, LPID int NULL);
CREATE TABLE tblParentChild (ParentID int NOT NULL, ObjID int NOT NULL, PRIMARY KEY (ParentID, ObjID));
CREATE TABLE tblReportGroups (RptGrpID int NOT NULL PRIMARY KEY, Name varchar(255) NOT NULL, Corporate bit NULL, Picture image NULL);
CREATE TABLE tblReportType (RTID int NOT NULL PRIMARY KEY, Descrip varchar(255) NULL, Icon image NULL);
CREATE TABLE tblReportState (RSID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, State text NULL);
CREATE TABLE tblReports (RptID int NOT NULL PRIMARY KEY, Name varchar(255) NOT NULL, ReportProps text NULL, RTID int NOT NULL, RSID int NULL);
CREATE TABLE tblDBType (DBTID int NOT NULL PRIMARY KEY, Descrip varchar(255) NULL);
CREATE TABLE tblDatabases (DBID int NOT NULL PRIMARY KEY, Name varchar(255) NOT NULL, DBTID int NOT NULL, ConnectInfo text NULL, MeasureDim varchar(255) NULL, AliasTable varchar(255) NULL, GlobalDBID int NULL);
CREATE TABLE tblSystemProps (SPID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, Name varchar(255) NOT NULL, PropValue varchar(2048) NULL);
CREATE TABLE tblAuthType (AuthTypeID int NOT NULL PRIMARY KEY, Name varchar(255) NULL);
CREATE TABLE tblAuthSrvr (AuthSrvrID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, AuthTypeID int NOT NULL, Name varchar(255) NULL, Props text NULL, UGID int NULL, Enabled bit NULL, Deflt bit NULL);
CREATE TABLE tblExternalGroups (UGID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, Name varchar(1024) NOT NULL, Ident varchar(2048) NOT NULL, AuthSrvrID int NOT NULL, UGIDInternMap int NOT NULL);
CREATE TABLE tblUserCredentials (CredID int IDENTITY (1, 1) NOT NULL PRIMARY KEY, USRID int NOT NULL, AuthSrvrID int NOT NULL, Ident varchar(2048) NULL, CONSTRAINT IX_tblUserCredentials UNIQUE (USRID));
ALTER TABLE tblExternalGroups ADD CONSTRAINT FK_tblExternalGroups_tblUserGroups FOREIGN KEY (UGIDInternMap) REFERENCES tblUserGroups (UGID);
ALTER TABLE tblExternalGroups ADD CONSTRAINT FK_tblExternalGroups_tblAuthSrvr FOREIGN KEY (AuthSrvrID) REFERENCES tblAuthSrvr (AuthSrvrID);
ALTER TABLE tblUserCredentials ADD CONSTRAINT FK_tblUserCredentials_tblUsers FOREIGN KEY (USRID) REFERENCES tblUsers (USRID);
ALTER TABLE tblUserCredentials ADD CONSTRAINT FK_tblUserCredentials_tblAuthSrvr FOREIGN KEY (AuthSrvrID) REFERENCES tblAuthSrvr (AuthSrvrID);
