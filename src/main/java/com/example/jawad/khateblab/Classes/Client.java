/*
 * Plain holder of the single IdLab string that the sign-in reply carries.
 */
package com.example.jawad.khateblab.Classes;

/**
 * The sign-in reply, filled by Gson from the "IdLab" key. "0" means the credentials were rejected.
 */
public class Client {

    public String IdLab;

    public String getIdLab() {
        return IdLab;
    }
}
