/*
 * Adapts the Y2 base pay API to the JqGame SDK as a lazily created singleton. Initialisation and
 * the Activity lifecycle calls are forwarded to JqGame with the activity held by the base class.
 * Login goes through JqGame, then the uid and token are checked by the server through
 * sessionVerification. Payment first creates an order on the server through syncOrderNoNetWork,
 * then hands that order number to JqGame.pay. The uid saved at login is shared state that payment
 * and role reporting send, so login must succeed before them. Results reach the listener as codes:
 * 1/2 init, 11/12 login, 33 payment failure, 91 exit.
 */
package com.ixlatia.unionsdk.platform;

import android.content.Intent;
import android.os.Bundle;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.ixlatia.unionsdk.platform.base.Y2BaseUnionPay;
import com.ixlatia.unionsdk.platform.callbacks.Y2UnionSdkHttpListener;
import com.ixlatia.unionsdk.platform.utils.LogUtils;
import com.ixlatia.unionsdk.platform.utils.UtilTool;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Y2UnionPayManager extends Y2BaseUnionPay {
	/**
	 * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
	 * from building two instances.
	 */
	private static Y2UnionPayManager mInstance;

	/**
	 * Replaced by the parsed login verification response; it keeps its previous value when that
	 * response is not valid JSON.
	 */
	private JSONObject userInfo = new JSONObject();

	/**
	 * Null until a JqGame login succeeds; startPay and submitUserInfo send it as it stands, so
	 * calling them earlier sends a null uid.
	 */
	private String userUid;
	private Y2UnionPayManager() {
	}

	public static synchronized Y2UnionPayManager getInstance() {
		if (null == mInstance) {
			mInstance = new Y2UnionPayManager();
		}
		return mInstance;
	}

	@Override
	public void init(Bundle bundle) {

		// Success reports code 1 and failure code 2, both with the SDK message. JqGame.onCreate is
		// called right after init returns, not from the result callback.
		JqGame.init(activity, new IResult<String>() {
			@Override
			public void onSuccess(String s) {
				onCallBack(1, s);
				LogUtils.i("ixlatia", "初始化成功了！" + s);
			}

			@Override
			public void onFail(String s) {
				onCallBack(2, s);
				LogUtils.i("ixlatia", "初始化失败！" + s);
			}
		});
		JqGame.onCreate(activity);
	}

	@Override
	public void startPay(Map<String, String> paramMap) {
		// String.valueOf turns a missing key into the text "null", not a null reference. The money
		// value arrives in fen; the yuan string goes to the server and JqGame, while the original
		// fen string is what notifyPaymentSuccess reports.
		final String orderNo = String.valueOf(paramMap.get("orderNo")),
				productId = String.valueOf(paramMap.get("productId")),
				productName = String.valueOf(paramMap.get("productName")),
				extendInfo = String.valueOf(paramMap.get("extendInfo")),
				amount_fen = String.valueOf(paramMap.get("money")),//分为单位
				amount_yuan = UtilTool.fromFenToYuan(amount_fen, 2),//元为单位
				serverId = String.valueOf(paramMap.get("serverId")),
				roleName = String.valueOf(paramMap.get("roleName")),//角色名字
				roleLevel = String.valueOf(paramMap.get("roleLevel")) ;//角色等级

		// TreeMap keeps the keys sorted, so the request always lists them as cp_order, ext, money,
		// product_id, server_id, uid.
		TreeMap<String, String> parma = new TreeMap<>();
		parma.put("cp_order", orderNo);
		parma.put("product_id", productId);
		parma.put("money", amount_yuan);
		parma.put("ext", extendInfo);
		parma.put("uid", userUid);
		parma.put("server_id", serverId);

			// The order server's response text is used as the order number: it becomes the JqGame
			// CpBillNo and is reported again on success.
			syncOrderNoNetWork(parma, new Y2UnionSdkHttpListener() {


				@Override
				public void onResponse(int code, String respons) {

					final PaymentInfo paymentInfo = new PaymentInfo();
					paymentInfo.setOrderAmount(amount_yuan); //充值金额
					paymentInfo.setSubject(productName);//商品名字
					paymentInfo.setRoleName(roleName);//角色名字
					paymentInfo.setCpBillNo(respons);//订单号
					paymentInfo.setUid(userUid);//用户id
					paymentInfo.setServerId(serverId);//服务器id
					paymentInfo.setExtraInfo(extendInfo);//透传参数
					paymentInfo.setRoleLevel(roleLevel);
					JqGame.pay(activity, paymentInfo, new IResult<String>() {
						@Override
						public void onSuccess(String s) {
							// Reports the game's own order number, the pass-through info, the
							// server order number, an empty string, the product id and the amount
							// in fen.
							Y2UnionPayManager.this.notifyPaymentSuccess(orderNo,extendInfo,respons,"",productId,amount_fen);
							LogUtils.i("ixlatia", "支付成功!!!!!" + s);
						}

						@Override
						public void onFail(String s) {
							// A JqGame payment failure and a failed order creation both report
							// code 33. For the latter, the server code and message only go to the
							// log.
							onCallBack(33, s);
							LogUtils.i("ixlatia", "支付失败!!!!!" + s);
						}
					});


				}

				@Override
				public void onError(int code, String errorMessage) {
					LogUtils.i("ixlatia","code:" + code +";errorMessage:" + errorMessage);
					onCallBack(33, "创建订单失败！");
				}
			});

	}

	@Override
	public void submitUserInfo(Map<String, String> paramMap) {
		// Any type other than the three handled values sends nothing. All three branches submit
		// the same RoleInfo and differ only in their log text.
		String  type = paramMap.get("type"),
				serverId = paramMap.get("serverId"),
				roleLevel = paramMap.get("roleLevel"),
				roleName = paramMap.get("roleName");
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setUid(userUid);//用户id
		roleInfo.setGameServerId(serverId);//服务器id
		roleInfo.setRoleLev(roleLevel);
		roleInfo.setRoleName(roleName);
		if ("enterServer".equals(type)) {// 进入服务器
			JqGame.commitRoleInfo(roleInfo);
			LogUtils.i("ixlatia","enterServer==========" + roleInfo.toString());
		} else if ("createRole".equals(type)) {// 创建角色
			JqGame.commitRoleInfo(roleInfo);
			LogUtils.i("ixlatia","createRole==========" + roleInfo.toString());
		} else if ("levelUp".equals(type)) {// 主角升级
			JqGame.commitRoleInfo(roleInfo);
			LogUtils.i("ixlatia","levelUp==========" + roleInfo.toString());
		}
	}

	@Override
	public void exitSDK() {
		LogUtils.i("ixlatia", "调用了退出按钮");
		JqGame.exit(activity, new OnExitListener() {
			@Override
			public void onExit() {
				// Code 91 tells the listener that JqGame has finished its exit flow.
				onCallBack(91, "exit！");
				LogUtils.i("ixlatia", "exit()");
			}
		});
	}

	@Override
	public void onStart() {
		// Each lifecycle override calls super first, as @CallSuper in the base requires, and then
		// forwards the same event to JqGame with the stored activity.
		super.onStart();
		JqGame.onStart(activity);
	}
	@Override
	public void onResume() {
		super.onResume();

		JqGame.onResume(activity);
	}

	@Override
	public void onPause() {
		super.onPause();

		JqGame.onPause(activity);
	}

	@Override
	public void onStop() {
		super.onStop();

		JqGame.onStop(activity);
	}

	@Override
	public void onRestart() {
		super.onRestart();

		JqGame.onRestart(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		JqGame.onDestroy(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		JqGame.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		JqGame.onNewIntent(activity,intent);

	}

	/**
	 * Not an override, so reflective calls such as callStringFunction("getCustomParam") are the
	 * way to reach it through the base type.
	 */
	public String getCustomParam() {
		return Config.customParam;
	}

	@Override
	public String getSdkChannel() {
		return Config.sdkChannel;
	}

	@Override
	public String getSdkVersion() {
		return Config.sdkVersion;
	}

	/**
	 * paramMap must not be null. Its extendInfo entry is sent as ext, so the no-argument overload,
	 * which passes an empty map, sends a null ext.
	 */
	public void openLogin(Map<String, String> paramMap) {
		JqGame.login(activity, new IResult<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo loginInfo) {
				// Saved before server verification, so the uid stays set even when verification
				// later fails.
				userUid = loginInfo.getUid();
				TreeMap<String, String> parma = new TreeMap<>();
				parma.put("sdk_appid",Config.appId);
				parma.put("uid",Y2UnionPayManager.this.userUid);
				parma.put("token",loginInfo.getToken());
				parma.put("ext",paramMap.get("extendInfo"));
				sessionVerification(parma, new Y2UnionSdkHttpListener() {
					@Override
					public void onResponse(int code, String respons) {

						try {
							// A parse failure is only printed; code 11 still goes out with the raw
							// response.
							Y2UnionPayManager.this.userInfo = new JSONObject(respons);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						onCallBack(11, respons);

					}
					@Override
					public void onError(int code,String errorMessage) {
						// Verification errors use the same code 12 as a JqGame login failure, with
						// a fixed message in place of the server's.
						onCallBack(12, "登录验证失败！");
					}
				});
			}

			@Override
			public void onFail(String s) {
				onCallBack(12, s);
			}
		});
	}

	public void switchAccount() {
		// Only logs out of JqGame: userUid and userInfo keep their values and no callback is sent
		// here.
		JqGame.logout();
	}


	public void openLogin(){
		openLogin(new TreeMap<String, String>());
	}
}
