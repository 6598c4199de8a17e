// Stand-in for outside code injected into the app, which no registry serves: it does nothing here.
package hm.mod.update;

import android.app.Activity;

public class up {
    public static void process(Activity activity) {
    }
}
