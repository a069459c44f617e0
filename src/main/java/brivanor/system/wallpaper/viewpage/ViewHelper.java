package brivanor.system.wallpaper.viewpage;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a list row's child views once and keeps them in the row's tag.
 */
public class ViewHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag(android.R.id.content);
        if (holder == null) {
            holder = new SparseArray<>();
            row.setTag(android.R.id.content, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
