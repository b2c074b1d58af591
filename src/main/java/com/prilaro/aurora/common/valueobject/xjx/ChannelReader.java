/*
 * Builds a ChannelVO from an XML document. The Channel translator creates the VO from the root
 * element's name, description and type attributes. Each SiteInfo translator copies its six
 * attributes into a SiteInfoVO and appends it to the parent channel's site info list. read runs
 * the registered translators over the source and casts the result to ChannelVO.
 */
package com.prilaro.aurora.common.valueobject.xjx;

import com.prilaro.aurora.common.valueobject.AbstractValueObject;
import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.common.valueobject.VOReader;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;

import modelobjects.xjx.DocumentTranslator;
import modelobjects.xjx.Element;
import modelobjects.xjx.ElementTranslator;

import org.xml.sax.InputSource;

/**
 * ChannelReader is a helper class to translate an XML document into
 * and instance of ChannelVO.  The XML document is assumed to conform to channel.dtd.
 */
public class ChannelReader extends DocumentTranslator implements VOReader
{
    /**
     * Registering translators in the constructor means read can be called on a fresh instance.
     */
    public ChannelReader()
    {
        defineElementTranslators();
    }

    // define the translators
    protected void defineElementTranslators()
    {
        addElementTranslator(new ChannelTranslator("Channel"));
        addElementTranslator(new SiteInfoTranslator("SiteInfo"));
    }
    
	public AbstractValueObject read(InputSource xmlSoruce) throws Exception
	{
		SAXParser saxParser = getSAXParser(true);
		return (ChannelVO) translateToModelObject(saxParser, xmlSoruce);
	}

    private class SiteInfoTranslator extends ElementTranslator
    {
        SiteInfoTranslator(String context)
        {
            super("SiteInfo", SiteInfoVO.class);
            setContext(context);
        }

        public Object startElement(Element element, Element parentElem)
        {
            SiteInfoVO info = new SiteInfoVO();
            
            // Attribute values are copied as given, with no trimming or checks, unlike the numeric
            // type on Channel.
            info.setHostname(element.getAttributeValue("hostname"));
            info.setFtpdir(element.getAttributeValue("ftpdir"));
            info.setUsername(element.getAttributeValue("username"));
            info.setPassword(element.getAttributeValue("password"));
            info.setSiteurl(element.getAttributeValue("siteurl"));
            info.setSiteId(element.getAttributeValue("siteId"));
          
            // The cast assumes SiteInfo sits inside a Channel element whose translator returned a
            // ChannelVO.
            ChannelVO parent = (ChannelVO) parentElem.getModelObject();
            ArrayList list = parent.getSiteInfo();
            // The list is created on the first SiteInfo and reused after, so two SiteInfo elements
            // give a list of size 2 in document order, the order ChannelWriter writes them back.
            if(list == null)
            {
                list = new ArrayList();
                parent.setSiteInfo(list);
            }
            list.add(info);
            
            return info;
        }
    }
    
    private class ChannelTranslator extends ElementTranslator
    {
        ChannelTranslator(String context)
        {
            super("Channel", ChannelVO.class);
            setContext(context);
        }

        public Object startElement(Element element, Element parentElem)
        {
            ChannelVO channel = new ChannelVO();
            channel.setName(element.getAttributeValue("name"));
            channel.setDescription(element.getAttributeValue("description"));
            String s = (element.getAttributeValue("type"));
            try
            {
                // A null or blank type leaves the VO's default; " 3 " sets 3, and a non-numeric
                // value such as "x" is swallowed by the empty catch.
                if(s != null && s.trim().length() > 0)
                    channel.setType(Integer.parseInt(s.trim()));
            }
            catch(NumberFormatException e)
            {
            }
            
            return channel;
        }
    }
 
 
}
