package brivanor.system.wallpaper.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brivanor.system.wallpaper.Host;
import brivanor.system.wallpaper.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void theServerConfigIsFetchedAndStoredAndMissingKeysGiveTheDefault() {
        Host.startServer();
        AdConfig.getController().initialize();
        assertTrue(Host.await(() -> AdConfig.getServerConfig("ad_ref_interval", 20000) == 30000, 5000));
        assertTrue(Prefs.getString("server_config", "").contains("\"ad_ref_interval\": 30000"));
        assertTrue(AdConfig.getServerConfig("swpsstau", false));
        assertEquals(7, AdConfig.getServerConfig("not_configured", 7).intValue());
        assertEquals("x", AdConfig.getServerConfig("not_configured", "x"));
        assertTrue(AdConfig.getFacebookEnabled("SWP", false));
        assertFalse(AdConfig.getFacebookEnabled("NCE", false));
    }
}
