package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Holder of hidden text: hands back what it is given. */
public final class HttpClient {
    public static String getValue(Object text) {
        // A null argument yields the text "null", never null.
        return String.valueOf(text);
    }

    /** POSTs JSON (UTF-8), returns the response body; null on any failure (empty URL, connection, non-2xx). */
    public static String post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each limit is per step: connecting may take 15 s and each read 15 s, so total time
            // is not bounded.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            // The body is written before getResponseCode, which sends the request and waits for
            // the status.
            out.close();
            int code = connection.getResponseCode();
            // A non-2xx body is never read; the caller only sees null.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                answer.write(buffer, 0, len);
            }
            in.close();
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
