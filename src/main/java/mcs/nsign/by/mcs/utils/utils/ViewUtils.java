/*
 * Switches a button between enabled at full opacity and disabled at half opacity, so its look
 * matches whether it accepts taps.
 */
package mcs.nsign.by.mcs.utils.utils;

import android.widget.Button;

public class ViewUtils {

    public static void setClickableStateButton(Button button) {
        button.setEnabled(true);
        button.setAlpha(1f);
    }

    public static void setUnClickableStateButton(Button button) {
        button.setEnabled(false);
        button.setAlpha(0.5f);
    }
}
