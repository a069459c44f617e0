package brivanor.system.wallpaper.viewpage;

import android.util.SparseArray;
import android.view.View;

import brivanor.system.wallpaper.R;

/**
 * Finds a list row's child views once and keeps them in the row's tag.
 */
public class ViewHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag(R.id.view_holder);
        if (holder == null) {
            holder = new SparseArray<>();
            row.setTag(R.id.view_holder, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
