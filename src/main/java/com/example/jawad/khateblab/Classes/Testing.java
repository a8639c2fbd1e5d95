/*
 * Holds one test result row as strings. JsonParser.getTesting fills it with a default Gson, so
 * JSON keys must match these field names exactly.
 */
package com.example.jawad.khateblab.Classes;

public class Testing {

    /**
     * Result and unit are both kept as text, so comparing a result numerically needs parsing by
     * the caller.
     */
    public String TestName;
    public String TestResult;
    public String Testid;
    /**
     * Carries the same key name as Analysis.CommandId.
     */
    public String CommandId;
    public String ResultId;
    public String ResultUnit;


    public String getTestid() {
        return Testid;
    }

    public void setTestid(String testid) {
        Testid = testid;
    }

    public String getTestName() {
        return TestName;
    }

    public void setTestName(String testName) {
        TestName = testName;
    }

    public String getTestResult() {
        return TestResult;
    }

    public void setTestResult(String testResult) {
        TestResult = testResult;
    }

    public String getCommandId() {
        return CommandId;
    }

    public void setCommandId(String commandId) {
        CommandId = commandId;
    }

    public String getResultId() {
        return ResultId;
    }

    public void setResultId(String resultId) {
        ResultId = resultId;
    }

    public String getResultUnit() {
        return ResultUnit;
    }

    public void setResultUnit(String resultUnit) {
        ResultUnit = resultUnit;
    }



}
