/*
 * Finishes the tutorial when a page's end button is tapped, but only if the hosting activity is a
 * TutorialActivity.
 */
package com.prinevel.casualup.ui;

import android.view.View;

class EndClickListener implements View.OnClickListener {
    private final TutorialPageFragment fragment;

    EndClickListener(TutorialPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof TutorialActivity) {
            ((TutorialActivity) fragment.getActivity()).finishTutorial();
        }
    }
}
