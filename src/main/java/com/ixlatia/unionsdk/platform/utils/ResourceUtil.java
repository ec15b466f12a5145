/*
 * Resolves resource ids by name and type in the context's own package through
 * Resources.getIdentifier, so resources can be found without compile-time R constants.
 */
package com.ixlatia.unionsdk.platform.utils;

import android.content.Context;

/**
 * 按名称查找资源 id，找不到时为 0。
 */
public class ResourceUtil {

    public static int getStyleableId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource of that type and name exists in the app's package, and
        // callers must check for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
