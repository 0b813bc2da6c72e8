/*
 * Wraps HttpURLConnection to fetch server data, either as a GET or form-POST body read into a
 * String or as the raw response InputStream for the caller to read. Failures are logged and, in
 * every method but obtainDataInputstreamNoTip, reported by a centered short Toast posted to the
 * main looper, so callers may run on background threads. Each call opens its own connection, and
 * the stream-returning methods leave closing the stream to the caller. On failure the GET String
 * method returns null and the POST one returns an empty string.
 */
package com.beltebex.Untils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GetDateFromHttp {// 读取服务器上面的数据

    /**
     * Used only to build the error Toast.
     */
    private Context mContext;

    public GetDateFromHttp(Context context) {

        mContext = context;
    }

    // 网络出错的提示：请求多在后台线程，提示只能在主线程显示
    private void showNetError() {
        // Posting to the main Looper lets calls from worker threads show the Toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast tosat = Toast.makeText(mContext, "\u7f03\u6220\u7cb6\u6d93\u5d87\u7cb0\u9354\u6db3\u7d1d\u7487\u70fd\u5678\u7487\u66ea\u7d12", Toast.LENGTH_SHORT);
                tosat.setGravity(Gravity.CENTER, 0, 0);
                tosat.show();
            }
        });
    }

    /**
     * Returns the body only for a 200 answer; any other code or an IOException, including a
     * malformed URL, leaves null.
     */
    public String obtainData(String serURL) {
        String result = null;


        Log.e("getdatafromhttp", "dataurl" + serURL);
        try {
            URL dataurl = new URL(serURL);
            if (dataurl != null) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) dataurl
                        .openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setConnectTimeout(20000);
                httpURLConnection.setReadTimeout(20000);
                httpURLConnection.connect();
                int response_code = httpURLConnection.getResponseCode();
                if (response_code == HttpURLConnection.HTTP_OK) {

                    InputStream inputStream = httpURLConnection
                            .getInputStream();
                    // The GET body is decoded as GBK, unlike the POST method, which decodes UTF-8.
                    InputStreamReader reader = new InputStreamReader(inputStream, "gbk");
                    StringBuffer stringBuffer = new StringBuffer();
                    int n = 0;
                    char b[] = new char[2000];
                    // Appends only the n chars actually read, since the last chunk of 2000 is
                    // usually partial.
                    while ((n = reader.read(b)) != -1) {
                        stringBuffer.append(b, 0, n);
                    }

                    result = stringBuffer.toString();
                    inputStream.close();
                    httpURLConnection.disconnect();
                } else if (response_code == -1) {
                    httpURLConnection.disconnect();
                }
            }
        } catch (IOException e) {

            e.printStackTrace();

            Log.e("getdatafromhttp", "IOException---11");

            showNetError();
        }
        return result;
    }

    /**
     * Sends data as a UTF-8 form body and joins the reply's lines; readLine drops line breaks, so
     * "a\nb" comes back as "ab".
     */
    public String obtainDataForPost(String serURL, String data) {

        StringBuffer result = new StringBuffer();

        Log.e("getdatafromhttp", "serurl----" + serURL + "---data-----" + data);
        HttpURLConnection httpURLConnection = null;
        try {
            URL dataurl = new URL(serURL);
            if (dataurl != null) {

                httpURLConnection = (HttpURLConnection) dataurl.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                httpURLConnection.setRequestProperty("charset", "UTF-8");
                httpURLConnection.setReadTimeout(30000);
                httpURLConnection.setConnectTimeout(30000);
                DataOutputStream dos = new DataOutputStream(httpURLConnection
                        .getOutputStream());
                dos.write(data.getBytes("utf-8"));
                dos.flush();
                dos.close();

                // getInputStream throws IOException for error statuses such as 404 or 500, so
                // those also end in the empty string.
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        httpURLConnection.getInputStream(), "utf-8"));
                String temp = null;
                while (null != (temp = in.readLine())) {
                    result.append(temp);
                }
                in.close();

            }
        } catch (IOException e) {

            Log.e("GetDataFromHttp", e.toString());

            showNetError();
            return "";
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return result.toString();
    }

    /**
     * No request method is set, so HttpURLConnection uses GET; returns the open stream on 200,
     * otherwise null, and the caller must close it.
     */
    public InputStream obtainDataInputstream(String serURL) {

        InputStream inStream = null;
        Log.e("getdatafromhttp", "serurl----" + serURL);
        try {

            URL url = new URL(serURL);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(20 * 1000);
            httpConnection.setReadTimeout(20 * 1000);
            // getResponseCode connects implicitly, so no connect call is needed.
            int response_code = httpConnection.getResponseCode();

            if (response_code == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            Log.e("obtainDataInputstream", "---result-----MalformedURLException---"
                    + e.getMessage());
            showNetError();
            e.printStackTrace();
            inStream = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("obtainDataInputstream", "---result-----IOException---"
                    + e.getMessage());
            showNetError();
            inStream = null;
        }

        return inStream;
    }

    /**
     * Same as obtainDataInputstream but with 2.5 s timeouts instead of 20 s.
     */
    public InputStream obtainDataInputstreamForLogin(String serURL) {

        InputStream inStream = null;
        Log.e("getdatafromhttp", "serurl----" + serURL);
        try {

            URL url = new URL(serURL);
            HttpURLConnection httpConnection = (HttpURLConnection) url
                    .openConnection();
            httpConnection.setConnectTimeout(2500);
            httpConnection.setReadTimeout(2500);
            int response_code = httpConnection.getResponseCode();

            if (response_code == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            Log.e("obtainDataInputstream", "---result-----MalformedURLException---"
                    + e.getMessage());
            showNetError();
            e.printStackTrace();
            inStream = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("obtainDataInputstream", "---result-----IOException---"
                    + e.getMessage());
            showNetError();
            inStream = null;
        }

        return inStream;
    }


    /**
     * Posts like obtainDataForPost but returns the response stream unread; the connection is left
     * open here because the caller still reads from it.
     */
    public InputStream obtainDataInputStreamForPost(String serURL, String data) {

        InputStream inputStream = null;

        Log.e("getdatafromhttp", "serurl----" + serURL + "---data-----" + data);
        try {
            URL dataurl = new URL(serURL);
            if (dataurl != null) {

                HttpURLConnection httpURLConnection = (HttpURLConnection) dataurl
                        .openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                httpURLConnection.setRequestProperty("charset", "UTF-8");
                httpURLConnection.setReadTimeout(30000);
                httpURLConnection.setConnectTimeout(30000);
                DataOutputStream dos = new DataOutputStream(httpURLConnection
                        .getOutputStream());
                dos.write(data.getBytes("utf-8"));
                dos.flush();
                dos.close();

                // For error statuses this throws IOException, which is caught and gives null plus
                // the Toast.
                inputStream = httpURLConnection.getInputStream();


            }
        } catch (IOException e) {

            Log.e("GetDataFromHttp", e.toString());

            showNetError();
            inputStream = null;
        }

        return inputStream;
    }


    /**
     * Same as obtainDataInputstream, except that failures show no Toast and log only the stack
     * trace.
     */
    public InputStream obtainDataInputstreamNoTip(String serURL) {

        InputStream inStream = null;
        Log.e("getdatafromhttp", "serurl----" + serURL);
        try {

            URL url = new URL(serURL);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(20 * 1000);
            httpConnection.setReadTimeout(20 * 1000);
            int response_code = httpConnection.getResponseCode();
            if (response_code == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
            }
        } catch (MalformedURLException e) {

            e.printStackTrace();
            inStream = null;
        } catch (IOException e) {
            e.printStackTrace();

            inStream = null;
        }

        return inStream;
    }


}
