/*
 * Robolectric tests of the overview, group, playoff, stadium, drawer, impressum and share screens,
 * plus bitmap sampling and the raw socket client. The static helpers here are shared with the
 * other test classes. Screen content loads in the background, so tapRow and filledList keep
 * waiting through waitFor until the adapter has the needed rows before they touch it. row and the
 * tests read a row's visible text through AppStart.texts.
 */
package net.tornetor.worldcup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tipserver.AppStart.texts;
import static tipserver.AppStart.waitFor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import net.tornetor.worldcup.api.SocketClient;
import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.util.BitmapDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import tipserver.AppStart;
import tipserver.TipServer;

@RunWith(RobolectricTestRunner.class)
public class TournamentScreensTest {

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a row of the list or grid once the adapter has more rows than the position. */
	static void tapRow(MainActivity activity, int listId, int position) {
		// Waits until the list exists, has an adapter and has a row at this position; otherwise
		// performItemClick would refer to a missing row.
		waitFor(() -> {
			AdapterView<?> list = activity.findViewById(listId);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > position;
		});
		AdapterView<?> list = activity.findViewById(listId);
		// A fresh view for the row is passed along, with both position and id set to the position,
		// as a real tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		waitFor(() -> true);
	}

	static ListView filledList(MainActivity activity, int rows) {
		// Waits for an exact count, so a list that is still growing does not pass. The helper
		// always looks up android.R.id.list, whatever screen is showing.
		waitFor(() -> {
			ListView list = activity.findViewById(android.R.id.list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
		return activity.findViewById(android.R.id.list);
	}

	static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	@Test
	public void upcomingGamesOpenTheirDetail() throws Exception {
		MainActivity activity = AppStart.launch();
		assertEquals("Brazil - Mexico", text(activity, R.id.upcoming_games_game_1));
		assertEquals("Australia - Netherlands", text(activity, R.id.upcoming_games_game_2));

		// The second upcoming game opens its detail, which names its group.
		activity.findViewById(R.id.upcoming_games_ll_2).performClick();
		waitFor(() -> activity.findViewById(R.id.home_tipp) != null);
		assertEquals("Australia", text(activity, R.id.name_home));
		assertEquals("Group B", text(activity, R.id.groupname));
	}

	@Test
	public void groupScreenShowsTableGamesAndLegend() throws Exception {
		MainActivity activity = AppStart.launch();
		tapRow(activity, android.R.id.list, 0);
		// Group A shows 11 rows, and its table has a header row plus one row per team.
		ListView games = filledList(activity, 11);

		android.widget.LinearLayout table = activity.findViewById(R.id.ll_table);
		assertEquals(5, table.getChildCount());
		assertEquals(" Team N W Dr L G Di P ", texts(table.getChildAt(0)));
		// Worked: 3 goals for and 1 against give a difference of 2, and one win gives 3 points.
		assertEquals("1 Brazil 1 1 0 0 3:1 2 3 ", texts(table.getChildAt(1)));
		assertEquals("4 Croatia 1 0 0 1 1:3 -2 0 ", texts(table.getChildAt(4)));
		assertTrue(row(games, 0).endsWith("Group A "));
		assertTrue(row(games, 1).contains("Brazil 3 : 1 Croatia"));

		// Tapping the group name opens the legend that explains the column abbreviations.
		activity.findViewById(R.id.groupname).performClick();
		AlertDialog legend = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(legend).getMessage().toString().contains("Di: Goal difference"));
		legend.dismiss();

		// Row 3 of the games list opens that game's detail.
		games.performItemClick(null, 3, 3);
		waitFor(() -> activity.findViewById(R.id.home_tipp) != null);
		assertEquals("Mexico", text(activity, R.id.name_home));
	}

	@Test
	public void leavingTheOverviewBeforeItsGamesLoadIsSafe() throws Exception {
		MainActivity activity = AppStart.launch();
		// Switching screens before the overview's games arrive must not break anything; the
		// playoff list still reaches its 12 rows.
		activity.showGroupOverview();
		activity.showPlayOffs();
		filledList(activity, 12);
	}

	@Test
	public void playoffsListKnockoutGamesUnderTheirRound() throws Exception {
		MainActivity activity = AppStart.launch();
		tapRow(activity, R.id.left_drawer, 1);
		ListView games = filledList(activity, 12);

		// Round headers sit at rows 0, 4 and 10, with each round's games beneath them.
		assertTrue(row(games, 0).endsWith("Round of 16 "));
		assertTrue(row(games, 1).contains("Brazil 0 : 0 Chile"));
		assertTrue(row(games, 4).endsWith("Quarter-finals "));
		assertTrue(row(games, 10).endsWith("Final "));
	}

	@Test
	public void staleMarkMakesTheNextLoadAskTheServer() throws Exception {
		MainActivity activity = AppStart.launch();
		// The server result changes, but the first load still shows 0 : 0. Only after
		// setUpdateAvailable(true) does the next load fetch 1 : 2.
		TipServer.setResult(13, 1, 2);
		tapRow(activity, R.id.left_drawer, 1);
		assertTrue(row(filledList(activity, 12), 1).contains("Brazil 0 : 0 Chile"));

		TipManager.getInstance(activity).getApi().setUpdateAvailable(true);
		activity.showPlayOffs();
		waitFor(() -> row(filledList(activity, 12), 1).contains("Brazil 1 : 2 Chile"));
	}

	@Test
	public void stadiumGridOpensTheVenue() throws Exception {
		MainActivity activity = AppStart.launch();
		// Drawer row 3 opens the grid; its first cell shows the venue's name, city, capacity,
		// opening year and field size.
		tapRow(activity, R.id.left_drawer, 3);
		tapRow(activity, R.id.stadiumGrid, 0);

		assertEquals("Estadio do Maracana", text(activity, R.id.detail_stadiumName_tv));
		assertEquals("Rio de Janeiro", text(activity, R.id.detail_stadiumDetails_tv));
		assertEquals("74738", text(activity, R.id.detail_stadiumCapacity_tv));
		assertEquals("1950", text(activity, R.id.detail_stadiumOpenings_tv));
		assertEquals("105 x 68 m", text(activity, R.id.detail_stadiumFieldSize_tv));
	}

	/** Runs the drawer's slide frame by frame, as drawing does on a device; the host draws none. */
	static void slide(DrawerLayout drawer) {
		// 60 frames of 16 ms add up to 960 ms of main-looper time. computeScroll moves the
		// drawer's scroller forward on each frame, which drawing would otherwise do.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		waitFor(() -> true);
	}

	@Test
	public void drawerTogglesAndShowsTheAppNameWhileOpen() throws Exception {
		MainActivity activity = AppStart.launch();
		// The drawer lists 5 sections. The home item opens it, and while it is open the title
		// shows the app name.
		assertEquals(5, ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter().getCount());
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		slide(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertEquals("World Cup Tips", activity.getActionBar().getTitle());

		// Choosing a section closes the drawer, and the title becomes that section's name.
		tapRow(activity, R.id.left_drawer, 1);
		slide(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertEquals("Playoffs", activity.getActionBar().getTitle());
	}

	@Test
	public void impressumLeadsToThePictureLicencesAndTheirImages() throws Exception {
		MainActivity activity = AppStart.launch();
		// The impressum shows the support address and a button that leads to 3 picture licences,
		// each with image, link and licence.
		shadowOf(activity).clickMenuItem(R.id.impressum);
		waitFor(() -> activity.findViewById(R.id.support_tv) != null);
		assertEquals("support@app.example", text(activity, R.id.support_tv));

		activity.findViewById(R.id.showLicense_btn).performClick();
		ListView licences = filledList(activity, 3);
		assertEquals("[image] https://pictures.example/trophy CC BY 2.0 ", row(licences, 2));

		// Both a downloaded picture and a bundled raw resource end up in the files directory. The
		// test waits until their lengths match, then compares the bytes.
		File files = activity.getFilesDir();
		byte[] fetched = Files.readAllBytes(Paths.get("stubs/files/trophy.jpg"));
		byte[] bundled = Files.readAllBytes(Paths.get("src/main/res/raw/brazil.jpg"));
		waitFor(() -> new File(files, "trophy.jpg").length() == fetched.length
				&& new File(files, "brazil.jpg").length() == bundled.length);
		assertArrayEquals(fetched, Files.readAllBytes(new File(files, "trophy.jpg").toPath()));
		assertArrayEquals(bundled, Files.readAllBytes(new File(files, "brazil.jpg").toPath()));
	}

	@Test
	public void bitmapsAreSampledByPowersOfTwoDownToTheViewSize() throws Exception {
		File flag = new File("src/main/res/raw/brazil.jpg");
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// A target of 8 gives width 16, while targets of 20 and 0 give 32, so halving stops before
		// the width would drop below the requested size.
		assertEquals(16, BitmapDecoder.decodeSampledBitmap(flag, res, 8, 8).getWidth());
		assertEquals(32, BitmapDecoder.decodeSampledBitmap(flag, res, 0, 0).getWidth());
		assertEquals(32, BitmapDecoder.decodeSampledBitmap(flag, res, 20, 20).getWidth());
	}

	@Test
	public void shareOffersTheShareText() throws Exception {
		MainActivity activity = AppStart.launch();
		// Share opens a chooser that wraps a send intent carrying the share text.
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.share_text_message), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void socketClientGetsTheServersReply() throws Exception {
		AppStart.startServer();
		SocketClient client = new SocketClient();
		// One send delivers a JSON request and returns the reply as a string. Reflection then
		// reads the private socket to show that it was closed after the reply.
		JSONObject reply = new JSONObject(client.send("{\"REQUEST\":\"Groups\",\"lang\":\"en\"}"));
		assertEquals("OK", reply.getString("status"));
		Field socket = SocketClient.class.getDeclaredField("socket");
		socket.setAccessible(true);
		assertTrue(((Socket) socket.get(client)).isClosed());
		assertEquals("B", reply.getJSONArray("data").getJSONObject(1).getString("name"));
		// A Tips request with an invalid token gets a reply whose status is not OK.
		assertFalse(new JSONObject(new SocketClient().send("{\"REQUEST\":\"Tips\",\"token\":\"x\"}"))
				.getString("status").equals("OK"));
	}
}
