// Stand-in for the WeChat SDK's WXMediaMessage: title, description, thumbnail and a media object.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** What the message carries; it puts its own fields on the intent to WeChat. */
    public interface IMediaObject {
        void putExtras(Intent intent);
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /** Stores the image as PNG bytes; a null image leaves no thumbnail. */
    public void setThumbImage(Bitmap image) {
        if (image == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        thumbData = bytes.toByteArray();
    }
}
