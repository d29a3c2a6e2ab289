/*
 * Shows the privacy policy screen. onCreateView inflates the layout and keeps it in the public
 * view field, onViewCreated fills its text view with the privacy string resource rendered from
 * HTML, and onDestroyView clears the field so no torn-down view stays referenced.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyroria.btscalendar.R;

public class PrivacyPolicyFragment extends Fragment {

    public View view = null;

    public PrivacyPolicyFragment() {
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        TextView privacyTv = view.findViewById(R.id.privacy_message_tv);
        // Compact mode puts single line breaks between block elements of the markup in the string
        // resource.
        privacyTv.setText(
                Html.fromHtml(
                        getResources().getString(R.string.privacy_message),
                        Html.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }
}
