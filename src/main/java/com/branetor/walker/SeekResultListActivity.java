/*
 * Lists search results page by page for the keyword passed in the "keyWordText" extra. getData
 * posts the current page number and the encoded keyword, and the reply goes through handler to
 * addData, which appends the page to allItems. While more pages are expected, a placeholder row
 * with aid -1 ends the list. Binding that row in getView calls getData for the next page, and
 * addData removes the placeholder before appending. Tapping a real row opens
 * VideoViewPlayingActivity with the row's aid.
 */
package com.branetor.walker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branetor.walker.bean.MVListItem;
import com.branetor.walker.bean.MVListResp;
import com.branetor.walker.controller.CommonController;
import com.branetor.walker.util.Common;
import com.branetor.walker.util.ViewHolder;
import com.truewmv.walker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表
 * 
 */
public class SeekResultListActivity extends BaseActivity {

	private ImageView ivBack;
	private ListView lvMV;
	/**
	 * Reassigned to each reply's list, so it holds only the latest page.
	 */
	private List<MVListItem> pageItems;// 存储上一次列表数据
	private TextView tvTop;
	private String keyWord;
	private List<MVListItem> allItems;// 要显示的总的列表数据
	private DataAdapter dataAdapter;
	/**
	 * Counts the pages appended so far and is also the page number sent in the next request,
	 * starting at 0.
	 */
	private int pageIndex = 0; // 当前页数  
	/**
	 * Stays 0 until a reply reports a non-zero total. While it is 0, addData shows nothing.
	 */
	private int pageSumNew = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MVListResp result = (MVListResp) msg.obj;
			addData(result);
		}
	};

	private void addData(MVListResp result) {
		if (pageItems == null) {
			pageItems = new ArrayList<MVListItem>();
		}
		if (allItems == null) {
			allItems = new ArrayList<MVListItem>();
		}
		// 得到页数
		if (pageSumNew == 0 && result.total != 0) {
			// This assumes 10 items per page and runs only once, for the first non-zero total. For
			// example, total 25 gives 3 and total 20 gives 2.
			pageSumNew = (int) ((result.total + 9) / 10);
		}
		// 清除数据
		pageItems.clear();
		// The clear above empties the previous reply's list object. allItems already holds its
		// items through the earlier addAll.
		pageItems = result.list;
		// Created once, over allItems, on the first reply.
		if (dataAdapter == null) {
			dataAdapter = new DataAdapter(this, R.layout.mv_list_item,
					allItems);
			lvMV.setAdapter(dataAdapter);
		}

		if (pageSumNew != 0) {
			if (pageIndex != 0) {
				// On every page after the first, the last item is the placeholder added by the
				// previous call. Removing it through the adapter also refreshes the list.
				dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
			}
			allItems.addAll(pageItems);
			// The comparison uses pageIndex from after the increment. A placeholder with aid -1
			// is appended while more pages are expected.
			if (pageSumNew > ++pageIndex) { // 如果不是最后一页
				// 添加正在加载 
				MVListItem p = new MVListItem();
				p.aid = -1;
				allItems.add(p);
			}
			dataAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getData();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Each call puts the current page index and the encoded keyword before posting, so the
		// request always asks for the page after those already shown.
		map.put("page", pageIndex + "");
		map.put("searchWord", Common.encode(keyWord));
		// A placeholder bound again before the reply asks for the same page, so only the reply for
		// the page still awaited is added.
		final int page = pageIndex;
		CommonController
				.getInstance()
				.post("http://api.videoapp.example:8090/app-server/mvlist/search/", map, SeekResultListActivity.this,
						pageIndex, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								if (page == pageIndex)
									handler.handleMessage(msg);
							}
						}, MVListResp.class);
	}

	@Override
	public void init() {
		// Set by SeekActivity from either a tapped suggestion or the typed text.
		keyWord = getIntent().getStringExtra("keyWordText");
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText(keyWord);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		lvMV = (ListView) findViewById(R.id.lvMV);

		lvMV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				MVListItem mvListItem = (MVListItem) arg0.getAdapter().getItem(
						arg2);
				// The placeholder row opens nothing.
				if (mvListItem.aid == -1)
					return;
				// Every row uses the same fixed source as the intent data. Only the aid extra
				// differs between rows.
				String source = "http: //f8.r.56.com/f8.c186.56.com/flvdownload/11/23/141559999435hd_qqvga.mp4?v=1&t=okF-RGQ4KIxrvjNbLrXF_A&r=74546&e=1415883096&tt=67&sz=783902&vid=129874518";
				Intent intent = new Intent(SeekResultListActivity.this,
						VideoViewPlayingActivity.class);
				intent.setData(Uri.parse(source));
				intent.putExtra("aid", mvListItem.aid);
				startActivity(intent);
			}
		});
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.seek_result_list_activity);
	}

	/**
	 * Wraps allItems directly, so addAll on that list followed by notifyDataSetChanged,
	 * and remove() through the adapter, both change what is shown.
	 */
	class DataAdapter extends ArrayAdapter<MVListItem> {

		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int resource,
				List<MVListItem> objects) {
			super(context, resource, objects);
			resourceId = resource;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MVListItem bean = getItem(position);
			// Inflates only when no recycled view is offered, so every branch below has to set
			// both sections' visibility explicitly.
			if (convertView == null) {
				convertView = inflater.inflate(resourceId, parent, false);
			}
			TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
			TextView tvArtist = ViewHolder.get(convertView, R.id.tvArtist);
			TextView tvClickTimes = ViewHolder.get(convertView,
					R.id.tvClickTimes);
			ImageView ivMVPhoto = ViewHolder.get(convertView, R.id.ivMVPhoto);
			tvTitle.setText(bean.title);
			// Starts with a space and adds a space after each name: artists A and B give " A B ".
			String artistNameString = " ";
			if (bean.artist != null) {
				for (int i = 0; i < bean.artist.size(); i++) {
					artistNameString += bean.artist.get(i).artistname + " ";
				}
			}
			tvArtist.setText(artistNameString);
			tvClickTimes.setText("播放次数:" + bean.click);
			imageLoader.displayImage(bean.litpic, ivMVPhoto);
			// The next page is requested when the placeholder row is bound, that is, when it
			// scrolls into view. The row then shows only its loading section.
			if (bean.aid == -1) {
				// 加载第几页的数据   
				getData();
				// display the footer view.
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			} else { // 实际数据   
				// A recycled view may have shown the placeholder before, so real rows switch the
				// content back on and the loading section off.
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);

			}
			return convertView;
		}

	}
}
