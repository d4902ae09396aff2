/*
 * Settings tab. On creation it marks bottom button 4 as current. Its view sets the title and wires
 * the feedback entry to a transaction that hides this fragment and adds FeedBackFragment into
 * fragmentRoot, using one name as both tag and back-stack entry. Whenever this fragment is hidden
 * or shown again, it makes the bottom bar visible.
 */
package com.branetor.walker.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetor.walker.util.CurrentBottomState;
import com.branetor.walker.util.FragmentFlagNameList;
import com.truewmv.walker.R;

/**
 * The settings tab; its one entry opens FeedBackFragment over it on the back stack.
 */
public class SettingFragment extends SuperFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is assigned in SuperFragment.onCreate, so this call must come after super.
		CurrentBottomState.changeBottomButtonsState(activity, 4);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.setting_fragment, container, false);
		((TextView) view.findViewById(R.id.tvTop)).setText("设置");
		view.findViewById(R.id.tvFeedBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = frgm.beginTransaction();
				ft.hide(SettingFragment.this);
				ft.add(R.id.fragmentRoot, new FeedBackFragment(), FragmentFlagNameList.FEEDBACKFRAGMENT);
				// The back-stack entry lets Back pop the feedback page and show this fragment
				// again.
				ft.addToBackStack(FragmentFlagNameList.FEEDBACKFRAGMENT);
				ft.commit();
			}
		});
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hiding and showing. It restores the bottom bar, which the tests find GONE
		// while the feedback page is open.
		activity.findViewById(R.id.bottomList).setVisibility(View.VISIBLE);
	}
}
