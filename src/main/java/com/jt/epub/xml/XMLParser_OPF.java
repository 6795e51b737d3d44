package com.jt.epub.xml;

import com.jt.epub.xml.OPF.OPF;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Fills one OPF object from the package document. The constructor parses; processOPF copies Dublin
 * Core metadata, dates, subjects and the cover meta into mOPF.
 */
public class XMLParser_OPF 
{	
	/*---------------------------------------------------------------------------------
	 * 1- Private members.
	 * -------------------------------------------------------------------------------*/
	private  static final String      TAG = "XMLParser";
	private  Document  		 					  document;
	public   OPF 			 						  mOPF = null;

	/*---------------------------------------------------------------------------------
	 * 2- Construction and Destruction members.
	 * -------------------------------------------------------------------------------*/
	public XMLParser_OPF(InputStream stream)
	{
		//1. Create the new OPF object that will hole parser information.
		mOPF = new OPF();
		
		//2. Parse the input stream and create XML Document. 
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		//Do not resolve external entities or DTDs from the book file.
		try {
			// These are set before newDocumentBuilder, because the builder takes the factory's
			// settings when it is created.
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			//Parser does not support these features; keep its defaults.
		}
		DocumentBuilder        builder;
		try {
			builder  = builderFactory.newDocumentBuilder();
			// Parse failures are only printed. document stays null, and processOPF then leaves
			// mOPF empty.
			document = builder.parse(stream);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	
	/*---------------------------------------------------------------------------------
	 * 3- Public members.
	 * -------------------------------------------------------------------------------*/
	public void processOPF()
	{
		if (document == null) return;
		//Create a new Node List.
		NodeList HeadNodes = document.getElementsByTagName("package").item(0).getChildNodes();
		
		//Loop trough first level childern nodes and get metadata tag.
		for (int i = 0; i<HeadNodes.getLength();i++)
		{
			Node currentNode = HeadNodes.item(i);
			
			// Narrows the scan to the first metadata child of package. If there is no metadata
			// element, HeadNodes keeps the package children and the second loop scans those
			// instead.
			if (currentNode.getNodeName().equalsIgnoreCase("metadata"))
			{
				//Parcing metadata nodes.
				HeadNodes = currentNode.getChildNodes();
				break;
				
				
			}
		}
		
		//Do the XML read from metadata.
		for (int i = 0; i<HeadNodes.getLength();i++)
		{
			Node currentNode = HeadNodes.item(i);
			
			// Names are compared with their literal dc: prefix, ignoring case. This list must
			// match the one in handleSimpleStringTag, or a tag passes here and is then dropped
			// there.
			if      (   currentNode.getNodeName().equalsIgnoreCase("dc:title") 
					||  currentNode.getNodeName().equalsIgnoreCase("dc:language") 
					||  currentNode.getNodeName().equalsIgnoreCase("dc:creator") 
					||  currentNode.getNodeName().equalsIgnoreCase("dc:publisher") 
					||  currentNode.getNodeName().equalsIgnoreCase("dc:description")  
					||  currentNode.getNodeName().equalsIgnoreCase("dc:source") 
					||  currentNode.getNodeName().equalsIgnoreCase("dc:rights"))
			{
				handleSimpleStringTag(currentNode);
			}
			else if (currentNode.getNodeName().equalsIgnoreCase("dc:identifier"))
			{
				FindURI(currentNode);
			}
			else if (currentNode.getNodeName().equalsIgnoreCase("dc:date"))
			{
				FindOPFDates(currentNode);
			}
			else if (currentNode.getNodeName().equalsIgnoreCase("dc:subject"))
			{
				FindOPFSubjects(currentNode);
			}
			else if (currentNode.getNodeName().equalsIgnoreCase("meta"))
			{
				// Every meta element is passed on, but only name="cover" sets anything.
				findCoverPage(currentNode);
			}
		}
	}
	
	/*---------------------------------------------------------------------------------
	 * 2- Private members.
	 * -------------------------------------------------------------------------------*/

	private void findCoverPage(Node node) 
	{
		NamedNodeMap attr = node.getAttributes();
		
		//Check if we have attributes.
		if (attr!=null)
		{
			//Check if the meta name is cover.
			Node opf_name = attr.getNamedItem("name");
			
			if (opf_name != null)
			{
				if (opf_name.getNodeValue().equalsIgnoreCase("cover"))
				{
					//Read Cover Pages Path.
					Node opf_content = attr.getNamedItem("content");
					
					// Stores the content attribute value as written.
					mOPF.dc_coverPage = opf_content.getNodeValue();
					
				}
			}
		}
		
	}
	
	/**
	 * Each dc:subject appends one entry, so repeated subjects are all kept in order. An empty
	 * element adds nothing.
	 */
	private void FindOPFSubjects(Node node) 
	{
		//Get Children Nodes.
		NodeList children = node.getChildNodes();
		
		//The node should have one chiled.
		if (children.getLength() >= 1)
		{
			// For a text-only element the first child is its text node, so this is the element's
			// text.
			String Subject = children.item(0).getNodeValue();
			
			mOPF.AddSubject(Subject);
		}
	}


	/**
	 * Only the opf:event values original-publication and ops-publication are kept, compared
	 * case-insensitively. Dates without the attribute are skipped.
	 */
	private void FindOPFDates(Node node) 
	{
		NamedNodeMap attr = node.getAttributes();
				
		//Check if we have attributes.
		if (attr!=null)
		{
			//Read the opf:event attribute to know which date this is.
			Node opf_event = attr.getNamedItem("opf:event");
			
			if (opf_event != null)
			{
				NodeList children = node.getChildNodes();
				
				//The node should have one chiled.
				if (children.getLength() >= 1)
				{
					if (opf_event.getNodeValue().equalsIgnoreCase("original-publication"))
					{
						mOPF.dc_date_Origional_Publication = children.item(0).getNodeValue();
					}
					else if (opf_event.getNodeValue().equalsIgnoreCase("ops-publication"))
					{
						mOPF.dc_date_Ops_Publication = children.item(0).getNodeValue();
					}
				}
			}
		}
	}

	/**
	 * Finds the URI for identifier and assigns the value to URI Variable.
	 */
	private void FindURI(Node node) 
	{
		NamedNodeMap attr = node.getAttributes();
		
		//Check if we have attributes.
		if (attr!=null)
		{
			//Trying to check if we value of scheme is URI.
			Node opf_scheme = attr.getNamedItem("opf:scheme");
			
			if (opf_scheme != null)
			{
				// Identifiers with another opf:scheme or none are skipped. If several use URI, the
				// last one wins.
				if (opf_scheme.getNodeValue().equalsIgnoreCase("URI"))
				{
					//Adding the URI Value.
					NodeList children = node.getChildNodes();
					
					//The node should have one chiled.
					if (children.getLength() >= 1)
					{
						mOPF.URI = children.item(0).getNodeValue();
					}
				}
			}
		}
	}
	
	
	/**
	 * Copies the text of one dc: element into the matching mOPF field. The last occurrence of a
	 * tag wins, and an empty element leaves the field unchanged.
	 */
	private void handleSimpleStringTag(Node oTag) 
	{
		//Assign all children of this tag into NodeList.
		NodeList children = oTag.getChildNodes();

		//Getting the name of the tag.
		String TagName    = oTag.getNodeName();
		
		//The node should have one chiled.
		if (children.getLength() >= 1)
		{
			//Analysis Tag.
			if      (TagName.equalsIgnoreCase("dc:title"))
			{
				mOPF.dc_title  = children.item(0).getNodeValue();
			}
			else if (TagName.equalsIgnoreCase("dc:language"))
			{
				mOPF.dc_language = children.item(0).getNodeValue();
			}
			else if (TagName.equalsIgnoreCase("dc:creator"))
			{
				mOPF.dc_creator = children.item(0).getNodeValue();
			}
			else if (TagName.equalsIgnoreCase("dc:publisher"))
			{
				mOPF.dc_publisher = children.item(0).getNodeValue();
			}
			else if (TagName.equalsIgnoreCase("dc:description"))
			{
				mOPF.dc_description = children.item(0).getNodeValue();
			}
			else if (TagName.equalsIgnoreCase("dc:source"))
			{
				mOPF.dc_source = children.item(0).getNodeValue();
			}
			else if (TagName.equalsIgnoreCase("dc:rights"))
			{
				mOPF.dc_rights = children.item(0).getNodeValue();
			}
		}
	}
}
