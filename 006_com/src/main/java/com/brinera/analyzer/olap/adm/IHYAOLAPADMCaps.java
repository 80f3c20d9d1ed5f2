/*
 * Declares thirteen capability flags as interface constants, each fixed at true, so any
 * implementing class sees every capability as enabled.
 */
package com.brinera.analyzer.olap.adm;

public interface IHYAOLAPADMCaps
{
    boolean omcSHOW_PARENT=true;
    boolean omcPARENT_FIRST=true;
    boolean omcSUPPRESS=true;
    boolean omcSUPPRESS_MISSING_ROWS=true;
    boolean omcSUPPRESS_SHARED_MEMBERS=true;
    boolean omcSUPPRESS_ZERO_ROWS=true;
    boolean omcLABEL_MODE=true;
    boolean omcHEADER_SORT=true;
    boolean omcSPARSE_REPORT=true;
    boolean omcLRO=true;
    boolean omcRETRIEVE_ONLY=true;
    boolean omcRESTRICT_DATA=true;
    boolean omcEDIT_DATA=true;
}
