/*
 * Host set-up (not app code): shadows listed in robolectric.properties. Robolectric's own
 * ShadowActivity answers getParent() from a field of its own, its ShadowTabHost never starts a
 * tab's intent, and each context gets an AlarmManager with alarms of its own; these let the real
 * parent and the real TabHost work, and make the alarms one service for the whole device, as on
 * Android.
 */
package stub;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public class HostShadows {
	@Implements(Activity.class)
	public static class RealParentActivity extends ShadowActivity {
		@RealObject
		private Activity real;

		@Implementation
		protected Activity getParent() {
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	@Implements(ActivityGroup.class)
	public static class RealParentActivityGroup extends RealParentActivity {
	}

	@Implements(TabActivity.class)
	public static class RealParentTabActivity extends RealParentActivity {
	}

	@Implements(AlarmManager.class)
	public static class DeviceAlarmManager extends ShadowAlarmManager {
		@RealObject
		private AlarmManager real;

		private AlarmManager device() {
			return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		}

		@Implementation
		protected void setRepeating(int type, long triggerAtMillis, long intervalMillis, PendingIntent operation) {
			if (device() == real) {
				super.setRepeating(type, triggerAtMillis, intervalMillis, operation);
			} else {
				device().setRepeating(type, triggerAtMillis, intervalMillis, operation);
			}
		}

		@Implementation
		protected void cancel(PendingIntent operation) {
			if (device() == real) {
				super.cancel(operation);
			} else {
				device().cancel(operation);
			}
		}
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
