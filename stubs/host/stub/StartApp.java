/*
 * The start command (README): starts the service stand-in with stubs/news.json, launches
 * StartActivity under Robolectric (the Android host here) and follows it to MainTabActivity, then
 * prints what the first tab, the news page, shows.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.StartActivity;
import com.lorvedor.hospital.model.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ServiceStub service = new ServiceStub(new File("stubs/news.json"), null);
		try {
			Robolectric.buildActivity(StartActivity.class).setup();
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			System.out.println("StartActivity -> " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
			TabActivity main = (TabActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			Activity page = ((ActivityGroup) main.getCurrentActivity()).getCurrentActivity();
			RadioGroup types = (RadioGroup) page.findViewById(R.message.radiogroup);
			for (int i = 0; i < types.getChildCount(); i++) {
				RadioButton type = (RadioButton) types.getChildAt(i);
				type.performClick();
				System.out.println("[" + type.getText() + "]");
				ListAdapter news = ((ListView) page.findViewById(R.message.listview)).getAdapter();
				for (int j = 0; j < news.getCount(); j++) {
					System.out.println("  " + ((MessageBean) news.getItem(j)).getTitle());
				}
			}
		} finally {
			service.stop();
		}
	}
}
