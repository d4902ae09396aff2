/*
 * Player screen. onCreate reads the aid extra and hands a detail request, the handler and the
 * response class to CommonController. When a message reaches the handler, it sets the response's
 * mp4link on the VideoView and starts playback. The view is looked up before the request is made,
 * so the handler can use it.
 */
package com.branetor.walker;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.VideoView;

import com.branetor.walker.bean.MVDetailResp;
import com.branetor.walker.controller.CommonController;
import com.branetor.walker.util.XiaoMeiApi;
import com.truewmv.walker.R;

/**
 * Asks the server for the detail of the "aid" extra and plays its mp4link.
 */
public class VideoViewPlayingActivity extends Activity {
	private VideoView videoView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Assumes msg.obj is the parsed MVDetailResp.
			MVDetailResp result = (MVDetailResp) msg.obj;
			videoView.setVideoURI(Uri.parse(result.mp4link));
			videoView.start();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view_playing);
		videoView = (VideoView) findViewById(R.id.videoView);
		// A missing extra gives aid 0, which is still appended to the request path.
		long aid = getIntent().getLongExtra("aid", 0);
		CommonController.getInstance().get(XiaoMeiApi.MVDETAIL + aid, this, handler, MVDetailResp.class);
	}
}
