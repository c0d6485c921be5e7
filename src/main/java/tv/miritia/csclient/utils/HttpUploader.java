/*
 * Sends one multipart/form-data POST and reduces the outcome to a ResponseMsg. HTTP 200 gives code
 * 0, any other status gives that status, and any exception gives -1 with the exception's simple
 * class name. The request body is written by RequestParams.write using the generated boundary, and
 * the response body is never read.
 */
package tv.miritia.csclient.utils;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import tv.miritia.csclient.mvp.model.entity.sg.bean.RequestParams;
import tv.miritia.csclient.mvp.model.entity.sg.bean.ResponseMsg;

public class HttpUploader {
    public static ResponseMsg postMultipart(String url, RequestParams userInfo) {
        // A random UUID serves as the boundary. It is passed both to the header and to the body
        // writer so the two match.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection urlConnection = null;
        ResponseMsg msg;

        try {
            URL updateUrl = new URL(url);
            urlConnection = (HttpURLConnection) updateUrl.openConnection();
            // 60 seconds each for connecting and for every read.
            urlConnection.setReadTimeout(60000);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Connection", "keep-alive");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream output = urlConnection.getOutputStream();
            DataOutputStream request = new DataOutputStream(output);
            userInfo.write(request, boundary);
            request.flush();
            // getResponseCode finishes sending the request and waits for the server's status line.
            int httpStatus = urlConnection.getResponseCode();
            // Only 200 counts as success; other 2xx codes such as 201 are reported as their
            // numeric status.
            if (httpStatus == HttpURLConnection.HTTP_OK) {
                msg = new ResponseMsg(0, "response " + HttpURLConnection.HTTP_OK);

            } else {
                msg = new ResponseMsg(httpStatus, "" + httpStatus);
            }

        } catch (Exception e) {
            LogUtils.logError("HttpUtil postFile has exception: " + e.toString());
            // The catch is for Exception, so a malformed URL or a null userInfo also ends here as
            // -1.
            msg = new ResponseMsg(-1, e.getClass().getSimpleName());
        } finally {
            // Runs on every path, so the connection is released even after an exception.
            if ( null != urlConnection)
                urlConnection.disconnect();
        }

        return msg;
    }
}
