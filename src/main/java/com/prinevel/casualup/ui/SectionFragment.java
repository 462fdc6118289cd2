/*
 * Shows a section number as text on a placeholder page. newInstance stores the number in the
 * argument bundle, where it survives recreation of the fragment. On attach, the fragment sets the
 * home title on MainActivity.
 */
package com.prinevel.casualup.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevel.casualup.R;

public class SectionFragment extends Fragment {
    /**
     * The framework recreates the fragment through this empty constructor; the number then comes
     * from the saved arguments.
     */
    public SectionFragment() {
    }

    public static SectionFragment newInstance(int sectionNumber) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unlike HomeFragment, this casts without a check, so the fragment must only be attached
        // to a MainActivity.
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.setSectionTitle(getString(R.string.title_home));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        TextView textView = (TextView) rootView.findViewById(R.id.section_label);
        // Needs the arguments set by newInstance, since getArguments() is read without a fallback.
        textView.setText(Integer.toString(getArguments().getInt("section_number")));
        return rootView;
    }
}
