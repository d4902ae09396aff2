/*
 * Collects fixed String constants, one per named fragment, so that code storing or comparing these
 * names can share a single spelling. The class holds no state or behaviour beyond these values.
 */
package com.branetor.walker.util;

public class FragmentFlagNameList {

	public static final String URLCONTENTFRAGMENT = "urlContentFragment";
	public static final String ARTISTFRAGMENT = "artistFragment";
	/**
	 * The value is all lower case and spelled exactly as shown. The casing differs from constant
	 * to constant, so a retyped literal can easily fail to match; use the constant instead.
	 */
	public static final String ACOUNTFRAGMENT = "acountfragment";
	public static final String FUNFRAGMENT = "funFragment";
	public static final String ALBUMFRAGMENT = "AlbumFragment";
	public static final String POSTFRAGMENT = "PostFragment";
	/**
	 * Unlike the others, this value uses an underscore.
	 */
	public static final String INTERVIEWFRAGMENT = "interview_fragment";
	public static final String MOREFRAGMENT = "morefragment";
	public static final String HOME = "home";

	public static final String SETTINGFRAGMENT = "SettingFragment";
	public static final String FEEDBACKFRAGMENT = "FeedBackFragment";
	public static final String NEWENLISTFRAGMENT = "NewEnlistFragment";
	public static final String RELEASEPOSTFRAGMENT = "ReleasePostFragment";
	public static final String URLFRAGMENT = "UrlFragment";
	public static final String HELPFRAGMENT = "HelpFragment";
	public static final String MYPICFRAGMENT = "MyPicFragment";

	public static final String ARTISTMVLISTFRAGMENT = "ArtistMvListFragment";
	public static final String ALBUMMVLISTFRAGMENT = "AlbumMvListFragment";

}
