package gartevo.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import gartevo.concurrent.AsyncTask;

/** 
 * Generic downloader class for downloading files focused for memory constricted environment.
 * USAGE: Recommended way to use this class is by creating a new instance of it and then calling downloader.execute(). While it would be possible to simply 
 * call an new instance of downloader on the fly,it is recommended practice to create new Downloader object and store a reference to it so that it would 
 * be easy to avoid unnecessary re-download attempts.             
 */
public class Downloader extends AsyncTask<Void, Void, Boolean> {
	
	/** Response code for case where HTTP response could not be determined (i.e. Internet connection failed or process was canceled) */
	public static final int RESPONSE_CODE_UNKNOWN = -1;
	/** Response code for case where download was canceled */
	public static final int RESPONSE_CODE_CANCELLED = -2;
	/** Response code if writing output failed for example due to storage full */
	public static final int RESPONSE_CODE_WRITING_OUTPUT_FAILED = -3;
	/** Response code received from the server meaning a request was successful */
	public static final int RESPONSE_CODE_HTTP_200 = 200;
	
	/** Downloader URL */
	private String _url;
	/** Stream where the response will be written */
	private OutputStream _output;
	/** Username for HTTP-Basic authentication. Null if authentication is not requested, */
	private String _user;
	/** Password for HTTP-Basic authentication. Null if authentication is not requested, */
	private String _password;
	/** Key-Value -pairs that will be converted to POST parameters. Null if POST parameter are not needed. */
	private Map<String, Object> _postVars;
	/** HTTP response code */
	private int _responseCode = RESPONSE_CODE_UNKNOWN;
	
	
	/**
	 * Leaves URL and output unset; supply them through an execute overload that takes them.
	 */
	public Downloader() { }
	
	/**
	 * Creates a Downloader object that is configured to use already specified request parameters.
	 * @param url
	 * @param user
	 * @param password
	 * @param postVars
	 * @param output
	 */
	public Downloader(String url, String user, String password, Map<String, Object> postVars, OutputStream output) {
		_url = url;
		_output = output;
		_user = user;
		_password = password;
		_postVars = postVars;
	}
	
	/**
	 * Creates a Downloader object that is configured to use already specified url and output stream.
	 * @param url
	 * @param output
	 */
	public Downloader(String url, OutputStream output) {
		this(url, null, null, null, output);
	}
	
	/**
	 * Creates a Downloader object that is configured to use already specified url, HTTP-post parameters and output stream.
	 * @param url Download URL including download protocol.
	 * @param postVars Post parameters
	 * @param output OutputStream to write download content and open connection
	 */
	public Downloader(String url, Map<String, Object> postVars, OutputStream output) {
		this(url, null, null, postVars, output);
	}
	
	/**
	 * Creates a Downloader object that is configured to use already specified url, authentication parameters and output stream.
	 * @param url Download URL including download protocol. If you need special characters in url escape string with URLEncoder.encode().
	 * @param user Username for download service
	 * @param password Password for download service
	 * @param output OutputStream to write download content and open connection.
	 */
	public Downloader(String url, String user, String password, OutputStream output) {
		this(url, user, password, null, output);
	}
	
	/**
	 * Starts downloader task.
	 */
	public void execute() {
		execute(null);
	}
	/**
	 * Starts downloader task using the given URL and output stream.
	 * @param url Download URL including download protocol. If you need special characters in url escape string with URLEncoder.encode().
	 * @param output OutputStream to write download content and open connectio.
	 */
	public void execute(String url, OutputStream output) {
		execute(url, null, null, null, output);
	}
	/**
	 * Starts downloader task.
	 * @param url Download URL including download protocol. If you need special characters in url escape string with URLEncoder.encode().
	 * @param postParams Hash map of POST parameters where key defines parameter name and value the parameter value
	 * @param output OutputStream to write download content and open connection
	 */
	public void execute(String url, Map<String, Object> postParams, OutputStream output) {
		execute(url, null, null, postParams, output);
	}
	/** 
	 * Starts downloader task.
	 * @param url Download URL including download protocol. If you need special characters in url escape string with URLEncoder.encode().
	 * @param user Username for download service
	 * @param password Password for download service
	 * @param output OutputStream to write download content and open connection.
	 */
	public void execute(String url, String user, String password, OutputStream output) {
		execute(url, user, password, null, output);
	}
	/**
	 * Downloads file to output stream. Connection is secured with basic HTTP authentication. 
	 * @param url Download URL including download protocol. If you need special characters in url escape string with URLEncoder.encode().
	 * @param user Username for download service
	 * @param password Password for download service
	 * @param postVars Hash map of POST parameters where key defines parameter name and value the parameter value
	 * @param output OutputStream to write download content and open connection.
	 */
	public void execute(String url, String user, String password, Map<String, Object> postVars, OutputStream output) {
		_url = url;
		_output = output;
		_user = user;
		_password = password;
		_postVars = postVars;
		// Goes through the checking overload so unset fields fail before the task is scheduled.
		execute(null);
	}
	
