/*
 * Catches uncaught exceptions and wraps the stack trace in a JSON record of device and package
 * details from TPpoderUtil. The record is written to localPath when that is set and passed to
 * sendToServer when url is set. The exception then goes on to whichever handler was the default
 * when this object was built. It must therefore be constructed before it is installed as the
 * default handler, or it would capture itself as the previous one.
 */
package com.zenvafen.indigame.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultUEH;

    private String localPath;
    private String url;

    public CustomExceptionHandler(String localPath, String url) {
        this.localPath = localPath;
        this.url = url;
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();
        // The file name is the current time in an underscore-separated pattern, plus .stacktrace.
        String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_SS").format(new Date());
        String filename = timestamp + ".stacktrace";
        String stack = putClientData(stacktrace);
        if(localPath != null) {
            writeToFile(stack, filename);
        }
        if(url != null) {
            sendToServer(stack, filename);
        }
        // Called last, so the previous handler's processing happens only after the record is
        // saved.
        defaultUEH.uncaughtException(t, e);
    }

    private void writeToFile(String stacktrace, String filename) {
        BufferedWriter bos = null;
        try {
            // Writes to localPath/filename. Any I/O error is printed and the record is lost, but
            // the handler still continues to the default handler.
            bos = new BufferedWriter(new FileWriter(localPath + "/" + filename));
            bos.write(stacktrace);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { if (bos != null) bos.close(); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * If a put throws JSONException, the fields added before it are still returned along with the
     * rest of the JSON.
     */
    private String putClientData(String stackTrace) {
        JSONObject json = new JSONObject();

        try {
            json.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            json.put("device", TPpoderUtil.getDeviceModel());
            json.put("sysVersion", TPpoderUtil.getSysVersion());
            json.put("mac", TPpoderUtil.getMacAddress());
            json.put("netType", TPpoderUtil.getNetworkType());
            json.put("screenSize", TPpoderUtil.getScreenSize());
            json.put("packageVersionCode", TPpoderUtil.getPackageVersion());
            json.put("packageVersionName", TPpoderUtil.getPackageVersionName());
            json.put("stacktrace", stackTrace);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void sendToServer(String stackTrace, String fileName) {
    }
}
