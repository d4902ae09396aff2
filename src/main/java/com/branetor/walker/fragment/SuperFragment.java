/*
 * Shared base for the app's fragments. onCreate caches the host activity, reuses it as the context
 * and takes its support fragment manager. Subclasses must therefore call super.onCreate before
 * they touch these fields.
 */
package com.branetor.walker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

/**
 * Base of every fragment: activity, context and frgm are set here before a subclass's onCreate
 * body runs; view holds what onCreateView inflates.
 */
public class SuperFragment extends Fragment {
	protected FragmentActivity activity;
	protected Context context;
	protected FragmentManager frgm;
	protected View view;
	/**
	 * Insertion-ordered, so parameters go out in the order they were put, as Common.post joins
	 * them.
	 */
	protected LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Non-null here, since a fragment is attached to its activity before onCreate runs.
		activity = getActivity();
		context = activity;
		frgm = activity.getSupportFragmentManager();
	}
}
