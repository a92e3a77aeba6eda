/*
 * Holds one mail item built from a server map. Numeric fields arrive as text that is parsed as a
 * double and truncated to int, and the date string is parsed with the pattern "yyyy-MM-dd
 * HH:mm:ss". Equality, hashing and ordering all use mailNumber alone, and the natural order is
 * descending, so sorting puts the highest number first.
 */
package app.screens;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import w1.e_2;
import w1.f_2;

public class MailMessage implements Comparable<MailMessage> {

	private int mailNumber = 0;

	private int senderGroup = 0;

	private String subject = "";
	private String content = "";
	private String senderGroupName = "";
	private String senderName = "";

	private boolean sentItem = false;
	private Date date = new Date();

	/**
	 * Produces one message per map in input order; a null list throws, and one malformed map
	 * aborts the whole conversion.
	 */
	public static List<MailMessage> fromList(List<HashMap<String, Object>> objects) {
		List<MailMessage> mails = new ArrayList<MailMessage>();
		for (HashMap<String, Object> hashMap : objects) {
			mails.add(fromMap(hashMap));
		}
		return mails;
	}

	/**
	 * Every key must be present, since a missing key makes toString throw a NullPointerException.
	 * Numbers are truncated, so "12.0" and "12.9" both become 12.
	 */
	public static MailMessage fromMap(HashMap<String, Object> map) {
		MailMessage message = new MailMessage();
		message.setMailNumber((int) Double.parseDouble(map
				.get("mailNumber")
				.toString()));
		message.setSubject((map.get("subject").toString()));
		message.setSenderGroup((int) Double.parseDouble(map
				.get("senderGroup")
				.toString()));
		message.setSenderGroupName((map.get("senderGroupName").toString()));
		message.setSenderName((map.get("senderName").toString()));
		message.setDate((map.get("date").toString()));
		message.setContent((map.get("content").toString()));
		// Only the text "true", in any letter case, yields true; any other text yields false.
		message.setSentItem((map.get("sentItem")).toString().equalsIgnoreCase("true"));
		return message;
	}

	@Override
	public int compareTo(MailMessage t1) {
		// Reverses the usual comparison: numbers 5 and 3 give -1, so 5 sorts before 3.
		return getMailNumber() > t1.getMailNumber() ? -1 : (getMailNumber() == t1.getMailNumber() ? 0 : 1);
	}

	public String getContent() {
		return content;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public boolean equals(Object obj) {
		// Two messages with the same number are equal even if their other fields differ, which
		// matches hashCode.
		return obj instanceof MailMessage && getMailNumber() == ((MailMessage) obj).getMailNumber();
	}

	@Override
	public int hashCode() {
		return getMailNumber();
	}

	public int getMailNumber() {
		return mailNumber;
	}

	public int getSenderGroup() {
		return senderGroup;
	}

	public String getSenderGroupName() {
		return senderGroupName;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSubject() {
		return subject;
	}

	public boolean isSentItem() {
		return sentItem;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Takes text and stores a parsed Date. When dateFormat.e throws e_2, the date becomes the
	 * current time, so a bad string yields "now" rather than an error.
	 */
	public void setDate(String date) {
		f_2 dateFormat = new f_2("yyyy-MM-dd HH:mm:ss");
		try {
			this.date = dateFormat.e(date);

		} catch (e_2 e) {
			this.date = new Date();
			e.printStackTrace();
		}
	}

	public void setMailNumber(int mailNumber) {
		this.mailNumber = mailNumber;
	}

	public void setSenderGroup(int senderGroup) {
		this.senderGroup = senderGroup;
	}

	public void setSenderGroupName(String senderGroupName) {
		this.senderGroupName = senderGroupName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSentItem(boolean sentItem) {
		this.sentItem = sentItem;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
