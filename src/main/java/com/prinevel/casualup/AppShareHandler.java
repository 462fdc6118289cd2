/*
 * Handles a pick from the app-sharing menu. Mode ids 1 and 2 send a prepared text intent straight
 * to a fixed chat-picker activity, 0 opens a second chooser for the WeChat scene, and 3 opens a
 * Facebook feed dialog. Whatever was picked, a "shareapp" event with a short target code is logged
 * afterwards.
 */
package com.prinevel.casualup;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

class AppShareHandler implements ItemSelectListener {
  final ShareManager manager;

  AppShareHandler(ShareManager manager) {
    this.manager = manager;
  }

  @Override
  public void onItemSelected(int modeId) {
    // The default share message is a format string with the app link substituted as its argument;
    // the same text goes into the intent for modes 1 and 2.
    String shareText = manager.context
        .getString(R.string.share_app_msg_default, manager.context.getString(R.string.share_app_link));

    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, shareText);

    String shareTarget = "";
    // Explicit components are started without a check because ShareManager.showShareOptions lists
    // WhatsApp and Line only when those apps are installed.
    switch (modeId) {
      case 1: // WhatsApp
        intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
        manager.context.startActivity(intent);
        shareTarget = "wa";
        break;

      case 2: // Line
        intent.setComponent(new ComponentName("jp.naver.line.android",
          "jp.naver.line.android.activity.selectchat.SelectChatActivity"));
        manager.context.startActivity(intent);
        shareTarget = "line";
        break;

      case 0: // WeChat
        // For WeChat the event below is logged as soon as the scene chooser opens, before any
        // scene is chosen.
        manager.showShareTargets(new WeChatWebpageShare(this));
        shareTarget = "wx";
        break;

      case 3: // Facebook
        Bundle params = new Bundle();
        params.putString("name", manager.context.getString(R.string.share_app_fb_name));
        params.putString("caption", manager.context.getString(R.string.share_app_fb_caption));
        params.putString("description", manager.context.getString(R.string.share_app_fb_description));
        params.putString("link", manager.context.getString(R.string.share_app_link));
        params.putString("picture", manager.context.getString(R.string.share_image));

        ShareManager.showFacebookFeedDialog(manager.context, params);
        shareTarget = "fb";
        break;
    }

    Map<String, String> params = new HashMap<String, String>();
    params.put("type", shareTarget);
    EventLogger.logEvent(manager.context, "shareapp", params);
  }
}
