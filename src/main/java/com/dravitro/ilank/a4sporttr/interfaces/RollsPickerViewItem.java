package com.dravitro.ilank.a4sporttr.interfaces;

/**
 * One choice in a rolls picker: the value it stands for and the text it shows.
 */
public interface RollsPickerViewItem {
    int valueForRollsPickerView();
    String Description();
}
