/*
 * Drives the share flow. showShareOptions fills a dialog with the channels available on the device
 * and hands the tapped item's mode id to a handler such as AppShareHandler or
 * SentenceShareHandler, which calls back into the static helpers here or into showShareTargets for
 * a second WeChat choice. The instance keeps the Context used for every dialog, intent and
 * resource lookup, plus a WeChat API object registered in the constructor and used by
 * sendToWeChat.
 */
package com.prinevel.casualup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.prinevel.casualup.model.Sentence;
import com.prinevel.casualup.model.Series;
import com.prinevel.casualup.storage.SeriesContract;
import com.prinevel.casualup.storage.SentenceContract;
import com.prinevel.casualup.ui.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;

import java.io.File;
import java.io.IOException;

public class ShareManager {
    final Context context;
    /**
     * Created and registered with the app id in the constructor, so every sendToWeChat call goes
     * through an already registered API.
     */
    private IWXAPI wxApi;

    private ShareManager(Context context) {
        this.context = context;

        this.wxApi = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id));
        wxApi.registerApp(context.getString(R.string.wx_app_id));
    }

    public static ShareManager create(Context context) {
        return new ShareManager(context);
    }

    /**
     * Fallback used when the native Facebook share dialog is unavailable: a feed dialog carrying
     * only the link.
     */
    private static void shareFacebookLink(Context context, String link) {
        Bundle params = new Bundle();
        params.putString("link", link);
        showFacebookFeedDialog(context, params);
    }

    /** Lets the user pick a WeChat target: 10 = chat session, 11 = timeline. */
    void showShareTargets(final ItemSelectListener callback) {
        ShareModeAdapter adapter = new ShareModeAdapter(context);
        adapter.add(new ShareModeItem(context.getString(R.string.wx_chat), 10));
        adapter.add(new ShareModeItem(context.getString(R.string.wx_friend), 11));

        // Clicks go through ShareOptionClickHandler, which passes the tapped row's mode id, 10 or
        // 11, to the callback.
        new AlertDialog.Builder(context)
            .setAdapter(adapter, new ShareOptionClickHandler(this, callback, adapter))
            .setTitle(R.string.title_share_with).show();
    }

    void shareMusicToWeChat(final Sentence sentence, final int scene) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = sentence.media.mp3;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = sentence.title;
        msg.description = sentence.content;

        // A missing or unreadable thumbnail asset is only printed, and the message is still sent
        // without a thumbnail.
        try {
            msg.setThumbImage(
                BitmapFactory.decodeStream(context.getAssets().open("icon-wechat-sharing.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendToWeChat(msg, scene);
    }

    void sendToWeChat(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds with "ss" appended, e.g. a time
        // of 123 gives "123ss".
        req.transaction = String.valueOf(System.currentTimeMillis()) + "ss";
        req.message = msg;
        // The scene is passed straight through to WeChat, so callers must pass an SDK
        // scene constant, not a menu id like 10 or 11.
        req.scene = scene;

        wxApi.sendReq(req);
    }

    static void shareSentenceToFacebook(Activity context, Sentence sentence) {
        String link = context.getString(R.string.share_link, sentence.id);

        // Uses the native share dialog when it can be presented and hands the pending call to the
        // activity's Facebook helper, which requires the context to be a BaseActivity; otherwise
        // falls back to the web feed dialog.
        if (FacebookDialog.canPresentShareDialog(context.getApplicationContext(),
                                            FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            FacebookDialog dialog = new FacebookDialog.ShareDialogBuilder(context)
                .setLink(link)
                .build();

            ((BaseActivity)context).getFacebookHelper().trackPendingDialogCall(dialog.present());
        } else {
            shareFacebookLink(context, link);
        }
    }

    static void showFacebookFeedDialog(Context context, Bundle params) {
        // The feed dialog is built with the Facebook app id and the given params, and
        // PostStoryListener receives its completion.
        WebDialog feedDialog = (
            new WebDialog.FeedDialogBuilder(context,
                                            context.getString(R.string.facebook_app_id),
                                            params))
            .setOnCompleteListener(new PostStoryListener(context))
            .build();

        feedDialog.show();
    }

    static void shareToWhatsApp(Context context, Sentence sentence) {
        Log.d("share", "share to whatsapp");
        Intent intent = new Intent(Intent.ACTION_SEND);

        // The audio file is looked up as resId plus ".mp3" in the series storage directory; if
        // absent, a toast is shown and nothing is started.
        File file = new File(StorageUtils.getSeriesDir(context), sentence.resId +".mp3");
        if (!file.exists()) {
            Toast.makeText(context, R.string.file_not_exists, Toast.LENGTH_SHORT).show();
        } else {
            Uri fileUri = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("audio/*");
            intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));

            context.startActivity(intent);
        }
    }

    static void shareToLine(Context context, Series series, Sentence sentence) {
        Log.d("share", "share to line");
        String seriesFolder = series.download;

        // The folder name is the last path segment of series.download cut before its first dot,
        // e.g. "a/b/pack.zip" gives "pack.zip" and then "pack"; a segment without a dot makes
        // substring throw.
        String fileName = seriesFolder.substring(seriesFolder.lastIndexOf("/") + 1);
        seriesFolder = fileName.substring(0, fileName.indexOf("."));

        Intent intent = new Intent(Intent.ACTION_SEND);

        // The video is expected at folder/resId.mp4 under the app's external "series" directory; a
        // missing file is only logged.
        File file = new File(context.getExternalFilesDir("series"),
                             seriesFolder +"/"+ sentence.resId + ".mp4");
        if (!file.exists()) {
            Log.d("share", file.getAbsolutePath());
        } else {
            Uri fileUri = Uri.parse("file://"+ file.getAbsolutePath());

            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("video/*");
            intent.setComponent(new ComponentName("jp.naver.line.android",
                "jp.naver.line.android.activity.selectchat.SelectChatActivity"));

            context.startActivity(intent);
        }
    }

    public void shareApp() {
        // Share type 2 is the only one that lets Line into the channel list.
        showShareOptions(2, new AppShareHandler(this));
    }

    /**
     * Shows the available share channels. Mode ids: 0 = WeChat, 1 = WhatsApp,
     * 2 = Line, 3 = Facebook. Line is only offered for share type 2.
     */
    public void showShareOptions(int shareType, final ItemSelectListener handler) {
        // Rows are added in the order WhatsApp, Line, WeChat, Facebook, each only when available,
        // so row positions vary between devices; that is why the listener reads the mode id from
        // the adapter item rather than using the position.
        ShareModeAdapter adapter = new ShareModeAdapter(context);

        if (DeviceInfo.isAppInstalled(context, "com.whatsapp")) {
            adapter.add(new ShareModeItem("WhatsApp", 1));
        }

        if (DeviceInfo.isAppInstalled(context, "jp.naver.line.android")
                && shareType == 2) {
            adapter.add(new ShareModeItem("Line", 2));
        }
        if (DeviceInfo.isAppInstalled(context, "com.tencent.mm")) {
            adapter.add(new ShareModeItem(context.getString(R.string.wx), 0));
        }
        adapter.add(new ShareModeItem("Facebook", 3));

        new AlertDialog.Builder(context)
            .setTitle(R.string.title_share_with)
            .setAdapter(adapter, new ShareOptionClickListener(this, handler, adapter))
            .show();
    }

    public void shareSentence(Sentence sentence) {
        Cursor cursor = context.getContentResolver().query(
            ContentUris.withAppendedId(SeriesContract.CONTENT_URI, sentence.seriesId),
            null, null, null, null);

        // Only the first row for the series id is used; when none exists, no dialog appears and no
        // share time is recorded.
        if (cursor.moveToNext()) {
            Series series = Series.createFromCursor(cursor);
            shareSeriesSentence(series, sentence);
        }
        cursor.close();
    }

    public void shareSeriesSentence(final Series series, final Sentence sentence) {
        showShareOptions(1, new SentenceShareHandler(this, sentence, series));

        // lastShareTime is written as soon as the options dialog is shown, whether or not the user
        // then picks a channel; the update count is only logged.
        ContentValues values = new ContentValues();
        values.put("lastShareTime", System.currentTimeMillis());

        int count = context.getContentResolver().update(
            ContentUris.withAppendedId(SentenceContract.CONTENT_URI, sentence.id),
            values, null, null);

        Log.d("ShareManager", "update count "+ count);
    }
}
