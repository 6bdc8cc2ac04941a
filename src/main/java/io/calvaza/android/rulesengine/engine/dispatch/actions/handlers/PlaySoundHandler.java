package io.calvaza.android.rulesengine.engine.dispatch.actions.handlers;

import android.media.MediaPlayer;

import io.calvaza.android.function.Supplier;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

public final class PlaySoundHandler extends NoOpHandler implements MediaPlayer.OnCompletionListener {

    // ================ Field ================//

    /** The holder that will create the media player. */
    private final Supplier<MediaPlayer> playerHolder;

    // ================ Constructor ================//

    /**
     * Constructor.
     * @param playerHolder the holder that will create the media player.
     */
    public PlaySoundHandler(Supplier<MediaPlayer> playerHolder) {
        this.playerHolder = playerHolder;
    }

    // ================ Public Methods ================//

    @Override
    public final void handle(ActionType type, Map<String, String> params) {
        // Each call takes a player from the supplier, and onCompletion releases it. The supplier
        // must therefore hand out a fresh, prepared player every time.
        if(type == ActionType.PLAY_SOUND) {

            // The media player is destroyed once music is finished
            MediaPlayer player = playerHolder.get();
            player.setOnCompletionListener(this);
            player.start();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

        // After release the player cannot be reused.
        mp.stop();
        mp.release();
    }
}
