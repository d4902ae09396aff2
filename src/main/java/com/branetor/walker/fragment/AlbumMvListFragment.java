/*
 * Shows the music videos of one theme, whose id arrives in the "themeid" argument. onCreate
 * requests the list, and the reply handler sets the title and fills lvMV with a new adapter over
 * the returned list. initView, run from onCreateView, wires the back arrow, the row taps and the
 * banners. Tapping a row starts VideoViewPlayingActivity with the row's aid as an extra.
 */
package com.branetor.walker.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetor.walker.VideoViewPlayingActivity;
import com.branetor.walker.bean.MVListItem;
import com.branetor.walker.bean.MVListResp;
import com.branetor.walker.controller.CommonController;
import com.branetor.walker.util.CurrentBottomState;
import com.branetor.walker.util.ViewHolder;
import com.truewmv.walker.R;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.diy.banner.DiyAdSize;
import net.youmi.android.diy.banner.DiyBanner;

public class AlbumMvListFragment extends SuperFragment {
	private TextView tvTop;
	private ListView lvMV;
	private List<MVListItem> pageItems;
	private List<MVListItem> allItems;
	private DataAdapter dataAdapter;
	
	private RelativeLayout adLayout;

	private int pageIndex = 0;

	private int pageSumNew = 0;
	private int category = 20;

	/**
	 * Builds a fresh adapter over result.list on each reply, replacing whatever lvMV showed. The
	 * title is first set to artistname and then overwritten by themename when that is non-empty.
	 * It writes to tvTop and lvMV, which initView assigns in onCreateView.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MVListResp result = (MVListResp) msg.obj;
			tvTop.setText(result.artistname);
			dataAdapter = new DataAdapter(context, R.layout.mv_list_item,
					result.list);
			lvMV.setAdapter(dataAdapter);
			if (!TextUtils.isEmpty(result.themename))
				tvTop.setText(result.themename);
		}
	};

	private void addData(MVListResp result) {
		if (pageItems == null) {
			pageItems = new ArrayList<MVListItem>();
		}
		if (allItems == null) {
			allItems = new ArrayList<MVListItem>();
		}
		if (pageSumNew == 0 && result.total != 0) {
			pageSumNew = (int) (result.total / 10 + 1);
		}
		pageItems.clear();
		pageItems = result.list;
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(context, R.layout.mv_list_item,
					allItems);
			lvMV.setAdapter(dataAdapter);
		}
		if (pageSumNew == 0) {
		} else {
			if (pageIndex != 1) {
				dataAdapter.remove(dataAdapter
						.getItem(dataAdapter.getCount() - 1));
			}
			allItems.addAll(pageItems);
			if (pageSumNew > pageIndex++) {
				// placeholder row that shows the loading footer and requests the next page
				MVListItem loadingItem = new MVListItem();
				loadingItem.aid = -1;
				allItems.add(loadingItem);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes 2 to the bottom-bar helper, the same value the album list uses when it is
		// created.
		CurrentBottomState.changeBottomButtonsState(activity, 2);
		getData();
	}

	private void getData() {
		Bundle bundle = getArguments();
		// getArguments() must hold the bundle set by the fragment that created this one; a missing
		// "themeid" key reads as 0 under Bundle.getLong.
		long themeid = bundle.getLong("themeid");
		// The URL depends only on themeid; pageIndex goes to the controller as a separate
		// argument.
		CommonController.getInstance().get(
				"http://app.musicvideo.example:8090/mv-app-server/theme/ids/" + themeid, context, pageIndex, handler,
				MVListResp.class);
	}

	private ImageView ivBack;

	public void initView() {
		tvTop = (TextView) view.findViewById(R.id.tvTop);
		ivBack = (ImageView) view.findViewById(R.id.ivBack);
		// The back arrow is shown here, and tapping it pops the back stack, which re-shows the
		// list fragment that was hidden when this one was added.
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				frgm.popBackStack();
			}
		});
		lvMV = (ListView) view.findViewById(R.id.lvMV);
		lvMV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MVListItem mvListItem = (MVListItem) parent.getAdapter()
						.getItem(position);

				String source = "http://vod2.musicvideo.example/201408/kr/VwudXP2ENJEtWx4EmlFnE9Dy9xnyqlX4.flv";
				Intent intent = new Intent(context,
						VideoViewPlayingActivity.class);
				intent.setData(Uri.parse(source));
				// The player receives the row's aid as the "aid" extra alongside the data URI.
				intent.putExtra("aid", mvListItem.aid);
				startActivity(intent);
			}
		});
		
		adLayout = (RelativeLayout) view.findViewById(R.id.adLayout);
		// Two banners go into adLayout each time the view is built.
		adLayout.addView(new AdView(activity, AdSize.FIT_SCREEN));
    	adLayout.addView(new DiyBanner(context, DiyAdSize.SIZE_MATCH_SCREENx32));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mv_list_fragment, container, false);
		// initView runs after the inflate because its lookups go through view.
		initView();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Passes 1 to the bottom-bar helper and shows the bottom list on every hide or show
		// change.
		CurrentBottomState.changeBottomButtonsState(activity, 1);
		activity.findViewById(R.id.bottomList).setVisibility(View.VISIBLE);
	}

	class DataAdapter extends ArrayAdapter<MVListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<MVListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = activity.getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every field of the recycled row is set again for each item, so no text from an
			// earlier item remains.
			MVListItem bean = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvTitle = ViewHolder.get(convertView,
					R.id.tvTitle);
			TextView tvArtist = ViewHolder.get(convertView,
					R.id.tvArtist);
			TextView tvClickTimes = ViewHolder.get(convertView,
					R.id.tvClickTimes);
			ImageView ivMVPhoto = ViewHolder.get(convertView,
					R.id.ivMVPhoto);
			tvTitle.setText(bean.title);
			// Starts from one space and appends each artist name followed by a space, so artists A
			// and B give " A B ".
			String artistNameString = " ";
			// When artist is null the text is just " ", so a recycled row keeps no earlier artist
			// names.
			if (bean.artist != null) {
				for (int i = 0; i < bean.artist.size(); i++) {
					artistNameString = artistNameString
							+ bean.artist.get(i).artistname + " ";
				}
			}
			tvArtist.setText(artistNameString);
			// The play count is shown after a fixed label.
			tvClickTimes.setText("播放次数:" + bean.click);
			// This call uses the image loader's default options, unlike the album and artist
			// lists.
			imageLoader.displayImage(bean.litpic, ivMVPhoto);

			// A row with aid -1 calls getData and shows only the loading footer; any other row
			// shows the content part, which also resets recycled rows.
			if (bean.aid == -1) {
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
