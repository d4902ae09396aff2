/*
 * Abstract activity base that fixes the creation order for its subclasses. The platform onCreate
 * runs first, then the layout hook, then the view lookup hook. Neither hook receives the
 * saved-state bundle.
 */
package com.branetor.walker;

import android.app.Activity;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

/**
 * Base of the search screens: onCreate sets the layout through loadViewLayout(), then init() finds
 * the views. map holds the request parameters, imageLoader the app's shared loader.
 */
public abstract class BaseActivity extends Activity {
	protected LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must stay before init. Views looked up in init exist only once this hook has set
		// the content view.
		loadViewLayout();
		init();
	}

	public abstract void loadViewLayout();

	public abstract void init();
}
