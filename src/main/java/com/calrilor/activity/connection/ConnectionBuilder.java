package com.calrilor.activity.connection;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Blocking HTTP helpers. Each call opens and waits on its own connection, so callers must run them
 * off the main thread, where Android throws NetworkOnMainThreadException.
 */
public class ConnectionBuilder {
    /**
     * Returns the body, with every line ending in "\n", only for status 200 or 201. Any other
     * status or an IOException returns null. The connection is disconnected in finally on every
     * path.
     */
    public String methodGet(String url) {

        HttpURLConnection urlConnection = null;

        try {

            Log.d("URL", url);
            URL weburl = new URL(url);
            urlConnection = (HttpURLConnection) weburl.openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-length", "0");
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            // Both values are in milliseconds, so 15 s to connect and 15 s for each read.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);

            urlConnection.connect();

            int status = urlConnection.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                // No charset is given, so the platform default is used, which is UTF-8 on Android.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                reader.close();
                return sb.toString();
            }
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception ex) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                }

            }
        }

        return null;
    }

    /**
     * Unlike methodGet, this returns "" on failure or on any status other than 200, and drops the
     * line breaks between body lines.
     */
    public String methodPost(String URL, HashMap<String,String> hashMap){
        String result = "";

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            System.out.println(entry.getKey() + ", " + entry.getValue());
        }

        Log.d("URL", URL);
        try {
            URL url = new URL(URL);//set url for connection

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();//Create object of URL connection

            conn.setReadTimeout(15000);//Throw exception if read time exceed
            conn.setConnectTimeout(15000);//Throw exception if connection to server not established
            conn.setRequestMethod("POST");//Set POST method for connection

            conn.setDoInput(true);
            conn.setDoOutput(true);

            //Stream opened for Writing
            OutputStream os = conn.getOutputStream();
            //BufferedWriter for write
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            //Write the encoded post data from the hashmap
            writer.write(getPostDataString(hashMap));
            // The body must be fully written and closed before getResponseCode, which sends the
            // request and waits for the reply.
            writer.flush();//flush
            writer.close();//Clean the stream
            os.close();//Close the stream

            int responseCode=conn.getResponseCode();//Get the responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String line;
                while ((line=br.readLine()) != null) {
                    result+=line;
                }
            }

        }

        //Exception thrown when any problem occurs in repect to connectivity
        catch (Exception e){
            e.printStackTrace();
        }

        //Return result
        return result;
    }

    /**
     * Builds a form-encoded body. For example, {a="1 b", c="x&y"} gives "a=1+b&c=x%26y". Pair
     * order follows HashMap iteration, not insertion, and an empty map gives "".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();//We use string builder to build the form-encoded body
        boolean first = true;//Define boolean first as true

        //Iterate over the "Key & Value" mappings of the params
        for (Map.Entry<String, String> entry : params.entrySet()) {
            System.out.println("Key="+entry.getKey()+" Val="+entry.getValue());
            // "&" goes before every pair except the first, so there is never a leading or trailing
            // separator.
            if (first)
                first = false;
            else
                result.append("&");
            //Encode Keys and Values using URLEncoder
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            // A null key or value makes encode throw NullPointerException. methodPost's catch
            // (Exception) absorbs it and returns "".
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
