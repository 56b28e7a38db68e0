/*
 * Plays short sound effects through one shared SoundPool for the whole process. Each resource must
 * first be loaded once with load, which stores its pool sound id keyed by resource id. play looks
 * that id up, and throws if the resource was never loaded. It then starts a stream and remembers
 * the newest stream id for each resource, so that disable can stop streams that are still looping.
 * createSingleton must run before getInstance.
 */
package com.telmevex.woo3d.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundPlayer {

    private static SoundPlayer instance = null;

    // resId -> 最近一次播放的streamId
    private HashMap<Integer, Integer> streamIds;
    /**
     * Filled only by load, with one entry per resource id, and read by getSoundId and isLoaded.
     */
    private HashMap<Integer, Integer> resIdToSoundId;
    private SoundPool soundPool;
    private Context context;
    private boolean enabled = true;

    @SuppressLint("UseSparseArrays")
    public SoundPlayer(Context context) {
        // The pool allows at most 3 streams at the same time on STREAM_MUSIC. The third argument
        // is the pool's sample-rate-conversion quality.
        this.context = context;
        // 创建音频池
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
        resIdToSoundId = new HashMap<Integer, Integer>(10);
        streamIds = new HashMap<Integer, Integer>(10);
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            throw new RuntimeException("should call SoundPlayer.createSingleton(Context) first!");
        }
        return instance;
    }

    public static void createSingleton(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
    }

    /**
     * This either returns a stored id or throws, so callers never receive a missing value.
     */
    private int getSoundId(int resId) {
        // 没有找到resId对应的soundId,应该先调用load(resId)方法
        if (!resIdToSoundId.containsKey(resId)) {
            throw new RuntimeException("未找到resId " + resId + "所对应的sound id");
        }
        return resIdToSoundId.get(resId);
    }

    public void play(int resId, boolean loop) {
        if (!enabled) {
            Log.d("audio", "try to play sound but sound is disable");
            return;
        }
        Log.d("audio", "play sound, resId: " + Integer.toHexString(resId));
        Integer soundId = getSoundId(resId);
        if (soundId != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 返回当前STREAM_MUSIC的音量
            float soundVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 左右音量均为soundVolume，优先级为1，第5个参数-1为循环、0为不循环，播放速度为1
            int loopMode = loop ? -1 : 0;
            int streamId = soundPool.play(soundId, soundVolume, soundVolume, 1, loopMode, 1);
            // put replaces any earlier stream id for the same resource, so the map holds only the
            // most recent stream id of each resource.
            streamIds.put(resId, streamId);
        }
    }

    /**
     * Callers can check this first, because load throws on a resource that is already loaded.
     */
    public boolean isLoaded(int resId) {
        return resIdToSoundId.containsKey(resId);
    }

    /**
     * The stored stream ids stay in the map after stopping, and enable does not restart them.
     */
    public void disable() {
        enabled = false;
        // 停止仍在播放（循环）的声音
        for (Integer streamId : streamIds.values()) {
            soundPool.stop(streamId);
        }
    }

    public void load(int resId) {
        // Loading the same resource twice throws instead of replacing the stored sound id.
        if (resIdToSoundId.containsKey(resId)) {
            throw new RuntimeException("该音频已经添加，resId: " + resId);
        }
        // 通过声音池装入声音
        int soundId = soundPool.load(context, resId, 1);
        // SoundPool.load returns 0 when it cannot load the resource, and that case is turned into
        // an exception before anything is stored.
        if (soundId == 0) {
            throw new RuntimeException("load sound res error, resId: " + resId);
        }
        // 保存soundId
        resIdToSoundId.put(resId, soundId);
    }

    public void enable() {
        enabled = true;
    }

    /**
     * This is the same as play with looping off.
     */
    public void playOnce(int resId) {
        play(resId, false);
    }

}
