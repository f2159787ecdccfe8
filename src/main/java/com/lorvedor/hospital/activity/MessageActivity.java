/*
 * Shows news categories as radio buttons added at runtime over a list, swapping the whole content
 * view between that list and a detail page. Categories are read from the database once in
 * onCreate; checking a button reloads messages for that category and refreshes the single adapter,
 * which reads the messages field directly. The detail page renders the item's HTML in a WebView,
 * and its back button rebuilds the list screen, re-checking checkedType to restore the previous
 * category. Sharing stores the title and the chosen channel in the "share" preferences before
 * starting WebViewActivity.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.model.MessageBean;
import com.lorvedor.hospital.model.MessageTypeBean;
import com.lorvedor.hospital.sqlite.SqlOpreate;
import com.lorvedor.hospital.util.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯：分类、分类下的资讯列表、资讯详情和分享
 */
public class MessageActivity extends Activity {
	private List<MessageTypeBean> types;
	private List<MessageBean> messages = new ArrayList<MessageBean>();
	private MessageAdapter adapter = new MessageAdapter();
	/** 当前选中的分类序号 */
	private int checkedType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SqlOpreate sql = new SqlOpreate(this);
		types = sql.getMessageType();
		sql.close();
		showList();
	}

	/**
	 * 显示分类和资讯列表
	 */
	private void showList() {
		setContentView(R.layout.message);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.message.radiogroup);
		for (int i = 0; i < types.size(); i++) {
			RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radio_button, radioGroup, false);
			// Ids are the index plus one; the listener passes checkedId - 1 and showList checks
			// checkedType + 1, so these three must stay in step.
			button.setId(i + 1);
			button.setText(types.get(i).getContent());
			radioGroup.addView(button);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				loadMessage(checkedId - 1);
			}
		});
		ListView listView = (ListView) findViewById(R.message.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showDetail(messages.get(position));
			}
		});
		// Checking after the listener is attached makes it fire on the freshly built group and
		// load the list; on first start checkedType 0 loads the hot items.
		radioGroup.check(checkedType + 1);
	}

	/**
	 * 读取某一分类的资讯，第一个分类（热点资讯）读最热的
	 */
	private void loadMessage(int position) {
		checkedType = position;
		SqlOpreate sql = new SqlOpreate(this);
		// Position 0 is loaded with getHot instead of by type id, so the first entry of types is
		// treated as the hot category whatever its id.
		if (position == 0) {
			messages = sql.getHot();
		} else {
			messages = sql.getMessage(types.get(position).getId());
		}
		sql.close();
		// The adapter reads messages on every call, so replacing the list reference and then
		// notifying is enough to refresh the rows.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示资讯详情
	 */
	private void showDetail(final MessageBean bean) {
		setContentView(R.layout.messagedetail);
		((TextView) findViewById(R.message.webviewtitle)).setText(bean.getTitle());
		WebView webView = (WebView) findViewById(R.message.webview);
		webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
		findViewById(R.message.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showList();
			}
		});
		findViewById(R.message.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(bean.getTitle());
			}
		});
	}

	/**
	 * 选择新浪微博或腾讯微博分享
	 */
	private void share(String content) {
		SharedPreUtil.putValue(this, "share", "content", content);
		final String[] channels = { "sina", "qq" };
		// The builder is given the parent activity's context because this page runs inside a
		// parent activity group.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle("分享到");
		builder.setItems(new String[] { "新浪微博", "腾讯微博" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped item's index, so channels must keep the order of the
				// displayed labels: 0 gives "sina", 1 gives "qq".
				SharedPreUtil.putValue(MessageActivity.this, "share", "type", channels[which]);
				startActivity(new Intent(MessageActivity.this, WebViewActivity.class));
			}
		});
		builder.show();
	}

	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; the content is converted from HTML to
			// styled text for the preview line.
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(MessageActivity.this).inflate(R.layout.message_item, parent, false);
			}
			MessageBean bean = messages.get(position);
			((TextView) view.findViewById(R.meesate_item.title)).setText(bean.getTitle());
			((TextView) view.findViewById(R.meesate_item.content)).setText(Html.fromHtml(bean.getContent()));
			return view;
		}
	}
}
