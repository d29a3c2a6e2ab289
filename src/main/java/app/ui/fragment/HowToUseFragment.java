/*
 * Plays a bundled demo video on a help screen. onCreateView inflates the layout into the view
 * field. onViewCreated builds a player for the raw video resource, prepares it and starts playback
 * on the layout's player view. onDestroyView releases that player, so each new view gets a fresh
 * player and each player is freed when its view goes.
 */
package app.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.cyroria.btscalendar.R;

public class HowToUseFragment extends Fragment {

    public View view = null;
    public SimpleExoPlayer player = null;

    public HowToUseFragment() {
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        PlayerView playerView = view.findViewById(R.id.use_video);
        // An android.resource URI made of the package name and the raw resource id lets the player
        // read the video packaged inside the app.
        Uri videoUri =
                Uri.parse(
                        "android.resource://"
                                + requireActivity().getPackageName()
                                + "/"
                                + R.raw.bts_calendar_widget_demo_video);
        // Built on the application context, so the player keeps no reference to the activity.
        player = new SimpleExoPlayer.Builder(requireContext().getApplicationContext()).build();
        MediaItem mediaItem = new MediaItem.Builder().setUri(videoUri).build();
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_how_to_use, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
        view = null;
    }
}
