// Stand-in for the Pgyer SDK's crash and update service (called as com.pgyersdk.d.a), which no registry serves: there is
// no Pgyer service here, so starting it only says so.
package com.pgyersdk.d;

import android.content.Context;
import android.util.Log;

public class a {
    public static void a(Context context) {
        Log.i("Pgyer", "Pgyer service is not available here; " + context.getPackageName() + " runs without it");
    }
}
