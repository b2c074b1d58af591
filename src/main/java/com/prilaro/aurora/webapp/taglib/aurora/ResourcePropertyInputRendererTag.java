/*
 * Renders one HTML form control for a single resource property and registers that control in a
 * session map. doStartTag finds the form under the page-scope attribute given by the name field
 * and takes the property and bundle definitions from it. It picks a value in this order: the
 * request parameter, then the stored property value, then the definition default, then an empty
 * string. It stores a three-slot array under the control name in the session "resourceprops" map
 * and then dispatches on the data type id to a render method. Every render method writes a hidden
 * "prop" input, and all but the reference renderer add a range hint from getRangeString.
 */
package com.prilaro.aurora.webapp.taglib.aurora;

import com.prilaro.aurora.common.logging.EventLogger;
import com.prilaro.aurora.common.objectid.ResourceId;
import com.prilaro.aurora.common.valueobject.BundleDefinitionVO;
import com.prilaro.aurora.common.valueobject.EnumValVO;
import com.prilaro.aurora.common.valueobject.PropertyDefinitionVO;
import com.prilaro.aurora.common.valueobject.ResourceBundleVO;
import com.prilaro.aurora.common.valueobject.ResourcePropertyVO;
import com.prilaro.aurora.util.DateUtil;
import com.prilaro.aurora.webapp.actionform.asset.EditAssetPropsPropertyForm;
import com.prilaro.aurora.webapp.util.AuroraHttpContext;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

public class ResourcePropertyInputRendererTag extends TagSupport {
    /** component name for logging */	
    final static String componentName = "ResourcePropertyInputRendererTag";
    /**
     * Used for verbose tracing of value resolution and for error reporting in doStartTag.
     */
    static EventLogger logger = EventLogger.getInstance(ResourcePropertyInputRendererTag.class.getName(), componentName);

