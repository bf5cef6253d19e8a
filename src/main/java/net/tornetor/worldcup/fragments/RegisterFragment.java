/*
 * Holds the registration form. onViewCreated binds the nickname, email and two password fields and
 * wires the register and abort buttons to their listeners. The listeners read these
 * package-visible fields directly and report through showAlert, which builds a dialog that the
 * back key cannot close. validateEmail supplies the format check the register listener runs first.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tornetor.worldcup.R;

public class RegisterFragment extends Fragment {



   /**
    * Set when an alert is shown. While it is true, later showAlert calls create a dialog but do
    * not show it.
    */
   boolean dialogShown;
   private Button registerButton;
   private Button abortButton;
   EditText nicknameField;
   EditText emailField;
   EditText password1Field;
   EditText password2Field;

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    /**
     * addCancel adds a negative button, and returnToMain is handed to both button listeners.
     * setCancelable(false) keeps back presses and outside taps from closing the dialog, so one of
     * its buttons must close it.
     */
    final void showAlert(String title, String msg, boolean addCancel, boolean returnToMain) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setTitle(title);
        alert.setMessage(msg).setCancelable(false).setPositiveButton(getActivity().getString(R.string.register_alert_yes), new ConfirmDialogListener(this, returnToMain));

        if (addCancel) {
            alert.setNegativeButton(getActivity().getString(R.string.register_alert_no),new DismissDialogListener(this, returnToMain));
        }
        AlertDialog alertDialog = alert.create();
        if (!dialogShown)
        {
           dialogShown = true;
           alertDialog.show();
        }
    }

    /**
     * Needs an @ followed by at least one dot and a final label of two or more letters, so a
     * domain without a dot fails. Only the first domain label may contain a hyphen. A plus sign is
     * allowed only before the first dot of the part ahead of the @.
     */
    final boolean validateEmail(String email)
    {
        Pattern emailPattern;
        Matcher emailMatcher;
        emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        emailMatcher = emailPattern.matcher(email);
        return emailMatcher.matches();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fields are bound here, so the register listener can read them only after this has
        // run.
        nicknameField = (EditText) view.findViewById(R.id.nicknameTextView);
        emailField = (EditText) view.findViewById(R.id.emailTextView);
        password1Field =(EditText) view.findViewById(R.id.password1);
        password2Field =(EditText) view.findViewById(R.id.password2);
        registerButton = (Button) view.findViewById(R.id.registerButton);
        abortButton = (Button) view.findViewById(R.id.abortButton);
        RegisterClickListener registerClickListener = new RegisterClickListener(this);
        registerButton.setOnClickListener(registerClickListener);
        RegisterAbortClickListener abortClickListener = new RegisterAbortClickListener(this);
        abortButton.setOnClickListener(abortClickListener);
    }


}
