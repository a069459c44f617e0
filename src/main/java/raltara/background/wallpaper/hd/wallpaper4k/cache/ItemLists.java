/*
 * Three shared static lists of CleanItem, each null until some code assigns it.
 */
package raltara.background.wallpaper.hd.wallpaper4k.cache;

import java.util.ArrayList;

import raltara.background.wallpaper.hd.wallpaper4k.object.CleanItem;

public class ItemLists {
    public static ArrayList<CleanItem> cleanItems = null;
    public static ArrayList<CleanItem> cachedItems = null;
    public static ArrayList<CleanItem> pendingItems = null;
}
