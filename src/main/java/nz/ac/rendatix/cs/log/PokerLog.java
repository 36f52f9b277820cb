/*
 * Keeps one process-wide list of game messages in static state: add appends, clear swaps in a new
 * empty list, and getLog joins the entries with a newline after each, giving an empty string when
 * the log is empty.
 */
package nz.ac.rendatix.cs.log;

import java.util.ArrayList;

public class PokerLog {
	private static ArrayList<String> _gameLog = new ArrayList<String>();
	private static PokerLog pokerLog = new PokerLog(); 
	
	private PokerLog() {}
	
	public static PokerLog getInstance() {
		return pokerLog;
	}
	
	public static void add(String msg) {
		_gameLog.add(msg);
	}
	
	public static void clear() {
		_gameLog = new ArrayList<String>();
	}
	
	public static String getLog() {
		StringBuilder sb = new StringBuilder();
		for (String s : _gameLog) {
			sb.append(s + "\n");
		}
		
		return sb.toString();
	}
}
