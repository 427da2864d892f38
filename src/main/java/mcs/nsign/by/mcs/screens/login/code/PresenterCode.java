/*
 * Drives the confirmation-code step of login. The constructor creates a ModelCode, registers this
 * presenter on it as both its ServerCallback and ServerObserver, and prepares a countdown timer.
 * Calls from the view go to the model, and the model's results come back through success and
 * error, which pass them straight to the view. handleVerifiedResponse turns a verified flag into
 * success or an error message. startTimer and stopTimer run and cancel a 60-second countdown whose
 * ticks reach the view on the main thread.
 */
package mcs.nsign.by.mcs.screens.login.code;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import mcs.nsign.by.mcs.utils.ServerCallback;
import mcs.nsign.by.mcs.utils.ServerObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PresenterCode implements IPresenterCode, ServerCallback<Map<String, Object>>, ServerObserver<Object, Object> {

    private IModelCode model;
    private IViewCode view;
    /**
     * Built once in the constructor; every subscribe starts a fresh countdown of its own.
     */
    private Observable timerObservable;
    private Subscription timerSubscription;

    public PresenterCode(IViewCode viewCode) {
        model = new ModelCode();
        model.setServerCallback(this);
        model.setServerObserver(this);
        view = viewCode;
        createObservableTimer();
    }

    private void createObservableTimer() {
        timerObservable = Observable.create((Observable.OnSubscribe<Integer>) o -> {
            // Emits 1 through 60, one value after each one-second sleep on an io thread, then
            // completes, so a full run lasts about a minute.
            for (int i = 1; i <= 60; i++) {
                try {
                    TimeUnit.SECONDS.sleep(1);
                    o.onNext(i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            o.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void tryToEnter(String code, String id) {
        if (view.checkAccessNetwork()) {
            model.makeRequestCode(code, id);
        } else {
            view.showErrorConnection("Проверьте соединение с интернетом");
        }
    }

    @Override
    public void repeatRequestCode(String id, String phone) {
        // The id and phone arrive in that order here but are passed to the model as phone, then
        // id.
        model.repeatRequestCode(phone, id);
    }

    @Override
    public void handleVerifiedResponse(int verified) {
        // Any value other than 1 or 0 leaves the view untouched.
        if (verified == 1) {
            view.successAutorization();
        } else if (verified == 0) {
            view.error("Пароль подтверждения неверен");
        }
    }

    @Override
    public void startTimer() {
        // The subscription is kept so that stopTimer can end the countdown when the screen goes.
        timerSubscription = timerObservable.subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                view.completeTimer();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Integer integer) {
                view.showTimerProgress(integer);
            }
        });
    }

    @Override
    public void stopTimer() {
        // Relies on startTimer having run, since that is where the subscription is stored.
        timerSubscription.unsubscribe();
    }

    @Override
    public void success(Map<String, Object> response) {
        view.success(response);
    }

    @Override
    public void error(String error) {
        view.error(error);
    }

    @Override
    public void successExecuteObject(Object response) {

    }

    @Override
    public void successExecuteObject2(Object count) {

    }

    @Override
    public void failedExecute(Object errCode) {

    }
}
