/*
 * Feedback form: the user types a message and an optional phone number or email, and submitting
 * sends them as a FeedbackRequst on the shared Volley queue, with the reply going to
 * feedbackResponse. Both the text submit and the submit button check the network before
 * submitFeedback runs. setListeners gives the two edit fields separate click, focus and text
 * listeners.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.request.FeedbackRequst;
import com.baidu.faceu.util.NetworkUtil;
import com.baidu.faceu.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 意见反馈类
 */
public class UserFeedBackActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = UserFeedBackActivity.class.getSimpleName();

	EditText contentEdit;
	EditText phoneEdit;
	Button submitButton;
	private TextView submitTextView;
	private ImageView backButton;
	/**
	 * Static, so every instance sends the same type value, which stays 0 unless it is changed.
	 */
	private static int feedbackType = 0;

	/**
	 * Page init
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feed_back);
		initViews();
		setListeners();
	}

	boolean initialized = true;

	private void initViews() {
		initialized = true;
		backButton = (ImageView) findViewById(R.id.feedback_back);
		submitTextView = (TextView) findViewById(R.id.tv_submit);
		// tv_submit starts hidden; its click still leads to the same submit path as btn_submit.
		submitTextView.setVisibility(View.GONE);
		contentEdit = (EditText) findViewById(R.id.et_content);
		phoneEdit = (EditText) findViewById(R.id.et_phone_email);
		submitButton = (Button) findViewById(R.id.btn_submit);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		submitTextView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contentEdit.setOnClickListener(new FeedbackClickListener(this));
		phoneEdit.setOnFocusChangeListener(new PhoneEmailFocusListener(this));
		phoneEdit.setOnClickListener(new PhoneEmailClickListener(this));
		contentEdit.setOnFocusChangeListener(new FeedbackFocusListener(this));
		contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 回退
		case R.id.feedback_back:
			finish();
			break;
		// 提交意见
		case R.id.tv_submit: {
			if (NetworkUtil.isNetworkAvailable(this)) {
				submitFeedback();
			} else {
				Toast.makeText(this, R.string.str_net_disconnect, Toast.LENGTH_SHORT).show();
			}
		}
			break;
		// 提交反馈
		case R.id.btn_submit: {
			if (NetworkUtil.isNetworkAvailable(this)) {
				submitFeedback();
			} else {
				Toast.makeText(this, R.string.str_net_disconnect, Toast.LENGTH_SHORT).show();
			}
		}
			break;

		}
	}

	private void submitFeedback() {
		String content = contentEdit.getText().toString();
		String addr = phoneEdit.getText().toString();
		// isMobileNumber is computed from the untrimmed address, so surrounding spaces make a real
		// number fail the check.
		boolean isMobileNumber = isValidPhone(addr);
		// Whitespace-only content is rejected with a toast and nothing is sent; a whitespace-only
		// address also counts as absent and selects the shorter constructor.
		if (content.trim().length() > 0) {
			FeedbackRequst feedbackRequst;
			if (addr.trim().length() > 0) {
				feedbackRequst = new FeedbackRequst(-1, feedbackType, 1,
						"http://api.example/api", null, feedbackResponse, "android-user", content, addr, isMobileNumber);
			} else {
				feedbackRequst = new FeedbackRequst(-1, feedbackType, 1,
						"http://api.example/api", null, feedbackResponse, "android-user", content);
			}
			// Zero retries with a 10000 ms timeout means a single attempt.
			feedbackRequst.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));
			MyApplication.getVolleyQueue().add(feedbackRequst);
		} else {
			ToastUtil.showToast(this, R.string.str_devices_can_not_empty);
		}
	}

	public FeedbackRequst.FeedMyResponse feedbackResponse = new FeedbackResponseListener(this);

	public boolean isValidPhone(String input) {
		// Requires exactly 11 digits: a 1, then 3 to 8, then any digit, then eight more.
		// 13812345678 passes, 12812345678 fails on its second digit, and +8613812345678 fails
		// because the anchors reject the prefix. The pattern is compiled on every call.
		Pattern pattern = Pattern.compile("^[1]([3-8]{1})([0-9]{1})[0-9]{8}$");
		Matcher matcher = pattern.matcher(input);
		return matcher.find();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		Analytics.onPause(this);
	}
}
