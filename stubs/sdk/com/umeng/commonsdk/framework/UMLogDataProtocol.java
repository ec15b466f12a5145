// Stand-in for the Umeng analytics SDK's UMLogDataProtocol: a handler of dispatched work events.
package com.umeng.commonsdk.framework;

public interface UMLogDataProtocol {
    enum UMBusinessType {
        U_APP, U_INTERNAL
    }

    void workEvent(Object object, int event);
}
