package com.prilaro.aurora.common.valueobject.xjx;

import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.common.valueobject.VOWriter;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import modelobjects.util.XmlWritable;

/**
 * Helper class used for outputting the ChannelVO object as xml document
 * conforming to channel.dtd
 */
public class ChannelWriter extends XmlWritable implements VOWriter
{
    /**
     * The writer emits both strings verbatim, with no newline, before the Channel element.
     */
    private String xmlVersion = "<?xml version=\"1.0\" ?>";
    private String docType = "<!DOCTYPE Channel SYSTEM \"classpath:/com/prilaro/aurora/dtd/channel.dtd\">";
    
    private ChannelVO channel = null;

    /**
     * Constructs an writer to write out the provided VO.
     * @throws IllegalArgumentException if a null VO is provided.
     */
    public ChannelWriter(ChannelVO vo)
	{
		// This element name must match the root name ChannelReader registers.
		super("Channel");

        if (vo == null)
            throw new IllegalArgumentException("Null VO");
        channel = vo;
		// Name, description and type are captured once, here. SiteInfo children are rebuilt from
		// the VO on each getChildren call.
		setChannelAttributes();
	}

    /** Write the ChannelVO element as an XML String to the stream */
    public void writeXML(PrintWriter out)
    {
        writeAsXML(out);
    }

    /** Write the ChannelVO element as an XML String to the stream */
    public void writeAsXML(PrintWriter out)
    {
        out.write(xmlVersion);
        out.write(docType);
        super.writeAsXML(out);
    }

    /** Set channel element attributes */
    private void setChannelAttributes()
    {
        setAttribute("name", channel.getName());
        setAttribute("description", channel.getDescription());
        // The type is always written as a number, which the reader parses back.
        setAttribute("type", channel.getType() + "");
    }

    /* Override; indicates there are 0 or more child siteInfo elements within the channel */
    public List getChildren()
    {
        ArrayList children = new ArrayList();
        
        ArrayList siteList = channel.getSiteInfo();
        // A null list is treated as empty, so the channel is written with no SiteInfo children.
        if(siteList == null)
            siteList = new ArrayList();
        
        for(int i=0; i < siteList.size(); i++)
        {
            // Every entry must be a SiteInfoVO or the cast throws. Children follow list order, so
            // a round trip through ChannelReader keeps the order.
            SiteInfoWriter siw = new SiteInfoWriter((SiteInfoVO) siteList.get(i));
            children.add(siw);
        }
        
        return children;
    }

    private class SiteInfoWriter extends XmlWritable
    {
        private SiteInfoVO siteInfo = null;
        
        /** Constructs a writer. */
        private SiteInfoWriter(SiteInfoVO vo)
        {
            super("SiteInfo");
            siteInfo = vo;
            // Attributes are captured from the VO at construction.
            setSiteInfoAttributes();
        }
        
        /** Set SiteInfo element attributes */
        private void setSiteInfoAttributes()
        {
            setAttribute("hostname", siteInfo.getHostname());
            setAttribute("ftpdir", siteInfo.getFtpdir());
            setAttribute("username", siteInfo.getUsername());
            setAttribute("password", siteInfo.getPassword());
            setAttribute("siteurl", siteInfo.getSiteurl());
            setAttribute("siteId", siteInfo.getSiteId());            
        }
    }
}