    /**
     * Page-scope attribute name of the EditAssetPropsPropertyForm, set from the tag attribute; the
     * HTML control name comes from form.getName() instead.
     */
    private String name = null;
    private BundleDefinitionVO bundleDef = null;
    private PropertyDefinitionVO def = null;
    /**
     * Resolved value for the current render; doStartTag leaves it non-null, and release clears it.
     */
    private Object value = null;

        
    /**
     * Method doStartTag.
     * @return int
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        // Every failure, including the IllegalStateExceptions for a missing form or missing
        // definitions, is logged and rethrown as a JspException that carries only the message.
        try {

            EditAssetPropsPropertyForm form =  (EditAssetPropsPropertyForm) pageContext.getAttribute(name);
            if ( form == null ) {
                throw new IllegalStateException("Form " + name + " not found.");
            }
            this.def = form.getPropDef();
            if ( this.def == null ) {
                throw new IllegalStateException("Property Definitions are null.");
            }
            bundleDef = form.getBundleDef();
            if ( bundleDef == null ) {
                throw new IllegalStateException("Bundle Definitions are null.");
            }
            Integer typeObj = this.def.getDataTypeId();
            // A missing data type id falls back to 3, which renders a plain text input exactly as
            // 1 and 2 do.
            int type = 3;
            if (typeObj==null){
                type = 3;
            } else {
                type = typeObj.intValue();
            }
            logger.verbose("Data type id: " + type);
            ServletRequest request = pageContext.getRequest();
            HttpSession session = pageContext.getSession();
            Integer counter = (Integer) request.getAttribute("counter");
            // No counter in the request means this is the first such tag in the request. The
            // session map left by an earlier render is reset to null, and it is rebuilt below with
            // only this request's controls.
            if ( counter == null ) {
                counter = new Integer(0);
                HashMap propMap = (HashMap)AuroraHttpContext.getAttribute(session,AuroraHttpContext.ASSET_APP,"resourceprops");
                if ( propMap != null ) {
                    AuroraHttpContext.setAttribute(session, AuroraHttpContext.ASSET_APP, "resourceprops", null);
                }
            }
            // The counter is only incremented and stored; the shown code uses it just to detect
            // whether an earlier tag has run in this request.
            counter = new Integer(counter.intValue() + 1);
            String attrName = form.getName();

            request.setAttribute("counter",counter);
            if ( 8 == type ){
                // the resource id is never taken from the request
                value = null;
            } else {
                value = request.getParameter(attrName);
            }
            logger.verbose("Request value: " + value);
            // For references, or when the request has no parameter of this name, the stored
            // property value is used, and failing that the definition default.
            if ( 8 == type ||  value == null ) {

                ResourcePropertyVO valProp = form.getProp();
                
                logger.verbose("Property: " + valProp);
                if ( valProp != null && valProp.getValue() != null ) {
                    this.value = valProp.getValue();
                    logger.verbose("Current value: " + value.toString());
                } else if ( this.def.getDefaultValue() != null ) {
                    this.value = this.def.getDefaultValue();
                    logger.verbose("Default value: " + value.toString());
                }
                
            }
            // Guarantees a non-null value, because every render method calls value.toString().
            if ( this.value == null ) {
                this.value = "";
            }

            // add the name to the propertymap for later key
            Object[] defs = new Object[3];
            // Slots hold the bundle definition, the property definition and the enum type. The
            // third slot is filled only for type 7, after the put, and the map sees it because it
            // holds this same array.
            defs[0] = this.bundleDef;
            defs[1] = this.def;
            defs[2] = null;
            
            HashMap propMap = (HashMap)AuroraHttpContext.getAttribute(session,AuroraHttpContext.ASSET_APP,"resourceprops");
            if ( propMap == null ) {
                propMap = new HashMap();
                AuroraHttpContext.setAttribute(session, AuroraHttpContext.ASSET_APP, "resourceprops", propMap);
            }
            // A second tag with the same control name replaces the earlier entry.
            propMap.put(attrName,defs);
            
            // Type ids outside 1 to 8 render nothing, but the control is still registered in the
            // map.
            switch ( type ) {
            case 1:
                renderInput(attrName, this.value);
                break;
            case 2:
                renderInput(attrName, this.value);
                break;
            case 3:
                renderInput(attrName, this.value);
                break;
            case 4:

                // default the date to today unless the bundle is Publishing
                if ( !"Publishing".equals(bundleDef.getName())) {
                    // Blank values become the current time as a Timestamp; outside the Publishing
                    // bundle a non-blank value passes through unchanged.
                    this.value = this.getDefaultDate(this.value);
                }
                renderDate(attrName, this.value);
                break;
            case 5:
                // a stored currency shows its amount, the form's display text
                renderInput(attrName, this.value instanceof ResourceBundleVO ? form.getValue() : this.value);
                break;
            case 6:
                renderBoolean(attrName, this.value);
                break;
            case 7:
                // Type 7 requires an enum type on the definition. A null multi-valued flag renders
                // a single-select list.
                renderSelect(attrName, this.value, this.def.getEnumType().getValues(), this.def.getIsMultiValued() );
                // Assigned after the map put; this works because the map holds the same array
                // reference.
                defs[2] = this.def.getEnumType();
                break;
            case 8:
                // The visible field shows the form's display text, while the hidden field carries
                // the resolved value.
                String dispValue = form.getValue();
                renderReference(attrName, this.value, dispValue );
                break;
            }
        } catch (IOException ioe) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, ioe);
            throw new JspException(ioe.getMessage());
        } catch (Exception e) {
            logger.error("COMMON.notLocalizedOneArg", new Object[] {"The following exception occurred: "}, e);
            throw new JspException(e.getMessage());
        }
        return EVAL_PAGE;
    }
    
    /**
     * Method renderInput.
     * @param name
     * @param value
     * @throws IOException
     */
    private void renderInput(String name, Object value) throws IOException {

        // Only the value is HTML-escaped with ResponseUtils.filter; the name is written as given.
        pageContext.getOut().write( "<input class=txt size=50 type=\"text\" name=\"" + name + "\" value=\"" + ResponseUtils.filter(value.toString())+"\">");
        pageContext.getOut().write( "<br><SPAN class=copysmall>" + getRangeString() + "</SPAN>");
        // Each rendered control adds one "prop" input, so a submit carries a repeated "prop"
        // parameter listing every control name.
        pageContext.getOut().write( "<input type=\"hidden\" name=\"prop\" value=\"" + name + "\">");
    
    }

