/*
 * Checks the login form and starts LoginTask with the email and the encoded password. The email is
 * checked first, so when both fields are empty only the missing-email alert appears. These alerts
 * have no No button and do not leave the screen.
 */
package net.tornetor.worldcup.fragments;

import android.text.Editable;
import android.util.Base64;
import android.view.View;

import net.tornetor.worldcup.R;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Editable tmp;

        // get the email
        String email = "";
        tmp = fragment.emailField.getText();

        if (tmp != null && !tmp.toString().isEmpty()) {
            email = tmp.toString();
            String password = "";
            tmp = fragment.passwordField.getText();
            if (tmp != null && !tmp.toString().isEmpty()) {
                // Encodes the password in Base64 with Android's DEFAULT flags, using the
                // platform's default charset for the bytes. For example, abc becomes YWJj followed
                // by a line break.
                password = Base64.encodeToString(tmp.toString().getBytes(), Base64.DEFAULT);

                new LoginTask(this).execute(email, password);
            } else {
                fragment.showAlert(fragment.getActivity().getString(R.string.register_alert_error_title),
                        fragment.getActivity().getString(R.string.register_alert_passwordmissing_mdg), false, false);
            }
        } else {

            fragment.showAlert(fragment.getActivity().getString(R.string.register_alert_error_title),
                    fragment.getActivity().getString(R.string.login_alert_missing_email_msg), false, false);

        }
    }
}
