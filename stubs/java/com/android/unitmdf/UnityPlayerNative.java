// Stand-in for outside code injected into the app, which no registry serves: it does nothing here.
package com.android.unitmdf;

import android.app.Activity;

public class UnityPlayerNative {
    public static void Init(Activity activity) {
    }
}
