/*
 * Turns the scene chosen for a sentence into a WeChat scene constant and asks ShareManager to send
 * the sentence's audio as a music message to that scene.
 */
package com.prinevel.casualup;

import com.tencent.mm.sdk.openapi.SendMessageToWX;

class WeChatSentenceShare implements ItemSelectListener {
  final SentenceShareHandler parent;

  WeChatSentenceShare(SentenceShareHandler parent) {
    this.parent = parent;
  }

  @Override
  public void onItemSelected(int modeId) {
    // 10 = chat session, anything else = timeline
    if (modeId == 10) {
      parent.manager.shareMusicToWeChat(parent.sentence, SendMessageToWX.Req.WXSceneSession);
    } else {
      parent.manager.shareMusicToWeChat(parent.sentence, SendMessageToWX.Req.WXSceneTimeline);
    }
  }
}
