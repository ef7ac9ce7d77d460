package com.raldavo;

import android.os.Looper;

import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The running backend stand-in as tests see it: data set up and read back with the master key,
 * the mail outbox, and waiting for the app's background Parse calls.
 */
public final class Backend {
    /**
     * The port comes from the parse.port system property, 1337 by default. Every path below is
     * relative to this /parse/ root.
     */
    private static final String SERVER = "http://127.0.0.1:" + System.getProperty("parse.port", "1337") + "/parse/";
    /**
     * Relative defaults resolve against the test run's working directory.
     */
    private static final File OUTBOX = new File(System.getProperty("loop.outbox", "stubs/server/run/outbox"));
    private static final File PUSHES = new File(System.getProperty("loop.pushes", "stubs/server/run/pushes.jsonl"));
    /**
     * Every account createAccount makes shares this password, and signIn logs in with it.
     */
    public static final String PASSWORD = "secret-pw";

    private Backend() {
    }

    public static String uniqueEmail() {
        // Unique as long as nanoTime differs between calls.
        return "user" + System.nanoTime() + "@loop.test";
    }

    /** A REST call with the master key; the JSON answer, or an AssertionError on an HTTP error. */
    public static JSONObject call(String method, String path, JSONObject body) throws Exception {
        return send(method, path, "application/json", body == null ? null : body.toString().getBytes("UTF-8"));
    }

    /** Uploads a PNG file; the File reference a field takes. */
    public static JSONObject upload(String name, byte[] png) throws Exception {
        // __type File is added to the server's reply, so the reply can be stored as a field value
        // as it is, as theme() does.
        return send("POST", "files/" + name, "image/png", png).put("__type", "File");
    }

    public static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image is all black, so the only thing that varies is its size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return bytes.toByteArray();
    }

    /** A survey theme of an uploaded 30x20 logo and 60x40 background. */
    public static JSONObject theme() throws Exception {
        return new JSONObject().put("logo", upload("logo.png", png(30, 20)))
                .put("background", upload("background.png", png(60, 40)));
    }

    private static JSONObject send(String method, String path, String type, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "loop");
        // The master key overrides ACLs, which lets tests read and write objects that only one
        // user may access.
        connection.setRequestProperty("X-Parse-Master-Key", "loop-master-key");
        connection.setRequestProperty("Content-Type", type);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        // getInputStream throws for 4xx and 5xx responses, so their body is read from the error
        // stream.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read blocks until at least one byte arrives, so the loop stops only at end of stream
        // (-1).
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = bytes.toString("UTF-8");
        if (status >= 400) {
            // An AssertionError makes a failed setup call count as a test failure.
            throw new AssertionError(method + " " + path + ": " + status + " " + text);
        }
        // A successful body must be a JSON object. An array or empty body throws here.
        return new JSONObject(text);
    }

    /** Objects of a class matching a JSON where clause (as the REST API takes it). */
    public static JSONArray find(String className, JSONObject where) throws Exception {
        // _User and _Installation have their own REST paths. Every other class is under classes/,
        // e.g. "Survey" gives "classes/Survey?where=...".
        String path = ("_User".equals(className) ? "users" : "_Installation".equals(className)
                ? "installations" : "classes/" + className)
                + "?where=" + URLEncoder.encode(where.toString(), "UTF-8");
        return call("GET", path, null).getJSONArray("results");
    }

    public static JSONObject pointer(String className, String objectId) throws Exception {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", objectId);
    }

    public static JSONObject question(String label, String type, String... answers) throws Exception {
        return new JSONObject().put("label", label).put("type", type).put("answers", new JSONArray(Arrays.asList(answers)));
    }

    /** Saves a survey of a user with its questions, both readable and writable by that user alone. */
    public static void createSurvey(String userId, JSONObject survey, JSONObject... questions) throws Exception {
        // An ACL keyed by this user's id alone, e.g. {"<userId>": {"read": true, "write": true}},
        // so there is no public access.
        JSONObject acl = new JSONObject().put(userId, new JSONObject().put("read", true).put("write", true));
        JSONArray pointers = new JSONArray();
        for (JSONObject question : questions) {
            // Questions are saved first, because the survey stores pointers to them by objectId.
            // put changes the caller's question objects, adding ACL.
            pointers.put(pointer("Question", call("POST", "classes/Question", question.put("ACL", acl)).getString("objectId")));
        }
        // Also changes the caller's survey object, adding owner, questions and ACL.
        call("POST", "classes/Survey", survey.put("owner", pointer("_User", userId)).put("questions", pointers).put("ACL", acl));
    }

    /** A user as the app's sign-up makes one (e-mail as user name, a Business); its objectId. */
    public static String createAccount(String email, String businessName) throws Exception {
        String userId = call("POST", "users", new JSONObject().put("username", email)
                .put("password", PASSWORD).put("email", email)).getString("objectId");
        String businessId = call("POST", "classes/Business", new JSONObject().put("name", businessName))
                .getString("objectId");
        // Linked in a separate call, once both the user and the business exist.
        call("PUT", "users/" + userId, new JSONObject().put("business", pointer("Business", businessId)));
        return userId;
    }

    /** A new account, signed in on this device; its user objectId. */
    public static String signIn(String businessName) throws Exception {
        String email = uniqueEmail();
        String userId = createAccount(email, businessName);
        // logIn blocks until it finishes, and the user stays the current user for the rest of the
        // test.
        ParseUser.logIn(email, PASSWORD);
        return userId;
    }

    /** Mails the outbox stand-in holds for an address. */
    public static List<JSONObject> mailsTo(String address) throws Exception {
        List<JSONObject> mails = new ArrayList<>();
        // listFiles gives null when the outbox folder does not exist, which yields an empty list.
        File[] files = OUTBOX.listFiles();
        if (files != null) {
            for (File file : files) {
                JSONObject mail = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                // The address is matched ignoring case.
                if (address.equalsIgnoreCase(mail.optString("to"))) {
                    mails.add(mail);
                }
            }
        }
        return mails;
    }

    /** The data of the pushes the push stand-in recorded for a channel. */
    public static List<JSONObject> pushesTo(String channel) throws Exception {
        List<JSONObject> pushes = new ArrayList<>();
        // The file holds one JSON object per line. A missing file means no pushes.
        for (String line : PUSHES.exists() ? Files.readAllLines(PUSHES.toPath()) : new ArrayList<String>()) {
            JSONObject push = new JSONObject(line);
            // Matches the channel as a whole quoted string in the array's JSON, e.g. "a" does not
            // match ["ab"].
            if (push.getJSONArray("channels").toString().contains("\"" + channel + "\"")) {
                pushes.add(push.getJSONObject("data"));
            }
        }
        return pushes;
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The main looper is idled before each check, so that main-thread callbacks of
            // background Parse calls have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives background threads time to work between idles.
            Thread.sleep(50);
        }
        // fail throws, so a timeout ends the test here.
        fail("timed out waiting for " + what);
    }
}
