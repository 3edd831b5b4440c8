/*
 * Holds one competition entry as received in JSON, with integer flags for the display options and
 * helpers that turn them into booleans. Lines are parsed one by one from a JSON array, and
 * setUnion can then pair linked competitions through the other field and drop the linked-to
 * entries. The date string is read as day/month/two-digit year and is used for the registration
 * check, the year and sorting. The copy constructor copies the fields it lists and shares the
 * other reference with its source.
 */
package com.dravitro.ilank.a4sporttr.models;

import android.graphics.Point;
import android.os.Build;

import com.dravitro.ilank.a4sporttr.R;
import com.dravitro.ilank.a4sporttr.utils.Utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineInMain extends BaseLine {

    public int comp=0;
    public String description="";
    public int OnStart=0;
    public String DBname="";
    public String date="";
    public int showImages = 0;
    public int showVideos = 0;
    public int showPersonal = 0;
    public int isTriathlon = 0;
    public int T1_T2 = 0;
    public int showLeaders = 0;
    public int EbikeFirst = 1;
    public int EswimFirst = 1;
    public int SplitsPersonal = 0;
    public String Field7 = "";
    public String Type = "";
    public String Field9 = "";
    public int union = 0;
    public int access = 0;
    public int ShowMap = 0 ;
    public int estimateFinishTime = 0;
    /**
     * Set only by setUnion and never read from JSON, so it stays null until a link is made.
     */
    public LineInMain other = null;
    public int v = 0;
    public int showDiploama = 0;
    public int diplomaX = 0;
    public int diplomaY = 0;
    public int diplomaFont = 0;
    public String status = "";
    public String website = "";
    public int redirect = 0;
    /**
     * Defaults to 1, so a line built without JSON supports union rolls.
     */
    public int supportUnionRolls = 1;
    public String swim = "swim";
    public String bike = "bike";
    public String run = "run";
    public int bikeLapsStyle = 0;
    public int selfResults = 0;
    public int virtual = 0;
    public int autoRefresh = 0;

    /**
     * Any positive autoRefresh counts as true, while each of the other flag helpers below requires
     * exactly 1.
     */
    public boolean isAutoRefresh() {
        return autoRefresh > 0;
    }

    public boolean isSupportUnionRolls() {
        return supportUnionRolls == 1;
    }

    public boolean isTri() {
        return isTriathlon == 1;
    }

    public boolean hasT1T2() {
        return T1_T2 == 1;
    }

    public boolean isBikeLapsStyle() {
        return bikeLapsStyle == 1;
    }

    public boolean isSelfResults() {
        return selfResults == 1;
    }

    public boolean isVirtual() {
        return virtual == 1;
    }

    public LineInMain() {
    }

    /**
     * A field-by-field copy in which other is shared rather than duplicated, so changes made
     * through it are seen by both lines.
     */
    public LineInMain(LineInMain that){
        this.comp = that.comp;
        this.description = that.description;
        this.OnStart = that.OnStart;
        this.DBname = that.DBname;
        this.date = that.date;
        this.showImages = that.showImages;
        this.showVideos = that.showVideos;
        this.showPersonal = that.showPersonal;
        this.isTriathlon = that.isTriathlon;
        this.T1_T2 = that.T1_T2;
        this.showLeaders = that.showLeaders;
        this.EbikeFirst = that.EbikeFirst;
        this.EswimFirst = that.EswimFirst;
        this.SplitsPersonal = that.SplitsPersonal;
        this.Field7 = that.Field7;
        this.Type = that.Type;
        this.Field9 = that.Field9;
        this.union = that.union;
        this.other = that.other;
        this.access = that.access;
        this.ShowMap = that.ShowMap;
        this.estimateFinishTime = that.estimateFinishTime;
        this.v = that.v;
        this.showDiploama = that.showDiploama;
        this.diplomaX = that.diplomaX;
        this.diplomaY = that.diplomaY;
        this.diplomaFont = that.diplomaFont;
        this.status = that.status;
        this.website = that.website;
        this.redirect = that.redirect;
        this.supportUnionRolls = that.supportUnionRolls;
        this.swim = that.swim;
        this.bike = that.bike;
        this.run = that.run;
        this.bikeLapsStyle = that.bikeLapsStyle;
        this.selfResults = that.selfResults;
        this.virtual = that.virtual;
        this.autoRefresh = that.autoRefresh;
    }

    public LineInMain(JSONObject field){
        // The parse result is discarded. On a missing or mistyped key, this object keeps the
        // values set before the failure and its defaults for the rest.
        setFieldsFromJson(field);
    }

    /**
     * Each element must be a JSON object, or getJSONObject throws and the whole array fails. Field
     * errors inside an element do not throw, because the constructor catches them.
     */
    public static LineInMain[] initFromJsArray(JSONArray arr) throws JSONException {
        LineInMain [] lines = new LineInMain[arr.length()];
        for (int i=0; i<arr.length(); ++i){
            lines[i] = new LineInMain(arr.getJSONObject(i));
        }

        return lines;
    }

    /**
     * Links each line whose union is positive to the line whose comp equals that union. The
     * linked-to lines are dropped from the result, and the remaining lines keep their order. For
     * example, comp 5 with union 7 plus comp 7 gives only comp 5, with other set to comp 7.
     */
    public static LineInMain[] setUnion(LineInMain []array){
        LinkedList<LineInMain> list = new LinkedList<>();

        HashSet<Integer> unionIDS = new HashSet<>();

        // Nested scan: every line with a positive union is checked against every comp. If several
        // lines share that comp, the last one in the array ends up as other.
        for (LineInMain line : array) {
            if (line.union > 0){
                for (LineInMain unionLine : array) {
                    if (unionLine.comp == line.union){
                        // This changes the input objects, so the caller's array also sees the
                        // links.
                        line.other = unionLine;
                        // Every matched comp is removed below, including a line whose union points
                        // to its own comp.
                        unionIDS.add(unionLine.comp);
                     }
                }
            }
        }
        // A line whose union matches no comp stays in the result and keeps its previous other.
        for (LineInMain line : array) {
            if (!unionIDS.contains(line.comp)) {
                list.add(line);
            }
        }
        LineInMain[] retArr = new LineInMain[list.size()];
        int i = 0;
        for (LineInMain l : list) {
            retArr[i++] = l;
        }
        return retArr;
    }
    @Override
    public boolean setFieldsFromJson(JSONObject field){
        // Keys are read in order, and any missing key or wrong type jumps to the catch and returns
        // false. The fields read before the failure are updated and the later ones keep their old
        // values.
        try {
            this.comp = field.getInt("comp");
            this.description = field.getString("description");
            this.OnStart = field.getInt("OnStart");
            this.DBname = field.getString("DBname");
            this.date = field.getString("date");
            this.showImages = field.getInt("showImages");
            this.showVideos = field.getInt("showVideos");
            this.showPersonal = field.getInt("showPersonal");
            this.isTriathlon = field.getInt("isTriathlon");
            this.T1_T2 = field.getInt("T1_T2");
            this.showLeaders = field.getInt("showLeaders");
            this.EbikeFirst = field.getInt("EbikeFirst");
            this.EswimFirst = field.getInt("EswimFirst");
            this.SplitsPersonal = field.getInt("SplitsPersonal");
            this.Field7 = field.getString("Field7");
            this.Type = field.getString("Type");
            this.union = field.getInt("union");
            this.access = field.getInt("access");
            this.ShowMap = field.getInt("ShowMap");
            this.estimateFinishTime = field.getInt("estimateFinishTime");
            this.v = field.getInt("v");
            this.showDiploama = field.getInt("showDiploama");
            this.diplomaX = field.getInt("diplomaX");
            this.diplomaY = field.getInt("diplomaY");
            this.diplomaFont = field.getInt("diplomaFont");
            this.status = field.getString("status");
            this.website = field.getString("website");
            this.redirect = field.getInt("redirect");
            // The JSON key here is "unionRolls", which differs from the field name.
            this.supportUnionRolls = field.getInt("unionRolls");
            this.swim = field.getString("swim");
            this.bike = field.getString("bike");
            this.run = field.getString("run");
            this.bikeLapsStyle = field.getInt("bikeLapsStyle");
            this.selfResults = field.getInt("selfResults");
            this.virtual = field.getInt("virtual");
            this.autoRefresh = field.getInt("autoRefresh");

            return true;
        } catch (Exception e){
            return false;
        }

    }

    public Point getDiplomaPoint(){
       return new Point(diplomaX, diplomaY);
    }

    /**
     * True only when status is exactly "registration" and midnight of the event day in
     * Asia/Jerusalem is still ahead of the device clock. Below API level 26 dateToMills returns 0,
     * so the result there is always false.
     */
    public boolean isRegistration(){
        if(!status.equals("registration"))
            return false;
        if(dateToMills() > System.currentTimeMillis())
            return true;

        return false;
    }

    public int getEventTypeImageResource(){
        // Matching is exact and case-sensitive. Any other Type, including an empty one, gets the
        // run image.
        switch (Type){
            case "tri":
                return R.mipmap.tritype;
            case "bike":
                return R.mipmap.biketype;
            case "swim":
                return R.mipmap.swimtype;
            default:  //all other cases render a general image
                return R.mipmap.runtype;
        }
    }

    /**
     * Reads date as day/month/two-digit year, adds 2000 to the year part, and takes midnight in
     * the Asia/Jerusalem zone. A date without three numeric parts throws from the array index or
     * parseInt.
     */
    public long dateToMills() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] dayMonthYear = this.date.split("/");
            ZonedDateTime zonedDateTime = LocalDateTime.of(2000 + Integer.parseInt(dayMonthYear[2]), Integer.parseInt(dayMonthYear[1]),
                    Integer.parseInt(dayMonthYear[0]), 0, 0)
                    .atZone(ZoneId.of("Asia/Jerusalem"));

            return zonedDateTime.toInstant().toEpochMilli();
        }
        return 0;
    }

    /**
     * Expands the two-digit year: a year above getCurrenyYear() minus 2000 gets 1900 added, any
     * other gets 2000. Any parse failure, such as a missing third part, returns 0.
     */
    public int getYear(){
        int year = 0;
        try {
            year = Integer.parseInt(date.split("/")[2]);
            int currentYear = Utils.getCurrenyYear();
            if (year > currentYear - 2000)
                year += 1900;
            else
                year += 2000;
        }catch (Exception e) {
            return 0;
        }
        return year;
    }

    /**
     * Rebuilds the date as year, month, day, so comparing the strings follows date order when
     * every part has the same width. Unlike getYear, it throws on a date with fewer than three
     * parts.
     */
    public String sortableDate() {
        String[] splitedDate = date.split("/");
        return  splitedDate[2] + splitedDate[1] + splitedDate[0] ;
    }
}
