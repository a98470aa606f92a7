/*
 * Adapts role reporting for the Baidu channel by advertising only submitGameRoleInfo. Each
 * submission goes to the JZ game server and then to BaiduSDK, which forwards only some role types.
 */
package com.ixnofen.sdk.baidu;

import android.app.Activity;
import android.util.Log;

import com.ixnofen.sdk.IRold;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.plugin.JZGameManager;
import com.ixnofen.sdk.utils.Arrays;

public class BaiduRole implements IRold {

    private static final boolean ISDBUG = true;
    private static final String TAG ="BaiduRole";
    private String[] supportedMethods = {"submitGameRoleInfo"};

    private Activity context;
    public void debug(String message){
        if(JZSDK.getInstance().enableLog()){
            Log.d(TAG, message);
        }
    }

    public BaiduRole(Activity context) {
        this.context = context;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // The answer comes from supportedMethods, so a newly implemented method also needs its
        // name added there.
        return Arrays.contain(supportedMethods, methodName);
    }

    /**
     * The server upload runs first and always happens, while BaiduSDK drops roles whose type is
     * not "2".
     */
    @Override
    public void submitGameRoleInfo(RoleInfo roleInfo) {
        // 上传角色信息至服务器
        JZGameManager.getInstance().uploadRoleInfo(roleInfo);
        // 上传角色信息至百度
        BaiduSDK.getInstance().submitRoleInfo(roleInfo);
    }
}
