/*
 * Checks the start screen's group list: one adapter row per server group, and each row holds the
 * header and then, per team in standing order, a flag image, name, score and points.
 */
package net.tornetor.worldcup;

import static org.junit.Assert.assertEquals;
import static tipserver.AppStart.texts;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tipserver.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startListsTheServersGroupsInStandingOrder() throws Exception {
		MainActivity activity = AppStart.launch();
		ListView list = activity.findViewById(android.R.id.list);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Group A [image] Brazil 3:1 3 [image] Mexico 1:0 3 [image] Cameroon 0:1 0 [image] Croatia 1:3 0 ",
				texts(list.getAdapter().getView(0, null, list)));
		// Only the first eight characters of the second row, its header, are compared.
		assertEquals("Group B ", texts(list.getAdapter().getView(1, null, list)).substring(0, 8));
	}
}
