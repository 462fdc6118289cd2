// Stand-in for the WeChat SDK's WXWebpageObject: a web page link.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public void putExtras(Intent intent) {
        intent.putExtra("webpageUrl", webpageUrl);
    }
}
