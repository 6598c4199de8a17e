/*
 * Runs the launch sequence. onCreate schedules a daily repeating broadcast to AlarmReceiver, then
 * asks the Play in-app update service whether an immediate update is due. Once that check settles,
 * or the update flow returns, setView waits two seconds. If the device is online, it fetches ad
 * configuration through Retrofit, copies it into static DS_Helper fields and preloads ads; if
 * offline, it shows a blocking error dialog. After a further delay it either shows a loaded
 * app-open ad or calls HomeScreen, which opens UpdateActivity when the config sets new_app and
 * MainActivity otherwise. Delayed steps share one main-thread Handler, and asynchronous callbacks
 * check isDestroyed before touching the activity.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.unitmdf.UnityPlayerNative;
import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.activity.MainActivity;
import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service.APIClientAd;
import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service.APIInterfaceNew;
import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service.AdsData;
import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service.AlarmReceiver;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import hm.mod.update.up;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {

    /**
     * Static reference assigned in onCreate before the update manager is created; it is the host
     * activity passed to AppUpdateManagerFactory and to startUpdateFlowForResult.
     */
    public static SplashActivity splashActivity;
    String TAG = "SplashActivity :";
    AppUpdateManager appUpdateManager;
    protected static final int BUY_REQUEST_CODE = 10001;
    /**
     * sharedPreferences, myEdit and sh all open the same preferences file named after app_name.
     * myEdit writes the "app_open" id and sh reads it back in fetchAd.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;
    SharedPreferences sh;
    boolean Ad_Show = false;
    AdRequest interstitial_adRequest;
    private InterstitialAd interstitialAd;
    /**
     * Null means no app-open ad is ready. fetchAd's load callback fills it and the dismissal
     * callback clears it, and isAdAvailable only tests it for null.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    // Runs the splash's delayed steps; onDestroy drops those still pending.
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Attached to the splash interstitial, so dismissing that ad moves on to HomeScreen.
     */
    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("TAG1", "The ad was dismissed.");
            HomeScreen();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("TAG12", "The ad was dismissed.");

            // Called when fullscreen content is shown.
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        up.process(this);
        // The title feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashActivity = this;

        sharedPreferences = getApplicationContext().getSharedPreferences(getApplicationContext().getString(R.string.app_name), MODE_PRIVATE);
        myEdit = sharedPreferences.edit();

        sh = getApplicationContext().getSharedPreferences(getApplicationContext()
                .getString(R.string.app_name), MODE_PRIVATE);

        // set date to trigger notification (5PM)
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // If 17:00 today has already passed, the first trigger moves to tomorrow. For example,
        // opening the app at 18:30 first fires at 17:00 the next day and then every 24 hours after
        // that.
        if (calendar.getTime().compareTo(new Date()) < 0)
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on every launch,
        // and setRepeating replaces an alarm with a matching intent. Each launch therefore
        // reschedules one alarm instead of adding another. FLAG_IMMUTABLE is required when
        // targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (manager != null) {
            manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        myEdit = getApplicationContext().getSharedPreferences(getApplicationContext()
                .getString(R.string.app_name), MODE_PRIVATE).edit();
        sh = getApplicationContext().getSharedPreferences(getApplicationContext()
                .getString(R.string.app_name), MODE_PRIVATE);

        appUpdateManager = AppUpdateManagerFactory.create(splashActivity);
        // UpdateApp drives the rest of the splash: every outcome calls setView except a started or
        // resumed immediate update, which returns through onActivityResult with code 101.
        UpdateApp();

        // A second, independent query. If an immediate update was already started and interrupted,
        // it is resumed with the same request code 101, so its result also arrives in
        // onActivityResult.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> {
            if (result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, splashActivity, 101);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
        UnityPlayerNative.Init(this);
    }

    /**
     * When no network is active, getActiveNetworkInfo returns null and the call on it throws. The
     * catch turns that, and any other failure, into false, so the splash treats it as offline.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception ex) {
            return false;
        }
    }

    public void UpdateApp() {
        // The query is asynchronous, and the try only covers registering the listeners. The
        // failure listener makes sure the splash still reaches setView when Play services cannot
        // answer.
        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> {
                // The flow starts only if an IMMEDIATE update is also allowed; otherwise the splash
                // continues normally.
                if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, splashActivity, 101);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (result.updateAvailability() != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    setView();
                }
            }).addOnFailureListener(e -> {
                e.printStackTrace();
                setView();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whatever the immediate update returns (accepted, cancelled or failed), the splash continues
     * through setView. Results with other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setView();
            } else {
                setView();
            }
        }
    }

    private void setView() {
        // This guard is needed because setView runs from asynchronous update listeners and
        // activity results that can arrive after the activity is gone.
        if (isDestroyed()) return;
        DS_Helper.appName = getApplicationContext().getString(R.string.app_name);
        //if internet Connection then check Ad Server
        if (isOnline()) {
            // Both branches wait two seconds, and any pending runnable is dropped if the activity
            // is destroyed first.
            handler.postDelayed(this::ContinueWithoutAdsProcess, 2000);
        } else {
            handler.postDelayed(this::ErrorDialog, 2000);
        }
    }

    private void ErrorDialog() {
        // The dialog is non-cancelable, so back presses and outside taps do not dismiss it. Only
        // OK closes it, and that finishes the splash with no further steps.
        new AlertDialog.Builder(this)
                .setTitle("No Internet Connection!!")
                .setMessage("you can`t use this app without internet " + "\n" + "please turn On Mobile Data or Wifi.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    private void ContinueWithoutAdsProcess() {
        // A fresh client and call are built on each invocation, including the single retry made
        // from onFailure.
        APIInterfaceNew apiInterface = APIClientAd.getClient().create(APIInterfaceNew.class);
        Call<AdsData> call = apiInterface.getAdTemplates();
        call.enqueue(new Callback<AdsData>() {
            @Override
            public void onResponse(Call<AdsData> call, Response<AdsData> response) {
                // Retrofit calls back on the main thread, possibly after the splash has been
                // destroyed, so the activity is checked before use.
                if (isDestroyed()) return;
                AdsData data = response.body();
                // The body is null for a non-2xx status or an empty body. Such responses go to
                // onFailure with a synthetic message; for example, a 404 becomes "HTTP 404" and
                // gets the same retry handling.
                if (data != null) {
                    //INIT ALL
                    DS_Helper.ADS_ADMOB_BANNER_ID = data.getAdmobBannr();
                    DS_Helper.ADS_ADMOB_FULLSCREEN_ID = data.getAdmobInter();
                    DS_Helper.ADS_ADMOB_FULLSCREEN_SPLASH_ID = data.getAdmobInterSplash();
                    DS_Helper.ADS_ADMOB_NATIVE_ID = data.getAdmobNative();
                    DS_Helper.ADS_ADMOB_OPEN_ID = data.getAdmobOpenAds();
                    // Persisted so fetchAd can read the id through sh. apply writes to disk
                    // asynchronously but updates the in-memory copy at once, so the fetchAd call
                    // just below already sees the new value.
                    myEdit.putString("app_open", DS_Helper.ADS_ADMOB_OPEN_ID).apply();
                    DS_Helper.adType = data.getAdType();
                    DS_Helper.ad_Status = data.getAdStatus();
                    DS_Helper.ADS_ADMOB_TIME_INTERVAL = data.getAdmobAdInterval();
                    DS_Helper.new_app_pkg = data.getApp_pkg();
                    DS_Helper.new_app = data.isNewApp();
                    DS_Helper.ADS_FACEBOOK_BANNER_ID = data.getFbBannr();
                    DS_Helper.ADS_FACEBOOK_FULLSCREEN_ID = data.getFbInter();
                    DS_Helper.ADS_FACEBOOK_NATIVE_ID = data.getFbNative();
                    DS_Helper.ADS_FACEBOOK_NATIVE_BANNER_ID = data.getFbNativeBnnr();
                    DS_Helper.admob_native_ad_count = data.getAdNativeCount();
                    DS_Helper.load_more = data.isLoadMore();

                    // With adType "fb", the Facebook full ad and an app-open ad are preloaded, but
                    // after three seconds the splash goes home without showing the app-open ad.
                    // Any other value shows the app-open ad only if it has loaded within those
                    // three seconds.
                    if (DS_Helper.adType.equals("fb")) {
                        AdsHelperFb.loadFBFullAds(SplashActivity.this);
                        new AppOpenManager(DS_Helper.mInstance, DS_Helper.ADS_ADMOB_OPEN_ID);
                        fetchAd();
                        handler.postDelayed(() -> {
                            HomeScreen();
                        }, 3000);
                    } else {
                        new AppOpenManager(DS_Helper.mInstance, DS_Helper.ADS_ADMOB_OPEN_ID);
                        fetchAd();
                        AdsHelper.AdmobFullAds(SplashActivity.this);
                        handler.postDelayed(() -> {
                            showAdIfAvailable();
                        }, 3000);
                    }
                } else {
                    onFailure(call, new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<AdsData> call, Throwable t) {
                if (isDestroyed()) return;
                Log.e("Server Error", String.valueOf(t.getMessage()));
                // The first failure sets is_lab_server and retries once. A failure while the flag
                // is already set stops retrying, preloads ads for both networks and tries the
                // app-open ad after two seconds. Because the flag is static, it stays set for as
                // long as the process lives.
                if (!DS_Helper.is_lab_server) {
                    DS_Helper.is_lab_server = true;
                    ContinueWithoutAdsProcess();
                    Toast.makeText(getApplicationContext(), "Gitlab Fail to load.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "GitHub Fail to load.", Toast.LENGTH_LONG).show();
                    new AppOpenManager(DS_Helper.mInstance, DS_Helper.ADS_ADMOB_OPEN_ID);
                    fetchAd();
                    AdsHelper.AdmobFullAds(SplashActivity.this);
                    AdsHelperFb.loadFBFullAds(SplashActivity.this);
                    handler.postDelayed(() -> {
                        showAdIfAvailable();
                    }, 2000);
                }
            }
        });
    }


    /**
     * Runs two or three seconds after fetchAd. If the load has not finished by then, the user goes
     * home without an ad.
     */
    public void showAdIfAvailable() {
        // Only show ad if an ad is available, otherwise go straight to the home screen.

        if (isAdAvailable()) {

            Log.d("LOG_TAG", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Starts loading a replacement ad right away, even though HomeScreen
                            // follows immediately.
                            fetchAd();
                            HomeScreen();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failure to show also leads home, so the splash never stalls
                            // waiting on an ad.
                            HomeScreen();

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(this);
        } else {
            Log.d("LOG_TAG", "Can not show ad.");
            HomeScreen();

        }


    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            Log.d("LOG_TAGbjjjjj", String.valueOf(appOpenAd != null));

            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.d("LOG_TAGbjjjjj", String.valueOf(appOpenAd != null));
                        super.onAdLoaded(ad);
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // The id comes from preferences, with the DS_Helper value as the default. On the
        // final-failure path, a value saved by an earlier successful launch can still be used
        // here.
        AppOpenAd.load(
                this, sh.getString("app_open", DS_Helper.ADS_ADMOB_OPEN_ID), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    /**
     * Utility method that checks if ad exists and can be shown.
     */

    public boolean isAdAvailable() {
        Log.d("LOG_TAG", String.valueOf(appOpenAd != null));

        return appOpenAd != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void HomeScreen() {
        // When new_app is set, UpdateActivity opens in a new task without finishing the splash.
        // Otherwise MainActivity replaces the splash.
        if (DS_Helper.new_app) {
            Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish(); //close current activity so user can't go back using back button
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, and ExitApp then also moves the whole
        // task to the background.
        super.onBackPressed();
        ExitApp();
    }

    private void ExitApp() {
        moveTaskToBack(true);
        finish();
    }

    private void showAdmobFullAd() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        interstitial_adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, DS_Helper.ADS_ADMOB_FULLSCREEN_SPLASH_ID, interstitial_adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        SplashActivity.this.interstitialAd = interstitialAd;
                        if (SplashActivity.this.interstitialAd != null) {
                            SplashActivity.this.interstitialAd.show(SplashActivity.this);
                        }
                        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                        HomeScreen();
                    }
                });
    }

}
