/*
 * Reads the launcher activity from the package's launch intent instead of naming it, and runs it.
 * It then starts the game activity with the intent the launcher asked for, so the SDK is set up by
 * the same path as on a device. The SDK calls then follow a session in order: sign-in state,
 * login, role report, payment, channel query, method 40025 and exit.
 */
package com.solberen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solberen.android.sdk.UnityPlatformDelegate;
import com.solberen.android.sdk.UnityPlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android launches the app under Robolectric and this example does the Unity game's
 * part, calling the SDK as the game's scripts would. It asserts nothing; the log shows the outcome.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    @SuppressWarnings("unchecked")
    public void playTheGame() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // The intent the splash started; null if it started none, which would throw on the next
        // line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash finished: " + splash.isFinishing() + ", hands over to " + next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(BenjieUnityPlayerActivity.class, next).setup().get();

        // Read only after the game's setup, because the activity takes the SDK from the delegate
        // in its onCreate.
        UnityPlatformSDK sdk = UnityPlatformDelegate.getSDK();
        System.out.println("== isLogined: " + sdk.isLogined());
        sdk.login();
        // 20001 is one of the stat types QuickPlatformSDKTest expects to submit role data for; the
        // JSON keys are unquoted.
        sdk.stat(20001, "{serverId:s1,serverName:North,loginId:l1,roleName:Ann,roleLevel:3,roleId:r1,roleCTime:100,"
                + "balanceNum:50,vipLevel:2,societyName:Guild,societyId:g1,battlePower:900}");
        sdk.uniPay("{serverId:s1,serverName:North,roleName:Ann,roleId:r1,roleLevel:3,price:6,orderNo:o1,itemName:Gem,"
                + "goodId:gem1,vipLevel:2,balanceNum:50,money:1,societyName:Guild,roleCTime:100}");
        System.out.println("== getThirdChannel: " + sdk.getThirdChannel());
        sdk.invokeSDKMethod(40025, "");
        // With no channel exit dialog the game activity should already be finishing when this
        // returns.
        sdk.confirmExit(0);
        System.out.println("== after confirmExit, game finishing: " + game.isFinishing());
    }
}
