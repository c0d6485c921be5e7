/*
 * Taps a point on the sea map and waits for the weather panel, then opens the point's detail from
 * the panel's title. It checks the day list's text in order. It then expands the last day and
 * checks that the first day's details are gone while the last day's show.
 */
package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;

@RunWith(RobolectricTestRunner.class)
public class MapWeatherActivityTest {

    // J49: the panel's title opens the point's detail: one group per day, the first open; a tap on
    // another day's header opens it and closes the first.
    @Test
    public void detailListsEachDayOfThePoint() {
        Activity map = MiscDriver.openSeaMap();
        // The tap point is given as fractions of the map view: 0.45 across and 0.78 down.
        MiscDriver.tapMap(map, 0.45f, 0.78f);
        View panel = map.findViewById(R.id.ll_weather_info);
        AppDriver.waitFor(() -> panel.getVisibility() == View.VISIBLE, 5000);
        MiscDriver.tap(panel.findViewById(R.id.rl_title));

        Activity detail = AppDriver.startNext(map);
        MiscDriver.show(detail, "point-weather");
        String texts = MiscDriver.texts(detail.getWindow().getDecorView());
        // The order shows the first day expanded and the next day only as a header; the full text
        // serves as the assertion message when it fails.
        assertTrue(texts, texts.startsWith("南海 | 南海 | 今天 | 26°C | 晴 | 东南风3级 | 风力 | 1.0米 | 浪高 | 10公里 | 能见度 | 明天"));

        RecyclerView days = detail.findViewById(R.id.rv_weather);
        // The last child is the final day's header; tapping it collapses the first day, so that
        // day's wind text disappears.
        MiscDriver.tap(days.getChildAt(days.getChildCount() - 1));
        MiscDriver.show(detail, "point-weather");
        texts = MiscDriver.texts(detail.getWindow().getDecorView());
        assertFalse(texts, texts.contains("东南风3级"));
        assertTrue(texts, texts.endsWith("明天 | 27°C | 晴 | 南风3级 | 风力 | 0.8米 | 浪高 | 10公里 | 能见度"));
        // Five children remain, so expanding a day changes what shows but not the row count.
        assertEquals(5, days.getChildCount());
    }
}
