// Stand-in for the runtime-permission helper the code calls as com.a.a.b (an obfuscated name no registry serves): asks
// the system for the permissions and emits whether the app holds every one of them.
package com.a.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class b {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    /** Requests the permissions not yet granted, then emits one Boolean: whether all are granted. */
    public Observable<Boolean> b(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!a(permission)) missing.add(permission);
                }
                if (!missing.isEmpty()) {
                    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
                }
                for (String permission : permissions) {
                    if (!a(permission)) return false;
                }
                return true;
            }
        });
    }

    /** Whether the app holds this permission. */
    public boolean a(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
