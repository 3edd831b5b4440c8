package com.dravitro.ilank.a4sporttr.models;

import org.json.JSONObject;

/**
 * A line read from JSON.
 */
public class BaseLine {

    /**
     * Sets the fields from the JSON object and returns whether all were read. The base line has
     * no fields, so it reads none.
     */
    public boolean setFieldsFromJson(JSONObject field){
        return false;
    }
}
