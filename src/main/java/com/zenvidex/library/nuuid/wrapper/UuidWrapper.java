/*
 * Resolves a per-device id and saves it in two places so that later lookups return the same value.
 * getNudid first checks the "first_udid" preference. If that is empty, it reads the external file
 * for the game, then the older shared file, then falls back to DevicesUtil. Whichever id is found
 * goes through the internal callback's onSuccess, which calls updateUuid to save it to preferences
 * and to the game file before completing taskState. The two static paths are shared state:
 * secureFilePath is fixed at class load, and newSecureFilePath is set by the first getNudid call
 * that sees mounted storage and is never reset.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.helper.DevicesUtil;
import com.zenvidex.library.nuuid.helper.ULog;
import com.zenvidex.library.nuuid.helper.UuidPreferencesUtil;
import com.zenvidex.library.nuuid.helper.UuidTextUtil;
import com.zenvidex.library.nuuid.permission.request.PermissionUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UuidWrapper {
    private static final String TAG = "UuidWrapper";
    /**
     * Stays null when storage was not mounted at class load.
     */
    private static String secureFilePath;
    /**
     * Null until getNudid sees mounted storage; afterwards it keeps the first game's path.
     */
    private static String newSecureFilePath;


    static {
        // Runs once at class load, so mounting storage later never fills secureFilePath.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            secureFilePath = Environment.getExternalStorageDirectory() + File.separator + ".skynet"
                    + File.separator + "securenew.bat";
        }
    }

    public static void getNudid(final Context context,String gameId, final UuidCallback callback, final ITaskState taskState) {
        // Callers with an empty gameId all share the file LEDOU.bat.
        if (UuidTextUtil.isEmpty(gameId)){
            ULog.i(TAG, "gameId is null, use LEDOU ");
            gameId = "LEDOU";
        }

        ULog.i(TAG, " getNudid start");
        // Only the first call fixes the path: a first call with "g1" followed by one with "g2"
        // makes both use g1.bat.
        if (hasSdcard() && TextUtils.isEmpty(newSecureFilePath)) {
            newSecureFilePath = Environment.getExternalStorageDirectory() + File.separator + ".IdsZenvidex"
                    + File.separator + gameId + ".bat";
        }

        // The caller's callback is not invoked here; it is packed into a UuidResult for
        // taskState.complete, and with a null taskState nothing is signalled.
        UuidCallback uuidCallback = new UuidCallback() {
            @Override
            public void onSuccess(String uuid) {
                try {
                    ULog.i(TAG, " getNudid onSuccess ");
                    updateUuid(context, uuid);
                } catch (Exception we) {
                    ULog.i(TAG, "getNudid:" + we.getMessage());
                    if (taskState != null) {
                        taskState.complete(new UuidResult().buildFailed("failure", callback));
                    }
                    return;
                }
                if (taskState != null) {
                    taskState.complete(new UuidResult(uuid, callback));
                }
            }

            @Override
            public void onFailed(String msg) {
                if (taskState != null) {
                    taskState.complete(new UuidResult().buildFailed(msg, callback));
                }
            }
        };

        // The preference cache wins, so once an id is saved the files are not read again.
        String firstUdid = UuidPreferencesUtil.getString(context, "first_udid", "");
        ULog.i(TAG, " getNudid firstUdid:" + firstUdid);
        if (!UuidTextUtil.isEmpty(firstUdid)) {
            // The cached id still passes through onSuccess, so updateUuid writes it again and
            // copies it to the game file if storage is now available.
            uuidCallback.onSuccess(firstUdid);
            return;
        }
        getUdidForSDCard(context, newSecureFilePath, uuidCallback);

    }


    

    /**
     * Lookup order is the game file, then the old shared file, then a generated id; every branch
     * ends in exactly one onSuccess and none calls onFailed.
     */
    private static void getUdidForSDCard(Context context, String fileName, UuidCallback callback) {
        String deviceId;
        ULog.i(TAG, " getUdidForSDCard hasSdcard: " + hasSdcard() + "  hasSDCardPermission:" + hasSDCardPermission(context));
        // Requires both read and write permission, whereas readString itself checks only write.
        if (hasSdcard() && hasSDCardPermission(context)) {
            deviceId = readString(context, fileName);
            ULog.i(TAG, " getUdidForSDCard  id:  " + deviceId + "  new path:" + fileName);

            if (!UuidTextUtil.isEmpty(deviceId)) {
                callback.onSuccess(deviceId);
            } else {
                deviceId = readString(context, secureFilePath);
                ULog.i(TAG, " getUdidForSDCard  id:  " + deviceId + "  old path:" + secureFilePath);

                if (!UuidTextUtil.isEmpty(deviceId)) {
                    callback.onSuccess(deviceId);
                } else {
                    // A new id is generated only when both files are missing or empty.
                    callback.onSuccess(DevicesUtil.getUuidForDevices(context));
                }
            }
        } else {
    	    ULog.i(TAG, " getUdidForSDCard create id");
            callback.onSuccess(DevicesUtil.getUuidForDevices(context));
        }
    }


    /**
     * Check whether there is an SDCard.
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    public static String readString(Context context, String fileName) {
        // Returns "" when storage, permission or path is missing, when the file does not exist, or
        // on IOException, and callers treat "" as not found.
        String readContent = "";

        if (hasSdcard() && PermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !UuidTextUtil.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = fileInputStream.read(buffer);
                    byteArrayOutputStream = new ByteArrayOutputStream(1024);
                    // read returns -1 at end of file, which ends the loop.
                    while (len > 0) {
                        byteArrayOutputStream.write(buffer, 0, len);
                        len = fileInputStream.read(buffer);
                    }
                    // Decodes the bytes with the platform default charset.
                    readContent = byteArrayOutputStream.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {

                        }
                    }

                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        }
        return readContent;
    }

    /**
     * Write the cached string to the file
     *
     * @param content
     * @param fileDir
     */
    public static void writeString(Context context, String content, String fileDir) {
        // Does nothing, silently, without mounted storage and write permission.
        if (hasSdcard() && PermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ULog.i(TAG, " writeString 1");
            FileOutputStream outputStream = null;
            DataOutputStream dataOutputStream = null;

            File file = new File(fileDir);
            // Creates the hidden directory, such as ".IdsZenvidex", on the first write.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileOutputStream truncates the file, so it holds only the latest id.
                outputStream = new FileOutputStream(file);
                dataOutputStream = new DataOutputStream(outputStream);
                // writeBytes keeps only the low eight bits of each char, so the value reads back
                // unchanged only when all its characters are single-byte.
                dataOutputStream.writeBytes(content);
            } catch (Exception e) {
                ULog.i(TAG, " writeString e: " + e.getMessage());
            } finally {
                ULog.i(TAG, " writeString fileDir: " + fileDir + "  " + content);
                try {
                    if (dataOutputStream != null) {
                        dataOutputStream.flush();
                        dataOutputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static boolean hasSDCardPermission(Context context) {
        boolean hasSDCardPerm = PermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        return hasSDCardPerm;
    }

    public static void updateUuid(Context context, String deviceId) {
        ULog.i(TAG, " updateUuid deviceId: " + deviceId);
        // The preference is written first and always; the file write also needs mounted storage
        // and both permissions.
        UuidPreferencesUtil.putString(context, "first_udid", deviceId);

        if (hasSdcard() && hasSDCardPermission(context)) {
            writeString(context, deviceId, newSecureFilePath);
        }
    }
}
