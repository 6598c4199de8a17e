// Stand-in for the AdMob SDK (not served by any registry): an ad error; the app reads nothing of it.
package com.google.android.gms.ads;

public class AdError {
}
