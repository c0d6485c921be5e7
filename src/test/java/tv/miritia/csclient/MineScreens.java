package tv.miritia.csclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.account.HostManager;
import tv.miritia.csclient.mvp.ui.activity.BoxPermissionsActivity;
import tv.miritia.csclient.mvp.ui.activity.PlayerActivity;
import tv.miritia.csclient.stubserver.StubServer;

/**
 * Test helper for the Mine tab's screens (favourites, history, the box's resources and their edit
 * lists): opens them as a user does and reads what their lists show.
 */
public final class MineScreens {

    /** The stand-in box's PIN; the PIN screen's keys 1, 2, 3 and 4 are its first four. */
    private static final String PIN = "1234";

    private MineScreens() {
    }

    /**
     * Starts the app, waits for the box (local mode) and for the device's account (the start
     * logs it in), and opens the Mine tab.
     */
    public static Activity openMine() {
        Activity main = AppDriver.startApp();
        if (!AppDriver.waitFor(() -> HostManager.getInstance().isLocalMode()
                && AccountManager.getInstance().account.getAccessToken() != null, 10000)) {
            throw new AssertionError("the box was not found or the account not logged in");
        }
        main.findViewById(R.id.fl_mine).performClick();
        AppDriver.waitFor(() -> false, 200);
        return main;
    }

    /** Clicks a row of the Mine tab and returns the view of the screen it shows. */
    public static View openRow(Activity main, int rowId) {
        main.findViewById(rowId).performClick();
        AppDriver.waitFor(() -> false, 500);
        return main.findViewById(R.id.fl_container_view);
    }

    /**
     * Opens the edit list the manage button starts, selects the row with this title, deletes it
     * and waits until the row has gone. Returns the edit list.
     */
    public static View deleteInEditList(Activity caller, View manageButton, String title) {
        manageButton.performClick();
        Activity edit = AppDriver.startNext(caller);
        View list = edit.findViewById(R.id.recycler_view);
        AppDriver.waitFor(() -> find(list, title) != null, 3000);
        selectRow(list, title);
        edit.findViewById(R.id.btn_bottom_right).performClick();
        if (!AppDriver.waitFor(() -> find(list, title) == null, 3000)) {
            throw new AssertionError("\"" + title + "\" stayed in " + texts(list));
        }
        return list;
    }

    /** Opens "my resources" from the Mine tab and returns its page of the box's downloads. */
    public static View openBoxDownloads(Activity main) {
        View root = openRow(main, R.id.ll_my_resources);
        if (!AppDriver.waitFor(() -> find(root, "夜行列车") != null, 3000)) {
            throw new AssertionError("the box's downloads did not show: " + texts(root));
        }
        return page(root, "夜行列车");
    }

