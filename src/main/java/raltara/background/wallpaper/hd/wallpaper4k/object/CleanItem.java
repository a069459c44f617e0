package raltara.background.wallpaper.hd.wallpaper4k.object;

import java.io.Serializable;

/**
 * Two items are equal when their package names match. pid, status and checked are ignored.
 */
public class CleanItem implements Serializable {
    public int pid;
    private String packageName;
    private String status = "Clean";
    private boolean checked = true;


    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CleanItem && packageName.equals(((CleanItem) obj).getPackageName());
    }
}
