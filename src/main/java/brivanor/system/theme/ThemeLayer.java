package brivanor.system.theme;

/**
 * One image of a 3D theme: where it sits on the screen, its size and scale, and its file.
 */
public class ThemeLayer {
    public int x;
    public int y;
    public double scale;
    public int width;
    public int height;
    public String path;
    public float rotate;
    public int srcX;
    public int srcY;
}
