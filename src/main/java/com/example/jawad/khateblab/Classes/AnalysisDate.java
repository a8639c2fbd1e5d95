/*
 * Groups the analyses that share one command date and offers them as the children of a parent row
 * for the expandable RecyclerView library; every group starts collapsed.
 */
package com.example.jawad.khateblab.Classes;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;
import java.util.Vector;

public class AnalysisDate implements Parent<Analysis> {



    public String CommandDate;

    /**
     * Starts as an empty Vector so the parser can add to it directly; getChildList hands out this
     * same list object, and the setter replaces it.
     */
    public List<Analysis> Analysislist=new Vector<>();


    public String getCommandDate() {
        return CommandDate;
    }

    public void setCommandDate(String commandDate) {
        CommandDate = commandDate;
    }


    public List<Analysis> getAnalysislist() {
        return Analysislist;
    }

    public void setAnalysislist(List<Analysis> analysislist) {
        Analysislist = analysislist;
    }


    @Override
    public List<Analysis> getChildList() {
        return getAnalysislist();
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
