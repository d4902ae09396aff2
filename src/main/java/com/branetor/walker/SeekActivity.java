/*
 * Search screen that shows server-suggested keywords as a tag list and sends a chosen keyword to
 * SeekResultListActivity in the "keyWordText" extra. A text watcher keeps keyWord equal to the
 * trimmed input. The search button saves keyWord to a comma-joined history in shared preferences,
 * most recent first, before starting the results screen. Keyword replies arrive on handler, which
 * rebuilds the tag list. init and loadViewLayout override hooks of BaseActivity.
 */
package com.branetor.walker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.branetor.walker.adapter.SeekActivityAdapter;
import com.branetor.walker.bean.KeyWordItem;
import com.branetor.walker.bean.KeyWordResp;
import com.branetor.walker.controller.CommonController;
import com.branetor.walker.util.KeyBoardUtil;
import com.branetor.walker.util.MentionUtil;
import com.truewmv.walker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索
 * 
 */
public class SeekActivity extends BaseActivity implements View.OnClickListener {
	private TextView btnSeek;
	private ImageView ivBack;
	private EditText etSearch;
	private ImageView ivDeleteText;
	private String keyWord;
	/**
	 * Serves as both the preferences file name and the key of the single history string inside it.
	 */
	public static final String SEARCH_HISTORY = "search_history";
	private CustomListView lv = null;
	private SeekActivityAdapter adapter;
	private List<KeyWordItem> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One keyword request goes out after 200 ms and two go out at once. Each reply that
		// carries keywords rebuilds the adapter, so the list shows the last such reply.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CommonController.getInstance().get("http://api.videoapp.example:8090/app-server/searchkeywords/", SeekActivity.this,
						handler, KeyWordResp.class);
			}
		}, 200);
		CommonController.getInstance().get("http://api.videoapp.example:8090/app-server/searchkeywords/", SeekActivity.this,
				handler, KeyWordResp.class);
		CommonController.getInstance().get("http://api.videoapp.example:8090/app-server/searchkeywords/", SeekActivity.this,
				handler, KeyWordResp.class);
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A null reply, or one without keywords, leaves the list as it was.
			KeyWordResp result = (KeyWordResp) msg.obj;
			if (result != null && result.keywords != null)
				{
				lv.setVisibility(View.VISIBLE);
				ShowSexangleListView(result.keywords);
				}
		}
	};

	private void ShowSexangleListView(List<String> lsit) {
		// A new adapter is built on every reply, replacing the previous one, with 25 as the gap
		// setting for both width and height.
		adapter = new SeekActivityAdapter(this, lsit);
		lv.setDividerHeight(25);
		lv.setDividerWidth(25);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tapped suggestion goes straight to the results screen. It is not added to the
				// history, which is saved only through the search button.
				String keyWord = (String) adapter.getItem(position);
				 Intent intent=new
				 Intent(SeekActivity.this,SeekResultListActivity.class);
				 intent.putExtra("keyWordText", keyWord);
				 startActivity(intent);
				adapter.notifyCustomListView(lv);
				adapter.notifyDataSetChanged();
			}
		});
		// Returning true consumes long clicks on the list, so nothing further handles them.
		lv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}

		});
	}

	@Override
	public void init() {
		lv = (CustomListView) findViewById(R.id.sexangleView);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnSeek = (TextView) findViewById(R.id.tvSeek);
		btnSeek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Blank or whitespace-only input only shows a toast. Otherwise keyWord, which
				// already holds the trimmed text, is saved to the history and sent.
				if (etSearch.getText().toString().trim().equals("")) {
					MentionUtil.showToast(SeekActivity.this, "请输入内容");
				} else {
					// Passes the button view, whose id is tvSeek, to the activity's onClick so the
					// history is saved before the results screen starts.
					SeekActivity.this.onClick(arg0);
					Intent intent = new Intent(SeekActivity.this,
							SeekResultListActivity.class);
					intent.putExtra("keyWordText", keyWord);
					startActivity(intent);
				}
			}
		});
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		ivDeleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				etSearch.setText("");
				// setText("") fires afterTextChanged, which makes the icon visible, so hiding it
				// has to come after the text is cleared.
				ivDeleteText.setVisibility(View.GONE);
			}
		});
		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				System.out.println("keyWord" + keyWord);
				// Updated on every edit, so keyWord always tracks the current trimmed text.
				keyWord = etSearch.getText().toString().trim();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Runs on any change, including deleting down to nothing, so the delete icon shows
				// whenever the text has been edited.
				ivDeleteText.setVisibility(View.VISIBLE);
			}
		});
		// 弹出软件盘
		KeyBoardUtil.showKeyBoard(this);
	}

	private void saveSearchHistory() {
		if (keyWord.length() < 1)
			return; // 如果内容为空，则不存储
		SharedPreferences sp = this.getSharedPreferences(SEARCH_HISTORY,
				MODE_PRIVATE);
		// The stored string ends with a comma, and split drops the trailing empty piece, so "a,b,"
		// gives [a, b].
		String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");
		ArrayList<String> history = new ArrayList<String>(
				Arrays.asList(tmpHistory));
		// Removes the first entry equal to keyWord so it is listed once. With history [a, b, c]
		// and keyWord b, this gives [a, c], and then [b, a, c] after the insert.
		for (int i = 0; history.size() > 0 && i < history.size(); i++) {
			if (keyWord.equals(history.get(i))) {
				history.remove(i);
				break;
			}
		}
		history.add(0, keyWord); // 将当前搜索query放在首位
		{
			StringBuilder sb = new StringBuilder();
			// A comma follows every entry, the last included. [b, a, c] is stored as "b,a,c,".
			for (int i = 0; i < history.size(); i++) {
				sb.append(history.get(i)).append(",");
			}
			sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
		}
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.seek_activity);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		// Only the search button's id saves history. Any other view falls through to default.
		case R.id.tvSeek:
			saveSearchHistory();
			break;

		default:
			break;

		}

	}

}
