package com.jt.epub.xml;

import com.jt.epub.xml.NCX.NCX;
import com.jt.epub.xml.NCX.navPoint;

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
 * Fills one NCX object from a parsed document. The constructor parses; processNCX copies head
 * metadata, title, author and top-level navPoints into mNCX.
 */
public class XMLParser_NCX 
{
	/*---------------------------------------------------------------------------------
	 * 1- Private members.
	 * -------------------------------------------------------------------------------*/
	private  static final String TAG = "XMLParser";
	private  Document  		 document;
	/**
	 * Created before parsing, so callers get a non-null NCX even when parsing fails.
	 */
	public   NCX 			 mNCX = null;

	/*---------------------------------------------------------------------------------
	 * 2- Construction and Destruction members.
	 * -------------------------------------------------------------------------------*/
	public XMLParser_NCX(InputStream stream)
	{
		//A. Create a new NCX Structure.
		mNCX = new NCX();
		
		//B. Parse the input stream and create XML Document. 
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		//Do not resolve external entities or DTDs from the book file.
		try {
			// These features go on the factory before newDocumentBuilder is called, because a
			// builder takes the factory's settings when it is created.
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			//Parser does not support these features; keep its defaults.
		}
		DocumentBuilder        builder;
		try {
			builder  = builderFactory.newDocumentBuilder();
			// Parse failures are only printed. document then stays null, and processNCX leaves
			// the NCX empty.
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
	public void processNCX()
	{
		if (document == null) return;
		//Find <head> <docTitle> <docAuthor> <navMap>
		NodeList HeadNodes = document.getElementsByTagName("ncx").item(0).getChildNodes();
		
		// Only direct children of the first ncx element are scanned. When a tag repeats, the later
		// one overwrites the earlier values, and a later navMap clears the earlier points.
		for (int i = 0; i<HeadNodes.getLength();i++)
		{
			Node currentNode = HeadNodes.item(i);
			
			if (currentNode.getNodeName().equalsIgnoreCase("head"))
			{
				handleHEADTag(currentNode);
			}
			else if (currentNode.getNodeName().equalsIgnoreCase("docTitle"))
			{
				handleSimpleStringTag(currentNode,"Title");
			}
			else if (currentNode.getNodeName().equalsIgnoreCase("docAuthor"))
			{
				handleSimpleStringTag(currentNode,"Author");
			}
			else if (currentNode.getNodeName().equalsIgnoreCase("navMap"))
			{
				handlenavMapTag(currentNode);
			}
			
		}
	}
	
	/*---------------------------------------------------------------------------------
	 * 2- Private members.
	 * -------------------------------------------------------------------------------*/
	private void handlenavMapTag(Node navmapTag) 
	{
		//Clear all previous Navpoints on navmap.
		mNCX.mNavMap.ClearNavPoint();
		
		//Process children.
		NodeList children = navmapTag.getChildNodes();
		
		//Loop through the children one by one.
		for (int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			
			// matches with a plain pattern is an exact, case-sensitive name test, unlike the
			// equalsIgnoreCase checks in processNCX. A prefixed name such as ncx:navPoint is not
			// matched.
			if (child!= null && child.getNodeName().matches("navPoint"))
			{
				ProcessNavPoint(child);
			}
			
		}
	}

	/**
	 * Builds one navPoint from its attributes, its navLabel text and its content src. Nested
	 * navPoint children are not visited.
	 */
	private void ProcessNavPoint(Node navPoint) 
	{
		//New Navpoint to store Data into.
		navPoint curNavPoint = new navPoint();
		
		//Handel Class, ID, PlayOrder attributes.
		NamedNodeMap attr = navPoint.getAttributes();
		if (attr != null)
		{
			Node attr_class    = attr.getNamedItem("class");
			Node attr_id	   = attr.getNamedItem("id");
			Node attr_playOrder= attr.getNamedItem("playOrder");
			
			if (attr_class != null)curNavPoint.cssclass  = attr_class.getNodeValue();
			if (attr_id    != null)curNavPoint.id        = attr_id.getNodeValue();
			// A non-numeric playOrder throws NumberFormatException out of processNCX.
			if (attr_playOrder != null)curNavPoint.playOrder = Integer.parseInt(attr_playOrder.getNodeValue());
			
			
			//Read navLabel and assign it to navPoint title.
			NodeList children  = navPoint.getChildNodes();
			for (int i=0;i<children.getLength();i++)
			{
				Node child = children.item(i);
				if (child != null)
				{
					// If several text elements appear, the last one sets navLabel.
					if (child.getNodeName().matches("navLabel"))
					{
						NodeList navLabel_Children = child.getChildNodes();
						for (int nLable_i = 0; nLable_i<navLabel_Children.getLength(); nLable_i++)
						{
							
							Node nLable_child = navLabel_Children.item(nLable_i);
							
							// An empty text element leaves the label unchanged.
							if (nLable_child.getNodeName().matches("text") && nLable_child.getChildNodes().getLength() >= 1)
							{
								curNavPoint.navLabel = navLabel_Children.item(nLable_i).getChildNodes().item(0).getNodeValue();
							}
						}
						
					}
					if (child.getNodeName().matches("content"))
					{
						//Handel src attributes.
						NamedNodeMap contentTagattr = child.getAttributes();
						if (contentTagattr != null)
						{
							Node attr_src    	   = contentTagattr.getNamedItem("src");
							
							if (attr_src != null)curNavPoint.src = attr_src.getNodeValue();
						}
					}
				}
			}
			
			//Adding the new navpoint to NCX.
			mNCX.mNavMap.AddNavPoint(curNavPoint);
		}
	}

	/**
	 * strtag selects the field: "Title" sets mTitle, "Author" sets mAuthor, and any other value
	 * changes nothing. If there are several text children, the last one wins.
	 */
	private void handleSimpleStringTag(Node docTag, String strtag) 
	{
		//Process children.
		NodeList children   = docTag.getChildNodes();
		
		//Loop through the children and apply the Values.
		for (int i = 0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			
			if (child!=null) {				
								
				// An empty text element leaves the field unchanged.
				if (child.getNodeName().matches("text") && child.getChildNodes().getLength() >= 1)
				{
					if (strtag.equals("Title"))
					{
						mNCX.mTitle = child.getChildNodes().item(0).getNodeValue();
					}
					else if (strtag.equals("Author"))
					{
						mNCX.mAuthor = child.getChildNodes().item(0).getNodeValue();
					}
				}
			}
			
		}
	}

	/**
	 * Reads meta name/content pairs from head. A meta that lacks either attribute, or has any
	 * other name, is ignored.
	 */
	private void handleHEADTag(Node heading) 
	{
		NodeList children = heading.getChildNodes();
		
		for (int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			
			if (child != null && child.getNodeName().matches("meta"))
			{
				NamedNodeMap nnp = child.getAttributes();
				
				if (nnp != null)
				{
					Node name   	= nnp.getNamedItem("name");
					Node content 	= nnp.getNamedItem("content");
					
					if (name!=null && content != null)
					{
						//Now we have the name and the content values. time to populate the header object.
						if (name.getNodeValue().matches("dtb:uid"))
						{
							mNCX.mHead.uid = content.getNodeValue();
						}
						else if (name.getNodeValue().matches("dtb:depth"))
						{
							// dtb:depth, dtb:totalPageCount and dtb:maxPageNumber must be
							// integers; otherwise parseInt throws out of processNCX.
							mNCX.mHead.dtb_depth = Integer.parseInt(content.getNodeValue()); 
						}
						else if (name.getNodeValue().matches("dtb:totalPageCount"))
						{
							mNCX.mHead.dtb_totalPageCount = Integer.parseInt(content.getNodeValue()); 
						}
						else if (name.getNodeValue().matches("dtb:maxPageNumber"))
						{
							mNCX.mHead.dtb_maxPageNumber = Integer.parseInt(content.getNodeValue()); 
						}
					}
					
				}
			}
		}
	}
	
}
