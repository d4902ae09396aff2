/*
 * Home screen that lists music videos by category and loads them page by page. getData asks for
 * one page of the current category; its reply passes a filter that drops stale pages, and then
 * addData appends the page to allItems, the list behind DataAdapter. While more pages remain,
 * addData also adds a placeholder row. When getView draws that placeholder it calls getData, so
 * scrolling to the end loads the next page. Each of the five tabs sets a category id, and a change
 * of category resets paging through refresData. A search link opens SeekActivity and a row tap
 * opens the video player.
 */
package com.branetor.walker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetor.walker.SeekActivity;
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

public class HomeFragment extends SuperFragment {

    /**
     * Holds the most recent page's list, by reference to the response's own list.
     */
    private List<MVListItem> pageItems;

    private DataAdapter dataAdapter;

    private ListView lvMV;

    /**
     * The one list object that every DataAdapter is built on. It is created once and from then on
     * only cleared or changed in place.
     */
    private List<MVListItem> allItems;

    /**
     * Zero-based index of the next page to request. Only addData advances it and only refresData
     * resets it to 0.
     */
    private int pageIndex = 0;

    /**
     * Number of pages in the current category. 0 means no nonzero total has been seen yet.
     */
    private int pageSumNew = 0;

    private RelativeLayout adLayout;

    private TextView tvTop;

    private TextView tvRight;

