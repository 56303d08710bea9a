/*
 * Provides two kinds of helpers. JSON getters turn a missing or mistyped key into a default value
 * (null or 0) after printing the stack trace. openHttpConnection POSTs a JSON string, returns the
 * HTTP status code and, on a 200 response, copies the response text into a caller-supplied
 * StringBuilder.
 */
package com.mellevia.adsdk.network;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * Returns null when the key is absent or is not an array, so callers must check for null
     * before using the result.
     */
    public static JSONArray jsonGetArray(JSONObject obj, String key) {
        JSONArray arr = null;
        try {
            arr = obj.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * A failed lookup returns 0, which cannot be told apart from a stored 0.
     */
    public static int jsonGetInt(JSONObject obj, String key) {
        int result = 0;
        try {
            result = obj.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
    public static long jsonGetLong(JSONObject obj, String key) {
        long result = 0;
        try {
            result = obj.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
    public static String jsonGetString(JSONObject obj, String key) {
        String result = null;
        try {
            result = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }



    /**
     * Returns 0 if anything fails before a status is read, such as a malformed URL, a connect
     * timeout or a write error. Otherwise it returns the server's status, and result is changed
     * only when that status is 200. result may be null.
     */
    public static int openHttpConnection(String url, String jsonData, StringBuilder result) {

        int responseCode = 0;

        HttpURLConnection conn = null;
        try {
            URL feedbackUrl = new URL(url);
            conn = (HttpURLConnection) feedbackUrl.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(true);

            conn.setRequestProperty("Accept", "*/*");

            // Connecting and reading each have their own 5 second limit.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");

            OutputStream out = conn.getOutputStream();
            ByteArrayInputStream bis = new ByteArrayInputStream(jsonData.getBytes("UTF-8"));

            byte[] b = new byte[4096];
            int len;

            // Copies the body in chunks of up to 4096 bytes, and the same buffer is reused later
            // to read the response.
            while ((len = bis.read(b, 0, b.length)) != -1) {
                out.write(b, 0, len);
                out.flush();
            }

            out.close();
            bis.close();

            // Reading the status sends the request and waits for the reply headers.
            responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // The throw skips the body read, so for a 404 the method returns 404 and result
                // keeps its earlier content.
                throw new Exception("responseCode: " + responseCode);
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BufferedInputStream bufis = new BufferedInputStream(conn.getInputStream());

            while ((len = bufis.read(b, 0, b.length)) != -1) {
                bos.write(b, 0, len);
            }

            byte[] data = bos.toByteArray();
            String tempResult = new String(data, "utf-8");

            if (result != null) {
                // Clearing first makes the builder hold only this response.
                result.setLength(0);
                result.append(tempResult);
            }

            bos.close();
            bufis.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs on both the success and the failure path.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return responseCode;
    }


}
