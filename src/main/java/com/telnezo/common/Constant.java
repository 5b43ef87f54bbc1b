package com.telnezo.common;

import android.os.Environment;

/** Values several screens share. */
public class Constant {

    /** Where saved posters, QR codes and goods pictures go: the pictures folder's mall folder. */
    public static final String SAVE_IMAGE_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/mall/";

    /** The reward video ad slots; ResourceUtil.getRandomRewardId picks one of the five. */
    public static final String[] REWARDVIDEO_IDS = {"reward_video_1", "reward_video_2", "reward_video_3", "reward_video_4", "reward_video_5"};
}
