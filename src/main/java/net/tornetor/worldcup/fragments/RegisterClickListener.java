/*
 * Checks the registration form when its button is clicked and, if every check passes, starts a
 * RegisterTask. The checks run in a fixed order: email format, nickname, first password, second
 * password, then equal passwords. The first failure shows one error alert and stops. The fields
 * are read straight from the RegisterFragment, so its onViewCreated must have bound them before a
 * click.
 */
package net.tornetor.worldcup.fragments;

import android.text.Editable;
import android.util.Base64;
import android.view.View;

import net.tornetor.worldcup.R;

class RegisterClickListener implements View.OnClickListener {
    final RegisterFragment fragment;
    RegisterClickListener (RegisterFragment frag) {

        fragment = frag;
    }
    @Override
    public void onClick(View v) {
        Editable email = fragment.emailField.getText();
        if (!fragment.validateEmail(email.toString())) {
           // wrong email format
           fragment.showAlert(fragment.getActivity().getString(R.string.register_alert_error_title), fragment.getActivity().getString(R.string.register_alert_email_msg), false, false);
        } else {
            Editable nickname = fragment.nicknameField.getText();
            // An empty or null nickname is rejected; a name of only spaces passes.
            if ((nickname == null) || (nickname.toString().isEmpty())) {
                fragment.showAlert(fragment.getActivity().getString(R.string.register_alert_error_title), fragment.getActivity().getString(R.string.registration_alert_nickname_msg), false, false);
            } else {
                Editable password1 = fragment.password1Field.getText();
                Editable password2 =  fragment.password2Field.getText();
                if ((password1 == null) || (password1.toString().isEmpty())) {
                    fragment.showAlert(fragment.getActivity().getString(R.string.register_alert_error_title), fragment.getActivity().getString(R.string.register_alert_passwordmissing_mdg), false, false);
                } else {
                    // Each empty password field shows the same missing-password message.
                    if ((password2 == null) || (password2.toString().isEmpty())) {
                        fragment.showAlert(fragment.getActivity().getString(R.string.register_alert_error_title), fragment.getActivity().getString(R.string.register_alert_passwordmissing_mdg), false, false);
                    } else {
                        // Exact comparison, so case and spaces must match.
                        if (!password1.toString().equals(password2.toString())) {
                            fragment.showAlert(fragment.getActivity().getString(R.string.register_alert_error_title), fragment.getActivity().getString(R.string.register_alert_passwordwrong_msg), false, false);
                        } else {
                            String nicknameStr = fragment.nicknameField.getText().toString();
                            String emailStr = fragment.emailField.getText().toString();
                            RegisterTask registerTask = new RegisterTask(this);
                            // Base64.DEFAULT wraps long output and ends it with a newline, which
                            // the encoded string keeps; a 6-byte password becomes 8 characters
                            // plus the newline. getBytes uses the platform default charset.
                            String passwordEncoded = Base64.encodeToString(password1.toString().getBytes(), Base64.DEFAULT);
                            // The order matches what RegisterTask.registerUser reads: nickname,
                            // email, then the encoded password.
                            registerTask.execute(new String[]{nicknameStr, emailStr, passwordEncoded});
                        }
                    }
                }
            }
        }
    }
}
