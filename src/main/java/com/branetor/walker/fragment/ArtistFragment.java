/*
 * Shows a paged, multi-column grid of artists loaded from the server, with a banner area below it.
 * onCreate builds the image options, onCreateView wires the views, and onActivityCreated asks for
 * page 0. Each reply is merged by addData into allItems, the list the adapter wraps. While pages
 * remain, a placeholder with artistid -1 ends the grid, and binding it fetches the next page.
 * Tapping a real artist hides this fragment and pushes an ArtistMvListFragment for that artist
 * onto the back stack.
 */
package com.branetor.walker.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branetor.walker.bean.ArtistItem;
import com.branetor.walker.bean.ArtistResp;
import com.branetor.walker.controller.CommonController;
import com.branetor.walker.util.Common;
import com.branetor.walker.util.CurrentBottomState;
import com.branetor.walker.util.ScreenInfo;
import com.branetor.walker.util.ViewHolder;
import com.truewmv.walker.R;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.diy.banner.DiyAdSize;
import net.youmi.android.diy.banner.DiyBanner;

public class ArtistFragment extends SuperFragment {
	private TextView tvTop;
	private ListView lvArtist;
	private MultiColumnListView gvArtist;
	private List<ArtistItem> pageItems;
	private List<ArtistItem> allItems;
	private DataAdapter dataAdapter;
	private DisplayImageOptions options;
	
	private RelativeLayout adLayout;

	/**
	 * Pages merged so far and the next page number to request; addData is the only place it grows.
	 */
	private int pageIndex = 0;

	/**
	 * Page count from the first reply with a non-zero total; it stays 0 until then.
	 */
	private int pageSumNew = 0;

