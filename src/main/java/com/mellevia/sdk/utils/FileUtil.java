/*
 * Every getter reads the package meta-data afresh through metaData, which never returns null. Each
 * lookup therefore falls back to its default when the key is absent.
 */
package com.mellevia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mellevia.sdk.moduel.account.ChannelInfo;

/**
 * Reads the channel settings from the meta-data of the game's package.
 */
public class FileUtil {

    /**
     * The meta-data of the game's package, empty when it has none.
     */
    public static Bundle metaData(Context context) {
        try {
            Bundle b = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // A package with no meta-data has a null bundle; returning an empty one spares every
            // caller a null check.
            return b == null ? new Bundle() : b;
        } catch (Exception e) {
            e.printStackTrace();
            return new Bundle();
        }
    }

    /**
     * The integer FJD_ChannelID, 0 when missing.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        // Bundle.getInt also returns the default when the key holds a value of another type, such
        // as a string.
        return new ChannelInfo(metaData(context).getInt("FJD_ChannelID", 0));
    }

    /**
     * The boolean FJD_Spring, false when missing.
     */
    public static boolean readIsSpring(Context context) {
        return metaData(context).getBoolean("FJD_Spring", false);
    }
}
