package com.fenrato.sdk.inter;

import com.fenrato.sdk.bean.InitResultBean;
import com.fenrato.sdk.bean.LoginResultBean;
import com.fenrato.sdk.bean.PayResultBean;

/**
 * Flag fields in pay and login results are strings such as "1"/"0". The auth result arrives as a
 * raw string in the shape shown, and the game must parse it itself.
 */
public interface IXSDKListener {
    /**
     * 调用 XSDK SDK内的接口返回结果监听
     * @param retCode
     * @param msg
     */
    void onResult(int retCode, String msg);

    /**
     * 初始化结果监听
     *
     * @param initResult
     */
    void onInitResult(InitResultBean initResult);

    /**
     * 支付回调
     *
     * {
     "productID": "测试支付001(对应产品ID)",
     "isPaySuccess": "0（1成功|0失败）"
     "extension": "（游戏透传信息）"
     "productName": "（产品的名称）"
     }
     * @param payResult
     */
    void onPayResult(PayResultBean payResult);

    /**
     * 登录回调
     *
     * {
     "userId": "（用户的ID）",
     "tokens": "（用户令牌）",
     "isProbation": "(1==试用户，0==正式账户)"
     }
     * @param loginResult
     */
    void onLoginResult(LoginResultBean loginResult);

    /**
     * Description:成人认证验证后回调的数据.
     * {
     "isLimit":0,//成功后是否受限制 0否 1是
     "logId":"12345",//用户操作ID
     "errorCode":“200”// 200成功 -1失败
     }
     * @param authResult
     */
    void onAuthResult(String authResult);

    /**
     * 成功登出后的回调
     */
    void onSwitchAccount();

    /**
     * 取消登录的回调
     */
    void onLoginCancel();
}
