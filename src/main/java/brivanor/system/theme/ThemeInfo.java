/*
 * Describes one theme: its id, category, media subtype and orientation, plus bundled resource ids
 * or remote addresses for its snapshot and content. ThemeManager fills it from JSON, and
 * ThemeDownloader switches on the TYPE constants to pick how a download is saved.
 */
package brivanor.system.theme;

import java.util.Arrays;
import java.util.List;

public class ThemeInfo {

    /**
     * Arrays.asList gives fixed-size lists: add or remove throws UnsupportedOperationException,
     * though set still replaces an element.
     */
    public static final List<String> specialTypes = Arrays.asList(
            "raltara", "video"
    );

    public static final List<String> categories = Arrays.asList(
            "top", "video", "3d", "artist", "superhero", "nature", "car", "beauty", "winter", "cartoon"
    );

    /**
     * Values for subtype; ThemeManager stores 0 when a theme's JSON has no subtype, and then
     * isImage, isVideo and isGDX all return false.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_3D = 3;

    public String themeId;
    public String category;
    public boolean portrait;

    /**
     * @see #TYPE_IMAGE
     * @see #TYPE_VIDEO
     * @see #TYPE_3D
     */
    public int subtype;


    /**
     * True only for TYPE_3D, the type ThemeDownloader saves with syncSaveGDX.
     */
    public boolean isGDX() {
        return TYPE_3D == subtype;
    }

    public boolean isImage() {
        return TYPE_IMAGE == subtype;
    }

    public boolean isVideo() {
        return TYPE_VIDEO == subtype;
    }


    /**
     * The initializer runs for every constructor, so only the full constructor or setIsRemote can
     * make this false.
     */
    public boolean isRemote = true;
    public int snapshotResId;
    public String snapShotRemoteAddress;
    public int localResId;
    public String remoteResAddress;


    /**
     * Leaves category and the address fields null and subtype 0 until a caller sets them.
     */
    public ThemeInfo(String themeId) {
        this.themeId = themeId;
    }


    /**
     * Copies each argument into its field without checking any of them.
     */
    public ThemeInfo(String themeId, String category, int subtype, boolean isRemote, int snapshotResId, String snapShotRemoteAddress, int localResId, String remoteResAddress, boolean portrait) {
        this.themeId = themeId;
        this.category = category;
        this.subtype = subtype;
        this.isRemote = isRemote;
        this.snapshotResId = snapshotResId;
        this.snapShotRemoteAddress = snapShotRemoteAddress;
        this.localResId = localResId;
        this.remoteResAddress = remoteResAddress;
        this.portrait = portrait;
    }

    public ThemeInfo() {
    }


    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public boolean getIsRemote() {
        return isRemote;
    }

    public void setIsRemote(boolean remote) {
        isRemote = remote;
    }

    public int getSnapshotResId() {
        return snapshotResId;
    }

    public void setSnapshotResId(int snapshotResId) {
        this.snapshotResId = snapshotResId;
    }

    public String getSnapShotRemoteAddress() {
        return snapShotRemoteAddress;
    }

    public void setSnapShotRemoteAddress(String snapShotRemoteAddress) {
        this.snapShotRemoteAddress = snapShotRemoteAddress;
    }

    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }

    public String getRemoteResAddress() {
        return remoteResAddress;
    }

    public void setRemoteResAddress(String remoteResAddress) {
        this.remoteResAddress = remoteResAddress;
    }

    public boolean getPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
