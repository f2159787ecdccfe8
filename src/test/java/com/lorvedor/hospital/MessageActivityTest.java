/*
 * Seeds the database from a JSON string with two categories and three news items, then drives the
 * news tab end to end: the category buttons, the per-category lists, the detail page, the return
 * to the list and the share dialog. rows rebuilds each adapter row to read its title.
 */
package com.lorvedor.hospital;

import static com.lorvedor.hospital.AppHost.click;
import static com.lorvedor.hospital.AppHost.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvedor.hospital.activity.MainTabActivity;
import com.lorvedor.hospital.activity.MessageActivity;
import com.lorvedor.hospital.activity.WebViewActivity;
import com.lorvedor.hospital.util.JsonOpreate;
import com.lorvedor.hospital.util.SharedPreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	private static List<String> rows(Activity page) {
		ListAdapter adapter = ((ListView) page.findViewById(R.message.listview)).getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView is called with no parent; the adapter inflates without attaching, so this
			// works outside the list.
			TextView title = (TextView) adapter.getView(i, null, null).findViewById(R.meesate_item.title);
			titles.add(title.getText().toString());
		}
		return titles;
	}

	@Test
	public void newsTabListsCategoriesShowsItemAndStartsSharing() {
		// Only the item with nhot "on" is hot; type 1 holds two items and type 2 holds one.
		new JsonOpreate(RuntimeEnvironment.getApplication()).init("{\"type\":[{\"tid\":\"1\",\"tname\":\"常识\",\"tsummary\":\"护眼常识\"},"
				+ "{\"tid\":\"2\",\"tname\":\"眼病\",\"tsummary\":\"眼病防治\"}],\"news\":["
				+ "{\"nid\":\"1\",\"ntitle\":\"休息十分钟\",\"ncontent\":\"<p>远眺</p>\",\"ndate\":\"d\",\"tid\":\"1\",\"nhot\":\"on\"},"
				+ "{\"nid\":\"2\",\"ntitle\":\"读写距离\",\"ncontent\":\"<p>一尺</p>\",\"ndate\":\"d\",\"tid\":\"1\",\"nhot\":\"off\"},"
				+ "{\"nid\":\"3\",\"ntitle\":\"干眼症\",\"ncontent\":\"<p>眨眼</p>\",\"ndate\":\"d\",\"tid\":\"2\",\"nhot\":\"off\"}],"
				+ "\"version\":{\"vno\":\"1.0\",\"vpath\":\"a.apk\"}}");
		MainTabActivity main = AppHost.startMain(new Intent());
		Activity page = page(main);
		assertTrue(page instanceof MessageActivity);
		RadioGroup types = (RadioGroup) page.findViewById(R.message.radiogroup);
		// Two categories give three buttons, because a first "热点资讯" entry comes ahead of them; the
		// other labels come from tsummary.
		assertEquals(3, types.getChildCount());
		assertEquals("热点资讯", ((RadioButton) types.getChildAt(0)).getText().toString());
		assertEquals("眼病防治", ((RadioButton) types.getChildAt(2)).getText().toString());
		// The first button is checked at start, so only the hot item is listed.
		assertEquals(List.of("休息十分钟"), rows(page));
		types.getChildAt(1).performClick();
		assertEquals(List.of("休息十分钟", "读写距离"), rows(page));
		types.getChildAt(2).performClick();
		assertEquals(List.of("干眼症"), rows(page));

		// Opening an item replaces the content view of the same activity, so later lookups still
		// go through page.
		shadowOf((ListView) page.findViewById(R.message.listview)).performItemClick(0);
		assertEquals("干眼症", ((TextView) page.findViewById(R.message.webviewtitle)).getText().toString());
		WebView web = (WebView) page.findViewById(R.message.webview);
		// The raw HTML reaches the WebView unchanged.
		assertEquals("<p>眨眼</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		click(page, R.message.back);
		// Back rebuilds the list and re-checks the last category, so type 2's single item shows
		// again.
		assertEquals(List.of("干眼症"), rows(page));

		shadowOf((ListView) page.findViewById(R.message.listview)).performItemClick(0);
		click(page, R.message.share);
		// Item 1 is the second channel, stored as "qq"; the title was already saved to the same
		// preferences before the dialog opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("干眼症", SharedPreUtil.getValue(page, "share", "content", null));
		assertEquals("qq", SharedPreUtil.getValue(page, "share", "type", null));
		// The share page is started from the news page and is recorded as the next started
		// activity.
		assertEquals(WebViewActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}
}
