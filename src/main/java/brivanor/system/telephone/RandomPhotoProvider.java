/*
 * Returns a random drawable id from a fixed set of six caller photos.
 */
package brivanor.system.telephone;

import java.util.Arrays;
import java.util.List;

import app.res.main.R;

public class RandomPhotoProvider {
    private static List<Integer> photoResIds = Arrays.asList(
            R.drawable.call_xx,
            R.drawable.call_ym,
            R.drawable.call_yp,
            R.drawable.call_yq,
            R.drawable.call_yr,
            R.drawable.call_ys
    );

    public static int randomGetPhoto() {
        // A random value in [0, 10000) modulo 6 gives an index from 0 to 5, for example 1234.5 % 6
        // = 4.5, which becomes 4.
        return photoResIds.get((int) ((Math.random() * 10000) % photoResIds.size()));
    }
}
