/*
 * Returns the current year from the default calendar.
 */
package com.dravitro.ilank.a4sporttr.utils;

import java.util.Calendar;

public class Utils {

    public static int getCurrenyYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
