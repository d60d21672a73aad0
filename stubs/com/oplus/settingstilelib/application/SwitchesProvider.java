/*
 * Finds the first tile from b() whose key equals arg and fills the Bundle from it, ignoring method
 * and extras. Category and show are added only for SettingsTileProvider tiles, and visibility is
 * always asked with false.
 */
package com.oplus.settingstilelib.application;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

// Stand-in for the settings-tile library's provider: answers the settings app's call with the state of the tile named by arg.
public abstract class SwitchesProvider extends ContentProvider {

    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_ENABLED = "enabled";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_SHOW = "show";

    /**
     * The tiles this provider offers.
     */
    public abstract List<b_2> b();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * An empty Bundle when no tile has the key given as arg.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        for (b_2 tile : b()) {
            if (tile.getKey().equals(arg)) {
                result.putString(EXTRA_KEY, tile.getKey());
                result.putBoolean(EXTRA_ENABLED, tile.isEnabled());
                if (tile instanceof SettingsTileProvider) {
                    SettingsTileProvider provider = (SettingsTileProvider) tile;
                    result.putString(EXTRA_CATEGORY, provider.createSpec().getCategory());
                    result.putBoolean(EXTRA_SHOW, provider.shouldShow(false));
                }
                break;
            }
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
