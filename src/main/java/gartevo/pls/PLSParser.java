/*
 * Parses PLS playlist text line by line into PLSEntry objects. Each line is tested against the
 * File, Title and Length patterns in turn, and its value fills the current entry or starts a new
 * one. An entry joins the result only when a File line sets its url.
 */
package gartevo.pls;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PLSParser {

	public static Matcher FILE_MATCHER = Pattern.compile("(File(\\d+)=(.+))", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher TITLE_MATCHER = Pattern.compile("(Title(\\d+)=(.+))", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher("");
	public static Matcher LENGTH_MATCHER = Pattern.compile("(Length(\\d+)=(.+))", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher("");

	public static ArrayList<PLSEntry> parse(String data){
		
		ArrayList<PLSEntry> list = new ArrayList<PLSEntry>();
		PLSEntry entry = null;
		Scanner sc = new Scanner(data);
		while(sc.hasNextLine()){
			String line = sc.nextLine();
			
			String url = null;
			String title = null;
			String lengthString = null;
			
			// find() matches anywhere in the line, ignoring case; group 3 is the value after '=',
			// and the index in group 2 is never read, so entries pair up by line order.
			if(FILE_MATCHER.reset(line).find()){
				url = FILE_MATCHER.group(3);
			}
			else if(TITLE_MATCHER.reset(line).find()){
				title = TITLE_MATCHER.group(3);
			}
			else if(LENGTH_MATCHER.reset(line).find()){
				lengthString = LENGTH_MATCHER.group(3);
			}
			
			// A new entry starts only when the current entry already has this field (a length of 0
			// counts as none). This lets File, Title and Length lines in any order fill one entry.
			if(url != null && (entry == null || entry.url != null)){
				entry = new PLSEntry();
			}
			if(title != null && (entry == null || entry.title != null)){
				entry = new PLSEntry();
			}
			if(lengthString != null && (entry == null || entry.length != 0 || entry.isStream)){
				entry = new PLSEntry();
			}
			
			if(url != null){
				entry.url = url;
				list.add(entry);
			}
			if(title != null){
				entry.title = title;
			}
			if(lengthString != null){
				// A non-numeric value such as Length1=abc makes parseLong throw, ending the parse;
				// Length1=-1 marks the entry as a stream.
				entry.length = Long.parseLong(lengthString);
				if(entry.length >= 0){
					entry.isStream = false;
				}
				else{
					entry.isStream = true;
				}
			}
			
		}
		sc.close();
		
		return list;
	}
}
