// Stand-in for the UC game SDK's UCGameSdk: init, sign-in session, billing, role data and exit,
// answering through @Subscribe events posted on the main thread.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

public class UCGameSdk {
    private static final UCGameSdk INSTANCE = new UCGameSdk();

    /** Params of every pay call, oldest first. */
    public final List<SDKParams> payments = Collections.synchronizedList(new ArrayList<SDKParams>());
    /** Params of every submitRoleData call, oldest first. */
    public final List<SDKParams> roles = Collections.synchronizedList(new ArrayList<SDKParams>());

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean initialized;
    private volatile String sid;
    private volatile boolean paid;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Test hook: whether the player completes the next payments (event 7) or leaves them unpaid. */
    public void markPaid(boolean paid) {
        this.paid = paid;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        sid = null;
        Object game = params == null ? null : params.get("gameParams");
        initialized = game instanceof ParamInfo && ((ParamInfo) game).getGameId() > 0;
        if (initialized) {
            ParamInfo info = (ParamInfo) game;
            System.out.println("UC initSdk gameId=" + info.getGameId() + " orientation=" + info.getOrientation());
            post(1);
        } else {
            System.out.println("UC initSdk failed: no valid gameParams");
            post(2, "gameParams 缺少有效的 gameId");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (sid == null) {
            // No sign-in screen is shown here, unlike the real SDK, which asks the player to sign
            // in; a session id is made at once and reused until logout or initSdk clears it.
            sid = UUID.randomUUID().toString();
        }
        System.out.println("UC login sid=" + sid);
        post(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        System.out.println("UC logout sid=" + sid);
        sid = null;
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        System.out.println("UC pay " + params + (paid ? " -> paid" : " -> unpaid"));
        payments.add(params);
        // No payment screen opens here, unlike the real SDK; markPaid alone decides whether an
        // order event follows, and an unpaid call posts nothing.
        if (paid) {
            float amount = Float.parseFloat(String.valueOf(params.get("amount")));
            post(7, new OrderInfo(UUID.randomUUID().toString(), "stand-in", 0, amount));
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        System.out.println("UC submitRoleData " + params);
        roles.add(params);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        System.out.println("UC exit (confirmed)");
        // Exit counts as confirmed at once here, with none of the real SDK's exit dialog.
        post(15);
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialized) {
            throw new AliNotInitException();
        }
    }

    /** Delivers the event on the main thread to each receiver's @Subscribe(event) methods taking args. */
    private void post(final int event, final Object... args) {
        mainHandler.post(() -> {
            for (SDKEventReceiver receiver : receivers) {
                for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        Subscribe s = m.getAnnotation(Subscribe.class);
                        if (s == null || s.event() != event || m.getParameterCount() != args.length) {
                            continue;
                        }
                        try {
                            m.setAccessible(true);
                            m.invoke(receiver, args);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                }
            }
        });
    }
}