    /**
     * Starts at 21, the id that the first tab, rlKorea, also sets.
     */
    private int category = 21;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MVListResp result = (MVListResp) msg.obj;
            addData(result);
        }
    };

    /**
     * Appends one page. allItems backs the adapter, so adds and removes on it show after
     * notifyDataSetChanged. A trailing item with aid -1 marks that more pages remain.
     */
    private void addData(MVListResp result) {

        if (pageItems == null) {
            pageItems = new ArrayList<MVListItem>();
        }
        if (allItems == null) {
            allItems = new ArrayList<MVListItem>();
        }

        // Computed once per category from the first nonzero total, at ten items per page. A total
        // of 25 gives 3 pages, and 30 gives 3.
        if (pageSumNew == 0 && result.total != 0) {
            pageSumNew = (int) ((result.total + 9) / 10);
        }

        // clear only empties the previous response's list, whose items were already copied into
        // allItems.
        pageItems.clear();
        pageItems = result.list;
        // The adapter is created lazily on the first page after start or after refresData, and it
        // is set on lvMV at that moment.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(context, R.layout.mv_list_item, allItems);
            lvMV.setAdapter(dataAdapter);
        }

        // A total of 0 leaves pageSumNew at 0, so nothing is added and an empty category shows no
        // rows and no placeholder.
        if (pageSumNew != 0) {
            // After page 0 the last row is the previous page's placeholder. Removing it through
            // the adapter takes it out of allItems, because the adapter wraps that list.
            if (pageIndex != 0)
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            allItems.addAll(pageItems);
            // The comparison uses the value after the increment. With pageSumNew 3, placeholders
            // follow pages 0 and 1, and none follows page 2, the last.
            if (pageSumNew > ++pageIndex) {
                MVListItem p = new MVListItem();
                p.aid = -1;
                allItems.add(p);
            }
            // One notify covers the appended page and any new placeholder.
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the bottom bar to state 1 and requests page 0 of category 21 when the fragment is
        // created.
        CurrentBottomState.changeBottomButtonsState(activity, 1);
        getData();
    }

    private void getData() {
        // Both category and the zero-based pageIndex go into the path. pageIndex advances only in
        // addData, so a repeated call before a response asks for the same page; only the reply for
        // the category and page still awaited is added.
        final int page = pageIndex, pageCategory = category;
        // The controller also gets pageIndex as its own argument, besides the copy in the path.
        CommonController.getInstance().get("http://app.example:8090/app-server/"+"mvlist" + "/" + category +"/"+ pageIndex, context, pageIndex,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (page == pageIndex && pageCategory == category)
                            handler.handleMessage(msg);
                    }
                }, MVListResp.class);
    }

    /**
     * Resets paging for a new category. allItems is cleared in place, so the next adapter
     * is built on the same list object; the list is told, as it keeps the old adapter till then.
     */
    private void refresData() {
        pageIndex = 0;
        pageSumNew = 0;
        // Setting pageItems to null makes addData start a fresh list, so the next clear cannot
        // empty the last response's list.
        pageItems = null;
        if (allItems != null) {
            allItems.clear();
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
        // With the adapter null, the next addData builds a new one on allItems and sets it on
        // lvMV.
        dataAdapter = null;
        // Requests page 0 of the new category. Replies still coming for the old category fail the
        // check in getData and are dropped.
        getData();

    }

    public void initView() {
        tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvRight = (TextView) view.findViewById(R.id.tvRight);
        tvTop.setText("视听站");
        tvRight.setText("搜索");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The search link opens SeekActivity and leaves this fragment in place.
                Intent intent = new Intent(activity,SeekActivity.class);
                startActivity(intent);
            }
        });
        lvMV = (ListView) view.findViewById(R.id.lvMV);
        lvMV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MVListItem mvListItem = (MVListItem) parent.getAdapter().getItem(position);
                // Every row opens this same source, and only the aid extra differs. Tapping the
                // placeholder does nothing.
                if (mvListItem.aid == -1)
                    return;
                String source = "http: //f8.r.56.com/f8.c186.56.com/flvdownload/11/23/141559999435hd_qqvga.mp4?v=1&t=okF-RGQ4KIxrvjNbLrXF_A&r=74546&e=1415883096&tt=67&sz=783902&vid=129874518";
                Intent intent = new Intent(context, VideoViewPlayingActivity.class);
                intent.setData(Uri.parse(source));
                intent.putExtra("aid", mvListItem.aid);
                startActivity(intent);
            }
        });
        // Each tab recolors its label even when it is already selected. refresData runs only when
        // the category actually changes, so tapping the current tab again does not reload.
        view.findViewById(R.id.rlKorea).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTabTextColor(0);
                if (category != 21) {
                    category = 21;
                    refresData();
                }
            }
        });
        view.findViewById(R.id.rlAmerica).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTabTextColor(1);
                if (category != 20) {
                    category = 20;
                    refresData();
                }
            }
        });
        view.findViewById(R.id.rlJapan).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTabTextColor(2);
                if (category != 19) {
                    category = 19;
                    refresData();
                }
            }
        });
        view.findViewById(R.id.rlChina).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTabTextColor(3);
                if (category != 25) {
                    category = 25;
                    refresData();
                }
            }
        });
        view.findViewById(R.id.rlShortMV).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTabTextColor(4);
                if (category != 23) {
                    category = 23;
                    refresData();
                }
            }
        });
        adLayout = (RelativeLayout) view.findViewById(R.id.adLayout);

        // Two banners go into adLayout in this order, AdView first and DiyBanner second.
        adLayout.addView(new AdView(activity, AdSize.FIT_SCREEN));

        adLayout.addView(new DiyBanner(context, DiyAdSize.SIZE_MATCH_SCREENx32));
    }

    /**
     * index 0 to 4 follows the tab order Korea, America, Japan, China, ShortMV. The chosen tab
     * gets current_font_color and the other four get scroll_menu_font_color; any other index
     * changes nothing.
     */
    private void changeTabTextColor(int index) {
        switch (index) {
        case 0:
            ((TextView) view.findViewById(R.id.tvKorea)).setTextColor(getResources().getColor(
                    R.color.current_font_color));
            ((TextView) view.findViewById(R.id.tvAmerica)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvJapan)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvChina)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvShortMV)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            break;
        case 1:
            ((TextView) view.findViewById(R.id.tvKorea)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvAmerica)).setTextColor(getResources().getColor(
                    R.color.current_font_color));
            ((TextView) view.findViewById(R.id.tvJapan)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvChina)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvShortMV)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            break;
        case 2:
            ((TextView) view.findViewById(R.id.tvKorea)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvAmerica)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvJapan)).setTextColor(getResources().getColor(
                    R.color.current_font_color));
            ((TextView) view.findViewById(R.id.tvChina)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvShortMV)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            break;
        case 3:
            ((TextView) view.findViewById(R.id.tvKorea)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvAmerica)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvJapan)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvChina)).setTextColor(getResources().getColor(
                    R.color.current_font_color));
            ((TextView) view.findViewById(R.id.tvShortMV)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            break;
        case 4:
            ((TextView) view.findViewById(R.id.tvKorea)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvAmerica)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvJapan)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvChina)).setTextColor(getResources().getColor(
                    R.color.scroll_menu_font_color));
            ((TextView) view.findViewById(R.id.tvShortMV)).setTextColor(getResources().getColor(
                    R.color.current_font_color));
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is stored in the inherited view field before initView runs, since initView
        // and changeTabTextColor find views through it.
        view = inflater.inflate(R.layout.home_fragment, container, false);

        initView();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This runs on both hide and show, and each time it sets bottom state 1 and makes
        // bottomList visible.
        super.onHiddenChanged(hidden);
        CurrentBottomState.changeBottomButtonsState(activity, 1);
        activity.findViewById(R.id.bottomList).setVisibility(View.VISIBLE);
    }

    /**
     * Binds each MVListItem to a row. A row with aid -1 is drawn as the loading footer, and
     * drawing it requests the next page.
     */
    class DataAdapter extends ArrayAdapter<MVListItem> {

        int resourceId;

        LayoutInflater inflater;

        public DataAdapter(Context context, int resourceId, List<MVListItem> objects) {
            super(context, resourceId, objects);
            this.resourceId = resourceId;
            // The inflater comes from the hosting activity, not from the context passed in.
            inflater = activity.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MVListItem bean = getItem(position);
            // A recycled row is reused as it is, so every field below is set again on each call.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvArtist = ViewHolder.get(convertView, R.id.tvArtist);
            TextView tvClickTimes = ViewHolder.get(convertView, R.id.tvClickTimes);
            ImageView ivMVPhoto = ViewHolder.get(convertView, R.id.ivMVPhoto);

            tvTitle.setText(bean.title);
            // Names are joined with a leading space and a space after each, so artists A and B
            // give " A B ". When artist is null, tvArtist shows just " ".
            String artistNameString = " ";
            if (bean.artist != null) {
                for (int i = 0; i < bean.artist.size(); i++) {
                    artistNameString += bean.artist.get(i).artistname + " ";
                }
            }
            tvArtist.setText(artistNameString);

            tvClickTimes.setText("播放次数:" + bean.click);
            // The inherited imageLoader puts the item's litpic into the row's image view.
            imageLoader.displayImage(bean.litpic, ivMVPhoto);

            // an aid of -1 marks the loading row that requests the next page
            if (bean.aid == -1) {
                // Each bind of the placeholder calls getData. Two calls for page 1, for example,
                // send two requests; the first reply adds the page and moves pageIndex to 2, so
                // the second reply fails the check and is dropped.
                getData();
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                // Both sections are set on every call, because a recycled view may have been the
                // placeholder before.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }

            return convertView;
        }
    }

}
