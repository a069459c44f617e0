/*
 * A Robolectric content provider, registered under the contacts authority, that answers
 * phone-lookup queries from a static map of numbers to names. install replaces the map with one
 * entry and registers the provider, so it must run before the code under test queries contacts.
 * query returns a one-row cursor when the URI's last path segment matches the stored number, and
 * an empty cursor otherwise. The write methods change nothing.
 */
package brivanor.system.telephone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's contacts, as the test host's: phone lookups by number.
 */
public class FakeContacts extends ContentProvider {
    /**
     * Static, so every provider instance Robolectric creates sees the entry set by install; keys
     * are raw number strings as they appear in the URI's last path segment.
     */
    static final Map<String, String> NAMES = new HashMap<>();

    public static void install(String number, String name) {
        // Clearing first leaves exactly one entry, so a number installed by an earlier test no
        // longer resolves.
        NAMES.clear();
        NAMES.put(number, name);
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Columns follow the caller's projection; with no match the cursor has those columns and
        // zero rows.
        MatrixCursor cursor = new MatrixCursor(projection);
        // After install("5550100", "Alice"), a lookup URI ending in 5550100 gives "Alice" and any
        // other ending gives null.
        String name = NAMES.get(uri.getLastPathSegment());
        if (name != null) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only DISPLAY_NAME and _ID get values, the name and a fixed "1", and every other
                // requested column is null; projection {_ID, DISPLAY_NAME} gives the row {"1",
                // "Alice"}.
                row[i] = ContactsContract.PhoneLookup.DISPLAY_NAME.equals(projection[i]) ? name
                        : ContactsContract.PhoneLookup._ID.equals(projection[i]) ? "1" : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
