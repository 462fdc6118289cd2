// Stand-in for the WeChat SDK's WXAPIFactory: its API hands each message to the WeChat app
// (com.tencent.mm) by an intent carrying the message's fields.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.d("WXAPI", "registerApp " + id);
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                // No argument check is made, so a null message or media object throws here. The
                // SDK checks the request first and returns false.
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setPackage("com.tencent.mm")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("title", req.message.title)
                        .putExtra("description", req.message.description)
                        .putExtra("thumbData", req.message.thumbData);
                req.message.mediaObject.putExtras(intent);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.d("WXAPI", "WeChat is not installed");
                    return false;
                }
            }
        };
    }
}
