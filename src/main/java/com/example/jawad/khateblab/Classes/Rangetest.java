/*
 * Carries one range row as six plain strings read straight from the reply. Nothing here parses or
 * checks them, so LowValue, HighValue, Startage and Endage reach callers in whatever text form the
 * server sent.
 */
package com.example.jawad.khateblab.Classes;

/**
 * One reference range of a test, filled by Gson from an element of the "result" array. Every field
 * is kept as a string.
 */
public class Rangetest {

    public String RangeName;
    public String LowValue;
    public String HighValue;
    public String Rsex;
    public String Startage;
    public String Endage;

    public String getRangeName() {
        return RangeName;
    }

    public String getLowValue() {
        return LowValue;
    }

    public String getHighValue() {
        return HighValue;
    }

    public String getRsex() {
        return Rsex;
    }

    public String getStartage() {
        return Startage;
    }

    public String getEndage() {
        return Endage;
    }
}
