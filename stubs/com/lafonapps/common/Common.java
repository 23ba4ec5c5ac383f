/*
 * Stand-in for the ad and analytics library (com.lafonapps.common), which Maven does not serve.
 * Ads and analytics are not rebuilt: initialize does nothing, and no ad is ever fetched.
 */
package com.lafonapps.common;

import android.app.Application;

public class Common {

    public static void initialize(Application application) {
    }
}
