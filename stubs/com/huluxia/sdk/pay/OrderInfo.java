// Stand-in for the channel SDK's order (a billing service, not rebuilt).
package com.huluxia.sdk.pay;

public class OrderInfo {
    public String subject;
    public String body;
    public String amount;
    public String notifyUrl;
    public String orderNo;
    public String extraParam;
}
