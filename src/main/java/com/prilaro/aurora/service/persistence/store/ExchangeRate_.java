/*
 * Holds one exchange rate row and converts it between its domain form and a map of persisted
 * values. initializeProps reads a map keyed by the constant names into the fields, where ids and
 * the rate are BigDecimal and dates are Date. serializeProps writes the fields back under the same
 * keys. The static translateProps turns caller-supplied domain values (typed ids, Double) into
 * that persisted form without needing an instance. equals compares all seven fields, and hashCode
 * is derived from toString, which prints each of those fields.
 */
package com.prilaro.aurora.service.persistence.store;

import com.prilaro.aurora.service.persistence.TypeConverter;
import com.prilaro.sdk.admin.currency.CurrencyId;
import com.prilaro.sdk.admin.currency.ExchangeRateId;
import com.prilaro.sdk.common.ObjectId;
import com.prilaro.sdk.security.ActorId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import com.prilaro.aurora.util.MiscUtil;

/**
 * This class represents a persisted exchange rate record.
 */
public class ExchangeRate_ extends PersistentObject
{
      /**
       * These key strings are shared by initializeProps, serializeProps and translateProps, so
       * changing one changes the stored key for all three.
       */
      public static final String EXCHANGE_RATE_ID = "exchangeRateId";
      public static final String BASE_CURRENCY_ID = "baseCurrencyId";
      public static final String CURRENCY_ID = "currencyId";
      public static final String RATE = "rate";
      public static final String START_DATE = "startDate";
      public static final String END_DATE = "endDate";
      public static final String CREATED_BY = "createdBy";

      private ExchangeRateId exchangeRateId;
      private CurrencyId baseCurrencyId;
      private CurrencyId currencyId;
      /**
       * The rate is a primitive, so it has no null state: a new object reports 0.0, and
       * serializeProps writes it unconditionally.
       */
      private double rate;
      private Date startDate;
      private Date endDate;
      private ActorId createdBy;

      public ExchangeRateId getExchangeRateId()
      {
          return exchangeRateId;
      }

      public void setExchangeRateId(ExchangeRateId newExchangeRateId)
      {
        exchangeRateId = newExchangeRateId;
      }

      public CurrencyId getBaseCurrencyId()
      {
          return baseCurrencyId;
      }

      public void setBaseCurrencyId(CurrencyId newBaseCurrencyId)
      {
        baseCurrencyId = newBaseCurrencyId;
      }

      public CurrencyId getCurrencyId()
      {
          return currencyId;
      }

      public void setCurrencyId(CurrencyId newCurrencyId)
      {
        currencyId = newCurrencyId;
      }

      public double getRate()
      {
          return rate;
      }

      public void setRate(double newRate)
      {
        rate = newRate;
      }

      public Date getStartDate()
      {
          return startDate;
      }

      public void setStartDate(Date newStartDate)
      {
        startDate = newStartDate;
      }

      public Date getEndDate()
      {
          return endDate;
      }

      public void setEndDate(Date newEndDate)
      {
        endDate = newEndDate;
      }

      public ActorId getCreatedBy()
      {
          return createdBy;
      }

      public void setCreatedBy(ActorId newCreatedBy)
      {
        createdBy = newCreatedBy;
      }

      public void initializeProps(HashMap props)
      {
         // An empty map leaves every field untouched. In a non-empty map, a missing or null key
         // also leaves that field at its current value rather than clearing it.
         if(props.isEmpty() == true)
            return;
         // Ids must arrive as BigDecimal. A value of any other type throws ClassCastException at
         // this cast.
         if(props.get(EXCHANGE_RATE_ID) != null)
            exchangeRateId = new ExchangeRateId
                   (TypeConverter.bigDecimalToLong((BigDecimal)props.get(EXCHANGE_RATE_ID)));
         if(props.get(BASE_CURRENCY_ID) != null)
            baseCurrencyId = new CurrencyId
                   (TypeConverter.bigDecimalToLong((BigDecimal)props.get(BASE_CURRENCY_ID)));
         if(props.get(CURRENCY_ID) != null)
            currencyId = new CurrencyId
                   (TypeConverter.bigDecimalToLong((BigDecimal)props.get(CURRENCY_ID)));
         if(props.get(RATE) != null)
            rate = TypeConverter.bigDecimalToDouble((BigDecimal)props.get(RATE));
         // The Date from the map is assigned by reference, so later changes to that Date object
         // are seen through this field.
         if(props.get(START_DATE) != null)
            startDate = (Date)props.get(START_DATE);
         if(props.get(END_DATE) != null)
            endDate = (Date)props.get(END_DATE);
         if(props.get(CREATED_BY) != null)
            createdBy = new ActorId
                    (TypeConverter.bigDecimalToLong((BigDecimal)props.get(CREATED_BY)));
      }

