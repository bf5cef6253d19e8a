/*
 * The start: runs the tip server stand-in and MainActivity under Robolectric, the app's host here,
 * and prints what the first screen shows. Run it with the README's start command.
 */
package tipserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Runs the main looper until the condition holds; fails after 30 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the app's background tasks queued so far have run, then runs what they posted. */
	public static void finishBackgroundWork() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		if (!done.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError("timed out waiting");
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the background work that an earlier test left behind run out, so that it can't reach
	 * this test's app, then starts the tip server stand-in afresh.
	 */
	public static void startServer() throws Exception {
		finishBackgroundWork();
		TipServer.start();
	}

	/** Starts the tip server stand-in and the app, and waits until the group overview is filled. */
	public static MainActivity launch() throws Exception {
		startServer();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> {
			ListView list = activity.findViewById(android.R.id.list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0
					&& activity.findViewById(R.id.upcoming_games_ll_2).getVisibility() == View.VISIBLE;
		});
		return activity;
	}

	/** The texts a view shows, in layout order, with [image] for a picture. */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() != null ? "[image] " : "";
		}
		StringBuilder texts = new StringBuilder();
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch();
		System.out.println("== " + activity.getActionBar().getTitle());
		System.out.println(texts(activity.findViewById(R.id.upcoming_games_header)));
		System.out.println(texts(activity.findViewById(R.id.upcoming_games_ll_1)));
		System.out.println(texts(activity.findViewById(R.id.upcoming_games_ll_2)));
		ListView list = activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(texts(list.getAdapter().getView(i, null, list)).replace("[image] ", "\n  [flag] "));
		}
	}
}
