package net.tornetor.worldcup.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.api.TipManager;

/**
 * The background step calls login. The progress dialog is shown before it and dismissed
 * after it, both on the UI thread.
 */
class LoginTask extends AsyncTask<String, Void, Boolean> {
    final LoginClickListener loginClickListener;
    private ProgressDialog progressDialog;

    LoginTask(LoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }


    /**
     * params must be the email followed by the encoded password.
     */
    protected Boolean login(String... params) {
        boolean success = false;
        String email = params[0];
        String password = params[1];


        success = TipManager.getInstance(loginClickListener.fragment.getActivity()).login(email, password);


        return success;
    }

    /**
     * The result is also passed as popOnClose. After a success, confirming the alert leaves the
     * login screen; after a failure the form stays open for another try.
     */
    protected void onLoginResult(Boolean result) {
        super.onPostExecute(result);
        // Once the device was turned, the fragment has left its activity, and the dialog went with
        // that activity: there is no screen left to show the result on.
        if (loginClickListener.fragment.getActivity() == null) {
            return;
        }
        progressDialog.dismiss();
        if (result) {
            loginClickListener.fragment.showAlert(
                    loginClickListener.fragment.getActivity().getString(R.string.register_alert_success_title),
                    loginClickListener.fragment.getActivity().getString(R.string.login_alert_success_msg),
                    false, result);
        } else {
            loginClickListener.fragment.showAlert(loginClickListener.fragment.getActivity().getString(R.string.register_alert_error_title),
                    loginClickListener.fragment.getActivity().getString(R.string.login_alert_error_msg), false, result);

        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return login(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onLoginResult(aBoolean);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

	// Created before doInBackground starts, so onLoginResult always has a dialog to dismiss.
	progressDialog = ProgressDialog.show(loginClickListener.fragment.getActivity(), "Loading...", "");

    }
}
