package com.valtavo.lib.util;

import android.content.Context;

import com.valtavo.lib.R;

/**
 * Describes an error code: entry code - 1 of the error_descriptions array, or the general text
 * for a code that the array does not list.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static String getErrorDescription(Context context, int code) {
        String[] descriptions = context.getResources().getStringArray(R.array.error_descriptions);
        return code >= 1 && code <= descriptions.length ? descriptions[code - 1] : context.getString(R.string.error_unknown);
    }
}
