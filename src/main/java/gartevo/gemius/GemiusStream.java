/*
 * Drives a stream-measurement script that runs inside a hidden WebView loaded from a bundled raw
 * HTML page. The public stream methods turn their arguments into javascript: URLs that call the
 * page's stream object, and pass them to call(). call() queues them until the page reports itself
 * ready through the javaUtils bridge. That ready callback, posted to the given Handler, sets the
 * ready flag and replays the queued calls in order. The nested configuration supplies the
 * identifier, hit collector, href and debug switch read by both the URL builders and the bridge.
 */
package gartevo.gemius;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

import gartevo.data.Pair;
import gartevo.lib.R;

@SuppressLint("SetJavaScriptEnabled")
public class GemiusStream
{
    /**
     * Runs the page script; every stream call reaches it as a loadUrl.
     */
    private WebView _javascriptVM;
    /**
     * Becomes true only when the page calls onGemiusStreamReady; until then call() queues instead
     * of loading.
     */
    private boolean _isReady = false;
    /**
     * Calls made before readiness, kept in call order and cleared after replay.
     */
    private List<String> _callsQueue = new LinkedList<String>();
    private GemiusStreamConfiguration _config;
    private Handler _handler;
    
    /**
     * The Handler must be non-null, since the ready callback posts through it. The page starts
     * loading here, so stream methods may be called right after construction and their calls wait
     * in the queue.
     */
    public GemiusStream(Context context, Handler handler, GemiusStreamConfiguration config)
    {
        _config = config;
        _handler = handler;
        _javascriptVM = new WebView(context);
        
        // CookieManager is a process-wide singleton, so this turns on cookie acceptance for every
        // WebView, not only this one.
        CookieManager.getInstance().setAcceptCookie(true);
        _javascriptVM.getSettings().setJavaScriptEnabled(true);
        _javascriptVM.setWebViewClient(new JavascriptVMClient());
        _javascriptVM.setWebChromeClient(new JavascriptVMChromeClient());
        _javascriptVM.addJavascriptInterface(new JavaUtils(), "javaUtils");
        
        InputStream htmlStream = context.getResources().openRawResource(R.raw.gemius_stream);
        Scanner scanner = new Scanner(htmlStream);
        // The \\A delimiter matches only at the start of input, so next() returns the whole page
        // as one token; an empty resource gives an empty string.
        scanner.useDelimiter("\\A");
        String html = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        
        try
        {
            htmlStream.close();
        }
        catch(Exception e)
        { }
        
        // Loads the page under a fixed base URL rather than as a bare data URL.
        _javascriptVM.loadDataWithBaseURL("http://www.player.example", html, "text/html", "UTF-8", "");
        
        String appName = getApplicationName(context);  
        String userAgent = null;
        
        try
        {
            // Built as label/versionName (model Build/id; Android release); any failure, such as a
            // missing package, leaves it null and keeps the WebView's default user agent.
            userAgent = getApplicationName(context) + "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            userAgent += " (" + Build.MODEL + " Build/" + Build.ID + "; Android " + Build.VERSION.RELEASE +")";
        }
        catch(Exception e)
        { }
                
        // appName is null when neither a label resource nor the package lookup yields a name.
        if(userAgent != null && appName != null)
        {
            _javascriptVM.getSettings().setUserAgentString(userAgent);
        }        
    }
    
