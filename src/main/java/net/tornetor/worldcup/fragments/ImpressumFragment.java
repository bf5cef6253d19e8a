/*
 * Shows the impressum screen. It sets the action bar title, turns the support text into a tappable
 * mail link and wires the licence button to LicenseButtonClickListener. All views are looked up
 * through the activity in onActivityCreated, after onCreateView has inflated fragment_impressum.
 */
package net.tornetor.worldcup.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.tornetor.worldcup.R;

public class ImpressumFragment extends Fragment {

    public static ImpressumFragment newInstance() {
        ImpressumFragment fragment = new ImpressumFragment();
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getActionBar().setTitle(R.string.impressum);


        TextView tv = (TextView) getActivity().findViewById(R.id.support_tv);

        // Html.fromHtml turns the anchor into a link span whose visible text is the support_email
        // string. Without the LinkMovementMethod set on the next line, the span would be drawn but
        // would not react to taps.
        tv.setText(Html.fromHtml("<a href=\"mailto:support@app.example\">"+getActivity().getString(R.string.support_email)+"</a>"));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        ((Button) getActivity().findViewById(R.id.showLicense_btn)).setOnClickListener(new LicenseButtonClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_impressum, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
