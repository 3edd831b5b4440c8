/*
 * Names the app's menu entries and gives each a label in the current language. getItemType maps a
 * menu item back to a constant by its condensed title, and getDescription picks text using the
 * shared appLanguage setting.
 */
package com.dravitro.ilank.a4sporttr.models;

import android.view.MenuItem;

import com.dravitro.ilank.a4sporttr.repositories.SharedPreferencesManager;

public enum ItemType {
    eventDetailsItem,berorimItem,languageItem,cartItem,nada;

    public String getDescription(){
        // The value "H" selects the Hebrew labels and any other value selects English.
        // languageItem shows the name of the other language, so it works as a switch. nada gets an
        // empty string.
        String appLanguage = SharedPreferencesManager.appLanguage;
        switch (this){
            case eventDetailsItem:
                return appLanguage.equals("H") ? "נתוני אירוע" : "Event Details";
            case berorimItem:
                return appLanguage.equals("H") ? "לבירורים לגבי תוצאה" : "Support For Results";
            case languageItem:
                return appLanguage.equals("H") ? "English" : "עברית";
            case cartItem:
                return appLanguage.equals("H") ? "עגלת קניות" : "Shopping Cart";
        }
        return "";
    }

    public static ItemType getItemType(MenuItem menuItem) {

        // The condensed title must spell a constant's name exactly; anything else returns nada.
        switch(menuItem.getTitleCondensed().toString()){
            case "eventDetailsItem":
                return eventDetailsItem;
            case "berorimItem":
                return berorimItem;
            case "languageItem":
                return languageItem;
            case "cartItem":
                return cartItem;
        }
        return nada;
    }
}
