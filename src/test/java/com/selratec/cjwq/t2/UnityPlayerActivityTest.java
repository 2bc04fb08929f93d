/*
 * Drives UnityPlayerActivity end to end under Robolectric, through the channel SDK, the XSDK
 * proxies and the analytics store. The TestHost rule launches the activity and collects logs by
 * tag and stored analytics rows by table. Each test therefore asserts on the channel's GPApi
 * calls, the lines sent to the game under the Unity tag, and rows in tables such as login, pay,
 * role, level and logout. Tests that call initSDK first sign in user 10001, and later rows carry
 * that account.
 */
package com.selratec.cjwq.t2;

import static host.TestHost.logs;
import static host.TestHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.DemoApplication;
import com.fenrato.sdk.XSDK;
import com.fenrato.sdk.plugin.XPay;
import com.flamingo.sdk.access.GPApiFactory;
import com.welrara.ba.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;
import java.util.Map;

import host.TestHost;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Purchase JSON in the keys the activity reads. The tests expect title, price, count, bill
     * number and role id to reach the channel, and a stored pay row with money 6 and gold 60.
     */
    private static final String PAY = "{\"paramUserId\":\"u1\",\"paramProductId\":\"gem60\",\"paramBillTitle\":\"60 gems\","
            + "\"paramProductDes\":\"gems\",\"paramPrice\":\"6\",\"paramProductCount\":\"2\",\"paramProductOrignalPrice\":\"60\","
            + "\"paramZoneId\":\"s1\",\"paramZoneName\":\"One\",\"paramRoleId\":\"r1\",\"paramUserName\":\"Hero\","
            + "\"paramRoleLevel\":\"3\",\"paramBillNo\":\"bill-7\",\"paramNoteTwo\":\"\"}";

    @Rule
    public TestHost host = new TestHost();

    /**
     * upType picks the report: as the assertions show, 1 creates the role, 2 enters the game and 3
     * changes the level.
     */
    private static String role(String upType, String level) {
        return "{\"upType\":\"" + upType + "\",\"userid\":\"r1\",\"roleName\":\"Hero\",\"level\":\"" + level
                + "\",\"serverId\":\"s1\",\"serverName\":\"One\"}";
    }

    @Test
    public void launchInitialisesTheChannelAndAnalyticsAndTellsUnity() {
        host.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
        // The channel is initialised with appId 10001, while analytics gets 20001 and channel gp.
        assertTrue(logs("GPApi").contains("initSdk appId=10001"));
        assertEquals("20001", AppConfig.appId);
        assertEquals("gp", AppConfig.channel);
        // So far only the init callback has reached the game.
        assertEquals(List.of("GlobalStaticObject.InitSDKCallBack()"), logs("Unity"));
    }

    @Test
    public void initSdkSignsInAndRecordsTheLogin() throws Exception {
        UnityPlayerActivity activity = host.launch().get();
        activity.initSDK();
        String token = GPApiFactory.getGPApi().getLoginToken();
        // Entry 0 is the init callback, so the login is entry 1, with the JSON XSDK.onLoginResult
        // builds from the channel's token.
        assertEquals("GlobalStaticObject.loginCallBack({\"userId\":\"10001\",\"tokens\":\"" + token + "\"})", logs("Unity").get(1));
        // Analytics recorded the login under the channel user id.
        assertEquals("10001", rows("login").get(0).get("account"));
    }

    @Test
    public void payGoesToTheChannelAndTellsUnityItsAnswer() throws Exception {
        UnityPlayerActivity activity = host.launch().get();
        activity.initSDK();
        activity.pay(PAY);
        // Price 6 reaches the channel as 6.0 and count 2 as 2.
        assertTrue(logs("GPApi").contains("buy item=60 gems price=6.0 count=2 serial=bill-7 player=r1"));
        // The channel's default answer reaches the game as 0 and leaves no pay row.
        assertEquals("GlobalStaticObject.payCallBack(0)", logs("Unity").get(2));
        assertTrue(rows("pay").isEmpty());

        // Result 0 from the channel gives payCallBack(1) and a pay row built from the purchase.
        GPApiFactory.getGPApi().setPayResult(0);
        activity.pay(PAY);
        assertEquals("GlobalStaticObject.payCallBack(1)", logs("Unity").get(3));
        Map<String, String> pay = rows("pay").get(0);
        assertEquals("bill-7", pay.get("orderid"));
        assertEquals("6", pay.get("money"));
        assertEquals("60", pay.get("gold"));
        assertEquals("10001", pay.get("account"));
    }

    @Test
    public void payAnswersThatAreNoResultAndPayWithAKeyMissingTellUnityNothing() {
        UnityPlayerActivity activity = host.launch().get();
        // With result 6 set, the purchase still reaches the channel but the game is told nothing.
        GPApiFactory.getGPApi().setPayResult(6);
        activity.pay(PAY);
        // Without paramBillNo the purchase never reaches the channel, so the buy count stays at
        // one.
        activity.pay(PAY.replace("\"paramBillNo\":\"bill-7\",", ""));
        assertEquals(1, logs("GPApi").stream().filter(log -> log.startsWith("buy")).count());
        assertEquals(1, logs("Unity").size());
    }

    @Test
    public void withoutAPayPluginDefaultPayTakesThePayment() {
        UnityPlayerActivity activity = host.launch().get();
        // Removing plugin.2 and running init again makes PluginFactory return null, so XPay falls
        // back to DefaultPay.
        XSDK.getInstance().getSDKParams().remove("plugin.2");
        XPay.getInstance().init();
        activity.pay(PAY);
        // DefaultPay's toast is shown and the channel gets no buy call.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("调用[支付接口]接口成功"));
        assertFalse(logs("GPApi").stream().anyMatch(log -> log.startsWith("buy")));
    }

    @Test
    public void roleUploadsReachTheChannelAndAnalytics() throws Exception {
        UnityPlayerActivity activity = host.launch().get();
        activity.initSDK();
        activity.UpLoadPlayerInfo(role("1", "1"));
        activity.UpLoadPlayerInfo(role("2", "1"));
        activity.UpLoadPlayerInfo(role("3", "4"));
        // Creation goes to createPlayerInfo and entering the game to uploadPlayerInfo.
        assertTrue(logs("GPApi").contains("createPlayerInfo player=r1 name=Hero level=1 server=s1 One"));
        assertTrue(logs("GPApi").contains("uploadPlayerInfo player=r1 name=Hero level=1 server=s1 One"));
        Map<String, String> role = rows("role").get(0);
        assertEquals("Hero", role.get("role"));
        assertEquals("One", role.get("servername"));
        // platformAccount is the signed-in user id, not the role id r1.
        assertEquals("10001", role.get("platformAccount"));
        // Entering the game records a second login, index 1 after initSDK's, with the role's
        // server s1.
        assertEquals("s1", rows("login").get(1).get("serverid"));
        Map<String, String> level = rows("level").get(0);
        assertEquals("4", level.get("level"));
        assertEquals("s1", level.get("serverid"));
    }

    @Test
    public void enteringTheGameReportsServer9999WithTheAnalyticsFlag() throws Exception {
        UnityPlayerActivity activity = host.launch().get();
        // Set after launch, so only the role upload sees it; with the flag set, the entered game's
        // login row carries server 9999 instead of s1.
        XSDK.getInstance().getSDKParams().putString("AnalyticsFlag", "true");
        activity.UpLoadPlayerInfo(role("2", "1"));
        assertEquals("9999", rows("login").get(0).get("serverid"));
    }

    @Test
    public void anIncompleteRoleShowsTheToastAndSendsNothing() throws Exception {
        UnityPlayerActivity activity = host.launch().get();
        // An empty level makes the role incomplete, so a toast is shown, the channel gets no call
        // and no role row is stored.
        activity.UpLoadPlayerInfo(role("1", ""));
        assertEquals("您传入的角色信息不完整", ShadowToast.getTextOfLatestToast());
        assertFalse(logs("GPApi").stream().anyMatch(log -> log.startsWith("createPlayerInfo")));
        assertTrue(rows("role").isEmpty());
    }

    @Test
    public void closeGameRecordsTheExitFinishesAndEndsTheProcess() throws Exception {
        UnityPlayerActivity activity = host.launch().get();
        activity.initSDK();
        activity.UpLoadPlayerInfo(role("3", "2"));
        SecurityManager before = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns it into an exception that
        // carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            activity.logout();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restored in finally so later tests run under the earlier manager.
            System.setSecurityManager(before);
        }
        // logout called System.exit with status 0; the channel exit and the finishing activity are
        // checked next.
        assertEquals("exit 0", exit);
        assertTrue(logs("GPApi").contains("exit"));
        assertTrue(activity.isFinishing());
        // The logout row has server s1, as in the earlier level upload, and account 10001 from the
        // login.
        Map<String, String> logout = rows("logout").get(0);
        assertEquals("s1", logout.get("serverid"));
        assertEquals("10001", logout.get("account"));
    }

    @Test
    public void lifecycleReachesTheChannel() {
        ActivityController<UnityPlayerActivity> controller = host.launch();
        // Each step passes through XSDK to the channel callback. restart logs onRestart, and the
        // start that follows logs nothing because XSDK has no onStart.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        // Null data appears in the log as null.
        controller.get().onActivityResult(5, 6, null);
        controller.pause().stop().destroy();
        // The launch itself contributes onCreate, the channel init and onResume.
        assertEquals(List.of("onCreate UnityPlayerActivity", "initSdk appId=10001", "onResume UnityPlayerActivity",
                "onPause UnityPlayerActivity", "onStop UnityPlayerActivity", "onRestart UnityPlayerActivity",
                "onResume UnityPlayerActivity", "onNewIntent UnityPlayerActivity", "onActivityResult 5 6 null",
                "onPause UnityPlayerActivity", "onStop UnityPlayerActivity", "onDestroy UnityPlayerActivity"), logs("GPApi"));
    }

    @Test
    public void playerInfoLevelAndRoleCallsLogTheirJson() {
        UnityPlayerActivity activity = host.launch().get();
        activity.sendPlayerInfo("{\"a\":1}");
        activity.setLevel("{\"b\":2}");
        activity.setRole("{\"c\":3}");
        // Each call logs its JSON under the SDK tag with its own prefix.
        assertTrue(logs("SDK").containsAll(List.of("PlayerJson---{\"a\":1}", "creatLevelJson---{\"b\":2}", "createRoleJson---{\"c\":3}")));
    }
}
