package lv.renrafen.tankswiki;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/** Utility class making it easier to query internet connections with XMLHttpRequest style requests */
public final class HTTPRequest {

    /** Performs a get request given a URL returning string output */
    public static String HTTPGet (String URL, List<NameValuePair> opArgs) {
        return HTTPReq(0, URL, opArgs);
    }

    /** Performs a post request given a URL and post parameters returning string output */
    public static String HTTPPost (String URL, List<NameValuePair> opArgs) {
        return HTTPReq(1, URL, opArgs);
    }
    
    /** Performs a get (0) or post (1) request returning string output, empty on failure */
    private static String HTTPReq (int requestType, String URL, List<NameValuePair> opArgs) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = null;
        HttpGet httpget = null;
        if (requestType == 1) {
        	httppost = new HttpPost(URL);
        } else {
            // The arguments go in the query string.
            httpget = new HttpGet(opArgs == null || opArgs.isEmpty() ? URL : URL + (URL.contains("?") ? "&" : "?") + URLEncodedUtils.format(opArgs, "UTF-8"));
        }
        HttpResponse response;

        // Stays "" when execution throws ClientProtocolException or IOException.
        String result = "";
        try {
        	if (requestType == 1) {
				httppost.setEntity(new UrlEncodedFormEntity(opArgs));
			}
			// Only GET requests carry the X-Requested-With header.
			if (httpget != null) {
				httpget.addHeader("X-Requested-With", "XMLHttpRequest");
			}
			if (requestType == 1) {
				response = httpclient.execute(httppost);
			} else {
	            response = httpclient.execute(httpget);
			}
            result = EntityUtils.toString(response.getEntity(), "UTF-8");
            // Turns a successful empty body into "done.." so callers can tell it apart from the ""
            // returned on failure.
            if ("".equals(result)) {
            	result = "done..";
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return result;
    }
}
