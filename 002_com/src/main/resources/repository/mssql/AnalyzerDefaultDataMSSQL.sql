-- Analyzer repository, MS SQL Server implementation: default data of repository version 6.5.001.
-- Read by HYAReposCreation: one command per line, each ended by a semicolon.
INSERT INTO tblSystemProps (Name, PropValue) VALUES ('version', '6.5.001');
INSERT INTO tblObjTypes (OTID, Descrip) VALUES (1, 'User');
INSERT INTO tblObjTypes (OTID, Descrip) VALUES (2, 'User Group');
INSERT INTO tblObjTypes (OTID, Descrip) VALUES (3, 'Report Group');
INSERT INTO tblObjTypes (OTID, Descrip) VALUES (4, 'Database');
INSERT INTO tblObjTypes (OTID, Descrip) VALUES (5, 'Report');
INSERT INTO tblDBType (DBTID, Descrip) VALUES (1, 'Analytic Services');
INSERT INTO tblDBType (DBTID, Descrip) VALUES (2, 'SQL');
INSERT INTO tblDBType (DBTID, Descrip) VALUES (3, 'Financial Management');
INSERT INTO tblAuthType (AuthTypeID, Name) VALUES (1, 'Standard Security');
INSERT INTO tblAuthType (AuthTypeID, Name) VALUES (2, 'OLAP Server Security');
INSERT INTO tblAuthType (AuthTypeID, Name) VALUES (3, 'External Authentication and Single sign-on');
INSERT INTO tblAuthSrvr (AuthTypeID, Name, Enabled, Deflt) VALUES (1, 'Standard Security', 1, 1);
