/*
 * Keeps one shared MediaPlayer that streams a looping track from a url. type tracks the play state
 * and oldUrl the current source. initUrl resets the player and prepares it asynchronously,
 * onPrepared calls play, and play toggles between playing and paused. close releases the player
 * and clears the singleton, so the next getInstance starts over. Duration, position and seek calls
 * go straight to the player, so they must not come after close.
 */
package com.rallalio.supervise.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPlayerUtils implements MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener{
    private static MediaPlayerUtils utils;
    private static MediaPlayer mediaPlayer;

    //0=初始状态,1=播放状态,2=暂停状态,3=停止状态
    private int type = 0;
    /**
     * Empty means no source is loaded; stop and close reset it so the same url loads again.
     */
    private String oldUrl = "";


    private MediaPlayerUtils(){
        try{
            mediaPlayer = new MediaPlayer();
            // 设置播放的音频类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置监听
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static MediaPlayerUtils getInstance(){
        if(utils==null){
            utils = new MediaPlayerUtils();
        }
        return utils;
    }

    public void initUrl(String url){
        // A repeated url does not reload: it toggles play and pause, or keeps waiting for
        // preparation.
        if(url.equals(oldUrl)){
            // type 0 here means the asynchronous preparation is still pending; onPrepared starts it.
            if(type != 0){
                play();
            }
            return;
        }
        oldUrl = url;
        if(type == 1){
            pause();
        }
        try{
            // Set to 0 before prepareAsync so that the play call in onPrepared starts playback.
            type = 0;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    public void play(){
        // A second play on a playing player pauses it, so play acts as a toggle; in state 3 it
        // does nothing.
        if(type == 1){
            pause();
        }else if(type == 2){
            resume();
        }else if(type ==3){
        }else{
            type = 1;
            // 播放音频
            mediaPlayer.start();
            // Looping is turned on each time playback starts from state 0.
            mediaPlayer.setLooping(true);
        }

    }

    public void pause(){
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            type = 2;
        }
    }

    private void resume(){
        if(type ==2&&mediaPlayer!=null){
            mediaPlayer.start();
            type = 1;
        }
    }

    public void stop(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            // Cleared so that the next initUrl with the same url reloads instead of toggling; type
            // is left unchanged.
            oldUrl = "";
            try{
                // After stop the player must be prepared again before it can start, and this
                // prepare runs synchronously.
                mediaPlayer.prepare();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void close(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            type = 0;
            oldUrl = "";
            // The next getInstance builds a new player.
            utils = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resetting type to 0 makes play start playback instead of pausing.
        type = 0;
        play();// 自动循环播放
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public void setSeekTo(int i) {
        mediaPlayer.seekTo(i);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        play();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * 将秒数转换为分钟
     */
    public String calculateTime(int time) {
        int minute;
        int second;
        // Formats as mm:ss with each part padded to two digits; for example, 125 gives "02:05" and
        // 45 gives "00:45". Minutes are not capped, so 3600 gives "60:00".
        if(time >= 60) {
            minute = time / 60;
            second = time % 60;
            if(minute >= 0 && minute < 10) {
                if(second >= 0 && second < 10) {
                    return "0" + minute + ":" + "0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                if(second >= 0 && second < 10) {
                    return minute + ":" + "0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else if(time < 60) {
            second = time;
            if(second >=0 && second < 10) {
                return "00:" + "0" + second;
            } else {
                return "00:" + second;
            }
        }
        return null;
    }
}
