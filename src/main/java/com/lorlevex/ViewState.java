package com.lorlevex;

/** What the ad screens show, or which outside app they handed the user to. */
public enum ViewState {
	DEFAULT, VIEW, SHARE, INBOX, TEL, MAILTO, GEO
}
