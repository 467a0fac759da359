/*
 * Answers queries on one XML string with an Android pull parser, parsing again from the start on
 * each call. The lookup methods return the string "500" when the element or attribute is not found
 * or when parsing fails. getTagCount returns how many start tags carry a given name.
 */
package jp.melbevex.util;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlManager {
	private static final String XML_EXCEPTION = "500";

	private final String xmlStr;

	public XmlManager(String xmlStr) {
		this.xmlStr = xmlStr;
	}

	/**
	 * num counts matching start tags from 1, and num 0 takes the first match; with three <item>
	 * tags and num 2, the text of the second is returned via nextText.
	 */
	public String getTextElement(String tag, int num) {
		String rst = XML_EXCEPTION;
		int eventType = 0;
		int count = 0;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(new StringReader(xmlStr));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		try {
			eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xmlParser.getName().equals(tag)) {
						count++;
						if (count == num || num == 0) {
							rst = xmlParser.nextText();
							return rst;
						}
					}
				}
				try {
					eventType = xmlParser.next();
				} catch (XmlPullParserException xmle) {
					return XML_EXCEPTION;
				} catch (Exception e) {
				}
			}
			return rst;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return rst;
		} catch (IOException e) {
			e.printStackTrace();
			return rst;
		}
	}

	/**
	 * Only the num-th matching element is searched; if it lacks the attribute, the sentinel is
	 * returned without trying later elements.
	 */
	public String getTextElementAttributeValue(String tag, String attribute, int num) {
		String rst = XML_EXCEPTION;
		int eventType = 0;
		int count = 0;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(new StringReader(xmlStr));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		try {
			eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (xmlParser.getName().equals(tag)) {
						count++;
						if (count == num || num == 0) {
							for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
								LogUtil.print("attribute", tag + ":" + xmlParser.getAttributeName(i) + ":" + xmlParser.getAttributeValue(i));
								if (attribute.equals(xmlParser.getAttributeName(i))) {
									rst = xmlParser.getAttributeValue(i);
									return rst;
								}
							}
							return XML_EXCEPTION;
						}
					}
				}
				try {
					eventType = xmlParser.next();
				} catch (XmlPullParserException xmle) {
					return XML_EXCEPTION;
				} catch (Exception e) {
				}
			}
			return rst;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return rst;
		}
	}

	/**
	 * Counts start tags named tagName; on a parse error the count reached so far is returned, so a
	 * malformed document can give a partial count.
	 */
	public int getTagCount(String tagName) {
		int eventType;
		int count = 0;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(new StringReader(xmlStr));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		try {
			eventType = xmlParser.getEventType();
			while (true) {
				// The && keeps getName off non-start events, where the parser has no element name
				// to compare.
				if (eventType == XmlPullParser.START_TAG && xmlParser.getName().equals(tagName)) {
					count++;
				}
				eventType = xmlParser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}
}
