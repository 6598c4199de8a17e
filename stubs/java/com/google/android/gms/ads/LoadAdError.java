// Stand-in for the AdMob SDK (not served by any registry): the error a failed ad load answers.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
