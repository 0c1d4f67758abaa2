/*
 * The request's status and its body or error text are stored in success, errorMessage and
 * getString before jobdone is raised.
 */
package ultra.devs.placar.br;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * Stand-in for the OkHttpUtils2 module's HttpJob: a GET over HttpURLConnection that runs on a background
 * thread once the caller's code has set its headers, then raises jobdone in the caller's BA with the
 * job as sender.
 */
public class httpjob {
    public boolean success;
    public String errorMessage = "";
    private String body = "";
    private BA ba;
    private final Request request = new Request();

    public static class Request {
        final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        String url;

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }
    }

    /**
     * Ignores name and target, unlike HttpJob, which raises JobDone in target; here jobdone goes
     * to this ba.
     */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        return "";
    }

    public Request getRequest() {
        return request;
    }

    public String getString() {
        return body;
    }

    public String _download(String url) {
        request.url = url;
        new Handler(Looper.getMainLooper()).post(() -> new Thread(this::execute).start());
        return "";
    }

    private void execute() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
            for (java.util.Map.Entry<String, String> h : request.headers.entrySet())
                c.setRequestProperty(h.getKey(), h.getValue());
            int code = c.getResponseCode();
            success = code >= 200 && code < 300;
            InputStream in = success ? c.getInputStream() : c.getErrorStream();
            String text = in == null ? "" : read(in);
            if (success)
                body = text;
            else
                errorMessage = text.isEmpty() ? c.getResponseMessage() : text;
        } catch (Exception e) {
            success = false;
            errorMessage = e.toString();
        }
        ba.raiseEventLater(this, "jobdone", this);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
