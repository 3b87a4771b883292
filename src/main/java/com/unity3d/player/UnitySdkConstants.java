/*
 * Holds shared values: Unity button positions, payment result codes, the Unity receiver object
 * name, store URL prefixes and storage paths.
 */
package com.unity3d.player;

import android.os.Environment;

/**
 * Constants in unity sdk
 */
public class UnitySdkConstants extends UnityClassProguard {
    private final static String SDK_DIR = "examplegames";
    private final static String USER_ID = "userid";

    //button display positions
    public static int LEFT_TOP = 0;
    /**
     * The nine positions are numbered row by row on a 3x3 grid, index = row*3 + column, so
     * RIGHT_MID = 1*3+2 = 5.
     */
    public static int MID_TOP = 1;
    public static int RIGHT_TOP = 2;

    public static int LEFT_MID = 3;
    public static int MID_MID = 4;
    public static int RIGHT_MID = 5;

    public static int BOTTOM_LEFT = 6;
    public static int BOTTOM_MID = 7;
    public static int BOTTOM_RIGHT = 8;

    /**
     * Sent to Unity as the first field of the OnPayment message, for example "1,<sku>".
     */
    public static int PAYMENT_SUCCESS = 1;
    public static int PAYMENT_CANCELED = 0;
    public static int PAYMENT_FAILED = -1;


    /**
     * Name of the Unity game object that receives UnitySendMessage calls.
     */
    public static String UNITY_MESSEAGER_RECEIVE_OBJ = "Main Camera";

    public static String GP_URL = "https://play.google.com/store/apps/details?id=";
    public static String AMAZON_URL = "https://www.amazon.com/gp/product/B00N1HONIO/ref=";

    /**
     * Evaluated once when the class loads; USER_ID_PATH becomes <external storage
     * root>/examplegames/userid.
     */
    private final static String DEFAULT_PATH = Environment.getExternalStorageDirectory().toString();
    public static String APP_FOLDER = DEFAULT_PATH + "/" + SDK_DIR;
    public static String USER_ID_PATH = APP_FOLDER + "/" + USER_ID;
    public static String SHARE_PIC_NAME = "capture.jpg";

    public static int LIKE_ACTIVITY_RESULT = 8;
    /**
     * Milliseconds: 10 * 1000 = 10000.
     */
    public static int LIKE_MIN_INTERVAL = 10 * 1000;//10seconds
}
