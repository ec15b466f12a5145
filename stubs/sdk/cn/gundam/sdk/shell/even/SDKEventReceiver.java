// Stand-in for the UC game SDK's SDKEventReceiver: receivers subclass it and mark handlers with @Subscribe.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
