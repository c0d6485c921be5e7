/*
 * Wires EditFavouriteListActivity's five view fields and its one click handler to views found
 * under a source view, and undoes that in unbind. Three buttons (top left, top right and bottom
 * right) are both stored on the target and given listeners that pass the clicked view to
 * onViewClicked, which switches on its id. The recycler view and btn_bottom_left are only stored.
 * The button views kept here let unbind remove each listener after the target fields are nulled.
 * unbind throws IllegalStateException if it is called a second time.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.miritia.csclient.R;

public class EditFavouriteListActivity_ViewBinding implements Unbinder {
    private EditFavouriteListActivity target;
    private View btnTopLeftView;
    private View btnTopRightView;
    private View btnBottomRightView;

    public EditFavouriteListActivity_ViewBinding(final EditFavouriteListActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.btn_top_left, "field 'btnTopLeft' and method 'onViewClicked'");
        // castView checks that the found view is a Button and names the field in the error when it
        // is not.
        target.btnTopLeft = Utils.castView(view, R.id.btn_top_left, "field 'btnTopLeft'", Button.class);
        btnTopLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_top_right, "field 'btnTopRight' and method 'onViewClicked'");
        target.btnTopRight = Utils.castView(view, R.id.btn_top_right, "field 'btnTopRight'", Button.class);
        btnTopRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The bottom-left button is stored without a listener, so tapping it never reaches
        // onViewClicked.
        target.btnBottomLeft = Utils.findRequiredViewAsType(source, R.id.btn_bottom_left, "field 'btnBottomLeft'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.btn_bottom_right, "field 'btnBottomRight' and method 'onViewClicked'");
        target.btnBottomRight = Utils.castView(view, R.id.btn_bottom_right, "field 'btnBottomRight'", ImageButton.class);
        btnBottomRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared, so the clearing that
        // follows still has the activity to work on.
        EditFavouriteListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTopLeft = null;
        target.btnTopRight = null;
        target.recyclerView = null;
        target.btnBottomLeft = null;
        target.btnBottomRight = null;

        // Each listener is removed and its view reference dropped, so the buttons hold no path
        // back to the activity.
        btnTopLeftView.setOnClickListener(null);
        btnTopLeftView = null;
        btnTopRightView.setOnClickListener(null);
        btnTopRightView = null;
        btnBottomRightView.setOnClickListener(null);
        btnBottomRightView = null;
    }
}
