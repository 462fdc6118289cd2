/*
 * Builds a WeChat webpage message for sharing the app, with the app link as its URL, title and
 * description from string resources and a thumbnail from the bundled asset, then sends it through
 * ShareManager to the scene that the chooser's mode id selects.
 */
package com.prinevel.casualup;

import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;

class WeChatWebpageShare implements ItemSelectListener {
  final AppShareHandler parent;

  WeChatWebpageShare(AppShareHandler parent) {
    this.parent = parent;
  }

  @Override
  public void onItemSelected(int modeId) {
    // 10 = chat session, anything else = timeline
    int scene = (modeId == 10) ?
        SendMessageToWX.Req.WXSceneSession :
        SendMessageToWX.Req.WXSceneTimeline;

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = parent.manager.context.getString(R.string.share_app_link);

    WXMediaMessage message = new WXMediaMessage();
    message.mediaObject = webpage;
    message.description = parent.manager.context.getString(R.string.share_wx_text);
    message.title = parent.manager.context.getString(R.string.share_wx_title);

    // If the asset cannot be opened or read, the error is printed and the message is still sent,
    // without a thumbnail.
    try {
      InputStream thumb = parent.manager.context.getAssets().open("icon-wechat-sharing.png");
      message.setThumbImage(BitmapFactory.decodeStream(thumb));
      thumb.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    parent.manager.sendToWeChat(message, scene);
  }
}
