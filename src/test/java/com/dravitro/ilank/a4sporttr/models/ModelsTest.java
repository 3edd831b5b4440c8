/*
 * Unit tests for the event, roll and menu item models, mostly built from the example input with
 * one key changed. They cover parsing, including partial parses, the union of linked events, date
 * handling, the registration state, the event type image, roll lookup and the menu labels in both
 * languages.
 */
package com.dravitro.ilank.a4sporttr.models;

import static org.junit.Assert.*;

import com.dravitro.ilank.a4sporttr.R;
import com.dravitro.ilank.a4sporttr.ResultsLauncher;
import com.dravitro.ilank.a4sporttr.repositories.SharedPreferencesManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /** The README's example input: an event, two rolls, the roll shown and its results. */
    public static JSONObject example() throws Exception {
        // Parsed again on each call, so a test can change the result without affecting other
        // tests.
        return ResultsLauncher.read("example/results.json");
    }

    private static LineInMain event(String key, Object value) throws Exception {
        // Overrides one key of the example event before it is parsed.
        return new LineInMain(example().getJSONObject("event").put(key, value));
    }

    @Test
    public void eventFromJson() throws Exception {
        LineInMain line = event("unionRolls", 1);
        assertEquals(12, line.comp);
        assertEquals("run", line.run);
        assertTrue(line.isTri() && line.hasT1T2() && line.isSupportUnionRolls());
        assertFalse(line.isBikeLapsStyle() || line.isSelfResults() || line.isVirtual() || line.isAutoRefresh());
        assertTrue(event("autoRefresh", 5).isAutoRefresh());
        // A value of 2 does not count as bike laps style.
        assertFalse(event("bikeLapsStyle", 2).isBikeLapsStyle());

        // A key that fails keeps what was read before it and the defaults after it.
        JSONObject bad = example().getJSONObject("event").put("showLeaders", "x");
        LineInMain partial = new LineInMain();
        assertFalse(partial.setFieldsFromJson(bad));
        // T1_T2 comes before showLeaders in reading order, and Type after it.
        assertEquals(1, partial.T1_T2);
        assertEquals(0, partial.showLeaders);
        assertEquals("", partial.Type);

        line.other = partial;
        // The copy takes the field values but shares the same other reference.
        LineInMain copy = new LineInMain(line);
        assertEquals(12, copy.comp);
        assertEquals("tri", copy.Type);
        assertSame(partial, copy.other);
        // A failing element still yields a line, so the length matches the array.
        assertEquals(2, LineInMain.initFromJsArray(new JSONArray().put(bad).put(bad)).length);
    }

    @Test
    public void unionKeepsUnlinkedLinesPastTenLinks() {
        LineInMain[] lines = new LineInMain[23];
        for (int i = 0; i < 23; i++) {
            lines[i] = new LineInMain();
            lines[i].comp = i < 11 ? i + 1 : i < 22 ? i + 90 : 73;
            lines[i].union = i < 11 ? i + 101 : 0;
        }
        LineInMain[] union = LineInMain.setUnion(lines);
        // The 11 linking lines are kept in order with other set to their partner, the 11 partners
        // are dropped, and the unlinked line comes last with other null.
        assertEquals(12, union.length);
        for (int i = 0; i < 11; i++) {
            assertSame(lines[i], union[i]);
            assertEquals(i + 101, union[i].other.comp);
        }
        assertSame(lines[22], union[11]);
        assertNull(union[11].other);
    }

    @Test
    public void datesAndRegistration() throws Exception {
        LineInMain line = event("date", "05/03/24");
        assertEquals(1709589600000L, line.dateToMills());
        // sortableDate puts the two-digit year first, then month and day, so these strings sort by
        // date.
        assertEquals("240305", line.sortableDate());
        assertEquals(2024, line.getYear());
        assertEquals(1999, event("date", "1/1/99").getYear());
        // Single-digit parts still parse; a dash-separated date gives year 0.
        assertEquals(0, event("date", "1-1-99").getYear());

        assertFalse(line.isRegistration());
        line.status = "registration";
        // isRegistration depends on both status and date: with the registration status the
        // example's date gives false and the changed date true, and status results gives false
        // again.
        assertFalse(line.isRegistration());
        line.date = "01/01/98";
        assertTrue(line.isRegistration());
        line.status = "results";
        assertFalse(line.isRegistration());
    }

    @Test
    public void eventTypeImageAndDiplomaPoint() throws Exception {
        assertEquals(R.mipmap.tritype, event("Type", "tri").getEventTypeImageResource());
        assertEquals(R.mipmap.biketype, event("Type", "bike").getEventTypeImageResource());
        assertEquals(R.mipmap.swimtype, event("Type", "swim").getEventTypeImageResource());
        // An empty Type falls back to the run image.
        assertEquals(R.mipmap.runtype, event("Type", "").getEventTypeImageResource());
        LineInMain line = event("Type", "tri");
        assertEquals(120, line.getDiplomaPoint().x);
        assertEquals(340, line.getDiplomaPoint().y);
    }

    @Test
    public void rollsFromJson() throws Exception {
        JSONArray rolls = example().getJSONArray("rolls");
        LineInComproll[] lines = LineInComproll.initFromJsArray(rolls);
        LineInComproll sprint = LineInComproll.getCompRollLine(lines, 2);
        // Lookup is by roll value and returns the array's own element.
        assertSame(lines[1], sprint);
        assertEquals("Sprint", sprint.Description());
        assertEquals(2, sprint.valueForRollsPickerView());
        assertFalse(sprint.isT1_T2() || sprint.isRelay() || sprint.belongToUnionRoll());
        assertTrue(lines[0].isT1_T2());
        // An unknown value or a null array gives null instead of throwing.
        assertNull(LineInComproll.getCompRollLine(lines, 3));
        assertNull(LineInComproll.getCompRollLine(null, 1));

        rolls.getJSONObject(1).remove("relay");
        // Unlike result lines, a roll missing a key makes the whole array parse throw.
        assertThrows(JSONException.class, () -> LineInComproll.initFromJsArray(rolls));
    }

    @Test
    public void menuLabelsInBothLanguages() {
        RoboMenuItem item = new RoboMenuItem();
        // Items are matched to a type by their condensed title.
        item.setTitleCondensed("cartItem");
        assertEquals(ItemType.cartItem, ItemType.getItemType(item));
        SharedPreferencesManager.appLanguage = "H";
        assertEquals("עגלת קניות", ItemType.getItemType(item).getDescription());
        // In Hebrew mode the language item offers English, the other language; descriptions read
        // appLanguage each time they are asked for.
        assertEquals("English", ItemType.languageItem.getDescription());
        SharedPreferencesManager.appLanguage = "E";
        assertEquals("Shopping Cart", ItemType.getItemType(item).getDescription());
        assertEquals("עברית", ItemType.languageItem.getDescription());

        item.setTitleCondensed("cart");
        // A condensed title that matches no type gives nada, whose label is empty.
        assertEquals(ItemType.nada, ItemType.getItemType(item));
        assertEquals("", ItemType.nada.getDescription());
    }
}
