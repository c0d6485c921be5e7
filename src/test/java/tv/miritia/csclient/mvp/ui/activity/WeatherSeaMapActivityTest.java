package tv.miritia.csclient.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.MiscDriver;
import tv.miritia.csclient.R;

@RunWith(RobolectricTestRunner.class)
public class WeatherSeaMapActivityTest {

    // J48: the sea map opens from the Categories page, shows the device location in a readable
    // title over a map that fills the view, and a tap on a point shows that point's weather from
    // the box in the bottom panel.
    @Test
    public void tapOnPointShowsItsWeather() {
        Activity map = MiscDriver.openSeaMap();
        assertTrue(map instanceof WeatherSeaMapActivity);
        // The location stand-in's fix, fed to the page's title.
        TextView title = (TextView) MineScreens.find(map.getWindow().getDecorView(), "31.2304, 121.4737");
        assertNotNull(MiscDriver.texts(map.getWindow().getDecorView()), title);
        // Light on the dark page, as the page's other texts.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The map picture covers the whole view.
        ViewGroup page = ((View) title.getParent().getParent()).findViewById(R.id.ll_container);
        SubsamplingScaleImageView mapView = (SubsamplingScaleImageView) page.getChildAt(0);
        PointF topLeft = mapView.sourceToViewCoord(0, 0);
        PointF bottomRight = mapView.sourceToViewCoord(mapView.getSWidth(), mapView.getSHeight());
        assertTrue(topLeft.x <= 0 && topLeft.y <= 0 && bottomRight.x >= mapView.getWidth() && bottomRight.y >= mapView.getHeight());

        MiscDriver.tapMap(map, 0.72f, 0.35f);
        View panel = map.findViewById(R.id.ll_weather_info);
        assertTrue(AppDriver.waitFor(() -> panel.getVisibility() == View.VISIBLE, 5000));
        assertEquals("东海", ((TextView) panel.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("18°C 多云", ((TextView) panel.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals("浪高", ((TextView) panel.findViewById(R.id.tv_key1)).getText().toString());

        // A tap away from every point hides the panel again.
        MiscDriver.tapMap(map, 0.1f, 0.1f);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
