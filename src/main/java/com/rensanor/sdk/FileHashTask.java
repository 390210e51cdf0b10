package com.rensanor.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.FileInputStream;

/**
 * Calculates the MD5 hash of a local file and stores it in Android preferences
 */
final class FileHashTask extends AsyncTask<Object, Void, String> {
  private static String TAG = "StorageTask";
  private Context context;
  private String key;
  private String filePath;

  @Override
  protected final String doInBackground(Object... args)
  {
    // Runs off the main thread because reading the file and commit both block.
    return computeAndSave();
  }

  /**
   * 
   * @param ctx
   *          - The application context
   * @param path
   *          - The path at where the file to hash is
   * @param key
   *          - The name of the hash to save to the application preferences
   */
  public FileHashTask(Context ctx, String path, String key) {
    context = ctx;
    this.key = key;
    filePath = path;
  }

  /**
   * Stores the MD5 hex under key; if the file can't be opened, it logs and stores nothing. Always
   * returns null.
   */
  private String computeAndSave() {
    try {
      String hash = AppUtils.md5Hex(new FileInputStream(filePath));
      SharedPreferences prefs = PreferenceManager
          .getDefaultSharedPreferences(context);
      prefs.edit().putString(key, hash).commit();
    } catch (Exception e) {
      Log.e(TAG, "calcTask exception:", e);
    }
    return null;
  }
}
