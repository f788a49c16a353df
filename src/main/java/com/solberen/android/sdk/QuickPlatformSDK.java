/*
 * Bridges the QuickSDK channel SDK to the Unity game layer through the UnityPlatformSDK base
 * class. onCreate registers six notifier objects with QuickSDK, asks for phone-state and storage
 * permissions, then forwards onCreate and starts Sdk init with the product code and key. The init,
 * login, switch-account and logout notifiers report results through the inherited U3d callbacks,
 * while the pay notifier only logs. The overridden entry points login, logout, uniPay, stat and
 * confirmExit parse JSON content where needed and turn it into QuickSDK User, Payment and Sdk
 * calls. Activity lifecycle events are forwarded to the Sdk singleton after the base class handles
 * them.
 */
package com.solberen.android.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuickPlatformSDK extends UnityPlatformSDK {
    /**
     * Tag for logcat
     */
    protected static final String TAG = "QuickPlatformSDK";


    /**
     * Product code and key that initQuickSDK passes to Sdk init along with contextActivity.
     */
    protected String productCode = "YOUR_PRODUCT_CODE";
    protected String productKey = "YOUR_PRODUCT_KEY";

	/**
	 * Init listener to get response
	 */
    InitNotifier initNotifier = new InitNotifier() {
        // On success, the game is told the channel name, so it learns which channel build it runs
        // in only after init finishes.
        @Override
        public void onSuccess() {
        	Log.d(TAG, "init success:");
        	 // For example, if the channel type is 3, the map sent is {"channel":
        	 // "youdian_quick_3"}.
        	 Map<String, Object> params = new HashMap<String, Object>();
        	 params.put("channel", getThirdChannel());
        	 U3dSDKInitFinishCallback(params);
        }

        @Override
        public void onFailed(String message, String trace) {
            // A failed init is only logged, so the game receives no init-finished callback in that
            // case.
            Log.d(TAG, "init fail message:" + message + "  trace:" + trace);
        }
    };

    /**
     * Login results flow back to the game: a success passes the channel's uid and user name on to
     * U3dLoginSuccessCallback.
     */
    LoginNotifier loginNotifier = new LoginNotifier() {
        @Override
        public void onSuccess(UserInfo userInfo) {

		    Log.d(TAG, "login success, uid:" + userInfo.getUID() + "  userName:" + userInfo.getUserName());
			String uid = userInfo.getUID();
			String userName = userInfo.getUserName();
			Log.d(TAG, "uid:"+uid+"  userName:"+userName);
			U3dLoginSuccessCallback( uid, userName);
        }

        @Override
        public void onCancel() {
        	// Cancel and failure both end in the same U3dLoginFailCallback, so the game cannot
        	// tell a user cancel from an error.
        	Log.d(TAG, "login cancle:");
			U3dLoginFailCallback();
        }

        @Override
        public void onFailed(String message, String trace) {
        	Log.d(TAG, "login fail:");
        	U3dLoginFailCallback();
        }
    };

    /**
     * A successful logout is reported with U3dLoginFailCallback, the same signal as a failed
     * login, while a failed logout is only logged.
     */
    LogoutNotifier logoutNotifier = new LogoutNotifier() {
        @Override
        public void onSuccess() {
        	Log.d(TAG, "logout success:");
			U3dLoginFailCallback();
        }

        @Override
        public void onFailed(String message, String trace) {
        	Log.d(TAG, "logout fail:");
        }
    };
    
    /**
     * Mirrors loginNotifier: a switched account is passed on as a fresh login success, and a
     * cancel or failure as a login failure.
     */
    SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier(){
    	 @Override
         public void onSuccess(UserInfo userInfo) {

     	    Log.d(TAG, "swtich success, uid:" + userInfo.getUID() + "  userName:" + userInfo.getUserName());
 			String uid = userInfo.getUID();
 			String userName = userInfo.getUserName();
 			Log.d(TAG, "uid:"+uid+"  userName:"+userName);
 			U3dLoginSuccessCallback( uid, userName);
         }

         @Override
         public void onCancel() {
        	 Log.d(TAG, "swtich cancle:");
 			U3dLoginFailCallback();
         }

         @Override
         public void onFailed(String message, String trace) {
        	 Log.d(TAG, "swtich fail:");
        	 U3dLoginFailCallback();
         }
    };

    /**
     * Every payment outcome is only written to logcat; nothing from this notifier is passed on to
     * the game.
     */
    PayNotifier payNotifier = new PayNotifier() {
        @Override
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
        	 Log.d(TAG, "pay success  sdkOrderID:"+ sdkOrderID+" cpOrderID:"+cpOrderID+"  extrasParams:"+extrasParams);
        }

        @Override
        public void onCancel(String cpOrderID) {
        	 Log.d(TAG, "pay cancle:"+ cpOrderID);
        }

        @Override
        public void onFailed(String cpOrderID, String message, String trace) {
        	Log.d(TAG, "pay fail cpOrderID:" + cpOrderID+"  message:"+message+"  trace:"+trace);
        }
    };

    ExitNotifier exitNotifier = new ExitNotifier() {
        @Override
        public void onSuccess() {
        	// A confirmed exit from the channel's exit flow ends the game by finishing
        	// contextActivity.
        	Log.d(TAG, "Exit Success:");
        	// 退出游戏
        	contextActivity.finish(); 
        }

        @Override
        public void onFailed(String message, String trace) {
        	Log.d(TAG, "Exit fail" + "  message:" + message + "  trace:" + trace);
        }
    };

    /**
     * Registers the QuickSDK notifiers, requests permissions and initializes the SDK.
     */
    @Override
    public void onCreate(BenjieUnityPlayerActivity activity, Bundle savedInstanceState) {
        // The base class handles onCreate before anything below uses the inherited
        // contextActivity.
        super.onCreate(activity, savedInstanceState);
        // The notifiers are registered before Sdk init, so the init outcome can reach
        // initNotifier.
        QuickSDK.getInstance().setInitNotifier(initNotifier).setLoginNotifier(loginNotifier).
        	setLogoutNotifier(logoutNotifier).setPayNotifier(payNotifier).setExitNotifier(exitNotifier).
        	setSwitchAccountNotifier(switchAccountNotifier);

        // requestPermissions returns at once, so Sdk onCreate and init go ahead without waiting
        // for the user's answer.
        requestPower(); //申请权限
        Sdk.getInstance().onCreate(contextActivity);
        initQuickSDK();
    }

    /**
     * 调用初始化
     */
    private void initQuickSDK() {
        Log.d(TAG,"initQuickSDK");
        // The result arrives asynchronously in initNotifier, not as a return value.
        Sdk.getInstance().init(contextActivity, productCode, productKey);
    }

    /**
     * 申请权限，
     * <p>
     * 用于读取手机识别码和储存权限
     */
    public void requestPower() {
        // Permission prompts are requested only when READ_PHONE_STATE or WRITE_EXTERNAL_STORAGE is
        // not yet granted. If both are granted, nothing happens.
        try {
            int phonePermissionInt = ContextCompat.checkSelfPermission(contextActivity, Manifest.permission.READ_PHONE_STATE);
            int writePermissionInt = ContextCompat.checkSelfPermission(contextActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (phonePermissionInt == PackageManager.PERMISSION_GRANTED &&
                    writePermissionInt == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG,"有 则执行初始化");
            } else {
                Log.d(TAG,"没有 ，  申请权限  权限数组");
                // Both permissions are requested together with request code 1, even if only one of
                // them is missing.
                ActivityCompat.requestPermissions(contextActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception e) {
            // If the permission check throws, the same request is made, so the user is still
            // prompted.
            ActivityCompat.requestPermissions(contextActivity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void invokeSDKMethod(int funIndex, String content) {
    	// The base class handles every call first; here, only code 40025 adds anything, a new
    	// permission request.
    	super.invokeSDKMethod(funIndex, content);
        Log.e(TAG, "invokeSDKMethod  sdkType:" + funIndex + "----------content----:" + content);
        switch (funIndex) {
            case 40025:
            	requestPower();
            	break;
            default:
                break;
        }
    }

    /**
     * 登陆
     */
    @Override
    public void login() {
        Log.e(TAG, "login----------test222222");
        // The result reaches loginNotifier or switchAccountNotifier rather than being returned
        // here.
        User.getInstance().login(contextActivity);
    }

    /**
     * SDK账户注销
     */
    @Override
    public void logout() {
        Log.e(TAG, "logout----------test222222222");
        // The cached flag is cleared before the SDK logout starts, so isLogined already reports
        // false while the channel logout is in progress.
        isLogined = false;
        User.getInstance().logout(contextActivity);
    }

    /**
     * 返回本地保存的登陆状态
     */
    @Override
    public boolean isLogined() {
        // Returns only the local flag and does not query the channel SDK.
        Log.e(TAG, "isLogined----------" + isLogined);
        return isLogined;
    }

    /**
     * Each lifecycle hook below runs the base class handling first, then forwards the same event
     * to the Sdk singleton.
     */
    @Override
    public void onStart(BenjieUnityPlayerActivity activity) {
        super.onStart(activity);
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(BenjieUnityPlayerActivity activity) {
        super.onRestart(activity);
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(BenjieUnityPlayerActivity activity) {
        super.onPause(activity);
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(BenjieUnityPlayerActivity activity) {
        super.onResume(activity);
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(BenjieUnityPlayerActivity activity) {
        super.onStop(activity);
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(BenjieUnityPlayerActivity activity) {
        super.onDestroy(activity);
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the other hooks, this one passes contextActivity, since the callback carries no
        // activity parameter.
        Sdk.getInstance().onActivityResult(contextActivity, requestCode, resultCode, data);
    }

    /**
     * 通用支付
     */
    @Override
    public void uniPay(String content) {
        Log.e(TAG, "uniPay content: " + content);
        try {

            // Every key read below must be present with a convertible value, or a JSONException is
            // logged and no payment starts.
            JSONObject json = parseJson(content);

            String serverId = json.getString("serverId");
            String serverName = json.getString("serverName");

            String roleName = json.getString("roleName");
            String roleId = json.getString("roleId");
            String roleLevel = json.getString("roleLevel");

            double price = json.getDouble("price");
            String orderNo = json.getString("orderNo");
            String itemName = json.getString("itemName");
            String goodId = json.getString("goodId");

            String vipLevel = json.getString("vipLevel");
            String balanceNum = json.getString("balanceNum");
            // money becomes the order count, and 0 is raised to 1, so money 0 gives count 1 while
            // money 3 stays 3.
            int money = json.getInt("money");
            if (money == 0) {
                money = 1;
            }
            String societyName = json.getString("societyName");

            String roleCTime = json.getString("roleCTime");

            Log.d(TAG, "roleName:" + roleName);

            // The role data describes who is paying and goes to Payment.pay together with the
            // order.
            GameRoleInfo role = new GameRoleInfo();
            role.setServerID(serverId);
            role.setServerName(serverName);
            role.setGameRoleName(roleName);
            role.setGameRoleID(roleId);
            role.setGameUserLevel(roleLevel);
            role.setVipLevel(vipLevel);
            role.setGameBalance(balanceNum);
            role.setPartyName(societyName );
            role.setRoleCreateTime(roleCTime);

            OrderInfo order = new OrderInfo();
            order.setCpOrderID(orderNo);
            order.setGoodsName(itemName);
            order.setCount(money);
            // The single price value fills both amount and price, so a price of 6.0 sets both
            // fields to 6.0.
            order.setAmount(price);
            order.setGoodsID(goodId);
            order.setGoodsDesc(itemName);
            order.setPrice(price);
            // Extras are sent as an empty string, so payNotifier success gets no extras of its own
            // back from this order.
            order.setExtrasParams("");

            // The outcome arrives in payNotifier, not as a return value.
            Payment.getInstance().pay(contextActivity, order, role);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 用于退出游戏
     * 渠道有退出框时调用SDK的退出，否则直接退出
     */
    @Override
    public void confirmExit(int funIndex) {
        // Channels that show their own exit dialog go through Sdk exit, whose success reaches
        // exitNotifier and finishes the activity. Other channels use the inherited exit directly.
        if (QuickSDK.getInstance().isShowExitDialog()) {
		    Sdk.getInstance().exit(contextActivity);
        } else {
            exit();
        }
    }

    /**
     * 提交游戏用户数据或角色数据
     * 20001 进入游戏，20002 创建角色，20003 升级
     */
    @Override
    public void stat(int sdkType, String content) {
        Log.e(TAG, "sdkType---:" + sdkType + "---content---:" + content);
        try {
            // Content is parsed for every sdkType, but a role report is sent only for the three
            // codes below.
            JSONObject json = parseJson(content);

            // Any other sdkType, for example 20004, parses the content and then does nothing.
            if (sdkType == 20001 ||
                    sdkType == 20002 ||
                    sdkType == 20003) {
                String serverId = json.getString("serverId");
                String serverName = json.getString("serverName");
                // The value is not used, but getString still throws if loginId is missing, which
                // cancels the whole report.
                json.getString("loginId");


                String roleName = json.getString("roleName");
                String roleLevel = json.getString("roleLevel");
                String roleId = json.getString("roleId");
                String roleCTime = json.getString("roleCTime");


                String balanceNum = json.getString("balanceNum");
                String vipLevel = json.getString("vipLevel");
                String societyName = json.getString("societyName");
                String societyId = json.getString("societyId");
                String battlePower = json.getString("battlePower");

                GameRoleInfo role = new GameRoleInfo();
                role.setServerID(serverId);
                role.setServerName(serverName);
                role.setGameRoleName(roleName);
                role.setGameRoleID(roleId);
                role.setGameBalance(balanceNum);
                role.setVipLevel(vipLevel);
                role.setGameUserLevel(roleLevel);
                role.setPartyName(societyName);
                role.setRoleCreateTime(roleCTime);
                role.setPartyId(societyId);
                // Gender and friend list are fixed constants. Party role and profession fields are
                // empty, not taken from content.
                role.setGameRoleGender("男");
                role.setGameRolePower(battlePower);
                role.setPartyRoleId("");
                role.setPartyRoleName("");
                role.setProfessionId("");
                role.setProfession("");
                role.setFriendlist("无");
                // All three codes send the same role data; only 20002, role creation, passes true
                // as the last argument.
                if (sdkType == 20001) {
                    Log.e(TAG, "onEnterGame");
                    User.getInstance().setGameRoleInfo(contextActivity, role, false);

                } else if (sdkType == 20002) {
                    Log.d(TAG, "onCreateRole");
                    User.getInstance().setGameRoleInfo(contextActivity, role, true);

                } else if (sdkType == 20003) {
                    Log.e(TAG, "onLevelUp");
                    User.getInstance().setGameRoleInfo(contextActivity, role, false);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 返回渠道类型
     */
    private int getChannelType() {
    	// Defaults to 0, so a failing Extend lookup is logged and reported as channel type 0.
    	int channelType = 0;
    	try {
    		
    		channelType = Extend.getInstance().getChannelType();
    		Log.i(TAG, "getChannelType:" + channelType);
    	} catch(Exception e) {
    		Log.d(TAG, "getChannelType fail", e);
    	}
        return channelType;
    }

    /**
     * 第三方渠道SDK名称
     */
    @Override
    public String getThirdChannel() {
        // The name is the fixed prefix plus the channel type, so type 12 gives "youdian_quick_12"
        // and a failed lookup gives "youdian_quick_0".
        String channelName = "youdian_quick_";
        try {
        	channelName = "youdian_quick_" + getChannelType();
        	Log.i(TAG, "getThirdChannel:" + channelName);
        } catch(Exception e) {
        	Log.d(TAG, "getThirdChannel fail", e);
        }
        return channelName;
    }

    @Override
    public void payConfirm(String orderId, String productID, double price, String extraInfo) {
        // 支付确认
    }
}
