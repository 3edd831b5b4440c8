/*
 * Drives the results screen under Robolectric from a JSON input that holds an event, its rolls, a
 * roll number and results, then reads back what the screen shows. start turns the input into the
 * Intent extras the activity parses and runs it through setup. menu and rows then read the built
 * menu and each list row as text, and the tests reuse these helpers.
 */
package com.dravitro.ilank.a4sporttr;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.ilank.a4sporttr.activities.ResultsActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The start command's host: reads an input file (-Dinput, the README's example by default),
 * starts the results screen with it and prints the menu labels and each list row's visible texts.
 * Not named *Test, so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ResultsLauncher {

    public static JSONObject read(String path) throws Exception {
        // Reads the whole file as UTF-8, with the path resolved against the working directory.
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
    }

    public static ResultsActivity start(JSONObject input) throws Exception {
        // Each part is serialized back to text, because the activity reads the event, rolls and
        // results as strings; roll must be an integer.
        Intent intent = new Intent()
                .putExtra("event", input.getJSONObject("event").toString())
                .putExtra("rolls", input.getJSONArray("rolls").toString())
                .putExtra("roll", input.getInt("roll"))
                .putExtra("results", input.getJSONArray("results").toString());
        // setup takes the activity through creation to a resumed, visible state, so onCreate has
        // run and the menu can be read.
        return Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
    }

    /** The menu's labels, one after another. */
    public static String menu(ResultsActivity activity) {
        Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            labels.add(menu.getItem(i).getTitle().toString());
        return String.join(" | ", labels);
    }

    public static ListView list(ResultsActivity activity) {
        // The content frame's first child is the ListView that onCreate sets as the whole content
        // view.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** One line a list row, with the row's visible texts and buttons. */
    public static List<String> rows(ResultsActivity activity) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        // Counts every adapter row, including any row the adapter adds for paging; each view is
        // built fresh, with no view to reuse.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getAdapter().getView(i, null, list), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void texts(View view, List<String> texts) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof ImageButton)
            texts.add("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        else if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), texts);
    }

    @Test
    public void run() throws Exception {
        // -Dinput picks another input file.
        ResultsActivity activity = start(read(System.getProperty("input", "example/results.json")));
        System.out.println("Menu: " + menu(activity));
        rows(activity).forEach(System.out::println);
    }
}
