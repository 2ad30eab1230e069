// Stand-in for the native-ad widget library's Widgets: no ad service; Native loads no ad and reports the
// failure on the main looper, leaving the container as it is; Prize has no offer to show.
package com.facebook.lib.ui;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.lib.utils.NativeListener;
import com.google.android.gms.ads.NoAdService;

public final class Widgets {
    private Widgets() {
    }

    public static final class Native {
        public static final Native INSTANCE = new Native();

        private Native() {
        }

        public void show(Activity activity, ViewGroup container, int type, final NativeListener listener) {
            if (listener != null)
                NoAdService.post(listener::onError);
        }
    }

    public static final class Prize {
        public static final Prize INSTANCE = new Prize();

        private Prize() {
        }

        public void show(Activity activity) {
            Log.d("Widgets", "Prize: no offer available");
        }
    }
}
