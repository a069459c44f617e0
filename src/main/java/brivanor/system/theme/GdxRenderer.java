/*
 * Builds libGDX listeners that draw a theme's layers. createListener loads each layer's image as a
 * texture in create, draws them in render, and frees them in dispose, so the host must call create
 * before render, as libGDX does. GdxRenderer keeps one listener for an activity, and GDXEngine
 * builds its listener the same way. A null layer list gives a listener that only clears the screen
 * to black.
 */
package brivanor.system.theme;

import android.app.Activity;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a 3D theme's layers with libGDX: the lock screen's background.
 */
public class GdxRenderer {
    private final Activity activity;
    public ApplicationListener applicationListener;

    public GdxRenderer(Activity activity) {
        this.activity = activity;
    }

    public void initialGDX(String themeDir) {
        // getFromLocal may return null; the listener then just clears the screen.
        applicationListener = createListener(ThemeManager.getFromLocal(themeDir, activity));
    }

    public void destroy() {
        if (applicationListener != null) applicationListener.dispose();
    }

    /**
     * A listener that draws every layer at its place and scale, the background first.
     */
    static ApplicationListener createListener(final LayerList layerList) {
        return new ApplicationAdapter() {
            private SpriteBatch batch;
            private final List<Texture> textures = new ArrayList<>();

            @Override
            public void create() {
                // Made here, not when the listener is built, because batches and textures need the
                // GL context that exists from create on.
                batch = new SpriteBatch();
                if (layerList == null) return;
                for (ThemeLayer layer : layerList.layers) {
                    // Textures line up with layers by index, which render relies on.
                    textures.add(new Texture(Gdx.files.absolute(layer.path)));
                }
            }

            @Override
            public void render() {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                if (layerList == null) return;
                batch.begin();
                // Walks from the last layer to the first, so the background, last in the list, is
                // drawn first and the front layer ends on top.
                for (int i = textures.size() - 1; i >= 0; i--) {
                    ThemeLayer layer = layerList.layers.get(i);
                    float w = (float) (layer.width * layer.scale);
                    float h = (float) (layer.height * layer.scale);
                    // Scales about the layer's centre: a 100x200 layer at (0,0) with scale 1.5 is
                    // drawn 150x300 at (-25,-50).
                    float cx = layer.x + layer.width / 2f;
                    float cy = layer.y + layer.height / 2f;
                    batch.draw(textures.get(i), cx - w / 2, cy - h / 2, w, h);
                }
                batch.end();
            }

            @Override
            public void dispose() {
                // Frees GPU memory that the garbage collector would not release.
                for (Texture texture : textures) texture.dispose();
                textures.clear();
                if (batch != null) batch.dispose();
            }
        };
    }
}
