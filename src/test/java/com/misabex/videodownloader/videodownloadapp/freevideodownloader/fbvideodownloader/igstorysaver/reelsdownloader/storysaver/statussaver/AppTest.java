/*
 * Drives SplashActivity under Robolectric against one MockWebServer that plays both ad-settings
 * servers, told apart by the path prefixes /first/ and /second/. Each test queues responses in the
 * order the app will ask for them, built from stubs/ads.json with string edits. It then runs app
 * time until the splash starts another screen and checks the screen, toasts, dialogs, DS_Helper
 * statics and the ads the stub SDK logged under the tag AdMob. setUp resets the statics the tests
 * read, since static values can outlive a test.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.activity.MainActivity;
import com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver.ad_service.AlarmReceiver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, from SplashActivity on, with MockWebServer as the ad-settings servers. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Enqueued responses are served in order whatever the path, so only the request paths show
     * which server was asked.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<SplashActivity> splash;

    @Before
    public void setUp() {
        DS_Helper.AD_SERVER_1 = server.url("/first/").toString();
        DS_Helper.AD_SERVER_2 = server.url("/second/").toString();
        // Keeping is_lab_server false makes the client ask /first/ first; the held ids are nulled
        // so that only the served settings or the test itself set them.
        DS_Helper.is_lab_server = false;
        DS_Helper.new_app = false;
        DS_Helper.ADS_ADMOB_OPEN_ID = null;
        DS_Helper.ADS_ADMOB_FULLSCREEN_ID = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void serve(String... replacements) throws Exception {
        // The path is relative to the working directory. The arguments are (find, replace) pairs
        // applied in turn to every occurrence; for example ("admob-app-open", "") empties the
        // app-open unit id.
        String body = Files.readString(Path.of("stubs/ads.json"));
        for (int i = 0; i < replacements.length; i += 2) {
            body = body.replace(replacements[i], replacements[i + 1]);
        }
        server.enqueue(new MockResponse().setBody(body));
    }

    private void failOnce() {
        // Drops the connection before any response, so the client gets a network failure rather
        // than an HTTP status.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
    }

    /** Launches the splash and runs app time and the network until it starts another screen. */
    private Intent nextScreen() throws InterruptedException {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 300 steps of 100 ms allow 30 s of app time; if no screen starts this returns null, and
        // assertHome then fails with a NullPointerException.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return null;
    }

    private void assertHome() throws InterruptedException {
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    private List<String> adsShown() {
        // Each entry is a line the stub SDK logs on show, such as "AppOpenAd admob-app-open shown
        // over SplashActivity".
        return ShadowLog.getLogsForTag("AdMob").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void servedSettingsLoadAdsShowAppOpenAdAndGoHome() throws Exception {
        serve();
        assertHome();
        assertTrue(splash.get().isFinishing());
        assertEquals("fb-native-banner", DS_Helper.ADS_FACEBOOK_NATIVE_BANNER_ID);
        assertEquals(4, DS_Helper.admob_native_ad_count);
        assertEquals("admob-interstitial", AdsHelper.mInterstitialAd.getAdUnitId());
        assertEquals(List.of("AppOpenAd admob-app-open shown over SplashActivity"), adsShown());
    }

    @Test
    public void emptyAppOpenAdUnitGoesHomeWithNoAd() throws Exception {
        // The stub fails a load with an empty unit id, so no app-open ad shows and the splash
        // still goes home.
        serve("admob-app-open", "");
        assertHome();
        assertEquals(List.of(), adsShown());
    }

    @Test
    public void newAppOpensUpdateScreenInNewTask() throws Exception {
        serve("\"newApp\": false", "\"newApp\": true");
        Intent next = nextScreen();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        // Compared with equals, so any flag added beside NEW_TASK fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void fbAdTypeLoadsAudienceNetworkAdAndGoesHome() throws Exception {
        serve("\"adType\": \"admob\"", "\"adType\": \"fb\"");
        assertHome();
        assertEquals("fb-interstitial", AdsHelperFb.fbInterstitialAd.getPlacementId());
        // The Audience Network stub counts a non-empty placement id as loaded, and with the fb ad
        // type no AdMob ad is shown.
        assertTrue(AdsHelperFb.fbInterstitialAd.isAdLoaded());
        assertEquals(List.of(), adsShown());
    }

    @Test
    public void firstServerFailingAsksTheSecond() throws Exception {
        // An HTTP 404 from /first/ counts as a failure: the app toasts and asks /second/, which
        // gets the settings queued next.
        server.enqueue(new MockResponse().setResponseCode(404));
        serve();
        assertHome();
        assertEquals("Gitlab Fail to load.", ShadowToast.getTextOfLatestToast());
        // Discards the /first/ request, so the next request taken is the retry.
        server.takeRequest();
        assertEquals("/second/ads.json", server.takeRequest().getPath());
        assertEquals("admob-app-open", DS_Helper.ADS_ADMOB_OPEN_ID);
    }

    @Test
    public void bothServersFailingLoadHeldIdsAndGoHome() throws Exception {
        failOnce();
        failOnce();
        // With both servers failing, the ads load from the ids already held in DS_Helper.
        DS_Helper.ADS_ADMOB_OPEN_ID = "held-open";
        DS_Helper.ADS_ADMOB_FULLSCREEN_ID = "held-interstitial";
        assertHome();
        assertEquals("GitHub Fail to load.", ShadowToast.getTextOfLatestToast());
        assertEquals("held-interstitial", AdsHelper.mInterstitialAd.getAdUnitId());
        assertEquals(List.of("AppOpenAd held-open shown over SplashActivity"), adsShown());
    }

    @Test
    public void offlineShowsDialogWhoseOkFinishes() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows its dialog, and the request count shows it never
        // asks a server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        nextScreen();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection!!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void updateResultGoesOnToTheSettings() throws Exception {
        serve();
        serve();
        nextScreen();
        // Request code 101 with a cancel result makes the splash fetch the settings again, from
        // /first/ since is_lab_server is still false; the 5 s wait gives the network thread time.
        splash.get().onActivityResult(101, SplashActivity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.takeRequest();
        assertEquals("/first/ads.json", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void backSendsTheSplashAway() throws Exception {
        serve();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed right after setup, before the settings fetch has begun; 3 s of app time
        // and a 1 s wait bring no request, so a finishing splash starts no fetch.
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void appOpenManagerShowsItsAdWhenTheAppComesBack() throws Exception {
        serve();
        nextScreen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        splash.pause().stop().destroy();
        // Count trace: 1 for the splash, 2 when MainActivity starts, 1 when the splash stops, 0
        // when MainActivity stops; its restart shows the refetched ad as the second logged show.
        main.pause().stop().start();
        assertEquals("AppOpenAd admob-app-open shown over MainActivity", adsShown().get(1));
        assertEquals(2, adsShown().size());
    }

    @Test
    public void updateScreenOpensTheStoreAndKeepsBack() {
        DS_Helper.new_app_pkg = "com.example.newapp";
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertTrue(update.txt_sample.getText().toString().startsWith("This App is Closed"));
        update.findViewById(R.id.rel_click).performClick();
        assertEquals("market://details?id=com.example.newapp", shadowOf(update).getNextStartedActivity().getDataString());
        // Makes Robolectric throw ActivityNotFoundException for an intent that no activity
        // resolves, as on a device with no store app; the screen answers with a toast.
        shadowOf(update.getApplication()).checkActivities(true);
        update.findViewById(R.id.rel_click).performClick();
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
        update.onBackPressed();
        assertFalse(update.isFinishing());
    }

    @Test
    public void dailyAlarmAt17IsReplacedOnEachLaunch() {
        // Two launches leave a single alarm, so each launch replaces the earlier schedule; the
        // alarm is set for the next 17:00, repeats daily and fires AlarmReceiver.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<ScheduledAlarm> alarms = shadowOf(context().getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.get(0).getTriggerAtMs());
        assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarms.get(0).getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmPostsNotificationThatOpensTheSplash() {
        // An empty intent is enough, as the receiver reads nothing from it.
        new AlarmReceiver().onReceive(context(), new Intent());
        List<Notification> posted = shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    private static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
