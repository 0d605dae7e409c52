/*
 * Holds 21 MMAPI players built at construction from bundled sounds, MIDI for indexes 0-14 and WAV
 * for 15-20, and plays one at a time. play stops the current sound, prepares the chosen player,
 * rewinds it, sets looping and volume and starts it. pause keeps a looping sound's index, so that
 * resume can play it again. resume also starts a thread whose run retries play every 100 ms until
 * the player reports STARTED.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import app.font.ResourceLoader;

public final class SoundPlayer implements Runnable {

    private Player[] player;
    /**
     * Index of the player last passed to play; stopPlayback stops this one.
     */
    public int current = -1;
    /**
     * Sound to bring back on resume; -1 once stopped without saving.
     */
    public int sound;
    /**
     * Whether the last play asked for looping; resume acts only when it did.
     */
    boolean isOn = false;
    public int volume = 60;
    public String[] MIME = {"audio/x-wav", "audio/midi", "audio/x-tone-seq", "audio/mpeg"};
    public int mimeIndex;

    
    public boolean running;

    public SoundPlayer() {
        createPlayers();
        running = false;
    }
    
    public final void run() {
        while (running) {
            if (player[sound] != null) {
                if (player[sound].getState() == Player.STARTED) {
                    running = false;
                    return;
                }
                play(sound, true);
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }

    private void createPlayers() {
        player = new Player[21];
        for (int i = 0; i < 21; i++) {
            player[i] = loadPlayer(i);
        }
    }

    /**
     * Negative indexes are ignored. Each step sits in its own try, so a failure still lets later
     * steps run, except that a CLOSED player returns before starting. Media time is in
     * microseconds, so 1 restarts playback from almost the beginning.
     */
    public final void play(int which, boolean loop) {
        if (which < 0) {
            return;
        }
        stopPlayback(false);
        isOn = loop;
        current = which;
        sound = which;

        try {
            if (player[current].getState() == Player.UNREALIZED) {
                player[current].realize();
            }
        } catch (Exception e) {
        }

        try {
            if (player[current].getState() == Player.REALIZED) {
                player[current].prefetch();
            } else if (player[current].getState() == Player.CLOSED) {
                return;
            }
        } catch (Exception e) {
        }

        try {
            player[current].setMediaTime(1L);
        } catch (Exception e) {
        }

        try {
            if (isOn) {
                try {
                    // -1 loops without end; if the player rejects it, 0 is tried instead.
                    player[current].setLoopCount(-1);
                } catch (IllegalArgumentException e) {
                    player[current].setLoopCount(0);
                }
            } else {
                player[current].setLoopCount(1);
            }
        } catch (Exception e) {
        }

        try {
            VolumeControl vc = (VolumeControl) (player[current]).getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(volume);
            }
            player[current].start();
        } catch (Exception e) {
        }
    }

    /**
     * With save true the sound index stays set for resume; current is kept either way.
     */
    public final void stopPlayback(boolean save) {
        try {
            if (current < 0) {
                return;
            }
            if (player[current] != null) {
                player[current].stop();
            }
            if (!save) {
                sound = -1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * An index below 15 names a .mid file, otherwise .wav, and mimeIndex follows the extension, so
     * only MIME entries 0 and 1 are reached here. Returns null if loading or player creation
     * fails.
     */
    private Player loadPlayer(int i) {
        Player r = null;
        ByteArrayInputStream in = null;
        String file = null;
        byte[] bm;

        if (i < 15) {
            file = "/sound/sd" + i + ".mid";
        } else {
            file = "/sound/sd" + i + ".wav";
        }

        if (file.endsWith("wav")) {
            mimeIndex = 0;
        } else if (file.endsWith("mid")) {
            mimeIndex = 1;
        } else if (file.endsWith("jts")) {
            mimeIndex = 2;
        } else if (file.endsWith("mp3")) {
            mimeIndex = 3;
        }

        try {
            bm = ResourceLoader.loadResource(file, 1024);
            in = new ByteArrayInputStream(bm);
            r = Manager.createPlayer(in, MIME[mimeIndex]);
        } catch (Exception e) {
        }
        return r;
    }

    public final void pause() {
        stopPlayback(true);
    }

    public final void resume() {
        if (isOn && (sound > -1)) {
            play(sound, true);
            running = true;
            new Thread(this).start();
        }
    }    
}