    /**
     * Method renderDate.
     * @param name
     * @param value
     * @throws IOException
     */
    private void renderDate(String name, Object value) throws IOException {
        // A stored Timestamp is shown as "MMM dd, yyyy". Any other value, such as a resubmitted
        // request string, is written as its toString.
        if ( value instanceof Timestamp ) {
            Timestamp ts = (Timestamp) value;
            value = DateUtil.dateToString(new Date(ts.getTime()), "MMM dd, yyyy");
        }
        // The field is read-only. Clicking it opens the page's cal1 calendar at anchor "anchor1"
        // plus the name, with pattern "MMM d, yyyy". Because it uses document.forms[0], the
        // control must sit in the page's first form.
        pageContext.getOut().write( "<input class=txt size=50 type=\"text\" readonly=\"true\" name=\"" + name + "\" value=\"" + ResponseUtils.filter(value.toString()) + 
                "\" onClick=\"cal1.select(document.forms[0]."+name +",'anchor1" + name +"','MMM d, yyyy'); return false;\">");
        pageContext.getOut().write( "<a href=\"#\" name=\"anchor1" + name +"\" ID=\"anchor1\" onClick=\"cal1.select(document.forms[0]." + name +
                ",'anchor1" + name + "','MMM d, yyyy'); return false;\"><img src=\"images/calendar.gif\" border=\"0\"></a>");
        pageContext.getOut().write( "<br><SPAN class=copysmall>" + getRangeString() + "</SPAN>");
        pageContext.getOut().write( "<input type=\"hidden\" name=\"prop\" value=\"" + name + "\">");
        
    }

    /**
     * Method renderBoolean.
     * @param name
     * @param value
     * @throws IOException
     */
    private void renderBoolean( String name, Object value ) throws IOException {
        
        // A null value preselects "false". A value that is not "true" or "false"
        // (case-insensitive) leaves neither option selected.
        String current = "false";
        if ( value != null ) {
            current = value.toString();
        }

        JspWriter out = pageContext.getOut();
        out.write("<select" );
        out.write(" name=\"" + name + "\"");

        // A two-row list box rather than a drop-down.
        out.write(" size=\"2\" >");
        out.write("<option value=\"true\"");
        if ( "true".equalsIgnoreCase(current)){
            out.write(" selected ");
        }
        out.write(">");
        out.write("true");
        out.write(" </option>");
        out.write("<option value=\"false\"");
        if ( "false".equalsIgnoreCase(current)){
            out.write(" selected ");
        }
        out.write(">");
        out.write("false");
        out.write(" </option>");
        out.write("</select>");
        pageContext.getOut().write( "<br><SPAN class=copysmall>" + getRangeString() + "</SPAN>");
        pageContext.getOut().write( "<input type=\"hidden\" name=\"prop\" value=\"" + name + "\">");
        
    }

    /**
     * Method renderSelect.
     * @param name
     * @param value
     * @param choices
     * @param multi
     * @throws IOException
     */
    private void renderSelect( String name, Object value, ArrayList choices, Boolean multi ) throws IOException {
        
        logger.verbose("Enum name: " + name);
        
        // -1 stands for no current value.
        long currentValNum = -1L;
        if ( value != null ) {
            String sId = value.toString();
            if (sId.trim().length() > 0) {
                // A non-blank, non-numeric value throws NumberFormatException, which doStartTag
                // turns into a JspException. Only one value is parsed, so even a multi-select list
                // preselects at most one option.
                currentValNum = Long.parseLong(value.toString());
            }
        }

        if ( choices == null ) {
            choices = new ArrayList();
        }
        boolean multiple = false;
        if ( multi != null ) {
            multiple = multi.booleanValue();
        }

        JspWriter out = pageContext.getOut();
        out.write("<select");
        out.write(" name=\"" + name + "\"");

        out.write(" size=\"4\"" + (multiple ? " multiple >":">") );

        for (int i = 0; i < choices.size(); i++) {
            EnumValVO valVO = (EnumValVO)choices.get(i);
            int enumValNum = valVO.getValue();
            out.write("<option ");
            // The int enum value is widened to long for the comparison.
            if (enumValNum == currentValNum) {
                out.write(" selected ");
            }
            out.write( "value=" + enumValNum + ">" + valVO.getName() +" </option>");
        }
        out.write("</select>");
        pageContext.getOut().write( "<br><SPAN class=copysmall>" + getRangeString() + "</SPAN>");
        pageContext.getOut().write( "<input type=\"hidden\" name=\"prop\" value=\"" + name + "\">");
    }
    
