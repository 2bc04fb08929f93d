/*
 * Hosts a Unity player inside a NativeActivity and bridges it to the XSDK login, payment and
 * role-report services. onCreate builds the UnityPlayer view and then registers the SDK listener.
 * The listener's callbacks answer the Unity object GlobalStaticObject through UnitySendMessage.
 * Public methods take JSON strings, map their keys onto SDK beans and hand them to XUser or XPay.
 * Lifecycle, result and intent callbacks go to XSDK, the player or both, and key, touch and
 * generic motion events are injected into the player.
 */
package com.selratec.cjwq.t2;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.fenrato.sdk.XSDK;
import com.fenrato.sdk.bean.InitResultBean;
import com.fenrato.sdk.bean.LoginResultBean;
import com.fenrato.sdk.bean.PayResultBean;
import com.fenrato.sdk.bean.XPayBean;
import com.fenrato.sdk.bean.XRoleBean;
import com.fenrato.sdk.inter.IXSDKListener;
import com.fenrato.sdk.plugin.XPay;
import com.fenrato.sdk.plugin.XUser;

import org.json.JSONObject;

public class UnityPlayerNativeActivity extends NativeActivity{
	protected UnityPlayer mUnityPlayer;
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Passing null stops NativeActivity from taking the window surface itself, so rendering
        // goes through the UnityPlayer view set as content below.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
 
