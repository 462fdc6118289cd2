// Stand-in for the (obfuscated) progress fragment library: a support Fragment that shows a spinner
// until its content is shown.
package com.a.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class a extends Fragment {
    private View progress;
    private FrameLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        progress = new ProgressBar(getActivity());
        root.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content = new FrameLayout(getActivity());
        content.setVisibility(View.GONE);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** Inflates the layout as the content. */
    public void a(int layoutRes) {
        content.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutRes, content, true);
    }

    /** true shows the content and hides the spinner; false the reverse. */
    public void a(boolean shown) {
        progress.setVisibility(shown ? View.GONE : View.VISIBLE);
        content.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
