/*
 * Shows one artist's music videos in a list, with a back arrow and two ad banners. onCreate sends
 * a request for the artist whose id comes in the fragment arguments. The reply reaches the
 * handler, which sets the artist name as the title and puts a new adapter on the list for the
 * returned items. DataAdapter draws each row from an MVListItem, and tapping a row opens the video
 * player activity with that item's aid. initView finds the views, and onCreateView calls it once
 * the layout has been inflated into the inherited view field.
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

public class ArtistMvListFragment extends SuperFragment {

    private List<MVListItem> pageItems;

    private DataAdapter dataAdapter;

    private ListView lvMV;

    private List<MVListItem> allItems;

    private int pageIndex = 0;

    private int pageSumNew = 0;

    private TextView tvTop;

    private RelativeLayout adLayout;

    private int category = 20;

    private ImageView ivBack;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast without a check; getData asks the controller for MVListResp.class,
            // and that is the type read back here.
            MVListResp result = (MVListResp) msg.obj;
            // The title bar shows the artistname from the response, not a value passed in the
            // arguments.
            tvTop.setText(result.artistname);
            dataAdapter = new DataAdapter(context, R.layout.mv_list_item, result.list);
            lvMV.setAdapter(dataAdapter);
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
            dataAdapter = new DataAdapter(context, R.layout.mv_list_item, allItems);
            lvMV.setAdapter(dataAdapter);
        }

        if (pageSumNew != 0) {
            if (pageIndex != 1)
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            allItems.addAll(pageItems);
            if (pageSumNew > pageIndex++) {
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
        // Sets the bottom bar to state 3 when the fragment is created, and sends the request at
        // creation rather than when the view is shown.
        CurrentBottomState.changeBottomButtonsState(activity, 3);
        getData();
    }

    private void getData() {
        // getArguments returns null if no arguments were set, and Bundle.getLong gives 0 when the
        // "artistid" key is missing, so the caller must supply the id under that key.
        long artistId = getArguments().getLong("artistid");
        // Only the artist id goes into the path; pageIndex is handed to the controller as a
        // separate argument.
        CommonController.getInstance().get("http://app.example:8090/app-server/" + "artist/ids"+"/" + artistId, context,
                pageIndex, handler, MVListResp.class);
    }

    public void initView() {
        tvTop = (TextView) view.findViewById(R.id.tvTop);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow pops this fragment off the inherited back stack.
                frgm.popBackStack();
            }
        });
        lvMV = (ListView) view.findViewById(R.id.lvMV);
        lvMV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the list's adapter, so the position matches whatever
                // adapter the handler set last.
                MVListItem mvListItem = (MVListItem) parent.getAdapter().getItem(position);
                String source = "http://vod.example/201408/kr/VwudXP2ENJEtWx4EmlFnE9Dy9xnyqlX4.flv";
                Intent intent = new Intent(context, VideoViewPlayingActivity.class);
                intent.setData(Uri.parse(source));
                // The source URI is the same for every row; only the aid extra differs between
                // rows.
                intent.putExtra("aid", mvListItem.aid);
                startActivity(intent);
            }
        });
        adLayout = (RelativeLayout) view.findViewById(R.id.adLayout);

        // Two banners go into adLayout in this order, AdView first and DiyBanner second.
        adLayout.addView(new AdView(activity, AdSize.FIT_SCREEN));

        adLayout.addView(new DiyBanner(context, DiyAdSize.SIZE_MATCH_SCREENx32));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout goes into the inherited view field first, because initView finds every child
        // through it.
        view = inflater.inflate(R.layout.mv_list_fragment, container, false);

        initView();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        
        // This runs on both hide and show. Each time it sets bottom state 1 and makes bottomList
        // visible, which differs from the state 3 set in onCreate.
        CurrentBottomState.changeBottomButtonsState(activity, 1);
        activity.findViewById(R.id.bottomList).setVisibility(View.VISIBLE);
    }

    /**
     * Binds each MVListItem to a row of the given layout. A row shows either the item's content
     * or, when aid is -1, the loading footer.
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
            // Names are joined with a leading space and a space after each, so two artists A and B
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
            imageLoader.displayImage(bean.litpic,ivMVPhoto);

            // an aid of -1 marks the loading row that requests the next page
            if (bean.aid == -1) {
                // Calling getData while the row is drawn sends one request each time the loading
                // row is bound, including redraws of the same row.
                getData();
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                // Both sections are set on every call, because a recycled view may have been the
                // loading row before.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }

            return convertView;
        }
    }

}
