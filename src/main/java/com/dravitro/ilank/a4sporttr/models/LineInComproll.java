/*
 * Holds one roll entry read from a JSON object: its number, start time, description, stage labels
 * and integer flags, which the boolean helpers expose. initFromJsArray turns a whole JSON array
 * into entries, and getCompRollLine finds an entry by its Rolls number. The RollsPickerViewItem
 * methods give a picker that number as the value and the description as the label.
 */
package com.dravitro.ilank.a4sporttr.models;

import com.dravitro.ilank.a4sporttr.interfaces.RollsPickerViewItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineInComproll extends BaseLine implements RollsPickerViewItem {

    public int Rolls = 0;
    public String TimeStart = "";
    public String Description = "";
    public int ShowPersonal = 0 ;
    public int rollTypForSite = 0 ;
    /**
     * Stage labels default to their own names for lines built with the no-arg constructor.
     */
    public String swim = "swim";
    public String T1 = "T1";
    public String bike = "bike";
    public String T2 = "T2";
    public String run = "run";
    private int T1_T2;
    private int relay = 0;

    public LineInComproll(){}

    /**
     * Every key is required, because getString and getInt throw JSONException on a missing or
     * mistyped key. Description is read from the lowercase key "description".
     */
    public LineInComproll(JSONObject field) throws JSONException {
        Description = field.getString("description");
        Rolls = field.getInt("Rolls");
        TimeStart = field.getString("TimeStart");
        ShowPersonal = field.getInt("ShowPersonal");
        rollTypForSite = field.getInt("rollTypForSite");
        swim = field.getString("swim");
        T1 = field.getString("T1");
        bike = field.getString("bike");
        T2 = field.getString("T2");
        run = field.getString("run");
        relay = field.getInt("relay");
        T1_T2 = field.getInt("T1_T2");
    }

    /**
     * Only exactly 1 counts as true here and in isRelay, whereas belongToUnionRoll accepts any
     * positive rollTypForSite.
     */
    public boolean isT1_T2() {
        return T1_T2 == 1;
    }

    public boolean belongToUnionRoll(){
        return rollTypForSite > 0;
    }

    public boolean isRelay() {
        return relay == 1;
    }

    /**
     * One failing element aborts the whole array through the thrown exception.
     */
    public static LineInComproll[] initFromJsArray(JSONArray arr) throws JSONException {
        LineInComproll [] lines = new LineInComproll[arr.length()];
        for (int i=0; i<arr.length(); ++i){
            lines[i] = new LineInComproll(arr.getJSONObject(i));
        }
        return lines;
    }

    /**
     * Returns the first entry whose Rolls matches, or null when the array is null or nothing
     * matches.
     */
    public static LineInComproll getCompRollLine(LineInComproll[] lines, int rollNumber) {
        if(lines == null)
            return null;
        for (LineInComproll comprollLine: lines){
            if(comprollLine.Rolls == rollNumber)
                return comprollLine;
        }
        return null;
    }

    @Override
    public int valueForRollsPickerView() {
        return Rolls;
    }

    @Override
    public String Description() {
        return Description;
    }
}
