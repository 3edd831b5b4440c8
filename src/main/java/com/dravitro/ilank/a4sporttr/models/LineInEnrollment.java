/*
 * Holds one result row parsed from a JSON object and builds an array of them from a JSON array,
 * one per element, with small accessors for the unfit flag, the full name and the personal time.
 * Parsing never throws for a bad key inside an element; it stops at the first key that cannot be
 * read.
 */
package com.dravitro.ilank.a4sporttr.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One runner's result line read from JSON, the keys named as the fields. Times are strings, ""
 * when absent.
 */
public class LineInEnrollment extends BaseLine {

    public String firstName = "";
    public String lastName = "";
    public String sectionName = "";
    public int RollPlaceSex = 0;
    public int SectionPlace = 0;
    public String swim = "";
    public int swimPlace = 0;
    public String T1 = "";
    public int T1Place = 0;
    public String bike = "";
    public int bikePlace = 0;
    public String T2 = "";
    public int T2Place = 0;
    public String run = "";
    public int runPlace = 0;
    public String personal = "";
    public int laps = 0;
    public String score = "";
    public int timeMinus = 0;
    public int unfit = 0;

    public LineInEnrollment() {
    }

    /**
     * As in LineInMain, a parse failure keeps the keys read before the failing one and the
     * defaults after it.
     */
    public LineInEnrollment(JSONObject field){
        setFieldsFromJson(field);
    }

    /**
     * Throws only when an element is not a JSON object; a missing or mistyped key inside one still
     * yields a line. An empty array gives an empty result.
     */
    public static LineInEnrollment[] initFromJsArray(JSONArray arr) throws JSONException {
        LineInEnrollment [] lines = new LineInEnrollment[arr.length()];
        for (int i=0; i<arr.length(); ++i){
            lines[i] = new LineInEnrollment(arr.getJSONObject(i));
        }
        return lines;
    }

    @Override
    public boolean setFieldsFromJson(JSONObject field){
        // Keys are read in this order, so the first missing or mistyped one leaves that field and
        // every later field at its default.
        try {
            this.firstName = field.getString("firstName");
            this.lastName = field.getString("lastName");
            this.sectionName = field.getString("sectionName");
            this.RollPlaceSex = field.getInt("RollPlaceSex");
            this.SectionPlace = field.getInt("SectionPlace");
            this.swim = field.getString("swim");
            this.swimPlace = field.getInt("swimPlace");
            this.T1 = field.getString("T1");
            this.T1Place = field.getInt("T1Place");
            this.bike = field.getString("bike");
            this.bikePlace = field.getInt("bikePlace");
            this.T2 = field.getString("T2");
            this.T2Place = field.getInt("T2Place");
            this.run = field.getString("run");
            this.runPlace = field.getInt("runPlace");
            this.personal = field.getString("personal");
            this.laps = field.getInt("laps");
            this.score = field.getString("score");
            this.timeMinus = field.getInt("timeMinus");
            this.unfit = field.getInt("unfit");
            return true;
        } catch (Exception e){
            return false;
        }
    }

    public boolean isUnfit() {
        // Only exactly 1 counts; 0 or any other number is not unfit.
        return unfit == 1;
    }

    public String getFullNAme() {
        // With both names empty this gives a single space.
        return firstName + " " + lastName;
    }

    public String personalRes() {
        return personal;
    }
}
