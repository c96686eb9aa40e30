/*
 * One playlist entry; isStream marks a negative parsed length.
 */
package gartevo.pls;

public class PLSEntry{
	public String url;
	public String title;
	public long length;
	public boolean isStream = false;
}
