// Stand-in for the channel SDK's event class (a sign-in and billing service, not rebuilt): handlers
// register under it, and its messages are told apart by these ids.
package com.huluxia.sdk;

public class SdkEvent {
    public static final int ON_LOGIN = 1025;
    public static final int ON_LOGOUT = 1027;
    public static final int ON_PAY = 1033;
}
