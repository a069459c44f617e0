/*
 * Launches the incoming-caller screen for a phone number and looks up that number's contact name
 * and photo through the contacts provider. A lazily created singleton registers itself on the
 * default EventBus when constructed, so its two async handlers receive call-action and ad-metadata
 * events. Those handlers switch flashing in FlashLightManager by writing its shared flashing flag.
 * The caller-screen launch also posts a CallNumberEvent and uses the time of the previous launch
 * to avoid opening the screen twice in quick succession.
 */
package brivanor.system.telephone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.res.main.R;
import brivanor.system.telephone.model.CallNumberEvent;
import brivanor.system.telephone.flash.FlashLightManager;
import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.model.AdMetadata;
import brivanor.system.wallpaper.model.CallActionEvent;
import de.greenrobot.event.EventBus;

public class RaltaRaManager {
    /**
     * Created on first getInstance call and kept for the process lifetime, so the EventBus
     * registration in the constructor happens only once.
     */
    private static RaltaRaManager instance;

    private RaltaRaManager() {
        // The isRegistered check keeps EventBus from registering this object a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static RaltaRaManager getInstance() {
        synchronized (RaltaRaManager.class) {
            if (instance == null) {
                instance = new RaltaRaManager();
            }
        }
        return instance;
    }

    /**
     * Wall-clock time of the last showActivityPhoneRaltaRa call; zero until the first call, so the
     * first launch always takes the immediate branch.
     */
    long lastCallTime;

    public void showActivityPhoneRaltaRa(final String number) {
        EventBus.getDefault().post(new CallNumberEvent(number));
        // Math.abs treats a clock that moved backwards the same as a short gap. A call 300 ms
        // after the previous one takes this branch and defers the launch by 500 ms.
        if (Math.abs(System.currentTimeMillis() - lastCallTime) < 500) {
            TaskScheduler.schedule(500, new Runnable() {
                @Override
                public void run() {
                    // Skips the deferred launch if the caller screen is already running, for
                    // example because the earlier call opened it.
                    if (!IncomingCallerUiActivity.sAlive) {
                        Intent intent = new Intent(ApplicationLike.getInstance(), IncomingCallerUiActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("phone_call_number", number);
                        ApplicationLike.getInstance().startActivity(intent);
                    }
                }
            });
        } else {
            Intent intent = new Intent(ApplicationLike.getInstance(), IncomingCallerUiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("phone_call_number", number);
            ApplicationLike.getInstance().startActivity(intent);
        }
        // Updated on both branches, so each call is compared with the one just before it.
        lastCallTime = System.currentTimeMillis();
    }
    public static Uri getPhotoUri(String phoneNumber)  {
        Cursor cursor = null;
        Uri uri = null;
        try {
            // The number is URL-encoded because it becomes a path segment of the PhoneLookup
            // filter URI.
            phoneNumber = Uri.encode(phoneNumber);
            cursor = ApplicationLike.getInstance().getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber),
                    new String[]{ContactsContract.PhoneLookup.PHOTO_URI, ContactsContract.PhoneLookup._ID, },
                    null, null, null);

            // Only the first matching contact is used.
            if (cursor.moveToNext()) {
                uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.PHOTO_URI)));
            }

        } catch (Exception e) {
            // lookup failed; return what was found so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    public static String getContactNameFromNumber(String numberString) {
        // Stays empty when no contact matches or the query throws.
        String contactName = "";
        Cursor cursor = null;
        try {
            String number = Uri.encode(numberString);
            // Look up the contact by phone number
            cursor = ApplicationLike.getInstance().getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number),
                    new String[]{
                            ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup._ID,},
                    null, null, null);
            if (cursor.moveToNext()) { // To determine contact number exists
                contactName = cursor.getString(
                        cursor.getColumnIndexOrThrow(
                                ContactsContract.PhoneLookup.DISPLAY_NAME));
            }

        } catch (Exception e) {
            // lookup failed; return what was found so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactName;
    }

    public static String getDisplayCallName(String phoneNumber) {
        String name = getContactNameFromNumber(phoneNumber);
        // isEmpty also covers a null display name, so unknown callers get the localized
        // placeholder instead.
        if (TextUtils.isEmpty(name)) {
            name = ApplicationLike.getInstance().getString(R.string.text_contact_unknown);
        }
        return name;
    }


    /**
     * EventBus runs onEventAsync handlers on a background thread, not the posting thread.
     */
    public void onEventAsync(CallActionEvent event) {
        // A light-off event is posted only if the light is currently on; flashing is cleared in
        // either case.
        if (FlashLightManager.getInstance().getLightStatus()) {
            EventBus.getDefault().post(new FlashLightManager.LightOffEvent());
        }
        FlashLightManager.getInstance().flashing = false;
    }

    public void onEventAsync(AdMetadata metadata) {
        FlashLightManager.getInstance().flashing = true;
        FlashLightManager.getInstance().flashFunction();
    }
}
