/*
 * Bridges the game's generic SDK layer (XSDK) to the channel API returned by
 * GPApiFactory.getGPApi(). initSDK only registers a lifecycle adapter, and the channel is started
 * when XSDK delivers that adapter's onCreate. login, pay, uploadInfo and exit each start one
 * channel call and turn its asynchronous result code into XSDK callbacks and XAnalytics events.
 * The single shared instance keeps the last role given to uploadInfo, which exit reads for its
 * server id, and createRoleTime, which pay reports as the role date. Every channel call uses the
 * activity from XSDK.getInstance().getContext().
 */
package com.fenrato.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.fenrato.sdk.adapter.ActivityCallbackAdapter;
import com.fenrato.sdk.bean.InitResultBean;
import com.fenrato.sdk.bean.LoginResultBean;
import com.fenrato.sdk.bean.PayResultBean;
import com.fenrato.sdk.bean.XPayBean;
import com.fenrato.sdk.bean.XRoleBean;
import com.fenrato.sdk.plugin.XAnalytics;
import com.fenrato.sdk.plugin.XUser;

public class GPSDK {

    /**
     * Created on the first getInstance call and shared by every caller, including GPPay.
     */
    private static GPSDK instance;
    /**
     * Last role passed to uploadInfo, stored even when its fields are incomplete. It is null until
     * then, and in that case exit reports an empty server id.
     */
    private XRoleBean roleInfo;
    /**
     * Epoch milliseconds as a string. It starts at construction time, is reset when uploadInfo
     * gets data type 2, and is sent as the role date in the payment analytics event.
     */
    private String createRoleTime=String.valueOf(System.currentTimeMillis());
    private String TAG="SDK";
    /**
     * Replaced by a new bean on each pay result that reports back, so only the latest one is held.
     */
    private PayResultBean payResultBean;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static GPSDK getInstance() {
        if (instance == null) {
            instance = new GPSDK();
        }
        return instance;
    }

    /**
     * Makes no channel call itself. Nothing reaches the channel until XSDK invokes this adapter's
     * onCreate, and each other override forwards its lifecycle event with the current activity.
     */
    public void initSDK(){
        //初始化逻辑
        XSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override
            public void onCreate() {
                Log.i(TAG, "初始化执行了。。。。。。。");
                //初始化sdk
                GPApiFactory.getGPApi().setLogOpen(false);
                // Logging is turned off before the channel's onCreate, and init runs only after
                // it, so initSdk always meets an API whose onCreate has already run.
                GPApiFactory.getGPApi().onCreate(XSDK.getInstance().getContext());
                init();
            }

            @Override
            public void onStart() {
                GPApiFactory.getGPApi().onStart(XSDK.getInstance().getContext());

            }

            @Override
            public void onRestart() {
                GPApiFactory.getGPApi().onRestart(XSDK.getInstance().getContext());
            }

            @Override
            public void onResume() {
                GPApiFactory.getGPApi().onResume(XSDK.getInstance().getContext());

            }

            @Override
            public void onNewIntent(Intent intent) {
                GPApiFactory.getGPApi().onNewIntent(XSDK.getInstance().getContext());
            }

            @Override
            public void onPause() {
                GPApiFactory.getGPApi().onPause(XSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                GPApiFactory.getGPApi().onStop(XSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                GPApiFactory.getGPApi().onDestroy(XSDK.getInstance().getContext());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Request code, result code and intent are forwarded unchanged.
                GPApiFactory.getGPApi().onActivityResult(XSDK.getInstance().getContext(),requestCode,resultCode,data);
            }
        });


    }

