/*
 * The start command (README): starts the service stand-in with stubs/news.json, launches
 * StartActivity under Robolectric (the Android host here) and follows it to MainTabActivity, then
 * prints what the first tab, the news page, shows.
 */
package stub;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvedor.hospital.AppHost;
import com.lorvedor.hospital.R;
import com.lorvedor.hospital.StartActivity;
import com.lorvedor.hospital.model.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private Intent next;

	@Test
	public void start() throws Exception {
		ServiceStub service = new ServiceStub(new File("stubs/news.json"), null);
		try {
			Robolectric.buildActivity(StartActivity.class).setup();
			AppHost.idleUntil(() -> (next = AppHost.nextStarted()) != null);
			System.out.println("StartActivity -> " + next.getComponent().getShortClassName());
			Activity page = AppHost.page(AppHost.startMain(next));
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
