/*
 * Lists the loading and display states a screen can report.
 */
package com.example.jawad.khateblab.Classes;

public enum ConnectionState {
    Succesload,
    ErrorConnection,
    NoData,
    Loading,
    CalenderOpen
}
