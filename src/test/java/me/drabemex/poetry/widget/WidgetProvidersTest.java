/*
 * Robolectric tests for the home-screen widget providers. Each test places a widget through the
 * shadow AppWidgetManager and waits until its text view is filled. It then checks what is shown
 * against the lines loaded from the bundled mingju.json asset. The checks cover the intents that
 * clicks start (taken in start order through nextStarted), the clause-per-line layout, the poet
 * caption, the update broadcast and the rule in MingjuRepository that decides which lines may be
 * shown.
 */
package me.drabemex.poetry.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import me.drabemex.gushiwen.model.Mingju;
import me.drabemex.poetry.R;
import me.drabemex.poetry.Results;
import me.drabemex.poetry.SiteTest;
import me.drabemex.poetry.home.HomeActivity;
import me.drabemex.poetry.poetry.PoetryActivity;
import me.drabemex.poetry.util.MingjuRepository;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest extends SiteTest {

    /**
     * Shadow of the application's AppWidgetManager; it lets a test create widgets and read their
     * drawn views without any launcher.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Every line of the data file; lineOf searches it to prove that a widget's text is a real
     * line.
     */
    private final List<Mingju> lines = new ArrayList<>();

    @Before
    public void readLines() throws Exception {
        // Set before every test, since JUnit builds a new instance of this class for each test
        // method.
        widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Reads the same asset the widgets draw from, decoded as UTF-8 because the lines are
        // Chinese text that another default charset would garble.
        try (InputStreamReader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("mingju.json"), "UTF-8")) {
            // Gson maps the top-level JSON array onto Mingju[], and its elements are copied into
            // the list in file order.
            for (Mingju m : new Gson().fromJson(in, Mingju[].class)) lines.add(m);
        }
    }

    /** Places a widget, lets its update run, and gives its line. */
    private View place(Class<? extends AppWidgetProvider> provider, int layout) {
        int id = widgets.createWidget(provider, layout);
        View view = widgets.getViewFor(id);
        // Returns only once the provider has put a non-empty line into appwidgetText, so callers
        // can read that text straight away.
        Results.waitFor(() -> text(view, R.id.appwidgetText).length() > 0);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Mingju lineOf(String content) {
        // Needs an exact match of the whole content, and the first match wins if the file has
        // duplicates.
        for (Mingju m : lines) if (m.getContent().equals(content)) return m;
        // Throwing AssertionError makes lineOf itself an assertion: the test fails with the shown
        // text in the message.
        throw new AssertionError("not a line of the data file: " + content);
    }

    @Test
    public void plainWidgetDrawsALineAndItsClickOpensThePoemOverHome() {
        View view = place(PoetryWidgetProvider.class, R.layout.widget_horizontal_poetry);
        Mingju line = lineOf(text(view, R.id.appwidgetText));
        view.findViewById(R.id.appwidgetLayout).performClick();
        // the stack as started: the poem on top, home below it
        Intent poem = nextStarted();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(PoetryActivity.class.getName(), poem.getComponent().getClassName());
        // getIntExtra falls back to 0, so an intent without an "id" extra fails here unless the
        // line's poem id is also 0.
        assertEquals(line.getPoetryId(), poem.getIntExtra("id", 0));
    }

    @Test
    public void linesWidgetPutsOneClauseALine() {
        View view = place(LinesPoetryWidgetProvider.class, R.layout.widget_horizontal_poetry_lines);
        String shown = text(view, R.id.appwidgetText);
        // At least one break is required, so a single unsplit clause fails the test.
        assertTrue(shown.contains("\n"));
        String[] clauses = shown.split("\n");
        // The first clause plus a full-width comma must begin some line of the data; for example,
        // "床前明月光\n疑是地上霜" passes if a line starts with "床前明月光，".
        assertTrue(lines.stream().anyMatch(m -> m.getContent().startsWith(clauses[0] + "，")));
        // Neither the full-width comma nor the full stop may be left, so the punctuation must be
        // replaced by the breaks and not kept beside them.
        assertFalse(shown.contains("，") || shown.contains("。"));
    }

    @Test
    public void darkAndLightWidgetsShowThePoetAndPoemAndTheLogoOpensHome() throws Exception {
        // Both providers run through the same checks, each with its own layout.
        for (Class<? extends AppWidgetProvider> provider : new Class[]{DarkPoetryWidgetProvider.class, LightPoetryWidgetProvider.class}) {
            View view = place(provider, provider == DarkPoetryWidgetProvider.class
                    ? R.layout.widget_horizontal_poetry_dark : R.layout.widget_horizontal_poetry_light);
            Mingju line = lineOf(text(view, R.id.appwidgetText));
            // The caption is the poet's name, a space, then the poem's name in 《》; for poet 李白 and
            // poem 静夜思 it reads "李白 《静夜思》".
            assertEquals(line.getPoetName() + " 《" + line.getPoetryName() + "》", text(view, R.id.appWidgetPoet));
            view.findViewById(R.id.appWidgetLogo).performClick();
            Intent logo = nextStarted();
            assertEquals(WidgetActivity.class.getName(), logo.getComponent().getClassName());
            // The logo click goes through WidgetActivity, which must finish at once and start the
            // home URI as the next intent.
            WidgetActivity activity = launch(logo);
            assertTrue(activity.isFinishing());
            assertEquals("poetry://home", nextStarted().getDataString());
        }
    }

    @Test
    public void updateBroadcastRefreshesEveryPlacedWidget() {
        View first = place(PoetryWidgetProvider.class, R.layout.widget_horizontal_poetry);
        View second = place(PoetryWidgetProvider.class, R.layout.widget_horizontal_poetry);
        ((TextView) first.findViewById(R.id.appwidgetText)).setText("");
        ((TextView) second.findViewById(R.id.appwidgetText)).setText("");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("me.drabemex.poetry.widget.update"));
        Results.waitFor(() -> text(first, R.id.appwidgetText).length() > 0 && text(second, R.id.appwidgetText).length() > 0);
        // The results are not needed: lineOf fails the test if either redrawn text is not a line
        // of the data.
        lineOf(text(first, R.id.appwidgetText));
        lineOf(text(second, R.id.appwidgetText));
    }

    @Test
    public void aLineWithoutPoemIdIsNotShownAndTheDefaultIs() {
        Mingju orphan = new Mingju();
        orphan.setContent("床前明月光");
        // A line with content but no poem id set is rejected.
        assertFalse(MingjuRepository.checkMingju(orphan));
        orphan.setPoetryId(71);
        orphan.setContent("");
        // A poem id without content is rejected as well, so both fields are required.
        assertFalse(MingjuRepository.checkMingju(orphan));
        // The fallback line must itself pass the check, or a widget could have nothing valid to
        // show.
        assertTrue(MingjuRepository.checkMingju(MingjuRepository.getDefaultMingju()));
    }
}
