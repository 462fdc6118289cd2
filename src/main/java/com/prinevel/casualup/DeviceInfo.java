/*
 * Static helpers with no shared state: the app's own version code and name come from one
 * PackageManager lookup of its own package, other packages are probed only for presence, maps are
 * turned into URL query strings, and a URL's file name is cut from its path.
 */
package com.prinevel.casualup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class DeviceInfo {

    /**
     * The installation id, made once per install by InstallationId.
     */
    public static String getDeviceId(Context context) {
        return InstallationId.getInstallationId(context);
    }

    /**
     * UTF-8 URL-encoded key=value pairs joined by &, in the map's iteration order.
     */
    public static String toQueryString(Map<?, ?> params) {
        StringBuilder builder = new StringBuilder();
        // An empty map gives the empty string; a null key or value becomes the text "null" through
        // String.valueOf, so {a=null} gives "a=null".
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // The builder is empty only before the first pair, so '&' goes between pairs and never
            // in front; {q=a b, n=1} gives "q=a+b&n=1", in whatever order the map iterates.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(String.valueOf(entry.getKey())))
                    .append('=')
                    .append(encode(String.valueOf(entry.getValue())));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same value as getVersionCode.
     */
    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    public static int getVersionCode(Context context) {
        return getOwnPackageInfo(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return getOwnPackageInfo(context).versionName;
    }

    /**
     * Flags 0 ask only for the basic PackageInfo, which carries versionCode and versionName.
     */
    private static PackageInfo getOwnPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new RuntimeException(e);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The last segment of the URL's path, e.g. "1.zip" for http://host/zips/1.zip.
     */
    public static String getFileName(URL url) {
        String path = url.getPath();
        // With no slash lastIndexOf gives -1, so +1 makes substring(0) return the whole path; a
        // path ending in '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
