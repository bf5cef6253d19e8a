/*
 * Holds the login form and the alert logic shared by LoginClickListener, LoginTask and the two
 * alert listeners. The form fields are package-visible so that LoginClickListener can read them.
 * onViewCreated finds the views and wires the buttons.
 */
package net.tornetor.worldcup.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import net.tornetor.worldcup.R;

public class LoginFragment extends Fragment {

    EditText emailField;
    EditText passwordField;
    private Button loginButton;
    private Button abortButton;

    /**
     * True while a login alert is open; only the Yes and No listeners reset it.
     */
    boolean alertShown = false;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }


    /**
     * Builds a dialog that cannot be cancelled, so it closes only through its buttons, and those
     * reset alertShown. Yes is always present, and No only when showNoButton is true; both
     * listeners receive popOnClose. If an alert is already open, the new one is built but never
     * shown, so at most one alert is on screen at a time.
     */
    final void showAlert(String title, String message, boolean showNoButton, final boolean popOnClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getActivity().getString(R.string.register_alert_yes),new LoginAlertYesListener(this, popOnClose));
        if (showNoButton) {
            builder.setNegativeButton(getActivity().getString(R.string.register_alert_no),  new LoginAlertNoListener(this, popOnClose));
        }
        AlertDialog alert = builder.create();
        if (!alertShown) {
            alertShown = true;
            alert.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailField = (EditText) view.findViewById(R.id.login_email_ed);
        passwordField = (EditText) view.findViewById(R.id.login_password_ed);
        loginButton = (Button) view.findViewById(R.id._loginButton);
        abortButton = (Button) view.findViewById(R.id.login_abortButton);

        abortButton.setOnClickListener(new LoginAbortClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

}
