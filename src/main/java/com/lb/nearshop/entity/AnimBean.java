/*
 * Serializable value object carrying three int image values and a position, with no logic beyond
 * its accessors.
 */
package com.lb.nearshop.entity;

import java.io.Serializable;

public class AnimBean implements Serializable {

    private int backImg;
    private int animImg1;
    private int animImg2;
    /**
     * Named values 0, 1 and 2 for pos; setPos stores any int without checking, so callers must
     * keep pos within this range themselves.
     */
    public static final int POS_ONE = 0;
    public static final int POS_TWO = 1;
    public static final int POS_THREE = 2;
    private int pos;

    public int getBackImg() {
        return backImg;
    }

    public void setBackImg(int backImg) {
        this.backImg = backImg;
    }

    public int getAnimImg1() {
        return animImg1;
    }

    public void setAnimImg1(int animImg1) {
        this.animImg1 = animImg1;
    }

    public int getAnimImg2() {
        return animImg2;
    }

    public void setAnimImg2(int animImg2) {
        this.animImg2 = animImg2;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