	/**
	 * Throws NullPointerException on the caller's thread when URL or output is missing, so
	 * doInBackground never starts without them.
	 */
	public synchronized void execute(Void unused) {
		if (_url == null)
			throw new NullPointerException("URL not set. Use execute(String url, OutputStream output) or Downloader(String url, OutputStream output).");
		if (_output == null)
			throw new NullPointerException("Output stream not set. Use execute(String url, OutputStream output) or Downloader(String url, OutputStream output).");
		super.execute(unused);
	}
	
	/** Returns the URL where the file will be downloaded from */
	public String getURL() { return _url; }
	/** Returns the OutputStream where the file will be downloaded */
	public OutputStream getOutputStream() { return _output; }
	/** 
	 * Returns the HTTP response code or RESPONSE_CODE_UNKNOWN if download has not been finished yet or response is unknown.
	 */
	public int getResponseCode() { return _responseCode; }
	
	@Override
	protected Boolean doInBackground(Void unused) {
		
		// With 0 the loop runs once and the 500 ms pause before a retry is never reached.
		final int RETRY_COUNT = 0;
		final int BUFFER_SIZE = 2048;
    	for (int retry = 0; retry <= RETRY_COUNT; retry++) {
			// Reset per attempt so an earlier attempt's code is not reported.
			_responseCode = RESPONSE_CODE_UNKNOWN;
    		if (isCancelled()) {
    			_responseCode = RESPONSE_CODE_CANCELLED;
    			return false;
    		}
    		if (retry > 0) {
        		try {
        			Thread.sleep(500);
        		} catch (Exception ex) { }
        		if (isCancelled()) {
        			_responseCode = RESPONSE_CODE_CANCELLED;
        			return false;
        		}
    		}
    		boolean success = false;
    		boolean partialSuccess = false;
    		// started: _output already received a chunk. partialSuccess: every chunk write so far
    		// succeeded.
    		boolean started = false;
			byte[] buffer = null;
    		URLConnection conn = null;
			try {
				conn = (new URL(_url)).openConnection();
				if (conn instanceof HttpURLConnection)
					((HttpURLConnection)conn).setInstanceFollowRedirects(true);
				conn.setDefaultUseCaches(false);
				// Connect and each read give up after 10 s; a timeout lands in the catch below.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				// The header is sent only for a non-empty user; without a password the user alone
				// is encoded, with no colon.
				if (_user != null && !_user.equals("")) {
					if (_password != null && !_password.equals(""))
						conn.setRequestProperty("Authorization", "Basic " + new String(Base64.encode((_user + ":" + _password).getBytes(), Base64.NO_WRAP)));
					else
						conn.setRequestProperty("Authorization", "Basic " + new String(Base64.encode(_user.getBytes(),  Base64.NO_WRAP)));
				}
				// Writing a body with doOutput set makes HttpURLConnection send POST, and it must
				// happen before the response is read. Pairs follow the map's iteration order, e.g.
				// a=1&b=x+y.
				if (_postVars != null && _postVars.size() > 0) {
					StringBuilder postDataBuilder = new StringBuilder();
					for (Map.Entry<String,Object> param : _postVars.entrySet()) {
						if (postDataBuilder.length() != 0) postDataBuilder.append('&');
						postDataBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8"));
						postDataBuilder.append('=');
						postDataBuilder.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
					}
					byte[] postData = postDataBuilder.toString().getBytes("UTF-8");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// Byte length of the encoded body, which is ASCII after URL encoding.
					conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
					conn.setDoOutput(true);
					conn.getOutputStream().write(postData);
				}
				conn.connect();
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The response is held in memory up to 1048576 bytes, then written out; with full
                // 2048-byte reads that is every 512 reads.
                final int WRITE_CHUNK_SIZE = 1048576;
                buffer = new byte[BUFFER_SIZE];
                int read;
                // Stops on cancel, end of stream or a zero-length read.
                while (!isCancelled() && (read = is.read(buffer)) > 0) {
                    stream.write(buffer, 0, read);
                    buffer = new byte[BUFFER_SIZE];
					if (stream.size() >= WRITE_CHUNK_SIZE) {
                        buffer = stream.toByteArray();
                        stream = new ByteArrayOutputStream();

                        /// IF already did some successful saves (this was already at least second chunk stored into a file)
                        if (started) {
                            try {
                                partialSuccess = true;
                                _output.write(buffer);
                            } catch (Exception ex) {
                                partialSuccess = false;
                                break;
                            }
                        } else { /// OR this was first chunk stored into file
                            started = true;
                            try {
                                partialSuccess = true;
                                _output.write(buffer);
                            } catch (Exception ex) {
                                partialSuccess = false;
                                break;
                            }
                        }
                    }
                }
                if (!isCancelled()) {
                	// Remainder below one chunk. If nothing was flushed, the whole body is in
                	// buffer and is written only after the success checks below.
                	buffer = stream.toByteArray();
					try {
						is.close();
					} catch (Exception ex) { }
            		if (started) {
            			if (partialSuccess && buffer != null && buffer.length > 0) {
                			partialSuccess = true;
            	    		try {
            	    			_output.write(buffer);
            	    		} catch (Exception ex) {
            	    			partialSuccess = false;
            	    		}
                		}
            			success = partialSuccess;
            		} else {
                		// Writing is deferred so a write failure can be reported as
                		// WRITING_OUTPUT_FAILED instead of a network error.
                		success = true;
            		}
            	} else {
					try {
						is.close();
					} catch (Exception ex) { }
            	}
			} catch (Exception ex) {
				// Error statuses such as 404 make getInputStream throw, so the code comes from the
				// connection here; a 2xx code means the failure was in reading, so it is reported
				// as unknown.
				success = false;
				/// Resolve the response code
				_responseCode = resolveResponseCode(conn);
				if (_responseCode >= RESPONSE_CODE_HTTP_200 && _responseCode < RESPONSE_CODE_HTTP_200 + 100)
					_responseCode = RESPONSE_CODE_UNKNOWN;
			}
			// Cancellation wins over any other outcome, even after all data arrived.
			if (isCancelled()) {
				_responseCode = RESPONSE_CODE_CANCELLED;
				return false;
			}
			if (success) {
	    		if (!started) {
		    		try {
		    			_output.write(buffer);
		    		} catch (Exception ex) {
		    			success = false;
		    			_responseCode = RESPONSE_CODE_WRITING_OUTPUT_FAILED;
		    			break;
		    		}
	    		}
	    		if (success) {
	    			/// Resolve the response code
	    			_responseCode = resolveResponseCode(conn);
	    			// Non-HTTP connections have no status; success is then reported as 200.
	    			if (_responseCode < 0)
	    				_responseCode = RESPONSE_CODE_HTTP_200;
	    			return true;
	    		}
			} else if (started && !partialSuccess) {
    			// Part of the body is already in _output, so stop rather than retry onto it.
    			_responseCode = RESPONSE_CODE_WRITING_OUTPUT_FAILED;
    			break;
    		}
    	}
    	// Reached only when every attempt failed or writing stopped the loop.
		return false;
	}	
    
    /**
     * Never throws: CANCELLED if cancelled, the HTTP status if available, otherwise UNKNOWN.
     */
    private int resolveResponseCode(URLConnection connection) {
    	int result = RESPONSE_CODE_UNKNOWN;
    	if (isCancelled())
    		result = RESPONSE_CODE_CANCELLED;
    	else if (connection instanceof HttpURLConnection) {
    		try {
    			result = ((HttpURLConnection)connection).getResponseCode();
    		} catch (Exception ex) { }
    	}
    	return result;
    }
}
