/*
 * Asks the user in a MyDiaLog confirm dialog whether to download an app. On confirm, an AsyncTask
 * fetches the APK by HTTP GET into SysUtil.FileMdr while a horizontal ProgressDialog counts the
 * bytes received. When the task returns a file path, installApk opens it with an ACTION_VIEW
 * intent. The progressDialog field is shared along the way: it is created in onPreExecute, its
 * maximum is set from the response length in the background, it advances per chunk and it is
 * dismissed on completion or cancel.
 */
package com.beltebex.Untils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.beltebex.view.MyDiaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadApkAsyn {//  下载并安装应用程序APK
    private Activity mAct;
    private ProgressDialog progressDialog;
    private String appUrl;
    private String appName;

    /**
     * Construction shows the confirm dialog at once; nothing is downloaded until the user
     * confirms.
     */
    public DownLoadApkAsyn(Activity mAct, String appUrl, String appName) {
        super();
        this.mAct = mAct;
        this.appUrl = appUrl;
        this.appName = appName;
        showUpdateDialog(mAct);
    }

    public void showUpdateDialog(Context context) {
        final MyDiaLog mDialog = new MyDiaLog(context, "提示", "确定下载" + appName
                + "吗？", "立即下载", "下次再说");
        mDialog.show();
        mDialog.setClicklistener(new MyDiaLog.ClickListenerInterface() {

            public void doConfirm() {
                // A new task is made on each confirm because an AsyncTask can be executed only
                // once.
                VersionDownloadTask task = new VersionDownloadTask();
                task.execute(appUrl);
                mDialog.dismiss();
            }

            public void doCancel() {
                mDialog.dismiss();
            }
        });
    }

    // 下载版本更新
    class VersionDownloadTask extends AsyncTask<String, Integer, String> {


        // 执行之前
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog exists before downloadApk
            // calls setMax on it.
            progressDialog = new ProgressDialog(mAct,
                    ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("下载");
            progressDialog.show();
            super.onPreExecute();
        }

        // 执行完毕后
        @Override
        protected void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Null means the download threw or the server did not answer 200; then the dialog just
            // closes.
            if (result != null) {
                installApk(result);
            }
            super.onPostExecute(result);
        }

        // 执行中
        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is one chunk's byte count, so progress accumulates: three full 1024-byte
            // reads give 3072.
            progressDialog.setProgress(progressDialog.getProgress() + values[0]);
            super.onProgressUpdate(values);
        }

        // 执行取消
        protected void onCancelled() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... params) {

            // Only the first URL passed to execute is used.
            String path_url = params[0];
            String file_path = null;
            try {
                file_path = downloadApk(path_url);// 下载应用程序安装包
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file_path;
        }

        public String downloadApk(String path_url) throws Exception {
            URL url = new URL(path_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            conn.connect();

            String realFileUrl = null;// 下载失败时没有安装包
            InputStream is;
            FileOutputStream os;

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // getContentLength gives -1 when the server sends no length header.
                int length = conn.getContentLength();
                progressDialog.setMax(length);
                is = conn.getInputStream();

                File mdk = new File(SysUtil.FileMdr);
                if (!mdk.exists()) {
                    mdk.mkdirs();
                }
                // The file name is the text after the last '/', e.g. ".../files/app.apk" gives
                // "app.apk"; an existing file of that name is overwritten.
                String fileName = path_url.substring(
                        path_url.lastIndexOf("/") + 1, path_url.length());
                // Set before writing, but a failed read or write throws out of this method, so
                // doInBackground still returns null.
                realFileUrl = SysUtil.FileMdr + fileName;
                File myTempFile = new File(mdk, fileName);

                os = new FileOutputStream(myTempFile);
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        publishProgress(len);// 刷新進程
                    }
                } finally {
                    // Closing in finally releases both streams even when a read or write fails.
                    os.close();
                    is.close();
                }
            }
            return realFileUrl;
        }

    }

    /**
     * Returns the text after the last '=', e.g. "down?name=app.apk" gives "app.apk"; with no '='
     * the index is 0 and the whole string comes back.
     */
    public String getName(String path_url) {
        int index = path_url.lastIndexOf("=") + 1;
        return path_url.substring(index);
    }

    /**
     * An ACTION_VIEW intent with the APK MIME type on a file Uri hands the file to the system
     * installer.
     */
    public void installApk(String file_path) {
        Intent intent = new Intent();
        Log.i("file_path", file_path);
        intent.setAction("android.intent.action.VIEW");
        File file = new File(file_path);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mAct.startActivity(intent);
    }


}
