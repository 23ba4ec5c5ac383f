/*
 * Identifies a picture in two network steps on one background thread and reports the outcome
 * through DiscernCompletion. Discern stores the file and callback in fields of the shared
 * singleton, then upload() decodes the image, re-encodes it as Base64 JPEG and posts it as a
 * multipart form; a JSON reply with errno 0 supplies the url, querySign and simid that discern()
 * sends to the result page. discern() fetches that page with Jsoup, cuts a JavaScript array out of
 * its scripts with a regex and hands each term's name to the callback. Callbacks run on the worker
 * thread, and a second Discern call replaces the fields an earlier thread still reads.
 */
package com.garteto.petencyclopedia.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 宠物识图API接口
 */

public class ImageRecognizeAPI {

    /**
     * Tag */
    private static final String TAG = "ImageRecognizeAPI";

    /**
     * 上传API */
    private static String Upload_API = "http://shitu.baidu.com/wiseshitu/a_upload?exif=1";

    /**
     * 文档获取API */
    private static String Document_Detail_API = "http://image.baidu.com/wiseshitu";

    /**
     * 内容类型 */
    private static String CONTENT_TYPE = "multipart/form-data";

    /**
     * 编码格式 */
    private static final String CHARSET = "utf-8";

    /**
     * 超时时间 */
    private static final int TIME_OUT = 10000;

    /**
     * 边界 */
    private String BOUNDARY = UUID.randomUUID().toString();

    /**
     * 前缀 */
    private String PREFIX = "--";

    /**
     * 换行符 */
    private String LINE_END = "\r\n";

    /**
     * 单例 */
    private static ImageRecognizeAPI instance = null;

    /**
     * 上传文件 */
    private File uploadFile;

    /**
     * 识别完成回调 */
    private DiscernCompletion discernCompletion;

    // Private Initialization Method
    private ImageRecognizeAPI() { }

    // Instance
    public static synchronized ImageRecognizeAPI getInstance() {
        // Lazily creates the one shared instance on the first call; the method is static
        // synchronized, so every caller already holds the class lock here.
        if (instance == null) {
            synchronized (ImageRecognizeAPI.class) {
                if (instance == null) {
                    instance = new ImageRecognizeAPI();
                }
            }
        }
        return instance;
    }

    // Set Discern Completion Method
    public void setDiscernCompletion(DiscernCompletion discernCompletion) {
        // Discern overwrites this field with its own argument, so a callback set here lasts only
        // until the next Discern call.
        this.discernCompletion = discernCompletion;
    }

    /**
     * Discern Method
     * @param imgFile 识图文件
     * @param completion 识图完成回调
     */
    public void Discern(File imgFile, DiscernCompletion completion) {
        uploadFile = imgFile;
        discernCompletion = completion;
        // Returns at once; the result arrives later, on the worker thread, through completion.
        upload();
    }

