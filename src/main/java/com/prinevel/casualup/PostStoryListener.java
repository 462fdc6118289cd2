/*
 * Shows a short toast for the result of a Facebook feed dialog. Success shows the post id. A
 * cancel message appears when no post id comes back or the operation was cancelled, and a generic
 * error message covers all other failures.
 */
package com.prinevel.casualup;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

final class PostStoryListener implements WebDialog.OnCompleteListener {
    final Context context;

    PostStoryListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (error == null) {
            // When the story is posted, echo the success
            // and the post Id.
            final String postId = values.getString("post_id");
            if (postId != null) {
                Toast.makeText(context,
                        "Posted story, id: " + postId,
                        Toast.LENGTH_SHORT).show();
            } else {
                // A null error without a post_id is treated the same as a cancel.
                Toast.makeText(context.getApplicationContext(),
                        "Publish cancelled",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            Toast.makeText(context.getApplicationContext(),
                    "Publish cancelled",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Generic, ex: network error
            Toast.makeText(context.getApplicationContext(),
                    "Error posting story",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
