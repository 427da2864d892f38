package mcs.nsign.by.mcs.widget;

import android.app.IntentService;
import android.content.Intent;

public class SosService extends IntentService {

    public SosService() {
        super("SosService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
