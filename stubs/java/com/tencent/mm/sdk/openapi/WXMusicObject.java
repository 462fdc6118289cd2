// Stand-in for the WeChat SDK's WXMusicObject: a music link.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;

    @Override
    public void putExtras(Intent intent) {
        intent.putExtra("musicUrl", musicUrl);
    }
}
