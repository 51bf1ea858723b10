/*
 * Plain data holder for one notification. XMLHelper.getAllNotifications fills it through the full
 * constructor. NotificationDetail fills it with the no-arg constructor and setters after a fetch.
 * Each field maps to one attribute of a Notification element in the XML store.
 */
package vn.com.cyretro.ismaclibrary.notification;

public class NotificationEntity {
	/**
	 * Key used by XMLHelper to find duplicates. It is compared as its decimal string, ignoring
	 * case.
	 */
	int notificationID;
	String title;
	String subContent;
	String contentDetail;
	String detailUri;
	/**
	 * Checked by addNoteXMLFileNotificaiton: only an unread entity raises the stored count when
	 * added.
	 */
	boolean isRead;
	boolean isForceRead;
	/**
	 * Kept as the text received (PushDate) or read back from the file, with no date parsing.
	 */
	String createDate;
	
	public NotificationEntity() {
		
	}
	public NotificationEntity(int notificationID, String title, String subContent, String contentDetail, String detailUri,
			boolean isRead, boolean isForceRead, String createDate) {
		this.notificationID = notificationID;
		this.title = title;
		this.subContent = subContent;
		this.contentDetail = contentDetail;
		this.detailUri = detailUri;
		this.isRead = isRead;
		this.isForceRead = isForceRead;
		this.createDate = createDate;
	}
	public int getNotificationID() {
		return notificationID;
	}
	public void setNotificationID(int notificationID) {
		this.notificationID = notificationID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubContent() {
		return subContent;
	}
	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}
	public String getContentDetail() {
		return contentDetail;
	}
	public void setContentDetail(String contentDetail) {
		this.contentDetail = contentDetail;
	}
	public String getDetailUri() {
		return detailUri;
	}
	public void setDetailUri(String detailUri) {
		this.detailUri = detailUri;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public boolean isForceRead() {
		return isForceRead;
	}
	public void setForceRead(boolean isForceRead) {
		this.isForceRead = isForceRead;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
}
