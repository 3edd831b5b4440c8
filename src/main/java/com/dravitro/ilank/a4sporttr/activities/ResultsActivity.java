/*
 * Shows one roll's results as a paged list. onCreate loads the saved language, parses the four
 * Intent extras into the event line, the chosen roll line and the result lines, and hands the
 * first page to a fresh ResultsListLandAdapter. The adapter calls back through PagingInterface,
 * and each click moves the page and builds a new adapter over that slice. The options menu is
 * relabelled from ItemType in the current language, and its language item flips the saved language
 * and rebuilds the menu.
 */
package com.dravitro.ilank.a4sporttr.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.dravitro.ilank.a4sporttr.R;
import com.dravitro.ilank.a4sporttr.adapters.ResultsListLandAdapter;
import com.dravitro.ilank.a4sporttr.interfaces.PagingInterface;
import com.dravitro.ilank.a4sporttr.models.ItemType;
import com.dravitro.ilank.a4sporttr.models.LineInComproll;
import com.dravitro.ilank.a4sporttr.models.LineInEnrollment;
import com.dravitro.ilank.a4sporttr.models.LineInMain;
import com.dravitro.ilank.a4sporttr.repositories.SharedPreferencesManager;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The results screen. The Intent's extras hold the event ("event", JSON object text), its rolls
 * ("rolls", JSON array text), the roll shown ("roll") and its results ("results", JSON array
 * text). The results are shown a page of 20 rows at a time.
 */
public class ResultsActivity extends Activity implements PagingInterface {
    private static final int PAGE_SIZE = 20;

    private ListView listView;
    private LineInMain compLine;
    private LineInComproll rollLine;
    private LineInEnrollment[] results;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the menu is built, because the menu labels are read in the language this
        // loads.
        SharedPreferencesManager.load(this);
        Intent intent = getIntent();
        try {
            compLine = new LineInMain(new JSONObject(intent.getStringExtra("event")));
            // The roll number defaults to 0 when absent; when no roll matches, rollLine is null,
            // which showPage allows for.
            rollLine = LineInComproll.getCompRollLine(LineInComproll.initFromJsArray(
                    new JSONArray(intent.getStringExtra("rolls"))), intent.getIntExtra("roll", 0));
            results = LineInEnrollment.initFromJsArray(new JSONArray(intent.getStringExtra("results")));
        } catch (JSONException e) {
            // Bad JSON in any extra stops the screen from being created.
            throw new IllegalArgumentException(e);
        }
        listView = new ListView(this);
        setContentView(listView);
        showPage();
    }

    // One past the last result of the page shown.
    private int pageEnd() {
        // With 45 results, page 2 gives min(60, 45) = 45, so the last page holds 5 rows.
        return Math.min((page + 1) * PAGE_SIZE, results.length);
    }

    private void showPage() {
        // Each call builds a new adapter over a copy of only this page's slice, so the adapter's
        // positions start at 0 within the page.
        listView.setAdapter(new ResultsListLandAdapter(this,
                Arrays.copyOfRange(results, page * PAGE_SIZE, pageEnd()), compLine,
                rollLine != null && rollLine.ShowPersonal == 1, compLine.isBikeLapsStyle(), this,
                rollLine != null && rollLine.isT1_T2()));
    }

    @Override
    public boolean haveNext() {
        return pageEnd() < results.length;
    }

    @Override
    public boolean havePrev() {
        return page > 0;
    }

    @Override
    public String getPagingText() {
        return (page * PAGE_SIZE + 1) + "-" + pageEnd() + " / " + results.length;
    }

    @Override
    public void nextClicked() {
        // Bounds are not checked here; the page stays in range only if next is clicked only while
        // haveNext is true, and prev only while havePrev is true.
        page++;
        showPage();
    }

    @Override
    public void prevClicked() {
        page--;
        showPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.results_menu, menu);
        // Titles from the menu resource are replaced, so the labels follow appLanguage each time
        // the menu is built.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setTitle(ItemType.getItemType(item).getDescription());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ItemType.getItemType(item) != ItemType.languageItem)
            return super.onOptionsItemSelected(item);
        // Only "H" switches to "E"; any other value switches back to "H".
        SharedPreferencesManager.setAppLanguage(this,
                SharedPreferencesManager.appLanguage.equals("H") ? "E" : "H");
        // Makes the menu be built again, so its labels are read in the new language.
        invalidateOptionsMenu();
        return true;
    }
}
