/*
 * Holds one lab's id and display name as strings; Gson leaves a field null when the reply element
 * lacks that key.
 */
package com.example.jawad.khateblab.Classes;

/**
 * One lab of the lab list reply, filled by Gson from an element of the "result" array.
 */
public class Lab {

    public String LabID;
    public String LabName;

    public String getLabID() {
        return LabID;
    }

    public String getLabName() {
        return LabName;
    }
}
