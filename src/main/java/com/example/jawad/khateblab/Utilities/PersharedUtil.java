/*
 * Stores and reads two lab identifiers as strings in the app's default shared preferences,
 * returning "-1" for a key that was never written.
 */
package com.example.jawad.khateblab.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PersharedUtil {
   /**
    * Values already saved stay under these key strings, so renaming a key loses them.
    */
   static public String IdLab= "IdLab";
    static public String BigIdLab= "BigIdLab";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;
    /**
     * The one editor is reused, and each setter commits synchronously before returning.
     */
    public PersharedUtil(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        this.context=context;
    }

    public String getClient() {
        return sharedPreferences.getString(IdLab, "-1");
    }

    public void setClient(String LabId) {
        editor.putString(IdLab, LabId);
        editor.commit();
    }
    public void setBigClient(String Id) {
        editor.putString(BigIdLab, Id);
        editor.commit();
    }
    public String getBigIdLab() {
        return sharedPreferences.getString(BigIdLab, "-1");
    }

}