	/**
	 * Gets the parsed ArtistResp in msg.obj from the filtering handler in getData.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArtistResp result = (ArtistResp) msg.obj;
			addData(result);
		}
	};

	/**
	 * The adapter wraps allItems itself, so its remove() and the addAll() here edit one
	 * list.
	 */
	private void addData(ArtistResp result) {
		if (pageItems == null) {
			pageItems = new ArrayList<ArtistItem>();
		}
		if (allItems == null) {
			allItems = new ArrayList<ArtistItem>();
		}
		// The page count is fixed by the first response with a non-zero total, e.g. 25 gives 3,
		// and 30 gives 3. While it is 0, nothing is added.
		if (pageSumNew == 0 && result.total != 0) {
			pageSumNew = (int) ((result.total + 9) / 10);
		}
		// The old page's rows already live in allItems, so clearing that list leaves the
		// grid unchanged.
		pageItems.clear();
		pageItems = result.list;
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(context, R.layout.artist_list_item,
					allItems);
			gvArtist.setAdapter(dataAdapter);
		}
		if (pageSumNew == 0) {
		} else {
			// Past the first page, the final row is the placeholder left by the previous reply, so
			// it goes first. With total 25, page 0 gives 10 artists plus the placeholder. Page 1
			// swaps it for 10 more and a new placeholder (21 rows). Page 2 swaps it for the last
			// 5, ending at 25.
			if (pageIndex != 0) {
				dataAdapter.remove(dataAdapter
						.getItem(dataAdapter.getCount() - 1));
			}
			allItems.addAll(pageItems);
			// It compares against pageIndex after the increment, so no placeholder follows the
			// last page. The increment also sets the page that getData() asks for next.
			if (pageSumNew > ++pageIndex) {
				// placeholder row that shows the loading footer and requests the next page
				ArtistItem loadingItem = new ArtistItem();
				loadingItem.artistid = -1;
				allItems.add(loadingItem);
			}
			// Needed because allItems was edited directly, not through the adapter's own add
			// methods.
			dataAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes 3 to the bottom-bar helper when the fragment is created.
		CurrentBottomState.changeBottomButtonsState(activity, 3);
		// One drawable covers loading, an empty URI and failure; results are cached in memory and
		// on disk for all artist images.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.button_interview)
				.showImageForEmptyUri(R.drawable.button_interview)
				.showImageOnFail(R.drawable.button_interview)
				.cacheInMemory(true).cacheOnDisc(true).build();
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Called on both hide and show, so the bottom list is made visible in each case.
		activity.findViewById(R.id.bottomList).setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.artist_fragment, container, false);
		// initView must follow the inflate, since its lookups go through view.
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first request happens once the views exist, because addData sets the adapter on
		// gvArtist.
		getData();
	}

	private void getData() {
		// A placeholder bound again before the reply asks for the same page, so only the reply for
		// the page still awaited is added.
		final int page = pageIndex;
		// Artist pages are fetched from a fixed path with the page number appended.
		CommonController.getInstance().get("http://app.musicvideo.example:8090/mv-app-server/artist/list/en/" + pageIndex,
				context, pageIndex, new Handler() {
					public void handleMessage(Message msg) {
						if (page == pageIndex)
							handler.handleMessage(msg);
					}
				}, ArtistResp.class);

	}

	private void initView() {
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("歌手");
		lvArtist = (ListView) view.findViewById(R.id.lvArtist);
		// Rows go into the multi-column gvArtist, whose click listener uses that library's own
		// PLA_AdapterView types.
		gvArtist = (MultiColumnListView) view.findViewById(R.id.gvArtist);
		gvArtist.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
					public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {

				ArtistItem artistItem = (ArtistItem) parent.getAdapter()
						.getItem(position);
				// A click on the placeholder does nothing.
				if (artistItem.artistid == -1)
					return;
				FragmentTransaction transaction = frgm.beginTransaction();
				// The hide looks this fragment up by the tag "artistFragment", so the tag it was
				// added under has to match. Popping the back stack later undoes both the hide and
				// the add.
				transaction.hide(frgm.findFragmentByTag("artistFragment"));
				ArtistMvListFragment mvListFragment = new ArtistMvListFragment();
				Bundle bundle = new Bundle();
				// ArtistMvListFragment gets the artist through this artistid argument.
				bundle.putLong("artistid", artistItem.artistid);
				mvListFragment.setArguments(bundle);
				transaction.add(R.id.fragmentRoot, mvListFragment,
						"ArtistMvListFragment");
				transaction.addToBackStack("ArtistMvListFragment");
				transaction.commit();
			}
		});
		
		adLayout = (RelativeLayout) view.findViewById(R.id.adLayout);
		// Two banners are added into adLayout each time the view is created.
		adLayout.addView(new AdView(activity, AdSize.FIT_SCREEN));
    	adLayout.addView(new DiyBanner(context, DiyAdSize.SIZE_MATCH_SCREENx32));
	}

	/**
	 * Adapter over allItems that draws real artists and the placeholder with one layout, switching
	 * which part is visible.
	 */
	class DataAdapter extends ArrayAdapter<ArtistItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<ArtistItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArtistItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			final ImageView ivArtist = ViewHolder.get(convertView,
					R.id.ivArtist);
			TextView tvArtistName = ViewHolder.get(convertView,
					R.id.tvArtistName);
			imageLoader.displayImage(bean.litpic, ivArtist, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The image is made square, with a side of half the screen width minus
							// twice Common.dip2px(activity, 10f). For example, 1080 pixels and a
							// result of 30 give (1080 - 60) / 2 = 510.
							int dp = Common.dip2px(activity, 10f) * 2;
							int screenWidth = ScreenInfo.getScreenInfo(
									activity).widthPixels
									- dp;
							int height = screenWidth / 2;
							RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(height,
									height);
							ivArtist.setLayoutParams(sp_params);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							// The size is set again once the bitmap arrives, so the loaded image
							// keeps the same square size.
							int dp = Common.dip2px(activity, 10f) * 2;
							int screenWidth = ScreenInfo.getScreenInfo(
									activity).widthPixels
									- dp;
							int height = screenWidth / 2;
							RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(height,
									height);
							ivArtist.setLayoutParams(sp_params);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			tvArtistName.setText(bean.artistname);
			// Binding the placeholder is what requests the next page, so reaching the grid's end
			// drives paging. The cell shows only the loading footer, and the else branch restores
			// the content on recycled cells.
			if (bean.artistid == -1) {
				getData();
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);
			}
			return convertView;
		}

	}
}
