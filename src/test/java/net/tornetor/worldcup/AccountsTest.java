/*
 * Robolectric tests that drive MainActivity's register, login, game detail, tips overview and tip
 * group screens against TipServer, which AppStart starts. The helpers type into fields, click
 * buttons, wait through waitFor and answer the alert that follows, returning its message so a test
 * can compare it with a string resource. TipPrefs is shared by the app and the assertions: an
 * empty tip token means no one is logged in, and locally saved tips are read back by game id.
 * serverTips skips the app and asks TipServer directly, so a test can check what the server
 * recorded. The rotation tests hold the TipServer class monitor while they click and recreate, so
 * a reply guarded by that monitor reaches only the recreated activity.
 */
package net.tornetor.worldcup;

import static net.tornetor.worldcup.TournamentScreensTest.filledList;
import static net.tornetor.worldcup.TournamentScreensTest.row;
import static net.tornetor.worldcup.TournamentScreensTest.tapRow;
import static net.tornetor.worldcup.TournamentScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tipserver.AppStart.finishBackgroundWork;
import static tipserver.AppStart.texts;
import static tipserver.AppStart.waitFor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import net.tornetor.worldcup.api.ApiClient;
import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.api.TipPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tipserver.AppStart;
import tipserver.TipServer;

/**
 * Robolectric supplies working Android views, dialogs, menus and preferences on the JVM, so these
 * screens run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * Replaces the whole text of the field; setText also fires any text watchers the screen has
	 * attached, which is how the tip fields below raise their register prompt.
	 */
	static void type(MainActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the button, waits for the alert it brings and answers it; returns its message. */
	static String answerAlert(MainActivity activity, int button, int which) {
		// Clears the remembered latest dialog, so the wait below cannot be satisfied by an alert
		// left over from an earlier step.
		ShadowAlertDialog.reset();
		activity.findViewById(button).performClick();
		// ProgressDialog extends AlertDialog, so it is excluded here: the wait goes on past a
		// progress spinner until the alert that carries the answer appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the button is pressed, so the returned text belongs to this
		// alert even if answering it opens another screen or dialog.
		String message = shadowOf(alert).getMessage().toString();
		alert.getButton(which).performClick();
		// A condition that is already true makes waitFor return after its own processing pass; it
		// is used here so the work started by the answer has run before the caller asserts.
		waitFor(() -> true);
		return message;
	}

	static void login(MainActivity activity, String eMail, String password) {
		// Uses the same Base64 DEFAULT encoding as serverTips; that flag ends the output with a
		// newline, so every caller must encode the same way. The assertion fails the test if
		// TipManager refuses the login.
		assertTrue(TipManager.getInstance(activity).login(eMail,
				Base64.encodeToString(password.getBytes(), Base64.DEFAULT)));
	}

	static void openFromMenu(MainActivity activity, int item, int view) {
		// Goes through the activity's own menu handling, then waits until a view of the target
		// screen exists, because the screen change does not happen synchronously.
		shadowOf(activity).clickMenuItem(item);
		waitFor(() -> activity.findViewById(view) != null);
	}

	/** Fills the register form with both passwords the same, sends it and answers the alert. */
	static String register(MainActivity activity, String nickname, String eMail, String password) {
		// Both password fields get the same value, so the mismatch check passes and the alert
		// reports the server's verdict.
		openFromMenu(activity, R.id.register, R.id.registerButton);
		type(activity, R.id.nicknameTextView, nickname);
		type(activity, R.id.emailTextView, eMail);
		type(activity, R.id.password1, password);
		type(activity, R.id.password2, password);
		return answerAlert(activity, R.id.registerButton, AlertDialog.BUTTON_POSITIVE);
	}

	static String serverTips(String eMail, String password) throws Exception {
		// Logs in without the app; the token from the Login reply is fed into a Tips request, and
		// the raw JSON reply is returned so callers can search it as a string.
		String login = TipServer.handle(new JSONObject().put("REQUEST", "Login").put("eMail", eMail)
				.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT)).toString());
		return TipServer.handle(new JSONObject().put("REQUEST", "Tips")
				.put("token", new JSONObject(login).getString("token")).toString());
	}

	/** Sends the form while the server holds its reply, turns the device, then lets the reply come. */
	static void turnWhileTheServerAnswers(ActivityController<MainActivity> controller, int button) throws Exception {
		// While this monitor is held, the click and the recreation both happen before any server
		// work that synchronizes on TipServer.class can finish.
		synchronized (TipServer.class) {
			controller.get().findViewById(button).performClick();
			controller.recreate();
		}
		// Runs only after the monitor is released, so the held request completes and its result
		// must reach the recreated activity, not the destroyed one.
		finishBackgroundWork();
	}

	@Test
	public void registerRefusesAnIncompleteFormAndAbortReturns() throws Exception {
		MainActivity activity = AppStart.launch();
		openFromMenu(activity, R.id.register, R.id.registerButton);
		// Every alert in this test is answered with its positive button.
		int ok = AlertDialog.BUTTON_POSITIVE;

		// An address with no domain suffix is refused first. The checks run in the order email,
		// nickname, missing password, password mismatch, so each step fills one more field to
		// reach the next alert.
		type(activity, R.id.emailTextView, "carla@example");
		assertEquals(activity.getString(R.string.register_alert_email_msg), answerAlert(activity, R.id.registerButton, ok));
		type(activity, R.id.emailTextView, "carla@example.org");
		assertEquals(activity.getString(R.string.registration_alert_nickname_msg), answerAlert(activity, R.id.registerButton, ok));
		type(activity, R.id.nicknameTextView, "Carla");
		assertEquals(activity.getString(R.string.register_alert_passwordmissing_mdg), answerAlert(activity, R.id.registerButton, ok));
		type(activity, R.id.password1, "pw1");
		type(activity, R.id.password2, "pw2");
		assertEquals(activity.getString(R.string.register_alert_passwordwrong_msg), answerAlert(activity, R.id.registerButton, ok));
		// None of the refused attempts contacted the server successfully, so no token was stored.
		assertEquals("", TipPrefs.getInstance().getTippToken());

		// Abort drops the form and goes back to the overview, whose header the wait looks for.
		activity.findViewById(R.id.abortButton).performClick();
		waitFor(() -> activity.findViewById(R.id.upcoming_games_header) != null);
	}

	@Test
	public void registerStoresTheNewAccountAndRefusesATakenEmail() throws Exception {
		MainActivity activity = AppStart.launch();
		// A complete form leads to the success alert and a stored token.
		assertEquals(activity.getString(R.string.register_alert_successEmail_msg),
				register(activity, "Carla", "carla@example.org", "pw1"));
		assertFalse(TipPrefs.getInstance().getTippToken().isEmpty());
		// The second upcoming-games row only becomes visible once the overview has reloaded after
		// registration.
		waitFor(() -> activity.findViewById(R.id.upcoming_games_ll_2) != null
				&& activity.findViewById(R.id.upcoming_games_ll_2).getVisibility() == View.VISIBLE);
		// A Tips request answered with an OK status shows that the server now knows the new
		// account and its password.
		assertTrue(serverTips("carla@example.org", "pw1").contains("\"OK\""));

		// This second address is already known to the server, so registration fails and the
		// register screen stays open.
		assertEquals(activity.getString(R.string.register_alert_failedRegistration_msg),
				register(activity, "Ben", "ben@example.org", "pw"));
		assertNotNull(activity.findViewById(R.id.registerButton));
	}

	@Test
	public void loginChecksTheFormThenStoresTheServersToken() throws Exception {
		MainActivity activity = AppStart.launch();
		openFromMenu(activity, R.id.login, R.id._loginButton);
		int ok = AlertDialog.BUTTON_POSITIVE;

		// With both fields empty, the login form asks for the email first; with an email but no
		// password it reuses the register screen's missing-password message.
		assertEquals(activity.getString(R.string.login_alert_missing_email_msg), answerAlert(activity, R.id._loginButton, ok));
		type(activity, R.id.login_email_ed, "anna@example.org");
		assertEquals(activity.getString(R.string.register_alert_passwordmissing_mdg), answerAlert(activity, R.id._loginButton, ok));
		type(activity, R.id.login_password_ed, "wrong");
		// A wrong password gets the server's refusal: an error alert, no stored token, and the
		// login screen stays in place.
		assertEquals(activity.getString(R.string.login_alert_error_msg), answerAlert(activity, R.id._loginButton, ok));
		assertEquals("", TipPrefs.getInstance().getTippToken());
		assertNotNull(activity.findViewById(R.id._loginButton));

		type(activity, R.id.login_password_ed, "secret1");
		// With the right password the success alert appears, a token is stored and the overview
		// opens.
		assertEquals(activity.getString(R.string.login_alert_success_msg), answerAlert(activity, R.id._loginButton, ok));
		assertFalse(TipPrefs.getInstance().getTippToken().isEmpty());
		waitFor(() -> activity.findViewById(R.id.upcoming_games_header) != null);

		// A newly built activity reads the stored token, so its options menu leaves out login and
		// register and still offers share.
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
		Menu menu = new RoboMenu(restarted);
		restarted.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.login));
		assertNull(menu.findItem(R.id.register));
		assertNotNull(menu.findItem(R.id.share));
	}

	@Test
	public void loginAndTipGroupsSurviveTurningTheDevice() throws Exception {
		// The server is started without AppStart.launch, because this test needs the
		// ActivityController in order to recreate the activity.
		AppStart.startServer();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		openFromMenu(controller.get(), R.id.login, R.id._loginButton);
		type(controller.get(), R.id.login_email_ed, "ben@example.org");
		type(controller.get(), R.id.login_password_ed, "secret2");
		turnWhileTheServerAnswers(controller, R.id._loginButton);
		assertFalse(TipPrefs.getInstance().getTippToken().isEmpty());

		// Drawer row 4 opens the tip groups list. It can load only because the login reply reached
		// the recreated activity and stored a token.
		tapRow(controller.get(), R.id.left_drawer, 4);
		waitFor(() -> texts(controller.get().findViewById(R.id.listView)).equals("Everyone 2 "));
		// After another recreation the activity shows the overview header again.
		controller.recreate();
		waitFor(() -> controller.get().findViewById(R.id.upcoming_games_header) != null);
	}

	@Test
	public void registerSurvivesTurningTheDevice() throws Exception {
		AppStart.startServer();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		openFromMenu(controller.get(), R.id.register, R.id.registerButton);
		type(controller.get(), R.id.nicknameTextView, "Carla");
		type(controller.get(), R.id.emailTextView, "carla@example.org");
		type(controller.get(), R.id.password1, "pw1");
		type(controller.get(), R.id.password2, "pw1");
		turnWhileTheServerAnswers(controller, R.id.registerButton);
		assertFalse(TipPrefs.getInstance().getTippToken().isEmpty());
	}

	@Test
	public void requestsFailQuietlyWhenTheServerCannotBeReached() throws Exception {
		// The server is started and then stopped, so every client call below meets a refused
		// connection and must return its failure value instead of throwing.
		AppStart.startServer();
		TipManager.getInstance(RuntimeEnvironment.getApplication());
		ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
		TipServer.stop();
		try {
			// Failure values: false for commands, an empty list for pictures, and null for
			// results, tip groups and user tips.
			assertFalse(api.login("anna@example.org", "c2VjcmV0MQ=="));
			assertFalse(api.register("Carla", "carla@example.org", "cHcx"));
			assertFalse(api.submitTip("token", 3, 2, 1));
			assertFalse(api.sendRegistrationId("registration"));
			assertTrue(api.getPictures().isEmpty());
			assertNull(api.getTipResults(1));
			assertNull(api.getTipGroups());
			assertNull(api.getUserTips("token"));
		} finally {
			// Restarted in finally, so other tests that use the static server find it running even
			// if an assertion here fails.
			TipServer.start();
		}
	}

	@Test
	public void gameDetailKeepsTheTipAndAsksToRegisterOnce() throws Exception {
		MainActivity activity = AppStart.launch();
		// The upcoming game rows stay hidden until the games have loaded.
		waitFor(() -> activity.findViewById(R.id.upcoming_games_ll_1).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.upcoming_games_ll_1).performClick();
		waitFor(() -> activity.findViewById(R.id.home_tipp) != null);
		assertEquals("Brazil", text(activity, R.id.name_home));
		assertTrue(text(activity, R.id.time_and_place).endsWith(", Estadio Castelao"));

		// Entering a tip while logged out brings up the register prompt, but the digit is still
		// kept.
		type(activity, R.id.home_tipp, "2");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.alertview_register_text), shadowOf(prompt).getMessage().toString());
		// The negative answer dismisses the prompt and leaves the user on the detail screen.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// After the reset, a null latest dialog proves the second tip field opened no new prompt,
		// so the prompt appears only once.
		ShadowDialog.reset();
		type(activity, R.id.away_tipp, "1");
		assertNull(ShadowDialog.getLatestDialog());
		// Both values are stored locally under game id 3 without an account: index 1 holds the
		// home tip and index 2 the away tip.
		assertEquals("2", TipPrefs.getInstance().findTip(3)[1]);
		assertEquals("1", TipPrefs.getInstance().findTip(3)[2]);

		// Leaving and reopening the same game refills both fields from the stored tip.
		activity.showGroupOverview();
		waitFor(() -> activity.findViewById(R.id.upcoming_games_ll_1).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.upcoming_games_ll_1).performClick();
		waitFor(() -> activity.findViewById(R.id.home_tipp) != null && text(activity, R.id.away_tipp).equals("1"));
		assertEquals("2", text(activity, R.id.home_tipp));
	}

	@Test
	public void registerPromptOkOpensRegisterAndPlayedGamesTakeNoTip() throws Exception {
		MainActivity activity = AppStart.launch();
		// Group row 0 opens Group A. Its 11-row list is clicked at position 1, a game that has
		// already been played.
		tapRow(activity, android.R.id.list, 0);
		filledList(activity, 11).performItemClick(null, 1, 1);
		waitFor(() -> activity.findViewById(R.id.home_tipp) != null);
		// A played game shows its score, and the tip fields are disabled and unfocusable.
		assertEquals("3", text(activity, R.id.goals_home));
		assertFalse(activity.findViewById(R.id.home_tipp).isEnabled());
		assertFalse(activity.findViewById(R.id.away_tipp).isFocusable());

		// setText still fires the tip watcher on the disabled field. Answering the prompt
		// positively opens the register screen.
		type(activity, R.id.home_tipp, "1");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.findViewById(R.id.registerButton) != null);
	}

	@Test
	public void gameDetailListsTheTipGroupsTips() throws Exception {
		MainActivity activity = AppStart.launch();
		login(activity, "anna@example.org", "secret1");
		// Index 2 of the group games is shown directly. Its tip list begins with the group header
		// row, followed by one member's 2:1 tip.
		activity.showGameDetails((net.tornetor.worldcup.model.Game) TipManager.getInstance(activity).getApi()
				.getGroupGames(false).get(2));
		ListView tips = filledList(activity, 2);
		assertEquals("Everyone ", row(tips, 0));
		assertEquals("Ben 2:1 ", row(tips, 1));
	}

	@Test
	public void tipsOverviewSendsStoredTipsAndShowsTheServers() throws Exception {
		MainActivity activity = AppStart.launch();
		login(activity, "anna@example.org", "secret1");
		// Saved only locally before the overview opens. Opening it uploads the tip, which the
		// server check below finds.
		TipPrefs.getInstance().saveTip(4, "2", "2");
		tapRow(activity, R.id.left_drawer, 2);

		// The overview must reach exactly 2 + 12 + 5 + 6 = 25 rows; a partly loaded list does not
		// satisfy filledList.
		ListView tips = filledList(activity, 2 + 12 + 5 + 6);
		assertEquals("Group A ", row(tips, 0));
		assertEquals("Brazil - Croatia 3:1 3:1 ", row(tips, 1));
		assertEquals("Cameroon - Croatia 2:2  ", row(tips, 4));
		assertEquals("Round of 16 ", row(tips, 14));
		// The server's JSON for this account now contains match 4 with 2:2, so the local tip was
		// sent.
		assertTrue(serverTips("anna@example.org", "secret1").contains("{\"matchId\":4,\"goalsHome\":2,\"goalsAway\":2}"));

		// Clicking a game row of the overview opens that game's detail.
		tips.performItemClick(null, 4, 4);
		waitFor(() -> activity.findViewById(R.id.home_tipp) != null);
		assertEquals("Cameroon", text(activity, R.id.name_home));
	}

	@Test
	public void tipGroupsRankTheMembersByTheServersPoints() throws Exception {
		MainActivity activity = AppStart.launch();
		// Logged out, the group list is empty rather than null.
		assertEquals(0, TipManager.getInstance(activity).getTipGroups(true).size());
		login(activity, "ben@example.org", "secret2");
		tapRow(activity, R.id.left_drawer, 4);
		waitFor(() -> texts(activity.findViewById(R.id.listView)).equals("Everyone 2 "));

		tapRow(activity, R.id.listView, 0);
		waitFor(() -> activity.findViewById(R.id.userCount) != null);
		// The detail header shows the member count of the chosen group.
		assertEquals("#  2", text(activity, R.id.userCount));
		// Members are listed as rank, name and points, with the highest points first.
		assertEquals("1 Anna 4 2 Ben 2 ", texts(activity.findViewById(R.id.listView)));
	}
}
