/*
 * Sends one HTTP request per call with the name/value pairs appended to the URL's query string,
 * whatever the method, and turns a 200 reply body into a JSON object. Every other outcome becomes
 * null, so callers only test the result for null.
 */
package client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * HTTP/JSON helper for the game's server: sends the name/value pairs URL-encoded in the query
 * string and parses the reply as a JSON object.
 */
public class DailySoupClient {

	/**
	 * Applied separately to connecting and to each read, so one call may wait longer than this in
	 * total.
	 */
	private static final int TIMEOUT_MS = 15000;

	/** The parsed reply, or null on any failure (network, HTTP status other than 200, bad JSON). */
	public JSONObject request( String url, String method, List<NameValuePair> params ) {
		// Declared outside the try so the finally block can disconnect it on whichever path the
		// method leaves by.
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder();
			for( NameValuePair pair : params ) {
				// The separator goes before every pair but the first, so the query has no leading
				// or trailing '&'.
				if( query.length() > 0 ) query.append( '&' );
				// Name and value are encoded as UTF-8, so a space becomes '+'; a null value is
				// sent as an empty one, e.g. day with null gives "day=".
				query.append( URLEncoder.encode( pair.getName(), "UTF-8" ) ).append( '=' )
						.append( URLEncoder.encode( pair.getValue() == null ? "" : pair.getValue(), "UTF-8" ) );
			}
			// Appends with '&' when the URL already has a query and starts one with '?' otherwise;
			// with no pairs the URL is left as given.
			if( query.length() > 0 ) url += ( url.contains( "?" ) ? "&" : "?" ) + query;
			connection = (HttpURLConnection) new URL( url ).openConnection();
			connection.setRequestMethod( method );
			connection.setConnectTimeout( TIMEOUT_MS );
			connection.setReadTimeout( TIMEOUT_MS );
			// Any status other than 200, including other 2xx codes, gives null before the body is
			// read.
			if( connection.getResponseCode() != HttpURLConnection.HTTP_OK ) return null;
			StringBuilder body = new StringBuilder();
			BufferedReader reader = new BufferedReader( new InputStreamReader( connection.getInputStream(), "UTF-8" ) );
			try {
				for( String line; ( line = reader.readLine() ) != null; ) body.append( line ).append( '\n' );
			} finally {
				reader.close();
			}
			// trim drops the newline added after the last line; a body that is not one JSON object
			// throws and ends in the catch.
			return new JSONObject( body.toString().trim() );
		} catch( Exception e ) {
			// Encoding, connection, I/O and JSON errors all end here, so the caller cannot tell
			// them apart.
			return null;
		} finally {
			if( connection != null ) connection.disconnect();
		}
	}
}
