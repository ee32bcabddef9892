package com.lorlevex;

/** The ad server's addresses, chosen by {@link LorleVex#getInstance} from the environment. */
public class ServerUrls {
	public static String mobileUrl;
	public static String dashboardUrl;
	/** A format: the app key, then "&test=1" or "". */
	public static String inboxUrl;
	public static String hitsUrl;
}
