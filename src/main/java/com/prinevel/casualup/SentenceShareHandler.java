/*
 * Dispatches a chosen channel for one sentence to the matching ShareManager helper, passing the
 * series only where the file path needs it, then logs a "sharesen" event carrying the target code
 * and the sentence id.
 */
package com.prinevel.casualup;

import android.app.Activity;

import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.model.Series;

import java.util.HashMap;
import java.util.Map;

class SentenceShareHandler implements ItemSelectListener {
  final Series series;
  final Sentence sentence;
  final ShareManager manager;

  SentenceShareHandler(ShareManager shareManager, Sentence sentence, Series series) {
    this.manager = shareManager;
    this.sentence = sentence;
    this.series = series;
  }

  @Override
  public void onItemSelected(int modeId) {
    String shareTarget = "";
    switch (modeId) {
      case 1: // WhatsApp
        ShareManager.shareToWhatsApp(manager.context, sentence);
        shareTarget = "wa";
        break;

      case 2: // Line
        ShareManager.shareToLine(manager.context, series, sentence);
        shareTarget = "line";
        break;

      case 0: // WeChat
        manager.showShareTargets(new WeChatSentenceShare(this));
        shareTarget = "wx";
        break;

      case 3: // Facebook
        // The cast requires the manager's context to be an Activity; shareSentenceToFacebook
        // further casts it to BaseActivity when the native dialog is used.
        ShareManager.shareSentenceToFacebook((Activity) manager.context, sentence);
        shareTarget = "fb";
        break;
    }

    // Logging runs after the switch, so it happens even when the chosen helper found no file to
    // send.
    Map<String, String> params = new HashMap<String, String>();
    params.put("type", shareTarget);
    params.put("id", String.valueOf(sentence.id));
    EventLogger.logEvent(manager.context, "sharesen", params);
  }
}
