/*
 * Holds login form values: user ID, password, hint and whether the user name should be saved. The
 * no-argument constructor starts with empty strings and false. HYALoginPanel fills it from its
 * fields when OK is pressed.
 */
package com.brinera.analyzer.gui.dialog;

public class HYALoginData {
    private String uid;
    private String password;
    private String theHint;
    private boolean saveChkBoxBool = false;

    public HYALoginData(){
        this("","","",false);
    }

    public HYALoginData(String uid, String password, String theHint, boolean saveChkBox) {
        this.uid = uid;
        this.password = password;
        this.theHint = theHint;
        this.saveChkBoxBool = saveChkBox;
    }    
    
    public void setUID (String uid){
        this.uid = uid;
    }

    public void setPassword (String password){
        this.password = password;
    }

    public void setHint (String theHing){
        this.theHint = theHing;
    }

    public void setSaveChkBox (boolean saveChkbox){
        this.saveChkBoxBool = saveChkbox;
    }
    
    public String getUID (){
        return this.uid;
    }

    public String getPassword (){
        return this.password;
    }

    public String getHint (){
        return this.theHint;
    }

    public boolean getSaveChkBox (){
        return this.saveChkBoxBool;
    }
}
