package brivanor.system.theme;

import java.util.List;

/**
 * The layers of a 3D theme, front first and the background last.
 */
public class LayerList {
    public final List<ThemeLayer> layers;

    public LayerList(List<ThemeLayer> layers) {
        this.layers = layers;
    }
}
