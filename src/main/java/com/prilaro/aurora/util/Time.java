package com.prilaro.aurora.util;

import java.util.concurrent.TimeUnit;

/**
 * Data type that stores a time value as described by the units.
 */
public class Time
{
    private final long _value;
    private final TimeUnit _timeUnit;
    
    /**
     * Build a new Time Data type
     * @param value the value to store
     * @param timeUnit the units that the value is being stored in
     */
    public Time (long value, TimeUnit timeUnit)
    {
        ArgUtil.checkForNegative( value, "value" );
        ArgUtil.checkForNull( timeUnit, "timeUnit" );
        _value = value;
        _timeUnit = timeUnit;
    }
   
    /**
     * Get the value stored in this Time object
     * @return the value
     */
    public long getValue()
    {
        return _value;
    }

    /**
     * Get the units of the value stored in this Time object.
     * @return the units
     */
    public TimeUnit getTimeUnit()
    {
        return _timeUnit;
    }
    
    /**
     * Return this instance in time metric (ie milliseconds).  This
     * method may be useful when using Object.wait( long ) for example.
     */
    public long getValueMillis()
    {
        // TimeUnit.toMillis truncates and saturates at Long.MAX_VALUE instead of overflowing. For
        // example, 3 SECONDS gives 3000 and 1500 MICROSECONDS gives 1.
        return _timeUnit.toMillis( _value );
    }
}
