package com.dravitro.ilank.a4sporttr.interfaces;

/**
 * Pages a results list. The list asks it which directions exist and what to show, and tells it
 * when a direction is clicked.
 */
public interface PagingInterface {
    boolean haveNext();
    boolean havePrev();
    String getPagingText();
    void nextClicked();
    void prevClicked();
}
