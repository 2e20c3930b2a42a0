/*
 * Keeps the shared ad settings fresh and builds the form body for the banner request. getXML
 * downloads the settings XML only when the last successful fetch is missing or older than
 * REGET_TIME seconds, copies known tags into Parameter's static fields and saves them.
 * getParamsStr joins the ad id, device details, vid and location into URL-encoded pairs.
 * updateLocation must run first for lat and lng to be filled.
 */
package com.alteto;

import android.content.Context;
import android.location.Location;

import com.alteto.unit.GetLocation;
import com.alteto.unit.HodoDevice;
import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 讀取廣告伺服器的設定, 並組出送往banner頁的裝置資料.
 */
public class InitProcess {
	Context context;
	String adid;
	Location location;

	public InitProcess(Context context, String adid) {
		this.context = context;
		this.adid = adid;
	}

	/**
	 * 設定不存在或超過REGET_TIME秒時, 由xmlUrl重新讀取並儲存. 失敗時保留已儲存的設定.
	 */
	public void getXML() {
		Date now = new Date();
		// Example: with REGET_TIME 600 and a fetch 300 s ago, 300000 < 600000 ms, so nothing is
		// fetched.
		if (Parameter.getXMLDate != null
				&& now.getTime() - Parameter.getXMLDate.getTime() < Parameter.REGET_TIME * 1000L)
			return;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Parameter.xmlUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			NodeList nodes;
			try (InputStream in = conn.getInputStream()) {
				// "*" matches every element at any depth, and tags the switch doesn't know are
				// ignored.
				nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName("*");
			}
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				String value = e.getTextContent().trim();
				switch (e.getTagName()) {
				case "xmlUrl": Parameter.xmlUrl = value; break;
				case "bannerUrl": Parameter.bannerUrl = value; break;
				case "vid": Parameter.vid = value; break;
				// A non-numeric value jumps to the catch: fields set before it keep their new
				// values in memory, but the date isn't stamped and nothing is saved.
				case "MAX_TIME": Parameter.MAX_TIME = Integer.parseInt(value); break;
				case "MAX_REQUEST_NUM": Parameter.MAX_REQUEST_NUM = Integer.parseInt(value); break;
				case "REGET_TIME": Parameter.REGET_TIME = Integer.parseInt(value); break;
				}
			}
			// Stamped only after the whole document is read, so a failed fetch is tried again on
			// the next call.
			Parameter.getXMLDate = now;
			Parameter.saveParamete(context);
		} catch (Exception e) {
			ReLog.e("init", "getXML failed " + Parameter.xmlUrl + " : " + e);
		}
	}

	public void updateLocation() {
		try {
			location = new GetLocation(context).getLocation();
		} catch (SecurityException e) {
			ReLog.w("init", "no location permission");
			location = null;
		}
	}

	public String getParamsStr() {
		// Null device values become empty strings and lat and lng stay empty without a location;
		// CustomEventTest expects a body ending in &vid=v+1&lat=&lng=.
		return "adid=" + encode(adid) + "&imei=" + encode(HodoDevice.getIMEI(context))
				+ "&country=" + encode(HodoDevice.getCountry(context))
				+ "&operator=" + encode(HodoDevice.getOperatorName(context))
				+ "&mac=" + encode(HodoDevice.getMacAddress(context))
				+ "&vid=" + encode(Parameter.vid)
				+ "&lat=" + (location == null ? "" : location.getLatitude())
				+ "&lng=" + (location == null ? "" : location.getLongitude());
	}

	private static String encode(String value) {
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
