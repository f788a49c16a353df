/*
 * Runs the Quick platform SDK under Robolectric against the com.quicksdk stubs. Each test launches
 * the splash and then the game activity, then either calls the SDK or fires the notifiers it
 * registered in QuickSDK. It checks what reached the logs under the tags UnityPlayer, Sdk, User,
 * Payment and QuickPlatformSDK, and the activity's permission requests. The stubs are static
 * singletons whose state outlives a test, so @Before resets two of their values and one test
 * restores a notifier it swapped. Assertions mostly read the last line for a tag, because earlier
 * steps in the same test log under it too.
 */
package com.solberen.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LogoutNotifier;
import com.solberen.android.BenjieUnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QuickPlatformSDKTest {
    /**
     * The pair the launch test expects the game to request together, with request code 1.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Role and order fields in one object with unquoted keys, so the same text serves both stat
     * and uniPay. Tests drop one key with replace to take the missing-key path.
     */
    private static final String ROLE = "{serverId:s1,serverName:North,loginId:l1,roleName:Ann,roleLevel:3,roleId:r1,"
            + "roleCTime:100,balanceNum:50,vipLevel:2,societyName:Guild,societyId:g1,battlePower:900,"
            + "price:6,orderNo:o1,itemName:Gem,goodId:gem1,money:0}";

    /**
     * These three fields are set by launch(), and each call replaces all of them.
     */
    private Activity splash;
    private ActivityController<BenjieUnityPlayerActivity> game;
    private UnityPlatformSDK sdk;

    @Before
    public void resetStandIns() {
        // Without this, a value set by one test, such as showExitDialog true or channel type 7,
        // would carry into the next.
        QuickSDK.getInstance().setShowExitDialog(false);
        Extend.getInstance().setChannelType(0);
    }

    /** Starts the program as Android does: the launcher splash, then the activity it starts. */
    private void launch() {
        splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Kept as a controller so tests can drive further lifecycle steps on the same activity.
        game = Robolectric.buildActivity(BenjieUnityPlayerActivity.class, next).setup();
        sdk = UnityPlatformDelegate.getSDK();
    }

    /**
     * Messages for one tag, oldest first, as ShadowLog recorded them.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String last(String tag) {
        List<String> messages = logs(tag);
        // Null when nothing was logged under the tag.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Test
    public void launchHandsOverToGameAndInitsSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QuickApplication);
        // The single expected line shows the application logged once before any test body.
        assertEquals(Arrays.asList("QuickApplication-------------------------------"), logs("QuickApplication"));
        launch();
        assertTrue(splash.isFinishing());
        assertTrue(sdk instanceof QuickPlatformSDK);
        // The channel suffix is the type 0 that @Before set.
        assertEquals("BenjieObject SDKInitFinishCallback {\"channel\":\"youdian_quick_0\"}", last("UnityPlayer"));
        PermissionsRequest request = shadowOf(game.get()).getLastRequestedPermission();
        // With neither permission granted at start, both are asked for in one request.
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void noPermissionRequestWhenBothGranted() {
        // Granted before launch, so the game's start finds both and makes no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        launch();
        assertNull(shadowOf(game.get()).getLastRequestedPermission());
    }

    @Test
    public void blankMetaDataFallsBackToBaseAndEmptyMapIsEmptyText() throws Exception {
        launch();
        // Replaces the manifest meta-data with a blank class name after launch, so the next init
        // reads the blank name.
        shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName())
                .applicationInfo.metaData.putString("PlatformSdkClassName", " ");
        UnityPlatformDelegate.init(splash);
        // A blank name gives the base class, not null.
        assertEquals(UnityPlatformSDK.class, UnityPlatformDelegate.getSDK().getClass());
        // An empty map becomes empty text, not {}, the same empty message LoginFailCallback sends.
        assertEquals("", UnityPlatformDelegate.toUnityParams(new HashMap<String, Object>()));
    }

    @Test
    public void loginSuccessReachesUnityAndCancelOrFailureAreLoginFailures() throws Exception {
        launch();
        // The User stub always fails login, and the SDK reports that to Unity as
        // LoginFailCallback.
        sdk.login();
        assertEquals("BenjieObject LoginFailCallback ", last("UnityPlayer"));
        // Calls the notifier the SDK registered directly, as a sign-in that succeeded.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u1", "Ann"));
        assertTrue(sdk.isLogined());
        // Cuts the fixed prefix so the rest parses as JSON, e.g. {"uid":"u1","userName":"Ann"};
        // key order is not relied on.
        JSONObject user = new JSONObject(last("UnityPlayer").substring("BenjieObject LoginSuccessCallback ".length()));
        assertEquals("u1", user.getString("uid"));
        assertEquals("Ann", user.getString("userName"));
        // A cancel is reported like a failure and clears the flag.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertFalse(sdk.isLogined());
        assertEquals("BenjieObject LoginFailCallback ", last("UnityPlayer"));
    }

    @Test
    public void logoutClearsLoginBeforeTheAnswerAndSuccessIsLoginFailure() {
        launch();
        // Kept so it can be restored, since later tests share the QuickSDK singleton.
        LogoutNotifier quickNotifier = QuickSDK.getInstance().getLogoutNotifier();
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u1", "Ann"));
        // This notifier answers nothing, so the assertion below passes only if logout itself
        // clears the flag.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
        sdk.logout();
        assertFalse(sdk.isLogined());
        QuickSDK.getInstance().setLogoutNotifier(quickNotifier);
        // With the SDK's notifier back, the User stub answers success, which reaches Unity as
        // LoginFailCallback.
        sdk.logout();
        assertEquals("BenjieObject LoginFailCallback ", last("UnityPlayer"));
    }

    @Test
    public void switchedAccountReachesUnityAsLogin() {
        launch();
        // A switched account is expected to reach Unity exactly as a new login with the new uid.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "Bob"));
        assertTrue(last("UnityPlayer").startsWith("BenjieObject LoginSuccessCallback "));
        assertTrue(last("UnityPlayer").contains("\"uid\":\"u2\""));
        assertTrue(sdk.isLogined());
    }

    @Test
    public void uniPayHandsOrderAndRoleToPaymentUnlessAKeyIsMissing() {
        launch();
        sdk.uniPay(ROLE);
        // The expected mapping: orderNo becomes cpOrderID and itemName fills goodsName and
        // goodsDesc. price fills both amount and price as doubles (6 to 6.0), count is 1 and
        // extrasParams is empty. Role fields follow, with balanceNum as gameBalance and
        // societyName as partyName.
        assertEquals("pay {cpOrderID=o1, goodsName=Gem, count=1, amount=6.0, goodsID=gem1, goodsDesc=Gem, price=6.0, extrasParams=} "
                + "{serverID=s1, serverName=North, gameRoleName=Ann, gameRoleID=r1, gameUserLevel=3, vipLevel=2, "
                + "gameBalance=50, partyName=Guild, roleCreateTime=100}", last("Payment"));
        // The Payment stub answers unpaid at once, and the SDK's pay notifier logs that failure
        // with order o1.
        assertEquals("pay fail cpOrderID:o1  message:unpaid  trace:", last("QuickPlatformSDK"));
        sdk.uniPay(ROLE.replace("orderNo:o1,", ""));
        // Without orderNo nothing reaches Payment, so its log still holds only the first entry.
        assertEquals(1, logs("Payment").size());
    }

    @Test
    public void statSubmitsRoleOnlyForItsTypesAndCreationOnlyFor20002() {
        launch();
        // Each of the three types submits the role once; the trailing boolean is isCreateRole,
        // true only for 20002.
        for (int type : new int[] {20001, 20002, 20003}) {
            sdk.stat(type, ROLE);
            // The role text always ends with the friendlist field, so the boolean comes right
            // after it.
            assertTrue(last("User").endsWith("friendlist=无} " + (type == 20002)));
        }
        // GameRoleInfo logs fields in the order they were set, so this also pins the SDK's setter
        // order. Fields the role text lacks, such as partyRoleId, come out empty.
        assertTrue(last("User").startsWith("setGameRoleInfo {serverID=s1, serverName=North, gameRoleName=Ann, gameRoleID=r1, "
                + "gameBalance=50, vipLevel=2, gameUserLevel=3, partyName=Guild, roleCreateTime=100, partyId=g1, "
                + "gameRoleGender=男, gameRolePower=900, partyRoleId=, partyRoleName=, professionId=, profession="));
        sdk.stat(20004, ROLE);
        sdk.stat(20001, ROLE.replace("loginId:l1,", ""));
        // Type 20004 submits nothing and a role without loginId is dropped, so the count stays at
        // the loop's three.
        assertEquals(3, logs("User").size());
    }

    @Test
    public void confirmExitGoesThroughTheChannelDialogWhenItHasOne() {
        launch();
        sdk.confirmExit(0);
        assertTrue(game.get().isFinishing());
        // Without the dialog confirmExit finishes the game directly and never calls Sdk.exit.
        assertFalse(last("Sdk").startsWith("exit"));
        // A fresh game activity, so isFinishing below reflects only the dialog path.
        launch();
        QuickSDK.getInstance().setShowExitDialog(true);
        sdk.confirmExit(0);
        // With the dialog, exit goes through Sdk.exit for this activity; the stub's exit notifier
        // answers at once and the game finishes.
        assertEquals("exit " + game.get(), last("Sdk"));
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void thirdChannelCarriesTheChannelType() {
        launch();
        // Set after launch, so the test expects the channel type to be read on each call, not kept
        // from init.
        Extend.getInstance().setChannelType(7);
        assertEquals("youdian_quick_7", sdk.getThirdChannel());
    }

    @Test
    public void method40025RequestsPermissionsAgain() {
        launch();
        // The request made at launch, kept to compare by identity.
        PermissionsRequest first = shadowOf(game.get()).getLastRequestedPermission();
        sdk.invokeSDKMethod(40025, "");
        // A different object means 40025 made a new request, as the permissions are still not
        // granted.
        assertTrue(first != shadowOf(game.get()).getLastRequestedPermission());
    }

    @Test
    public void eachLifecycleCallReachesTheSdk() {
        launch();
        BenjieUnityPlayerActivity activity = game.get();
        Intent request = new Intent(Intent.ACTION_PICK);
        // Started before the lifecycle run, so receiveResult below can deliver onActivityResult
        // with code 5.
        activity.startActivityForResult(request, 5);
        // One full pause-to-resume cycle and a new intent while the game stays alive.
        game.pause().stop().restart().resume().newIntent(new Intent("again"));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        game.pause().stop().destroy();
        List<String> calls = logs("Sdk");
        // Compared from this activity's onCreate on, as earlier Sdk lines may come from elsewhere;
        // -1 is RESULT_OK.
        assertEquals(Arrays.asList("onCreate " + activity, "init YOUR_PRODUCT_CODE", "onStart " + activity,
                "onResume " + activity, "onPause " + activity, "onStop " + activity, "onRestart " + activity,
                "onStart " + activity, "onResume " + activity, "onNewIntent Intent { act=again }",
                "onActivityResult " + activity + " 5 -1", "onPause " + activity, "onStop " + activity,
                "onDestroy " + activity), calls.subList(calls.indexOf("onCreate " + activity), calls.size()));
    }

    @Test
    public void runInMainThreadWaitsForTheMainLooper() {
        final boolean[] ran = {false};
        // The task is posted to the main looper rather than run inline, even though the test runs
        // on the main thread.
        UnityPlatformDelegate.runInMainThread(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        assertFalse(ran[0]);
        // Idling the paused main looper runs the posted task.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }
}
