/*
 * Holds one analysis record as plain strings. JsonParser fills it with a default Gson, which
 * matches JSON keys to these exact field names, capitals included, because no naming policy is
 * set.
 */
package com.example.jawad.khateblab.Classes;

public class Analysis {


    /**
     * Every value, including the date and the daily number, is stored as text, so any parsing or
     * ordering is up to the caller.
     */
    public String CommandId;
    public String LabId;
    public String CommandDate;
    public String Dailynumber;
    public String PatName;

    public String getCommandId() {
        return CommandId;
    }

    public void setCommandId(String commandId) {
        CommandId = commandId;
    }

    public String getLabId() {
        return LabId;
    }

    public void setLabId(String labId) {
        LabId = labId;
    }

    public String getCommandDate() {
        return CommandDate;
    }

    public void setCommandDate(String commandDate) {
        CommandDate = commandDate;
    }

    public String getDailynumber() {
        return Dailynumber;
    }

    public void setDailynumber(String dailynumber) {
        Dailynumber = dailynumber;
    }

    public String getPatName() {
        return PatName;
    }

    public void setPatName(String patName) {
        PatName = patName;
    }



}
