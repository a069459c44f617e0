package brivanor.system.theme;

import android.content.Context;
import android.text.TextUtils;

import com.badlogic.gdx.ApplicationListener;

/**
 * The 3D live wallpaper's scene: the applied theme's layers, drawn by the listener that the
 * wallpaper service hands to the engine host.
 */
public class GDXEngine {
    private final Context context;
    public ApplicationListener listener;
    String themeId;

    public GDXEngine(Context context) {
        this.context = context;
    }

    /** Shows the temporary theme first, then the applied 3D theme, then the previous one. */
    public void initialGDX() {
        String id = ThemeManager.getString(context, "tmp_theme_id", "");
        if (TextUtils.isEmpty(id)) id = ThemeManager.getString(context, "real_gdx_theme", "");
        if (TextUtils.isEmpty(id)) id = ThemeManager.getString(context, "tmp_prev_theme_id", "");
        rebind(id);
    }

    public void rebind(String themeId) {
        this.themeId = themeId;
        String themeDir = ThemeManager.getTheme3DRoot(context) + "/" + themeId;
        listener = GdxRenderer.createListener(ThemeManager.getFromLocal(themeDir, context));
    }

    public void destroy() {
        if (listener != null) listener.dispose();
    }
}