    /**
     * 以Base64编码的JPEG上传图片到识图接口
     */
    private void upload() {
        // A new thread per call; both network steps and every callback run on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(Upload_API);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(TIME_OUT);
                    // Connect and read each time out after 10 seconds; the chunked mode set next
                    // streams the body in 1 MiB chunks instead of buffering it whole to compute a
                    // Content-Length.
                    conn.setConnectTimeout(TIME_OUT);
                    //防止数据过大，造成OOM，设置缓存
                    conn.setChunkedStreamingMode(1024 * 1024);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "keep-alive");
                    conn.setRequestProperty("Charset", "utf-8");
                    // BOUNDARY is one random UUID per instance, so every upload through the
                    // singleton uses the same boundary, which the body below must repeat exactly.
                    conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
                    //获取请求输出流
                    //---------------------- 文件上传开始----------------------
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    // Part header: "--", the boundary, CRLF, the form-data line naming the field
                    // upload, then a blank line before the content.
                    StringBuilder sb = new StringBuilder();
                    //写入分割边界
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"upload\"" + LINE_END);
                    sb.append(LINE_END);
                    dos.write(sb.toString().getBytes());
                    FileInputStream imageInput = new FileInputStream(uploadFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(imageInput);
                    imageInput.close();
                    // A file that is no image decodes to null, and fails like an unreadable one.
                    if (bitmap == null) {
                        conn.disconnect();
                        discernCompletion.completeFailed(null);
                        return;
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Whatever the source format, the bitmap is re-encoded as JPEG at quality 100;
                    // Base64.DEFAULT wraps the encoded text every 76 characters.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    //将bitmap 写入到写入流
                    dos.write(Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT).getBytes());
                    dos.write(LINE_END.getBytes());
                    // 请求资料结束标示
                    byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                    // The closing delimiter is the boundary between two "--" markers, followed by
                    // CRLF.
                    dos.write(end_data);
                    dos.flush();
                    dos.close();
                    // Sends the request and waits for the status; anything other than 200 is
                    // reported as a failure with no message.
                    int result = conn.getResponseCode();
                    if (result == HttpURLConnection.HTTP_OK) {
                        InputStream input = conn.getInputStream();
                        StringBuilder response = new StringBuilder();
                        int ch;
                        while ((ch = input.read()) != -1) {
                            response.append((char) ch);
                        }
                        input.close();
                        //获取上传之后返回的内容
                        String resContent = response.toString();
                        JSONObject jsonObj = new JSONObject(resContent);
                        // A reply that isn't JSON, or lacks errno, url, querySign or simid, throws
                        // JSONException, which the catch below turns into completeFailed(null).
                        if (jsonObj.getInt("errno") == 0) {
                            String urlStr = jsonObj.getString("url");
                            String querySign = jsonObj.getString("querySign");
                            String simid = jsonObj.getString("simid");
                            discern(urlStr, querySign, simid);
                        } else {
                            discernCompletion.completeFailed(null);
                        }
                    } else {
                        discernCompletion.completeFailed(null);
                    }
                } catch (JSONException | IOException e) {
                    // Only JSON and I/O errors are caught; any other runtime exception ends the
                    // thread without calling either callback.
                    discernCompletion.completeFailed(null);
                }

            }

        }).start();
    }

    /**
     * 识别
     */
    private void discern(String queryUrl, String querySign, String simid) {
        // The three values from the upload response go into the query string URL-encoded.
        try {
            // URLEncoder's UnsupportedEncodingException is an IOException, so it lands in the
            // first catch below.
            String discernUrlStr = Document_Detail_API + "?gress=1&queryImageUrl=" + URLEncoder.encode(queryUrl, CHARSET) + "&querySign=" + URLEncoder.encode(querySign, CHARSET) + "&simid=" + URLEncoder.encode(simid, CHARSET) +"&fr=shituhome&uptype=homeBtn&shituvs=updefined";
            Connection connection = Jsoup.connect(discernUrlStr);
            // Jsoup throws an IOException subclass for a failed fetch or a non-success HTTP
            // status, which yields completeFailed(null).
            Document document = connection.get();
            // data() gathers the raw text inside the page's script elements, which is where the
            // regex below searches.
            String scriptData = document.data();
            // 正则匹配所需数据
            Pattern pattern = Pattern.compile("bd\\['ui_plant'\\] = .+;");
            // Without DOTALL, .+ stays on one line and is greedy, so the match runs to the last
            // semicolon on the line holding the assignment.
            Matcher matcher = pattern.matcher(scriptData);
            // A page without the result assignment fails with no message.
            if (matcher.find()) {
                // 匹配到的字符串
                String result = matcher.group(0);
                // 需要截掉无用部分
                int start = "bd['ui_plant'] = ".length();
                // The prefix "bd['ui_plant'] = " is 17 characters, so the text now starts right
                // after "= ".
                result = result.substring(start);
                // 去掉末尾分号
                result = result.substring(0, result.length() - 1);
                JSONArray jsonAry = new JSONArray(result);
                // Only the first array element is read; an empty array or a missing terms key
                // throws JSONException and ends in the hint-message failure.
                JSONObject obj = jsonAry.getJSONObject(0);
                JSONArray terms = obj.getJSONArray("terms");
                List<String> results = new ArrayList<String>();
                // Names keep the order of terms; an empty terms array still reports success, with
                // an empty list.
                for (int i = 0; i < terms.length(); i ++) {
                    JSONObject item = terms.getJSONObject(i);
                    String name = item.getString("name");
                    results.add(name);
                }
                discernCompletion.completeSuccessful(results);
            } else {
                discernCompletion.completeFailed(null);
            }

        } catch (IOException e) {
            e.printStackTrace();
            discernCompletion.completeFailed(null);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only result data that can't be parsed as expected produces this user-facing hint;
            // I/O failures pass null.
            discernCompletion.completeFailed("提示：为了提高识别成功率，建议选取宠物轮廓范围内区域进行识别，尽量避免识别无关内容！");
        }

    }

    /**
     * 识别完成回调接口
     */
    public interface DiscernCompletion {
        void completeSuccessful(List<String> results);

        /**
         * errorMessage is null for every failure except malformed result data, where it carries a
         * hint text for the user.
         */
        void completeFailed(String errorMessage);
    }

}
