/*
 * Host set-up (not app code): the Application that Robolectric starts for every test and for the
 * start command (robolectric.properties). It prepares what a device would have, so that the app's
 * TabActivity -> ActivityGroup -> child pages start as on Android: ActivityThread's system
 * context and the sdksandbox flags that LocalActivityManager needs, media info for MediaPlayer,
 * touch mode, and /sdcard as external storage.
 */
package stub;

import android.app.Application;
import android.app.Instrumentation;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;

public class HostApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
			ReflectionHelpers.setField(thread, "mSystemContext", getBaseContext());
			// 像用手指操作的手机一样处于触摸模式
			ReflectionHelpers.<Instrumentation>callInstanceMethod(thread, "getInstrumentation").setInTouchMode(true);
			Class<?> fakeClass = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl");
			Object fake = fakeClass.getConstructor().newInstance();
			for (Object name : (List<?>) fakeClass.getMethod("getFlagNames").invoke(fake)) {
				fakeClass.getMethod("setFlag", String.class, boolean.class).invoke(fake, name, false);
			}
			Field flags = Class.forName("com.android.sdksandbox.flags.Flags").getDeclaredField("FEATURE_FLAGS");
			flags.setAccessible(true);
			flags.set(null, fake);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// 每个声音都当作1秒长的音频
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// 外部存储即/sdcard
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}
}
