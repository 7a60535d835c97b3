// Stand-in for the multi-channel framework's resource helper: reads the host's string resource by name.
package com.vallaria.support.utils;

import android.content.Context;

public class ResourceUtil {

    public static String findStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
