/*
 * Stand-in for the AppMetrica SDK: the served one needs a key (none exists in the app) and would send
 * events to its makers' servers. This one only logs the event.
 */
package com.yandex.metrica;

import android.util.Log;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        Log.d("YandexMetrica", eventName);
    }
}
