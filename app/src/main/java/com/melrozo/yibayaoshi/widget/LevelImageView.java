/*
 * An ImageView that remembers its drawable level and steps through levels 0 to maxLevel - 1 in a
 * cycle.
 */
package com.melrozo.yibayaoshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LevelImageView extends ImageView {
    private int imageLevel = 0;
    private int maxLevel = 10;
    public LevelImageView(Context context) {
        super(context);
    }

    public LevelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageLevel(int imageLevel) {
        if (this.imageLevel == imageLevel) return;
        super.setImageLevel(imageLevel);
        this.imageLevel = imageLevel;
    }

    public int getImageLevel() {
        return imageLevel;
    }

    public void nextLevel(){
        // Wraps with modulo; for example, maxLevel 10 takes level 9 to 0, and a maxLevel of 0
        // makes this throw ArithmeticException.
        setImageLevel((imageLevel + 1)%maxLevel);
    }

    public void setMaxLevel(int maxLevel){
        this.maxLevel = maxLevel;
    }
}
