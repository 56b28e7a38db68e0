/*
 * Plays one background music track at a time for the whole process through a single shared
 * instance. createSingleton must run before getInstance, which otherwise throws. play drops the
 * current MediaPlayer through release, builds a new one for the resource and starts it through
 * resume. pause, resume and stop all act on that one player, and the enabled flag blocks play and
 * resume without stopping music that is already playing.
 */
package com.telmevex.woo3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.telmevex.woo3d.util.Logger;

public class AudioPlayer {

    /**
     * Set by the first createSingleton call only, so later calls keep the first Context.
     */
    private static AudioPlayer instance = null;

    private Context context;
    private MediaPlayer mediaPlayer;
    private boolean enabled = true;

    private AudioPlayer(Context context) {
        this.context = context;
    }

    public static void createSingleton(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            throw new RuntimeException("Should call AudioPlayer.createSingleton first!");
        }
        return instance;
    }

    /**
     * 释放当前播放的音乐资源
     */
    public void release() {
        // The player is stopped before release, and the field is then nulled so that isPlaying,
        // pause and resume treat it as no music loaded.
        if (mediaPlayer != null) {
            Logger.log("switch music");
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * @param resId 音乐资源id
     * @param loop  是否循环播放
     */
    public void play(int resId, boolean loop) {
        // When disabled, play returns before release, so a track that is already playing keeps
        // playing.
        if (!enabled) {
            return;
        }
        release();
        // MediaPlayer.create hands back a player that is already prepared, which is why resume can
        // start it directly.
        mediaPlayer = MediaPlayer.create(context, resId);
        mediaPlayer.setLooping(loop);
        resume();
    }

    /**
     * 禁止播放音乐
     */
    public void disable() {
        enabled = false;
    }

    /**
     * 启用播放音乐
     */
    public void enable() {
        enabled = true;
    }

    /**
     * 暂停播放音乐
     */
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * @return 检测是否有音乐资源在播放中
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 恢复音乐播放
     */
    public void resume() {
        // The enabled check lets disable stop a paused track from being restarted.
        if (mediaPlayer != null && enabled) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * 停止音乐播放
     */
    public void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
    }

}