    /**
     * Reads Channel_appId and Channel_appKey from the SDK params and starts channel init, whose
     * outcome arrives in onInitFinish. Only code 0 reports anything to XSDK, so codes 1, 2, 3 and
     * any other value leave the game with no init result.
     */
    private void init() {

        GPApiFactory.getGPApi().initSdk(XSDK.getInstance().getContext(),
                XSDK.getInstance().getSDKParams().getString("Channel_appId"),
                XSDK.getInstance().getSDKParams().getString("Channel_appKey"),
                new IGPSDKInitObsv() {
                    @Override
                    public void onInitFinish(final GPSDKInitResult initResult) {
                        /**
                         * 异步回调，sdk初始化后的结果．初始化的结果需要开发者自己判断，错误码具体代代表什么继承看IGPSDKInitObsv
                         */
                        Log.i(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
                        // Logs only whether a login token already exists, never the token itself.
                        Log.i(TAG, "loginToken"+ !TextUtils.isEmpty(GPApiFactory.getGPApi().getLoginToken()));

                        switch (initResult.mInitErrCode) {
                            // Analytics is started first, with Channel_JFAppId and the current
                            // channel. XSDK is then told init succeeded, using flag 1.
                            case 0:
                                /**
                                 * 初始化成功的结果
                                 */

                                XAnalytics.getInstance().initJFSDK(XSDK.getInstance().getContext(),XSDK.getInstance().getSDKParams().getString("Channel_JFAppId"),XSDK.getInstance().getCurrChannel());



                                InitResultBean init=new InitResultBean();
                                init.setIsInitSuccess(1);
                                init.setExtension("Init is success");
                                XSDK.getInstance().onInitResult(init);
                                Log.i(TAG, "初始化回调:" + "初始化成功");

                                break;

                            // No network: shows a dialog whose only button finishes the current
                            // activity, and no init result is sent.
                            case 1:
                                Log.i(TAG, "初始化回调:" + "初始化网络错误");
                                //初始化网络错误
                                AlertDialog.Builder builder = new AlertDialog.Builder(XSDK.getInstance().getContext());
                                builder.setTitle("提示");
                                builder.setMessage("您当前暂无网络,游戏异常退出");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        XSDK.getInstance().getContext().finish();

                                    }
                                });

                                AlertDialog dialog = builder.create();
                                dialog.show();
                                break;
                            // Configuration errors and required updates (code 3) are only logged.
                            case 2:
                                Log.i(TAG, "初始化回调:" + "初始化配置错误");
                                break;
                            case 3:
                                Log.i(TAG, "初始化回调:" + "游戏需要更新");
                                break;
                            default:
                                break;

                        }
                    }
                });
    }

    /**
     * Starts channel login. Success reaches the game only when the channel then yields both a
     * non-empty uin and a non-empty token.
     */
    public void login() {

        // 普通登陆
        GPApiFactory.getGPApi().login(XSDK.getInstance().getContext(),
                new IGPUserObsv() {
                    @Override
                    public void onFinish(GPUserResult result) {
                        /**
                         * 登陆的结果回调有可能是异步，⚠️禁止在这里初始化用户数据⚠️，
                         * 　如果对应的游戏产品需要在这里判断是否要显示帐号类型，需要自行判断帐号成功与否 在GPUserResult mErrCode里面获得对应帐号
                         * ，并在GPUserResult mErrMsg获得对应地错误信息
                         */

                        switch (result.mErrCode) {
                            case 0:
                                // Token and uin are read back from the API after the callback, not
                                // from GPUserResult.
                                String loginToken = GPApiFactory.getGPApi().getLoginToken();
                                String loginUin = GPApiFactory.getGPApi().getLoginUin();
                                // If either value is empty, code 0 ends with no callback, so the
                                // game sees neither success nor failure.
                                if (!TextUtils.isEmpty(loginUin)&&!TextUtils.isEmpty(loginToken)) {
                                    LoginResultBean resultBean=new LoginResultBean();
                                    resultBean.setUserid(loginUin);
                                    resultBean.setToken(loginToken);
                                    // Generic result 4 is sent before the login bean, so onResult
                                    // listeners run before onLoginResult.
                                    XSDK.getInstance().onResult(4, "login is success");
                                    XSDK.getInstance().onLoginResult(resultBean);

                                }
                                break;
                            // Code 1 starts login again through XUser instead of reporting
                            // failure. Every other code is ignored.
                            case 1:
                                XUser.getInstance().login();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Copies the XPayBean into a channel payment and calls buy. onPayFinish then maps the result
     * code to XSDK callbacks.
     */
    public void pay(final XPayBean payInfo) {
        GPSDKGamePayment payParam = new GPSDKGamePayment();

        payParam.mItemName = payInfo.getProductName();  /*道具名称，如30金币*/
        payParam.mPaymentDes = payInfo.getProductDesc();/*游戏描述*/
        // The price is parsed as yuan for the whole order, so "6" becomes 6.0. A non-numeric price
        // throws NumberFormatException before buy is reached, and the buy count is parsed the same
        // way with Integer.valueOf.
        payParam.mItemPrice = Float.valueOf(payInfo.getPrice());/*道具的价格，单位是人民币元，该价格为整个交易的价格 */
        payParam.mItemCount = Integer.valueOf(payInfo.getBuyNum());
        /*道具的数量*/
        payParam.mCurrentActivity = XSDK.getInstance().getContext();/* 当前activity */
        // The channel gets getOrderID as its serial number, and the analytics event below reports
        // the same order.
        payParam.mSerialNumber = payInfo.getOrderID();/* 游戏订单号（由游戏开发者生成） */
        payParam.mItemId = payInfo.getProductId();/* 道具ID */
        // Reserved is always the empty string.
        payParam.mReserved = "";
        payParam.mPlayerId = payInfo.getRoleId();/* 当前玩家的角色ID */
        payParam.mPlayerNickName = payInfo.getRoleName();/*角色名称*/
        payParam.mServerId = payInfo.getServerId();/*服务器id*/
        payParam.mServerName = payInfo.getServerName();/*服务器名称*/
        // The rate is fixed at 10 for every order and is not taken from payInfo.
        payParam.mRate = 10;
        // 比如当前游戏支持人民币，美元兑换，1美元＝10人民币,则mRate设置为10 */

        Log.e(TAG, payParam.mReserved);
        GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult payResult) {
                // Code 0 means success (10). Codes 3, 6, 7 and 8 are only logged. Every other
                // listed code, and any unknown code through default, means failure (11).
                switch (payResult.mErrCode) {
                    // 支付完成回调

                    case 0:
                        // Analytics is sent before the XSDK callbacks, using the current time as
                        // pay date, "CNY" as currency and createRoleTime as role date.
                        Log.i(TAG, "支付回调:" + "购买成功");
                        //支付事件
                        XAnalytics.getInstance().paymentSuccess(XSDK.getInstance().getContext(),
                                XSDK.getInstance().getSDKUserID(), payInfo.getPrice(),
                                payInfo.getCoinNum(), payInfo.getServerId(), payInfo.getRoleLevel(),
                                payInfo.getProductName(), payInfo.getProductId(),
                                payInfo.getOrderID(), String.valueOf(System.currentTimeMillis()), "CNY", createRoleTime);
                        // Success is stored as the string "10" and the same number goes to
                        // onResult. onPayResult always runs before onResult.
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(10));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(10, "pay is success");
                        break;

                    case 1:
                        Log.i(TAG, "支付回调:" + "用户被限制");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    case 2:
                        Log.i(TAG, "支付回调:" + "余额不足");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    // Order already completed: logged only, so the caller gets no pay result.
                    case 3:
                        Log.i(TAG, "支付回调:" + "该订单已经完成");
                        break;
                    case -2:
                        Log.i(TAG, "支付回调:" + "参数错误");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    case -1:
                        Log.i(TAG, "支付回调:" + "无登陆");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    case 9:
                        Log.i(TAG, "支付回调:" + "登录态失效");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    case 1000:
                        Log.i(TAG, "支付回调:" + "其他错误");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    case 4:
                        Log.i(TAG, "支付回调:" + "用户取消");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    case 5:
                        Log.i(TAG, "支付回调:" + "服务器错误");
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        break;
                    // Codes 6 to 8 concern background purchase polling. They are logged only and
                    // send nothing to XSDK.
                    case 6:
                        Log.i(TAG, "支付回调:" + "后台正在轮循购买");
                        break;
                    case 7:
                        Log.i(TAG, "支付回调:" + "后台购买成功");
                        break;
                    case 8:
                        Log.i(TAG, "支付回调:" + "后台购买超时");
                        break;
                    // Any code not listed above is reported as failure, exactly like the explicit
                    // failure cases.
                    default:
                        payResultBean=new PayResultBean();
                        payResultBean.setIsPaySuccess(String.valueOf(11));
                        XSDK.getInstance().onPayResult(payResultBean);
                        XSDK.getInstance().onResult(11, "pay is fail");
                        Log.i(TAG, "支付回调:" + "未知错误");
                        break;
                }
            }
        });


    }

    /**
     * Stores the role first, then acts only when server id, role id, level, name and server name
     * are all non-empty. Data type "2" creates a role, "3" enters the game and "4" is a level-up.
     * Any other type only keeps roleInfo, and an incomplete role shows a toast instead.
     */
    public void uploadInfo(XRoleBean roleInfo) {
        this.roleInfo=roleInfo;
        if (!TextUtils.isEmpty(roleInfo.getServerID()) && !TextUtils.isEmpty(roleInfo.getRoleID())
                && !TextUtils.isEmpty(roleInfo.getRoleLevel()) && !TextUtils.isEmpty(roleInfo.getRoleName())
                && !TextUtils.isEmpty(roleInfo.getServerName())) {
            // Resets createRoleTime to now so later payments report this moment, uploads the
            // player via createPlayerInfo, then sends the create-role analytics event.
            if (roleInfo.getDataType().equals("2")) {
                createRoleTime=String.valueOf(System.currentTimeMillis());
                Log.i(TAG, "创建角色时上传"+XSDK.getInstance().getContext()+"----"+roleInfo.getRoleName()+"----"+
                        roleInfo.getServerID()+"----"+roleInfo.getServerName()+"----"+
                        XSDK.getInstance().getSDKUserID());
                GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
                gpsdkPlayerInfo.mGameLevel = roleInfo.getRoleLevel();
                gpsdkPlayerInfo.mPlayerId = roleInfo.getRoleID();
                //角色
                gpsdkPlayerInfo.mPlayerNickName = roleInfo.getRoleName();
                gpsdkPlayerInfo.mServerId = roleInfo.getServerID();
                gpsdkPlayerInfo.mServerName = roleInfo.getServerName();
                // Balance, VIP level and party name are constants, not read from the role.
                gpsdkPlayerInfo.mBalance = 0;
                gpsdkPlayerInfo.mGameVipLevel = "0";
                gpsdkPlayerInfo.mPartyName = "暂无";
                // The upload result is not inspected.
                GPApiFactory.getGPApi().createPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                    @Override
                    public void onUploadFinish(GPUploadPlayerInfoResult uploadResult) {

                    }
                });

                //创建角色事件
                XAnalytics.getInstance().setCreateRole(XSDK.getInstance().getContext(),roleInfo.getRoleName(),
                        roleInfo.getServerID(),roleInfo.getServerName(),XSDK.getInstance().getSDKUserID());


            }
            // Level-up sends only the analytics event and makes no channel call.
            if (roleInfo.getDataType().equals("4")) {
                Log.i(TAG, "角色升级时上传"+XSDK.getInstance().getContext()+"----"+
                        roleInfo.getRoleLevel()+"----"+roleInfo.getServerID()+"----"+XSDK.getInstance().getSDKUserID());
                //角色升级
                XAnalytics.getInstance().setLevel(XSDK.getInstance().getContext(),roleInfo.getRoleLevel(),roleInfo.getServerID(),XSDK.getInstance()
                        .getSDKUserID());


            }
            // Same player fields as type 2, but sent through uploadPlayerInfo instead of
            // createPlayerInfo.
            if (roleInfo.getDataType().equals("3")) {
                Log.i(TAG, "进入游戏时上传"+XSDK.getInstance().getContext()+"----"
                       +roleInfo.getServerID()+"----"+XSDK.getInstance().getSDKUserID());
                GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
                gpsdkPlayerInfo.mGameLevel = roleInfo.getRoleLevel();
                gpsdkPlayerInfo.mPlayerId = roleInfo.getRoleID();
                //角色
                gpsdkPlayerInfo.mPlayerNickName = roleInfo.getRoleName();
                gpsdkPlayerInfo.mServerId = roleInfo.getServerID();
                gpsdkPlayerInfo.mServerName = roleInfo.getServerName();
                gpsdkPlayerInfo.mBalance = 0;
                gpsdkPlayerInfo.mGameVipLevel = "0";
                gpsdkPlayerInfo.mPartyName = "暂无";
                GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
                    @Override
                    public void onUploadFinish(GPUploadPlayerInfoResult uploadResult) {

                    }
                });

                //进入游戏
                if ("true".equals(XSDK.getInstance().getAnalyticsFlag())) {
                    XAnalytics.getInstance().loginIntoGame(XSDK.getInstance().getContext(),XSDK.getInstance().getSDKUserID(),"9999");

                } else {
                    XAnalytics.getInstance().loginIntoGame(XSDK.getInstance().getContext(),XSDK.getInstance().getSDKUserID(),roleInfo.getServerID());
                }

            }
        } else {
            Toast.makeText(XSDK.getInstance().getContext(), "您传入的角色信息不完整", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Lets the channel run its exit flow. Only result code 1 leads to shutdown, and other codes do
     * nothing.
     */
    public void exit() {
        GPApiFactory.getGPApi().exit(new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                switch (exitResult.mResultCode) {
                    case 1: // 调用退出游戏，请执行退出逻辑
                        //退出回调
                        Log.i(TAG, "退出回调:" + "调用退出游戏，请执行退出逻辑");
                        // The server id is empty when no role was ever uploaded, and a null or
                        // empty SDK user id becomes an empty string.
                        String serverId="";
                        if (roleInfo!=null){
                            serverId=roleInfo.getServerID();
                        }
                        String sdkUserID = XSDK.getInstance().getSDKUserID();
                        if (TextUtils.isEmpty(sdkUserID)){
                            sdkUserID="";
                        }
                        Log.i(TAG, "退出时上传"+XSDK.getInstance().getContext()+"----"+serverId+"----"+sdkUserID);
                        //退出事件
                        XAnalytics.getInstance().exit(XSDK.getInstance().getContext(),sdkUserID,serverId);
                        // The exit event goes out before the activity is finished and
                        // System.exit(0) ends the process, so the break below never runs.
                        XSDK.getInstance().getContext().finish();
                        System.exit(0);
                        break;
                    default:

                        break;
                }

            }
        });
    }


}
