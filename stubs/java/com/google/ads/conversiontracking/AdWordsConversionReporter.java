/*
 * Stand-in for the AdWords conversion-tracking SDK (never published to a registry): an ad service,
 * not rebuilt; a report is logged and goes nowhere.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean repeatable) {
        // Only logs at debug level, whereas the SDK reports the conversion over the network.
        Log.d("AdWordsConversion", "conversion " + conversionId + "/" + label + " value " + value + " repeatable " + repeatable);
    }
}
