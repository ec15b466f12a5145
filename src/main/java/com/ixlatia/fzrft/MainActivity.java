/*
 * Bridges a Unity game to a union login and payment SDK and to the Y2Data reporting SDK. The
 * public Do* and Get* methods turn JSON strings into maps for the SDK singleton _Instance or for
 * Y2Data.reportData. SDK results come back through onCallBack and are passed on to the Unity
 * object AndroidSDKListener via UnitySendMessage. The static mRoleInfo holds role fields shared by
 * DoSendData, DoPay and DoExitGame; DoPay relies on DoSendData having filled it. Each overridden
 * lifecycle and result event is forwarded to _Instance after the Unity activity handles it.
 */
package com.ixlatia.fzrft;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.ixlatia.unionsdk.platform.Y2UnionPayManager;
import com.ixlatia.unionsdk.platform.callbacks.Y2UnionPayListener;
import com.ixlatia.y2datasdk.platform.Y2Data;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements Y2UnionPayListener{
    /**
     * One SDK singleton shared by every instance of this activity; setListener runs on each
     * onCreate and registers the current activity.
     */
    private static Y2UnionPayManager _Instance = Y2UnionPayManager.getInstance();
    /**
     * Null until the first DoSendData. Being static, it keeps role fields across activity
     * recreation in the same process, and later calls only overwrite the keys they handle.
     */
    private static HashMap<String, String> mRoleInfo = null;
    private static HashMap<String, Object> mProductionInfo = null;
    /**
     * Bundle from the latest onCreate, kept so that initUnionSDK can pass it again when onCallBack
     * code 2 re-runs init.
     */
    private static Bundle instanceState = null;

    /**
     * The two version checks are independent, so on API 28 and above both the layout flags and the
     * short-edges cutout mode are applied.
     */
    private void SetScreen() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.i("VERSION_CODES", "Build.VERSION_CODES.JELLY_BEAN");
            //布局延伸到状态栏区域
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.i("VERSION_CODES", "Build.VERSION_CODES.P");
            //设置允许使用刘海区域
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetScreen();
        // Order matters: the listener is registered before init so that init's callbacks reach
        // onCallBack, and instanceState is stored first because initUnionSDK reads it from the
        // field.
        setListener();
        instanceState =  savedInstanceState;
        initUnionSDK();

        Log.i("sasas", "DoReportData6");
        // DoReportData maps event "6" to tag "10" under report type 32.
        DoReportData("6", null);
    }

    private void setListener(){
        _Instance.setListener(this);
    }

    private void initUnionSDK(){
        Map<String, String> map = new HashMap<String, String>();
        // Same id that MyApplication passes to Y2Data.init.
        map.put("appId", "4001");
        map.put("isOnlineGame", "true");
        _Instance.init(this, instanceState, map);
    }

    public String GetSdkChannelName(){
        Log.i("sasas","GetSdkChannelNameGetSdkChannelName");
        Log.i("sasas",_Instance.callStringFunction("getSdkChannel"));
        // callStringFunction is invoked twice, once for the log and once for the return, so each
        // one is a separate SDK query.
        return _Instance.callStringFunction("getSdkChannel");
    }

    public String GetSdkChannelId(){
        Log.i("sasas GetSdkChannelId", Y2Data.getData(16384));
        return Y2Data.getData(16384);
    }

    public String GetSdkDeviceId(){
        Log.i("sasas GetSdkDeviceId", Y2Data.getData(8192));
        return Y2Data.getData(8192);
    }

    public String GetSdkUDId(){
        Log.i("sasas GetSdkUDId", Y2Data.getData(2048));
        return Y2Data.getData(2048);
    }

    public String GetMetaData(String sKey){
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // A key missing from meta-data gives the string "null" through String.valueOf, not a
            // Java null; null is returned only when the package lookup fails.
            return String.valueOf(appInfo.metaData.get(sKey));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void DoLogin(){
        _Instance.callFunction("openLogin");
    }

    public void DoExitGame(){
        Log.i("sasasUser", "DoExitGameDoExitGame");
        // When the SDK offers exitSDK, the exit goes through it; otherwise Unity is told to exit
        // directly.
        if(_Instance.isSupportFunction("exitSDK")){
            if (mRoleInfo != null) {
                Log.i("sasasUser", "mRoleInfo != null");
                if (mRoleInfo.get("serverId") != null) {
                    // Changes mRoleInfo in place, so a later DoPay also carries type exitServer
                    // until DoSendData sets another type.
                    mRoleInfo.put("type", "exitServer");
                    _Instance.callFunction("extendInfoSubmit", mRoleInfo);

                    // Same Y2Data type 16 payload that DoReportData builds for event "5".
                    Map data = new TreeMap();
                    data.put("serverId", mRoleInfo.get("serverId"));
                    Y2Data.reportData(16, data);
                }
            }
            Log.i("sasasUser", "exitSDKexitSDKexitSDK");
            _Instance.callFunction("exitSDK");
        } else {
            // Without exitSDK, Unity's DoGameExit handler takes over with an empty argument, and
            // no role info is submitted.
            UnityPlayer.UnitySendMessage("AndroidSDKListener", "DoGameExit", "");
        }
    }

    //type=1 enterServer,type=2 levelUp,type=3 createRole, type=4 exitServer, type=5 只更新角色名
    public void DoSendData(String sRoleData){
        Log.i("sasasUser", sRoleData);
        try {
            JSONObject roleData = new JSONObject(sRoleData);
            String type = roleData.getString("type");
            // Created lazily. Types 2 to 5 update only some keys, so a levelUp after an
            // enterServer still submits roleId, serverId and the other fields from that
            // enterServer call.
            if(null == mRoleInfo){
                mRoleInfo = new HashMap<String, String>();
            }
            if(type.equals("1")){
                mRoleInfo.put("type", "enterServer");
                // getInt values are stored as decimal strings: roleId 1024 becomes "1024". A
                // missing or non-numeric key throws JSONException partway through, leaving earlier
                // puts in place but submitting nothing.
                mRoleInfo.put("roleId", roleData.getInt("roleId") + "");
                mRoleInfo.put("roleName", roleData.getString("roleName"));
                mRoleInfo.put("roleLevel", roleData.getInt("roleLevel") + "");
                mRoleInfo.put("roleCTimeroleCTime", roleData.getInt("roleCTimeroleCTime") + "");
                mRoleInfo.put("serverId", roleData.getInt("serverId") + "");
                mRoleInfo.put("serverName", roleData.getString("serverName"));
            } else if(type.equals("2")){
                mRoleInfo.put("type", "levelUp");
                mRoleInfo.put("roleLevel", roleData.getInt("roleLevel") + "");
            } else if(type.equals("3")){
                mRoleInfo.put("type", "createRole");
                mRoleInfo.put("roleName", roleData.getString("roleName"));
            } else if(type.equals("4")){
                mRoleInfo.put("type", "exitServer");
            } else if(type.equals("5")){
                mRoleInfo.put("roleName", roleData.getString("roleName"));
                // Type 5 only renames locally; the new name goes out with the next submit.
                return;
            }
            // Any other type value falls through to here and resubmits the map unchanged. A clone
            // is passed so that later in-place edits to mRoleInfo, like DoExitGame's, don't alter
            // the submitted map.
            _Instance.callFunction("extendInfoSubmit", (HashMap<String, String>)mRoleInfo.clone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void DoPay(String sPayData){
        Log.i("sasasPay", sPayData);
        try {
            JSONObject payData = new JSONObject(sPayData);
            // A fresh map on each call, so no fields carry over from an earlier order.
            mProductionInfo = new HashMap<String, Object>();
            mProductionInfo.put("orderNo", payData.getString("OrderNO"));
            // Amounts become whole cents, rounded to the nearest: 6.5 gives "650", 19.99 gives "1999".
            mProductionInfo.put("money", String.valueOf(Math.round(payData.getDouble("currentAmount") * 100)));
            mProductionInfo.put("productId", payData.getString("producId"));
            mProductionInfo.put("productName", payData.getString("currentName"));
            mProductionInfo.put("productDesc", payData.getString("produtDes"));
            mProductionInfo.put("count", "1");
            mProductionInfo.put("productUnit", "个");
            mProductionInfo.put("extendInfo", "extinfo");
            // Role keys from mRoleInfo are merged in, so the pay map also carries serverId,
            // roleName and the other role fields. This needs DoSendData to have created mRoleInfo.
            mProductionInfo.putAll(mRoleInfo);

            Log.i("sasaspay", mProductionInfo.toString());
            _Instance.callFunction("pay", mProductionInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void DoReportData(String eventType, String sReportData){
        Log.i("DoReportDatatype", eventType);
        if(null != sReportData){Log.i("DoReportData", sReportData);}

        // tag 事件使用类型 32
        int type = 32;
        Map data = new TreeMap();
        // Event "1" sends type 1 with an empty map. Events "6" to "10" keep type 32 with tags "10"
        // to "50"; for example, "8" sends {tag=30}.
        if (eventType.equals("1")) type = 1;
        else if (eventType.equals("6")) data.put("tag","10");
        else if (eventType.equals("7")) data.put("tag","20");
        else if (eventType.equals("8")) data.put("tag","30");
        else if (eventType.equals("9")) data.put("tag","40");
        else if (eventType.equals("10")) data.put("tag","50");
        else {
            // Other events start at 0, so an unknown id such as "11", or a string that doesn't
            // parse, reports nothing. Events "2" to "5" set types 2, 4, 8 and 16 before reading
            // fields, so a missing JSON field still reports that type with the fields read so far.
            type = 0;
            try {
                JSONObject reportData = new JSONObject(sReportData);
                if (eventType.equals("2")) {
                    type = 2;
                    data.put("serverId", reportData.getString("serverId"));
                } else if (eventType.equals("3")) {
                    type = 4;
                    data.put("serverId", reportData.getString("serverId"));
                    data.put("roleId", reportData.getString("roleId"));
                    data.put("roleName", reportData.getString("roleName"));
                    data.put("roleLevel", reportData.getString("roleLevel"));
                } else if (eventType.equals("4")) {
                    type = 8;
                    data.put("serverId", reportData.getString("serverId"));
                    data.put("roleId", reportData.getString("roleId"));
                    data.put("roleName", reportData.getString("roleName"));
                    data.put("roleLevel", reportData.getString("roleLevel"));
                    data.put("money", reportData.getString("money"));
                    data.put("orderId", reportData.getString("orderId"));
                } else if (eventType.equals("5")) {
                    type = 16;
                    data.put("serverId", reportData.getString("serverId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(type != 0){
            Log.i("DoReportData", data.toString());
            Y2Data.reportData(type, data);
        }
    }

    /**
     * Each lifecycle override below runs the Unity activity's own handling first and then forwards
     * the same event to the SDK singleton.
     */
    @Override
    protected void onResume() {
        super.onResume();
        _Instance.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        _Instance.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        _Instance.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _Instance.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        _Instance.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _Instance.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        _Instance.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        _Instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        _Instance.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("sasas","onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        _Instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
       _Instance.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("sasas", "onKeyDownonKeyDown");
        // Back is consumed by the exit flow and returns false without calling super, so Unity's
        // default back handling doesn't run; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Log.i("sasas", "DoExitGameDoExitGameDoExitGame");
            DoExitGame();
        }else {
            Log.i("sasas", "111");
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    // 联运 SDK 回调，code 为 SDK 的回调码
    @Override
    public void onCallBack(int code, String msg) {
        Log.d("sasas",String.valueOf(code));
        if(null != msg){Log.i("sasas",msg);}
        // Codes without a case are ignored.
        switch (code){
            case -1:
                showMessage(msg);
                break;
            case 2:
                showMessage(msg);
                // Re-runs init with the Bundle saved in onCreate.
                initUnionSDK();
                break;
            case 1:
                showMessage(msg);
                // Sent to Y2Data as type 1 with an empty map.
                DoReportData("1", null);
                break;
            case 61:
                // The same call DoLogin makes.
                _Instance.callFunction("openLogin");
                break;
            case 11:
                showMessage(msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // The uid is set on Y2Data only when msg parses; LoginCallback is sent either
                    // way, with the raw msg.
                    Y2Data.setUid(jsonObject.getString("uid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "LoginCallback", msg);
                break;
            case 12:
                // Goes to the same Unity handler as code 11, but without setting a uid.
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "LoginCallback", msg);
                break;
            case 13:
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "LoginCallback", msg);
                break;
            case 31:
            case 32:
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String cpOrder = jsonObject.getString("cpOrder");
                    String sTradeOrder = jsonObject.getString("sTradeOrder");
                    String y2Order = jsonObject.getString("y2Order");
                    String extendInfo = jsonObject.getString("extendInfo");

                    Log.i("PAYMENT_SUCCESS", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 33:
            case 34:
            case 35:
            case 36:
                showMessage(msg);
                break;
            case 81:
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "ChangeAccountBack", msg);
                break;
            case 82:
            case 83:
                showMessage(msg);
                break;
            case 41:
            case 42:
                showMessage(msg);
                break;
            case 101:
            case 102:
            case 103:
            case 104:
                showMessage(msg);
                break;
            case 112:
                showMessage(msg);
                break;
            case 92:
                Log.i("EXIT_GAME_SUCCESS", "finishfinishfinish2");
                break;
            case 91:
                Log.i("EXIT_GAME", "finishfinishfinish1");
                // Same Unity message that DoExitGame sends when exitSDK isn't supported.
                UnityPlayer.UnitySendMessage("AndroidSDKListener", "DoGameExit", "");
                break;
        }
    }

    public void showMessage(String msg) {
    }

    public static void ExitSelfGame(){
        Log.d("ExitSelfGame","ExitSelfGame");
        // Kills the process directly, so onPause, onStop and onDestroy, along with their SDK
        // forwards, don't run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
