/*
 * Tests the launch screen. StartActivity fetches news and version data from the local HTTP server
 * in ServiceStub and stores the news in the database. It then either opens MainTabActivity or
 * offers an update, which downloads an apk and starts its installation. payload builds the JSON,
 * serve writes it to a temp file and starts the server, and @After stops it so the next test can
 * bind port 9999 again. The app's started intents come from AppHost.nextStarted, and stored news
 * is read through titles. The last tests call JsonOpreate and FileOperate directly.
 */
package com.lorvedor.hospital;

import static com.lorvedor.hospital.AppHost.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorvedor.hospital.activity.MainTabActivity;
import com.lorvedor.hospital.model.MessageBean;
import com.lorvedor.hospital.sqlite.SqlOpreate;
import com.lorvedor.hospital.util.FileOperate;
import com.lorvedor.hospital.util.HttpRequestImage;
import com.lorvedor.hospital.util.JsonOpreate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stub.ServiceStub;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	/**
	 * Stays null in tests that start no server.
	 */
	private ServiceStub service;
	/**
	 * Set by awaitStarted to the next intent the app started.
	 */
	private Intent started;

	/**
	 * Emits two fixed types (tid 1 and 2) and one news item per "nid,tid,nhot" string. For
	 * example, "2,1,off" gives nid 2, title 标题2, type 1 and nhot off.
	 */
	private static String payload(String version, String... news) {
		StringBuilder items = new StringBuilder();
		for (String item : news) {
			String[] f = item.split(",");
			// A comma goes before every item except the first.
			items.append(items.length() > 0 ? "," : "").append("{\"nid\":\"").append(f[0]).append("\",\"ntitle\":\"标题")
					.append(f[0]).append("\",\"ncontent\":\"<p>内容</p>\",\"ndate\":\"2012-05-01\",\"tid\":\"").append(f[1])
					.append("\",\"nhot\":\"").append(f[2]).append("\"}");
		}
		return "{\"type\":[{\"tid\":\"1\",\"tname\":\"常识\",\"tsummary\":\"护眼常识\"},{\"tid\":\"2\",\"tname\":\"眼病\",\"tsummary\":\"眼病防治\"}],"
				+ "\"news\":[" + items + "],\"version\":{\"vno\":\"" + version + "\",\"vpath\":\"hospital.apk\"}}";
	}

	/**
	 * The data always has three items: 1 and 2 in type 1, 3 in type 2, and only item 1 with nhot
	 * on. A null folder makes every file request return 404.
	 */
	private void serve(String version, File folder) throws Exception {
		File data = File.createTempFile("news", ".json");
		Files.write(data.toPath(), payload(version, "1,1,on", "2,1,off", "3,2,off").getBytes(StandardCharsets.UTF_8));
		service = new ServiceStub(data, folder);
	}

	@After
	public void stopService() {
		if (service != null) {
			service.stop();
		}
	}

	private void launch() throws InterruptedException {
		Robolectric.buildActivity(StartActivity.class).setup();
	}

	private void awaitStarted() throws InterruptedException {
		// The assignment inside the lambda keeps the first non-null intent in started.
		idleUntil(() -> (started = AppHost.nextStarted()) != null);
	}

	/**
	 * For a null type id the assertions show that only items with nhot on are returned.
	 */
	private static List<String> titles(String typeid) {
		SqlOpreate sql = new SqlOpreate(RuntimeEnvironment.getApplication());
		List<MessageBean> list = sql.getMessage(typeid);
		sql.close();
		return list.stream().map(MessageBean::getTitle).toList();
	}

	@Test
	public void launchStoresNewsThenOpensTabsAndCountsFirstLaunchOnce() throws Exception {
		serve("1.0", null);
		launch();
		awaitStarted();
		assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
		// Type 1 holds items 1 and 2; null gives only item 1, the single item marked on.
		assertEquals(List.of("标题1", "标题2"), titles("1"));
		assertEquals(List.of("标题1"), titles(null));
		// The first launch reports one data_add call, and the second launch must not add another.
		idleUntil(() -> service.dataAddCount() == 1);
		launch();
		awaitStarted();
		// The pause gives a second call time to arrive before the count is checked.
		Thread.sleep(300);
		assertEquals(1, service.dataAddCount());
	}

	/** 提供size字节的新版本，在对话框里点更新，等到安装 */
	private byte[] update(int size) throws Exception {
		File folder = Files.createTempDirectory("apk").toFile();
		// The bytes run 0, 1, 2 and so on, wrapping at 128 to -128, so a shifted or reordered copy
		// fails the comparison.
		byte[] apk = new byte[size];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		Files.write(new File(folder, "hospital.apk").toPath(), apk);
		serve("2.0", folder);
		launch();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Serving version 2.0 brings up the update dialog.
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		return apk;
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		byte[] apk = update(5000);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// While downloading, notification 0 carries a custom content view.
		assertNotNull(shadowOf(notifications).getNotification(0).contentView);
		awaitStarted();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		// The install intent is ACTION_VIEW with the apk MIME type, pointing at the file on
		// external storage.
		assertEquals("/sdcard/download/护眼计划.apk", started.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(new File("/sdcard/download/护眼计划.apk").toPath()));
		// When the download finishes, progress notification 0 is removed and notification 1
		// reports completion.
		assertNull(shadowOf(notifications).getNotification(0));
		assertEquals("下载完毕", shadowOf(notifications).getNotification(1).tickerText.toString());
	}

	@Test
	public void updateSmallerThanFortyBytesAndMissingFile() throws Exception {
		// A 30-byte file must still arrive intact.
		byte[] apk = update(30);
		awaitStarted();
		assertArrayEquals(apk, Files.readAllBytes(new File("/sdcard/download/护眼计划.apk").toPath()));
		// none.apk is not in the served folder, so the server answers 404 and downloadFile returns
		// false.
		assertFalse(HttpRequestImage.downloadFile("http://www.service.example:9999/hospital/none.apk", "download", "none.apk", new Handler(Looper.getMainLooper())));
	}

	@Test
	public void streamToFileReplacesLongerFile() throws Exception {
		File file = File.createTempFile("old", ".bin");
		for (int i = 0; i < 2; i++) {
			// Each round first writes 100 zero bytes; the 2-byte stream must truncate the file
			// rather than overwrite it in place. Round 0 uses the overload with a Handler, and
			// round 1 the one without.
			Files.write(file.toPath(), new byte[100]);
			if (i == 0) {
				FileOperate.streamToFile(new ByteArrayInputStream(new byte[] { 1, 2 }), file.getPath(), new Handler(Looper.getMainLooper()));
			} else {
				FileOperate.streamToFile(new ByteArrayInputStream(new byte[] { 1, 2 }), file.getPath());
			}
			assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void newerVersionCancelledOpensTabs() throws Exception {
		// A newer version is offered, but pressing the negative button must still open the tabs.
		serve("2.0", null);
		launch();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitStarted();
		assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void serviceDownShowsToastThenOpensTabs() throws Exception {
		// No server is started, so the request fails; the toast shows and the tabs still open.
		launch();
		awaitStarted();
		assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast());
		assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void jsonInitReplacesAllAndBadPayloadChangesNothing() {
		JsonOpreate json = new JsonOpreate(RuntimeEnvironment.getApplication());
		// init returns "vno:vpath". The second call replaces all news, which leaves type 1 empty.
		assertEquals("2.0:hospital.apk", json.init(payload("2.0", "1,1,on", "2,2,off")));
		assertEquals("1.5:hospital.apk", json.init(payload("1.5", "3,2,off")));
		assertEquals(List.of(), titles("1"));
		assertEquals(List.of("标题3"), titles("2"));
		// With the news array missing, init falls back to "1.0:vpath" and the database is left
		// unchanged.
		assertEquals("1.0:vpath", json.init("{\"type\":[],\"version\":{\"vno\":\"3.0\",\"vpath\":\"x\"}}"));
		// The same fallback applies when the version object is missing.
		assertEquals("1.0:vpath", json.init("{\"type\":[],\"news\":[]}"));
		// 缺类别或某条资讯缺字段：整批不生效
		assertEquals("1.0:vpath", json.init(payload("3.0", "4,1,off").replace("\"type\"", "\"types\"")));
		// The replace removes nhot from the last item only (item 5), since it matches the end of
		// the news array.
		assertEquals("1.0:vpath", json.init(payload("3.0", "4,1,off", "5,2,off").replace(",\"nhot\":\"off\"}]", "}]")));
		assertEquals(List.of("标题3"), titles("2"));
		assertEquals(List.of(), titles("1"));
	}

	@Test
	public void jsonRefreshClearsOnlyItsPart() {
		JsonOpreate json = new JsonOpreate(RuntimeEnvironment.getApplication());
		json.init(payload("1.0", "1,1,on", "2,1,off", "3,2,on"));
		// Refreshing type 1 replaces only type 1's items, so item 1 goes and item 3 in type 2
		// remains.
		json.refresh(payload("1.0", "4,1,off"), "1");
		assertEquals(List.of("标题4"), titles("1"));
		assertEquals(List.of("标题3"), titles("2"));
		// Refreshing with null clears the hot items, so item 3 disappears from type 2 as well.
		// Item 4 is not hot, so it stays.
		json.refresh(payload("1.0", "5,2,on"), null);
		assertEquals(List.of("标题5"), titles(null));
		assertEquals(List.of("标题4"), titles("1"));
		assertEquals(List.of("标题5"), titles("2"));
	}
}
