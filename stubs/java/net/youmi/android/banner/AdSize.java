/* Stand-in for the YouMi ad SDK (an ad service, not rebuilt): banner sizes. */
package net.youmi.android.banner;

public enum AdSize {
	FIT_SCREEN
}
