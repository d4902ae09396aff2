/*
 * Lets the user type feedback and send it. Tapping the send button trims the text and refuses an
 * empty one with a toast. Otherwise it stores the text in the inherited map under "content" and
 * posts it without a progress dialog. When a reply arrives, the fragment thanks the user, pops
 * itself off the back stack and hides the keyboard. The bottom bar is hidden when the fragment is
 * created and whenever its hidden state changes.
 */
package com.branetor.walker.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.branetor.walker.bean.BaseBean;
import com.branetor.walker.controller.CommonController;
import com.branetor.walker.util.KeyBoardUtil;
import com.branetor.walker.util.MentionUtil;
import com.truewmv.walker.R;

public class FeedBackFragment extends SuperFragment {

    private EditText etFeedInfo;

    private ImageView ivConfirm;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom bar is hidden as soon as the fragment is created, before its view exists.
        activity.findViewById(R.id.bottomList).setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is stored in the inherited view field before init runs, since init finds its
        // children through it.
        view = inflater.inflate(R.layout.feed_back_fragment, container, false);

        init();

        return view;
    }

    private void init() {
        TextView tvTop = (TextView) view.findViewById(R.id.tvTop);
        tvTop.setText("用户反馈");

        etFeedInfo = (EditText) view.findViewById(R.id.etFeedInfo);

        BootstrapButton btn_back = (BootstrapButton) view.findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedBackInfo = etFeedInfo.getText().toString().trim();
                // Whitespace-only input trims to an empty string and gets the same toast as no
                // input, so nothing is posted.
                if (TextUtils.isEmpty(feedBackInfo)) {
                    MentionUtil.showToast(context, "内容不能为空");
                } else {
                    // map is inherited, and each send writes over the same "content" key.
                    map.put("content", feedBackInfo);
                    // Only a reply from the server reaches this Handler. On a failure the
                    // controller shows its network toast and the text stays for another try.
                    CommonController.getInstance().postNoProgressDialog("http://app.example:8090/app-server/company.getCompanyMerchantList", map, context,
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // The thanks and the pop happen 500 ms after the reply.
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            MentionUtil.showToast(context, "感谢您的反馈");
                                            frgm.popBackStack();
                                            KeyBoardUtil.hideKeyBoard(activity);
                                        }
                                    }, 500);
                                }
                            }, BaseBean.class);

                }
            }
        });

        view.findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        // The back icon pops the fragment first and then hides the keyboard, the same order the
        // reply handler uses.
        view.findViewById(R.id.ivBack).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                frgm.popBackStack();
                KeyBoardUtil.hideKeyBoard(activity);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs on both hide and show, and each time it keeps the bottom bar hidden.
        activity.findViewById(R.id.bottomList).setVisibility(View.GONE);
    }

}
