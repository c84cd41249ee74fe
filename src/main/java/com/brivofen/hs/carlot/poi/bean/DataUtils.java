/*
 * Builds a new list on every call holding five mipmap resource ids, img1 through img5 in order, so
 * callers can change it freely.
 */
package com.brivofen.hs.carlot.poi.bean;

import com.brivofen.hs.carlot.R;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    public static List<Integer> getImages() {
        List<Integer> mListImg = new ArrayList<>();
        mListImg.add(R.mipmap.img1);
        mListImg.add(R.mipmap.img2);
        mListImg.add(R.mipmap.img3);
        mListImg.add(R.mipmap.img4);
        mListImg.add(R.mipmap.img5);
        return mListImg;
    }
}
