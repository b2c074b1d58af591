/*
 * Static conversions between SDK wrapper objects and Aurora value objects. Channel and Destination
 * wrap and unwrap their value objects, the list methods convert element by element and keep the
 * order, and getJspInputParam picks a JspInputParam subclass from a parameter spec's base type
 * name.
 */
package com.prilaro.sdk.publisher;

import com.prilaro.aurora.common.valueobject.ChannelVO;
import com.prilaro.aurora.common.valueobject.SiteInfoVO;
import com.prilaro.aurora.webapp.jspparams.JspInputParamSpec;

import java.util.ArrayList;

public class PublisherVOMapper {


  /**
   * Private, so the class is used only through its static methods.
   */
  private PublisherVOMapper() {
  }

  public static ChannelVO getChannelVO(Channel channel) {
    return channel.getChannelVO();
  }

  public static Channel getChannel(ChannelVO channelVO) {
    return new Channel(channelVO);
  }

  public static SiteInfoVO getSiteInfoVO(Destination destination) {
    return destination.getSiteInfoVO();
  }

  /**
   * Each element must be a Destination, or the cast throws ClassCastException.
   */
  public static ArrayList getSiteInfoVOs(ArrayList destinations) {
    ArrayList list = new ArrayList();
    int n = destinations.size();
    for (int i = 0; i < n; i ++) {
      list.add(((Destination)destinations.get(i)).getSiteInfoVO());
    }

    return list;
  }

  public static Destination getDestination(SiteInfoVO siteInfoVO) {
    return new Destination(siteInfoVO);
  }

  public static ArrayList getDestinations(ArrayList siteInfoVOs) {
    ArrayList list = new ArrayList();
    int n = siteInfoVOs.size();
    for (int i = 0; i < n; i ++) {
      list.add(getDestination((SiteInfoVO)siteInfoVOs.get(i)));
    }

    return list;
  }

  /**
   * Matching is exact and case-sensitive against getBaseTypeName(), which must not be null. An
   * unmatched name such as "Currency" falls through to a plain JspInputParam.
   */
  public static JspInputParam getJspInputParam(JspInputParamSpec jspInputParamSpec) {
    if (jspInputParamSpec.getBaseTypeName().equals("Boolean")) {
      return new BooleanParam(jspInputParamSpec);
    } else if (jspInputParamSpec.getBaseTypeName().equals("Date")) {
      return new DateParam(jspInputParamSpec);
    } else if (jspInputParamSpec.getBaseTypeName().equals("Decimal")) {
      return new DecimalParam(jspInputParamSpec);
    } else if (jspInputParamSpec.getBaseTypeName().equals("Enumerated String")) {
      return new EnumStringParam(jspInputParamSpec);
    } else if (jspInputParamSpec.getBaseTypeName().equals("Integer")) {
      return new IntegerParam(jspInputParamSpec);
    } else if (jspInputParamSpec.getBaseTypeName().equals("Simple String")) {
      return new SimpleStringParam(jspInputParamSpec);
    } else if (jspInputParamSpec.getBaseTypeName().equals("Single File")) {
      return new SingleFileParam(jspInputParamSpec);
    } else {
      return new JspInputParam(jspInputParamSpec);
    }
  }

  private static void debug(String s) {
    System.out.println(s);
  }

}
