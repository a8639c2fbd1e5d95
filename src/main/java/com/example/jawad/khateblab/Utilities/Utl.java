/*
 * Holds the base URL as a shared public static string.
 */
package com.example.jawad.khateblab.Utilities;

public class Utl {
    public static String Mainurl= "http://clinic.example/sys/module/Apps/";
}
