/*
 * Runs an SOS screen where holding a button for five seconds starts a countdown, then starts
 * SosService and dials an emergency number. Outcomes arrive as local broadcasts with a JSON
 * "message" extra. These are routed to sendSosTrue, sendSmsStatusTrue or errorSend. A successful
 * send stores its time in the "time" setting and switches the screen to a red "sent" state.
 * TimerTask then counts down what remains of SIGNAL_TASK before restoring the normal look, and
 * onResume rebuilds that state from saved settings. Location fixes from the network and GPS
 * providers feed showAccuracy, which publishes coordinates to Constants.
 */
package mcs.nsign.by.mcs.screens.signal;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lorneren.core.newApi.base.fragment.BaseBindingFragment;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.adapters.SamplePagerAdapter;
import mcs.nsign.by.mcs.constants.Constants;
import mcs.nsign.by.mcs.databinding.FSignalBinding;
import mcs.nsign.by.mcs.screens.contacts.ContactsActivity;
import mcs.nsign.by.mcs.service.SettingsService;
import mcs.nsign.by.mcs.utils.utils.AppUtils;
import mcs.nsign.by.mcs.widget.SosService;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FragmentSignal extends BaseBindingFragment<FSignalBinding> implements LocationListener {

    /**
     * Coordinates of the latest fix, also copied into Constants.latitude and Constants.longitude
     * by showAccuracy.
     */
    private double myLatitude, myLongitude;
    /**
     * Length in milliseconds of the lockout after a successful send. 120000 ms is 120 s, the start
     * point of TimerTask's countdown.
     */
    public static final int SIGNAL_TASK = 120000;
    /**
     * Timestamps of ACTION_DOWN and ACTION_UP/CANCEL on the SOS button. A hold shorter than 5000
     * ms between them cancels the send, and both are then reset to 0.
     */
    private long firstTime = 0;
    private long secondTime = 0;
    private LocationManager locationManager;
    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;
    private Spannable spannable;
    /**
     * The single lockout countdown. onResume cancels any previous one before replacing it, and
     * onDestroy cancels it.
     */
    private TimerTask timerTask;
    /**
     * Pager auto-scroll interval in milliseconds, used both for setInterval and every
     * startAutoScroll call.
     */
    private int AUTO_SCROLL = 4000;
    /**
     * Idle text size of the SOS button, restored after SignalTask shows its large digits at size
     * 80.
     */
    private int textSosSize = 18;
    private Gson gson;
    /**
     * Created anew on each ACTION_DOWN so a cancelled AsyncTask is never re-executed; a short
     * release cancels it.
     */
    private SignalTask signalTask;
    /**
     * Looked up once in afterBinding. viewSosNormalState recolours it, so that method must not run
     * before afterBinding.
     */
    private Toolbar toolbar;

    @SuppressWarnings("unchecked")
    @Override
    protected void afterBinding() {
        super.afterBinding();
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Сигнал SOS");
        toolbar.setBackgroundColor(Color.parseColor("#e5e8e9"));
        gson = new GsonBuilder().create();
        AppUtils.sendScreenNameStatistic("signal_screen", "Сигнал");
        spannable = new SpannableString("нажми\nSOS\nудерживай");
        // Indices 6 to 10 of the label cover the middle line "SOS" plus the following line break.
        // They are drawn at four times the base size.
        spannable.setSpan(new RelativeSizeSpan(4f), 6, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        fragmentBinder.btnSos.setText(spannable);

        // Each action carries its payload as JSON in the "message" extra. Gson parses it into raw
        // Map or List objects, so JSON numbers arrive as Double.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase("mchs.send.sos.ACTION_SUCCESS_SOS")) {

                    // The success payload is a JSON object; sendSosTrue reads its "contacts"
                    // array.
                    Map<String, Object> response = gson.fromJson(intent.getStringExtra("message"), Map.class);
                    sendSosTrue(response);


                } else if (intent.getAction().equalsIgnoreCase("mchs.send.sos.ACTION_SUCCESS_STATUS")) {
                    // The status payload is a JSON array of objects with "name" and "status"
                    // fields.
                    List<Map<String, Object>> response = gson.fromJson(intent.getStringExtra("message"), List.class);

                    sendSmsStatusTrue(response);


                } else if (intent.getAction().equalsIgnoreCase("mchs.send.sos.ACTION_ERROR_STATUS")) {
                    // A message of "0" only shows a no-network toast. Any other value opens the
                    // errorSend dialog.
                    if (intent.getStringExtra("message").equals("0")) {
                        Toast.makeText(getActivity(), "Нет доступа к сети",
                                Toast.LENGTH_LONG).show();
                    } else {
                        errorSend("");

                    }
                }
            }
        };

        // Must list the same three actions the receiver checks. It is registered in onStart and
        // unregistered in onStop, so broadcasts reach it only while the fragment is started.
        intentFilter = new IntentFilter();
        intentFilter.addAction("mchs.send.sos.ACTION_SUCCESS_SOS");
        intentFilter.addAction("mchs.send.sos.ACTION_ERROR_STATUS");
        intentFilter.addAction("mchs.send.sos.ACTION_SUCCESS_STATUS");

        // The "demo" setting "0" shows the switch checked with the red notify label. Any other
        // stored value shows the dimmed do-not-notify style.
        if (SettingsService.get(getActivity(), "demo").equals("0")) {
            fragmentBinder.swSignal.switchButton.setChecked(true);
            fragmentBinder.swSignal.switchButton.setText("Уведомлять МЧС");
            fragmentBinder.swSignal.switchButton.setTextColor(Color.RED);
        } else {
            fragmentBinder.swSignal.switchButton.setText("Не уведомлять МЧС");
            fragmentBinder.swSignal.switchButton.setTextColor(Color.parseColor("#455a64"));
            fragmentBinder.swSignal.switchButton.setAlpha(0.6f);
        }

        // Toggling writes "0" (checked) or "1" (unchecked) back to "demo". drawRedBackground later
        // reads "1" to hide the mchs view.
        fragmentBinder.swSignal.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SettingsService.set(getActivity(), "demo", "0");
                fragmentBinder.swSignal.switchButton.setText("Уведомлять МЧС");
                fragmentBinder.swSignal.switchButton.setTextColor(Color.RED);
                fragmentBinder.swSignal.switchButton.setAlpha(1f);
            } else {
                SettingsService.set(getActivity(), "demo", "1");
                fragmentBinder.swSignal.switchButton.setText("Не уведомлять МЧС");
                fragmentBinder.swSignal.switchButton.setTextColor(Color.parseColor("#455a64"));
                fragmentBinder.swSignal.switchButton.setAlpha(0.6f);
            }
        });

        // The location message blinks until the first fix arrives; showAccuracy then clears the
        // animation.
        Animation blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blinking_animation);
        fragmentBinder.locationMessage.startAnimation(blinkAnimation);

        // Pressing starts the five-second SignalTask and pins the pager to page 2. Releasing or
        // cancelling before 5000 ms aborts it and restores the idle look. Returning false leaves
        // the event unconsumed.
        fragmentBinder.btnSos.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    firstTime = System.currentTimeMillis();
                    signalTask = new SignalTask();
                    signalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    fragmentBinder.viewPager.stopAutoScroll();
                    fragmentBinder.viewPager.setCurrentItem(2);

                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    secondTime = System.currentTimeMillis();
                    // For example, down at 1000 ms and up at 3500 ms gives 2500 < 5000, so the
                    // send is cancelled. A hold of 5000 ms or more lets the task finish.
                    if (secondTime - firstTime < 5000) {
                        // cancel(true) interrupts the sleeping background thread, and a cancelled
                        // AsyncTask skips onPostExecute, so nothing is sent.
                        signalTask.cancel(true);
                        firstTime = 0;
                        secondTime = 0;
                        fragmentBinder.btnSos.setTextSize(textSosSize);
                        fragmentBinder.btnSos.setText(spannable);
                        fragmentBinder.progressLeft.setVisibility(View.VISIBLE);
                        fragmentBinder.progressRight.setVisibility(View.VISIBLE);
                        fragmentBinder.content.stopRippleAnimation();
                        fragmentBinder.viewPager.startAutoScroll(AUTO_SCROLL);
                    }
                    break;
                }
            }
            return false;
        });
        //стартовая настройка на определение местоположения
        tryToShowGPSDialog();
        // Asks for fine-location permission if needed, then calls createLocationManager to start
        // receiving fixes.
        FragmentSignalPermissionsDispatcher.createLocationManagerWithCheck(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is built here, after the view binding from afterBinding exists.
        initVP();
    }

    @Override
    public void onResume() {
        super.onResume();
        //при возобновлении проверяем были ли посланы сигналы
        if (!AppUtils.checkTimePeriod(getActivity())) {
            drawRedBackground();
            // An empty stored string means no contact was saved for that slot, so the label is
            // left unchanged.
            if (!SettingsService.get(getActivity(), "contact1").equals("")) {
                fragmentBinder.signalSucces.contact1.setText(SettingsService.get(getActivity(), "contact1"));
            }
            //check if contact exist
            if (!SettingsService.get(getActivity(), "contact2").equals("")) {
                fragmentBinder.signalSucces.contact2.setText(SettingsService.get(getActivity(), "contact2"));
            }
            //check if contact exist and not empty
            if (!SettingsService.get(getActivity(), "contact3").equals("")) {
                fragmentBinder.signalSucces.contact3.setText(SettingsService.get(getActivity(), "contact3"));
            }


            // Cancel any running countdown first so two tasks never write the info label at once.
            if (timerTask != null) {
                timerTask.cancel(true);
            }
            timerTask = new TimerTask();
            timerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            //means that time is over, it's time to clear our data
            SettingsService.set(getActivity(), "contact1", "");
            SettingsService.set(getActivity(), "contact2", "");
            SettingsService.set(getActivity(), "contact3", "");
            fragmentBinder.viewPager.startAutoScroll(AUTO_SCROLL);
        }
    }

    private void initVP() {
        // Four pages in this order: msg2, msg3, msg1, msg_dot4. Index 2 (msg1) is the page the SOS
        // press jumps to, and the count matches the four indicator dots.
        final List<View> pages = new ArrayList<>();

        pages.add(getVPPage(R.string.signal_msg2));

        View view = getVPPage(R.string.signal_msg3);
        TextView tv = (TextView) view.findViewById(R.id.text);
        // Replaces the plain text set by getVPPage with the HTML-rendered version of the same
        // string.
        tv.setText(Html.fromHtml(getString(R.string.signal_msg3)));
        // Tapping the second page opens ContactsActivity.
        view.setOnClickListener(v -> {
                    startActivity(new Intent(getActivity(), ContactsActivity.class));
                }
        );
        pages.add(view);

        pages.add(getVPPage(R.string.signal_msg1));

        pages.add(getVPPage(R.string.signal_msg_dot4));

        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);
        fragmentBinder.viewPager.setAdapter(pagerAdapter);
        fragmentBinder.viewPager.setInterval(AUTO_SCROLL);
        fragmentBinder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot for the selected page. Position 3 or above falls to the last
                // branch and highlights dot4.
                if (position == 0) {
                    fragmentBinder.indicator.dot1.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot));
                    fragmentBinder.indicator.dot2.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot3.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot4.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                } else if (position == 1) {
                    fragmentBinder.indicator.dot1.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot2.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot));
                    fragmentBinder.indicator.dot3.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot4.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                } else if (position == 2) {
                    fragmentBinder.indicator.dot1.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot2.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot3.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot));
                    fragmentBinder.indicator.dot4.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                } else {
                    fragmentBinder.indicator.dot1.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot2.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot3.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot_unselect));
                    fragmentBinder.indicator.dot4.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dot));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @NonNull
    private View getVPPage(@StringRes int stringRes) {
        // Inflated with no parent, so the page root is returned as is for the pager adapter to
        // attach.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.page_vp, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(getString(stringRes));
        return view;
    }

    /**
     * Counts down the five-second hold on the UI. Completion without cancellation sends the SOS.
     */
    class SignalTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the starting digit 5 and hides the side progress views while the ripple runs.
            fragmentBinder.viewPager.setCurrentItem(2);
            fragmentBinder.btnSos.setText("5");
            fragmentBinder.btnSos.setTextSize(80);
            fragmentBinder.progressLeft.setVisibility(View.INVISIBLE);
            fragmentBinder.progressRight.setVisibility(View.INVISIBLE);
            fragmentBinder.content.startRippleAnimation();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Publishes 1 to 5, one per second. Cancellation during a sleep interrupts it and
                // lands in the catch, ending the loop early.
                for (int i = 1; i <= 5; i++) {
                    TimeUnit.SECONDS.sleep(1);
                    if (isCancelled()) {
                        break;
                    } else {
                        publishProgress(i);
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the seconds left: progress 3 gives "2", and the final progress 5 gives "0".
            fragmentBinder.btnSos.setText(String.valueOf(5 - values[0]));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            AppUtils.sendCustomEventStatistic("id", "Сигнал сос послан", "sos");
            FlurryAgent.logEvent("Сигнал сос послан");
            YandexMetrica.reportEvent("Сигнал сос послан");
            fragmentBinder.btnSos.setEnabled(false);


            // Copies the stored "widgetID" value into "appWidgetId" before SosService starts.
            SettingsService.set(getActivity(), "appWidgetId", SettingsService.get(getActivity(), "widgetID"));
            Intent serviceIntent = new Intent(getActivity(), SosService.class);
            getActivity().startService(serviceIntent);
            // Requests CALL_PHONE if needed, then opendDual places the call.
            FragmentSignalPermissionsDispatcher.opendDualWithCheck(FragmentSignal.this);

        }
    }

    /**
     * Counts down the lockout remaining since the send time stored in "time", updating the info
     * label each second. It restores the normal state at the end.
     */
    class TimerTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Remaining lockout in seconds once onPreExecute has run.
         */
        public long time;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // "time" must hold a numeric millisecond string, as sendSosTrue writes it. Sent 30000
            // ms ago gives 120000 - 30000 = 90000 ms, which is 90 s.
            time = SIGNAL_TASK - (System.currentTimeMillis() - Long.parseLong(SettingsService.get(getActivity(), "time")));
            time = TimeUnit.MILLISECONDS.toSeconds(time);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Publishes time down to 0 inclusive, one per second, so 90 gives 91 ticks. A
                // negative time skips the loop and restores the normal state at once.
                for (int i = (int) time; i >= 0; i--) {
                    TimeUnit.SECONDS.sleep(1);
                    if (isCancelled()) {
                        break;
                    } else {
                        publishProgress(i);
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            fragmentBinder.signalSucces.textInfo.setText("Сообщение о ЧС отправлено. " +
                    "Повторная отправка SOS возможна через " + values[0] + " сек.");

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reached only when the countdown is not cancelled. A cancelled task, such as one
            // replaced in onResume, leaves the red state in place.
            viewSosNormalState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentBinder.viewPager.stopAutoScroll();
        if (timerTask != null) {
            timerTask.cancel(true);
        }
        // Removes updates only when a location permission is held, since createLocationManager
        // registered listeners under the same condition.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationManager.removeUpdates(this);
    }

    /**
     * Called by the generated dispatcher after fine location is granted. It registers this
     * fragment with both network and GPS providers at a 1 ms minimum interval and 1 m minimum
     * distance.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void createLocationManager() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher run the pending @NeedsPermission method once
        // the user grants it.
        FragmentSignalPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Truncates the accuracy to whole metres and picks the Russian noun form by the last digit.
     * For example, 23 ends in 3 and gives "метра", while 15 ends in 5 and gives "метров".
     */
    public void showAccuracy(Location location) {
        String acc = String.valueOf((int) location.getAccuracy());
        String last_number = String.valueOf(acc.charAt(acc.length() - 1));
        if (last_number.equals("0") || last_number.equals("5") || last_number.equals("6") || last_number.equals("7") || last_number.equals("8") || last_number.equals("9")) {
            fragmentBinder.locationMessage.setText("Точность: " + acc + " метров");
        }
        if (last_number.equals("1")) {
            fragmentBinder.locationMessage.setText("Точность: " + acc + " метр");
        }
        if (last_number.equals("2") || last_number.equals("3") || last_number.equals("4")) {
            fragmentBinder.locationMessage.setText("Точность: " + acc + " метра");
        }
        // A fix has arrived, so the "waiting for location" blinking stops.
        fragmentBinder.locationMessage.clearAnimation();
        myLatitude = location.getLatitude();
        myLongitude = location.getLongitude();
        Constants.latitude = myLatitude;
        Constants.longitude = myLongitude;
        // The button is re-enabled only when checkTimePeriod returns true, so a fix during the red
        // sent state does not unlock it.
        if (AppUtils.checkTimePeriod(getActivity())) {
            fragmentBinder.btnSos.setEnabled(true);

        }
    }

    private void tryToShowGPSDialog() {
        // Offers to open the system location settings when AppUtils.onGPS returns false. "No"
        // simply closes the dialog.
        if (!AppUtils.onGPS(getActivity())) {
            getActivity().runOnUiThread(() -> {
                new AlertDialog.Builder(getActivity()).setTitle("Включить GPS?")
                        .setPositiveButton(getResources().getString(R.string.OK),
                                (d, w) -> {
                                    Intent gpsOptionsIntent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(gpsOptionsIntent);
                                })
                        .setNegativeButton("Нет", (dialog, which) -> {

                        })
                        .show();
            });
        }
    }

    /**
     * Records the send time in "time" for TimerTask and starts the lockout countdown. It then
     * labels up to three returned contacts as being delivered and saves each label as contact1..3
     * for onResume.
     */
    public void sendSosTrue(Object response) {
        List<Map<String, Object>> statusList = (List<Map<String, Object>>) ((Map) response).get("contacts");

        Toast.makeText(getActivity(), "Сигнал SOS успешно послан", Toast.LENGTH_SHORT).show();
        fragmentBinder.content.stopRippleAnimation();
        drawRedBackground();
        SettingsService.set(getActivity(), "time", String.valueOf(System.currentTimeMillis()));
        timerTask = new TimerTask();
        timerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // A missing or non-array "contacts" value (null is never an instanceof) shows the error
        // dialog instead. The red state and countdown have already started by then.
        if (statusList instanceof List) {
            if (statusList.size() != 0) {
                fragmentBinder.signalSucces.contact1.setText(statusList.get(0).get("name").toString() + ": Доставляется");
                SettingsService.set(getActivity(), "contact1", statusList.get(0).get("name").toString() + ": Доставляется");
                if (statusList.size() > 1) {
                    fragmentBinder.signalSucces.contact2.setText(statusList.get(1).get("name").toString() + ": Доставляется");
                    SettingsService.set(getActivity(), "contact2", statusList.get(1).get("name").toString() + ": Доставляется");

                }

                if (statusList.size() > 2) {
                    fragmentBinder.signalSucces.contact3.setText(statusList.get(2).get("name").toString() + ": Доставляется");
                    SettingsService.set(getActivity(), "contact3", statusList.get(2).get("name").toString() + ": Доставляется");
                }

            }
        } else {
            errorSend("Нет подключения к интернет");

        }
    }

    /**
     * Refreshes up to three contact labels with their name and the text from Constants.getStatus.
     * These updates are not saved, so onResume shows the saved delivering labels instead.
     */
    public void sendSmsStatusTrue(Object response) {
        if (response instanceof List) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) response;

            if (list.size() != 0) {
                // status is cast to Double because Gson parses untyped JSON numbers as Double.
                fragmentBinder.signalSucces.contact1.setText(list.get(0).get("name").toString() + ": " + Constants.getStatus((Double) list.get(0).get("status")));
            }

            if (list.size() > 1) {
                fragmentBinder.signalSucces.contact2.setText(list.get(1).get("name").toString() + ": " + Constants.getStatus((Double) list.get(1).get("status")));
            }
            if (list.size() > 2) {
                fragmentBinder.signalSucces.contact3.setText(list.get(2).get("name").toString() + ": " + Constants.getStatus((Double) list.get(2).get("status")));
            }
        }

    }

    /**
     * Switches to the sent look: hides the switch, pager and dots, shows the result panel, tints
     * root and toolbar red, stops auto-scroll and disables the button.
     */
    private void drawRedBackground() {
        fragmentBinder.btnSos.setTextSize(textSosSize);
        fragmentBinder.swSignal.swContainer.setVisibility(View.GONE);
        fragmentBinder.btnSos.setText("Сигнал\nSOS\nпослан");
        fragmentBinder.progressLeft.setVisibility(View.INVISIBLE);
        fragmentBinder.progressRight.setVisibility(View.INVISIBLE);
        fragmentBinder.viewPager.setVisibility(View.GONE);
        fragmentBinder.indicator.indicator.setVisibility(View.GONE);
        fragmentBinder.signalSucces.getRoot().setVisibility(View.VISIBLE);
        // The mchs view is hidden only when "demo" is "1", matching the switch's unchecked state.
        if (SettingsService.get(getActivity(), "demo").equals("1")) {
            fragmentBinder.signalSucces.mchs.setVisibility(View.GONE);
        } else {
            fragmentBinder.signalSucces.mchs.setVisibility(View.VISIBLE);
        }
        // ARGB: alpha 0xCC (204 of 255, about 80 percent) over red 0xcc0000.
        fragmentBinder.getRoot().setBackgroundColor(Color.parseColor("#CCcc0000"));
        getActivity().findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor("#CCcc0000"));

        fragmentBinder.viewPager.stopAutoScroll();
        fragmentBinder.btnSos.setEnabled(false);
    }

    /**
     * Both buttons return the screen to its normal state. OK also requests CALL_PHONE and dials.
     */
    public void errorSend(String text) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Интернет соединение не стабильное, звоните 101")
                .setPositiveButton(getResources().getString(R.string.OK), (d, w) -> {
                    FragmentSignalPermissionsDispatcher.opendDualWithCheck(this);
                    showDialogBadConnection(d);
                })
                .setNegativeButton("Отмена", (dialog, which) -> {
                    showDialogBadConnection(dialog);
                }).show();
    }

    private void showDialogBadConnection(DialogInterface d) {
        // Restores the normal look, stops the ripple and closes the dialog passed in.
        viewSosNormalState();
        fragmentBinder.content.stopRippleAnimation();
        d.dismiss();
    }

    /**
     * ACTION_CALL places the call directly without the dialer's confirmation, which is why it sits
     * behind the CALL_PHONE check.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    protected void opendDual() {
        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:101"));
        startActivity(i);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix from either registered provider updates the accuracy text and stored
        // coordinates.
        showAccuracy(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // When a provider is switched on, its last known fix, if any, is shown at once without
            // waiting for a new one.
            if (locationManager.getLastKnownLocation(provider) != null) {
                showAccuracy(locationManager.getLastKnownLocation(provider));
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public int getLayout() {
        return R.layout.f_signal;
    }

    /**
     * The reverse of drawRedBackground: it shows the switch, pager and dots again, restores
     * colours and the idle label, and re-enables the button. It also restarts auto-scroll.
     */
    private void viewSosNormalState() {
        fragmentBinder.signalSucces.getRoot().setVisibility(View.GONE);
        toolbar.setBackgroundColor(Color.parseColor("#e5e8e9"));
        fragmentBinder.getRoot().setBackgroundColor(Color.parseColor("#e5e8e9"));
        fragmentBinder.swSignal.swContainer.setVisibility(View.VISIBLE);
        fragmentBinder.btnSos.setTextSize(textSosSize);
        fragmentBinder.btnSos.setText(spannable);
        fragmentBinder.progressLeft.setVisibility(View.VISIBLE);
        fragmentBinder.progressRight.setVisibility(View.VISIBLE);
        fragmentBinder.viewPager.setVisibility(View.VISIBLE);
        fragmentBinder.indicator.indicator.setVisibility(View.VISIBLE);
        fragmentBinder.btnSos.setEnabled(true);
        fragmentBinder.viewPager.startAutoScroll(AUTO_SCROLL);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with registration in onStart so the receiver never outlives the visible fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        FlurryAgent.onEndSession(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
        FlurryAgent.onStartSession(getActivity());
    }

    private void callSos() {
        // Dials the same tel: number as opendDual, setting the URI through setData.
        Intent i = new Intent(Intent.ACTION_CALL);
        i.setData(Uri.parse("tel:101"));
        startActivity(i);
    }
}
