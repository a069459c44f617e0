package brivanor.system.wallpaper;

import brivanor.system.wallpaper.ui.AbstractActivity;

/**
 * Base of the app's main screen.
 */
public class GeneralMainActivity extends AbstractActivity {
}