    /**
     * Method renderReference.
     * @param name
     * @param value
     * @throws IOException
     * @throws JspException
     */
    private void renderReference(String name, Object value,String dispValue) throws IOException,JspException {
        // A stored ResourceId is reduced to its numeric id as a string for the hidden field.
        if ( value instanceof ResourceId ) {
            value = "" + ((ResourceId)value).getId();
        }
        pageContext.getOut().write("<input class=txt"); 
        pageContext.getOut().write(" size=50");
        pageContext.getOut().write(" type=\"text\"" );
        // The visible text field is read-only, so the user changes the reference only through the
        // browse button.
        pageContext.getOut().write(" value=\"" + ResponseUtils.filter(dispValue) +"\"");
        pageContext.getOut().write(" readonly=\"true\" >");
        
        // The button label is the "button.browse" message in the session locale.
        String buttonText = RequestUtils.message(pageContext, null,AuroraHttpContext.SESSION_LOCALE_KEY,"button.browse",new String[0]);
        pageContext.getOut().write("<input type=\"button\""); 
        pageContext.getOut().write(" name=\"buttonAction\""); 
        pageContext.getOut().write(" value=\"" + buttonText + "\""); 
        pageContext.getOut().write(" onclick=\"showResourceChooser(this, '"+name+"'); \">");

        // The hidden input, not the visible field, is submitted under the control name and carries
        // the id.
        pageContext.getOut().write("<input type=\"hidden\"");
        pageContext.getOut().write(" name=\"" + name + "\""); 
        pageContext.getOut().write(" value=\"" + ResponseUtils.filter(value.toString()) + "\">");
        
        pageContext.getOut().write( "<input type=\"hidden\" name=\"prop\" value=\"" + name + "\">");
    }
    
    /**
     * Method getRangeString.
     * @return String
     */
    private String getRangeString() {
        // Min adds 1 and max adds 2 to rangeType. For example, only a max gives 2, which selects
        // the ".max" key with the max as its single argument.
        Object max = this.def.getMaxValue();
        Object min = this.def.getMinValue();
        
        // 1 = min only, 2 = max only, 3 = both
        int rangeType = 0;
        Integer typeObj = this.def.getDataTypeId();
        int type = 3;
        if (typeObj==null){
            type = 3;
        } else {
            type = typeObj.intValue();
        }             

        if ( min != null ) {
            rangeType++;
        }
        if ( max != null ) {
            rangeType += 2;
        }

        String[] args = null;
        String key = null;
        // With neither bound set, rangeType stays 0, which leaves both key and args null.
        switch ( rangeType ) {
        case 1:
            key = "validation.properties.rangeString.min";
            args = new String[1];
            args[0] = min.toString();
            break;
        case 2:
            key = "validation.properties.rangeString.max";
            args = new String[1];
            args[0] = max.toString();
            break;
        case 3:
            key = "validation.properties.rangeString";
            args = new String[2];
            args[0] = min.toString();
            args[1] = max.toString();
            break;
        }

        // For dates, the bounds are treated as Timestamps, and the arguments are re-formatted with
        // time of day ("MMM dd, yyyy hh:mm:ss a"), replacing their plain toString forms.
        if ( type == 4) {
            switch ( rangeType ) {
            case 1:
                key = "validation.properties.rangeString.min";
                args = new String[1];
                args[0] = DateUtil.dateToString(new Date(((Timestamp)min).getTime()), "MMM dd, yyyy hh:mm:ss a");
                break;
            case 2:
                key = "validation.properties.rangeString.max";
                args = new String[1];
                args[0] = DateUtil.dateToString(new Date(((Timestamp)max).getTime()), "MMM dd, yyyy hh:mm:ss a");
                break;
            case 3:
                key = "validation.properties.rangeString";
                args = new String[2];
                args[0] = DateUtil.dateToString(new Date(((Timestamp)min).getTime()), "MMM dd, yyyy hh:mm:ss a");
                args[1] = DateUtil.dateToString(new Date(((Timestamp)max).getTime()), "MMM dd, yyyy hh:mm:ss a");
                break;
            }
        }

        try {
            // A null message or a JspException both yield an empty hint rather than failing the
            // render.
            String rtn = RequestUtils.message(pageContext, null,AuroraHttpContext.SESSION_LOCALE_KEY,key,args);
            if ( rtn == null ) {
                rtn = "";
            }
            return rtn;
        } catch (JspException je ) {
            return "";
        }
    }
    
    /**
     * Method getDefaultDate.
     * @param value
     * @return Object
     */
    private Object getDefaultDate( Object value ) { 
        // Null or whitespace-only values become a Timestamp for now. Any other value is returned
        // as it is, so a submitted date string stays a string.
        if ( value == null || value.toString().trim().length() < 1 ) {
            logger.verbose("Defaulting to current date");
            Date d = new Date();
            value = new Timestamp(d.getTime());
        }
        return value;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    public String getName() {
        return name;
    }
    /**
     * Clears the per-use state so a reused tag instance starts with no form, definitions or value.
     */
    public void release() {
        super.release();
        this.name = null;
        this.value = null;
        this.def = null;
        this.bundleDef = null;
    }
}
