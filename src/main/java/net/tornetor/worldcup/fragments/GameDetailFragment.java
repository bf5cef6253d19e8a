/*
 * Shows one match. newInstance packs the Game into the arguments, and onCreate reads it back.
 * onActivityCreated then looks up both teams and the stadium through TipManager, fills the header
 * views, starts the flag downloads and, when sync is enabled, an ad. The two tip fields share one
 * TipTextWatcher that saves every edit, and LoadTipTask fills them from the stored tip for this
 * game's id. Once kickoff has passed, the fields are locked. The list below the header is backed
 * by a GameTipAdapter for the game.
 */
package net.tornetor.worldcup.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.GameTipAdapter;
import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.Stadium;
import net.tornetor.worldcup.model.Team;
import net.tornetor.worldcup.util.ImageLoader;

public class GameDetailFragment extends ListFragment {
	/**
	 * Package-visible so TipTextWatcher and LoadTipTask can read and fill it. It stays null until
	 * onActivityCreated looks it up.
	 */
	EditText homeTip = null;

	EditText awayTip = null;

	/**
	 * Set in onCreate from the arguments. TipTextWatcher reads its id as the key for saved tips.
	 */
	Game game;
	private Team homeTeam;
	private Team awayTeam;
	private Stadium stadium;
	private AdView adView;

	/**
	 * The trailing zone field makes the parsed instant absolute, so it can be compared with
	 * System.currentTimeMillis below.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm ZZZ");

	/**
	 * Each of these formats uses the device's default locale, so day names come out in the user's
	 * language.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE', 'dd.MM.yyyy");

	private SimpleDateFormat dayFormat = new SimpleDateFormat("E");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * The Game travels as a Serializable argument, so a fragment that is recreated can rebuild
	 * itself from its arguments.
	 */
	public static GameDetailFragment newInstance(Game game) {

		GameDetailFragment f = new GameDetailFragment();
		// Supply the game as an argument.
		Bundle args = new Bundle();
		args.putSerializable("game", game);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Each id must resolve to an object, because the names and flag URLs are read from the
		// results below.
		homeTeam = TipManager.getInstance(getActivity()).findTeamById(game.getHomeTeamId());

		awayTeam = TipManager.getInstance(getActivity()).findTeamById(game.getAwayTeamId());

		stadium = TipManager.getInstance(getActivity()).findStadiumById(game.getStadiumId());

		try {

			// If the date fails to parse, the rest of this block is skipped, and no header text is
			// set at all, including the team names.
			Date date = dateTimeFormat.parse(game.getDate());

			((TextView) getActivity().findViewById(R.id.time_and_place))
					.setText(timeFormat.format(date) + ", " + stadium.getName());

			((TextView) getActivity().findViewById(R.id.name_home))
					.setText(homeTeam.getName());
			((TextView) getActivity().findViewById(R.id.name_away))
					.setText(awayTeam.getName());

			((TextView) getActivity().findViewById(R.id.goals_home))
					.setText(game.getHomeGoals() + "");
			((TextView) getActivity().findViewById(R.id.goals_away))
					.setText(game.getAwayGoals() + "");

			((TextView) getActivity().findViewById(R.id.date)).setText(dateFormat
					.format(date));
			((TextView) getActivity().findViewById(R.id.date_short))
					.setText(dayFormat.format(date));

			// A group id of -1 marks a game without a group, and the label is then cleared. An id
			// that finds no group leaves the label as the layout set it.
			if (game.getGroupId() != -1) {
				Group group = TipManager.getInstance(getActivity())
						.findGroupById(game.getGroupId());

				if (group != null) {
					((TextView) getActivity().findViewById(R.id.groupname))
							.setText(group.getName());
				}
			} else
				((TextView) getActivity().findViewById(R.id.groupname))
						.setText("");


		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Each flag is fetched by its own ImageLoader task, which is given the target view and the
		// launcher icon resource.
		new ImageLoader(this.getActivity(),
				(ImageView) this.getActivity().findViewById(R.id.imageViewHome),
				R.drawable.ic_launcher).execute(homeTeam.getFlagUrl());

		new ImageLoader(this.getActivity(),
				(ImageView) this.getActivity().findViewById(R.id.imageViewAway),
				R.drawable.ic_launcher).execute(awayTeam.getFlagUrl());

		adView = (AdView) getActivity().findViewById(R.id.adView);
		// An ad is requested only when sync is enabled. Otherwise the view is set to GONE, so it
		// takes no space in the layout.
		if (TipPrefs.getInstance().isSyncEnabled()){	// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}else{
			adView.setVisibility(View.GONE);
		}

		homeTip = (EditText) getActivity().findViewById(R.id.home_tipp);
		awayTip = (EditText) getActivity().findViewById(R.id.away_tipp);

		// The date is parsed a second time here. If parsing fails, the catch is empty and both
		// fields stay editable.
		Date date = null;
		try {
			if (game != null) {
				date = dateTimeFormat.parse(game.getDate());
				Log.d("TipCup", "game start: " + date.getTime()
						+ " current " + System.currentTimeMillis());
				// tips can no longer be changed once the game has started
				if (date.getTime() < System.currentTimeMillis()) {
					// Enabled, focusable and clickable are all cleared on both fields. For
					// example, a kickoff one minute ago gives a getTime() below the current
					// millis, so the fields are locked.
					homeTip.setEnabled(false);
					awayTip.setEnabled(false);
					homeTip.setFocusable(false);
					awayTip.setFocusable(false);
					homeTip.setClickable(false);
					awayTip.setClickable(false);

				}
			}
		} catch (ParseException e) {
		}

		// One watcher serves both fields. On every change it reads both fields and saves them
		// together, so it does not matter which field fired.
		final TextWatcher listener = new TipTextWatcher(this);
		homeTip.addTextChangedListener(listener);
		awayTip.addTextChangedListener(listener);

		// The task starts after the watcher is attached. Its setText calls on completion therefore
		// also reach afterTextChanged, which saves the loaded values again.
		new LoadTipTask(this).execute(game.getId());

		getListView().setAdapter(new GameTipAdapter(getActivity(), game));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onActivityCreated, so game is already set when the lookups above
		// dereference it.
		game = (Game) getArguments().getSerializable("game");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_game_detail, container, false);

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// adView stays null until onActivityCreated has found it. The ad view is paused even when
		// it is hidden.
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

}
