/*
 * Helpers for talking to the survey server. fetch is the one HTTP path, post wraps it and decodes
 * the answer as UTF-8 text, and encrypt and toJson turn values into strings for requests. fetch
 * opens a connection per call, sends an urlencoded body when it is given a form, and always
 * disconnects, even when it throws.
 */
package com.jaldevel.sdk;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SurveyUtils {

    /**
     * The text encrypted with AES under the 16-character key, as Base64 text with line breaks.
     */
    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            // The key is measured in UTF-8 bytes, so a 16-character key with non-ASCII characters
            // is longer than 16 bytes. AES only takes 16, 24 or 32 bytes; other lengths fail init,
            // and the GeneralSecurityException comes out as IllegalArgumentException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The map as a JSON object.
     */
    public static String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Posts the fields as a form and returns the server's answer.
     */
    public static String post(String url, Map<String, String> form) throws IOException {
        return new String(fetch(url, form), StandardCharsets.UTF_8);
    }

    /**
     * Posts the fields as a form, or without them gets the URL, and returns the answer's body;
     * fails on any status but 2xx.
     */
    static byte[] fetch(String url, Map<String, String> form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // With a null form nothing is written and the request stays a GET. An empty map still
            // makes it a POST with an empty body.
            if (form != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    // Fields are joined in the map's iteration order, with & before every field
                    // but the first. For example, {a="1 2", b="x&y"} gives "a=1+2&b=x%26y". A null
                    // value is sent as the text null.
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Integer division keeps only the hundreds digit: 200 and 204 give 2 and pass, while
            // 301 gives 3 and 404 gives 4 and both throw.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, read);
            }
            in.close();
            return answer.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
