/*
 * Supplies the Japanese text for Analyzer repository messages. These cover which security mode is
 * in use, refusals to list, get, create, update or delete reports, report groups, databases,
 * users, user groups, roles and object permissions, and the outcome of adding a user to the
 * repository. The class hands one static key/value table to ListResourceBundle, which answers
 * getString and getObject lookups by exact key. Because of the _ja suffix,
 * ResourceBundle.getBundle picks this class for a Japanese locale when asked for the base name
 * com.brinera.analyzer.repository.HYAResRepos. The table is built once when the class loads and is
 * never reassigned afterwards.
 */
package com.brinera.analyzer.repository;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the only member it has to provide is getContents. The superclass
 * turns the returned pairs into its lookup table and builds the key set that getKeys reports.
 */
public class HYAResRepos_ja extends ListResourceBundle
{
  /**
   * Each row is a two-element pair: the English key is at index 0 and the Japanese text at index
   * 1. Keys match exactly, including case and spelling. For example, "Cannot get role" and "Cannot
   * get Role" are two separate entries, and so are "Cannot delete role" and "Cannot delete Role".
   * The same applies to "Cannot update RptGrp to U" and "Cannot Update RptGrp to U", so a caller
   * must use the key exactly as written here. Some keys appear more than once, such as "Cannot get
   * Role", "Cannot update Role" and the empty string. In each case every copy carries the same
   * text, so a lookup gives the same result whichever copy ends up in the table. The array is
   * really a String[][] held in an Object[][] field. Storing a non-String element into it would
   * throw ArrayStoreException, and every value is a String, so getString never fails on a cast for
   * these keys. Some values end with a colon, which marks text that is meant to be followed by
   * more detail.
   */
  static final Object[][] contents = new String[][]
  {

    {
     "Using_Essbase_Auth_Sec", "Essbase 認証セキュリティの使用"
    }

    , {
     "Using_Default_Sec", "デフォルト セキュリティの使用: 通常の Analyzer セキュリティ"
    }

    , {
     "Err_Finding_Dflt_Auth_Serv", "デフォルト認証サーバの検出エラー: 通常の Analyzer セキュリティを使用:"
    }

    , {
     "not super user to list reports", "ユーザーには、レポートを一覧するために必要なスーパーユーザの権限がありません。"
    }

    , {
     "U or UG cannot list repots", "ユーザまたはユーザ グループには、レポートを一覧する権限がありません。"
    }

    , {
     "U or UG cannot retrieve reports", "ユーザまたはユーザ グループには、レポートを取得する権限がありません。"
    }

    , {
     "U cannot add rpt to rptgrp", "ユーザには、このレポート グループにレポートを追加する権限がありません。"
    }

    , {
     "U cannot creat rpt", "ユーザには、レポートを作成する権限がありません。"
    }

    , {
     "U cannot update rpt", "ユーザには、このレポートを更新する権限がありません。"
    }

    , {
     "U or UG cannot list rptgrps", "ユーザには、すべてのレポート グループを一覧するために必要なスーパーユーザの権限がありません。"
    }

    , {
     "U or UGcannot", "ユーザまたはユーザ グループには、レポート グループを一覧するための権限がありません。"
    }

    , {
     "U cannot retrieve rptgrp", "ユーザには、このレポート グループを取得する権限がありません。"
    }

    , {
     "U cannot create rptgrp", "ユーザには、このレポート グループを作成する権限がありません。"
    }

    , {
     "U cannot update rptgrp", "ユーザには、このレポート グループを更新する権限がありません。"
    }

    , {
     "U or UG cannot delete rptgrp", "ユーザまたはユーザ グループには、このレポート グループを削除する権限がありません。"
    }

    , {
     "U cannot add rpt ot rptgrp", "ユーザには、このレポート グループにレポートを追加する権限がありません。"
    }

    , {
     "U cannot get DB", "ユーザには、このデータベースを取得する権限がありません。"
    }

    , {
     "U cannot list db", "ユーザには、データベースの一覧を取得する権限がありません。"
    }

    , {
     "U cannot create DB", "ユーザには、このデータベースを作成する権限がありません。"
    }

    , {
     "U cannot update DB", "ユーザには、このデータベースを更新する権限がありません。"
    }

    , {
     "U cannot delete DB", "ユーザには、このデータベースを削除する権限がありません。"
    }

    , {
     "U cannot delete rpt", "ユーザには、このレポートを削除する権限がありません。"
    }

    , {
     "cannot remove rpt from rptgrp", "レポート グループからレポートを削除できません。"
    }

    , {
     "Cannot check ID Existence", "既存のログイン情報を確認するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot Add U", "ユーザを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get U", "ユーザを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update U", "ユーザを更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete U", "ユーザを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot check ug name existences", "既存のユーザ グループ名を確認するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot Add UG", "ユーザ グループを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get UG", "ユーザ グループを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update UG", "ユーザ グループを更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete UG", "ユーザ グループを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot Add Role", "役割を追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot check rolename existance", "既存の役割名を確認するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get role", "役割を取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete role", "役割を削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update Role", "役割を更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get Obj Type Perm", "オブジェクト タイプを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get Obj link Access", "オブジェクト リンクを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get all Obj Links", "すべてのオブジェクト リンクを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get Obj link Props Access", "オブジェクト リンク プロパティを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get all Obj Link Props", "すべてのオブジェクト リンク プロパティを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot add DB to U", "ユーザにデータベースを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update DB for U", "ユーザのデータベースを更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete DB for U", "ユーザのデータベースを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot add DB", "データベースを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete DB for UG", "ユーザ グループのデータベースを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "UG Cannot add U to UG", "ユーザ グループにユーザを追加するアクセス許可の認可に失敗しました。適切なユーザ グループ権限がありません。"
    }

    , {
     "U Cannot add U to UG", "ユーザ グループにユーザを追加するアクセス許可の認可に失敗しました。適切なユーザ権限がありません。"
    }

    , {
     "Cannot delete U for UG", "ユーザ グループからユーザを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get all U", "すべてのユーザを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get Role for U", "ユーザの役割を取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get Role", "役割を取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "U Cannot all role to U", "ユーザに役割を追加するアクセス許可の認可に失敗しました。適切なユーザ権限がありません。"
    }

    , {
     "Cannot add Role to U", "ユーザに役割を追加するアクセス許可の認可に失敗しました。適切な役割権限がありません。"
    }

    , {
     "Cannot delete Role from U", "ユーザから役割を削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete Role", "役割を削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update Rpt for U", "ユーザのレポートを更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot add Rpt to U", "ユーザにレポートを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delte Rpt for U", "ユーザのレポートを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot Add RptGrp to U", "ユーザにレポート グループを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot Update RptGrp to U", "ユーザのレポート グループを更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete RptGrp from U", "ユーザからレポート グループを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "U Cannot get UG for U", "ユーザのユーザ グループを取得するアクセス許可の認可に失敗しました。適切なユーザ グループ権限がありません。"
    }

    , {
     "Cannot Get all UG", "すべてのユーザ グループを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "UG cannot get Roles for UG", "ユーザ グループの役割を取得するアクセス許可の認可に失敗しました。適切なユーザ グループ権限がありません。"
    }

    , {
     "Cannot get ObjTypePerms for UG", "ユーザ グループのオブジェクト タイプを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "UG Cannot add Role to UG", "ユーザ グループに役割を追加するアクセス許可の認可に失敗しました。適切なユーザ グループ権限がありません。"
    }

    , {
     "Cannot add Role to UG", "ユーザ グループに役割を追加するアクセス許可の認可に失敗しました。適切な役割権限がありません。"
    }

    , {
     "UG Cannot detele Role from UG", "ユーザ グループから役割を削除するアクセス許可の認可に失敗しました。適切なユーザ グループ権限がありません。"
    }

    , {
     "Cannot delete role from UG", "ユーザ グループから役割を削除するアクセス許可の認可に失敗しました。適切な役割権限がありません。"
    }

    , {
     "Cannot Add rpt to UG", "ユーザ グループにレポートを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update Rpt for UG", "ユーザ グループのレポートを更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete Rpt fro UG", "ユーザ グループからレポートを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot add RptGrp to UG", "ユーザ グループにレポート グループを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update RptGrp to U", "ユーザのレポート グループを更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot delete RptGrp from UG", "ユーザ グループからレポート グループを削除するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get all Roles", "すべての役割を取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get U for Roles", "役割のユーザを取得するアクセス許可の認可に失敗しました。適切な役割権限がありません。"
    }

    , {
     "Cannot get UG for Role", "役割のユーザ グループを取得するアクセス許可の認可に失敗しました。適切な役割権限がありません。"
    }

    , {
     "Cannot add ObjTypePerm to Role", "役割にオブジェクト タイプを追加するアクセス許可の認可に失敗しました。適切な役割権限がありません。"
    }

    , {
     "Cannot get Role", "役割を取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot add ObjTypePerm", "オブジェクト タイプを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot update Role", "役割を更新するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get all ObjTypePerm", "すべてのオブジェクト タイプを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get All ObjInstPerm", "すべてのオブジェクト インスタンスを取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Cannot get U ObjType Info for U", "ユーザのオブジェクト タイプ情報を取得するアクセス許可の認可に失敗しました。"
    }

    , {
     "Ess Auth U", "Essbase 認証ユーザ"
    }

    , {
     "Cannot add to Repos", "Analyzer レポジトリへの追加に失敗"
    }

    , {
     "Add to Repos, but Cannot all Dflt UG", "Analyzer レポジトリへの追加に成功: デフォルト ユーザ グループへの追加に失敗:"
    }

    , {
     "Add to Repos, but Cannot add to Dflt Ug, no UG", "Analyzer レポジトリへの追加に成功: デフォルト ユーザ グループへの追加に失敗: ユーザ グループが見つかりません"
    }

    , {
     "Add to Repos: Cannot add Dflt UG", "Analyzer レポジトリへの追加に成功: デフォルト ユーザ グループへの追加時のエラー:"
    }

    , {
     "Cannot add Dflt Auth Serv", "デフォルト認証サーバを追加するアクセス許可の認可に失敗しました。"
    }

    , {
     "", ""
    }

    , {
     "", ""
    }

    , {
     "", ""
    }

    , {
     "Using_Std_Sec", "通常の Analyzer セキュリティの使用"
    }

  };



  /**
   * Returns the shared static table itself, with no copy made. Entries therefore come back in the
   * order they are declared, and any change to an element would show up in the data the superclass
   * reads.
   */
  public Object[][] getContents()
  {

    // There is no locale logic here, because the Japanese choice is made by the class name when
    // ResourceBundle resolves the bundle.
    return contents;
  }
}
