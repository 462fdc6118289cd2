/*
 * Shows one tutorial image page built from the drawable id and end flag that newInstance stores in
 * its arguments. On the last page it adds an end button that finishes the tutorial.
 */
package com.prinevel.casualup.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinevel.casualup.R;

public class TutorialPageFragment extends Fragment {
    /**
     * The values go into arguments rather than fields, so they survive when the system recreates
     * the fragment.
     */
    public static TutorialPageFragment newInstance(int resId, boolean end) {
        TutorialPageFragment tutorialPageFragment = new TutorialPageFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("res_id", resId);
        bundle.putBoolean("end", end);
        tutorialPageFragment.setArguments(bundle);

        return tutorialPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        assert (view != null);

        ((ImageView) view.findViewById(R.id.imageView)).setImageResource(getArguments().getInt(
                "res_id"));

        View endButton = view.findViewById(R.id.endButton);
        // Only an end page makes the button visible and attaches the listener; other pages keep
        // the visibility set in the layout.
        if (getArguments().getBoolean("end", false)) {
            endButton.setVisibility(View.VISIBLE);
            endButton.setOnClickListener(new EndClickListener(this));
        }

        return view;
    }
}
