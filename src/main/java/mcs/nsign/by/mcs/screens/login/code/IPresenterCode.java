/*
 * Presenter operations the code screen calls: submitting the code, resending, handling the
 * verified value and the resend timer.
 */
package mcs.nsign.by.mcs.screens.login.code;

public interface IPresenterCode {

    void repeatRequestCode(String id, String phone);

    void handleVerifiedResponse(int verified);

    void tryToEnter(String code, String id);

    void startTimer();

    void stopTimer();
}