    /**
     * Favourites guide items as a user does: taps each title on the home list, then the 收藏 button
     * of the player it opens; then goes back to the Mine tab.
     */
    public static void favourite(Activity main, String... titles) {
        main.findViewById(R.id.fl_main).performClick();
        AppDriver.waitFor(() -> false, 500);
        for (String title : titles) {
            PlayDriver.tapRow(main, title);
            // The audio screen is started by the main screen, the video screen by the app.
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            Activity player = AppDriver.open(next != null ? next : Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
            player.findViewById(player instanceof PlayerActivity ? R.id.iv_main_collect : R.id.fl_media_controller_collect).performClick();
            PlayDriver.play(3000); // the card that tells of it closes
            player.finish();
        }
        main.findViewById(R.id.fl_mine).performClick();
        AppDriver.waitFor(() -> false, 200);
    }

    /** The texts of the shown TextViews under {@code view}, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView under {@code view} with this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page of a view pager that shows this text (its own tab, say). */
    public static View page(View root, String text) {
        return ancestor(shown(root, text), ViewPager.class);
    }

    /** Clicks the shown view with this text (a tab, a link). */
    public static void click(View root, String text) {
        shown(root, text).performClick();
        AppDriver.waitFor(() -> false, 200);
    }

    /** Clicks the list row that shows this text. */
    public static void clickRow(View root, String text) {
        row(root, text).performClick();
        AppDriver.waitFor(() -> false, 200);
    }

    /**
     * Taps the edit list's row that shows this text, lets the screen draw its next frame and
     * checks that the row's box is ticked.
     */
    public static void selectRow(View list, String title) {
        clickRow(list, title);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        if (!((CheckBox) row(list, title).findViewById(R.id.cb_edit)).isChecked()) {
            throw new AssertionError("\"" + title + "\" was not selected");
        }
    }

    /** The list row that shows this text. */
    public static View row(View root, String text) {
        return ancestor(shown(root, text), RecyclerView.class);
    }

    private static View shown(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        return view;
    }

    /** The view's ancestor that is a child of a {@code parentType}. */
    private static View ancestor(View view, Class<?> parentType) {
        while (!parentType.isInstance(view.getParent())) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Opens the activity the app last started from its application context (the player does so
     * for videos), as Android would.
     */
    public static Activity startNextOfApp(Activity any) {
        return AppDriver.open(Shadows.shadowOf(any.getApplication()).getNextStartedActivity());
    }

    /** Clicks a button of the dialog the activity shows, by the button's id. */
    public static void clickDialog(Activity activity, int buttonId) {
        if (!clickDialogIfShown(activity, buttonId)) {
            throw new AssertionError("no dialog shown");
        }
    }

    /**
     * Clicks a button of the dialog the activity shows, if it shows one (the mobile-data dialog
     * asks only until a user once agrees).
     */
    public static boolean clickDialogIfShown(Activity activity, int buttonId) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                ((DialogFragment) f).getDialog().findViewById(buttonId).performClick();
                AppDriver.waitFor(() -> false, 200);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a managing call to the stand-in box as another phone of the household would, with a
     * token of its own (see {@link #boxToken()}). Returns the reply.
     */
    public static String boxCall(String pathAndQuery) {
        return get(pathAndQuery, boxToken())[0];
    }

    /**
     * Another phone saves "守塔人" (file 1001) on the box and has it record the programme on air
     * on the music channel.
     */
    public static void fillBoxResources() {
        boxCall("v1/managerBfp/save?globalFileId=1001&tag="
                + URLEncoder.encode("{\"itemId\":\"item-movie-1\",\"contentType\":2}", StandardCharsets.UTF_8));
        boxCall("v1/liveProgram/ucDownload?sgServiceIdRef=svc-music");
    }

    /**
     * Gets the app a box token as a user does: the Mine tab's box manager row asks for the PIN,
     * which is typed; then back to the Mine tab.
     */
    public static void giveBoxToken(Activity main) {
        main.findViewById(R.id.rl_box_manager).performClick();
        passPinScreen(main);
        main.findViewById(R.id.fl_mine).performClick();
        AppDriver.waitFor(() -> false, 200);
    }

    /** Logs in to the stand-in box with its PIN (v1/admin/login) and returns the token it gives. */
    public static String boxToken() {
        return get("v1/admin/login?passwd=" + URLEncoder.encode(StubServer.pinHash(PIN), StandardCharsets.UTF_8), null)[1];
    }

    /** GET on the stand-in server: {reply, access-token header of the reply}. */
    private static String[] get(String pathAndQuery, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.server().baseUrl() + "/" + pathAndQuery).openConnection();
            if (token != null) {
                c.setRequestProperty("access-token", token);
            }
            try (InputStream in = c.getInputStream()) {
                return new String[]{new String(in.readAllBytes(), StandardCharsets.UTF_8), c.getHeaderField("access-token")};
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the PIN screen (BoxPermissionsActivity) the caller starts, types the box's PIN, lets
     * it log in to the box and hands its result back to the caller, as Android does.
     */
    public static void passPinScreen(Activity caller) {
        AppDriver.waitFor(() -> Shadows.shadowOf(caller).peekNextStartedActivity() != null, 3000);
        Activity pinScreen = AppDriver.startNext(caller);
        if (!(pinScreen instanceof BoxPermissionsActivity)) {
            throw new AssertionError("not the PIN screen: " + pinScreen);
        }
        GridView keypad = pinScreen.findViewById(R.id.gridView);
        for (int position : new int[]{0, 1, 2, 3}) {
            keypad.performItemClick(keypad.getAdapter().getView(position, null, keypad), position, position);
        }
        if (!AppDriver.waitFor(pinScreen::isFinishing, 3000)) {
            throw new AssertionError("the PIN screen stayed open");
        }
        Shadows.shadowOf(caller).receiveResult(pinScreen.getIntent(), Shadows.shadowOf(pinScreen).getResultCode(),
                Shadows.shadowOf(pinScreen).getResultIntent());
        AppDriver.waitFor(() -> false, 200);
    }
}