    /**
     * Uses the label string resource when the application declares one, and otherwise asks the
     * PackageManager for the label; returns null if that lookup fails.
     */
    public static String getApplicationName(Context context)
    {
        String name = "";
        
        int stringId = context.getApplicationInfo().labelRes;
        
        if (stringId > 0)
        {
            name = context.getString(stringId);
        }
        else
        {
             PackageManager packageManager = context.getPackageManager();
             ApplicationInfo info = null;
             
             try
             {
                 info = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
             }
             catch (PackageManager.NameNotFoundException e)
             {
             }
             
             name = (String)(info != null ? packageManager.getApplicationLabel(info) : null);
        }        
        
        return name;
    }    
    
    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String jsString(String value)
    {
        // A null value becomes the bare word null; because callers wrap the result in quotes, the
        // script receives the text null rather than a null value.
        if(value == null)
        {
            return "null";
        }
        
        // Backslashes are doubled first, so the backslashes inserted for quotes, newlines and
        // carriage returns are not doubled again.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }
    
    /**
     * Builds newStream(player, material, total time, custom pairs, additional pairs, identifier,
     * hit collector, tree ids) as a javascript: URL; null lists become empty arrays and the time
     * is rounded to a whole number with Math.round.
     */
    public void newStream(String playerId, String materialIdentifier, double totalTime, List<Pair<String, String>> customPackage, List<Pair<String, String>> additionalPackage, int[] treeId)
    {
        String call = "javascript:gemiusStream.newStream(\"" + jsString(playerId) + "\",\"" + jsString(materialIdentifier) + "\"," + Math.round(totalTime);
        
        boolean first = true;
        if(customPackage != null)
        {
            call += ",[";
            
            for(Pair<String, String> pair : customPackage)
            {
                if(first)
                {
                    first = false;
                }
                else
                {
                    call += ",";                    
                }
                
                // Each pair becomes an object literal with name and value strings, for example
                // {name:"genre",value:"news"}.
                call += "{name:\"" + jsString(pair.getKey()) + "\",value:\"" + jsString(pair.getValue()) + "\"}";
            }
            
            call += "]";
        }
        else
        {
            call += ",[]";
        }

        first = true;
        if(additionalPackage != null)
        {
            call += ",[";
            
            for(Pair<String, String> pair : additionalPackage)
            {
                if(first)
                {
                    first = false;
                }
                else
                {
                    call += ",";                    
                }
                
                call += "{name:\"" + jsString(pair.getKey()) + "\",value:\"" + jsString(pair.getValue()) + "\"}";
            }
            
            call += "]";
        }
        else
        {
            call += ",[]";
        }
        
        // Identifier and hit collector become empty strings when there is no configuration.
        call += ", \"" + (_config != null ? _config.IDENTYFIKATOR : "")+"\"";
        call += ", \"" + (_config != null ? _config.HITCOLLECTOR : "")+"\"";
        
        first = true;
        
        if(treeId != null)
        {
            call += ",[";
            
            for(int nodeId  : treeId)
            {
                if(first)
                {
                    first = false;
                }
                else
                {
                    call += ",";                    
                }
                
                call += nodeId;
            }
            
            call += "]";
        }
        else
        {
            call += ",[]";            
        }
        
        call += ");";
        
        call(call);
    }
    
    public void event(String playerId, String materialIdentifier, double time, GemiusStreamEvent event)
    {
        // Passes the event as a string name; an enum constant without a case here is sent as
        // unknown.
        String call = "javascript:gemiusStream.event(\"" + jsString(playerId) + "\",\"" + jsString(materialIdentifier) + "\"," + Math.round(time) + ",\"";
        
        switch(event)
        {
            case BUFFERING:
            {
                call += "buffering";
                break;
            }
            
            case COMPLETE:
            {
                call += "complete";
                break;
            }
            
            case PAUSED:
            {
                call += "paused";
                break;
            }
            
            case PLAYING:
            {
                call += "playing";
                break;
            }
            
            case STOPPED:
            {
                call += "stopped";
                break;
            }  
            
            case SEEKING_STARTED:
            {
                call += "seekingStarted";
                break;
            }            

            default:
            {
                call += "unknown";
                break;
            }
        }
        
        call += "\");";
        
        call(call);
    }
    
    public void closeStream(String playerId, String materialIdentifier, double time)
    {
        String call = "javascript:gemiusStream.closeStream(\"" + jsString(playerId) + "\",\"" + jsString(materialIdentifier) + "\"," +Math.round(time) + ");";
        
        call(call);
    }
    
    /**
     * Single path to the WebView: it loads the URL once the page is ready, and otherwise appends
     * it to the queue so that ordering with later calls is kept.
     */
    private void call(String call)
    {
        if(_isReady)
        {
            if(_config != null && _config.debug)
            {
                Log.i("JSCall", call);
            }
            
            _javascriptVM.loadUrl(call);
        }
        else
        {
            _callsQueue.add(call);
        }
    }
    
    public boolean isReady()
    {
        return _isReady;
    }

    private static class JavascriptVMClient extends WebViewClient
    {
        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);
        }
    }

    private static class JavascriptVMChromeClient extends WebChromeClient
    {
        /**
         * Routes page console output to logcat, errors with Log.e and every other level with
         * Log.i, each tagged with the script line; returning true marks the message as handled.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {
            String message = consoleMessage.message() + " -- line " + consoleMessage.lineNumber();

            switch (consoleMessage.messageLevel())
            {
                case ERROR:
                {
                    logErrorMessage(message);
                    break;
                }

                default:
                {
                    logInfoMessage(message);
                    break;
                }
            }

            return true;
        }

        private void logInfoMessage(String message)
        {
            Log.i("GemiusStream", message);
        }

        private void logErrorMessage(String message)
        {
            Log.e("GemiusStream", message);
        }

    }    
    
    /**
     * Methods exposed to the page as the javaUtils object; the page reads configuration through
     * them and reports readiness.
     */
    private class JavaUtils
    {
        @JavascriptInterface
        public void log(String message)
        {
            // Logs whenever there is no configuration, and otherwise only in debug mode.
            if(_config == null || _config.debug)
            {
                Log.i("GemiusStream", message);
            }
        }
        
        @JavascriptInterface
        public boolean isDebug()
        {
            return _config != null ? _config.debug : false;
        }
        
        @JavascriptInterface
        public String getHref()
        {
            return _config != null ? _config.href : "";
        }
        
        @JavascriptInterface
        public void onGemiusStreamReady()
        {
            // Bridge methods run on a WebView-owned thread, so the flag change and the replay are
            // posted to the handler. With _isReady already true, each replayed call() loads
            // directly and never appends to the list being iterated.
            _handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    _isReady = true;
                    
                    for(String call : _callsQueue)
                    {
                        call(call);
                    }
                    
                    _callsQueue.clear();
                }
            });            
        }
        
        @JavascriptInterface
        public String getHitCollector()
        {
            return _config != null ? _config.HITCOLLECTOR : "";
        }        
    }
    
    /**
     * Plain holder read at call time, so changes after construction affect later calls; the hit
     * collector has a default while the identifier and href start null.
     */
    public static class GemiusStreamConfiguration
    {
        public String IDENTYFIKATOR;
        public String href;
        
        public String HITCOLLECTOR = "http://spl.hit.gemius.pl";
        
        public boolean debug = false;  
    }
}
