/* Stand-in for the YouMi ad SDK (an ad service, not rebuilt): a banner that shows nothing and takes no room. */
package net.youmi.android.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize size) {
		super(context);
		setVisibility(GONE);
	}
}
