/*
 * Generated ButterKnife binding that assigns WeatherSeaMapActivity.llWeatherInfo from the inflated
 * layout and clears it again on unbind.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class WeatherSeaMapActivity_ViewBinding implements Unbinder {
  private WeatherSeaMapActivity target;

  public WeatherSeaMapActivity_ViewBinding(WeatherSeaMapActivity target, View source) {
    this.target = target;

    // Throws if the layout has no ll_weather_info view of type LinearLayout.
    target.llWeatherInfo = Utils.findRequiredViewAsType(source, R.id.ll_weather_info, "field 'llWeatherInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WeatherSeaMapActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWeatherInfo = null;
  }
}
