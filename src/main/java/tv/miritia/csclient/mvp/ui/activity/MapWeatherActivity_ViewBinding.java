/*
 * Connects a MapWeatherActivity to the five views in its layout and later clears them again. The
 * constructor looks up each view by id inside the given root and stores it in the activity's
 * field. unbind drops those references, and a second unbind call fails because the target is
 * already gone.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class MapWeatherActivity_ViewBinding implements Unbinder {
  private MapWeatherActivity target;

  public MapWeatherActivity_ViewBinding(MapWeatherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.btBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleImage = Utils.findRequiredViewAsType(source, R.id.tv_title_image, "field 'tvTitleImage'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.rvWeather = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'rvWeather'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MapWeatherActivity target = this.target;
    // Nulling the target before the fields makes a repeated unbind fail at once instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btBack = null;
    target.tvTitle = null;
    target.tvTitleImage = null;
    target.imageView = null;
    target.rvWeather = null;
  }
}
