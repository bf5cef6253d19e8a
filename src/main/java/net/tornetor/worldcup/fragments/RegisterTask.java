/*
 * Sends the registration to TipManager off the UI thread while a progress dialog is up, then
 * reports success or failure through the fragment's alert. onPreExecute shows the dialog.
 * doInBackground calls register with the nickname, email and encoded password in that order.
 * onPostExecute dismisses the dialog and chooses the alert text.
 */
package net.tornetor.worldcup.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.api.TipManager;

class RegisterTask extends AsyncTask {
    final RegisterClickListener listener;
    private ProgressDialog progressDialog;
    RegisterTask(RegisterClickListener l) {
        listener = l;
    }

    protected Boolean registerUser(String... params) {
        String nickname = params[0];
        String email = params[1];
        String password = params[2];
        TipManager manager  = TipManager.getInstance(listener.fragment.getActivity());
        // The Boolean is unboxed by the if in onRegistrationResult, so register must not return
        // null.
        Boolean success = manager.register(nickname, email,  password);
        return success;
    }

    protected void onRegistrationResult(Boolean b) {
        super.onPostExecute(b);
        // Once the device was turned, the fragment has left its activity, and the dialog went with
        // that activity: there is no screen left to show the result on.
        if (listener.fragment.getActivity() == null) {
            return;
        }
        progressDialog.dismiss();
        // Passes b as returnToMain, so that flag is true only for the success alert.
        if (b)
            listener.fragment.showAlert(listener.fragment.getActivity().getString(R.string.register_alert_success_title), listener.fragment.getActivity().getString(R.string.register_alert_successEmail_msg),
                false, b);
        else
            listener.fragment.showAlert(listener.fragment.getActivity().getString(R.string.register_alert_error_title), listener.fragment.getActivity().getString(R.string.register_alert_failedRegistration_msg),
                false, b);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return registerUser((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onRegistrationResult((Boolean) o);
    }




    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown against the fragment's activity as the task starts; onRegistrationResult dismisses
        // it.
        progressDialog = ProgressDialog.show(listener.fragment.getActivity(), "Loading...", "");

    }

}
