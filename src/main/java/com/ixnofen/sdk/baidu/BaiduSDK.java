/*
 * Wraps the Baidu game SDK in a lazily created singleton that the channel classes call for init,
 * login, account switching, payment, exit and role reporting. initSDK stores the credentials and
 * registers a lifecycle adapter whose onCreate initializes the JZ service first, then Baidu on the
 * UI thread, then the switch-account and session listeners. Login and account switching both end
 * in loadUserinfo, which has the JZ server verify Baidu's uid and token. Payment builds a Baidu
 * order from a JZ order and reports each outcome to JZSDK and the server.
 */
package com.ixnofen.sdk.baidu;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.ixnofen.sdk.ActivityCallbackAdapter;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.SDKParams;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.plugin.JZGameManager;
import com.ixnofen.sdk.user.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSDK {
    /**
     * Fixed at true, so debug() here logs whatever JZSDK's log switch says, unlike BaiduRole's
     * debug.
     */
    private static final boolean ISDEBUG = true;
    private static final String TAG = "BaiduSDK";
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile BaiduSDK instance = null;

    /**
     * Starts as JZSDK's context when the singleton is built, then initSDK, login, switchLogin, pay
     * and exit overwrite it. The lifecycle and listener callbacks read whichever activity was
     * stored last.
     */
    private Activity mActivity = JZSDK.getInstance().getContext();
    private PayParams payParams;

    /**
     * Set by parseSDKParams and read only when the Baidu settings are built after JZ service init
     * succeeds, so initSDK must run before that callback.
     */
    private int appID;
    private String appkey;

    private int hsp;

    /**
     * Replaced each time the JZ server returns a non-null user for a login or switch, and left as
     * it was when verification fails.
     */
    private UserInfo mUserInfo;

    private void debug(String message) {
        if (ISDEBUG) {
            Log.d(TAG, message);
        }
    }

    private BaiduSDK() {
    }

    /**
     * The unsynchronized null check keeps the common path lock-free, and the second check inside
     * the lock stops two racing threads from each creating an instance.
     */
    public static BaiduSDK getInstance() {
        if (instance == null) {
            synchronized (BaiduSDK.class) {
                if (instance == null) {
                    instance = new BaiduSDK();
                }
            }
        }
        return instance;
    }

    /**
     * The keys must match the channel configuration exactly, and appID is read as an int because
     * BDGameSDKSetting.setAppID takes one.
     */
    private void parseSDKParams(SDKParams params) {
        this.appkey = params.getString("appkey");
        this.appID = params.getInt("appID");
        debug("appID=" + appID);
    }

    /**
     * Hooks that JZSDK calls for the host activity. onCreate drives the whole init chain, and the
     * rest forward resume and pause to Baidu or close its float view.
     */
    private ActivityCallbackAdapter mCallbackAdapter = new ActivityCallbackAdapter() {
        @Override
        public void onCreate() {
            super.onCreate();
            // Baidu setup waits for the JZ service. If that init fails, only onInitFailed is
            // reported, and neither Baidu init nor its listeners are set up.
            JZGameManager.getInstance().initService(new JzInitNotifier() {
                @Override
                public void onSuccess(String s) {
                    BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
                    mBDGameSDKSetting.setAppID(appID);
                    mBDGameSDKSetting.setAppKey(appkey);
                    // Only the exact string "portrait" changes orientation; any other value,
                    // including null, keeps the setting's default because equals on the literal is
                    // null-safe.
                    if ("portrait".equals(JZSDK.getInstance().getOrientation())) {
                        // 设置竖屏
                        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
                    }
                    // 根据日志开关选择调试或正式环境
                    mBDGameSDKSetting.setDomain(
                            JZSDK.getInstance().enableLog() ? BDGameSDKSetting.Domain.DEBUG : BDGameSDKSetting.Domain.RELEASE);
                    // runOnUiThread runs the task at once on the UI thread and posts it otherwise,
                    // so the listeners below may be registered before or after Baidu init
                    // finishes.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 百度SDK初始化
                            BDGameSDK.init(mActivity, mBDGameSDKSetting, new IResponse<Void>() {

                                @Override
                                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                                    // Only code 0 counts as success; every other code reports init
                                    // failure.
                                    switch (resultCode) {
                                        case 0:
                                            debug("init INIT_SUCCESS");
                                            // The game learns of success before the update query,
                                            // announcement request and anti-addiction listener are
                                            // issued.
                                            JZSDK.getInstance().onInitSuccess();
                                            //查询更新信息
                                            BDGameSDK.queryGameUpdateInfo(mActivity);
                                            //请求游戏公告
                                            BDGameSDK.getAnnouncementInfo(mActivity);
                                            //提供给游戏的防沉迷回调入口
                                            BDGameSDK.setAntiAddictionListener(new IResponse<Long>() {

                                                // Whatever code arrives, the callback force-closes
                                                // Baidu's dialog on the stored activity.
                                                @Override
                                                public void onResponse(int resultCode, String resultDesc, Long extraData) {
                                                    //防沉迷触发时关闭对话框
                                                    BDGameSDK.forceCloseDialog(mActivity);
                                                }
                                            });
                                            break;
                                        default:
                                            debug("init INIT_FAIL");
                                            JZSDK.getInstance().onInitFailed("初始化失败","");
                                            break;
                                    }
                                }
                            });
                        }
                    });
                    // For a float-window account switch, code 0 re-verifies with type 2 so the
                    // result comes back as a switch. -20 goes to switch cancel, and any other code
                    // to switch failure.
                    BDGameSDK.setSuspendWindowChangeAccountListener(mActivity,
                            new IResponse<Void>() {
                                @Override
                                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                                    //悬浮窗切换账号回调
                                    debug("setSuspendWindowChangeAccountListener onResponse resultCode is " + resultCode);
                                    if (resultCode == 0) {
                                        // 显示切换账号成功的处理
                                        BDGameSDK.showFloatView(mActivity);
                                        // 校验新账号信息
                                        loadUserinfo(mActivity, 2);
                                    } else if (-20 == resultCode) {
                                        //取消切换
                                        JZSDK.getInstance().onSwitchAccountCancle();
                                    } else {
                                        //切换失败
                                        JZSDK.getInstance().onSwitchAccountFailed("切换账号失败","");
                                    }
                                }
                            });
                    // Only code 0 starts login again with the stored activity; other codes are
                    // just logged.
                    BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
                        @Override
                        public void onResponse(int resultCode, String resultDesc, Void extraData) {
                            debug("setSessionInvalidListener onResponse resultCode=" + resultCode + ";resultDesc=" + resultDesc + "extraData=" + extraData);
                            if (resultCode == 0) {
                                //会话失效后重新登录
                                login(mActivity);
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // This path is taken when the JZ service init fails, before any Baidu call is
                    // made.
                    JZSDK.getInstance().onInitFailed("初始化失败","init failed !!!");
                }
            });

        }

        @Override
        public void onResume() {
            super.onResume();
            // Baidu gets mActivity, the activity stored last, not necessarily a reference from the
            // lifecycle event itself.
            BDGameSDK.onResume(mActivity);
        }

        @Override
        public void onPause() {
            super.onPause();
            BDGameSDK.onPause(mActivity);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Only the float view is closed on destroy; no Baidu logout or release happens here.
            BDGameSDK.closeFloatView(mActivity);
        }
    };

    /**
     * The order matters: credentials are parsed before the adapter is registered, so its onCreate
     * can read appID and appkey when it builds the settings.
     */
    public void initSDK(Activity context, SDKParams params) {
        this.mActivity = context;
        parseSDKParams(params);
        JZSDK.getInstance().setActivityCallback(mCallbackAdapter);
    }

    /**
     * If Baidu already reports a login, no dialog is shown and verification runs at once with type
     * 1. Otherwise the Baidu login dialog is opened on the UI thread.
     */
    public void login(final Activity context) {
        mActivity = context;
        if (BDGameSDK.isLogined()) {
            // 已登录则直接校验用户信息
            loadUserinfo(context, 1);
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    BDGameSDK.login(new IResponse<Void>() {

                        @Override
                        public void onResponse(int resultCode, String resultDesc, Void extraData) {
                            debug("this resultCode is " + resultCode);
                            // Code 0 shows the float view and verifies with type 1. -20 maps to
                            // login cancel, and any other code reports failure with Baidu's
                            // description.
                            if (resultCode == 0) {
                                // 显示登录成功的界面
                                BDGameSDK.showFloatView(context);
                                // 请求服务端接口。
                                loadUserinfo(context, 1);// 登录
                            } else if (-20 == resultCode) {
                                //取消登录
                                JZSDK.getInstance().onLoginCancel();
                            } else {
                                //登录失败
                                JZSDK.getInstance().onLoginFailed("登录失败",resultDesc);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * type 1 reports onLoginSuccess or onLoginFailed; any other value reports onSwitchAccountSuccess
     * or onSwitchAccountFailed. uid and token are URL-encoded as UTF-8 before going to the JZ server.
     */
    public void loadUserinfo(Activity context, final int type) {
        //使用SDK登陆后获取的AccessToken信息
        String uid = BDGameSDK.getLoginUid();
        // Both values come from Baidu's current session, so this only makes sense after a Baidu
        // login or switch has completed.
        String token = BDGameSDK.getLoginAccessToken();

        //向服务器校验登录信息
        Map<String, String> params = new HashMap<String, String>();
        // UTF-8 is a charset every Java platform must support, so the catch is there only because
        // encode declares a checked exception.
        try {
            params.put("uid", URLEncoder.encode(uid, "UTF-8"));
            params.put("token", URLEncoder.encode(token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The JZ server decides the result. A non-null user is stored and reported as success,
        // while a null user or a request failure is reported as failure, and type picks the login
        // or switch callbacks.
        JZGameManager.getInstance().authIxnoFenService(context, params, new AuthLoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if(userInfo == null){
                    if (type == 1) {
                        JZSDK.getInstance().onLoginFailed("登录失败","userinfo == null");
                    } else {
                        JZSDK.getInstance().onSwitchAccountFailed("切换账号失败","userinfo == null");
                    }
                }else{
                    mUserInfo = userInfo;
                    if (type == 1) {
                        JZSDK.getInstance().onLoginSuccess(userInfo);
                    } else {
                        JZSDK.getInstance().onSwitchAccountSuccess(userInfo);
                    }
                }
            }

            @Override
            public void onFailed(int code, Throwable t) {
                t.printStackTrace();
                if (type == 1) {
                    JZSDK.getInstance().onLoginFailed("登录失败","服务器返回异常");
                } else {
                    JZSDK.getInstance().onSwitchAccountFailed("切换账号失败","服务器返回异常");
                }
            }
        });
    }

    /**
     * Ends the Baidu session and reports onLogoutSuccess rather than any switch callback. The
     * switch-account callbacks come only from the float-window listener set during init.
     */
    public void switchLogin(Activity context) {
        this.mActivity = context;
        /*登出当前用户，游戏客户端清除当前已登录用户的信息
           取消登录态后由游戏客户端检测到给出提示，或游戏调用登录接口进行登录;*/
        BDGameSDK.logout();
        JZSDK.getInstance().onLogoutSuccess();
    }

    /**
     * A JZ order is created first, and Baidu payment starts only if that order carries a non-empty
     * extension. The null-order and empty-extension failures also send state "1" to the server,
     * but failing to create the order sends nothing.
     */
    public void pay(final Activity context, final PayParams params) {
        this.mActivity = context;
        JZGameManager.getInstance().createOrderId(context,params,new CreateOrderIdNotifier() {
            @Override
            public void onSuccess(final JZOrder jzOrder) {
                if(jzOrder == null){
                    // Without an order object, the game's own order id from params is the only id
                    // left for the callback and the report.
                    JZSDK.getInstance().onPayFailed(params.getOrderID(),"支付失败","jzOrder null");
                    //上传支付状态至服务器
                    JZGameManager.getInstance().reportPayState(params.getOrderID(),"1");
                }else{
                    // A null extension and an empty one both take the failure branch.
                    if(jzOrder.getExtension() != null && !"".equals(jzOrder.getExtension())){
                        // The extension is Base64 text for a JSON order. It is decoded with the
                        // platform default charset, which is UTF-8 on Android.
                        String orderJson = new String(Base64.decode(jzOrder.getExtension(), Base64.DEFAULT));
                        debug("json=" + orderJson);
                        String cooperatorOrderSerial = "";
                        String productName = "";
                        long totalPriceCent = 0L;
                        int ratio = 0;
                        String extInfo = "";
                        String uid = "";

                        // A JSONException stops parsing at the first bad field, and payment still
                        // goes ahead with the defaults for that field and every field after it.
                        // For example, if ratio is missing, the serial, name and price are set
                        // while ratio stays 0 and extInfo and uid stay empty.
                        try {
                            JSONObject jsonObject = new JSONObject(orderJson);
                            cooperatorOrderSerial = jsonObject.getString("cooperatorOrderSerial");
                            productName = jsonObject.getString("productName");
                            totalPriceCent = jsonObject.getLong("totalPriceCent");
                            ratio = jsonObject.getInt("ratio");
                            extInfo = jsonObject.getString("extInfo");
                            uid = jsonObject.getString("uid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        debug("cooperatorOrderSerial=" + cooperatorOrderSerial);
                        debug("productName=" + productName);
                        debug("productAmount=" + totalPriceCent);
                        debug("totalPriceCent=" + totalPriceCent);
                        debug("ratio=" + ratio);
                        debug("extInfo=" + extInfo);
                        debug("uid=" + uid);

                        PayOrderInfo payOrderInfo = new PayOrderInfo();
                        payOrderInfo.setCooperatorOrderSerial(cooperatorOrderSerial);
                        payOrderInfo.setProductName(productName);
                        payOrderInfo.setTotalPriceCent(totalPriceCent);
                        payOrderInfo.setRatio(ratio);
                        payOrderInfo.setExtInfo(extInfo);
                        payOrderInfo.setCpUid(uid);
                        // 签名串可选，此处不传
                        String signature = null;
                        // Code 0 reports success with both order ids and the game's own extension
                        // and sends "2". -30 reports cancel and sends "3", and -31 reports failure
                        // and sends "1". Any other code is only logged.
                        BDGameSDK.pay(context, payOrderInfo, signature, new IResponse<PayOrderInfo>() {
                            @Override
                            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                                debug("pay onResponse resultCode=" + resultCode + ";resultDesc=" + resultDesc);
                                if (resultCode == 0) {
                                    // 支付成功
                                    JZSDK.getInstance().onPaySuccess(jzOrder.getSdk_orderid(),jzOrder.getCp_orderid(),params.getExtension());
                                    //上传支付状态至服务器
                                    JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(),"2");
                                } else if (resultCode == -30) {
                                    JZSDK.getInstance().onPayCancle(jzOrder.getCp_orderid());
                                    //上传支付状态至服务器
                                    JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(),"3");
                                } else if (resultCode == -31) {
                                    JZSDK.getInstance().onPayFailed(jzOrder.getCp_orderid(),"支付异常","");
                                    //上传支付状态至服务器
                                    JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(),"1");
                                }
                            }
                        });
                    }else{
                        // The order exists but has no payment data, so its own ids are used for
                        // the failure callback and the report.
                        JZSDK.getInstance().onPayFailed(jzOrder.getCp_orderid(),"支付失败","服务端返回数据异常");
                        //上传支付状态至服务器
                        JZGameManager.getInstance().reportPayState(jzOrder.getSdk_orderid(),"1");
                    }
                }

            }
            @Override
            public void onFailed(int code, Throwable t) {
                t.printStackTrace();
                JZSDK.getInstance().onPayFailed(params.getOrderID(),"支付失败","创建订单失败");
            }
        });
    }

    /**
     * Exit is driven by Baidu's exit dialog. onExitSuccess and the server report happen only when
     * Baidu calls onGameExit, and nothing is reported otherwise.
     */
    public void exit(Activity context) {
        this.mActivity = context;
        BDGameSDK.gameExit(context, new OnGameExitListener() {

            @Override
            public void onGameExit() {
                //实现结束应用操作
                JZSDK.getInstance().onExitSuccess();

                //上传退出游戏事件至服务器
                JZGameManager.getInstance().reportExitGame();
            }
        });
    }

    public void isVerified(Activity context) {
    }

    /**
     * Reports logout success without calling BDGameSDK.logout, unlike switchLogin.
     */
    public void logout(Activity context) {
        debug("logout");
        JZSDK.getInstance().onLogoutSuccess();
    }

    /**
     * Only role type "2" reaches Baidu, and any other type, including null, is skipped because
     * equals on the literal is null-safe.
     */
    public void submitRoleInfo(RoleInfo roleInfo) {
        // 上传角色信息至百度
        if ("2".equals(roleInfo.getRoletype())) {
            String nick = roleInfo.getGameRoleName();
            String role = roleInfo.getGameRoleName();
            String region = roleInfo.getServerName();
            String server = roleInfo.getServerID();
            String level = roleInfo.getGameRoleLevel();
            String power = roleInfo.getGameRolePower();

            JSONObject data = new JSONObject();
            try {
                data.put("nick", nick);
                data.put("role", role);
                data.put("region", region);
                data.put("server", server);
                data.put("level", level);
                data.put("power", power);
                // The report is sent only after all six fields have been added, so if any put
                // throws, nothing is sent.
                BDGameSDK.reportUserData(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
