/*
 * Turns phone-state broadcasts into app events and screens: one receiver hands each change to
 * onCallState, which compares it with the state seen before. Ringing may open the caller screen.
 * Off-hook posts state and action events, plus an answered event when it follows ringing. A return
 * to idle from any other state posts hangup events and opens the call end screen for the
 * remembered number. The last state and number persist across broadcasts, so their order matters.
 * Answering and ending go through the telecom service.
 */
package brivanor.system.telephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.model.CallActionEvent;
import brivanor.system.wallpaper.model.CallAnsweredEvent;
import brivanor.system.wallpaper.model.CallHangupEvent;
import brivanor.system.wallpaper.model.CallStateChangedEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import de.greenrobot.event.EventBus;

/**
 * Follows the phone's call state: a ringing call opens the caller screen when it is enabled, an
 * answered or ended call closes it and stops the flash, and the end of a call opens the call end
 * screen for its number. Also answers and ends calls for the caller screen.
 */
public class CallManager {
    private static CallManager instance;
    /**
     * Starts as idle so an idle broadcast with no call before it posts nothing.
     */
    private String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    /**
     * Kept across broadcasts because later ones may carry no number; cleared once a call ends.
     */
    private String lastNumber;
    private boolean registered;

    public static synchronized CallManager getInstance() {
        if (instance == null) instance = new CallManager();
        return instance;
    }

    /**
     * Synchronized with the flag so repeated calls add just one receiver; a second receiver would
     * deliver every state change twice.
     */
    public synchronized void registerCallReceiver() {
        if (registered) return;
        registered = true;
        ApplicationLike.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCallState(intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                        intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            }
        }, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    /**
     * Example: RINGING with a number, then OFFHOOK with none, then IDLE. The second step posts an
     * answered event because the previous state was ringing. The third opens the end screen with
     * the number from the first.
     */
    void onCallState(String state, String number) {
        // A broadcast without a state is ignored and leaves the last state unchanged.
        if (state == null) return;
        // An empty number never erases the one remembered.
        if (!TextUtils.isEmpty(number)) lastNumber = number;
        String previous = lastState;
        lastState = state;
        EventBus bus = EventBus.getDefault();
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            if (Prefs.getBoolean("caller_screen_enabled", false)) {
                // Gets this broadcast's own number, which may be empty, not the remembered one.
                RaltaRaManager.getInstance().showActivityPhoneRaltaRa(number);
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            bus.post(new CallStateChangedEvent());
            bus.post(new CallActionEvent());
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(previous)) bus.post(new CallAnsweredEvent());
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && !TelephonyManager.EXTRA_STATE_IDLE.equals(previous)) {
            bus.post(new CallStateChangedEvent());
            bus.post(new CallActionEvent());
            bus.post(new CallHangupEvent());
            if (!TextUtils.isEmpty(lastNumber)) {
                Intent end = new Intent(ApplicationLike.getInstance(), CallerEndActivity.class);
                // Started from the application context, outside any activity, which Android allows
                // only with a new task flag.
                end.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                end.putExtra(CallerEndActivity.PHONE_NUMBER, lastNumber);
                ApplicationLike.getInstance().startActivity(end);
            }
            // Cleared so the next call's end screen cannot show this number.
            lastNumber = null;
        }
    }

    private TelecomManager telecom() {
        return (TelecomManager) ApplicationLike.getInstance().getSystemService(Context.TELECOM_SERVICE);
    }

    /** Answers the ringing call. */
    public void answerCall(String number) {
        try {
            // If the app lacks the permission, the SecurityException is printed and nothing else
            // happens.
            telecom().acceptRingingCall();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Ends the current call. */
    public void interruptCall() {
        try {
            telecom().endCall();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
