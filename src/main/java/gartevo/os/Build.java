/*
 * Works out the API level once, when VERSION loads, from the release string: known prefixes from
 * 1.1 to 4.2 map to fixed levels, and any other release uses the platform's own SDK_INT.
 */
package gartevo.os;

public class Build {
	
	public static class VERSION{
		public final static int SDK_INT = getSDKInt();
		
		private static int getSDKInt(){
			int iSDKInt = 5;
			String ver = android.os.Build.VERSION.RELEASE;
			// indexOf == 0 tests for a prefix, so release 4.2.2 yields 17.
			if(ver.indexOf("4.2") == 0) iSDKInt = 17;
			else if(ver.indexOf("4.1") == 0) iSDKInt = 16;
			else if(ver.indexOf("4.0") == 0) iSDKInt = 14;
			else if(ver.indexOf("3.2") == 0) iSDKInt = 13;
			else if(ver.indexOf("3.1") == 0) iSDKInt = 12;
			else if(ver.indexOf("3.0") == 0) iSDKInt = 11;
			else if(ver.indexOf("2.3") == 0) iSDKInt = 9;
			else if(ver.indexOf("2.2") == 0) iSDKInt = 8;
			else if(ver.indexOf("2.1") == 0 || ver.indexOf("2.0") == 0) iSDKInt = 5;
			else if(ver.indexOf("1.6") == 0) iSDKInt = 4;
			else if(ver.indexOf("1.5") == 0) iSDKInt = 3;
			else if(ver.indexOf("1.1") == 0) iSDKInt = 2;	
			else{
				iSDKInt = android.os.Build.VERSION.SDK_INT;
			}
			
			
			return iSDKInt;
		}
	}
}
