/*
 * Supplies the French text for a family of messages, looked up by exact key: the English phrase in
 * each row's first column is the key and the French string beside it is what a lookup returns.
 * ResourceBundle.getBundle picks this class for a French locale when the requested base name
 * equals this class name without the _fr suffix. It then calls getContents and builds its key
 * table from the rows. A key not found here is looked for in the parent bundle if the family has
 * one, and otherwise getString throws MissingResourceException.
 */
package com.brinera.analyzer.repository;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle puts all lookup, caching and parent fallback in the library, so the
 * subclass only has to return its rows from getContents. Keys are matched exactly, including case,
 * spaces and spelling, so "Cannot get UG" and "Cannot Get all UG" are separate entries. A caller
 * must pass the key character for character as it appears in the first column.
 */
public class HYAResRepos_fr extends ListResourceBundle {

    static final Object[][] contents = new String[][] {

    { "Using_Essbase_Auth_Sec", "Utilisation de la s\u00e9curit\u00e9 d'authentification Essbase" },
        { "Using_Default_Sec", "Utilisation de la s\u00e9curit\u00e9 par d\u00e9faut : S\u00e9curit\u00e9 standard d'Analyzer" },
        { "Err_Finding_Dflt_Auth_Serv", "Erreur lors de la recherche du serveur d'authentification par d\u00e9faut : Utilisation de la s\u00e9curit\u00e9 standard d'Analyzer" },

        { "not super user to list reports", "L'utilisateur ne dispose pas des droits de super-utilisateur n\u00e9cessaires pour afficher les rapports !" },
        { "U or UG cannot list repots", "L'utilisateur ou le groupe d'utilisateurs n'a pas l'autorisation n\u00e9cessaire pour afficher les rapports !" },
        { "U or UG cannot retrieve reports", "L'utilisateur ou le groupe d'utilisateurs n'a pas l'autorisation n\u00e9cessaire pour r\u00e9cup\u00e9rer les rapports !" },
        { "U cannot add rpt to rptgrp", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour ajouter des rapports \u00e0 ce groupe de rapports !" },
        { "U cannot creat rpt", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour cr\u00e9er des rapports !" },
        { "U cannot update rpt", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour mettre \u00e0 jour ce rapport !" },
        { "U or UG cannot list rptgrps", "L'utilisateur ne dispose pas des droits de super-utilisateur n\u00e9cessaires pour obtenir la liste de tous les groupes de rapports !" },
        { "U or UGcannot", "L'utilisateur ou le groupe d'utilisateurs n'a pas l'autorisation n\u00e9cessaire pour obtenir la liste des groupes de rapports !" },
        { "U cannot retrieve rptgrp", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour obtenir de groupe de rapports !" },
        { "U cannot create rptgrp", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour cr\u00e9er ce groupe de rapports !" },
        { "U cannot update rptgrp", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour mettre \u00e0 jour ce rapports !" },
        { "U or UG cannot delete rptgrp", "L'utilisateur ou le groupe d'utilisateurs n'a pas l'autorisation n\u00e9cessaire pour supprimer ce groupe de rapports !" },
        { "U cannot add rpt ot rptgrp", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour ajouter des rapports \u00e0 ce groupe de rapports !" },
        { "U cannot get DB", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour acc\u00e9der \u00e0 cette base de donn\u00e9es !" },
        { "U cannot list db", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour obtenir la liste des bases de donn\u00e9es !" },
        { "U cannot create DB", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour cr\u00e9er cette base de donn\u00e9es !" },
        { "U cannot update DB", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour mettre \u00e0 jour cette base de donn\u00e9es !" },
        { "U cannot delete DB", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour supprimer cette base de donn\u00e9es !" },
        { "U cannot delete rpt", "L'utilisateur n'a pas l'autorisation n\u00e9cessaire pour supprimer ce rapport !" },
        { "cannot remove rpt from rptgrp", "Impossible de retirer le rapport du groupe de rapports !" },

                // Security Exceptions
        { "Cannot check ID Existence", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Check Login ID Existence (v\u00e9rifier l'existence d'un code de connexion)." },
                { "Cannot Add U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add User (ajouter un utilisateur)." },
                { "Cannot get U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get User (obtenir un utilisateur)." },
                { "Cannot update U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update User (mettre \u00e0 jour un utilisateur)." },
                { "Cannot delete U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete User (supprimer un utilisateur)." },
                { "Cannot check ug name existences", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Check UserGroup Name Existence (v\u00e9rifier l'existence d'un groupe d'utilisateurs)." },
                { "Cannot Add UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add UserGroup (ajouter un groupe d'utilisateurs)." },
                { "Cannot get UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get User Group (obtenir un groupe d'utilisateurs)." },
                { "Cannot update UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update User Group (mettre \u00e0 jour un groupe d'utilisateurs)." },
                { "Cannot delete UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete User Group (supprimer un groupe d'utilisateurs)." },
                { "Cannot Add Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Role (ajouter un r\u00f4le)." },
                { "Cannot check rolename existance", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Check RoleName Existence (v\u00e9rifier l'existence d'un nom de r\u00f4le)." },
                { "Cannot get role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Role (obtenir un r\u00f4le)." },
                { "Cannot delete role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Role (supprimer un r\u00f4le)." },
                { "Cannot update Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update Role (mettre \u00e0 jour un r\u00f4le)." },
                { "Cannot get Obj Type Perm", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Object Type Permission (obtenir l'autorisation associ\u00e9e au type d'objet)." },
                { "Cannot get Obj link Access", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Object Link Access (obtenir le lien avec l'objet)." },
                { "Cannot get all Obj Links", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get All Object Links (obtenir tous les liens avec l'objet)." },
                { "Cannot get Obj link Props Access", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Object Link Properties Access (obtenir les propri\u00e9t\u00e9s des liens avec l'objet)." },
                { "Cannot get all Obj Link Props", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get All Object Link Properties (obtenir toutes les propri\u00e9t\u00e9s des liens avec l'objet)." },
                { "Cannot add DB to U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Database to User (ajouter une base de donn\u00e9es pour un utilisateur)." },
                { "Cannot update DB for U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update Database For User (mettre \u00e0 jour une base de donn\u00e9es pour un utilisateur)." },
                { "Cannot delete DB for U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Database For User(supprimer une base de donn\u00e9es pour un utilisateur)." },
                { "Cannot add DB", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Database (ajouter une base de donn\u00e9es)." },
                { "Cannot delete DB for UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Database For User Group (supprimer une base de donn\u00e9es pour un groupe d'utilisateurs)." },
                { "UG Cannot add U to UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add User to UserGroup (ajouter un utilisateur \u00e0 un groupe). Droits sur l'utilisateur insuffisants." },
                { "U Cannot add U to UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add User to UserGroup (ajouter un utilisateur \u00e0 un groupe). Droits sur le groupe d'utilisateurs insuffisants." },
                { "Cannot delete U for UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete User From UserGroup (supprimer un utilisateur d'un groupe)." },
                { "Cannot get all U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get All Users (obtenir tous les utilisateurs)." },
                { "Cannot get Role for U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Roles For User (obtenir des r\u00f4les pour un utilisateur)." },
                { "Cannot get Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Role (obtenir un r\u00f4le)." },
                { "U Cannot all role to U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Role to User (ajouter un r\u00f4le pour un utilisateur). Droits sur l'utilisateur insuffisants." },
                { "Cannot add Role to U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Role to User (ajouter un r\u00f4le pour un utilisateur). Droits sur le r\u00f4le insuffisants." },
                { "Cannot delete Role from U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Role From User (supprimer un r\u00f4le pour un utilisateur)." },
                { "Cannot delete Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Role (supprimer un r\u00f4le)." },
                { "Cannot update Rpt for U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update Report For User (mettre \u00e0 jour un rapport pour un utilisateur)." },
                { "Cannot add Rpt to U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Report to User (ajouter un rapport pour un utilisateur)." },
                { "Cannot delte Rpt for U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Report For User (supprimer un rapport pour un utilisateur)." },
                { "Cannot Add RptGrp to U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Report Group to User (ajouter un groupe de rapports pour un utilisateur)." },
                { "Cannot Update RptGrp to U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update Report Group to User (mettre \u00e0 jour un groupe de rapports pour un utilisateur)." },
                { "Cannot delete RptGrp from U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Report Group From User (supprimer un groupe de rapports pour un utilisateur)." },
                { "U Cannot get UG for U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get UserGroups for User (obtenir des groupes de rapports pour un utilisateur). Droits sur l'utilisateur insuffisants." },
                { "Cannot Get all UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get All User Groups (obtenir tous les groupes de rapports)." },
                { "UG cannot get Roles for UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Roles For UserGroup (obtenir des r\u00f4les pour un groupe d'utilisateurs). Droits sur le groupe d'utilisateurs insuffisants." },
                { "Cannot get ObjTypePerms for UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get ObjectTypePermissions For UserGroup (obtenir les autorisations associ\u00e9es au type d'objet pour un groupe d'utilisateurs)." },
                { "UG Cannot add Role to UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Role to UserGroup (ajouter un r\u00f4le pour un groupe d'utilisateurs). Droits sur le groupe d'utilisateurs insuffisants." },
                { "Cannot add Role to UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Role to UserGroup (ajouter un r\u00f4le pour un groupe d'utilisateurs). Droits sur le r\u00f4le insuffisants." },
                { "UG Cannot detele Role from UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Role From UserGroup (supprimer un r\u00f4le pour un groupe d'utilisateurs). Droits sur le groupe d'utilisateurs insuffisants." },
                { "Cannot delete role from UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Role From UserGroup (supprimer un r\u00f4le pour un groupe d'utilisateurs). Droits sur le r\u00f4le insuffisants." },
                { "Cannot Add rpt to UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Report to User Group (ajouter un rapport pour un groupe d'utilisateurs)." },
                { "Cannot update Rpt for UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update Report For User Group (mettre \u00e0 jour un rapport pour un groupe d'utilisateurs)." },
                { "Cannot delete Rpt fro UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Report From User Group (supprimer un rapport pour un groupe d'utilisateurs)." },
                { "Cannot add RptGrp to UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Report Group to User Group (ajouter un groupe de rapports pour un groupe d'utilisateurs)." },
                { "Cannot update RptGrp to U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update Report Group to User (mettre \u00e0 jour un groupe de rapports pour un utilisateur)." },
                { "Cannot delete RptGrp from UG", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Delete Report Group From User Group (supprimer un groupe de rapports pour un groupe d'utilisateurs)." },
                { "Cannot get all Roles", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get All Roles (obtenir tous les r\u00f4les)." },
                { "Cannot get U for Roles", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Users For Role (obtenir des utilisateurs pour un r\u00f4le). Droits sur le r\u00f4le insuffisants." },
                { "Cannot get UG for Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get UserGroups For Role(obtenir des groupes d'utilisateurs pour un r\u00f4le). Droits sur le r\u00f4le insuffisants." },
                { "Cannot add ObjTypePerm to Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Object Type Permission To Role (ajouter une autorisation associ\u00e9e au type d'objet pour un r\u00f4le). Droits sur le r\u00f4le insuffisants." },
                { "Cannot get Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get Role (obtenir un r\u00f4le)." },
                { "Cannot add ObjTypePerm", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Object Type Permission (obtenir une autorisation associ\u00e9e au type d'objet)." },
                { "Cannot update Role", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Update Role (mettre \u00e0 jour un r\u00f4le)." },
                { "Cannot get all ObjTypePerm", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get All Object Type Permissions (obtenir les autorisations associ\u00e9es \u00e0 tous les types d'objet)." },

                { "Cannot get All ObjInstPerm", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get All Object Instance Permissions (obtenir les autorisations associ\u00e9es \u00e0 toutes les instances d'objet)." },
                { "Cannot get U ObjType Info for U", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Get User Object Type Information For User (obtenir des informations sur le type d'objet utilisateur pour un utilisateur)." },

                { "Ess Auth U", "Utilisateur authentifi\u00e9 dans Essbase" },
                { "Cannot add to Repos", " Echec de l'ajout au r\u00e9f\u00e9rentiel d'Analyzer" },
                { "Add to Repos, but Cannot all Dflt UG", " Ajout au r\u00e9f\u00e9rentiel d'Analyzer : mais \u00e9chec de l'ajout au UserGroup par d\u00e9faut :" },
                { "Add to Repos, but Cannot add to Dflt Ug, no UG", " Ajout au r\u00e9f\u00e9rentiel d'Analyzer : mais \u00e9chec de l'ajout au UserGroup par d\u00e9faut : UserGroup introuvable" },
                { "Add to Repos: Cannot add Dflt UG", " Ajout au r\u00e9f\u00e9rentiel d'Analyzer : erreur lors de l'ajout au UserGroup par d\u00e9faut :" },
                { "Cannot add Dflt Auth Serv", "Impossible d'octroyer l'acc\u00e8s \u00e0 la commande Add Default Authentication Server (ajouter un serveur d'authentification par d\u00e9faut)." },





                { "", "" },
                { "", "" },
                { "", "" },
                { "Using_Std_Sec", "Utilisation de la s\u00e9curit\u00e9 standard d'Analyzer" },

                };


        /**
         * Returns French version of the contents as Object array.
         * @return Object[][]
         */
        public Object[][] getContents() {
                // Returns the shared static array itself, not a copy, so a caller that changes its
                // rows changes the data that every instance of this class hands out.
                // ListResourceBundle calls this method when it first needs a key and keeps its own
                // lookup table after that. Later edits to the array therefore do not reach a
                // bundle whose table is already built.
                return contents;
        }
}
