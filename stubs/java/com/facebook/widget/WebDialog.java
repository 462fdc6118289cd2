// Stand-in for the Facebook SDK's web feed dialog: a dialog showing the feed's fields, whose Share
// button reports a post id of its own making and whose Cancel reports a cancel.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

public class WebDialog extends AlertDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Context context;
        private final String applicationId;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, String applicationId, Bundle parameters) {
            this.context = context;
            this.applicationId = applicationId;
            this.parameters = parameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, applicationId, parameters, listener);
        }
    }

    private final OnCompleteListener listener;

    WebDialog(Context context, String applicationId, Bundle parameters,
            OnCompleteListener listener) {
        super(context);
        this.listener = listener;

        StringBuilder fields = new StringBuilder("app_id: " + applicationId);
        for (String key : parameters.keySet()) {
            fields.append('\n').append(key).append(": ").append(parameters.get(key));
        }
        setTitle("Facebook feed");
        setMessage(fields);
        // Share posts nothing: it reports success with a post_id made from the clock. The SDK's
        // dialog loads the feed page in a web view and reports the id Facebook returns.
        setButton(BUTTON_POSITIVE, "Share", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle values = new Bundle();
                values.putString("post_id", "post_" + System.currentTimeMillis());
                complete(values, null);
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                complete(new Bundle(), new FacebookOperationCanceledException());
            }
        });
    }

    private void complete(Bundle values, FacebookException error) {
        if (listener != null) {
            listener.onComplete(values, error);
        }
    }
}
