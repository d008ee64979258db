/*
 * Binds the notification switch to the saved flag: the switch starts from the stored value, and
 * every toggle both saves it and copies it into ServiceLocation.iSendNotification, so the static
 * and the preference stay in step from then on.
 */
package example.com.gazamaps.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import example.com.gazamaps.R;
import example.com.gazamaps.service.ServiceLocation;

/**
 * One switch for the nearby-places notifications. Its state is kept as "isChecked" in the
 * "GazaMap" preferences, which SplashActivity reads at start.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        final SharedPreferences preferences = getActivity().getSharedPreferences("GazaMap", Context.MODE_PRIVATE);
        Switch notification = view.findViewById(R.id.switch_notification);
        // With nothing saved yet, the switch starts off.
        notification.setChecked(preferences.getBoolean("isChecked", false));
        notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() writes in the background, so the toggle never waits on disk; the static
                // is set right after for code that reads it instead of the preferences.
                preferences.edit().putBoolean("isChecked", isChecked).apply();
                ServiceLocation.iSendNotification = isChecked;
            }
        });
        return view;
    }
}
