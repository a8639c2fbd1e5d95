/*
 * Fetches text over HTTP GET and turns JSON replies into model objects with Gson. The two fetch
 * methods return the body as one string, or the fixed text "Error Connection" on any failure, so
 * callers must check for that text before passing the result to a parser. Each list parser
 * registers its own deserializer for its exact list type. That deserializer reads an array under a
 * top-level key ("result", or "results" for date groups) and maps each element with a plain Gson.
 * getBitmapFromString decodes a Base64 image string.
 */
package com.example.jawad.khateblab.Networks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.example.jawad.khateblab.Classes.Analysis;
import com.example.jawad.khateblab.Classes.AnalysisDate;
import com.example.jawad.khateblab.Classes.Client;
import com.example.jawad.khateblab.Classes.Lab;
import com.example.jawad.khateblab.Classes.Rangetest;
import com.example.jawad.khateblab.Classes.Testing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Vector;

public class JsonParser {
    /**
     * Uses params as the full URL, with delay in milliseconds for both the connect and read
     * limits. It returns the body with a newline after every line, so a one-line reply ends in
     * "\n".
     */
    public static String getJson(String params, int delay) {

        HttpURLConnection conn = null;
        // Default result, kept when an exception skips the body read.
        String answer = "Error Connection";

        try {
            URL url = new URL(params);

            conn = (HttpURLConnection) url.openConnection();


            // Redirects are not followed, so a 3xx reply falls to the default branch and yields
            // the error text.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");


            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            // A delay of zero means no timeout for HttpURLConnection.
            conn.setConnectTimeout(delay);

            conn.setReadTimeout(delay);
            conn.connect();
            int HttpResult = conn.getResponseCode();
            // Only 200 and 201 count as success. Any other status returns the error text at once,
            // and the finally block still disconnects.
            switch (HttpResult) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    // The body is always decoded as UTF-8, whatever charset the server declares.
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream(), "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    answer = sb.toString();

                    break;
                default:
                    return "Error Connection";

            }
        } catch (MalformedURLException e) {

            answer =  "Error Connection";
        } catch (IOException e) {
            answer =  "Error Connection";
        } catch (Exception e) {
            // Catches any remaining runtime failure, so the method returns the error text instead
            // of throwing.
            answer =  "Error Connection";
        } finally {
            // Runs on every path. If disconnect throws after a good read, the body already in
            // answer is overwritten with the error text.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    answer =  "Error Connection";
                }

            }
        }
        return answer;
    }


    /**
     * Makes the same request as getJson, but builds the URL from params followed by the encoded
     * Param.
     */
    public static String getJsonwithParam(String params,String Param, int delay) {
        HttpURLConnection conn = null;
        String answer = "Error Connection";
        String val=Param;
        try{
            URL url;
            // encode the query but keep '=' and '&' as separators
            if(val!=null)
            {val= URLEncoder.encode(val, "utf-8").replace("%3D","=").replace("%26","&");}

            // The two parts are joined with no separator, so params must already end where the
            // query starts, such as with '?'.
            url = new URL(params+val);
            conn = (HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setConnectTimeout(delay);
            conn.setReadTimeout(delay);
            conn.connect();
            int HttpResult = conn.getResponseCode();
            switch (HttpResult) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream(), "UTF-8"));

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    answer = sb.toString();

                    break;
                default:
                    return "Error Connection";
            }
        } catch (MalformedURLException e) {
            answer =  "Error Connection";
        } catch (IOException e) {
            answer =  "Error Connection";
        } catch (Exception e) {

            answer =  "Error Connection";

        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) { answer =  "Error Connection";}
            }


        }
        return answer;
    }


    /**
     * A malformed Base64 string makes Base64.decode throw IllegalArgumentException. Bytes that are
     * not an image make BitmapFactory return null.
     */
    public static Bitmap getBitmapFromString(String stringPicture) {
        byte[] decodedString = Base64.decode(stringPicture, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }




    /**
     * Maps the whole content as one Client object, with no wrapper key, unlike the list parsers
     * below.
     */
    public static Client getClient(String content) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(content, Client.class);
    }

    /**
     * Registering the deserializer for this exact list type makes Gson send the whole document
     * through AnalysisDeserializer instead of expecting a bare JSON array.
     */
    public static List<Analysis> getAnalysis(String content) {
        Type listType = new TypeToken<List<Analysis>>() {
        }.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(listType, new AnalysisDeserializer()).create();
        return gson.fromJson(content, listType);
    }
    public static class AnalysisDeserializer implements JsonDeserializer<List<Analysis>> {

        @Override
        public List<Analysis> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<Analysis> lst = new Vector<>();
            // Expects a top-level object holding a "result" array. A missing key gives null, and
            // the loop then throws NullPointerException.
            JsonElement content = json.getAsJsonObject().get("result");


            for (JsonElement el : content.getAsJsonArray()) {

                // A plain Gson is used per element, so items are mapped by field name without the
                // list adapter.
                Gson gson = new GsonBuilder().create();
                lst.add(gson.fromJson(el, Analysis.class));
            }

            return lst;
        }
    }


    /**
     * Keeps date groups in reply order. Nothing is sorted or merged, so two entries with the same
     * CommandDate stay as two groups.
     */
    public static List<AnalysisDate> getAnalysisDates(String content) {
        Type listTypeAnalysisdate = new TypeToken<List<AnalysisDate>>() {
        }.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(listTypeAnalysisdate, new AnalysisDateDeserializer()).create();
        return gson.fromJson(content, listTypeAnalysisdate);
    }
    public static class AnalysisDateDeserializer implements JsonDeserializer<List<AnalysisDate>> {

        @Override
        public List<AnalysisDate> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<AnalysisDate> lst = new Vector<>();
            // The key here is "results", while each group's analyses sit under "resultd".
            JsonElement content = json.getAsJsonObject().get("results");


            for (JsonElement el : content.getAsJsonArray()) {

                AnalysisDate analysisdate = new AnalysisDate();
                // A missing CommandDate throws here, because get returns null before getAsString
                // is called.
                analysisdate.setCommandDate(el.getAsJsonObject().get("CommandDate").getAsString());
                JsonElement elst = el.getAsJsonObject().get("resultd");
                for (JsonElement tmp : elst.getAsJsonArray())
                {
                    Gson gson = new GsonBuilder().create();
                    // Adds straight into the list the AnalysisDate created, so each group gets its
                    // own children without a setter call.
                    analysisdate.getAnalysislist().add(gson.fromJson(tmp, Analysis.class));
                }

                lst.add(analysisdate);

            }

            return lst;
        }
    }



    public static List<Testing> getTesting(String content) {
        Type listTypeTesting = new TypeToken<List<Testing>>() {
        }.getType();
        // Follows the same wrapper pattern as getAnalysis; only the element class differs.
        Gson gson = new GsonBuilder().registerTypeAdapter(listTypeTesting, new TestingDeserializer()).create();
        return gson.fromJson(content, listTypeTesting);
    }
    public static class TestingDeserializer implements JsonDeserializer<List<Testing>> {

        @Override
        public List<Testing> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<Testing> lst = new Vector<>();
            // Reads the same "result" key as AnalysisDeserializer; a non-array value here makes
            // getAsJsonArray throw IllegalStateException.
            JsonElement content = json.getAsJsonObject().get("result");


            for (JsonElement el : content.getAsJsonArray()) {

                Gson gson = new GsonBuilder().create();
                lst.add(gson.fromJson(el, Testing.class));
            }

            return lst;
        }
    }

    public static List<Rangetest> getRangetest(String content) {
        Type listTypeRangetest = new TypeToken<List<Rangetest>>() {
        }.getType();
        // Routes the reply through RangetestDeserializer, which expects the "result" wrapper.
        Gson gson = new GsonBuilder().registerTypeAdapter(listTypeRangetest, new RangetestDeserializer()).create();
        return gson.fromJson(content, listTypeRangetest);
    }
    public static class RangetestDeserializer implements JsonDeserializer<List<Rangetest>> {

        @Override
        public List<Rangetest> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<Rangetest> lst = new Vector<>();
            // An empty "result" array yields an empty list rather than null.
            JsonElement content = json.getAsJsonObject().get("result");


            for (JsonElement el : content.getAsJsonArray()) {

                Gson gson = new GsonBuilder().create();
                lst.add(gson.fromJson(el, Rangetest.class));
            }

            return lst;
        }
    }

    public static List<Lab> getLabs(String content) {
        Type listTypeLabs = new TypeToken<List<Lab>>() {
        }.getType();
        // Same pattern again, producing Lab objects from the "result" array.
        Gson gson = new GsonBuilder().registerTypeAdapter(listTypeLabs, new LabDeserializer()).create();
        return gson.fromJson(content, listTypeLabs);
    }
    public static class LabDeserializer implements JsonDeserializer<List<Lab>> {

        @Override
        public List<Lab> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            List<Lab> lst = new Vector<>();
            // Each element is mapped by Lab's field names with a fresh default Gson; unknown keys
            // are ignored and absent ones stay null.
            JsonElement content = json.getAsJsonObject().get("result");


            for (JsonElement el : content.getAsJsonArray()) {

                Gson gson = new GsonBuilder().create();
                lst.add(gson.fromJson(el, Lab.class));
            }

            return lst;
        }
    }



}
