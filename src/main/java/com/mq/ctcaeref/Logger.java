package com.mq.ctcaeref;

/**
 * ログメッセージ出力用ラッパークラス
 */
public class Logger {
    /** ログタグ */
    private static final String TAG = "CTCAEREF";
    
    /**
     * 詳細メッセージ
     * デバッグ用の詳細なログメッセージを出力する場合に指定します。
     * @param message ログメッセージ
     */
    public static void v(String message) {
        // Every level logs under the single tag "CTCAEREF", so one logcat filter on that tag shows
        // all of this app's messages.
        android.util.Log.v(TAG, message);
    }
    
    /**
     * デバッグメッセージ
     * デバッグ用のログメッセージを出力する場合に指定します。
     * @param message ログメッセージ
     */
    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }
    
    /**
     * インメッセージ
     * 通常のログメッセージはこのレベルで出力します。
     * @param message ログメッセージ
     */
    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }
    
    /**
     * 警告メッセージ
     * 警告のログメッセージを出力する場合に指定します。
     * @param message ログメッセージ
     */
    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }
    
    /**
     * エラーメッセージ
     * エラーのログメッセージを出力する場合に指定します。
     * @param message ログメッセージ
     */
    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