      public HashMap serializeProps()
      {
          HashMap props = new HashMap();
          // Null ids are left out of the map entirely.
          if(exchangeRateId != null)
            props.put(EXCHANGE_RATE_ID,TypeConverter.idToBigDecimal(exchangeRateId));
          if(baseCurrencyId != null)
            props.put(BASE_CURRENCY_ID,TypeConverter.idToBigDecimal(baseCurrencyId));
          if(currencyId != null)
            props.put(CURRENCY_ID,TypeConverter.idToBigDecimal(currencyId));
         // The rate is always written, so a never-set rate is stored as 0.0.
         props.put(RATE,TypeConverter.doubleToBigDecimal(rate));
         // Unlike the id keys, both date keys are put even when null, so they are present with
         // null values.
         props.put(START_DATE,startDate);
         props.put(END_DATE,endDate);
         if(createdBy!=null)
            props.put(CREATED_BY,TypeConverter.idToBigDecimal(createdBy));
         return props;
      }

      /**
       * Only the seven known keys are copied, and any other key is dropped. Because containsKey is
       * used, a key mapped to null is still passed through its conversion. For example, an input
       * with only RATE -> 2.5 yields a map holding only RATE, converted by doubleToBigDecimal.
       */
      public static HashMap translateProps(HashMap props)
      {
         HashMap props_ = new HashMap();
         if(props.containsKey(EXCHANGE_RATE_ID))
            props_.put(EXCHANGE_RATE_ID,TypeConverter.idToBigDecimal(
               (ExchangeRateId)props.get(EXCHANGE_RATE_ID)));
         if(props.containsKey(BASE_CURRENCY_ID))
            props_.put(BASE_CURRENCY_ID,TypeConverter.idToBigDecimal(
               (CurrencyId)props.get(BASE_CURRENCY_ID)));
         if(props.containsKey(CURRENCY_ID))
            props_.put(CURRENCY_ID,TypeConverter.idToBigDecimal(
               (CurrencyId)props.get(CURRENCY_ID)));
         if(props.containsKey(RATE))
            props_.put(RATE,TypeConverter.doubleToBigDecimal(
               ((Double)props.get(RATE))));
         if(props.containsKey(START_DATE))
            props_.put(START_DATE,props.get(START_DATE));
         if(props.containsKey(END_DATE))
            props_.put(END_DATE,props.get(END_DATE));
         if(props.containsKey(CREATED_BY))
           props_.put(CREATED_BY,TypeConverter.idToBigDecimal(
               (ActorId)props.get(CREATED_BY)));
         return props_;
      }

      /**
       * Returns the key name of the id property, not an id value.
       */
      public static String getId()
      {
         return EXCHANGE_RATE_ID;
      }


      /**
       * This method returns the class name of the ExchangeRateId of this object.
       * @return Class name of the ExchangeRateId
       */
      public static String getIdClass()
      {
         return "ExchangeRateId";
      }


      /**
       * This method returns a new, empty ExchangeRateId instance.
       * @return ExchangeRateId object
       */
      public ObjectId getIdObject()
      {
         // Returns a fresh, empty id each time, not this object's own id.
         return new ExchangeRateId();
      }

      public boolean equals(Object otherObject)
      {
        // A null argument fails instanceof, so equals(null) returns false.
        if(!(otherObject instanceof ExchangeRate_))
          return false;
        ExchangeRate_ otherExchangeRate_ = (ExchangeRate_) otherObject;
        if((MiscUtil.safeEquals(this.exchangeRateId, otherExchangeRate_.exchangeRateId)) &&
	        (MiscUtil.safeEquals(this.baseCurrencyId, otherExchangeRate_.baseCurrencyId)) &&
            (MiscUtil.safeEquals(this.currencyId, otherExchangeRate_.currencyId)) &&
            (this.rate == otherExchangeRate_.rate)
                && (MiscUtil.safeEquals(this.startDate, otherExchangeRate_.startDate))
        && (MiscUtil.safeEquals(this.endDate, otherExchangeRate_.endDate))
        && (MiscUtil.safeEquals(this.createdBy, otherExchangeRate_.createdBy)))
            return true;
        else
            return false;
      }

      public int hashCode()
      {
          // Two objects that are equal under equals render identical text, so they get the same
          // hash. For example, two records with all ids null, rate 1.5 and no dates both render
          // "Rate : 1.5" alongside the same null lines. Each call rebuilds the string.
          return this.toString().hashCode();
      }

      public String toString()
      {
        // Prints every field on its own line, with null written as "null". hashCode depends on
        // this text including each field that equals compares.
        return "ExchangeRateId : "+ (this.exchangeRateId != null ? this.exchangeRateId.toString() : "null")+"\n"+
                "BaseCurrencyId : "+(this.baseCurrencyId != null ? this.baseCurrencyId.toString() : "null")+"\n"+
                "CurrencyId : "+(this.currencyId != null ? this.currencyId.toString() : "null")+"\n"+
                "Rate : "+ String.valueOf(this.rate)+"\n"+
                "StartDate : " + (this.startDate != null ? this.startDate.toString() : "null")+"\n"+
                "EndDate : " + (this.endDate != null ? this.endDate.toString() : "null")+"\n"+
                "CreatedBy : " + (this.createdBy != null ? this.createdBy.toString() : "null")+"\n";
      }
}
