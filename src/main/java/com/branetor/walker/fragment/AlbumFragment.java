/*
 * Shows a paged list of themes loaded from the server, with a banner area under it. onCreate
 * builds the image options, onCreateView inflates and wires the views, and onActivityCreated asks
 * for page 0. Every reply goes through addData, which appends the page to allItems, the list the
 * adapter wraps. While pages remain, a placeholder row with themeid -1 ends the list, and binding
 * that row in getView calls getData for the next page. Tapping a real row hides this fragment and
 * pushes an AlbumMvListFragment for that theme onto the back stack.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branetor.walker.bean.AlbumListItem;
import com.branetor.walker.bean.AlbumResp;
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

public class AlbumFragment extends SuperFragment {
	private TextView tvTop;
	private ListView lvAlbum;
	private List<AlbumListItem> pageItems;
	private List<AlbumListItem> allItems;
	private DataAdapter dataAdapter;
	private DisplayImageOptions options;
	
	private RelativeLayout adLayout;

	/**
	 * Number of pages merged so far, which is also the page number getData asks for next; only
	 * addData advances it.
	 */
	private int pageIndex = 0;

	/**
	 * Total page count taken from the server, or 0 while no reply has given a non-zero total.
	 */
	private int pageSumNew = 0;

	/**
	 * Receives the parsed AlbumResp in msg.obj; the wrapping handler in getData only forwards a
	 * reply to it when that reply is for the page still awaited.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AlbumResp result = (AlbumResp) msg.obj;
			addData(result);
		}
	};

	/**
	 * Merges one page into the list. The adapter is built once over allItems, so its
	 * remove() and the addAll() here edit the same list.
	 */
	private void addData(AlbumResp result) {
		if (pageItems == null) {
			pageItems = new ArrayList<AlbumListItem>();
		}
		if (allItems == null) {
			allItems = new ArrayList<AlbumListItem>();
		}
		// The page count is fixed by the first response with a non-zero total, e.g. total 25 gives
		// (25 + 9) / 10 = 3. While it is 0, responses add nothing.
		if (pageSumNew == 0 && result.total != 0) {
			pageSumNew = (int) ((result.total + 9) / 10);
		}
		// This clears the previous page's list. Its rows were already copied into
		// allItems, so the rows on screen stay.
		pageItems.clear();
		pageItems = result.list;
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(context, R.layout.album_list_item,
					allItems);
			lvAlbum.setAdapter(dataAdapter);
		}
		if (pageSumNew == 0){
		}else{
		// From the second page on, the last row is the placeholder added after the previous page,
		// so it is dropped before the new rows go in. With total 25, page 0 leaves 10 rows plus
		// the placeholder (11). Page 1 removes it and adds 10 rows and a new placeholder (21).
		// Page 2 removes it and adds 5, ending at 25 rows with no placeholder.
		if (pageIndex != 0) {
			dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
		}
		allItems.addAll(pageItems);
		// The comparison uses pageIndex after the increment, so no placeholder follows the last
		// page. The increment also moves getData() on to the next page number.
		if (pageSumNew > ++pageIndex) {
			// placeholder row that shows the loading footer and requests the next page
			AlbumListItem loadingItem = new AlbumListItem();
			loadingItem.themeid = -1;
			allItems.add(loadingItem);
		}
		// Needed because allItems was changed directly rather than through the adapter's own add
		// methods.
		dataAdapter.notifyDataSetChanged();}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes 2 to the shared bottom-bar helper when the fragment is created.
		CurrentBottomState.changeBottomButtonsState(activity, 2);
		// One drawable stands in while loading, for an empty URI and on failure; images are cached
		// in memory and on disk, and getView passes these options for every theme image.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.button_interview)
				.showImageForEmptyUri(R.drawable.button_interview)
				.showImageOnFail(R.drawable.button_interview)
				.cacheInMemory(true).cacheOnDisc(true).build();
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hiding and showing, so the bottom list is made visible either way.
		activity.findViewById(R.id.bottomList).setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.album_fragment, container, false);
		// initView must follow the inflate, since every lookup in it goes through view.
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first request is made here, after onCreateView, because addData sets the adapter on
		// lvAlbum and so needs the list view to exist.
		getData();
	}

	/**
	 * The URL ends with the page index that addData has advanced. A placeholder bound again
	 * before the reply asks for the same page, so only the reply for the page still awaited is
	 * added.
	 */
	private void getData() {
		final int page = pageIndex;
		CommonController.getInstance().get("http://app.musicvideo.example:8090/mv-app-server/theme/list/" + pageIndex, context,
				pageIndex, new Handler() {
					public void handleMessage(Message msg) {
						if (page == pageIndex)
							handler.handleMessage(msg);
					}
				}, AlbumResp.class);
	}

	private void initView() {
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		tvTop.setText("专题");
		lvAlbum = (ListView) view.findViewById(R.id.lvAlbum);
		lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click on the placeholder row does nothing.
				AlbumListItem albumItem = (AlbumListItem) parent.getAdapter()
						.getItem(position);
				if (albumItem.themeid == -1)
					return;
				// Hiding rather than replacing keeps this fragment and its loaded rows; the back
				// stack entry lets popBackStack undo both the hide and the add.
				FragmentTransaction transaction = frgm.beginTransaction();
				transaction.hide(frgm.findFragmentByTag("AlbumFragment"));
				AlbumMvListFragment mvListFragment = new AlbumMvListFragment();
				Bundle bundle = new Bundle();
				// The new fragment reads the theme from this themeid argument.
				bundle.putLong("themeid", albumItem.themeid);
				mvListFragment.setArguments(bundle);
				transaction.add(R.id.fragmentRoot, mvListFragment,
						"AlbumMvListFragment");
				transaction.addToBackStack("AlbumMvListFragment");
				transaction.commit();
			}
		});
		
		adLayout = (RelativeLayout) view.findViewById(R.id.adLayout);
		// Two banners are added into adLayout each time the view is created.
		adLayout.addView(new AdView(activity, AdSize.FIT_SCREEN));
    	adLayout.addView(new DiyBanner(context, DiyAdSize.SIZE_MATCH_SCREENx32));
	}

	/**
	 * Row adapter over allItems; it binds real rows and placeholder rows with one layout and
	 * switches which part is shown.
	 */
	class DataAdapter extends ArrayAdapter<AlbumListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<AlbumListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlbumListItem bean = getItem(position);
			// Recycled rows are reused as they are, so the code below resets everything a previous
			// item may have set.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvTitle = ViewHolder.get(convertView,
					R.id.tvTitle);
			final ImageView ivAlbumPhoto = ViewHolder.get(
					convertView, R.id.ivAlbumPhoto);
			tvTitle.setText(bean.themename);
			imageLoader.displayImage(bean.litpic, ivAlbumPhoto, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

							// dp is twice Common.dip2px(activity, 10f), and the height is a third
							// of the screen width minus dp. For example, if that call returns 30
							// on a 1080-pixel screen, the height is (1080 - 60) / 3 = 340.
							int dp = Common.dip2px(activity, 10f) * 2;
							int screenWidth = ScreenInfo.getScreenInfo(
									activity).widthPixels
									- dp;
							int height = screenWidth / 3;
							RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT, height);
							ivAlbumPhoto.setLayoutParams(sp_params);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

							// The same height is set again once the bitmap arrives, so the row
							// keeps the size it had while loading.
							int dp = Common.dip2px(activity, 10f) * 2;
							int screenWidth = ScreenInfo.getScreenInfo(
									activity).widthPixels
									- dp;
							int height = screenWidth / 3;
							RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT, height);
							ivAlbumPhoto.setLayoutParams(sp_params);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			// Binding the placeholder is what fetches the next page, so scrolling to the end
			// drives paging. The row shows only the loading footer, and the else branch restores
			// the content part on recycled rows.
			if (bean.themeid == -1) {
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
