// Stand-in for the WeChat SDK's IWXAPI.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the message to the WeChat app; false when it cannot be started. */
    boolean sendReq(SendMessageToWX.Req req);
}
