/* Stand-in for the YouMi ad SDK (an ad service, not rebuilt): custom banner sizes. */
package net.youmi.android.diy.banner;

public enum DiyAdSize {
	SIZE_MATCH_SCREENx32
}
