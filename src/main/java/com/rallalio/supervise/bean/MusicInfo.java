/*
 * Mutable model for one list entry that pairs a name, a playing flag and an image resource id. The
 * constructor sets all three fields, and a getter and setter expose each one.
 */
package com.rallalio.supervise.bean;

public class MusicInfo {
    private String musicName;
    /**
     * This flag is read through isPlaying() and written through setPlaying, following the bean
     * naming convention for boolean properties.
     */
    private boolean isPlaying;

    private int imageResId;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
    public MusicInfo(String musicName, boolean isPlaying, int imageResId) {
        this.musicName = musicName;
        this.isPlaying = isPlaying;
        this.imageResId = imageResId;
    }
    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }
}
