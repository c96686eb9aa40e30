/*
 * Issues view ids from the clock, bumping a shared last value when calls land in the same
 * millisecond.
 */
package gartevo.droidLegs.utils;

public class ViewIdGenerator
{   
    private static long _lastResult = 0;
    
    public static int getId()
    {
        long currentTimeStamp = System.currentTimeMillis();
        int result;
        
        if(currentTimeStamp > _lastResult)
        {
            _lastResult = currentTimeStamp;
            // Masking keeps the low 24 bits, so ids range from 0 to 16777215.
            result = (int)(_lastResult & 0x00000000FFFFFF);
        }
        else
        {
            ++_lastResult;
            result = (int)(_lastResult & 0x00000000FFFFFF);
        }

        return result;        
    }     
}
