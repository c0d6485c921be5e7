/*
 * Builds a multipart/form-data request body by hand. Text fields are queued with add(key, value)
 * and at most one file with add(fileKey, file). write() then streams everything to an OutputStream
 * under a caller-chosen boundary: first the text parts and the file part header built by
 * toString(boundary), then the file bytes, then the closing boundary line. The caller must use the
 * same boundary in the request's Content-Type header so the receiver can split the parts.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
        public static final String MULTI_PREFIX="--";
        /** 回车换行 */
        public static final String MULTI_LINE_END="\r\n";
        /** 多数据流的内容类型 */
        public static final String MULTI_CONTENT_TYPE="multipart/form-data";
    /**
     * Text parts are written in the order they were added, and duplicate keys are kept as separate
     * parts.
     */
    private List<RequestParam> params = new ArrayList<RequestParam>();
    /**
     * Only one file is held, so a second add(fileKey, file) replaces the first.
     */
    private File file = null;
    private String fileKey = null;


    public void add(String key, String value) {
        params.add(new RequestParam(key, value));
    }

    public void add(String fileKey, File file) {
        this.fileKey = fileKey;
        this.file = file;
    }

    /**
     * 写出参数、文件内容和结束分隔线
     */
    public void write(OutputStream os, String boundary) {
        FileInputStream is = null;
        try {
            // getBytes() uses the platform default charset, so non-ASCII field values are encoded
            // in that charset.
            os.write(toString(boundary).getBytes());
            if (file != null) {
                is = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                // Each read fills up to 1024 bytes, and only len bytes are written, so a short
                // final read adds no stale buffer data.
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } else {
                // With no file, only the text parts and the closing line are written.
                System.err.println("file not found");
            }
            // The extra CRLF ends the raw file bytes. Text parts already end in CRLF, so it is
            // skipped without a file. Example with boundary abc and one field: --abc, the header
            // line, a blank line, the value, CRLF, then --abc--.
            String endTarget = (file != null ? "\r\n" : "") + "--" + boundary + "--\r\n";// 定义最后数据分隔线
            os.write(endTarget.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 拼装参数
     */
    private String toString(String boundary) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=" + params.get(i).getName() + "\r\n");
            sb.append("\r\n");
            sb.append(params.get(i).getValue());
            sb.append("\r\n");
        }
        if (file != null) {
            // A missing key defaults to the form name file, and this stores the default back into
            // fileKey.
            if (fileKey == null) {
                fileKey = "file";
            }
            sb.append("--");
            sb.append(boundary);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"\r\n");
            sb.append("Content-Type: application/octet-stream" + "\r\n");
            sb.append("\r\n");
        }
        return sb.toString();
    }

    private class RequestParam {
        private String name = null;
        private String value = null;

        public RequestParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
