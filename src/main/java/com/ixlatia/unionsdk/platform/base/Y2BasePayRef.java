/*
 * Base for SDK adapters that looks up public methods by name at runtime and invokes them on the
 * current object. A method may take no arguments or a single Map, and results are cast to boolean,
 * String, int or float. Missing methods, exceptions and wrong result types are logged and turned
 * into defaults. The callFunction variants post the call to the UI thread through the Activity
 * stored by init(Activity).
 */
package com.ixlatia.unionsdk.platform.base;

import android.app.Activity;

import com.ixlatia.unionsdk.platform.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class Y2BasePayRef {
    protected static final String TAG = "ixlatia";
    /**
     * Null until init(Activity) runs. callFunction and onCallBack dereference it.
     */
    protected Activity activity;

    /**
     * 检查函数是否存在
     *
     * @param methodName
     * @return
     */
    public boolean isSupportFunction(String methodName) {
        try {
            getClass().getMethod(methodName, Map.class);
            return true;
        } catch (NoSuchMethodException e) {
            try {
                getClass().getMethod(methodName);
                return true;
            } catch (NoSuchMethodException e1) {
            }
        }
        return false;
    }


    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////方法执行
    // ////////////////////////////////////////////////
    public boolean callBooleanFunction(String methodName) {
        // Returns false when the method is missing, throws, returns null or returns a non-Boolean.
        // A failed cast throws ClassCastException, which the catch logs.
        boolean b = false;
        Object object = callObjectFunction(methodName);
        if (object != null) {
            try {
                b = (Boolean) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return b;
    }

    public boolean callBooleanFunction(String methodName, Map param) {
        boolean b = false;
        Object object = callObjectFunction(methodName, param);
        if (object != null) {
            try {
                b = (Boolean) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return b;
    }

    public String callStringFunction(String methodName) {
        // For example, callStringFunction("getSdkVersion") on Y2UnionPayManager returns
        // Config.sdkVersion. Calling callBooleanFunction with the same name gives false after a
        // logged cast failure.
        String s = null;
        Object object = callObjectFunction(methodName);
        if (object != null) {
            try {
                s = (String) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return s;
    }

    public String callStringFunction(String methodName, Map param) {
        String b = null;
        Object object = callObjectFunction(methodName, param);
        if (object != null) {
            try {
                b = (String) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return b;
    }

    public int callIntFunction(String methodName) {
        // -1 is returned for every failure, so it cannot be told apart from a method that really
        // returns -1.
        int i = -1;
        Object object = callObjectFunction(methodName);
        if (object != null) {
            try {
                i = (Integer) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return i;
    }

    public int callIntFunction(String methodName, Map param) {
        int b = -1;
        Object object = callObjectFunction(methodName, param);
        if (object != null) {
            try {
                b = (Integer) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return b;
    }

    public float callFloatFunction(String methodName) {
        // Float failures also fall back to -1, with the same ambiguity as the int variant.
        float i = -1;
        Object object = callObjectFunction(methodName);
        if (object != null) {
            try {
                i = (Float) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return i;
    }

    public float callFloatFunction(String methodName, Map param) {
        float b = -1;
        Object object = callObjectFunction(methodName, param);
        if (object != null) {
            try {
                b = (Float) object;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("ERROR", e.getMessage());
            }
        }
        return b;
    }

    private Object callObjectFunction(String methodName) {
        try {
            // getMethod throws NoSuchMethodException rather than returning null. Exceptions raised
            // inside the invoked method arrive as InvocationTargetException. Both are caught here
            // and give a null result.
            Method method = getClass().getMethod(methodName);
            if (method != null) {
                return method.invoke(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ERROR", e.getMessage());
        }
        return null;
    }

    private Object callObjectFunction(String methodName, Map param) {
        try {
            Method method = getClass().getMethod(methodName, Map.class);
            if (method != null) {
                // param is passed through as it is, null included.
                return method.invoke(this, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("ERROR", e.getMessage());
        }
        return null;
    }

    /**
     * 在UI线程调用方法
     *
     * @param methodName
     */
    public void callFunction(final String methodName) {
        // The return value is discarded. runOnUiThread runs the call at once when already on the
        // UI thread; otherwise it is queued and this method returns first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callObjectFunction(methodName);
            }
        });
    }

    public void callFunction(final String methodName, final Map param) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callObjectFunction(methodName, param);
            }
        });
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////方法执行_end

    protected final void init(Activity activity) {
        // final, so subclasses cannot replace it. It must run before callFunction or onCallBack,
        // both of which use activity.
        this.activity = activity;
    }
}
