/*
 * A dialog with a close control and a control that opens the system accessibility settings; each
 * dismisses the dialog first and then notifies the optional callback.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import raltara.background.wallpaper.hd.wallpaper4k.R;

public class WallpaperResultDialog extends AlertDialog {
    /**
     * May be null; each click handler checks it before calling.
     */
    private WallpaperResultDialog.DialogCallback callback;

    public WallpaperResultDialog(Context context) {
        super(context);
    }

    public void setDialogCallback(WallpaperResultDialog.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.da);

        findViewById(R.id.gq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        findViewById(R.id.h9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started through the dialog's context; onClick runs after dismissal.
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                getContext().startActivity(intent);
                dismiss();
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    /**
     * Receives onClose for the close control and onClick for the settings control.
     */
    public interface DialogCallback {
        void onClose();

        void onClick();
    }
}
