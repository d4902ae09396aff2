/* Stand-in for the YouMi ad SDK (an ad service, not rebuilt): a custom banner that shows nothing and takes no room. */
package net.youmi.android.diy.banner;

import android.content.Context;
import android.view.View;

public class DiyBanner extends View {
	public DiyBanner(Context context, DiyAdSize size) {
		super(context);
		setVisibility(GONE);
	}
}
