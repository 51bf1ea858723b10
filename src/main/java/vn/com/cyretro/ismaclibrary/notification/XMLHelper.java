/*
 * Keeps notifications in one XML file in the app's data directory. The file has an
 * iSMACNotification root with one Notification element per notification, each field stored as an
 * attribute. Every public method parses the whole file with DOM, and the two writing methods
 * serialize the whole document back to the same path. Adding and updating first create the file if
 * it is absent and then look up the ID through checkExistNote. getAllNotifications returns an
 * empty list when the file is missing.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;

public class XMLHelper {
	/**
	 * The first %s is the data directory and the second is File.separator. For example, a data
	 * directory "/d" gives "/d/listnotificaiton.xml".
	 */
	final String FILE_PATH_NAME = "%s%slistnotificaiton.xml";
	
	private String getfullPath(Context _context){
		return String.format(FILE_PATH_NAME, _context.getApplicationInfo().dataDir, File.separator);
	}
	/**
	 * Writes an empty root element only when no file exists, so stored notifications are never
	 * overwritten here. The log line is written either way.
	 */
	private void createXMLFileNotificaiton(Context _context) {
		try {
			String fullPathFile = getfullPath(_context);
			File filePro = new File(fullPathFile);
			if (!filePro.exists()) {
				DocumentBuilderFactory docFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

				// root elements
				Document doc = docBuilder.newDocument();
				Element rootElement = doc.createElement("iSMACNotification");
				doc.appendChild(rootElement);

				// write the content into xml file
				TransformerFactory transformerFactory = TransformerFactory
						.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(new File(fullPathFile));

				transformer.transform(source, result);
			}
			Log.w("Created XML", "File saved");
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
	}
	/**
	 * Returns true only when a new element was written. A duplicate ID, or any caught parser,
	 * transformer or IO exception, gives false.
	 */
	public boolean addNoteXMLFileNotificaiton(Context _context,
			NotificationEntity notificationEntity) {
		try {
			createXMLFileNotificaiton(_context);
			// The int ID is turned into its string form so it can be compared with the stored
			// attribute text.
			if (!checkExistNote(_context, String.valueOf(notificationEntity.getNotificationID()))) {
				
				String fullPathFile = getfullPath(_context);
				
				File filePro  = new File(fullPathFile);
				DocumentBuilderFactory docFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(filePro);

				Element topRow = doc.getDocumentElement();

				// Appended at the end of the root, so document order matches insertion order.
				Element newRow = doc.createElement("Notification");

				topRow.appendChild(newRow);
				Attr attrID = doc.createAttribute("NotificationID");
				attrID.setValue(String.valueOf(notificationEntity.getNotificationID()));
				newRow.setAttributeNode(attrID);
					
				Attr attrTitle = doc.createAttribute("Title");
				attrTitle.setValue(notificationEntity.getTitle());
				newRow.setAttributeNode(attrTitle);
				
				Attr attrSubContent = doc.createAttribute("SubContent");
				attrSubContent.setValue(notificationEntity.getSubContent());
				newRow.setAttributeNode(attrSubContent);
				
				Attr attrDetailUri = doc.createAttribute("DetailUri");
				attrDetailUri.setValue(notificationEntity.getDetailUri());
				newRow.setAttributeNode(attrDetailUri);
				
				Attr attrContentDetail = doc.createAttribute("ContentDetail");
				attrContentDetail.setValue(notificationEntity.getContentDetail());
				newRow.setAttributeNode(attrContentDetail);
								
				Attr attrIsRead = doc.createAttribute("IsRead");
				attrIsRead.setValue(String.valueOf(notificationEntity.isRead()));
				newRow.setAttributeNode(attrIsRead);
				
				Attr attrIsForceRead = doc.createAttribute("IsForceRead");
				attrIsForceRead.setValue(String.valueOf(notificationEntity.isForceRead()));
				newRow.setAttributeNode(attrIsForceRead);
								
				Attr attrCreateDate = doc.createAttribute("CreateDate");
				attrCreateDate.setValue(notificationEntity.getCreateDate());
				newRow.setAttributeNode(attrCreateDate);
												
				TransformerFactory transformerFactory = TransformerFactory
						.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				// Serializes the whole document back over the same path, replacing the file.
				StreamResult result = new StreamResult(new File(fullPathFile));
				transformer.transform(source, result);
				
				// Only an unread entity raises the count, e.g. 4 becomes 5. The broadcast is sent
				// for every successful add, read or not.
				if (!notificationEntity.isRead())
					ISMAC.SetTotalNotification(_context, ISMAC.GetTotalNotification(_context)+1);
				
				MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(_context);
				
				Log.w("AddXMLdone", "Done");
				return true;
			}else {
				return false;
			}

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Scans the root's children in order and stops at the first whose NotificationID attribute
	 * equals the given ID, ignoring case. A null ID, no match, or a caught parse or IO exception
	 * gives false.
	 */
	public boolean checkExistNote(Context _context,String NotificationID) {
		boolean exists = false;
		if(NotificationID!=null){
		try {			
			String fullPathFile = getfullPath(_context);
			
			File filePro  = new File(fullPathFile);
			
			
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder;
			docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(filePro);

			Element topRow = doc.getDocumentElement();
			NodeList topRowChilds = topRow.getChildNodes();
			
			int i = 0;
			// Every direct child of the root is read as a Notification element carrying a
			// NotificationID attribute, the shape addNoteXMLFileNotificaiton writes.
			for (i = 0; i < topRowChilds.getLength(); i++) {
				Node n = topRowChilds.item(i);
				String valAttrID = n.getAttributes()
						.getNamedItem("NotificationID").getTextContent();
				if (NotificationID.equalsIgnoreCase(valAttrID)) {
					exists = true;
					break;
				}
			}

			return exists;
		} catch (ParserConfigurationException e1) {			
			e1.printStackTrace();
		} catch (IOException e) {					
			e.printStackTrace();
		} catch (SAXException e) {					
			e.printStackTrace();
		}
	}
		return exists;
	}
	/**
	 * Rewrites IsRead, SubContent and ContentDetail on the element with the given ID and keeps its
	 * other attributes. Returns true only when a matching element was changed. The file is
	 * rewritten whenever the ID was found.
	 */
	public boolean updateNoteXMLFileNotification(Context _context,
			String notificationID, boolean isRead, String subContent, String contentDetail) {
		boolean updated = false;
		try {
			createXMLFileNotificaiton(_context);
			// checkExistNote already returns false for a null ID, so a null never reaches
			// equalsIgnoreCase below.
			if ((checkExistNote(_context, notificationID))&&notificationID!=null) {
				
				String fullPathFile = getfullPath(_context);
				
				File filePro  = new File(fullPathFile);
				DocumentBuilderFactory docFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder docBuilder;
				docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(filePro);

				Element topRow = doc.getDocumentElement();
				NodeList topRowChilds = topRow.getChildNodes();

				int i = 0;
				for (i = 0; i < topRowChilds.getLength(); i++) {
					Node n = topRowChilds.item(i);
					String valAttrID = n.getAttributes()
							.getNamedItem("NotificationID").getTextContent();
					if (notificationID.equalsIgnoreCase(valAttrID)) {
						// setTextContent on an attribute node replaces that attribute's value.
						n.getAttributes().getNamedItem("IsRead").setTextContent(String.valueOf(isRead));
						n.getAttributes().getNamedItem("SubContent").setTextContent(subContent);
						n.getAttributes().getNamedItem("ContentDetail").setTextContent(contentDetail);
						updated = true;
						break;
					}
				}

				TransformerFactory transformerFactory = TransformerFactory
						.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(new File(fullPathFile));
				transformer.transform(source, result);
				
				Log.w("UpdateXMLdone", "Done");
			}
		} catch (ParserConfigurationException e1) {			
			e1.printStackTrace();
		} catch (TransformerException e) {					
			e.printStackTrace();
		} catch (IOException e) {					
			e.printStackTrace();
		} catch (SAXException e) {		
			e.printStackTrace();
		}
		return updated;
	}
		
	/**
	 * Builds one entity per root child in document order, which is insertion order. If the file is
	 * missing, the list is empty. If a checked exception is caught partway through, the entries
	 * read so far are returned.
	 */
	public ArrayList<NotificationEntity> getAllNotifications(Context _context) {
		ArrayList<NotificationEntity> listItem = new ArrayList<NotificationEntity>();
		try {

			
			String fullPathFile = getfullPath(_context);
			File file = new File(fullPathFile);
			if(file.exists()){
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(file);
			Element topRow = doc.getDocumentElement();
			NodeList topRowChilds = topRow.getChildNodes();
			int i = 0;
			for (i = 0; i < topRowChilds.getLength(); i++) {
				Node n = topRowChilds.item(i);
				String valAttID = n.getAttributes()
						.getNamedItem("NotificationID").getTextContent();
				String valAttTitle = n.getAttributes().getNamedItem("Title").getTextContent();
				String valAttSubContent = n.getAttributes().getNamedItem("SubContent").getTextContent();
				// ContentDetail and CreateDate may be absent and then read as "". Every other
				// attribute is read without a null check.
				String valAttContentDetail = ""; 
				Node contentDetailNode = n.getAttributes().getNamedItem("ContentDetail");
				if (contentDetailNode != null) {
					valAttContentDetail = contentDetailNode.getTextContent();
				}				
				String valAttDetailUri = n.getAttributes().getNamedItem("DetailUri").getTextContent();
				// Boolean.valueOf gives true only for "true" in any letter case; any other text
				// reads as false.
				boolean valAttIsRead = Boolean.valueOf(n.getAttributes()
						.getNamedItem("IsRead").getTextContent());
				boolean valAttIsForceRead = Boolean.valueOf(n.getAttributes()
						.getNamedItem("IsForceRead").getTextContent());
				String valAttCreateDate = ""; 
				Node createDateNode = n.getAttributes().getNamedItem("CreateDate");
				if (createDateNode != null) {
					valAttCreateDate = createDateNode.getTextContent();
				}
				NotificationEntity notificationEntity = new NotificationEntity(
						Integer.parseInt(valAttID), valAttTitle, valAttSubContent, valAttContentDetail, valAttDetailUri, valAttIsRead, valAttIsForceRead, valAttCreateDate);
				listItem.add(notificationEntity);
			  }
			}
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return listItem;
	}
	
}
