package com.zenrivio.orion.core.util.time;

/**
 * Implemented by objects that hold times and must follow a change of the system clock.
 */
public interface ClockSensitive
{
   /**
    * @param adjustment how far the clock moved, in milliseconds
    */
   void adjust(long adjustment);
}