        // Runs after the player exists, because the SDK callbacks send messages into it.
        InitXMother();
        
    }
	
	
	//注册SDK回调并初始化SDK
	public void InitXMother(){
		// The listener is set before XSDK.onCreate, so results raised during SDK start-up, such as
		// the init result, already have a receiver.
		XSDK.getInstance().setSDKListener(new IXSDKListener() {
			
			//登录结果回调，仅记录日志
			@Override
			public void onResult(int code, String message) {
				Log.i("SDK", "\u767b\u9646\u8fd4\u56de\u7684\u4fe1?"+message);
			}
			
			//支付结果回调
			@Override
			public void onPayResult(PayResultBean payResult) {
				// Only the exact string "10" sends "1" to payCallBack. Any other value, including
				// null, sends "0".
				if ("10".equals(payResult.getIsPaySuccess())) {//支付成功
					UnityPlayer.UnitySendMessage("GlobalStaticObject", "payCallBack", "1");
				} else {
					UnityPlayer.UnitySendMessage("GlobalStaticObject", "payCallBack", "0");
				}
			}
			
			//SDK初始化结果回调
			@Override
			public void onInitResult(InitResultBean initResult) {
				// An init result other than 1 sends nothing to Unity, so InitSDKCallBack is never
				// delivered in that case.
				if (1 == initResult.getIsInitSuccess()) {
					Log.i("SDK", "onInitResult ::" + initResult.getIsInitSuccess());
					UnityPlayer.UnitySendMessage("GlobalStaticObject", "InitSDKCallBack", "");
				}
			}
			
			//登陆结果回调
			@Override
			public void onAuthResult(String token) {
				// The token is passed unchanged as the loginCallBack argument.
				UnityPlayer.UnitySendMessage("GlobalStaticObject", "loginCallBack", token);
			}
			
			//登录结果回调，暂时没有使用
			@Override
			public void onLoginResult(LoginResultBean loginResult) {
			}

			@Override
			public void onSwitchAccount() {
				// Both account switch and login cancel start the login flow again, so the login
				// view comes back after either one.
				XUser.getInstance().login();
			}

			@Override
			public void onLoginCancel() {
				XUser.getInstance().login();
			}
		});
		XSDK.getInstance().onCreate(this);
	}
	
	public void InitSDK(){
		
	}
	
	//初始化SDK，登录SDK
	public void initSDK() {
		showLoginView();
	}

	//显示登录SDK
	public void showLoginView()
	{
		// XUser.login is posted to the UI thread, so this method returns before login starts.
		runOnUiThread(new Runnable() {
			public void run() {
				XUser.getInstance().login();
			}
		});
	}

	//角色信息，仅记录日志
	public void sendPlayerInfo(String PlayerJson){
		Log.i("SDK", "PlayerJson---"+PlayerJson);
		if(!TextUtils.isEmpty(PlayerJson)){
		}

	}

	//角色等级信息，仅记录日志
	public void setLevel(String creatLevelJson){
		Log.i("SDK", "creatLevelJson---"+creatLevelJson);
		if(!TextUtils.isEmpty(creatLevelJson)){
		}
	}
	//创建角色信息，仅记录日志
	public void setRole(String createRoleJson){
		Log.i("SDK", "createRoleJson---"+createRoleJson);
		if(!TextUtils.isEmpty(createRoleJson)){
		}
	}
	
	//玩家上报信息
	public void UpLoadPlayerInfo(String creatRoleJson){
		Log.i("SDK", "createRoleJson---"+creatRoleJson);
		if(!TextUtils.isEmpty(creatRoleJson)){
			try {
				// A malformed string or any missing key makes the parse or getString throw. The
				// catch below then prints the stack trace and nothing is uploaded.
				JSONObject obj = new JSONObject(creatRoleJson);
				XRoleBean roleBean = new XRoleBean();
				// upType maps to the SDK data type: "1" gives "2", "2" gives "3" and "3" gives
				// "4". For example, {"upType":"2",...} is uploaded with data type "3". Any other
				// upType leaves the data type unset, but the bean is still uploaded.
				if(obj.getString("upType").equals("1")){
					roleBean.setDataType("2");//进入游戏
				}else if(obj.getString("upType").equals("2")){
					roleBean.setDataType("3");//创建角色
				}else if(obj.getString("upType").equals("3")){
					roleBean.setDataType("4");//等级提升
				}
				// The JSON key userid fills the role ID.
				roleBean.setRoleID(obj.getString("userid"));
				roleBean.setRoleName(obj.getString("roleName"));
				roleBean.setRoleLevel(obj.getString("level"));
				roleBean.setServerID(obj.getString("serverId"));
				roleBean.setServerName(obj.getString("serverName"));
				XUser.getInstance().uploadRoleInfo(roleBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//进入充值
	public void pay(String payJson){
		Log.i("SDK", "payJson---"+payJson);
		if(!TextUtils.isEmpty(payJson)){
			try {
				// All fourteen keys below are required. One missing key throws and stops the
				// payment before XPay.pay is reached.
				JSONObject obj = new JSONObject(payJson);
				XPayBean payBean = new XPayBean();
				payBean.setUserid(obj.getString("paramUserId"));
				payBean.setProductId(obj.getString("paramProductId"));
				payBean.setProductName(obj.getString("paramBillTitle"));
				payBean.setProductDesc(obj.getString("paramProductDes"));
				payBean.setPrice(obj.getString("paramPrice"));
				payBean.setBuyNum(obj.getString("paramProductCount"));
				// The coin count comes from paramProductOrignalPrice and the role name from
				// paramUserName, so the key names do not match the bean fields.
				payBean.setCoinNum(obj.getString("paramProductOrignalPrice"));
				payBean.setServerId(obj.getString("paramZoneId"));
				payBean.setServerName(obj.getString("paramZoneName"));
				payBean.setRoleId(obj.getString("paramRoleId"));
				payBean.setRoleName(obj.getString("paramUserName"));
				payBean.setRoleLevel(obj.getString("paramRoleLevel"));
				payBean.setOrderID(obj.getString("paramBillNo"));
				payBean.setExtend(obj.getString("paramNoteTwo"));
				// Unlike showLoginView and closeGame, the payment call runs on the calling thread.
				XPay.getInstance().pay(payBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 退出 */
	public void logout(){
		Log.i("SDK","\u9000\u51fa\u7684\u65b9\u6cd5\u6267\u884c\u4e86logout");
		// logout has no sign-out step of its own; it hands off to closeGame, which runs XUser.exit
		// on the UI thread.
		closeGame();
	}
	
	/** 退出游戏 */
	public void closeGame()
	{
		Log.i("SDK","\u9000\u51fa\u7684\u65b9\u6cd5\u6267\u884c\u4e86closeGame");
		runOnUiThread(new Runnable() {
			public void run() {
				XUser.getInstance().exit();
			}
		});
	}
	
	//Activity 相关
	
    @Override
    protected void onDestroy()
    {
        // The Unity player quits before the SDK is destroyed, and both happen before
        // super.onDestroy.
        mUnityPlayer.quit();
        XSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // On pause the superclass runs first, then the SDK, then the player; onResume below keeps
        // the same order.
        super.onPause();
        XSDK.getInstance().onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        XSDK.getInstance().onResume();
        mUnityPlayer.resume();
    }
    
    @Override
    protected void onRestart() {
    	// Restart, stop, activity result and new intent are each handed to the SDK before the
    	// superclass runs.
    	XSDK.getInstance().onRestart();
    	super.onRestart();
    }
    
    @Override
    protected void onStop() {
    	XSDK.getInstance().onStop();
    	super.onStop();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	XSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	XSDK.getInstance().onNewIntent(intent);
    	super.onNewIntent(intent);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Configuration and focus changes reach the player after the superclass has handled them.
        mUnityPlayer.configurationChanged(newConfig);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player. All others take the normal dispatch
        // path, which can end in onKeyDown or onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The player's result is returned as is, so Android treats the key as consumed only when
        // the player says so.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
	
}
