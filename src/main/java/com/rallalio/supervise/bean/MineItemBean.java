package com.rallalio.supervise.bean;

/**
 * One row of the Mine tab list: icon, title and the trailing text.
 */
public class MineItemBean {
    private int drawable;
    private String text;
    private String endText;

    public MineItemBean(int drawable, String text, String endText) {
        this.drawable = drawable;
        this.text = text;
        this.endText = endText;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getText() {
        return text;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }
}
