// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.util.ResourceUtil): names an offline voice file.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {

    public enum RESOURCE_TYPE {
        path
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String file) {
        return file;
    }
}
