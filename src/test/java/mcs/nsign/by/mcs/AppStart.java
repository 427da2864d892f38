/*
 * Runs the app as an interactive text console over Robolectric. start keeps a stack of activity
 * controllers and gives each input line to act; act performs the command, lets the looper and
 * background threads run, starts requested services and returns any new in-app activity, which
 * start pushes. Finishing screens are popped and the one below resumes, after which start prints
 * the top screen's visible views and whatever appeared since. The fields carry state between
 * commands: answered permission requests, the toast count already reported and intents for other
 * apps waiting to be printed.
 */
package mcs.nsign.by.mcs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import mcs.nsign.by.mcs.screens.login.NameLoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: its launcher activity on Robolectric (the host). Prints what the screen shows, then
 * reads commands: "id=text" types into a field, "id" taps a view or a menu item, "back" goes back,
 * "allow" or "deny" answers the permission request shown, an empty line waits, "quit" stops.
 * After the screen come its dialog, a permission request, a new toast and another app's activity opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * An identity set, so a later request with the same permissions counts as unanswered again.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Count of toasts already reported, compared with the shadow's running total.
     */
    private int toasts;
    /**
     * Intents for other apps, collected by act and cleared after each print.
     */
    private final List<Intent> opened = new ArrayList<>();

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner build the app environment; the
        // exit status is 0 only if start completes without failing.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        // setup creates, starts and resumes the launcher activity.
        screens.push(Robolectric.buildActivity(NameLoginActivity.class).setup());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The first pass runs with an empty line so the opening screen prints before any input;
        // end of input (null) also stops the loop.
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine()) {
            ActivityController<? extends Activity> next = act(screens.peek().get(), line.trim());
            if (next != null) {
                // The old top is paused and stopped but kept, so "back" can resume it later.
                screens.peek().pause().stop();
                screens.push(next.setup());
            }
            // Pops every finished screen above the bottom one and lets each resumed screen settle
            // before printing.
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                screens.peek().restart().resume();
                settle();
            }
            Activity activity = screens.peek().get();
            System.out.println("==== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView(), "");
            // The latest dialog may belong to an earlier screen, so it is printed only while it is
            // still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("---- dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // A request is announced after every command until it is answered.
            if (request != null && !answered.contains(request)) {
                System.out.println("---- permission " + Arrays.toString(request.requestedPermissions) + ": allow or deny");
            }
            // Only the latest toast's text is shown, even if several appeared since the last
            // prompt.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("---- toast «" + ShadowToast.getTextOfLatestToast() + "»");
            }
            for (Intent intent : opened) {
                System.out.println("---- opens " + intent.getAction() + " " + intent.getData());
            }
            opened.clear();
            System.out.print("> ");
            // The prompt has no newline, so it is flushed before readLine blocks.
            System.out.flush();
        }
    }

    private ActivityController<? extends Activity> act(Activity activity, String command) throws Exception {
        // Read before the command runs, so allow or deny answers the request announced with the
        // last prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (command.equals("back")) {
            activity.onBackPressed();
        } else if ((command.equals("allow") || command.equals("deny")) && request != null && !answered.contains(request)) {
            // What the system's permission dialog does with the user's answer.
            answered.add(request);
            boolean allow = command.equals("allow");
            if (allow) {
                // Granting first makes later checkSelfPermission calls agree with the result
                // delivered below.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            // The "@android:requestPermissions:" who-prefix makes the activity route the result to
            // onRequestPermissionsResult, as the framework does.
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
        } else if (command.startsWith("gps ")) {
            // What the device's GPS does.
            String[] at = command.split(" ");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(at[1]));
            location.setLongitude(Double.parseDouble(at[2]));
            location.setAccuracy(12);
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        } else if (command.startsWith("hold ")) {
            // Presses the view, then runs the looper in 100 ms steps for 5.5 s of both simulated
            // and real time before releasing, so callbacks delayed during the hold can fire.
            View view = find(activity, command.substring(5));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            for (int i = 0; i < 55; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        } else if (!command.isEmpty()) {
            // Splits at the first "=" only, so the typed text may contain "=": "name=a=b" types
            // "a=b".
            String[] parts = command.split("=", 2);
            View view = find(activity, parts[0]);
            int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
            // An id with no view on screen is tried as an options-menu item; clickMenuItem is
            // false when no such item exists.
            if (view == null && id != 0 && shadowOf(activity).clickMenuItem(id)) {
                System.out.println("menu " + parts[0]);
            } else if (view == null) {
                System.out.println("no view " + parts[0]);
            } else if (parts.length == 2) {
                (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view).setText(parts[1]);
            } else if (!view.isEnabled()) {
                System.out.println("disabled " + parts[0]);
            } else {
                // performClick calls the click listener directly, whether or not the view is on
                // screen.
                view.performClick();
            }
        }
        // Settling first lets asynchronous work started by the command queue its services and
        // activities before they are collected.
        settle();
        for (Intent service; (service = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            // Each started service is created and given one start command with startId 1; its
            // later delayed work runs during later settles.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
        }
        ActivityController<? extends Activity> screen = null;
        for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            // Intents for this app's own activities become the next screen; if several were
            // started, the last one is used.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // The system's permission dialog shows as "---- permission", not as another app.
                opened.add(next);
            }
        }
        // null when the command opened no in-app activity.
        return screen;
    }

    /** Lets the main looper and the app's threads run for a second, as the phone would while the user looks. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Both steps are needed: idleFor runs due main-thread messages in simulated time, and
            // sleep gives background threads real time to post their results before the next idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private View find(Activity activity, String name) {
        // A showing dialog is searched first, so its view wins over a screen view with the same id
        // name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            // Falls back to framework ids, such as button1 for an AlertDialog's positive button.
            id = activity.getResources().getIdentifier(name, "id", "android");
        }
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no name, and their children keep the parent's indent, so only
        // named views add depth.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            String state = view.isEnabled() ? "" : " [disabled]";
            // Editable fields show their text in brackets and other text views in «»; any hint and
            // a disabled mark follow, e.g. code [12] [disabled].
            System.out.println(indent + id + (view instanceof EditText ? " [" + text.getText() + "]" : " «" + text.getText() + "»") + hint + state);
        } else if (view instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) view;
            // Prints the hint and any error after "!"; the EditText inside then prints on its own
            // line.
            System.out.println(indent + id + " (" + layout.getHint() + ")" + (layout.getError() == null ? "" : " ! " + layout.getError()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }
}
